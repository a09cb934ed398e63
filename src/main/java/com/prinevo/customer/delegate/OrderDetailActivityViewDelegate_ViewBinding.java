/*
 * Connects each view field of an OrderDetailActivityViewDelegate to the view with the matching id
 * inside a given root view, and later cuts those links again. The constructor keeps the delegate,
 * then looks up every id under the source view through ButterKnife's Utils, casting where a
 * concrete type is needed. unbind nulls the stored delegate and clears every field the constructor
 * set. The stored delegate reference is the only state, and it marks whether the bindings are
 * still live. So the constructor must come first, and unbind may run only once.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.prinevo.customer.R;
import com.prinevo.customer.view.FixedWHRatioEqual3RelativeLayout;
import com.prinevo.customer.view.order.CustomOrderHead;
import com.prinevo.customer.view.order.MaterialHeader;

/**
 * Implements ButterKnife's Unbinder, so the owner can hold this one object and release all
 * order-detail view references through a single unbind call.
 */
public class OrderDetailActivityViewDelegate_ViewBinding implements Unbinder {
  /**
   * The delegate whose fields are filled. It is non-null from construction until unbind and null
   * afterwards, which is how a repeated unbind is detected.
   */
  private OrderDetailActivityViewDelegate target;

  /**
   * Reads the view hierarchy, so it is marked for the UI thread. Every lookup is required: if an
   * id is absent under source, or the view found is not of the requested class, ButterKnife's
   * Utils throws IllegalStateException naming the field from the quoted description, and
   * construction stops there.
   */
  @UiThread
  public OrderDetailActivityViewDelegate_ViewBinding(OrderDetailActivityViewDelegate target,
      View source) {
    // Stored first so unbind has the delegate to clear. The lookups below only read from source
    // and write to fields on target.
    this.target = target;

    // Each line finds a view by id under source and writes it straight into a field of the
    // delegate, so that field cannot be private and its name and type must match the delegate's
    // declaration. The quoted string is used only in the exception message.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", TextureMapView.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'mIvService'", ImageView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", LinearLayout.class);
    target.mTvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'mTvOrderState'", TextView.class);
    target.mTvOrderStateDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_state_desc, "field 'mTvOrderStateDesc'", TextView.class);
    target.mTvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'mTvService'", TextView.class);
    target.mTvCancelOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'mTvCancelOrder'", TextView.class);
    target.mTvOneMoreOrder = Utils.findRequiredViewAsType(source, R.id.tv_one_more_order, "field 'mTvOneMoreOrder'", TextView.class);
    target.mTvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'mTvRating'", TextView.class);
    target.mTvContactRide = Utils.findRequiredViewAsType(source, R.id.tv_contact_ride, "field 'mTvContactRide'", TextView.class);
    target.mTvGoPay = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'mTvGoPay'", TextView.class);
    // findRequiredView does no cast and returns a plain View. This field, and the dividers and
    // rows bound the same way below, can therefore hold any view type the layout declares under
    // that id.
    target.mVPullDown = Utils.findRequiredView(source, R.id.v_pull_down, "field 'mVPullDown'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvLogisticsFee = Utils.findRequiredViewAsType(source, R.id.tv_logistics_fee, "field 'mTvLogisticsFee'", TextView.class);
    target.mTvDiscountNum = Utils.findRequiredViewAsType(source, R.id.tv_discount_num, "field 'mTvDiscountNum'", TextView.class);
    target.mTvShouldPay = Utils.findRequiredViewAsType(source, R.id.tv_should_pay, "field 'mTvShouldPay'", TextView.class);
    target.mTvPromiseTime = Utils.findRequiredViewAsType(source, R.id.tv_promise_time, "field 'mTvPromiseTime'", TextView.class);
    target.mTvReceiverNameAndPhone = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name_and_phone, "field 'mTvReceiverNameAndPhone'", TextView.class);
    target.mTextView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'mTextView4'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mDivider1 = Utils.findRequiredView(source, R.id.divider1, "field 'mDivider1'");
    target.mTvCourierName = Utils.findRequiredViewAsType(source, R.id.tv_courier_name, "field 'mTvCourierName'", TextView.class);
    target.mTvCourierPhone = Utils.findRequiredViewAsType(source, R.id.tv_courier_phone, "field 'mTvCourierPhone'", TextView.class);
    target.mIvPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'mIvPhone'", ImageView.class);
    target.mLlCourierInfo = Utils.findRequiredViewAsType(source, R.id.ll_courier_info, "field 'mLlCourierInfo'", LinearLayout.class);
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'mTvRemarks'", TextView.class);
    target.mLineDividerRemarks = Utils.findRequiredView(source, R.id.line_divider_remarks, "field 'mLineDividerRemarks'");
    target.mTvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'mTvInvoice'", TextView.class);
    target.mLineDividerInvoice = Utils.findRequiredView(source, R.id.line_divider_invoice, "field 'mLineDividerInvoice'");
    target.mTvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'mTvPayWay'", TextView.class);
    target.mLineDividerPayWay = Utils.findRequiredView(source, R.id.line_divider_pay_way, "field 'mLineDividerPayWay'");
    target.mTv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTv_order_time'", TextView.class);
    target.mLineDividerOrderTime = Utils.findRequiredView(source, R.id.line_divider_order_time, "field 'mLineDividerOrderTime'");
    target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mTvPayTime'", TextView.class);
    target.mRbShipping = Utils.findRequiredViewAsType(source, R.id.rb_shipping, "field 'mRbShipping'", RatingBar.class);
    target.mTvShippingRatingDesc = Utils.findRequiredViewAsType(source, R.id.tv_shipping_rating_desc, "field 'mTvShippingRatingDesc'", TextView.class);
    target.mTvLabelQuality = Utils.findRequiredViewAsType(source, R.id.tv_label_quality, "field 'mTvLabelQuality'", TextView.class);
    target.mRbQuality = Utils.findRequiredViewAsType(source, R.id.rb_quality, "field 'mRbQuality'", RatingBar.class);
    target.mTvQualityRatingDesc = Utils.findRequiredViewAsType(source, R.id.tv_quality_rating_desc, "field 'mTvQualityRatingDesc'", TextView.class);
    target.mTvShippingComment = Utils.findRequiredViewAsType(source, R.id.tv_shipping_comment, "field 'mTvShippingComment'", TextView.class);
    target.mTvQualityComment = Utils.findRequiredViewAsType(source, R.id.tv_quality_comment, "field 'mTvQualityComment'", TextView.class);
    target.mLlRating = Utils.findRequiredViewAsType(source, R.id.ll_rating, "field 'mLlRating'", LinearLayout.class);
    // The banner container is cast to the app's own FixedWHRatioEqual3RelativeLayout. A layout
    // that declares a different class under rl_banner fails this cast at bind time rather than
    // later.
    target.mRLBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'mRLBanner'", FixedWHRatioEqual3RelativeLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'mBanner'", ConvenientBanner.class);
    target.mLlContentView = Utils.findRequiredViewAsType(source, R.id.ll_content_view, "field 'mLlContentView'", LinearLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mLlTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'mLlTip'", LinearLayout.class);
    target.mCustomOrderHead = Utils.findRequiredViewAsType(source, R.id.custom_order_head, "field 'mCustomOrderHead'", CustomOrderHead.class);
    target.mLlCenterIndicator = Utils.findRequiredViewAsType(source, R.id.ll_center_indicator, "field 'mLlCenterIndicator'", LinearLayout.class);
    // The iv_refresh id is cast to MaterialHeader, not ImageView, so the view the layout puts
    // under that id must be a MaterialHeader.
    target.mIvRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'mIvRefresh'", MaterialHeader.class);
    target.mIcoBack = Utils.findRequiredView(source, R.id.ico_back, "field 'mIcoBack'");
    target.mIconRefresh = Utils.findRequiredView(source, R.id.icon_refresh, "field 'mIconRefresh'");
    target.mIvInviteNeighbor = Utils.findRequiredViewAsType(source, R.id.iv_invite_neighbor, "field 'mIvInviteNeighbor'", ImageView.class);
    target.mRvRatingTag = Utils.findRequiredViewAsType(source, R.id.rv_rating_tag, "field 'mRvRatingTag'", RecyclerView.class);
    // The discount rows and their dividers are bound as plain Views, so only View members are
    // reachable on them through these fields without a further cast.
    target.mLlActivityDiscount = Utils.findRequiredView(source, R.id.ll_activity_discount, "field 'mLlActivityDiscount'");
    target.mDividerActivityDiscount = Utils.findRequiredView(source, R.id.divider_activity_discount, "field 'mDividerActivityDiscount'");
    target.mLlCouponDiscount = Utils.findRequiredView(source, R.id.ll_coupon_discount, "field 'mLlCouponDiscount'");
    target.mDividerCouponDiscount = Utils.findRequiredView(source, R.id.divider_coupon_discount, "field 'mDividerCouponDiscount'");
    // Last lookup. Once it returns, every field cleared in unbind has been assigned, since both
    // lists cover the same 63 fields in the same order.
    target.mTvActivityDiscount = Utils.findRequiredViewAsType(source, R.id.tv_activity_discount, "field 'mTvActivityDiscount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be nulled before the fields are cleared through the
    // local.
    OrderDetailActivityViewDelegate target = this.target;
    // A null target means unbind already ran. The exception makes a double unbind visible instead
    // of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // From here on this object holds no reference to the delegate, and any later unbind takes the
    // exception path above.
    this.target = null;

    // Each field is set to null, so the delegate keeps no reference to the view tree. Any delegate
    // code that touches these fields after unbind will hit a NullPointerException, so unbind
    // belongs after the delegate is finished with its views.
    target.mMapView = null;
    target.mClose = null;
    target.mIvBack = null;
    target.mIvService = null;
    target.mToolBar = null;
    target.mTvOrderState = null;
    target.mTvOrderStateDesc = null;
    target.mTvService = null;
    target.mTvCancelOrder = null;
    target.mTvOneMoreOrder = null;
    target.mTvRating = null;
    target.mTvContactRide = null;
    target.mTvGoPay = null;
    target.mVPullDown = null;
    target.mRecyclerView = null;
    target.mTvLogisticsFee = null;
    target.mTvDiscountNum = null;
    target.mTvShouldPay = null;
    target.mTvPromiseTime = null;
    target.mTvReceiverNameAndPhone = null;
    target.mTextView4 = null;
    target.mTvAddress = null;
    target.mDivider1 = null;
    target.mTvCourierName = null;
    target.mTvCourierPhone = null;
    target.mIvPhone = null;
    target.mLlCourierInfo = null;
    target.mTvOrderNum = null;
    target.mTvRemarks = null;
    target.mLineDividerRemarks = null;
    target.mTvInvoice = null;
    target.mLineDividerInvoice = null;
    target.mTvPayWay = null;
    target.mLineDividerPayWay = null;
    target.mTv_order_time = null;
    target.mLineDividerOrderTime = null;
    target.mTvPayTime = null;
    target.mRbShipping = null;
    target.mTvShippingRatingDesc = null;
    target.mTvLabelQuality = null;
    target.mRbQuality = null;
    target.mTvQualityRatingDesc = null;
    target.mTvShippingComment = null;
    target.mTvQualityComment = null;
    target.mLlRating = null;
    target.mRLBanner = null;
    target.mBanner = null;
    target.mLlContentView = null;
    target.mNestedScrollView = null;
    target.mTvTip = null;
    target.mLlTip = null;
    target.mCustomOrderHead = null;
    target.mLlCenterIndicator = null;
    target.mIvRefresh = null;
    target.mIcoBack = null;
    target.mIconRefresh = null;
    target.mIvInviteNeighbor = null;
    target.mRvRatingTag = null;
    target.mLlActivityDiscount = null;
    target.mDividerActivityDiscount = null;
    target.mLlCouponDiscount = null;
    target.mDividerCouponDiscount = null;
    // This list mirrors the constructor one to one. A field added to the constructor but not here
    // would keep its view referenced after unbind.
    target.mTvActivityDiscount = null;
  }
}
