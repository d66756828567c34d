/*
 * Stand-in for the AMap search SDK's com.amap.api.services.route.WalkStep: one stretch of a walk route.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class WalkStep extends RouteStep {

    WalkStep(LatLonPoint from, LatLonPoint to, float distance) {
        super(from, to, distance);
    }
}
