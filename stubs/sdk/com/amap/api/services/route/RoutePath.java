/*
 * Stand-in support for the AMap search SDK's route paths (DrivePath, WalkPath): the steps of a route.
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
}
