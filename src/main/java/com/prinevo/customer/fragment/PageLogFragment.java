/*
 * Base fragment that logs start, resume, stop and page-visible calls at verbose level. Each
 * message is tagged with the runtime subclass's simple name, so entries show which concrete page
 * they came from.
 */
package com.prinevo.customer.fragment;

import com.prinevo.customer.base.BaseFragmentPresenter;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.util.LogUtils;

public abstract class PageLogFragment<K extends BaseViewDelegate> extends
    BaseFragmentPresenter<K> {
  public void logPageVisible() {
    LogUtils.verbose(this.getClass().getSimpleName() + " :onPageVisible");
  }

  @Override public void onResume() {
    super.onResume();
    LogUtils.verbose(this.getClass().getSimpleName() + " :onResume");
  }

  @Override public void onStart() {
    super.onStart();
    LogUtils.verbose(this.getClass().getSimpleName() + " :onStart");
  }

  @Override public void onStop() {
    super.onStop();
    LogUtils.verbose(this.getClass().getSimpleName() + " :onStop");
  }
}
