/*
 * Builds a RouteOverlay from a walking path by passing one point list per step, in step order,
 * with the start and end.
 */
package com.pellelin.user.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * A walking route on the map.
 */
public class WalkRouteOverlay extends RouteOverlay {

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, stepLines(path), start, end);
    }

    /**
     * Each step's getPolyline list is added in order; an empty one is skipped later when drawn.
     */
    private static List<List<LatLonPoint>> stepLines(WalkPath path) {
        List<List<LatLonPoint>> lines = new ArrayList<>();
        for (WalkStep step : path.getSteps()) {
            lines.add(step.getPolyline());
        }
        return lines;
    }
}
