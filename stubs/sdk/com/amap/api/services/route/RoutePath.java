/*
 * Stand-in support for the AMap search SDK's route paths (DrivePath, WalkPath): the steps of a route and its totals.
 */
package com.amap.api.services.route;

import java.util.List;

abstract class RoutePath<S extends RouteStep> {
    private final List<S> steps;

    RoutePath(List<S> steps) {
        this.steps = steps;
    }

    public List<S> getSteps() {
        return steps;
    }

    /** Metres. */
    public float getDistance() {
        float sum = 0;
        for (S s : steps) sum += s.getDistance();
        return sum;
    }

    /** Seconds. */
    public long getDuration() {
        long sum = 0;
        for (S s : steps) sum += s.getDuration();
        return sum;
    }
}
