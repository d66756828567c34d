/* Stand-in for the Baidu Trace SDK's com.baidu.trace.api.track.HistoryTrackResponse. */
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

import java.util.List;

public class HistoryTrackResponse extends BaseResponse {
    private final List<TrackPoint> trackPoints;

    public HistoryTrackResponse(int status, List<TrackPoint> trackPoints) {
        super(status);
        this.trackPoints = trackPoints;
    }

    /** The points in the span, the oldest first (empty when none). */
    public List<TrackPoint> getTrackPoints() {
        return trackPoints;
    }
}
