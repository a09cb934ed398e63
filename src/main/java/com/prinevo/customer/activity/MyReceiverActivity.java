/*
 * Lists the user's receiver addresses. It either manages them or, in select mode set by the "data"
 * extra, returns a chosen one. The list loads from apiService.getReceivers into the adapter, and
 * an empty result opens the add screen at once. Added and edited addresses arrive as
 * AddressOperationEvent posts, and deletions come back through onActivityResult under request code
 * 1. In select mode, tapping, adding or editing an address posts an UpdateAddressEvent and closes
 * the screen. selectedPosition links an edit tap to the edit event that follows it.
 */
package com.prinevo.customer.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.R;
import com.prinevo.customer.adapter.MyAddressAdapter;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.ReceiverAddress;
import com.prinevo.customer.bean.bus_event.AddressOperationEvent;
import com.prinevo.customer.bean.bus_event.UpdateAddressEvent;
import com.prinevo.customer.delegate.MyReceiverViewDelegate;
import com.prinevo.customer.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MyReceiverActivity extends BaseActivityPresenter<MyReceiverViewDelegate> {

    /**
     * The last fetched list, empty until the first fetch succeeds.
     */
    private List<ReceiverAddress> addresses = new ArrayList<>();
    private MyAddressAdapter addressAdapter;
    private boolean selectMode;
    /**
     * Row whose edit icon was tapped last. Operation 4 reads it to find the row to replace.
     * Defaults to 0.
     */
    private int selectedPosition;

    @Override
    protected Class<MyReceiverViewDelegate> getDelegateClass() {
        return MyReceiverViewDelegate.class;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // False when the extra is absent. It sets the title and decides whether taps and events
        // return an address.
        selectMode = getIntent().getBooleanExtra("data", false);
        if (selectMode) {
            viewDelegate.showTitle(R.string.select_address);
        } else {
            viewDelegate.showTitle(R.string.manager_address);
        }
        addressAdapter = new MyAddressAdapter();
        viewDelegate.bindAdapter(addressAdapter);
    }

    @Override
    protected void fetchData() {
        // The loading view stays until success switches to content or handleFetchError switches to
        // the error view.
        viewDelegate.showLoadingView();
        apiService.getReceivers()
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .doOnError(this::handleFetchError)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NormalSubscriber(this) {
                    @Override
                    public void onNextResult(HttpResponse baseResult) {
                        handleResponse(((HttpDataListResponse<ReceiverAddress>) baseResult));
                    }

                    public void handleResponse(HttpDataListResponse<ReceiverAddress> response) {
                        viewDelegate.showContent();
                        addresses = response.getDataList();
                        // The empty state is set on the adapter before the new list is given to
                        // it.
                        UiUtils.showEmptyView(MyReceiverActivity.this,
                                R.drawable.empty_address,
                                "\u6682\u65e0\u5730\u5740",
                                addressAdapter);
                        addressAdapter.setNewData(addresses);
                        // A null list skips this step, so only a non-null list with zero entries
                        // opens the add screen on top of this one.
                        if (addresses != null && addresses.size() == 0) {
                            AddEditAddressActivity.start(MyReceiverActivity.this, AddEditAddressActivity.class);
                        }
                    }
                });
    }

    private void handleFetchError(Throwable throwable) throws Exception {
        viewDelegate.showErrorView();
    }

    private void onAddClick(View view) {
        AddEditAddressActivity.start(this, AddEditAddressActivity.class);
    }

    @Override
    protected void bindEventListener() {
        viewDelegate.setOnClickListener(this::onAddClick, R.id.tv_add_receiver);
        // The casts pick which adapter listener interface each method reference implements.
        addressAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) this::onEditClick);
        addressAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this::onItemClick);
    }

    private void onEditClick(BaseQuickAdapter adapter, View view, int position) {
        ReceiverAddress address = (ReceiverAddress) adapter.getItem(position);
        // Only the edit icon reacts. It starts the editor with request code 1 so that a deletion
        // returns to onActivityResult.
        if (view.getId() == R.id.iv_edit) {
            selectedPosition = position;
            AddEditAddressActivity.start(this, AddEditAddressActivity.class, address, selectMode, 1);
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ReceiverAddress address = (ReceiverAddress) adapter.getItem(position);
        // In manage mode, tapping a row does nothing.
        if (selectMode) {
            RxRelayBus.post(new UpdateAddressEvent(address));
            finish();
        }
    }

    @Override
    protected void subscribeEvent() {
        super.subscribeEvent();
        // Operations other than 3 and 4 fall through the switch below and are ignored.
        RxRelayBus.toObservable(AddressOperationEvent.class, this)
                .subscribe(this::onAddressOperation);
    }

    private void onAddressOperation(AddressOperationEvent addressOperationEvent) {
        ReceiverAddress address = addressOperationEvent.getAddress();
        switch (addressOperationEvent.getOperation()) {
            // new address: insert at the top of the list
            case 3:
                if (selectMode) {
                    RxRelayBus.post(new UpdateAddressEvent(address));
                    finish();
                } else {
                    // Index 0 puts the new address first in the list.
                    addressAdapter.addData(0, address);
                }
                break;
            // edited address: replace the entry that was opened for editing
            case 4:
                if (selectMode) {
                    RxRelayBus.post(new UpdateAddressEvent(address));
                    finish();
                } else {
                    // Depends on selectedPosition, which the most recent edit-icon tap set.
                    updateAddress(selectedPosition, address);
                }
                break;
        }
    }

    public void updateAddress(int position, ReceiverAddress address) {
        // Negative positions are ignored. The entry is replaced in place and only that row is
        // notified, so only it rebinds.
        if (position >= 0) {
            addressAdapter.getData().set(position, address);
            addressAdapter.notifyItemChanged(position);
        }
    }

    @Override
    protected void onErrorRetry() {
        // Retry runs the whole fetch again, which shows the loading view again.
        fetchData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Removal needs the edit request code, the deleted result and a non-null intent. Any other
        // result only reaches the superclass.
        if (requestCode == 1 && resultCode == AddEditAddressActivity.RESULT_DELETED && data != null) {
            removeAddress(data.getStringExtra("deleted_address"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes the first row whose id equals addressId. A null or empty id, or no match, leaves the
     * list as it was. For example, with row ids a, b, c, removing "b" finds index 1 and removes
     * that row.
     */
    protected void removeAddress(String addressId) {
        if (!TextUtils.isEmpty(addressId)) {
            List<ReceiverAddress> addresses = addressAdapter.getData();
            int index = -1;
            for (int i = 0; i < addresses.size(); i++) {
                if (addressId.equals(addresses.get(i).getId())) {
                    index = i;
                    break;
                }
            }
            // An index of -1 means no row matched.
            if (index != -1) {
                addressAdapter.remove(index);
            }
        }
    }
}
