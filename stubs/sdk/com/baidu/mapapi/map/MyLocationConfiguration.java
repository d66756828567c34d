/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MyLocationConfiguration: how the own position shows
 * (accepted).
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { NORMAL, COMPASS }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
