/*
 * Turns a walking route into map overlay options: a start marker, one dotted, textured polyline
 * per step, and an end marker. setRoute stores the route, and the inherited draw calls
 * getOverlayOptions to build the options and add them to the map. Subclasses may supply their own
 * start and end icons; a null icon falls back to a drawable resource.
 */
package com.prinevo.customer.view.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.prinevo.customer.R;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteOverlay extends OverlayManager {
    private WalkingRouteLine route = null;

    /**
     * Returns null so that the default transparent start icon is used; subclasses override it to
     * supply their own icon. getEndIcon works the same way with the end drawable.
     */
    public BitmapDescriptor getStartIcon() {
        return null;
    }

    public BitmapDescriptor getEndIcon() {
        return null;
    }

    public WalkingRouteOverlay(BaiduMap map) {
        super(map);
    }

    /**
     * Takes effect on the next draw call. Until a route is set, getOverlayOptions returns null and
     * nothing is drawn.
     */
    public void setRoute(WalkingRouteLine routeLine) {
        route = routeLine;
    }

    public int getPolylineZIndex() {
        return 0;
    }
    

    /**
     * Final, so subclasses can change icons but not the shapes produced. Z-indexes are 0 for the
     * start marker, 2 for the route lines and 10 for the end marker, so the end marker sits above
     * the route.
     */
    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        if (route == null) {
            return null;
        }
        List<OverlayOptions> overlayOptionses = new ArrayList<>();
        List<WalkingRouteLine.WalkingStep> planNodes = route.getAllStep();
        if (route.getStarting() != null) {
            overlayOptionses.add(new MarkerOptions()
                    .position(route.getStarting().getLocation())
                    .icon(getStartIcon() != null ? getStartIcon() : BitmapDescriptorFactory.fromResource(R.drawable.icon_transparent))
                    .zIndex(0));
        }

        LatLng lastLocation = null;
        if (planNodes != null && planNodes.size() > 0) {
            for (WalkingRouteLine.WalkingStep planNode : planNodes) {
                List<LatLng> wayPoints = planNode.getWayPoints();

                // A step without waypoints draws no line and leaves lastLocation unchanged, so the
                // next drawn step connects back to the last step that had points.
                if (wayPoints != null) {
                    List<LatLng> points = new ArrayList<>();

                    // Each polyline starts at the previous step's last waypoint so consecutive
                    // steps join without a gap. For example, steps with points [A,B] and [C,D]
                    // produce lines [A,B] and [B,C,D].
                    if (lastLocation != null) {
                        points.add(lastLocation);
                    }

                    points.addAll(wayPoints);

                    BitmapDescriptor customTexture = BitmapDescriptorFactory.fromResource(R.drawable.icon_courier_route_texture);
                    overlayOptionses.add(new PolylineOptions().
                            points(points).
                            width(20).
                            keepScale(true).
                            customTexture(customTexture).
                            zIndex(2).
                            dottedLine(true));
                    lastLocation = wayPoints.get(wayPoints.size()-1);
                }
            }
        }

        if (route.getTerminal() != null) {
            overlayOptionses.add(new MarkerOptions()
                    .position(route.getTerminal().getLocation())
                    .icon(getEndIcon() != null ? getEndIcon() : BitmapDescriptorFactory.fromResource(R.drawable.icon_end))
                    .zIndex(10));
        }
        return overlayOptionses;
    }
}
