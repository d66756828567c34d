/* Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Polyline: a line on the map (the stand-in map draws none). */
package com.baidu.mapapi.map;

public class Polyline extends Overlay {

    Polyline() {
    }
}
