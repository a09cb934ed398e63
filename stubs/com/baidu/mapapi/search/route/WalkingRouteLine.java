// Stand-in for the Baidu Map SDK's route.WalkingRouteLine and its WalkingStep (not served),
// written from the project's callers (WalkingRouteOverlay): the start, the end and the steps of a
// walking route, with distances in metres.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class WalkingRouteLine {
    private final RouteNode starting;
    private final RouteNode terminal;
    private final List<WalkingStep> steps;
    private final int distance;

    WalkingRouteLine(RouteNode starting, RouteNode terminal, List<WalkingStep> steps, int distance) {
        this.starting = starting;
        this.terminal = terminal;
        this.steps = steps;
        this.distance = distance;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<WalkingStep> getAllStep() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public static class WalkingStep {
        private final List<LatLng> wayPoints;
        private final int distance;

        WalkingStep(List<LatLng> wayPoints, int distance) {
            this.wayPoints = wayPoints;
            this.distance = distance;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }

        public RouteNode getEntrance() {
            return new RouteNode(wayPoints.get(0));
        }

        public RouteNode getExit() {
            return new RouteNode(wayPoints.get(wayPoints.size() - 1));
        }

        public int getDistance() {
            return distance;
        }
    }
}
