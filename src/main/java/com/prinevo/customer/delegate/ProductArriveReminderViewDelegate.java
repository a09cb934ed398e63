/*
 * Drives the arrival-reminder screen. It has a tab pager plus a cart bar at the bottom.
 * setPagerAdapter links the tabs to the pager, and refreshCart rereads the ShoppingCartManager
 * singleton to redraw the count, the selection, the total, the discount and the hint view.
 * getShopcartView exposes the cart view to callers.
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

public class ProductArriveReminderViewDelegate extends BaseViewDelegate {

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
  public int getRootLayoutId() {
    return R.layout.common_tablayout_viewpager_shopcart_bottom;
  }

  @Override
  public void initWidget() {
    super.initWidget();
    setTitle("到货提醒");
  }

  /**
   * 刷新购物车
   */
  public void refreshCart() {
    // The cart badge shows the total quantity of all items, while the selected count drives the
    // check button below.
    mTvCartNum.setText(String.valueOf(ShoppingCartManager.getInstance().getTotalQuantity()));
    long selectedNum = ShoppingCartManager.getInstance().getSelectedCount();

    // The check button is coloured and clickable only when at least one item is selected, so a
    // zero count disables it.
    if (selectedNum > 0) {
      mLlCheck.setBackgroundColor(UiUtils.colorAccent);
      mLlCheck.setClickable(true);
    } else {
      mLlCheck.setBackgroundColor(UiUtils.colorLightGray);
      mLlCheck.setClickable(false);
    }

    String content = "已选 " + String.valueOf(selectedNum) + " ";

    SpannableString spannableString = new SpannableString(content);
    UiUtils.setColorSpan(spannableString, "已选", UiUtils.getColor(R.color.gray));
    mTvSelectNum.setText(spannableString);

    long price = ShoppingCartManager.getInstance().getSelectedAmount();
    long discount = ShoppingCartManager.getInstance().getActivityDiscount();

    // The total is the selected amount minus the activity discount. For example, 5000 and 800 give
    // formatPrice(4200).
    mTvSum.setText(UiUtils.formatPrice(price - discount));

    // The hint view loads coupons before it refreshes its hint text.
    mHintView.loadCoupon();
    mHintView.refreshHint();

    // The discount line appears only for a positive discount and is formatted with the trimmed
    // price format.
    if (discount > 0) {
      mTvDiscount.setVisibility(View.VISIBLE);
      mTvDiscount.setTextColor(UiUtils.getColor(R.color.gray));
      mTvDiscount.setText("已优惠" + UiUtils.formatPriceTrimmed(discount));
    } else {
      mTvDiscount.setVisibility(View.GONE);
    }
  }

  public void setPagerAdapter(TabPagerAdapter2 adapter) {
    // The adapter is set before setupWithViewPager, because the tabs are built from the pager's
    // current adapter.
    mViewPager.setAdapter(adapter);
    mTabLayout.setupWithViewPager(mViewPager);
  }

  public View getShopcartView() {
    return mVShopcart;
  }
}
