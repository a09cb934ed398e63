// Stand-in for the Baidu Map SDK's Overlay (not served), written from the project's callers: an
// item added to a BaiduMap with addOverlay, taken off again with remove().
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;
    int zIndex;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
