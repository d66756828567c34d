/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.MyLocationStyle: how the location layer looks.
 */
package com.amap.api.maps.model;

public final class MyLocationStyle {
    long interval = 1000;
    int radiusFillColor, strokeColor, myLocationType = 4;
    float strokeWidth = 1f;
    boolean showMyLocation = true;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }
}
