/* Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BitmapDescriptor: an icon (the stand-in map draws none). */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
