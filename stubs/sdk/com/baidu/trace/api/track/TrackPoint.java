/* Stand-in for the Baidu Trace SDK's com.baidu.trace.api.track.TrackPoint: a point of an entity's track. */
package com.baidu.trace.api.track;

import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.TraceLocation;

public class TrackPoint extends TraceLocation {
    public TrackPoint(LatLng location, long locTime) {
        super(location, locTime);
    }
}
