/* Stand-in for the Baidu Trace SDK's com.baidu.trace.api.track.LatestPointResponse. */
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

public class LatestPointResponse extends BaseResponse {
    private final LatestPoint latestPoint;

    public LatestPointResponse(int status, LatestPoint latestPoint) {
        super(status);
        this.latestPoint = latestPoint;
    }

    /** Null unless the status is SUCCESS. */
    public LatestPoint getLatestPoint() {
        return latestPoint;
    }
}
