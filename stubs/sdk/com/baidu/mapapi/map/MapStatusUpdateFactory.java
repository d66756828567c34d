/* Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdateFactory. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {
    /** Moves the centre, keeping the zoom. */
    public static MapStatusUpdate newLatLng(LatLng center) {
        return new MapStatusUpdate(null, center);
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status, null);
    }
}
