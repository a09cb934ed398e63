/*
 * Looks up the search screen's ten views by resource id in an inflated layout, assigns them to
 * SearchActivityViewDelegate's fields, and clears those fields on unbind. Each lookup throws if
 * the id is absent or the view is of a different class, so the layout must hold every id,
 * including the banner container and the banner view. unbind drops the stored target before
 * clearing the fields, so a second call throws instead of running again.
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
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.prinevo.customer.R;
import com.prinevo.customer.view.FixedWHRatioEqual3RelativeLayout;
import com.prinevo.customer.view.IconFontTextView;

public class SearchActivityViewDelegate_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; setting it to null marks the binding as used up.
   */
  private SearchActivityViewDelegate target;

  @UiThread
  public SearchActivityViewDelegate_ViewBinding(SearchActivityViewDelegate target, View source) {
    this.target = target;

    // The quoted name only labels the error raised when this lookup fails, and any fields after a
    // failing lookup stay unset.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mIcoSearch = Utils.findRequiredViewAsType(source, R.id.font_icon_search, "field 'mIcoSearch'", IconFontTextView.class);
    target.mRvHotSearch = Utils.findRequiredViewAsType(source, R.id.rv_hot_search, "field 'mRvHotSearch'", RecyclerView.class);
    target.mLlHistorySearchHint = Utils.findRequiredViewAsType(source, R.id.ll_history_search_hint, "field 'mLlHistorySearchHint'", LinearLayout.class);
    target.mRvHistorySearch = Utils.findRequiredViewAsType(source, R.id.rv_history_search, "field 'mRvHistorySearch'", RecyclerView.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    target.mIvClearSearch = Utils.findRequiredViewAsType(source, R.id.iv_clear_search, "field 'mIvClearSearch'", ImageView.class);
    target.mRLBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'mRLBanner'", FixedWHRatioEqual3RelativeLayout.class);
    target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'mConvenientBanner'", ConvenientBanner.class);
    target.mRvKeyWord = Utils.findRequiredViewAsType(source, R.id.rv_key_word, "field 'mRvKeyWord'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivityViewDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the delegate's methods that touch these views would hit null, so they must not
    // run once the binding is released.
    target.mEtSearch = null;
    target.mIcoSearch = null;
    target.mRvHotSearch = null;
    target.mLlHistorySearchHint = null;
    target.mRvHistorySearch = null;
    target.mIvClear = null;
    target.mIvClearSearch = null;
    target.mRLBanner = null;
    target.mConvenientBanner = null;
    target.mRvKeyWord = null;
  }
}
