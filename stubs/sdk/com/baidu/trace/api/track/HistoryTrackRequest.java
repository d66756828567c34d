/* Stand-in for the Baidu Trace SDK's com.baidu.trace.api.track.HistoryTrackRequest: an entity's points in a time span. */
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseRequest;

public class HistoryTrackRequest extends BaseRequest {
    private final String entityName;
    private long startTime;
    private long endTime = Long.MAX_VALUE;

    public HistoryTrackRequest(int tag, long serviceId, String entityName) {
        super(tag, serviceId);
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }

    /** Seconds since 1970, included; 0 by default. */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    /** Seconds since 1970, included; no end by default. */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
