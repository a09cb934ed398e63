// Stand-in for the Baidu Map SDK's MapStatus and MapStatus.Builder (not served), written from the
// project's callers: the map centre (target), the zoom level and the screen point the centre is
// drawn at (targetScreen; null means the middle of the view). A Builder field that is not set
// keeps the map's current value when the status is applied.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final Point targetScreen;

    MapStatus(LatLng target, float zoom, Point targetScreen) {
        this.target = target;
        this.zoom = zoom;
        this.targetScreen = targetScreen;
    }

    /** Fills the fields this status leaves unset from the current status. */
    MapStatus over(MapStatus current) {
        return new MapStatus(target != null ? target : current.target,
                !Float.isNaN(zoom) ? zoom : current.zoom,
                targetScreen != null ? targetScreen : current.targetScreen);
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;
        private Point targetScreen;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder targetScreen(Point targetScreen) {
            this.targetScreen = targetScreen;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, targetScreen);
        }
    }
}
