/*
 * Stand-in for the AMap track SDK's com.amap.api.track.query.model.LatestPointResponse: a terminal's latest
 * position, if it has one.
 */
package com.amap.api.track.query.model;

import com.amap.api.track.query.entity.LatestPoint;

public class LatestPointResponse {
    private final LatestPoint latestPoint;

    /** latestPoint: null when the terminal has no recorded position. */
    public LatestPointResponse(LatestPoint latestPoint) {
        this.latestPoint = latestPoint;
    }

    public boolean isSuccess() {
        return latestPoint != null;
    }

    public LatestPoint getLatestPoint() {
        return latestPoint;
    }
}
