/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.UiSettings: the map's control settings, accepted (the
 * stand-in map draws no controls).
 */
package com.amap.api.maps;

public class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }
}
