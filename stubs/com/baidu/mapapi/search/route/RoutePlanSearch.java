// Stand-in for the Baidu Map SDK's route.RoutePlanSearch (not served), written from the project's
// callers. The route server is not rebuilt: walkingSearch answers with one route made of one
// straight step between the two ends, whose distance is the great-circle distance. The result is
// delivered on the main thread after the call returns, as a server answer would be, unless the
// search has been destroyed by then.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.CoordUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        LatLng from = option.from.location;
        LatLng to = option.to.location;
        int distance = (int) Math.round(CoordUtil.getDistance(CoordUtil.ll2point(from), CoordUtil.ll2point(to)));
        List<LatLng> wayPoints = new ArrayList<>();
        wayPoints.add(from);
        wayPoints.add(to);
        WalkingRouteLine.WalkingStep step = new WalkingRouteLine.WalkingStep(wayPoints, distance);
        WalkingRouteLine line = new WalkingRouteLine(new RouteNode(from), new RouteNode(to),
                Collections.singletonList(step), distance);
        final WalkingRouteResult result = new WalkingRouteResult(Collections.singletonList(line));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetWalkingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
