/*
 * Drives the home tab. Its first fetch requests product groups for the current place's store, then
 * adds recommended categories read from the local database on an IO thread and hands the combined
 * pages to the view delegate. First-run guidance works as a priority chain: a novice coupon dialog
 * for logged-in new devices; otherwise a throttled location check that compares the device
 * position with the saved place and may switch place or offer nearby places; otherwise an ad
 * dialog. Place changes arrive through the database model notifier and lead to a refresh event on
 * the bus. The location client is paused in ppStop, resumed in ppResume and released in ppDestroy.
 */
package com.prinevo.customer.fragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.HttpDataResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.adk.util.LogCat;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.SearchActivity;
import com.prinevo.customer.activity.SelectPlaceActivity;
import com.prinevo.customer.activity.SettingActivity;
import com.prinevo.customer.api.ItemActivityListResponse;
import com.prinevo.customer.api.ProductGroupListResponse;
import com.prinevo.customer.api.SceneListResponse;
import com.prinevo.customer.bean.HomePageData;
import com.prinevo.customer.bean.RecheckPlaces;
import com.prinevo.customer.bean.basedata.Categories;
import com.prinevo.customer.bean.basedata.Categories_Table;
import com.prinevo.customer.bean.basedata.Place;
import com.prinevo.customer.bean.bus_event.AddressListDrawFinishEvent;
import com.prinevo.customer.bean.bus_event.HomeTabPageRefreshEvent;
import com.prinevo.customer.bean.bus_event.LoginSuccessEvent;
import com.prinevo.customer.bean.bus_event.ShoppingCartChangeEvent;
import com.prinevo.customer.bean.coupon.Coupon;
import com.prinevo.customer.bean.discovery.DiscoveryBriefInfo;
import com.prinevo.customer.bean.home.ProductGroup;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.delegate.HomeFragmentViewDelegateNew;
import com.prinevo.customer.enums.ProductSpreadTag;
import com.prinevo.customer.global.DatabaseConfig;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.util.AppUtils;
import com.prinevo.customer.util.BaiduLocationChecker;
import com.prinevo.customer.util.LogUtils;
import com.prinevo.customer.util.PreferenceUtils;
import com.prinevo.customer.view.dialog.AddressListDialog;
import com.prinevo.customer.view.dialog.BaseDialogFragment;
import com.prinevo.customer.view.dialog.NoMoreReminderDialog;
import com.prinevo.customer.view.dialog.NoviceViewDialogFragment;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.runtime.DirectModelNotifier;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the scroll listener for product lists, which drives the side ad, and as the
 * callback for the nearby-address dialog.
 */
