/*
 * Callback run after a map has finished loading; it takes no arguments.
 */
package tk.dalrivan.callback;

/**
 * 描述：加载地图之后的回调
 */

public interface MapLoadedCallback {
    void onMapLoaded();
}
