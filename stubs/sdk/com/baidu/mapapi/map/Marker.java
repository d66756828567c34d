/* Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Marker: an icon at a point. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private volatile LatLng position;

    Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /** The stand-in map draws no icon to turn. */
    public void setRotate(float rotate) {
    }
}
