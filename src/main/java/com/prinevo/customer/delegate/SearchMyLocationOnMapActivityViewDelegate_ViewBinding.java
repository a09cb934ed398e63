/*
 * Connects the address search delegate's view fields to the views under a given root and later
 * detaches them. The constructor looks up each id under source and assigns it to the matching
 * field, and findRequiredViewAsType throws an exception naming the field if a view is missing or
 * has another type. unbind nulls the same fields and can succeed only once.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.baidu.mapapi.map.MapView;
import com.prinevo.customer.R;

public class SearchMyLocationOnMapActivityViewDelegate_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it also serves as the flag that tells whether the
   * bindings have already been cleared.
   */
  private SearchMyLocationOnMapActivityViewDelegate target;

  @UiThread
  public SearchMyLocationOnMapActivityViewDelegate_ViewBinding(SearchMyLocationOnMapActivityViewDelegate target,
      View source) {
    this.target = target;

    target.mMapView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mv_location_map, "field 'mMapView'", MapView.class);
    target.mRv_key_word = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_key_word, "field 'mRv_key_word'", RecyclerView.class);
    target.mLlLocatingLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_locating_layout, "field 'mLlLocatingLayout'", LinearLayout.class);
    target.mRv_search_result = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'mRv_search_result'", RecyclerView.class);
    target.mIv_location_ball = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_location_ball, "field 'mIv_location_ball'", ImageView.class);
    target.mEt_search = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEt_search'", EditText.class);
    // The clear button is bound as a plain View, so no type check is made for it.
    target.mIvClearSearch = butterknife.internal.Utils.findRequiredView(source, R.id.iv_clear_search, "field 'mIvClearSearch'");
    target.mLl_input_address_fake = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_input_address_fake, "field 'mLl_input_address_fake'", LinearLayout.class);
    target.mLl_input_address_real = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_input_address_real, "field 'mLl_input_address_real'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMyLocationOnMapActivityViewDelegate target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mRv_key_word = null;
    target.mLlLocatingLayout = null;
    target.mRv_search_result = null;
    target.mIv_location_ball = null;
    target.mEt_search = null;
    target.mIvClearSearch = null;
    target.mLl_input_address_fake = null;
    target.mLl_input_address_real = null;
  }
}
