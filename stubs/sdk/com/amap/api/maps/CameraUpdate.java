/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.CameraUpdate: a change of the map's camera.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

    CameraUpdate() {
    }

    /** The camera after this change, for a map view of the given size in pixels. */
    abstract CameraPosition apply(CameraPosition camera, int width, int height);
}
