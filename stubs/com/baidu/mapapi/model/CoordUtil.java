// Stand-in for the Baidu Map SDK's CoordUtil (not served), written from the project's callers
// (MapUtils.getDistanceMeters). ll2point projects to spherical Mercator metres; getDistance turns
// both points back into latitude/longitude and returns the great-circle distance in metres.
package com.baidu.mapapi.model;

import com.baidu.mapapi.model.inner.Point;

public class CoordUtil {
    private static final double MERCATOR_RADIUS = 6378137d;
    private static final double EARTH_RADIUS = 6371008.8d;

    public static Point ll2point(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        double x = MERCATOR_RADIUS * Math.toRadians(latLng.longitude);
        double y = MERCATOR_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latLng.latitude) / 2));
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public static double getDistance(Point p1, Point p2) {
        double lat1 = latitudeOf(p1), lat2 = latitudeOf(p2);
        double dLat = lat2 - lat1;
        double dLng = (p2.x - p1.x) / MERCATOR_RADIUS;
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1d, Math.sqrt(h)));
    }

    private static double latitudeOf(Point p) {
        return 2 * Math.atan(Math.exp(p.y / MERCATOR_RADIUS)) - Math.PI / 2;
    }
}
