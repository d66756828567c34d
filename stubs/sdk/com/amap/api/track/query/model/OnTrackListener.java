/*
 * Stand-in for the AMap track SDK's com.amap.api.track.query.model.OnTrackListener: receives track query answers.
 */
package com.amap.api.track.query.model;

public interface OnTrackListener {
    void onLatestPointCallback(LatestPointResponse response);
}
