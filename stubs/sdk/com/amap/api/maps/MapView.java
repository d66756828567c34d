/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.MapView (the served 3D map needs a native renderer): a plain
 * View that holds an in-memory AMap.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private AMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
    }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Like the real map, ends the location layer: the location source is deactivated. */
    public void onDestroy() {
        if (map != null) map.setMyLocationEnabled(false);
    }
}
