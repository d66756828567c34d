/*
 * Stand-in for the AMap search SDK's com.amap.api.services.route.DriveStep: one stretch of a drive route.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class DriveStep extends RouteStep {

    DriveStep(LatLonPoint from, LatLonPoint to, float distance) {
        super(from, to, distance);
    }
}
