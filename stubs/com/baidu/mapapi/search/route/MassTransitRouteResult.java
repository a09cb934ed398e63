// Stand-in for the Baidu Map SDK's route.MassTransitRouteResult (not served). The project only names the
// type in its OnGetRoutePlanResultListener; the stand-in search answers walking routes only.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
    MassTransitRouteResult() {
    }
}
