package com.pellelin.user.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * A driving route on the map; the colourful line (traffic) shows in green, the plain one in blue.
 * The through points are not drawn.
 */
public class DrivingRouteOverlay extends RouteOverlay {

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPoints) {
        super(context, aMap, stepLines(path), start, end);
    }

    private static List<List<LatLonPoint>> stepLines(DrivePath path) {
        List<List<LatLonPoint>> lines = new ArrayList<>();
        for (DriveStep step : path.getSteps()) {
            lines.add(step.getPolyline());
        }
        return lines;
    }

    public void setIsColorfulline(boolean colorful) {
        lineColor = colorful ? Color.rgb(0x2b, 0xb6, 0x73) : Color.rgb(0x1e, 0x88, 0xe5);
    }
}
