/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.Marker: a marker on the in-memory map.
 */
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> map;
    private LatLng position;
    private Object object;
    private int pixelX = -1, pixelY = -1;
    private boolean infoWindowShown;
    final BitmapDescriptor icon;

    /** Made by AMap.addMarker; the list holds the map's markers. */
    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        icon = options.icon;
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

    /** Pins the marker to a screen point (pixels in the map view); it stays there while the map moves. */
    public void setPositionByPixels(int x, int y) {
        pixelX = x;
        pixelY = y;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