public class HomeFragment
        extends PageLogFragment<HomeFragmentViewDelegateNew>
        implements ProductListFragment.OnListScrollListener, AddressListDialog.OnAddressSelectedListener {
    /**
     * Tag given to the change-place dialog when it is built, and matched again in onMessage to
     * open the settings screen.
     */
    public static final String CHANGE_PLACE_TAG = "ChangePlaceDialog";

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        LogCat.d("HomeFragment newInstance" + fragment);
        return fragment;
    }


    @Override
    protected Class<HomeFragmentViewDelegateNew> getDelegateClass() {
        return HomeFragmentViewDelegateNew.class;
    }


    /**
     * Shows the saved place name only when the session already has a place, then starts the
     * first-run guide chain, so the guides are re-evaluated each time this runs.
     */
    @Override
    protected void initViewData() {
        super.initViewData();
        Place defaultPlace = SessionManager.getInstance().getPlace();
        if (defaultPlace != null && viewDelegate != null) {
            viewDelegate.setPlaceName(defaultPlace);
        }
        checkFirstRunGuides();
    }

    @Override
    protected void subscribeEvent() {
        super.subscribeEvent();

        // No observeOn here, so the guide is shown on whichever thread the bus delivers on; cart
        // changes below are moved to the main thread before they touch the view.
        RxRelayBus.toObservable(AddressListDrawFinishEvent.class, this)
                .subscribe(this::onAddressListDrawFinished);
        RxRelayBus.toObservable(ShoppingCartChangeEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onShoppingCartChanged);
    }

    /**
     * Passes false to updateHintView, while ppResume passes true for the same view.
     */
    private void onShoppingCartChanged(ShoppingCartChangeEvent event) throws Exception {
        if (viewDelegate != null) {
            viewDelegate.updateHintView(false);
        }
    }

    /**
     * The guide is drawn over the dialog's positive text view, so nothing is shown when the event
     * carries no such view.
     */
    private void onAddressListDrawFinished(AddressListDrawFinishEvent event) {
        TextView tvPositive = event.getTvPositive();
        if (tvPositive != null) {
            showAddressGuide(tvPositive);
        }
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        viewDelegate.get(R.id.tv_place_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectPlaceActivity.launch(getContext(), SelectPlaceActivity.class);
            }
        });

        // Registered here and unregistered in ppDestroy; the pair must stay matched or the
        // notifier keeps calling into a destroyed fragment.
        placeChangeObserver = new DirectModelNotifier.ModelChangedListener<Place>() {
            @Override
            public void onModelChanged(@NonNull Place model,
                    @NonNull BaseModel.Action action) {
                // Any action other than SAVE triggers this. The changed model passed in is
                // ignored: the label is rebuilt from the session's current place, and then a
                // refresh event is posted to the bus.
                if (action != BaseModel.Action.SAVE) {
                    Place place = SessionManager.getInstance().getPlace();
                    if (viewDelegate != null) {
                        viewDelegate.setPlaceName(place);
                    }
                    postRefreshEvent();
                }
            }

            // Table-level notifications are deliberately left without effect; only per-model
            // changes update the label.
            @Override
            public void onTableChanged(@Nullable Class<?> modelClass,
                    @NonNull BaseModel.Action action) {

            }
        };
        DirectModelNotifier.get()
                .registerForModelChanges(Place.class, placeChangeObserver);

        viewDelegate.getSearchLayout().setOnClickListener(this::openSearch);

        // Both the error image and the error tip rerun the same product request through
        // onErrorRetry.
        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onErrorRetry();
            }
        }, R.id.iv_error, R.id.tv_error_tip);
    }

    private void openSearch(View view) {
        SearchActivity.launch(getActivity(), SearchActivity.class);
    }

    @Override
    protected void fetchData() {
        super.fetchData();
        loadProducts();
    }

    /**
     * Reads the store of the current place, shows the loading view on subscribe, and then shows
     * either the content view, whose pages are built by loadHomePage, or the error view. A retry
     * from the error view calls this method again with freshly read parameters.
     */
    private void loadProducts() {
        String storeId = SessionManager.getInstance().getPlaceServiceStoreId();
        Map<String, Object> params = new HashMap<>();
        params.put("store_id", storeId);
        params.put("product_type", -1);
        // Devices that are not new send not_tag so that novice-exclusive products are left out;
        // new devices get them included.
        if (!SessionManager.getInstance().isNewDevice()) {
            params.put("not_tag", ProductSpreadTag.NOVICE_EXCLUSIVE.getCode());
        }
        apiService.getHomePage(params)
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        viewDelegate.showLoadingView();
                    }
                })
                .subscribe(new Consumer<ProductGroupListResponse>() {
                    @Override
                    public void accept(ProductGroupListResponse response) throws Exception {
                        viewDelegate.showContent();
                        loadHomePage(response.getDataList());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        viewDelegate.showErrorView();
                    }
                });
    }

    @Override
    protected void onErrorRetry() {
        loadProducts();
    }

    /**
     * Hiding refreshes the host activity, and the visible hint is always set to the opposite of
     * hidden, so showing the tab marks it visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            updateMainActivity();
        }
        setUserVisibleHint(!hidden);
    }

    /**
     * Only one guide is started per run. A logged-in new device that has not seen the novice view
     * goes to the coupon request, and that path falls back to the location and ad checks only when
     * it fails. If the coupon list is empty, nothing else is shown and the flag stays unset, so
     * the request is made again next time.
     */
    private void checkFirstRunGuides() {
        boolean hasNoviceDialog = false;
        if (SessionManager.getInstance().isLoggedIn()) {
            boolean isNewDevice = SessionManager.getInstance().isNewDevice();
            boolean showedNoviceView = SessionManager.getInstance()
                    .getFlag("have_showed_novice_view");
            if (isNewDevice && !showedNoviceView) {
                hasNoviceDialog = true;
                loadNoviceCoupons();
            }
        }

        if (!hasNoviceDialog) {
            if (!checkLocationReminder()) {
                HomeAdDialog.getInstance().showIfNeeded(getActivity());
            }
        }
    }

    /**
     * Returns true only when it actually starts locating, and that result is what suppresses the
     * ad dialog. The reminder preference defaults to on. A missing timestamp reads as 0, so on the
     * first check any current time is past the interval.
     */
    private boolean checkLocationReminder() {
        if (SessionManager.getInstance().isLoggedIn()) {
            boolean turnOnPlaceReminder = PreferenceUtils
                    .getConfigBoolean("turn_on_place_reminder", true);
            long now = System.currentTimeMillis();
            long lastShowAddressTime = PreferenceUtils.getConfigLong("show_address_time",
                    0L);
            if (turnOnPlaceReminder) {
                // The timestamp is stored only when a run starts, so only calls that locate move
                // the window forward. The interval is 1000 * 60 * 30 = 1,800,000 ms. With checks
                // at minute 0, 20 and 45, the second sees a gap of 20 minutes and does not locate,
                // while the third sees 45 minutes and does.
                // Locate again at most once every 30 minutes
                if (now - lastShowAddressTime > 1000 * 60 * 30) {
                    PreferenceUtils.putConfigLong("show_address_time", now);
                    startLocating();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Restarts the location client only when ppStop paused it and no fix has released it since.
     */
    @Override
    public void ppResume() {
        super.ppResume();
        if (viewDelegate != null) {
            viewDelegate.updateHintView(true);
        }
        if (locatingPaused && locationClient != null && locationListener != null) {
            // The flag is cleared before restarting so that a second resume does not register the
            // same listener twice.
            locatingPaused = false;
            locationClient.registerLocationListener(locationListener);
            locationClient.start();
        }
    }

    /**
     * Builds a new client on every call, with GPS enabled and bd09ll coordinates requested. The
     * listener handles a single fix: it stops the client on the first callback, whether or not
     * that fix is valid.
     */
    private void startLocating() {
        locationClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        locationClient.setLocOption(option);
        locationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Stopping first nulls the client, so later callbacks are not processed and ppStop
                // and ppResume find nothing left to pause or restart.
                stopLocating();
                // Invalid fixes are dropped without changing the label.
                if (BaiduLocationChecker.isLocationValid(bdLocation)) {
                    double latitude = bdLocation.getLatitude();
                    double longitude = bdLocation.getLongitude();
                    Place place = SessionManager.getInstance().getPlace();
                    // showLocating puts the label into a locating state. Every outcome below,
                    // whether a transport error, an API error, empty data or a recheck result,
                    // either resets it with setPlaceName or saves a new place.
                    if (place != null && viewDelegate != null) {
                        viewDelegate.showLocating();
                        // The server takes the saved place id, then longitude before latitude.
                        apiService.recheckPlaces(place.getId(), longitude, latitude)
                                .compose(RxHttpUtil.applyUnitaryTransformer(HomeFragment.this))
                                .doOnError(error -> onLocationError(place, error))
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(new NormalSubscriber<HttpDataResponse<RecheckPlaces>>(
                                        getActivity()) {
                                    @Override
                                    public boolean onNextError(
                                            HttpDataResponse<RecheckPlaces> response) {
                                        // Restores the label and then defers to the base
                                        // subscriber, whose return value is passed through
                                        // unchanged.
                                        return handleError(response);
                                    }

                                    @Override
                                    public void onNextResult(
                                            HttpDataResponse<RecheckPlaces> response) {
                                        handleResult(response);
                                    }

                                    public void handleResult(
                                            HttpDataResponse<RecheckPlaces> response) {
                                        // A response without data leaves the saved place unchanged
                                        // and only restores its name.
                                        RecheckPlaces recheckPlaces = response.getData();
                                        if (recheckPlaces != null) {
                                            handleRecheckResult(place, recheckPlaces);
                                        } else {
                                            if (viewDelegate != null) {
                                                viewDelegate.setPlaceName(place);
                                            }
                                        }
                                    }

                                    public boolean handleError(
                                            HttpDataResponse<RecheckPlaces> response) {
                                        if (viewDelegate != null) {
                                            viewDelegate.setPlaceName(place);
                                        }
                                        return super.onNextError(response);
                                    }

                                });
                    }
                }
            }

            // Used by doOnError. The error itself is not inspected; only the label is reset.
            private void onLocationError(Place place, Throwable error) throws Exception {
                if (viewDelegate != null) {
                    viewDelegate.setPlaceName(place);
                }
            }
        };
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    /**
     * Nulling the client makes repeated calls harmless, and it is how ppResume and ppStop detect
     * that locating has finished.
     */
    private void stopLocating() {
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
    }

    /**
     * Two modes. When the server asks for a recheck, its candidates are kept in nearbyPlaces for
     * the dialog and for onAddressSelected. Otherwise the first entry is taken as the nearest
     * place. For example, a saved place with id 7 and a first entry with id 9 saves place 9 and
     * posts a refresh without setting the label here, while a first entry with id 7 only restores
     * the label. Any exception is caught and dropped, leaving whatever view state was already set.
     */
    private void handleRecheckResult(Place place, RecheckPlaces recheckPlaces) {
        try {
            if (recheckPlaces.isNeedRecheck()) {
                if (viewDelegate != null) {
                    viewDelegate.setPlaceName(place);
                }
                nearbyPlaces = recheckPlaces.getPlaces();
                showChangePlaceDialog();
            } else {
                List<Place> places = recheckPlaces.getPlaces();
                if (places != null && places.size() > 0 && places.get(0) != null) {
                    Place nearestPlace = places.get(0);
                    if (!place.getId().equals(nearestPlace.getId())) {
                        SessionManager.getInstance().savePlace(nearestPlace);
                        postRefreshEvent();
                    } else {
                        if (viewDelegate != null) {
                            viewDelegate.setPlaceName(place);
                        }
                    }
                } else {
                    if (viewDelegate != null) {
                        viewDelegate.setPlaceName(place);
                    }
                }
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * A non-empty coupon list opens the novice dialog. Transport errors (doOnError) and error
     * responses (handleError) both fall back to the same location-then-ad chain as
     * checkFirstRunGuides, so only a failure leads on to the other guides.
     */
    private void loadNoviceCoupons() {
        apiService.getAllCoupons()
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!checkLocationReminder()) {
                            HomeAdDialog.getInstance().showIfNeeded(getActivity());
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new NormalSubscriber<HttpDataListResponse<Coupon>>(getActivity()) {
                    @Override
                    public boolean onNextError(HttpDataListResponse<Coupon> response) {
                        return handleError(response);
                    }

                    @Override
                    public void onNextResult(HttpDataListResponse<Coupon> response) {
                        handleResult(response);
                    }

                    public void handleResult(HttpDataListResponse<Coupon> response) {
                        // Cast to ArrayList because showNoviceDialog puts the list in the
                        // arguments bundle as a Serializable.
                        ArrayList<Coupon> coupons = (ArrayList<Coupon>) response.getDataList();
                        if (coupons != null && coupons.size() > 0) {
                            showNoviceDialog(coupons);
                        }
                    }

                    public boolean handleError(HttpDataListResponse<Coupon> response) {
                        if (!checkLocationReminder()) {
                            HomeAdDialog.getInstance().showIfNeeded(getActivity());
                        }
                        return super.onNextError(response);
                    }

                });
    }

    /**
     * The flag is written before the dialog is shown, so checkFirstRunGuides will not offer it
     * again even if the dialog is dismissed at once.
     */
    private void showNoviceDialog(ArrayList<Coupon> coupons) {
        SessionManager.getInstance().putFlag("have_showed_novice_view", true);
        NoviceViewDialogFragment dialogFragment = new NoviceViewDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", coupons);
        dialogFragment.setArguments(args);
        dialogFragment.show(getChildFragmentManager(), "NoviceViewDialogFragment");

    }

    /**
     * Lists the names in the order of nearbyPlaces and adds one trailing extra entry, so n places
     * give n + 1 rows. With 3 places, rows 0 to 2 pick a place and row 3 is the extra entry, which
     * onAddressSelected maps to the place picker. The dialog cannot be cancelled, and nothing is
     * shown when the list is null or empty.
     */
    private void showChangePlaceDialog() {
        if (nearbyPlaces != null && nearbyPlaces.size() > 0) {
            ArrayList<String> addresses = new ArrayList<>();
            for (Place place : nearbyPlaces) {
                addresses.add(place.getName());
            }
            addresses.add("其他位置");
            AddressListDialog.show(this,
                    new AddressListDialog.AddressListBuilder(CHANGE_PLACE_TAG)
                            .setAddresses(addresses)
                            .setTitle("请选择收货地址").setSingleButton(false)
                            .setCancelable(false)
                            .setNegativeText("不再提醒")
                            .setType(BaseDialogFragment.DialogBuilder2.DialogType.INFO
                                    .setPositiveColor(R.color.colorPrimary))
            );

        }
    }

    /**
     * Kept so that ppDestroy can unregister the same instance that bindEventListener registered.
     */
    private DirectModelNotifier.ModelChangedListener<Place> placeChangeObserver;
    /**
     * Null whenever no location run is in progress; it is set by startLocating and cleared by
     * stopLocating.
     */
    private LocationClient locationClient;
    private BDLocationListener locationListener;
    /**
     * True only between ppStop pausing an active client and ppResume restarting it.
     */
    private boolean locatingPaused;

    /**
     * The preference defaults to true, so the guide appears only once false has been stored for
     * that key.
     */
    private void showAddressGuide(TextView addressView) {
        boolean noMoreReminder = PreferenceUtils
                .getBoolean("sp_guide", "key_guide_home_address_no_more_reminder",
                        true);
        if (!noMoreReminder) {
            int[] screenPositions = new int[2];
            addressView.getLocationOnScreen(screenPositions);
            // The text and colour are copied so that the overlay can draw a label matching the
            // real one at the same spot.
            CharSequence text = addressView.getText();
            int color = addressView.getCurrentTextColor();
            int x = screenPositions[0];
            // Screen coordinates include the status bar, and the dialog is placed below it. A view
            // at screen y 300 with a 72 px status bar gives y 228.
            int y = screenPositions[1] - AppUtils.getStatusBarHeight();
            NoMoreReminderDialog.newInstance(new NoMoreReminderDialog.NoMoreReminderArgs
                    (text, color, x, y))
                    .show(getFragmentManager(), "AddressListGuideDialogFragment");
        }
    }

    /**
     * Only the change-place dialog is handled here; messages from any other tag are ignored.
     */
    @Override
    public void onMessage(BaseDialogFragment dialogFragment) {
        String tag = dialogFragment.getDialogTag();
        switch (tag) {
            case CHANGE_PLACE_TAG:
                SettingActivity.launch(getActivity(), SettingActivity.class);
                break;
        }
    }

    @Override
    public void ppStop() {
        super.ppStop();
        // The listener is unregistered and the client paused here. ppResume starts it again until
        // the first fix or ppDestroy releases it.
        if (locationClient != null && locationListener != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locatingPaused = true;
        }
        // Runs on every stop, not only when a location run was paused.
        updateMainActivity();
    }

    /**
     * Assumes the host is a MainPresenterActivity, and skips the refresh while detached or once
     * the activity is finishing.
     */
    private void updateMainActivity() {
        MainPresenterActivity activity = (MainPresenterActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.refreshViewDelegate();
        }
    }

    /**
     * Releases what bindEventListener and startLocating acquired; stopLocating is a no-op when no
     * run is active.
     */
    @Override
    public void ppDestroy() {
        super.ppDestroy();
        DirectModelNotifier.get()
                .unregisterForModelChanges(Place.class, placeChangeObserver);
        stopLocating();
    }

    /**
     * While the list can scroll both up and down, an idle state shows the side ad, dragging hides
     * it, and any other state (settling) starts its animation. At either end the animation is
     * stopped whatever the state; for example, at the top canScrollVertically(-1) is false, so
     * stopSideAnimation runs.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        LogUtils.debug("newState", "newState : " + newState);
        if (android.support.v4.view.ViewCompat.canScrollVertically(recyclerView, 1)
                && android.support.v4.view.ViewCompat.canScrollVertically(recyclerView, -1)) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                viewDelegate.showSideAd();
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                viewDelegate.hideSideAd();
            } else {
                viewDelegate.startSideAnimation();
            }
        } else {
            viewDelegate.stopSideAnimation();
        }
    }

    /**
     * Other tabs listen for this event; here it follows place changes, a nearest-place switch and
     * a login.
     */
    private void postRefreshEvent() {
        RxRelayBus.post(new HomeTabPageRefreshEvent());
    }

    /**
     * A non-empty list is replaced on an IO thread, and errors are swallowed by ignoreError. A
     * null or empty list clears the stored discoveries asynchronously instead.
     */
    private void saveDiscoveries(final List<DiscoveryBriefInfo> discoveries) {
        if (discoveries != null && discoveries.size() != 0) {
            Observable.just(discoveries)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(records -> HomeFragment.replaceDiscoveryRecords(discoveries, records),
                            HomeFragment::ignoreError);
        } else {
            SQLite.delete(DiscoveryBriefInfo.class).async()
                    .execute();
        }
    }

    /**
     * Both arguments are the same list. Old rows are deleted synchronously first, and each product
     * is then stamped with its discovery id so it can be linked back to its parent. Finally the
     * list is handed to the database save queue, so the rows are written later rather than by this
     * call.
     */
    private static void replaceDiscoveryRecords(List discoveries,
            List records) throws Exception {
        SQLite.delete(DiscoveryBriefInfo.class).execute();
        for (DiscoveryBriefInfo discovery : (List<DiscoveryBriefInfo>) discoveries) {
            List<ProductInfo> productInfos = discovery.getProducts();
            if (productInfos != null && productInfos.size() > 0) {
                for (ProductInfo productInfo : productInfos) {
                    productInfo.setSceneDiscoveryId(discovery.getId());
                }
            }
        }
        FlowManager.getDatabase(DatabaseConfig.class).getTransactionManager().getSaveQueue()
                     .addAll(discoveries);
    }

    /**
     * Failures in replacing discovery records are dropped without logging.
     */
    private static void ignoreError(Throwable throwable) throws Exception {
    }

    /**
     * Requests page 1 with up to 1000 store activities for the place's store. On failure the
     * stream completes with no items instead of emitting an error.
     */
    private Observable<ItemActivityListResponse> fetchNearbyPlaces() {
        return apiService.getStoreActivity(SessionManager.getInstance().getPlaceServiceStoreId()
                , 1, 1000)
                .onErrorResumeNext(error -> {
                    return HomeFragment.emptyOnErrorPlaces(error);
                });
    }

    private static ObservableSource emptyOnErrorPlaces(Throwable throwable) throws Exception {
        return Observable.empty();
    }

    /**
     * Uses the current service store id, not the place service store id used by loadProducts, and
     * requests page 1 with up to 50 scenes. Errors become an empty stream.
     */
    private Observable<SceneListResponse> fetchProductGroups() {
        String storeId = SessionManager.getInstance().getCurrentServiceStoreId();
        return apiService.getScenes(storeId,1, 50)
                .onErrorResumeNext(error -> {
                    return HomeFragment.emptyOnErrorGroups(error);
                });
    }

    private static ObservableSource emptyOnErrorGroups(Throwable throwable) throws Exception {
        return Observable.empty();
    }

    /**
     * When there are no groups, the placeholder 1 is emitted so that the flatMap still runs and
     * the recommended categories are loaded. It builds one page per group, then one per
     * recommended category. On the main thread the first page is replaced by a recommendation page
     * that carries that page's product group. With groups A and B and category C the list becomes
     * [A, B, C] and then [rec(A), B, C]. With nothing at all, get(0) throws, the error consumer
     * drops it, and no page data is set.
     */
    private void loadHomePage(List<ProductGroup> productGroups) {
        Observable<?> observable;
        if (productGroups != null && productGroups.size() > 0) {
            observable = Observable.just(productGroups);
        } else {
            observable = Observable.just(1);
        }
        // Moves the database query below off the main thread before the results return to it.
        observable.observeOn(Schedulers.io())
                .flatMap(new Function<Object, ObservableSource<List<HomePageData>>>() {
                    @Override
                    public ObservableSource<List<HomePageData>> apply(Object o) throws
                            Exception {
                        List<HomePageData> datas = new ArrayList<>();
                        if (o instanceof List) {
                            for (ProductGroup productGroup : (List<ProductGroup>) o) {
                                datas.add(new HomePageData(productGroup));
                            }
                        }
                        // An empty property array selects all columns; only categories with
                        // isCommend set to true become pages.
                        List<Categories> categories = SQLite.select(
                                new com.raizlabs.android.dbflow.sql.language.property.IProperty[0]).from(
                                Categories.class)
                                .where(new SQLOperator[]{Categories_Table.isCommend.eq(true)})
                                .queryList();
                        for (Categories category : categories) {
                            datas.add(new HomePageData(category));
                        }
                        return Observable.just(datas);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HomePageData>>() {
                    @Override
                    public void accept(List<HomePageData> datas) throws Exception {
                        HomePageData homeData = new HomePageData("推 荐");
                        homeData.setProductGroup(datas.get(0).getProductGroup());
                        datas.remove(0);
                        datas.add(0, homeData);
                        if (viewDelegate != null) {
                            viewDelegate.setPageData(datas);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    private ArrayList<Place> nearbyPlaces;

    /**
     * An index equal to the list size is the trailing extra entry added in showChangePlaceDialog,
     * and it opens the place picker; any lower index switches to that nearby place.
     */
    @Override
    public void onAddressSelected(int index) {
        if (nearbyPlaces != null && nearbyPlaces.size() > 0) {
            if (index == nearbyPlaces.size()) {
                SelectPlaceActivity.launch(getActivity(), SelectPlaceActivity.class);
            } else if (nearbyPlaces != null) {
                changePlace(nearbyPlaces.get(index));
            }
        }
    }

    /**
     * Nothing happens when the chosen place has the same id as the session place. Unlike the
     * nearest-place switch, no refresh event is posted here.
     */
    public void changePlace(Place place) {
        if (!SessionManager.getInstance().getPlace().getId().equals(place.getId())) {
            SessionManager.getInstance().savePlace(place);
            if (viewDelegate != null) {
                viewDelegate.setPlaceName(place);
            }
        }
    }

    /**
     * After the base class has handled the login, a refresh event is posted to the bus.
     */
    @Override
    protected void onLoginSuccess(LoginSuccessEvent loginSuccessEvent) {
        super.onLoginSuccess(loginSuccessEvent);
        postRefreshEvent();
    }

    /**
     * Only scroll state changes affect the side ad; offsets are ignored.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

}
