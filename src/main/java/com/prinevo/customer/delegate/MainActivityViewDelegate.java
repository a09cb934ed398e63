/*
 * Builds the main screen's tab bar and the views around it: a custom view for each tab, a count
 * badge and icon for the cart tab, a pulse on a tab's icon, and a floating hint popup above the
 * tabs. createTabView inflates each tab. For the cart drawable it keeps the badge and icon in
 * fields that setCartCount and getCartIcon read later, so both stay null until setTabs has added a
 * cart tab. showExpireHint writes the popup field and hideExpireHint reads it.
 */
package com.prinevo.customer.delegate;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.util.AnimationHelper;
import com.prinevo.customer.util.AppUtils;
import com.prinevo.customer.util.LogUtils;
import com.prinevo.customer.util.UiUtils;

public class MainActivityViewDelegate extends BaseViewDelegate {

    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.contentFrame)
    FrameLayout contentFrame;
    /**
     * Set only by createTabView for the cart tab; if several tabs use the cart drawable, the last
     * one wins.
     */
    private TextView countText;
    private ImageView cartIcon;

    private PopupWindow hintPopup;

    @Override
    public void initWidget() {
        super.initWidget();
        hideBackIcon();
        hideToolbar();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * iconIds must hold at least as many entries as tabNames, with index i pairing icon i with
     * name i; each tab is tagged with its name.
     */
    public void setTabs(String[] tabNames, int[] iconIds) {
        for (int i = 0; i < tabNames.length; i++) {
            String name = tabNames[i];
            int resId = iconIds[i];
            TabLayout.Tab tab = tlTabs.newTab()
                    .setCustomView(createTabView(name, resId))
                    .setTag(name);
            tlTabs.addTab(tab);
        }
        // Reads the tabs back by index, which lines up with the names only when the layout had no
        // tabs before; clipping is turned off on each custom view's parent so the tab's content
        // can draw past its bounds.
        for (int i = 0; i < tabNames.length; i++) {
            TabLayout.Tab tab = tlTabs.getTabAt(i);
            if (tab != null) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    ((ViewGroup) tabView.getParent()).setClipChildren(false);
                }
            }
        }
    }

    private View createTabView(String name, int resId) {
        int layoutId;
        if (resId == R.drawable.selector_main_tab_cart) {
            layoutId = R.layout.view_shopping_cart_tab;
        } else {
            layoutId = R.layout.view_main_tab;
        }
        // Inflated with no parent, so the root layout params from the tab layout file are not
        // applied here.
        View tabView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
        TextView tv = (TextView) tabView.findViewById(R.id.tv_home_indicator);
        ImageView iconView = (ImageView) tabView.findViewById(R.id.iv_home_indicator);

        iconView.setBackgroundResource(resId);
        tv.setText(name);
        if (resId == R.drawable.selector_main_tab_cart) {
            countText = (TextView) tabView.findViewById(R.id.tv_count);
            cartIcon = iconView;
        }
        return tabView;
    }

    /**
     * Runs the pulse animation on the icon of the tab at position; an out-of-range position or a
     * tab without a custom view does nothing.
     */
    public void hideTabIndicator(int position) {
        TabLayout.Tab tab = tlTabs.getTabAt(position);
        if (tab != null) {
            View tabView = tab.getCustomView();
            if (tabView != null) {
                View indicatorIcon = tabView.findViewById(R.id.iv_home_indicator);
                AnimationHelper.pulseView(indicatorIcon);
            }
        }
    }

    /**
     * Shows the badge with the number when count is positive, so 3 shows "3", and hides it with
     * GONE for zero or below; does nothing before a cart tab exists.
     */
    public void setCartCount(long count, long shopType) {
        if (countText != null) {
            if (count > 0) {
                countText.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(count));
            } else {
                countText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each call builds a new popup and overwrites hintPopup, so hideExpireHint reaches only the
     * latest one; any exception while building or showing it is caught and printed.
     */
    public void showExpireHint(int count) {
        try {
            AppCompatActivity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                hintPopup = new PopupWindow(activity);
                hintPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                hintPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                FrameLayout layout = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.layout_to_be_expired_count_hint, contentFrame, false);
                TextView tvCount = (TextView) layout.findViewById(R.id.tv_count);
                hintPopup.setContentView(layout);

                tvCount.setText(activity.getString(R.string.coupon_expire_count, count));
                hintPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                hintPopup.setFocusable(false);

                int height = tvCount.getHeight();
                int measuredHeight = tvCount.getMeasuredHeight();

                LogUtils.error("height", "" + height);
                LogUtils.error("measuredHeight", "" + measuredHeight);
                int[] location = new int[2];
                divider.getLocationOnScreen(location);
                int y = location[1];
                LogUtils.error("Y", String.valueOf(y));

                // With Gravity.END the x offset counts in from the right edge: on a
                // 1080-pixel-wide screen x is 1080 / 10.0 - 54.0 = 54.
                double x = AppUtils.getScreenWidth() / 10.0 - 54.0;
                if (!hintPopup.isShowing()) {
                    // The popup is placed 30 dp above the divider's on-screen top.
                    hintPopup.showAtLocation(tlTabs, Gravity.TOP | Gravity.END, (int) x, y - UiUtils.dp2px(30.0F));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideExpireHint() {
        if (hintPopup != null && hintPopup.isShowing()) {
            hintPopup.dismiss();
        }
    }

    /**
     * Null until a tab with the cart drawable has been created.
     */
    public View getCartIcon() {
        return cartIcon;
    }
}
