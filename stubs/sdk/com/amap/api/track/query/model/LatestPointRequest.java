/*
 * Stand-in for the AMap track SDK's com.amap.api.track.query.model.LatestPointRequest: asks a terminal's latest
 * position.
 */
package com.amap.api.track.query.model;

public class LatestPointRequest {
    private final long sid;
    private final long tid;

    public LatestPointRequest(long serviceId, long terminalId) {
        this.sid = serviceId;
        this.tid = terminalId;
    }

    public long getSid() {
        return sid;
    }

    public long getTid() {
        return tid;
    }
}
