// Stand-in for the Baidu Map SDK's BitmapDescriptorFactory (not served), written from the
// project's callers (fromResource).
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
