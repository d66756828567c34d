/* Stand-in for the Baidu Trace SDK's com.baidu.trace.api.track.LatestPoint: an entity's latest point. */
package com.baidu.trace.api.track;

import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.TraceLocation;

public class LatestPoint extends TraceLocation {
    public LatestPoint(LatLng location, long locTime) {
        super(location, locTime);
    }
}
