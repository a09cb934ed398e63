/*
 * Lets the user pick a delivery place by searching by name, by their located position or by
 * dragging the map, and returns the chosen place to the caller. A one-shot location fix centres
 * the map, and the map centre is then reverse-geocoded to fill the nearby-places list. Typed text
 * goes through a debounced switchMap stream, and the IME search key, into a name search. Name
 * results fill a keyword list that showPlaces pads with blank placeholders up to ten rows. Tapping
 * any row with a non-empty id ends the activity with RESULT_PLACE_SELECTED and the place under
 * SELECT_PLACE_EXTRA. bindEventListener must build the adapters before the search stream and
 * location callbacks that use them start.
 */
package com.prinevo.customer.activity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.customer.R;
import com.prinevo.customer.adapter.PlaceAdapter;
import com.prinevo.customer.adapter.PlaceSearchAdapter;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.basedata.Place;
import com.prinevo.customer.delegate.SearchMyLocationOnMapActivityViewDelegate;
import com.prinevo.customer.util.InputMethodUtils;
import com.prinevo.customer.util.LogUtils;
import com.prinevo.customer.util.MapUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 搜索地址、定位、定位信息展示
 */

public class SearchMyLocationOnMapActivity extends BaseActivityPresenter<SearchMyLocationOnMapActivityViewDelegate> {

    /**
     * 选中地点后返回的结果码。
     */
    public static final int RESULT_PLACE_SELECTED = 1;
    /**
     * Extra:选中的Place。
     */
    public static final String SELECT_PLACE_EXTRA = "select_place";

    /**
     * Created in initLocation, stopped after each fix, restarted by the locate button, and
     * released and set to null in onDestroy.
     */
    private LocationClient locationClient;
    private BDLocationListener locationListener;
    private PlaceAdapter placeAdapter;
    /**
     * Fed by reverse geocoding of the map centre. The empty view set in setupLists appears when
     * that returns no places.
     */
    private PlaceSearchAdapter nearbyPlaceAdapter;

    public static final int REQUEST_PLACE_SELECT = 1;

    /**
     * Ten references to the same placeholder Place. showPlaces uses them both as the empty-state
     * list and as padding.
     */
    private ArrayList<Place> defaultPlaces;

