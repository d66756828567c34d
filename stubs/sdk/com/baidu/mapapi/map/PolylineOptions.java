/* Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.PolylineOptions (used by the route overlay helper). */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    @Override
    Overlay newOverlay() {
        if (points == null || points.size() < 2) {
            throw new IllegalArgumentException("a polyline needs two points or more");
        }
        return new Polyline();
    }
}
