package com.prinevo.customer.test.wxapi;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.i.b.a_2;

/**
 * The WeChat SDK finds this activity by its class name in the wxapi package, so neither may be
 * renamed.
 */
public class WXEntryActivity extends a_2 implements IWXAPIEventHandler {
}
