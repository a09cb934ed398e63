// Stand-in for the Baidu Map SDK's MapStatusUpdate (not served), written from the project's
// callers: a change of map status, either to a given status or to fit a box of points into the
// view.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final MapStatus status;
    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        this.status = status;
        this.bounds = bounds;
    }

    MapStatus applyTo(MapStatus current, int viewWidth, int viewHeight) {
        if (status != null) {
            return status.over(current);
        }
        if (bounds == null) {
            return current;
        }
        // The largest zoom at which the box still fits the view; the view centre shows its centre.
        float zoom = current.zoom;
        double spanX = BaiduMap.worldX(bounds.northeast.longitude) - BaiduMap.worldX(bounds.southwest.longitude);
        double spanY = BaiduMap.worldY(bounds.southwest.latitude) - BaiduMap.worldY(bounds.northeast.latitude);
        if (viewWidth > 0 && viewHeight > 0) {
            double scale = Math.min(spanX > 0 ? viewWidth / spanX : Double.MAX_VALUE,
                    spanY > 0 ? viewHeight / spanY : Double.MAX_VALUE);
            zoom = (float) Math.max(BaiduMap.MIN_ZOOM, Math.min(BaiduMap.MAX_ZOOM, Math.log(scale) / Math.log(2)));
        }
        return new MapStatus(bounds.getCenter(), zoom, null);
    }
}
