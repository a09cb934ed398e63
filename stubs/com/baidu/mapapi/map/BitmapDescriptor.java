// Stand-in for the Baidu Map SDK's BitmapDescriptor (not served), written from the project's
// callers. The stand-in map draws no overlays (no renderer is rebuilt), so a descriptor only names
// its drawable resource.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private final int resourceId;
    private boolean recycled;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public void recycle() {
        recycled = true;
    }
}
