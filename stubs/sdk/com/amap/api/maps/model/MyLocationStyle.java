/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.model.MyLocationStyle: how the location layer looks
 * (accepted; the stand-in map draws no location layer).
 */
package com.amap.api.maps.model;

public final class MyLocationStyle {

    public MyLocationStyle interval(long interval) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        return this;
    }
}
