/* Stand-in for the Baidu Trace SDK's com.baidu.trace.api.track.HistoryTrackResponse. */
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

import java.util.List;

public class HistoryTrackResponse extends BaseResponse {
    private final String entityName;
    private final List<TrackPoint> trackPoints;

    public HistoryTrackResponse(int tag, int status, String message, String entityName, List<TrackPoint> trackPoints) {
        super(tag, status, message);
        this.entityName = entityName;
        this.trackPoints = trackPoints;
    }

    public String getEntityName() {
        return entityName;
    }

    /** The points in the span, the oldest first (empty when none). */
    public List<TrackPoint> getTrackPoints() {
        return trackPoints;
    }
}
