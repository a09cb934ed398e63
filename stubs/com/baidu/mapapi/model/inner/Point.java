// Stand-in for the Baidu Map SDK's model.inner.Point (not served), written from the project's
// callers (MapUtils): a projected point in whole metres, as made by CoordUtil.ll2point.
package com.baidu.mapapi.model.inner;

public class Point {
    public int x;
    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
