/*
 * Fills the ten bound view fields of HomeFragmentViewDelegateNew from a root view and sets them
 * back to null on unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which throws when
 * the id is absent or the view has another type, so the layout must hold all ten ids with matching
 * view classes. The binding keeps its target only until unbind, which may run once.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;
import com.prinevo.customer.view.CouponOrFreeDeliverHintView;
import com.prinevo.customer.view.HomeSideView;

public class HomeFragmentViewDelegateNew_ViewBinding implements Unbinder {
  private HomeFragmentViewDelegateNew target;

  @UiThread
  public HomeFragmentViewDelegateNew_ViewBinding(HomeFragmentViewDelegateNew target, View source) {
    // Kept so that unbind can reach the same delegate later.
    this.target = target;

    target.mTvPlaceName = Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'mTvPlaceName'", TextView.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mTabCategory = Utils.findRequiredViewAsType(source, R.id.tab_category, "field 'mTabCategory'", TabLayout.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
    target.mHintView = Utils.findRequiredViewAsType(source, R.id.hint_view, "field 'mHintView'", CouponOrFreeDeliverHintView.class);
    target.mIvSide = Utils.findRequiredViewAsType(source, R.id.iv_side, "field 'mIvSide'", HomeSideView.class);
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
    target.mIvError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIvError'", ImageView.class);
    target.mTvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'mTvErrorTip'", TextView.class);
    target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLlLoading'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragmentViewDelegateNew target = this.target;
    // The target is cleared before the fields, so a second unbind fails here instead of touching
    // the delegate again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, setPlaceName and updateHintView skip their view updates because of their null
    // checks.
    target.mTvPlaceName = null;
    target.mTvSearch = null;
    target.mTabCategory = null;
    target.mVpContent = null;
    target.mHintView = null;
    target.mIvSide = null;
    target.mIvLoading = null;
    target.mIvError = null;
    target.mTvErrorTip = null;
    target.mLlLoading = null;
  }
}
