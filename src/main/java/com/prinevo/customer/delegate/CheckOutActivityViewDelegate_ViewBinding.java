/*
 * Wires the checkout screen's views into a CheckOutActivityViewDelegate and later releases them.
 * The constructor looks up each id in the source view tree and writes the result straight into the
 * delegate's fields, so those fields are usable only from construction until unbind. unbind nulls
 * the same fields and drops the stored target. That makes each binding single-use: a second unbind
 * throws instead of doing nothing.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;
import com.prinevo.customer.view.HintView;
import com.prinevo.customer.view.IconFontTextView;
import com.prinevo.customer.view.LabelTextView;

public class CheckOutActivityViewDelegate_ViewBinding implements Unbinder {
  /**
   * Holds the delegate from construction until unbind and is null afterwards; unbind checks that
   * null to detect a repeated call.
   */
  private CheckOutActivityViewDelegate target;

  /**
   * Must run on the UI thread because it reads the view tree. Each lookup goes through
   * ButterKnife's Utils, which throws IllegalStateException naming the quoted field when the id is
   * absent from source or the view is not of the requested class. A layout change that drops or
   * retypes any of these views therefore fails here at bind time, not later as a
   * NullPointerException.
   */
  @UiThread
  public CheckOutActivityViewDelegate_ViewBinding(CheckOutActivityViewDelegate target,
      View source) {
    this.target = target;

    // The quoted "field ..." strings only feed those error messages, so keep them matching the
    // field names when renaming or failures will point at the wrong member.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    target.mTvReceiverType = Utils.findRequiredViewAsType(source, R.id.tv_receiver_type, "field 'mTvReceiverType'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.hs_address, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
    // The two cover views and, further down, the two dividers use findRequiredView without a
    // class, so their fields receive a plain View and any view type in the layout is accepted.
    target.mIvCoverLeft = Utils.findRequiredView(source, R.id.iv_cover_left, "field 'mIvCoverLeft'");
    target.mIvCoverRight = Utils.findRequiredView(source, R.id.iv_cover_right, "field 'mIvCoverRight'");
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mLlAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'mLlAddress'", LinearLayout.class);
    // HintView, IconFontTextView and LabelTextView are checked as classes, so the layout must
    // declare these types, or subclasses of them, at these ids.
    target.mHvReserve = Utils.findRequiredViewAsType(source, R.id.hv_reserve, "field 'mHvReserve'", HintView.class);
    target.mHvSpecialDeliverTimeHint = Utils.findRequiredViewAsType(source, R.id.hv_special_deliver_time_hint, "field 'mHvSpecialDeliverTimeHint'", HintView.class);
    target.mHvCrazyDiscountHint = Utils.findRequiredViewAsType(source, R.id.hv_crazy_discount_hint, "field 'mHvCrazyDiscountHint'", HintView.class);
    target.mHvOnlyTomorrowHint = Utils.findRequiredViewAsType(source, R.id.hv_only_tomorrow_hint, "field 'mHvOnlyTomorrowHint'", HintView.class);
    target.mTvArriveDate = Utils.findRequiredViewAsType(source, R.id.tv_arrive_date, "field 'mTvArriveDate'", TextView.class);
    target.mTvArriveTime = Utils.findRequiredViewAsType(source, R.id.tv_arrive_time, "field 'mTvArriveTime'", TextView.class);
    target.mIftvArrowTime = Utils.findRequiredViewAsType(source, R.id.iftv_arrow_time, "field 'mIftvArrowTime'", IconFontTextView.class);
    target.mLlArriveTime = Utils.findRequiredViewAsType(source, R.id.ll_arrive_time, "field 'mLlArriveTime'", LinearLayout.class);
    target.mTvCouponDesc = Utils.findRequiredViewAsType(source, R.id.tv_coupon_desc, "field 'mTvCouponDesc'", TextView.class);
    target.mRbWechatPay = Utils.findRequiredViewAsType(source, R.id.rb_wechat_pay, "field 'mRbWechatPay'", RadioButton.class);
    target.mRbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'mRbAlipay'", RadioButton.class);
    target.mTvRemarksDesc = Utils.findRequiredViewAsType(source, R.id.tv_remarks_desc, "field 'mTvRemarksDesc'", TextView.class);
    // The class argument here is LabelTextView, so a plain TextView at tv_product_num would fail
    // the type check.
    target.mTvProductNum = Utils.findRequiredViewAsType(source, R.id.tv_product_num, "field 'mTvProductNum'", LabelTextView.class);
    target.mIftvArrowProductNum = Utils.findRequiredViewAsType(source, R.id.iftv_arrow_product_num, "field 'mIftvArrowProductNum'", IconFontTextView.class);
    target.mRvCartItem = Utils.findRequiredViewAsType(source, R.id.rv_cart_item, "field 'mRvCartItem'", RecyclerView.class);
    target.mTvItemPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_item_price_total, "field 'mTvItemPriceTotal'", TextView.class);
    target.mTvCouponDiscount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_discount, "field 'mTvCouponDiscount'", TextView.class);
    target.mDividerCouponDiscount = Utils.findRequiredView(source, R.id.divider_coupon_discount, "field 'mDividerCouponDiscount'");
    target.mLlCouponDiscount = Utils.findRequiredViewAsType(source, R.id.ll_coupon_discount, "field 'mLlCouponDiscount'", LinearLayout.class);
    target.mDividerActivityDiscount = Utils.findRequiredView(source, R.id.divider_activity_discount, "field 'mDividerActivityDiscount'");
    target.mLlActivityDiscount = Utils.findRequiredViewAsType(source, R.id.ll_activity_discount, "field 'mLlActivityDiscount'", LinearLayout.class);
    target.mTvFeeShipping = Utils.findRequiredViewAsType(source, R.id.tv_fee_shipping, "field 'mTvFeeShipping'", TextView.class);
    target.mTvPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'mTvPayTotal'", TextView.class);
    target.mSvContentView = Utils.findRequiredViewAsType(source, R.id.sv_content_view, "field 'mSvContentView'", NestedScrollView.class);
    target.mTvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'mTvSum'", TextView.class);
    target.mTvDiscount2 = Utils.findRequiredViewAsType(source, R.id.tv_discount_2, "field 'mTvDiscount2'", TextView.class);
    target.mLlCouponDesc = Utils.findRequiredViewAsType(source, R.id.ll_coupon_desc, "field 'mLlCouponDesc'", LinearLayout.class);
    target.mIftvArrow = Utils.findRequiredViewAsType(source, R.id.iftv_arrow, "field 'mIftvArrow'", IconFontTextView.class);
    target.mTvActivityDiscount = Utils.findRequiredViewAsType(source, R.id.tv_activity_discount, "field 'mTvActivityDiscount'", TextView.class);
    target.mHvDeliverAddress = Utils.findRequiredViewAsType(source, R.id.hv_deliver_address, "field 'mHvDeliverAddress'", HintView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckOutActivityViewDelegate target = this.target;
    // Guards against a double unbind: the first call nulls the target, so the second sees null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched; the local copy keeps the delegate reachable for the
    // assignments below.
    this.target = null;

    // This list must mirror the constructor's; a field bound there but not cleared here keeps its
    // view referenced after unbind.
    target.mTvTitle = null;
    target.mTvAdd = null;
    target.mTvReceiverType = null;
    target.mTvAddress = null;
    target.mHorizontalScrollView = null;
    target.mIvCoverLeft = null;
    target.mIvCoverRight = null;
    target.mIvArrow = null;
    target.mTvPhone = null;
    target.mLlAddress = null;
    target.mHvReserve = null;
    target.mHvSpecialDeliverTimeHint = null;
    target.mHvCrazyDiscountHint = null;
    target.mHvOnlyTomorrowHint = null;
    target.mTvArriveDate = null;
    target.mTvArriveTime = null;
    target.mIftvArrowTime = null;
    target.mLlArriveTime = null;
    target.mTvCouponDesc = null;
    target.mRbWechatPay = null;
    target.mRbAlipay = null;
    target.mTvRemarksDesc = null;
    target.mTvProductNum = null;
    target.mIftvArrowProductNum = null;
    target.mRvCartItem = null;
    target.mTvItemPriceTotal = null;
    target.mTvCouponDiscount = null;
    target.mDividerCouponDiscount = null;
    target.mLlCouponDiscount = null;
    target.mDividerActivityDiscount = null;
    target.mLlActivityDiscount = null;
    target.mTvFeeShipping = null;
    target.mTvPayTotal = null;
    target.mSvContentView = null;
    target.mTvSum = null;
    target.mTvDiscount2 = null;
    target.mLlCouponDesc = null;
    target.mIftvArrow = null;
    target.mTvActivityDiscount = null;
    target.mHvDeliverAddress = null;
  }
}
