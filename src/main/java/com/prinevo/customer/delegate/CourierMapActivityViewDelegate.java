/*
 * Shows a courier's position on a Baidu TextureMapView, with a tip bubble giving the distance,
 * centred at a close zoom. The host drives the map view's lifecycle through resumeMap, pauseMap
 * and destroyMap, which must follow the host's own lifecycle calls. showCourierInfo does all the
 * drawing from one LogisticsTask.
 */
package com.prinevo.customer.delegate;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.order.LogisticsTask;

public class CourierMapActivityViewDelegate extends BaseViewDelegate {
    @BindView(R.id.map)
    TextureMapView mMapView;


    public void resumeMap() {
        mMapView.onResume();
    }

    public void pauseMap() {
        mMapView.onPause();
    }

    /**
     * Only this method checks for null, so it stays callable after unbind has cleared mMapView;
     * resumeMap and pauseMap assume a bound view.
     */
    public void destroyMap() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    public void showCourierInfo(LogisticsTask task) {
        double latitude = task.getCoordinate().getLat_y();
        double longitude = task.getCoordinate().getLng_x();
        int distance = task.getDistance();
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        BaiduMap map = mMapView.getMap();
        map.getUiSettings().setAllGesturesEnabled(true);
        // 可设置为普通矢量地图，卫星地图。
        map.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        LatLng pos = new LatLng(latitude, longitude);

        // The tip resource is HTML-escaped, then the distance, as a string, fills its format
        // placeholder.
        String format = String.format(
                TextUtils.htmlEncode(getString(R.string.tip_distance))
                , String.valueOf(distance));
        View inflate = View.inflate(getActivity(), R.layout.map_tip, null);
        TextView mTvMapTip = (TextView) inflate.findViewById(R.id.tv_map_tip);
        // fromHtml runs twice: the first pass turns the escaped entities back into markup text,
        // and the second parses that markup into styled text.
        Spanned fromHtml = Html.fromHtml(format);

        mTvMapTip.setText(Html.fromHtml(fromHtml.toString()));
        // The 0 is the bubble's vertical pixel offset from pos.
        InfoWindow infoWindow = new InfoWindow(inflate, pos, 0);
        map.showInfoWindow(infoWindow);
        MapStatus currentMapStatus = new MapStatus.Builder()
                .target(pos)
                .zoom(18f)
                .build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(currentMapStatus);
        map.setMapStatus(mapStatusUpdate);
    }


    @Override
    public int getRootLayoutId() {
        return R.layout.activity_courier_map;
    }
}
