/*
 * Copies view references from an inflated layout into a RatingActivityViewDelegate's fields, and
 * clears them again on unbind. The constructor looks up nineteen views by resource id in the
 * source view, checks each one's class and assigns it to the matching field of the target. unbind
 * nulls those same fields and drops the target. A binding can be used once: after unbind it holds
 * no target, so a second unbind fails. The constructor is marked for the UI thread and must run
 * before unbind, because unbind works on the target the constructor stored.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;
import com.prinevo.customer.view.LabelTextView;
import com.prinevo.customer.view.RatingBar;

public class RatingActivityViewDelegate_ViewBinding implements Unbinder {
  /**
   * Delegate whose fields are filled in. It is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  private RatingActivityViewDelegate target;

  @UiThread
  public RatingActivityViewDelegate_ViewBinding(RatingActivityViewDelegate target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted field name only feeds that error message. The layout must therefore contain
    // every id below, and if one lookup throws, the fields after it are never set.
    target.mHeaderImg = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'mHeaderImg'", ImageView.class);
    target.mTvShippingMan = Utils.findRequiredViewAsType(source, R.id.tv_shipping_man, "field 'mTvShippingMan'", LabelTextView.class);
    target.mTvShippingTime = Utils.findRequiredViewAsType(source, R.id.tv_shipping_time, "field 'mTvShippingTime'", LabelTextView.class);
    target.mTvCorrectTime = Utils.findRequiredViewAsType(source, R.id.tv_correct_time, "field 'mTvCorrectTime'", TextView.class);
    target.mLlShipping = Utils.findRequiredViewAsType(source, R.id.ll_shipping, "field 'mLlShipping'", LinearLayout.class);
    target.mLlRating = Utils.findRequiredViewAsType(source, R.id.ll_rating, "field 'mLlRating'", FrameLayout.class);
    target.mRbShipping = Utils.findRequiredViewAsType(source, R.id.rb_shipping, "field 'mRbShipping'", RatingBar.class);
    target.mTvShippingRatingDesc = Utils.findRequiredViewAsType(source, R.id.tv_shipping_rating_desc, "field 'mTvShippingRatingDesc'", TextView.class);
    target.mEtShippingComment = Utils.findRequiredViewAsType(source, R.id.et_shipping_comment, "field 'mEtShippingComment'", EditText.class);
    target.mFlQuality = Utils.findRequiredViewAsType(source, R.id.fl_quality, "field 'mFlQuality'", FrameLayout.class);
    target.mRbQuality = Utils.findRequiredViewAsType(source, R.id.rb_quality, "field 'mRbQuality'", RatingBar.class);
    target.mTvQualityRatingDesc = Utils.findRequiredViewAsType(source, R.id.tv_quality_rating_desc, "field 'mTvQualityRatingDesc'", TextView.class);
    target.mEtQualityComment = Utils.findRequiredViewAsType(source, R.id.et_quality_comment, "field 'mEtQualityComment'", EditText.class);
    target.mFlItemRating = Utils.findRequiredViewAsType(source, R.id.fl_item_rating, "field 'mFlItemRating'", FrameLayout.class);
    target.mRvItemRating = Utils.findRequiredViewAsType(source, R.id.rv_item_rating, "field 'mRvItemRating'", RecyclerView.class);
    target.mSvWrap = Utils.findRequiredViewAsType(source, R.id.sv_wrap, "field 'mSvWrap'", ScrollView.class);
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    target.mRvShippingRatingTag = Utils.findRequiredViewAsType(source, R.id.rv_shipping_rating_tag, "field 'mRvShippingRatingTag'", RecyclerView.class);
    target.mRvQualityRatingTag = Utils.findRequiredViewAsType(source, R.id.rv_quality_rating_tag, "field 'mRvQualityRatingTag'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RatingActivityViewDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is dropped before the fields are nulled, so the check above rejects every
    // later call even though the fields are cleared only once.
    this.target = null;

    // Nulling each view field releases the delegate's references to the layout, and any code that
    // touches these fields afterwards gets null.
    target.mHeaderImg = null;
    target.mTvShippingMan = null;
    target.mTvShippingTime = null;
    target.mTvCorrectTime = null;
    target.mLlShipping = null;
    target.mLlRating = null;
    target.mRbShipping = null;
    target.mTvShippingRatingDesc = null;
    target.mEtShippingComment = null;
    target.mFlQuality = null;
    target.mRbQuality = null;
    target.mTvQualityRatingDesc = null;
    target.mEtQualityComment = null;
    target.mFlItemRating = null;
    target.mRvItemRating = null;
    target.mSvWrap = null;
    target.mTvCommit = null;
    target.mRvShippingRatingTag = null;
    target.mRvQualityRatingTag = null;
  }
}
