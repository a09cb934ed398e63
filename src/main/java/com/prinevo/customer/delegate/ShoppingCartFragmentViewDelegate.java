/*
 * Drives the shopping cart screen's views: the available and unavailable item lists, a
 * three-column recommendation grid, hint banners, the empty view, the select-all checkbox, the
 * price total and the checkout bar. initWidget configures the lists once. The owner then supplies
 * adapters through setAdapters and calls the update methods whenever the cart changes. The price,
 * select-all and checkout updates read their figures from the shared ShoppingCartManager singleton
 * rather than from arguments, so they show whatever that manager holds at call time. Both
 * setupToolbar and the options menu use the clear-cart menu.
 */
package com.prinevo.customer.delegate;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.ShoppingCartItem;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.CouponOrFreeDeliverHintView;
import android.support.v7.widget.DividerItemDecoration;
import com.prinevo.customer.view.HintView;
import com.prinevo.customer.view.LabelTextView;

import java.util.List;

public class ShoppingCartFragmentViewDelegate extends BaseViewDelegate {
    @BindView(R.id.ll_content_view)
    LinearLayout mLlContentView;
    @BindView(R.id.hint_view_free_deliver)
    HintView mHintViewFreeDeliver;
    @BindView(R.id.hint_view_coupon)
    CouponOrFreeDeliverHintView mHintViewCoupon;
    @BindView(R.id.hint_view_novice)
    HintView mHintViewNovice;
    @BindView(R.id.rv_cart_item)
    RecyclerView mRvCartItem;
    @BindView(R.id.rv_unavailable_item)
    RecyclerView mRvUnavailableItem;
    @BindView(R.id.tv_label)
    TextView mTvLabel;
    @BindView(R.id.rv_rec)
    RecyclerView mRvRec;
    @BindView(R.id.ll_rec)
    LinearLayout mLlRec;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    @BindView(R.id.ll_check)
    LinearLayout mLl_check;
    @BindView(R.id.tv_sum)
    TextView mTvSum;
    @BindView(R.id.cb_select_all)
    CheckBox mCbSelectAll;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_discount_money)
    LabelTextView mTvDiscountMoney;

    /**
     * The footer is inflated once in initWidget and reused; addFooter moves this one view between
     * adapters rather than inflating a new one.
     */
    private View footerView;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // swallow clicks so they don't reach the views underneath
        mLlEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        footerView = UiUtils.inflateView(R.layout.view_rv_foot_remove_sold_out);
        // All three layout managers refuse vertical scrolling, so each list lays out its full
        // content and leaves scrolling to the surrounding container.
        mRvCartItem.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvUnavailableItem.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Recommendations are shown three per row.
        mRvRec.setLayoutManager(new GridLayoutManager(getActivity(),3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(UiUtils.getDrawable(R.drawable.app_common_divider));
        // Each list gets its own decoration instance rather than sharing one.
        DividerItemDecoration itemDecoration2 = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        itemDecoration2.setDrawable(UiUtils.getDrawable(R.drawable.app_common_divider));
        mRvCartItem.addItemDecoration(itemDecoration);
        mRvUnavailableItem.addItemDecoration(itemDecoration2);
    }

    /**
     * The three-adapter form also sets the unavailable list; the two-adapter overload below leaves
     * that list's adapter as it was.
     */
    public void setAdapters(BaseQuickAdapter mAdapter, BaseQuickAdapter mAdapterUnava, BaseQuickAdapter mRecAdapter) {
        mRvCartItem.setAdapter(mAdapter);
        mRvUnavailableItem.setAdapter(mAdapterUnava);
        mRvRec.setAdapter(mRecAdapter);
    }

    public void setAdapters(BaseQuickAdapter mAdapter, BaseQuickAdapter mRecAdapter) {
        mRvCartItem.setAdapter(mAdapter);
        mRvRec.setAdapter(mRecAdapter);
    }

    /**
     * The total shown is the selected amount minus the activity discount. For example, a selected
     * amount of 5000 with a discount of 800 displays formatPrice(4200) and shows the discount
     * label with formatPrice(800). A zero discount hides that label with GONE.
     */
    public void updatePriceSummary() {
        long selectedAmount = ShoppingCartManager.getInstance().getSelectedAmount();
        long activityDiscount = ShoppingCartManager.getInstance().getActivityDiscount();
        mTvSum.setText(UiUtils.formatPrice(selectedAmount - activityDiscount));
        if (activityDiscount > 0) {
            mTvDiscountMoney.setVisibility(View.VISIBLE);
            mTvDiscountMoney.setContentText(UiUtils.formatPrice(activityDiscount));
        } else {
            mTvDiscountMoney.setVisibility(View.GONE);
        }
    }

    public void addFooter(BaseQuickAdapter adapter) {
        // A view can have only one parent, so the footer is detached from any previous adapter's
        // container before it is added to this one.
        ViewGroup parentView = (ViewGroup) footerView.getParent();
        if (parentView != null) {
            parentView.removeView(footerView);
        }
        adapter.addFooterView(footerView);
    }

    /**
     * The label text depends only on isYouLike; the visibility argument is applied to the whole
     * recommendation block, so it must be one of the View visibility constants.
     */
    public void updateRecommendSection(int visibility, boolean isYouLike) {
        if (isYouLike) {
            mTvLabel.setText(R.string.label_often_buy);
        } else {
            mTvLabel.setText(R.string.label_all_buy);
        }
        mLlRec.setVisibility(visibility);
    }

    @Override
    public void showEmptyView() {
        mLlEmptyView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        mLlEmptyView.setVisibility(View.GONE);

    }

    /**
     * The checkbox is checked only when every unit is selected: 3 of 3 checks it and 2 of 3
     * unchecks it. An empty cart is forced unchecked, because 0 equals 0 would otherwise check it.
     */
    public void updateSelectAll() {
        long selectedCount = ShoppingCartManager.getInstance().getSelectedCount();
        long totalQuantity = ShoppingCartManager.getInstance().getTotalQuantity();
        if (totalQuantity == 0) {
            mCbSelectAll.setChecked(false);
        } else {
            mCbSelectAll.setChecked(selectedCount == totalQuantity);
        }
        if (selectedCount == 0) {
            mCbSelectAll.setText("全选");
        } else {
            // When something is selected, the text becomes the selected prefix plus the count, and
            // only the prefix is tinted gray.
            String totalString = "已选 " + String.valueOf(selectedCount);
            SpannableString span = new SpannableString(totalString);
            UiUtils.setColorSpan(span, "已选", UiUtils.getColor(R.color.gray));
            mCbSelectAll.setText(span);
        }
    }

    public View getFooterView() {
        return footerView;
    }

    public void emptyHook() {

    }

    /**
     * The menu is inflated on every call. Only with a true flag does the toolbar become the
     * activity's action bar, with a back arrow that finishes the activity.
     */
    public void setupToolbar(boolean whetherToHaveNavigationButton) {
        mToolbar.setTitle("购物车");
        mToolbar.inflateMenu(getOptionsMenuId());
        if(whetherToHaveNavigationButton){
            getActivity().setSupportActionBar(mToolbar);
            ActionBar actionBar = getActivity().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(R.drawable.icon_common_back);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_clear_cart;
    }

    public Toolbar getCartToolbar() {
        return mToolbar;
    }

    public void updateCheckoutButton() {
        // The checkout bar is accent-colored and clickable only when at least one item is
        // selected; a null or empty selection greys it out and disables clicks.
        List<ShoppingCartItem> selectedItems = ShoppingCartManager.getInstance().getSelectedItems();
        if (selectedItems != null && selectedItems.size() > 0) {
            mLl_check.setBackgroundColor(UiUtils.colorAccent);
            mLl_check.setClickable(true);
        } else {
            mLl_check.setBackgroundColor(UiUtils.getColor(R.color.cor_b2b2b2));
            mLl_check.setClickable(false);
        }
    }

    /**
     * Refreshes the novice, coupon and free-delivery hints in that order; the coupon hint is
     * refreshed without loading coupons.
     */
    public void hideHints() {
        UiUtils.showNoviceHint(mHintViewNovice);
        updateCouponHint(false);
        UiUtils.showFreeDeliverHint(mHintViewFreeDeliver);
    }

    /**
     * Passing true loads coupons before refreshing the hint; passing false only refreshes it.
     */
    public void updateCouponHint(boolean load) {
        if (load) {
            mHintViewCoupon.loadCoupon();
        }
        mHintViewCoupon.refreshHint();
    }
}
