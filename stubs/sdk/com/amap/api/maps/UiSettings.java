/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.UiSettings: the map's control settings, kept in memory.
 */
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControlsEnabled = true, myLocationButtonEnabled;
    private int logoPosition;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setLogoPosition(int position) {
        logoPosition = position;
    }
}
