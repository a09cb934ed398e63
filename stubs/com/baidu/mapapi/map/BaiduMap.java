// Stand-in for the Baidu Map SDK's BaiduMap (not served), written from the project's callers. No
// map engine or renderer is rebuilt: the map keeps what the code sets (type, overlays, status,
// info window, my-location data, listeners) and answers from it. Positions map to view pixels with
// the Web-Mercator projection at the current zoom, so the stand-in MapView can place the info
// window, pan with a drag and turn a tap into a marker or map click.
package com.baidu.mapapi.map;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;
    private static final double TILE_SIZE = 256d;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    // Until the code moves it, the map shows central Beijing at zoom 12, as the real map does.
    private MapStatus mapStatus = new MapStatus(new LatLng(39.915119, 116.403963), 12f, null);
    InfoWindow infoWindow;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private OnMapStatusChangeListener onMapStatusChangeListener;
    private OnMapTouchListener onMapTouchListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        hideInfoWindow();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /** The stand-in does not animate: the map moves at once and reports start, change and finish. */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        mapView.showInfoWindowView(window.view);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            mapView.removeInfoWindowView(infoWindow.view);
            infoWindow = null;
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        onMapStatusChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        onMapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    private void changeStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus, mapView.getWidth(), mapView.getHeight());
        mapView.requestLayout();
        notifyStatusChangeStart();
        if (onMapStatusChangeListener != null) {
            onMapStatusChangeListener.onMapStatusChange(mapStatus);
        }
        notifyStatusChangeFinish();
    }

    // ---- used by the stand-in MapView for touches ----

    void dispatchTouch(MotionEvent event) {
        if (onMapTouchListener != null) {
            onMapTouchListener.onTouch(event);
        }
    }

    void notifyStatusChangeStart() {
        if (onMapStatusChangeListener != null) {
            onMapStatusChangeListener.onMapStatusChangeStart(mapStatus);
        }
    }

    void notifyStatusChangeFinish() {
        if (onMapStatusChangeListener != null) {
            onMapStatusChangeListener.onMapStatusChangeFinish(mapStatus);
        }
    }

    /** Moves the map content by the given pixels, as a finger drag does. */
    void panBy(float dx, float dy) {
        PointF anchor = anchor();
        LatLng target = fromScreen(anchor.x - dx, anchor.y - dy);
        mapStatus = new MapStatus(target, mapStatus.zoom, mapStatus.targetScreen);
        mapView.requestLayout();
        if (onMapStatusChangeListener != null) {
            onMapStatusChangeListener.onMapStatusChange(mapStatus);
        }
    }

    /** A tap reports the nearest marker within radius pixels, otherwise the tapped position. */
    void onTap(float x, float y, float radius) {
        Marker hit = null;
        double best = radius;
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && ((Marker) overlay).position != null) {
                PointF p = toScreen(((Marker) overlay).position);
                double distance = Math.hypot(p.x - x, p.y - y);
                if (distance <= best) {
                    best = distance;
                    hit = (Marker) overlay;
                }
            }
        }
        if (hit != null && onMarkerClickListener != null) {
            onMarkerClickListener.onMarkerClick(hit);
        } else if (onMapClickListener != null) {
            onMapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    // ---- projection ----

    static double worldX(double longitude) {
        return (longitude + 180d) / 360d * TILE_SIZE;
    }

    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5d - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * TILE_SIZE;
    }

    private PointF anchor() {
        if (mapStatus.targetScreen != null) {
            return new PointF(mapStatus.targetScreen.x, mapStatus.targetScreen.y);
        }
        return new PointF(mapView.getWidth() / 2f, mapView.getHeight() / 2f);
    }

    PointF toScreen(LatLng position) {
        double scale = Math.pow(2, mapStatus.zoom);
        PointF anchor = anchor();
        return new PointF(
                (float) (anchor.x + (worldX(position.longitude) - worldX(mapStatus.target.longitude)) * scale),
                (float) (anchor.y + (worldY(position.latitude) - worldY(mapStatus.target.latitude)) * scale));
    }

    LatLng fromScreen(float x, float y) {
        double scale = Math.pow(2, mapStatus.zoom);
        PointF anchor = anchor();
        double wx = worldX(mapStatus.target.longitude) + (x - anchor.x) / scale;
        double wy = worldY(mapStatus.target.latitude) + (y - anchor.y) / scale;
        double longitude = wx / TILE_SIZE * 360d - 180d;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / TILE_SIZE))));
        return new LatLng(latitude, longitude);
    }
}
