/*
 * Stand-in for the AMap search SDK's com.amap.api.services.geocoder.RegeocodeQuery: a reverse geocoding request.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;
    private final float radius;

    /** radius: metres around the point in which places are listed as pois; the places data has one coordinate type. */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public float getRadius() {
        return radius;
    }
}
