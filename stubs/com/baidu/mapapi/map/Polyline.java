// Stand-in for the Baidu Map SDK's Polyline (not served): the overlay made from PolylineOptions
// (used by the project's WalkingRouteOverlay).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
    List<LatLng> points;
    int width;
    boolean keepScale;
    BitmapDescriptor customTexture;
    boolean dottedLine;

    Polyline() {
    }
}
