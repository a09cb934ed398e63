package com.prinevo.customer.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.prinevo.adk.bean.HttpDataResponse;
import com.prinevo.adk.http.ProgressSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.AddOrEditReceiverRequestBody;
import com.prinevo.customer.bean.ReceiverAddress;
import com.prinevo.customer.bean.basedata.Place;
import com.prinevo.customer.bean.bus_event.AddressOperationEvent;
import com.prinevo.customer.delegate.AddEditAddressViewDelegate;
import com.prinevo.customer.enums.AddressTagEnum;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.util.SimpleTextWatcher;
import com.prinevo.customer.util.StringUtils;
import com.prinevo.customer.view.dialog.BaseDialogFragment;
import com.prinevo.customer.view.dialog.MessageDialogFragment;

import io.reactivex.Observable;

/**
 * Adds a receiver address ("data" null) or edits, deletes or makes default the one in "data".
 * A saved address is posted as AddressOperationEvent (3 added, 4 edited); a deleted one comes back
 * as result 5 with its id in "deleted_address".
 */
public class AddEditAddressActivity extends BaseActivityPresenter<AddEditAddressViewDelegate> {
    public static final int RESULT_DELETED = 5;
    private static final int REQUEST_PLACE = 2;
    private static final String DELETE_DIALOG_TAG = "DeleteAddressDialog";

    private ReceiverAddress address;
    private Place place;

    @Override
    protected Class<AddEditAddressViewDelegate> getDelegateClass() {
        return AddEditAddressViewDelegate.class;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        address = getIntent().getParcelableExtra("data");
        place = address != null ? address.getPlace() : SessionManager.getInstance().getPlace();
        viewDelegate.bindAddress(address);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        viewDelegate.setOnClickListener(this::onViewClick, R.id.tv_place, R.id.ico_close);
        EditText telnum = viewDelegate.get(R.id.et_telnum);
        telnum.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                viewDelegate.onTelnumChanged(s);
            }
        });
    }

    private void onViewClick(View view) {
        if (view.getId() == R.id.tv_place) {
            SearchMyLocationOnMapActivity.start(this, SearchMyLocationOnMapActivity.class, REQUEST_PLACE);
        } else {
            viewDelegate.clearTelnum();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PLACE && data != null) {
            Place selected = (Place) data.getSerializableExtra(SearchMyLocationOnMapActivity.SELECT_PLACE_EXTRA);
            if (selected != null) {
                place = selected;
                viewDelegate.setPlace(place);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Deleting and making default need a saved address.
        menu.findItem(R.id.menu_clear_address).setVisible(address != null);
        menu.findItem(R.id.menu_set_default).setVisible(address != null);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_save_address:
                save();
                return true;
            case R.id.menu_clear_address:
                MessageDialogFragment.show(this, new MessageDialogFragment.MessageBuilder(DELETE_DIALOG_TAG)
                        .withText(getString(R.string.delete_address_confirm)).setSingleButton(false));
                return true;
            case R.id.menu_set_default:
                setDefault();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMessage(BaseDialogFragment dialog) {
        if (DELETE_DIALOG_TAG.equals(dialog.getDialogTag())) {
            delete();
        }
    }

    private void save() {
        String name = viewDelegate.getReceiverName();
        String phone = viewDelegate.getTelnum();
        AddressTagEnum tag = viewDelegate.getAddressTag();
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.receiver_name_empty);
            return;
        }
        if (!StringUtils.isPhoneNumber(phone)) {
            showToast(R.string.phone_not_valid);
            return;
        }
        if (place == null) {
            showToast(R.string.receiver_place_empty);
            return;
        }
        AddOrEditReceiverRequestBody body = new AddOrEditReceiverRequestBody();
        body.setName(name);
        body.setMobile(phone);
        body.setSex(viewDelegate.getSex());
        body.setPlaceId(place.getId());
        body.setBuildingRoomNum(viewDelegate.getUnitNumber());
        body.setTag(tag != null ? tag.getCode() : AddressTagEnum.OTHER.getCode());
        final int operation;
        Observable<HttpDataResponse<ReceiverAddress>> request;
        if (address == null) {
            operation = AddressOperationEvent.ADD_OK;
            request = apiService.addReceiver(body);
        } else {
            operation = AddressOperationEvent.EDIT_OK;
            body.setId(address.getId());
            request = apiService.updateReceiver(body);
        }
        request.compose(RxHttpUtil.applyUnitaryTransformer(this))
                .subscribe(new ProgressSubscriber<HttpDataResponse<ReceiverAddress>>(this) {
                    @Override
                    public void onNextResult(HttpDataResponse<ReceiverAddress> response) {
                        RxRelayBus.post(new AddressOperationEvent(response.getData(), operation, -1));
                        finish();
                    }
                });
    }

    private void delete() {
        apiService.deleteReceiver(address.getId())
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .subscribe(new ProgressSubscriber<HttpDataResponse<Boolean>>(this) {
                    @Override
                    public void onNextResult(HttpDataResponse<Boolean> response) {
                        setResult(RESULT_DELETED, new Intent().putExtra("deleted_address", address.getId()));
                        finish();
                    }
                });
    }

    private void setDefault() {
        apiService.setDefaultReceiver(address.getId())
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .subscribe(new ProgressSubscriber<HttpDataResponse<Boolean>>(this) {
                    @Override
                    public void onNextResult(HttpDataResponse<Boolean> response) {
                        address.setIs_default(true);
                        showToast(R.string.set_default_ok);
                    }
                });
    }
}
