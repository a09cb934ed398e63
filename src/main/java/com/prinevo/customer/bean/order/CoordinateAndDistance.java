package com.prinevo.customer.bean.order;

import com.google.gson.annotations.Expose;

/**
 * The courier's current position for an order in delivery, and the distance (in metres) still to
 * go.
 */
public class CoordinateAndDistance {
    @Expose
    private Coordinate coordinate;
    @Expose
    private int distance;

    public Coordinate getCoordinate() {
        return coordinate;
    }

    public int getDistance() {
        return distance;
    }
}
