/*
 * Runs the map-based address search screen: it binds the map, the keyword list, the search result
 * list and two address input bars, and hands the map and input widgets to the caller through
 * getters. initWidget must run first, because it creates the map handle, the marker icon and the
 * animator sets that the other methods use. Place markers are tracked in placeMarkers, so each
 * showPlaces call removes the previous set before adding new ones. Showing or hiding the real
 * input bar scales and fades the keyword list, and this object's animator callbacks switch that
 * list's visibility at the start or end of the animation.
 */
package com.prinevo.customer.delegate;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.basedata.Place;
import com.prinevo.customer.global.GuideManager;
import com.prinevo.customer.util.InputMethodUtils;
import com.prinevo.customer.util.LogUtils;
import com.prinevo.customer.util.UiUtils;
import android.support.v7.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchMyLocationOnMapActivityViewDelegate extends BaseViewDelegate implements Animator.AnimatorListener {
    @BindView(R.id.mv_location_map)
    MapView mMapView;
    @BindView(R.id.rv_key_word)
    RecyclerView mRv_key_word;
    @BindView(R.id.ll_locating_layout)
    LinearLayout mLlLocatingLayout;
    @BindView(R.id.rv_search_result)
    RecyclerView mRv_search_result;
    @BindView(R.id.iv_location_ball)
    ImageView mIv_location_ball;
    @BindView(R.id.et_search)
    EditText mEt_search;
    @BindView(R.id.iv_clear_search)
    View mIvClearSearch;
    @BindView(R.id.ll_input_address_fake)
    LinearLayout mLl_input_address_fake;
    @BindView(R.id.ll_input_address_real)
    LinearLayout mLl_input_address_real;
    /**
     * Map handle taken from mMapView in initMap; it is null until initWidget has run, so
     * getBaiduMap and every map method depend on that call.
     */
    private BaiduMap mBaiduMap;
    /**
     * Icon shared by every place marker; loaded once in initMap and recycled in destroy.
     */
    private BitmapDescriptor mMarkerIcon;
    /**
     * Current my-location marker; showMyLocation removes it before adding a new one, so that
     * method leaves at most one on the map.
     */
    private Overlay mMyLocationOverlay;
    /**
     * Info window label, created on the first marker click and reused for later clicks.
     */
    private TextView mPopupView;
    private Animation mLocatingAnimation;
    /**
     * Both animator sets report to this object, and onAnimationStart and onAnimationEnd tell them
     * apart by identity.
     */
    private AnimatorSet mShowAnimator;
    private AnimatorSet mHideAnimator;

    /**
     * Markers added by addMarkers, kept so clearPlaceMarkers removes exactly those and leaves the
     * my-location marker in place.
     */
    private List<Marker> placeMarkers = new ArrayList<>();

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(R.string.select_address);
        // Loaded here and played on the location ball by startLocatingAnimation.
        mLocatingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_location_ball_trans);

        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_search_gray);
        // Bounds must be set for setCompoundDrawables to draw the icon; here it is a 15dp square
        // at the left of the search box.
        drawable.setBounds(0, 0, UiUtils.dp2px(15), UiUtils.dp2px(15));
        mEt_search.setCompoundDrawables(drawable, null, null, null);
        mRv_search_result.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Orientation 1 is the vertical value, so dividers go between the rows of the result list.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), 1);
        dividerItemDecoration.setDrawable(UiUtils.getDrawable(R.drawable.divider));
        mRv_search_result.addItemDecoration(dividerItemDecoration);

        // The screen starts with the tap-only fake bar shown and the real input bar hidden but
        // still holding its space, with the keyboard closed until showInputAddressLayout runs.
        mLl_input_address_fake.setVisibility(View.VISIBLE);
        mLl_input_address_real.setVisibility(View.INVISIBLE);
        InputMethodUtils.hideKeyboard(getActivity());
        mRv_key_word.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration2 = new DividerItemDecoration(getActivity(), 1);
        dividerItemDecoration2.setDrawable(UiUtils.getDrawable(R.drawable.divider));
        mRv_key_word.addItemDecoration(dividerItemDecoration2);

        // The locating panel stays up and the result list stays gone until showSearchResultList
        // swaps them.
        mLlLocatingLayout.setVisibility(View.VISIBLE);
        TextView tv_hint = (TextView) mLlLocatingLayout.findViewById(R.id.tv_hint);
        tv_hint.setText("努力定位中...");
        mRv_search_result.setVisibility(View.GONE);
        initMap();
        showGuide();
        initAnimators();
    }

    public void showGuide() {
        // Anchors the map guide image on the fake input bar, identified by the given key string.
        GuideManager.getInstance().showGuideOnLayout(getActivity(), mLl_input_address_fake, R.drawable.guide_map, "key_guide_map", "1000", null);
    }

    private void initAnimators() {
        mShowAnimator = new AnimatorSet();
        // The height logged here is not used for the pivot; the pivot is read again from the
        // measured height each time the list is shown or hidden.
        LogUtils.error("mRv_key_word.getMeasuredHeight()：" + mRv_key_word.getMeasuredHeight());
        // The show set scales the keyword list vertically from 0 to 1 while fading it in, both
        // over 500 ms.
        ObjectAnimator scale = ObjectAnimator.ofFloat(mRv_key_word, "scaleY", 0.0f, 1.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mRv_key_word, "alpha", 0.0f, 1.0f);
        mShowAnimator.addListener(this);
        mShowAnimator.playTogether(scale, alpha);
        mShowAnimator.setDuration(500);

        mHideAnimator = new AnimatorSet();
        // The hide set is the exact reverse, 1 to 0 on both properties over the same 500 ms.
        ObjectAnimator scale2 = ObjectAnimator.ofFloat(mRv_key_word, "scaleY", 1.0f, 0.0f);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(mRv_key_word, "alpha",  1.0f, 0.0f);
        mHideAnimator.addListener(this);
        mHideAnimator.playTogether(scale2, alpha2);
        mHideAnimator.setDuration(500);
    }

    private void initMap() {
        mMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.location_marker);
        // 地图初始化
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        mBaiduMap = mMapView.getMap();
        // 普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        UiSettings mUiSettings = mBaiduMap.getUiSettings();
        //设置禁用旋转手势
        mUiSettings.setRotateGesturesEnabled(false);
        //设置禁用俯视手势
        mUiSettings.setOverlookingGesturesEnabled(false);
        // Any touch on the map takes focus and the cursor away from the search box and closes the
        // keyboard, ending text entry.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                mEt_search.clearFocus();
                mEt_search.setCursorVisible(false);
                InputMethodUtils.hideKeyboard(getActivity());
            }
        });
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The label view is built once and reused, so only its text changes between
                // clicks.
                if (mPopupView == null) {
                    mPopupView = new TextView(getActivity());
                    mPopupView.setGravity(Gravity.CENTER);
                    mPopupView.setBackgroundResource(R.drawable.popup);
                    mPopupView.setTextColor(Color.BLACK);
                    mPopupView.setPadding(5, 5, 5, 5);
                }
                // A marker with no title opens no info window; the my-location marker gets no
                // title here, so clicking it shows nothing.
                if(!TextUtils.isEmpty(marker.getTitle())) {
                    mPopupView.setText(marker.getTitle());
                    // The window sits at the marker's position, with -55 passed to InfoWindow as
                    // the y offset.
                    InfoWindow infoWindow = new InfoWindow(mPopupView, marker.getPosition(), -55);
                    mBaiduMap.showInfoWindow(infoWindow);
                }
                return false;
            }
        });
    }

    /**
     * Returns null before initWidget has run.
     */
    public BaiduMap getBaiduMap() {
        return mBaiduMap;
    }

    public void startLocatingAnimation() {
        mIv_location_ball.startAnimation(mLocatingAnimation);
    }

    public void setKeyWordAdapter(com.chad.library.adapter.base.BaseQuickAdapter<Place, com.chad.library.adapter.base.BaseViewHolder> adapter) {
        mRv_key_word.setAdapter(adapter);
    }

    public void clearSearchText() {
        mEt_search.setText("");
    }

    public void setSearchResultAdapter(com.chad.library.adapter.base.BaseQuickAdapter<Place, com.chad.library.adapter.base.BaseViewHolder> adapter) {
        mRv_search_result.setAdapter(adapter);
    }

    public View createEmptyView() {
        // Inflated with the result list's parent for layout params but not attached; the view is
        // returned for the caller to place.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_search_places, (ViewGroup) mRv_search_result.getParent(), false);
        TextView tv_hint = (TextView) emptyView.findViewById(R.id.tv_hint);
        tv_hint.setText(R.string.no_service_store_hint);
        return emptyView;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_search_my_location_on_map;
    }

    /**
     * 在地图上显示我的位置
     */
    public void showMyLocation(MyLocationData myLocationData) {
        mBaiduMap.setMyLocationData(myLocationData);
        // 地图中心略向北偏移，使定位点显示在偏下的位置
        LatLng updatePoint = new LatLng(myLocationData.latitude + 0.0015,
                myLocationData.longitude);
        // For a fix at latitude 39.9000 the camera animates to 39.9015 at zoom 16, while the
        // marker added below stays at 39.9000.
        MapStatus.Builder statusBuilder = new MapStatus.Builder();
        statusBuilder.target(updatePoint).zoom(16.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(statusBuilder.build()));

        // Removing the previous location marker keeps repeated fixes from stacking markers.
        if (mMyLocationOverlay != null) {
            mMyLocationOverlay.remove();
        }
        LatLng myLatLng = new LatLng(myLocationData.latitude, myLocationData.longitude);
        // A fresh descriptor is loaded on each call and recycled once addOverlay has taken it; the
        // null check guards only the recycle call.
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location);
        MarkerOptions options = new MarkerOptions().position(myLatLng).animateType(MarkerOptions.MarkerAnimateType.grow).icon(descriptor);
        mMyLocationOverlay = mBaiduMap.addOverlay(options);
        if (descriptor != null) {
            descriptor.recycle();
        }
    }


    /**
     * Replaces all place markers: the old set is cleared on every call, and new markers are added
     * only for a non-null, non-empty list, so null or empty input just removes the places from the
     * map.
     */
    public void showPlaces(List<Place> places) {
        if (places != null && places.size() > 0) {
            clearPlaceMarkers();
            addMarkers(places);
        } else {
            clearPlaceMarkers();
        }
    }

    /**
     * Adds markers without clearing the existing ones; null or empty input is ignored.
     */
    private void appendPlaceMarkers(List<Place> places) {
        if (places == null || places.size() <= 0) {
            return;
        }
        addMarkers(places);
    }


    private void addMarkers(List<Place> places) {
        for (Place place : places) {
            // Place supplies latitude through getLatY and longitude through getLngX, the order
            // LatLng expects.
            LatLng latLng = new LatLng(place.getLatY(), place.getLngX());
            MarkerOptions options = new MarkerOptions().position(latLng).animateType(MarkerOptions.MarkerAnimateType.grow).icon(mMarkerIcon);
            // The cast relies on addOverlay returning a Marker for MarkerOptions; the title set
            // below is the text the click listener shows.
            Marker marker = (Marker) mBaiduMap.addOverlay(options);
            marker.setPerspective(true);
            marker.setTitle(place.getName());
            placeMarkers.add(marker);
        }
    }

    /**
     * The list is cleared after removal so a later call does not try to remove the same markers
     * again.
     */
    private void clearPlaceMarkers() {
        for (Marker marker : placeMarkers) {
            marker.remove();
        }
        placeMarkers.clear();
    }

    public void showInputAddressLayout() { //show Input address real layout
        mLl_input_address_fake.setVisibility(View.INVISIBLE);
        mLl_input_address_real.setVisibility(View.VISIBLE);
        // A pivot at the bottom edge makes the list grow upward from, and shrink back toward, its
        // bottom; it is re-read on each call because the height is known only after layout.
        mRv_key_word.setPivotY(mRv_key_word.getMeasuredHeight());
        mShowAnimator.start();
        // Focus, cursor and keyboard come right after the animation starts, so typing can begin at
        // once.
        mEt_search.requestFocus();
        mEt_search.setCursorVisible(true);
        InputMethodUtils.showKeyboard(getActivity(), mEt_search);
    }

    public void hideInputAddressLayout() { //hide input address real layout
        mLl_input_address_fake.setVisibility(View.VISIBLE);
        mLl_input_address_real.setVisibility(View.INVISIBLE);
        // Unlike showing, focus and cursor are left as they are; only the keyboard is closed.
        InputMethodUtils.hideKeyboard(getActivity());
        mRv_key_word.setPivotY(mRv_key_word.getMeasuredHeight());
        mHideAnimator.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The list becomes visible when the show set starts so the scale-in can be seen; the hide
        // set leaves it visible until that set ends.
        if (animation == mShowAnimator) {
            mRv_key_word.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Hiding after the fade-out stops the list from taking touches; the null check covers the
        // field once unbind has cleared it.
        if (animation == mHideAnimator) {
            if (mRv_key_word != null) {
                mRv_key_word.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }


    @Override
    public void destroy() {
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // Order matters here: overlays are cleared and the map view destroyed before mMapView is
        // set to null, and the shared marker icon is recycled before the base class teardown.
        mBaiduMap.clear();
        mMapView.onDestroy();
        mMapView = null;
        if (mMarkerIcon != null) {
            mMarkerIcon.recycle();
            mMarkerIcon = null;
        }
        super.destroy();
    }

    public void showSearchResultList() {
        // Swaps the locating panel for the results list; only initWidget makes the reverse swap.
        mLlLocatingLayout.setVisibility(View.GONE);
        mRv_search_result.setVisibility(View.VISIBLE);
    }

    public EditText getSearchEditText() {
        return mEt_search;
    }

    public View getClearSearchView() {
        return mIvClearSearch;
    }

    public void setClearSearchVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the clear button's space, so the search box does not
        // change size.
        mIvClearSearch.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
