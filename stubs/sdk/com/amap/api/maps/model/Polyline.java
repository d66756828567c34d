/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.Polyline: a line on the map (the stand-in map draws
 * none).
 */
package com.amap.api.maps.model;

public final class Polyline {

    /** Made by AMap.addPolyline. */
    public Polyline() {
    }

    public void remove() {
    }
}
