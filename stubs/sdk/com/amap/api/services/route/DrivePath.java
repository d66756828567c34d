/*
 * Stand-in for the AMap search SDK's com.amap.api.services.route.DrivePath: a drive route.
 */
package com.amap.api.services.route;

import java.util.List;

public class DrivePath extends RoutePath<DriveStep> {

    DrivePath(List<DriveStep> steps) {
        super(steps);
    }
}
