/*
 * Shows one invoice request, whose id arrives in the launching intent's "data" extra. fetchData
 * loads the invoice and switches the view delegate between loading, error and content states. The
 * loaded invoice is kept in a field that the click handlers then read: to open its images, to list
 * its related orders, or to resubmit it. Resubmitting reports the server's boolean answer in a
 * toast.
 */
package com.prinevo.customer.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import com.prinevo.adk.bean.HttpDataResponse;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.ProgressSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.InvoiceRequest;
import com.prinevo.customer.delegate.InvoiceDetailActivityViewDelegate;
import com.prinevo.customer.util.MeiqiaUtils;

import java.util.ArrayList;

public class InvoiceDetailActivity extends BaseActivityPresenter<InvoiceDetailActivityViewDelegate>
        implements View.OnClickListener {

    /**
     * Set from the intent in initViewData and sent as the key of the fetch request; it stays null
     * when the extra is absent.
     */
    private String invoiceId;
    /**
     * Null until fetchData gets a successful response; onClick and submitInvoice dereference it,
     * so they expect the fetch to have succeeded.
     */
    private InvoiceRequest invoice;

    @Override
    protected Class<InvoiceDetailActivityViewDelegate> getDelegateClass() {
        return InvoiceDetailActivityViewDelegate.class;
    }

    @Override
    protected void initViewData() {
        super.initViewData();

        Intent intent = getIntent();
        // The launcher must put the id under the key "data"; any other key leaves invoiceId null.
        invoiceId = intent.getStringExtra("data");
    }

    @Override
    protected void fetchData() {
        // The loading view stays up until the request ends with either the error view or the
        // content.
        viewDelegate.showLoadingView();

        apiService.getInvoiceRequest(invoiceId, true)
                .compose(RxHttpUtil.<HttpDataResponse<InvoiceRequest>>applyUnitaryTransformer(this))
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        viewDelegate.showErrorView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new NormalSubscriber<HttpDataResponse<InvoiceRequest>>(this) {

                    @Override
                    public boolean onNextError(HttpDataResponse<InvoiceRequest> response) {
                        viewDelegate.showErrorView();
                        return super.onNextError(response);
                    }

                    @Override
                    public void onNextResult(HttpDataResponse<InvoiceRequest> response) {
                        viewDelegate.showContent();
                        // Store the invoice before rendering it, because the click handlers read
                        // this field later.
                        invoice = response.getData();
                        viewDelegate.showInvoice(invoice);
                    }
                });
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();

        // One listener serves all three views, and onClick tells them apart by view id.
        viewDelegate.setOnClickListener(this, R.id.rl_check, R.id.ll_check_orders, R.id.tv_resubmit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_contact_us) {
            MeiqiaUtils.openChatWithOrder(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_check:
                // With no image list the tap does nothing, so the viewer never opens with a null
                // list.
                ArrayList<String> imgUrls = invoice.getImgUrls();
                if (imgUrls != null) {
                    InvoiceImageActivity.start(this, imgUrls);
                }
                break;
            case R.id.ll_check_orders:
                RelatedOrderActivity.start(this, RelatedOrderActivity.class, invoice.getOrders());
                break;
            case R.id.tv_resubmit:
                submitInvoice();
                break;
        }
    }

    private void submitInvoice() {
        // Resubmits by the id carried in the loaded invoice, not by invoiceId from the intent.
        apiService.updateInvoiceRequest(invoice.getId())
                .compose(RxHttpUtil.<HttpDataResponse<Boolean>>applyUnitaryTransformer(this))
                .subscribe(new ProgressSubscriber<HttpDataResponse<Boolean>>(this) {

                    @Override
                    public void onNextResult(HttpDataResponse<Boolean> response) {
                        Boolean data = response.getData();
                        // Boolean.TRUE.equals treats null data as failure, so a response without
                        // data shows the failure toast and does not unbox null.
                        if (Boolean.TRUE.equals(data)) {
                            showToast("提交成功");
                        } else {
                            showToast("提交失败");
                        }
                    }
                });
    }
}
