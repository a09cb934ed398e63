/*
 * Receives the outcome of a WeChat Pay request, turns its error code into a success flag and posts
 * that flag on RxRelayBus as a WXPayFinishEvent before closing. Both onCreate and onNewIntent pass
 * the incoming intent to the IWXAPI handle, which calls back onResp with the decoded response.
 * Only responses of the pay type are acted on; any other type leaves the activity open.
 */
package com.prinevo.customer.test.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.bean.bus_event.WXPayFinishEvent;
import com.prinevo.customer.util.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "WXPayEntryActivity";
	
    private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The handle must exist before handleIntent, and onNewIntent reuses it, so it is created
		// on every fresh start.
		api = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replaces the stored intent so later getIntent calls return this newer one rather than
		// the launch intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
        LogUtils.info(TAG, "onPayFinish, errCode = " + resp.errCode);

        // Responses of any other type are only logged, and the activity is not finished.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Stays false for every non-zero code, including codes not matched by the branches
            // below.
            boolean result = false;
            if (resp.errCode == 0) {//支付成功
                result = true;
                LogUtils.info(TAG, "wx支付成功");
            } else if (-1 == resp.errCode){
                LogUtils.info(TAG, "wx请求错误");
            } else if(-2 == resp.errCode){
                LogUtils.info(TAG, "wx取消支付");;
            }else if(-3 == resp.errCode){
                LogUtils.info(TAG, "ERR_SENT_FAILED");
            }else if(-4 == resp.errCode){
                LogUtils.info(TAG, "ERR_AUTH_DENIED");
            }else if(-5 == resp.errCode){
                LogUtils.info(TAG, "ERR_UNSUPPORT");
            }
            // Posted for failure as well as success, so subscribers must check the boolean rather
            // than treat the event as success.
            RxRelayBus.post(new WXPayFinishEvent(result));
            finish();
        }
	}
}
