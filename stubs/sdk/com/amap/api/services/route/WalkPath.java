/*
 * Stand-in for the AMap search SDK's com.amap.api.services.route.WalkPath: a walk route.
 */
package com.amap.api.services.route;

import java.util.List;

public class WalkPath extends RoutePath<WalkStep> {

    WalkPath(List<WalkStep> steps) {
        super(steps);
    }
}
