/*
 * Stand-in for the AMap search SDK's com.amap.api.services.route.RideRouteResult: the answer to a ride route
 * request, which the code never makes (it only implements the callback).
 */
package com.amap.api.services.route;

public class RideRouteResult {

    private RideRouteResult() {
    }
}
