/*
 * Draws a batch of Baidu map overlays supplied by a subclass, removes them, and zooms the map to
 * fit them. draw clears any earlier overlays, copies the subclass's options, and adds each one to
 * the map, keeping the returned Overlay objects. clear and zoomToFit then work from that stored
 * list. A null map turns every operation into a no-op.
 */
package com.prinevo.customer.view.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager {
    private BaiduMap map = null;
    private List<OverlayOptions> options = null;
    /**
     * Overlays currently on the map from the last draw. clear removes each one from the map, so
     * this list is what ties drawing and removal together.
     */
    List<Overlay> overlays = null;

    public OverlayManager(BaiduMap map) {
        this.map = map;
        if (options == null) {
            options = new ArrayList<>();
        }
        if (overlays == null) {
            overlays = new ArrayList<>();
        }
    }

    /**
     * Returning null draws nothing; draw still clears any earlier overlays first.
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    public final void draw() {
        if (map == null)
            return;
        // Clearing first means repeated draw calls replace the previous overlays instead of
        // stacking new ones on top.
        clear();
        if (getOverlayOptions() != null) {
            options.addAll(getOverlayOptions());
        }

        for (OverlayOptions option : options) {
            overlays.add(map.addOverlay(option));
        }
    }

    public final void clear() {
        if (null == map) {
            return;
        }
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        options.clear();
        overlays.clear();

    }

    /**
     * Fits the view to the positions of marker overlays only; polylines do not widen the bounds.
     * When nothing has been drawn, the map status is left unchanged.
     */
    public void zoomToFit() {
        if (null == map) {
            return;
        }
        if (overlays.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay overlay : overlays) {
                if (overlay instanceof Marker) {
                    builder.include(((Marker) overlay).getPosition());
                }
            }
            map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }
}
