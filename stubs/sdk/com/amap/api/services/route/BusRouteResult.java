/*
 * Stand-in for the AMap search SDK's com.amap.api.services.route.BusRouteResult: the answer to a bus route
 * request, which the code never makes (it only implements the callback).
 */
package com.amap.api.services.route;

public class BusRouteResult {

    private BusRouteResult() {
    }
}
