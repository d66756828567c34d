/*
 * Stand-in support for the AMap search SDK's route steps (DriveStep, WalkStep): one straight stretch of a route.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.List;

abstract class RouteStep {
    private final LatLonPoint from, to;
    private final float distance;

    RouteStep(LatLonPoint from, LatLonPoint to, float distance) {
        this.from = from;
        this.to = to;
        this.distance = distance;
    }

    /** The stretch's points, start to end. */
    public List<LatLonPoint> getPolyline() {
        return Arrays.asList(new LatLonPoint(from.getLatitude(), from.getLongitude()),
                new LatLonPoint(to.getLatitude(), to.getLongitude()));
    }

    public String getAction() {
        return "直行";
    }

    public String getInstruction() {
        return "直行" + Math.round(distance) + "米到达终点";
    }

    /** The straight stretch follows no named road. */
    public String getRoad() {
        return "";
    }
}
