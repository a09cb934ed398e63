/*
 * Lets the user pick the delivery place kept in SessionManager, either from their saved receiver
 * addresses, from the map search page, or from a location fix offered in a dialog. The address
 * list loads only when the user is logged in. After that, AddressOperationEvent bus events and
 * delete results from the edit screen keep it current. Back, key and toolbar exits go through
 * goBack; when the intent's "data" flag is set, leaving needs a saved place, otherwise a warning
 * dialog appears. The dialogs are told apart by tag in the three button callbacks at the end.
 */
package com.prinevo.customer.activity;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.ProgressSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.R;
import com.prinevo.customer.adapter.MyAddressAdapter;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.ReceiverAddress;
import com.prinevo.customer.bean.basedata.Place;
import com.prinevo.customer.bean.bus_event.AddressOperationEvent;
import com.prinevo.customer.bean.bus_event.BaiduLocationEvent;
import com.prinevo.customer.bean.bus_event.LoginSuccessEvent;
import com.prinevo.customer.delegate.SelectPlaceViewDelegate;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.util.BaiduLocationTask;
import com.prinevo.customer.util.ToastUtils;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.dialog.BaseDialogFragment;
import com.prinevo.customer.view.dialog.MessageDialogFragment;

import java.util.List;

public class SelectPlaceActivity extends BaseActivityPresenter<SelectPlaceViewDelegate>
        implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    private static final String CHOOSE_PLACE_DIALOG_TAG = "choose_place_dialog";
    private static final String CANNOT_LOCATE_DIALOG_TAG = "cannot_get_location_dialog";
    private static final String RECHECK_DIALOG_TAG = "recheck_located_community_dialog";
    private MyAddressAdapter addressAdapter;
    /**
     * Row of the address being edited, or -1 when no edit is pending. It is set by the edit icon
     * and consumed by operation 4.
     */
    private int editPosition = -1;
    /**
     * Read from the intent's "data" extra. It both starts a location request and makes goBack
     * insist on a saved place.
     */
    private boolean locateOnStart;
    /**
     * Place from the latest successful location event, applied only if the user accepts the
     * recheck dialog.
     */
    private Place locatedPlace;

    @Override
    protected Class<SelectPlaceViewDelegate> getDelegateClass() {
        return SelectPlaceViewDelegate.class;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        locateOnStart=getIntent().getBooleanExtra("data", false);
        Place place = SessionManager.getInstance().getPlace();
        // With no place saved yet, the up arrow is hidden and toolbar navigation goes through
        // goBack. selectDefaultPlace shows the arrow again once it saves a place.
        if (place == null) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
                viewDelegate.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBack();
                    }
                });
            }
        }
        addressAdapter = new MyAddressAdapter();
        viewDelegate.setAdapter((RecyclerView) viewDelegate.get(R.id.rv_my_address), addressAdapter);
        // Logged-out users get no list; onLoginSuccess performs the same two steps later.
        if (SessionManager.getInstance().isLoggedIn()) {
            viewDelegate.showAddAddressState();
            loadAddresses();
        } else {
            viewDelegate.showLogoutState();
        }
    }

    @Override
    protected void subscribeEvent() {
        super.subscribeEvent();
        RxRelayBus.toObservable(AddressOperationEvent.class, this)
                .subscribe(addressOperationEvent -> onAddressOperation(addressOperationEvent));
        RxRelayBus.toObservable(BaiduLocationEvent.class, this)
                .subscribe(this::onLocationEvent);
        // Locating starts only after both subscriptions exist, so this activity is already
        // listening when the task posts its state events.
        if (locateOnStart) {
            BaiduLocationTask baiduLocationTask = new BaiduLocationTask();
            baiduLocationTask.startLocating();
        }
    }

    private void onAddressOperation(AddressOperationEvent event) {
        ReceiverAddress address = event.getAddress();
        // Only operation codes 3 and 4 act; any other code is ignored.
        switch (event.getOperation()) {
            // A new address goes to the top of the list. It also becomes the current place if none
            // was saved yet.
            case 3:
                if (SessionManager.getInstance().getPlace() == null) {
                    SessionManager.getInstance().savePlace(address.getPlace());
                }
                viewDelegate.showAddressListView();
                addressAdapter.addData(0, address);
                break;
            // This branch acts only if an edit is pending, and it clears editPosition after
            // replacing the row.
            case 4:
                if (editPosition != -1) {
                    List<ReceiverAddress> data = addressAdapter.getData();
                    data.set(editPosition, address);
                    addressAdapter.notifyItemChanged(editPosition);
                    editPosition = -1;
                }
                break;
        }
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        addressAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this);
        addressAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) this);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key counts, so holding back calls goBack once. Returning
        // true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.ll_input_address_fake, R.id.rv_relocate, R.id.tv_add})
    @Override
    public void onClick(View v) {
        // The fake address input and the relocate view both open the map search. Adding an address
        // requires login, so a logged-out user is sent to the login screen instead.
        switch (v.getId()) {
            case R.id.ll_input_address_fake:
            case R.id.rv_relocate:
                showSearchPage();
                break;
            case R.id.tv_add:
                if (SessionManager.getInstance().isLoggedIn()) {
                    AddEditAddressActivity.start(this, AddEditAddressActivity.class);
                } else {
                    LoginActivity.start(this, LoginActivity.class);
                }
                break;
        }
    }

    @Override
    protected void onLoginSuccess(LoginSuccessEvent event) {
        viewDelegate.showAddAddressState();
        loadAddresses();
    }

    private void showSearchPage() {
        // Request code 1 is also used when starting the edit screen, so onActivityResult tells the
        // two results apart by result code.
        SearchMyLocationOnMapActivity.start(this, SearchMyLocationOnMapActivity.class, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == SearchMyLocationOnMapActivity.RESULT_PLACE_SELECTED && data != null) {
            selectPlace((Place) data.getSerializableExtra("select_place"));
        } else if (requestCode == 1 && resultCode == AddEditAddressActivity.RESULT_DELETED && data != null) {
            removeDeletedAddress(data.getStringExtra("deleted_address"));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Removes only the first address whose id equals deleteId. A null or empty id changes nothing.
     * An unknown id still refreshes the delegate with the unchanged list.
     */
    protected void removeDeletedAddress(String deleteId) {
        if (TextUtils.isEmpty(deleteId)) {
            return;
        }
        List<ReceiverAddress> addresses = addressAdapter.getData();
        int position = -1;
        for (int i = 0; i < addresses.size(); i++) {
            ReceiverAddress address = addresses.get(i);
            if (deleteId.equals(address.getId())) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            addressAdapter.remove(position);
        }
        List<ReceiverAddress> data = addressAdapter.getData();
        viewDelegate.updateAddressList(data);
    }

    private void selectPlace(Place place) {
        // goBack follows immediately. With the intent flag set, the now-saved place sends the user
        // on to MainPresenterActivity.
        SessionManager.getInstance().savePlace(place);
        goBack();
    }

    public void loadAddresses() {
        apiService.getReceivers()
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(this) {

                    public void onListLoaded(HttpDataListResponse<ReceiverAddress> httpResponse) {
                        List<ReceiverAddress> list = httpResponse.getDataList();
                        //选择默认地址
                        Place place = SessionManager.getInstance().getPlace();
                        if (place == null) {
                            selectDefaultPlace(list);
                        }
                        addressAdapter.setNewData(list);
                        viewDelegate.updateAddressList(list);
                    }

                    @Override
                    public void onNextResult(HttpResponse response) {
                        onListLoaded((HttpDataListResponse<ReceiverAddress>)response);
                    }
                });
    }

    /**
     * Saves the place of the first address flagged as default, or of the first address if none is
     * flagged. Example: for A, B (default), C (default) it saves B's place. An empty list saves
     * nothing and leaves the up arrow hidden.
     */
    private void selectDefaultPlace(List<ReceiverAddress> list) {
        //默认选择地址
        if (list.size() > 0) {
            Place place = list.get(0).getPlace();
            for (ReceiverAddress addr : list) {
                if (addr.getIs_default()) {
                    place = addr.getPlace();
                    break;
                }
            }
            SessionManager.getInstance().savePlace(place);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ReceiverAddress address = (ReceiverAddress)adapter.getItem(position);
        // A null item is ignored.
        if (address != null) {
            selectPlace(address.getPlace());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_edit:
                // The position is stored so that the edited address, when it comes back as
                // operation 4, replaces this row.
                editPosition = position;
                AddEditAddressActivity.start(this, AddEditAddressActivity.class,
                        (ReceiverAddress)adapter.getItem(position), false, 1);
                break;
        }
    }

    /**
     * Without the intent flag, this simply finishes. With it, a missing place shows the warning
     * dialog and the activity stays open.
     */
    private void goBack() {
        if (locateOnStart) { //当前配送小区为空时，选择小区
            Place place = SessionManager.getInstance().getPlace();
            if (place == null) {
                showPlaceWarningDialog();
            } else {
                MainPresenterActivity.start(this);
                finish();
            }
        } else {
            finish();
        }
    }

    private void showPlaceWarningDialog() {
        // For this tag, onMessage opens the delivery scope page and onNegativeButtonClick finishes
        // the activity.
        BaseDialogFragment.DialogBuilder2 dialogBuilder = new MessageDialogFragment.MessageBuilder(CHOOSE_PLACE_DIALOG_TAG)
                .withText("请选择配送地址！")
                .setCancelable(true)
                .setSingleButton(false)
                .setPositiveText("查看配送范围")
                .setNegativeText("退出应用")
                .setType(BaseDialogFragment.DialogBuilder2.DialogType.WARNING);

        MessageDialogFragment.show(this, dialogBuilder);
    }

    public void onLocationEvent(BaiduLocationEvent event) {
        // START_LOCATE only shows a toast, and a success event without a place shows nothing. Both
        // failure states share one dialog with different text; any other state is ignored.
        int state = event.getLocateState();
        switch (state) {
            case BaiduLocationEvent.START_LOCATE:
                ToastUtils.showToast(UiUtils.getString(R.string.locating_please_wait));
                break;
            case BaiduLocationEvent.LOCATE_COMMUNITY_SUCCESS:
                locatedPlace = event.getPlace();
                if (locatedPlace != null) {
                    showRecheckDialog();
                }
                break;
            case BaiduLocationEvent.CANNOT_GET_USER_LOCATION_BASE_XY:
                showCannotLocateDialog(UiUtils.getString(R.string.locate_fail));
                break;
            case BaiduLocationEvent.UNSUPPORT_COMMUNITY:
                showCannotLocateDialog(UiUtils.getString(R.string.unsupport_community));
                break;
        }
    }


    private void showRecheckDialog() {
        // The located place's name is embedded in quotes inside the question text.
        String msg = "已成功定位到"+"\"  "+locatedPlace.getName()+"  \""+"，是否切换到该地址？";
        BaseDialogFragment.DialogBuilder2 dialogBuilder = new MessageDialogFragment.MessageBuilder(RECHECK_DIALOG_TAG)
                .withText(msg)
                .setSingleButton(false)
                .setPositiveText("立即切换")
                .setNegativeText("手动选择")
                .setType(BaseDialogFragment.DialogBuilder2.DialogType.QUERY);

        MessageDialogFragment.show(this, dialogBuilder);
    }



    private void showCannotLocateDialog(String msg) {
        // Its single button reopens the map search through onSingleButtonClick.
        BaseDialogFragment.DialogBuilder2 dialogBuilder = new MessageDialogFragment.MessageBuilder(CANNOT_LOCATE_DIALOG_TAG)
                .withText(msg)
                .setCancelable(true)
                .setSingleButton(true)
                .setSingleButtonText("手动选择小区")
                .setType(BaseDialogFragment.DialogBuilder2.DialogType.WARNING);

        MessageDialogFragment.show(this, dialogBuilder);
    }

    @Override
    public void onMessage(BaseDialogFragment fragment) {
        String tag = fragment.getDialogTag();
        // Tags without a case here do nothing.
        switch (tag) {
            case CHOOSE_PLACE_DIALOG_TAG:
                DeliverScopeWebActivity.start(this, DeliverScopeWebActivity.class);
                break;
            case RECHECK_DIALOG_TAG:
                // A later success event that carries no place resets locatedPlace to null, so it
                // is checked again here.
                if (locatedPlace != null) {
                    selectPlace(locatedPlace);
                }
                break;
        }

    }

    @Override
    public void onSingleButtonClick(BaseDialogFragment fragment) {
        String tag = fragment.getDialogTag();
        switch (tag) {
            case CANNOT_LOCATE_DIALOG_TAG:
                showSearchPage();
                break;
        }
    }

    @Override
    public void onNegativeButtonClick(BaseDialogFragment fragment) {
        String tag = fragment.getDialogTag();
        switch (tag) {
            case CHOOSE_PLACE_DIALOG_TAG:
                // Finishing from the warning leaves without a saved place.
                finish();
                break;
            case RECHECK_DIALOG_TAG:
                showSearchPage();
                break;
        }
    }


}