    @Override
    protected Class<SearchMyLocationOnMapActivityViewDelegate> getDelegateClass() {
        return SearchMyLocationOnMapActivityViewDelegate.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //在super.onCreate之前初始化百度地图SDK
        SDKInitializer.initialize(getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MapView mView = (MapView) viewDelegate.get(R.id.mv_location_map);
        mView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MapView mView = (MapView) viewDelegate.get(R.id.mv_location_map);
        mView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered before stop(). The field is then set to null, so
        // onLocationReceived's null check skips stop() for a fix that arrives late.
        super.onDestroy();
        if (locationClient != null) {
            if (locationListener != null) {
                locationClient.unRegisterLocationListener(locationListener);
            }
            locationClient.stop();
            locationClient = null;
        }
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        // Order matters: setupLists creates placeAdapter and nearbyPlaceAdapter, which the search
        // stream and the location and map callbacks started next already use.
        setupLists();
        setupSearchInput();
        initLocation();

        final EditText searchInput = viewDelegate.getSearchEditText();
        //设置回车键搜索
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = searchInput.getText().toString();
                    // An empty query returns false, so the IME action is not consumed and nothing
                    // is searched.
                    if (!TextUtils.isEmpty(query)) {
                        searchPlaces(query);
                        return true;
                    }
                }
                return false;
            }
        });

        viewDelegate.getClearSearchView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires the text-change stream, which shows the default
                // list again after the debounce.
                viewDelegate.clearSearchText();
                showPlaces(null);
            }
        });
    }

    private void searchPlaces(String query) {
        // Always the first page, with up to thirty places. The stream in setupSearchInput uses the
        // same size.
        final int page = 1;
        final int pageSize = 30;
        apiService.searchPlacesByName(query, page, pageSize)
                .compose(RxHttpUtil.<HttpDataListResponse<Place>>applyUnitaryTransformer(this))
                .subscribe(new Consumer<HttpDataListResponse<Place>>() {
                    @Override
                    public void accept(HttpDataListResponse<Place> response) throws Exception {
                        handleSearchResponse(response);
                    }

                    private void handleSearchResponse(HttpDataListResponse<Place> response) throws Exception {
                        // Results replace the keyword list only when errCode is 0. Any other
                        // response leaves the list unchanged.
                        if (response != null && response.getErrCode() == 0) {
                            List<Place> list = response.getDataList();
                            showPlaces(list);
                        }
                    }
                }, new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        handleSearchError(response);
                    }

                    private void handleSearchError(Object throwable) throws Exception {
                    }
                });
    }

    private void setupSearchInput() {
        final TextView searchInput = (TextView) viewDelegate.get(R.id.et_search);
        RxTextView.textChanges(searchInput)
                .debounce(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object charSequence) throws Exception {
                        //有空字字符不查询
                        boolean hasQuery = charSequence.toString().trim().length() > 0;
                        if (!hasQuery) {
                            showPlaces(null);
                        }
                        viewDelegate.setClearSearchVisible(hasQuery);
                        return true;
                    }
                })
                .observeOn(Schedulers.io())
                .switchMap(new Function<Object, ObservableSource<HttpDataListResponse<Place>>>() {
                    @Override
                    public ObservableSource<HttpDataListResponse<Place>> apply(Object charSequence) throws Exception {
                        String query = charSequence.toString();
                        if (query.trim().length() == 0) {
                            return Observable.<HttpDataListResponse<Place>>empty();
                        }
                        final int page = 1;
                        final int pageSize = 30;
                        // onErrorResumeNext keeps the stream alive after a failed request, so
                        // later typing still searches.
                        return apiService.searchPlacesByName(query, page, pageSize)
                                .onErrorResumeNext(Observable.<HttpDataListResponse<Place>>empty());
                    }
                })
                .compose(RxHttpUtil.<HttpDataListResponse<Place>>applyActivityTransformer(this))
                .subscribe(new Consumer<HttpDataListResponse<Place>>() {
                    @Override
                    public void accept(HttpDataListResponse<Place> response) throws Exception {
                        handleSearchResponse(response);
                    }

                    private void handleSearchResponse(HttpDataListResponse<Place> response) throws Exception {
                        if (response != null && response.getErrCode() == 0) {
                            List<Place> list = response.getDataList();
                            showPlaces(list);
                        }
                    }
                }, new Consumer<Object>() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleSearchError(throwable);
                    }

                    private void handleSearchError(Object error) throws Exception {
                        if (error != null) {
                            ((Throwable) error).printStackTrace();
                        }
                    }
                });
    }

    private void setupLists() {
        //默认列表数据
        Place defaultSelector = new Place();
        // The placeholder gets only a blank name, which keeps the padded rows empty on screen. The
        // click handlers below skip any row whose id is empty.
        defaultSelector.setName("     ");
        defaultPlaces = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            defaultPlaces.add(defaultSelector);
        }
        placeAdapter = new PlaceAdapter(defaultPlaces);
        viewDelegate.setKeyWordAdapter(placeAdapter);
        // Starts with no data; reverseGeocode fills it once a location or map position is known.
        nearbyPlaceAdapter = new PlaceSearchAdapter(null);
        //附近无服务门店时的提示
        nearbyPlaceAdapter.setEmptyView(viewDelegate.createEmptyView());
        viewDelegate.setSearchResultAdapter(nearbyPlaceAdapter);
        //点击搜索结果中的地址
        RecyclerView rvSearchResult = (RecyclerView) viewDelegate.get(R.id.rv_search_result);
        rvSearchResult.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both lists treat a row as chosen only when its id is non-empty.
                Place place = (Place) adapter.getItem(position);
                if (!TextUtils.isEmpty(place.getId())) {
                    finishWithPlace(place); // select a place item
                }
            }
        });
        //点击关键字列表中的地址
        RecyclerView rvHotRecommend = (RecyclerView) viewDelegate.get(R.id.rv_key_word);
        rvHotRecommend.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Place place = (Place) adapter.getItem(position);
                if (!TextUtils.isEmpty(place.getId())) {
                    finishWithPlace(place); // select a place item
                }
            }
        });
    }

    private void finishWithPlace(Place place) {
        Intent i = new Intent();
        // The cast requires Place to be Serializable; otherwise it throws ClassCastException here.
        i.putExtra(SELECT_PLACE_EXTRA, (Serializable) place);
        setResult(RESULT_PLACE_SELECTED, i);
        InputMethodUtils.hideKeyboard(this);
        finish();
    }

    private void initLocation() {
        locationClient = new LocationClient(this);
        // The callback only forwards to onLocationReceived, which stops the client after the first
        // fix.
        locationListener = new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                onLocationReceived(location);
            }

        };
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        // GPS is enabled and the coordinate type is given to the SDK; the mode is only logged.
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        LogUtils.error("locationMode: " + option.getLocationMode());
        locationClient.setLocOption(option);
        locationClient.start();

        viewDelegate.getBaiduMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                //do nothing
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                //do nothing
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                viewDelegate.clearSearchText();
                reverseGeocode(mapStatus.target.latitude, mapStatus.target.longitude);
                viewDelegate.startLocatingAnimation();
            }
        });
    }

    private void reverseGeocode(double latitude, double longitude) {
        // The service takes longitude first, unlike this method's parameters.
        apiService.searchPlaces(longitude, latitude)
                .compose(RxHttpUtil.<HttpDataListResponse<Place>>applyUnitaryTransformer(this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Object>() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleReverseGeocodeError(throwable);
                    }

                    private void handleReverseGeocodeError(Object t) throws Exception {
                        viewDelegate.showSearchResultList();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new NormalSubscriber<HttpDataListResponse<Place>>(this) {
                    @Override
                    public void onNextResult(HttpDataListResponse<Place> responseResult) {
                        HttpDataListResponse<Place> response = responseResult;
                        handleReverseGeocodeResult(response);
                    }

                    @Override
                    public boolean onNextError(HttpDataListResponse<Place> responseResult) {
                        HttpDataListResponse<Place> response = responseResult;
                        return handleReverseGeocodeFailure(response);
                    }

                    // The same list goes to the adapter and to the delegate.
                    private void handleReverseGeocodeResult(HttpDataListResponse<Place> response) {
                        viewDelegate.showSearchResultList();
                        List<Place> list = response.getDataList();
                        nearbyPlaceAdapter.setNewData(list);
                        viewDelegate.showPlaces(list);
                    }

                    private boolean handleReverseGeocodeFailure(HttpDataListResponse<Place> response) {
                        viewDelegate.showSearchResultList();
                        // Switches the view first, then leaves the handling of the failed response
                        // to the default handler.
                        return super.onNextError(response);
                    }
                });
    }

    /**
     * 结果不足10条时用默认数据补齐。
     */
    private void showPlaces(List<Place> places) {
        if (places == null || places.size() <= 0) {
            //显示默认列表
            placeAdapter.setNewData(defaultPlaces);
        } else {
            int size = places.size();
            if (size < 10) {
                for (int i = 0; i < 10 - size; i++) {
                    places.add(defaultPlaces.get(i));
                }
            }
            //显示数据
            placeAdapter.setNewData(places);
        }
    }

    /**
     * Stopping the client first makes each start() give a single fix; the locate button starts it
     * again.
     */
    public void onLocationReceived(BDLocation location) {
        if (locationClient != null) {
            locationClient.stop();
        }
        // A fix that arrives while the activity is closing is ignored and does not touch the
        // views.
        if (isFinishing()) {
            return;
        }
        //定位无效时使用默认坐标
        if (!MapUtils.isLocationValid(location)) {
            location.setLongitude(119.272438);
            location.setLatitude(26.055142);
        }
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();
        viewDelegate.showMyLocation(locData);
        // Nearby places for the fix are loaded straight away, without waiting for a map-status
        // change.
        reverseGeocode(location.getLatitude(), location.getLongitude());
    }


    @OnClick({R.id.tv_cancel, R.id.ll_input_address_fake, R.id.btn_start_location, R.id.tv_check_deliver_map})
    public void onViewClick(View v) {
        // The cancel and fake-input cases toggle the address input layout. The locate case
        // restarts location for a new fix. The last case opens the delivery-scope web page.
        switch (v.getId()) {
            case R.id.tv_cancel:
                viewDelegate.hideInputAddressLayout();
                break;
            case R.id.ll_input_address_fake:
                viewDelegate.showInputAddressLayout();
                break;
            case R.id.btn_start_location:
                locationClient.start();
                break;
            case R.id.tv_check_deliver_map:
                DeliverScopeWebActivity.launch(SearchMyLocationOnMapActivity.this, DeliverScopeWebActivity.class);
                break;
        }
    }

}
