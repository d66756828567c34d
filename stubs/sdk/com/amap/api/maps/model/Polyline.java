/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.Polyline: a line drawn on the in-memory map.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> map;
    private final List<LatLng> points;

    /** Made by AMap.addPolyline; the list holds the map's polylines. */
    public Polyline(List<Polyline> map, PolylineOptions options) {
        this.map = map;
        points = new ArrayList<>(options.points);
    }

    public void remove() {
        map.remove(this);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }
}
