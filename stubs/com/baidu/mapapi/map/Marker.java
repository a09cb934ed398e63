// Stand-in for the Baidu Map SDK's Marker (not served), written from the project's callers.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    MarkerOptions.MarkerAnimateType animateType;
    private String title;
    private boolean perspective;

    Marker() {
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPerspective(boolean perspective) {
        this.perspective = perspective;
    }
}
