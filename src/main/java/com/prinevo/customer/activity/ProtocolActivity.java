/*
 * Screen whose views and behavior come wholly from ProtocolViewDelegate; this class only names
 * that delegate.
 */
package com.prinevo.customer.activity;

import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.delegate.ProtocolViewDelegate;

/**
 * 用户协议页面
 */
public class ProtocolActivity extends BaseActivityPresenter<ProtocolViewDelegate> {

    @Override
    protected Class<ProtocolViewDelegate> getDelegateClass() {
        return ProtocolViewDelegate.class;
    }
}
