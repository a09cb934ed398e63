/*
 * Binds the views of a ProductDetailActivityViewDelegate to its fields and clears them again when
 * unbound. The constructor looks up each view id inside the given root view and writes the result
 * straight into the matching field of the target. unbind() nulls the same fields, so the delegate
 * stops holding the views while it may itself live on. Use the two in order: construct once, then
 * call unbind at most once, because the cleared target reference makes a second call throw.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;
import com.prinevo.customer.view.HEWImageView;
import com.prinevo.customer.view.HEWViewPager;
import com.prinevo.customer.view.ZoomHeaderScrollView;

public class ProductDetailActivityViewDelegate_ViewBinding implements Unbinder {
  /**
   * The delegate whose fields are filled. It is set in the constructor and nulled by unbind, so
   * null here means the bindings have already been cleared.
   */
  private ProductDetailActivityViewDelegate target;

  /**
   * source must be a root view that contains every id used below. Each findRequiredView call
   * throws if its id is missing, and findRequiredViewAsType also throws if the view is not of the
   * stated class. The quoted field string is only used to name the field in that error message.
   * Binding therefore fails at the first bad id, and the fields that come after it stay
   * unassigned.
   */
  @UiThread
  public ProductDetailActivityViewDelegate_ViewBinding(ProductDetailActivityViewDelegate target,
      View source) {
    this.target = target;

    target.mIvItemPic = Utils.findRequiredViewAsType(source, R.id.iv_item_pic, "field 'mIvItemPic'", HEWImageView.class);
    target.mViewZoomviewPager = Utils.findRequiredViewAsType(source, R.id.view_zoomview, "field 'mViewZoomviewPager'", HEWViewPager.class);
    target.mTvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'mTvIndicator'", TextView.class);
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    target.mTvProductDesc = Utils.findRequiredViewAsType(source, R.id.tv_product_desc, "field 'mTvProductDesc'", TextView.class);
    target.mTvReserveHint = Utils.findRequiredViewAsType(source, R.id.tv_reserve_hint, "field 'mTvReserveHint'", TextView.class);
    target.mLlReserveHint = Utils.findRequiredViewAsType(source, R.id.ll_reserve_hint, "field 'mLlReserveHint'", LinearLayout.class);
    target.mTvActualPrice = Utils.findRequiredViewAsType(source, R.id.tv_actual_price, "field 'mTvActualPrice'", TextView.class);
    target.mTvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'mTvMarketPrice'", TextView.class);
    target.mTvCustomerTag = Utils.findRequiredViewAsType(source, R.id.tv_custom_tag, "field 'mTvCustomerTag'", TextView.class);
    target.mTvExtraDesc = Utils.findRequiredViewAsType(source, R.id.tv_extra_desc, "field 'mTvExtraDesc'", TextView.class);
    target.mTvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'mTvSpec'", TextView.class);
    target.mLlSpec = Utils.findRequiredViewAsType(source, R.id.ll_spec, "field 'mLlSpec'", LinearLayout.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mLlLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'mLlLocation'", LinearLayout.class);
    target.mTvTransport = Utils.findRequiredViewAsType(source, R.id.tv_transport, "field 'mTvTransport'", TextView.class);
    target.mLlTransport = Utils.findRequiredViewAsType(source, R.id.ll_transport, "field 'mLlTransport'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    // Uses the untyped lookup, so no class check is made and the field receives whatever View has
    // this id. The same holds for mVDetailAnchor and mVShopcart.
    target.mIcoSymbol = Utils.findRequiredView(source, R.id.ico_symbol, "field 'mIcoSymbol'");
    target.mTvProductNum = Utils.findRequiredViewAsType(source, R.id.tv_product_num, "field 'mTvProductNum'", TextView.class);
    target.mTvAddShopCart = Utils.findRequiredViewAsType(source, R.id.tv_add_shop_cart, "field 'mTvAddShopCart'", TextView.class);
    target.mRlRightChange = Utils.findRequiredViewAsType(source, R.id.rl_right_change, "field 'mRlRightChange'", RelativeLayout.class);
    target.mIvTransport = Utils.findRequiredViewAsType(source, R.id.iv_transport, "field 'mIvTransport'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'mIvHome'", ImageView.class);
    target.mTlRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tl_recommend_title, "field 'mTlRecommendTitle'", TabLayout.class);
    target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRvRecommend'", RecyclerView.class);
    target.mTvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'mTvCartNum'", TextView.class);
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    target.mViewSub = Utils.findRequiredViewAsType(source, R.id.view_sub, "field 'mViewSub'", ImageView.class);
    target.mFlSub = Utils.findRequiredViewAsType(source, R.id.fl_sub, "field 'mFlSub'", FrameLayout.class);
    target.mViewAdd = Utils.findRequiredViewAsType(source, R.id.view_add, "field 'mViewAdd'", ImageView.class);
    target.mFlAdd = Utils.findRequiredViewAsType(source, R.id.fl_add, "field 'mFlAdd'", FrameLayout.class);
    target.mFlPics = Utils.findRequiredViewAsType(source, R.id.fl_pics, "field 'mFlPics'", FrameLayout.class);
    target.mTvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'mTvProduct'", TextView.class);
    target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
    target.mVDetailAnchor = Utils.findRequiredView(source, R.id.v_detail_anchor, "field 'mVDetailAnchor'");
    // The scroll view must be a ZoomHeaderScrollView in the layout, not a plain ScrollView, or the
    // typed lookup throws.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ZoomHeaderScrollView.class);
    target.mVShopcart = Utils.findRequiredView(source, R.id.v_shopcart, "field 'mVShopcart'");
    target.mLlItemActivity = Utils.findRequiredViewAsType(source, R.id.ll_item_activity, "field 'mLlItemActivity'", LinearLayout.class);
    target.mRvItemActivity = Utils.findRequiredViewAsType(source, R.id.rv_item_activity, "field 'mRvItemActivity'", RecyclerView.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version, so the fields here
   * still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the view fields can still be
    // reached through the copy while the binding already counts as cleared.
    ProductDetailActivityViewDelegate target = this.target;
    // A repeated unbind throws instead of passing silently. Callers must therefore track whether
    // they have already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view reference on the delegate is dropped here. After unbind, any delegate code that
    // reads one of these fields gets null and must not touch the views.
    target.mIvItemPic = null;
    target.mViewZoomviewPager = null;
    target.mTvIndicator = null;
    target.mTvProductName = null;
    target.mTvProductDesc = null;
    target.mTvReserveHint = null;
    target.mLlReserveHint = null;
    target.mTvActualPrice = null;
    target.mTvMarketPrice = null;
    target.mTvCustomerTag = null;
    target.mTvExtraDesc = null;
    target.mTvSpec = null;
    target.mLlSpec = null;
    target.mTvLocation = null;
    target.mLlLocation = null;
    target.mTvTransport = null;
    target.mLlTransport = null;
    // Only the field reference is cleared. The WebView itself is not stopped or destroyed here.
    target.mWebView = null;
    target.mIcoSymbol = null;
    target.mTvProductNum = null;
    target.mTvAddShopCart = null;
    target.mRlRightChange = null;
    target.mIvTransport = null;
    target.mIvBack = null;
    target.mIvHome = null;
    target.mTlRecommendTitle = null;
    target.mRvRecommend = null;
    target.mTvCartNum = null;
    target.mIvCollect = null;
    target.mViewSub = null;
    target.mFlSub = null;
    target.mViewAdd = null;
    target.mFlAdd = null;
    target.mFlPics = null;
    target.mTvProduct = null;
    target.mTvDetail = null;
    target.mVDetailAnchor = null;
    target.mScrollView = null;
    target.mVShopcart = null;
    target.mLlItemActivity = null;
    target.mRvItemActivity = null;
  }
}
