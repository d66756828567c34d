/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.Marker: a marker on the in-memory map.
 */
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> map;
    private LatLng position;
    private Object object;

    /** Made by AMap.addMarker; the list holds the map's markers. */
    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        position = options.position;
    }

    public void remove() {
        map.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /** Pins the marker to a screen point; the stand-in map draws nothing, so it is accepted. */
    public void setPositionByPixels(int x, int y) {
    }

    /** The stand-in map draws no info window. */
    public void showInfoWindow() {
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
