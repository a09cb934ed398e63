/*
 * Gets a single Baidu location fix, then asks the server for the place at those coordinates,
 * reporting each stage as a BaiduLocationEvent on RxRelayBus. startLocating posts START_LOCATE and
 * starts a new client. The first callback stops the client and either requests the place or posts
 * CANNOT_GET_USER_LOCATION_BASE_XY. requestPlaceByCoordinate turns the server reply into a success
 * event carrying the Place, UNSUPPORT_COMMUNITY, or the cannot-locate event.
 */
package com.prinevo.customer.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.prinevo.adk.bean.HttpDataResponse;
import com.prinevo.adk.http.SchedulersCompat;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.api.CustomerApiHolder;
import com.prinevo.customer.bean.basedata.Place;
import com.prinevo.customer.bean.bus_event.BaiduLocationEvent;
import com.prinevo.customer.global.App;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * @description: 百度地图定位工具类
 */

public class BaiduLocationTask {
    private String logTag = "BaiduLocateTask";

    /**
     * Replaced on every startLocating call. Both the receiver and the response handler stop
     * whichever client is current.
     */
    private LocationClient locationClient;

    public void startLocating() {
        // A new client per call; this line does not stop the previous one.
        locationClient = new LocationClient(App.getInstance());
        LocationReceiver receiver = new LocationReceiver();

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Asks for coordinates in Baidu's bd09ll system, and they are passed unchanged to the
        // place query.
        option.setCoorType("bd09ll");

        LogUtils.error("locationMode: " + option.getLocationMode());

        locationClient.setLocOption(option);
        locationClient.registerLocationListener(receiver);

        // 开始定位
        RxRelayBus.post(new BaiduLocationEvent(BaiduLocationEvent.START_LOCATE, null));
        locationClient.start();
    }

    private class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (locationClient != null) {
                // Stopping on the first callback turns continuous locating into a single fix.
                locationClient.stop();
            }
            if (MapUtils.isLocationValid(bdLocation)) {
                double latitude = bdLocation.getLatitude();
                double longitude = bdLocation.getLongitude();
                LogUtils.verbose(logTag, "纬度：" + latitude);
                LogUtils.verbose(logTag, "经度:" + longitude);
                requestPlaceByCoordinate(latitude, longitude);
            } else {
                LogUtils.error(logTag, "百度地定位没有获取到坐标");
                RxRelayBus.post(new BaiduLocationEvent(BaiduLocationEvent.CANNOT_GET_USER_LOCATION_BASE_XY, null));
            }
        }
    }

    /**
     * Public, so callers with known coordinates can skip the locating step. It also stops the
     * client, in case locating is still running.
     */
    public void requestPlaceByCoordinate(double latitude, double longitude) {
        CustomerApiHolder.getApi()
                .getPlaces(latitude, longitude, false)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<HttpDataResponse<Place>>() {
                    @Override
                    public void accept(@NonNull HttpDataResponse<Place> httpDataResponse) throws Exception {
                        if (locationClient != null) {
                            locationClient.stop();
                        }
                        // A null response posts nothing. Error code 0 posts success, 300001 posts
                        // UNSUPPORT_COMMUNITY, and any other code or a network error posts the
                        // cannot-locate event.
                        if (httpDataResponse != null) {
                            if (httpDataResponse.getErrCode() == 0) {
                                Place place = httpDataResponse.getData();
                                RxRelayBus.post(new BaiduLocationEvent(BaiduLocationEvent.LOCATE_COMMUNITY_SUCCESS, place));
                            } else if (httpDataResponse.getErrCode() == 300001) {
                                RxRelayBus.post(new BaiduLocationEvent(BaiduLocationEvent.UNSUPPORT_COMMUNITY, null));
                            } else {
                                RxRelayBus.post(new BaiduLocationEvent(BaiduLocationEvent.CANNOT_GET_USER_LOCATION_BASE_XY, null));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        RxRelayBus.post(new BaiduLocationEvent(BaiduLocationEvent.CANNOT_GET_USER_LOCATION_BASE_XY, null));
                    }
                });
    }
}
