/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.PolylineOptions: the points and look of a new line
 * (accepted; the stand-in map draws no lines).
 */
package com.amap.api.maps.model;

public final class PolylineOptions {

    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }
}
