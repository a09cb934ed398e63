/*
 * An empty activity whose behaviour all comes from the inherited WXCallbackActivity.
 */
package com.prinevo.customer.test.wxapi;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
}
