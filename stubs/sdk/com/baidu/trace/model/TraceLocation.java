/* Stand-in for the Baidu Trace SDK's com.baidu.trace.model.TraceLocation: a point of an entity and its time. */
package com.baidu.trace.model;

public class TraceLocation {
    private final LatLng location;
    private final long locTime;

    protected TraceLocation(LatLng location, long locTime) {
        this.location = location;
        this.locTime = locTime;
    }

    public LatLng getLocation() {
        return location;
    }

    /** Seconds since 1970. */
    public long getLocTime() {
        return locTime;
    }
}
