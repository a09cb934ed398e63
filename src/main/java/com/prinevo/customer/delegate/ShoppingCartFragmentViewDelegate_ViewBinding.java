/*
 * Binds the cart delegate's fifteen annotated fields to views found in the source hierarchy and
 * nulls them all on unbind. The constructor runs on the UI thread and assigns each field from its
 * id, so the cart layout must contain every one of these ids with a matching view class. unbind
 * clears the stored target first and then each field, so the delegate no longer references the
 * views.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;
import com.prinevo.customer.view.CouponOrFreeDeliverHintView;
import com.prinevo.customer.view.HintView;
import com.prinevo.customer.view.LabelTextView;

public class ShoppingCartFragmentViewDelegate_ViewBinding implements Unbinder {
  private ShoppingCartFragmentViewDelegate target;

  @UiThread
  public ShoppingCartFragmentViewDelegate_ViewBinding(ShoppingCartFragmentViewDelegate target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw with the field named in its
    // message, so the first absent view stops binding.
    target.mLlContentView = Utils.findRequiredViewAsType(source, R.id.ll_content_view, "field 'mLlContentView'", LinearLayout.class);
    target.mHintViewFreeDeliver = Utils.findRequiredViewAsType(source, R.id.hint_view_free_deliver, "field 'mHintViewFreeDeliver'", HintView.class);
    // The custom hint and label views are cast to their own classes, so the layout must declare
    // those exact types or subclasses of them.
    target.mHintViewCoupon = Utils.findRequiredViewAsType(source, R.id.hint_view_coupon, "field 'mHintViewCoupon'", CouponOrFreeDeliverHintView.class);
    target.mHintViewNovice = Utils.findRequiredViewAsType(source, R.id.hint_view_novice, "field 'mHintViewNovice'", HintView.class);
    target.mRvCartItem = Utils.findRequiredViewAsType(source, R.id.rv_cart_item, "field 'mRvCartItem'", RecyclerView.class);
    target.mRvUnavailableItem = Utils.findRequiredViewAsType(source, R.id.rv_unavailable_item, "field 'mRvUnavailableItem'", RecyclerView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    target.mRvRec = Utils.findRequiredViewAsType(source, R.id.rv_rec, "field 'mRvRec'", RecyclerView.class);
    target.mLlRec = Utils.findRequiredViewAsType(source, R.id.ll_rec, "field 'mLlRec'", LinearLayout.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
    target.mLl_check = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'mLl_check'", LinearLayout.class);
    target.mTvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'mTvSum'", TextView.class);
    target.mCbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'mCbSelectAll'", CheckBox.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_discount_money, "field 'mTvDiscountMoney'", LabelTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartFragmentViewDelegate target = this.target;
    // A repeated unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the view references; the delegate's update methods would fail
    // with a null pointer if called after this.
    target.mLlContentView = null;
    target.mHintViewFreeDeliver = null;
    target.mHintViewCoupon = null;
    target.mHintViewNovice = null;
    target.mRvCartItem = null;
    target.mRvUnavailableItem = null;
    target.mTvLabel = null;
    target.mRvRec = null;
    target.mLlRec = null;
    target.mLlEmptyView = null;
    target.mLl_check = null;
    target.mTvSum = null;
    target.mCbSelectAll = null;
    target.mToolbar = null;
    target.mTvDiscountMoney = null;
  }
}
