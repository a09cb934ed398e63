package com.prinevo.customer.activity;

import android.view.Menu;
import android.view.MenuItem;

import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.ProgressSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.bus_event.OrderListRefreshEvent;
import com.prinevo.customer.bean.order.ChargeBackOrderReason;
import com.prinevo.customer.bean.order.ChargeBackOrderRequest;
import com.prinevo.customer.delegate.ChargeBackOrderActivityViewDelegate;
import com.prinevo.customer.util.ToastUtils;

/**
 * Applies for a charge-back (refund) of an order: "data" is the order id, "extra" its total
 * price. A sent application posts OrderListRefreshEvent(7) and closes the screen.
 */
public class ChargeBackOrderActivity extends BaseActivityPresenter<ChargeBackOrderActivityViewDelegate> {
    private static final int ACTION_CHARGE_BACK = 7;

    private String orderId;

    @Override
    protected Class<ChargeBackOrderActivityViewDelegate> getDelegateClass() {
        return ChargeBackOrderActivityViewDelegate.class;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        orderId = getIntent().getStringExtra("data");
        Number totalPrice = (Number) getIntent().getSerializableExtra("extra");
        viewDelegate.setupViews(totalPrice != null ? totalPrice.intValue() : 0);
    }

    @Override
    protected void fetchData() {
        apiService.getChargeBackReasons()
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .subscribe(new NormalSubscriber<HttpDataListResponse<ChargeBackOrderReason>>(this) {
                    @Override
                    public void onNextResult(HttpDataListResponse<ChargeBackOrderReason> response) {
                        viewDelegate.setReasons(response.getDataList());
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_submit, Menu.NONE, R.string.submit)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_submit) {
            submit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submit() {
        ChargeBackOrderRequest request = viewDelegate.buildRequest();
        if (request == null) {
            return;
        }
        ChargeBackOrderReason reason = viewDelegate.getSelectedReason();
        if (reason.getSortNum() == 999 && viewDelegate.getReasonInput().isEmpty()) {
            viewDelegate.showReasonEmptyTip();
            return;
        }
        request.setOrderId(orderId);
        apiService.submitChargeBackOrder(request)
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .subscribe(new ProgressSubscriber<HttpResponse>(this) {
                    @Override
                    public void onNextResult(HttpResponse response) {
                        ToastUtils.showToast(getString(R.string.charge_back_submitted));
                        RxRelayBus.post(new OrderListRefreshEvent(ACTION_CHARGE_BACK));
                        finish();
                    }
                });
    }
}
