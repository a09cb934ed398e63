// Stand-in for the Baidu Map SDK's MapPoi (not served), written from the project's callers, which
// only name the type in OnMapClickListener.onMapPoiClick. The stand-in map has no points of
// interest, so it never reports one.
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
