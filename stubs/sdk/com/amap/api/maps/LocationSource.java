/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.LocationSource: the app's location provider for the map's
 * location layer.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
