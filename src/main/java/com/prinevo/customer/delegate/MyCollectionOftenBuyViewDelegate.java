/*
 * Lays out tabs over a pager above a shopping-cart bottom bar, and refreshes that bar from the
 * ShoppingCartManager singleton. updateBottomBar reads the total quantity, selected count,
 * selected amount and activity discount. It shows the net price, enables the check area only when
 * something is selected, and has the hint view reload coupons and refresh its hint. showAdapter
 * attaches a caller-supplied adapter and then links the tabs to the pager.
 */
package com.prinevo.customer.delegate;

import android.support.design.widget.TabLayout;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prinevo.customer.R;
import com.prinevo.customer.adapter.TabPagerAdapter2;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.CouponOrFreeDeliverHintView;
import com.prinevo.customer.view.HackyViewPager;

public class MyCollectionOftenBuyViewDelegate extends BaseViewDelegate {
    @BindView(R.id.TabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.ViewPager)
    HackyViewPager mViewPager;
    @BindView(R.id.tv_cart_num)
    TextView mTvCartNum;
    @BindView(R.id.tv_select_num)
    TextView mTvSelectNum;
    @BindView(R.id.tv_sum)
    TextView mTvSum;
    @BindView(R.id.tv_action)
    TextView mTvAction;
    @BindView(R.id.ll_check)
    LinearLayout mLlCheck;
    @BindView(R.id.v_shopcart)
    View mVShopcart;
    @BindView(R.id.tv_discount)
    TextView mTvDiscount;
    @BindView(R.id.hint_view)
    CouponOrFreeDeliverHintView mHintView;

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("我的收藏夹");
    }

    public void updateBottomBar() {
        mTvCartNum.setText(String.valueOf(ShoppingCartManager.getInstance().getTotalQuantity()));
        long selectedCount = ShoppingCartManager.getInstance().getSelectedCount();
        // With nothing selected the check area is greyed out and made unclickable, so it cannot
        // act on an empty selection.
        if (selectedCount > 0) {
            mLlCheck.setBackgroundColor(UiUtils.colorAccent);
            mLlCheck.setClickable(true);
        } else {
            mLlCheck.setBackgroundColor(UiUtils.colorLightGray);
            mLlCheck.setClickable(false);
        }
        // The trailing space is part of the text, and only the "已选" prefix is coloured grey. For
        // example, 2 selected gives "已选 2 " with the number in the default colour.
        String selectText = "已选 " + String.valueOf(selectedCount) + " ";
        SpannableString spannableString = new SpannableString(selectText);
        UiUtils.setColorSpan(spannableString, "已选", UiUtils.getColor(R.color.gray));
        mTvSelectNum.setText(spannableString);

        long amount = ShoppingCartManager.getInstance().getSelectedAmount();
        long discount = ShoppingCartManager.getInstance().getActivityDiscount();
        // The sum is net of the discount: an amount of 5000 with a discount of 800 displays
        // formatPrice(4200).
        mTvSum.setText(UiUtils.formatPrice(amount - discount));

        // The coupon data is reloaded before the hint is refreshed, so the hint reflects the
        // current cart.
        mHintView.loadCoupon();
        mHintView.refreshHint();

        if (discount > 0) {
            mTvDiscount.setVisibility(View.VISIBLE);
            mTvDiscount.setTextColor(UiUtils.getColor(R.color.gray));
            mTvDiscount.setText("已优惠" +  UiUtils.formatPriceTrimmed(discount));
        } else {
            mTvDiscount.setVisibility(View.GONE);
        }
    }

    public void showAdapter(TabPagerAdapter2 adapter) {
        mViewPager.setAdapter(adapter);
        // Must follow setAdapter, since TabLayout builds its tabs from the pager's current
        // adapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    public View getShopcartView() {
        return mVShopcart;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.common_tablayout_viewpager_shopcart_bottom;
    }
}
