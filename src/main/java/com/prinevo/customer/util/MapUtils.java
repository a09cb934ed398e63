/*
 * Baidu map helpers: centering a map view, building a LatLng from an order's receiver, judging
 * whether a BDLocation carries usable coordinates, and measuring distance between points.
 * moveMapTo uses the screen sizes from AppUtils to choose the screen point where the target lands.
 */
package com.prinevo.customer.util;

import android.graphics.Point;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.CoordUtil;
import com.baidu.mapapi.model.LatLng;
import com.prinevo.adk.util.ToastUtil;
import com.prinevo.customer.bean.order.Order;

public class MapUtils {

    /**
     * 移动地图到指定点上
     *
     * @param latitude
     * @param longitude
     * @param showLocationMarker 是否允许手势操作，并以两点中心为地图中心
     * @param overlay            路线覆盖物图层
     * @param storeLatLng        门店位置
     */
    public static void moveMapTo(TextureMapView mapView, double latitude, double longitude, boolean showLocationMarker,
                                 com.prinevo.customer.view.map.WalkingRouteOverlay overlay, LatLng storeLatLng) {
        BaiduMap baiduMap = mapView.getMap();
        LatLng targetLatLng;
        // The flag both enables gestures and selects the mode. When true, the map centers on the
        // midpoint (or the current point) at the screen center and keeps its zoom. When false,
        // gestures are off, zoom is 16, and the point sits high on the screen.
        baiduMap.getUiSettings().setAllGesturesEnabled(showLocationMarker);
        Point point = new Point();
        if (showLocationMarker) {
            if (overlay != null) {
                overlay.clear();
            }
            //地图中心位置将在当前位置和门店的正中央
            if (storeLatLng != null) {
                // A plain average of the degrees. Example: latitudes 30.0 and 30.2 give 30.1.
                double middleLatitude = (latitude + storeLatLng.latitude) / 2;
                double middleLongitude = (longitude + storeLatLng.longitude) / 2;
                targetLatLng = new LatLng(middleLatitude, middleLongitude);
            } else {
                //没有门店位置，则只显示当前位置
                targetLatLng = new LatLng(latitude, longitude);
            }
            point.x = AppUtils.getScreenWidth() / 2;
            point.y = AppUtils.getScreenHeight() / 2;
        } else {
            //显示点的位置在上面的太少，下面的太多的情况，取屏幕中间上部的位置
            targetLatLng = new LatLng(latitude, longitude);
            point.x = AppUtils.getScreenWidth() / 2;
            // Places the point at 22.5% of the screen height from the top. Example: 1920 px high
            // gives y = 1920 * 0.45 * 0.5 = 432.
            point.y = (int) (AppUtils.getScreenHeight() * 0.45 * 0.5);
        }

        MapStatus.Builder builder = new MapStatus.Builder().target(targetLatLng).targetScreen(point);
        if (!showLocationMarker) {
            builder.zoom(16f);
        }
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    public static LatLng getReceiverLatLng(Order order) {
        // The receiver stores longitude as x and latitude as y, while LatLng takes latitude first.
        if (order != null && order.getReceiver() != null) {
            double longitude = order.getReceiver().getLng_x();
            double latitude = order.getReceiver().getLat_y();
            return new LatLng(latitude, longitude);
        }
        return null;
    }

    public static LatLng getReceiverPosition(Order order) {
        // Builds the same LatLng as getReceiverLatLng from the receiver's x and y.
        if (order != null && order.getReceiver() != null) {
            double longitude = order.getReceiver().getLng_x();
            double latitude = order.getReceiver().getLat_y();
            return new LatLng(latitude, longitude);
        }
        return null;
    }

    public static boolean isLocationValid(BDLocation location) {
        // A fix is invalid when it is null, has one of the listed codes, or has a code from 500
        // through 700. Every other code is accepted.
        if (location == null) {
            return false;
        }
        // Code 167 also shows a toast about the location permission before returning false.
        if (location.getLocType() == 167) {
            ToastUtil.show("定位失败，请您检查是否禁用获取位置信息权限");
            return false;
        }
        // 没有定位到坐标
        int locType = location.getLocType();
        LogUtils.info("LocationUtils", "百度尝试获取位置，返回码为：" + locType);
        int[] invalidCodes = new int[]{62, 63, 162, 163, 164, 165, 166, 167};
        boolean isValid = true;
        for (int invalidCode : invalidCodes) {
            if (locType == invalidCode) {
                isValid = false;
                break;
            }
        }
        if (isValid) {
            // The bounds cover 500 through 700 inclusive. Example: code 505 returns false, and
            // code 61 returns true.
            for (int code = 500; code < 701; code++)
                if (locType == code) {
                    return false;
                }
        }
        return isValid;
    }

    //计算两点间的距离
    public static double getDistanceMeters(LatLng point1, LatLng point2) {
        // Projects both points into Baidu's internal planar points and measures between them. -1
        // signals a null input or a failed projection, so callers must test for a negative result.
        if (point1 != null && point2 != null) {
            com.baidu.mapapi.model.inner.Point pt1 = CoordUtil.ll2point(point1);
            com.baidu.mapapi.model.inner.Point pt2 = CoordUtil.ll2point(point2);
            if (pt1 != null && pt2 != null) {
                return CoordUtil.getDistance(pt1, pt2);
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }
}
