/*
 * Stand-in for the AMap track SDK's com.amap.api.track.query.model.LatestPointResponse: a terminal's latest
 * position, or why there is none.
 */
package com.amap.api.track.query.model;

import com.amap.api.track.query.entity.LatestPoint;

public class LatestPointResponse {
    private final LatestPoint latestPoint;
    private final String errorMsg;

    public LatestPointResponse(LatestPoint latestPoint) {
        this.latestPoint = latestPoint;
        this.errorMsg = "";
    }

    public LatestPointResponse(String errorMsg) {
        this.latestPoint = null;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return latestPoint != null;
    }

    public LatestPoint getLatestPoint() {
        return latestPoint;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
