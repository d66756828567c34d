/* Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdateFactory. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Both factories ignore their argument here, while Baidu's updates move the map.
 */
public class MapStatusUpdateFactory {

    public static MapStatusUpdate newLatLng(LatLng center) {
        return new MapStatusUpdate();
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate();
    }
}
