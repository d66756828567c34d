/*
 * Pairs a picked end point's name and detail text with its AMap LatLonPoint; the constructor sets
 * all three at once and each setter replaces one afterwards.
 */
package com.pellelin.user.Model;

import com.amap.api.services.core.LatLonPoint;

public class EndPointBean {
    private String endName;
    private String endDetail;
    /**
     * Holds the caller's LatLonPoint by reference, so later changes to that object show here too.
     */
    private LatLonPoint latLonPoint;

    public EndPointBean(String endName, String endDetail, LatLonPoint latLonPoint) {
        this.endName = endName;
        this.endDetail = endDetail;
        this.latLonPoint = latLonPoint;
    }
    public String getEndName() {
        return endName;
    }
    public void setEndName(String endName) {
        this.endName = endName;
    }
    public String getEndDetail() {
        return endDetail;
    }
    public void setEndDetail(String endDetail) {
        this.endDetail = endDetail;
    }
    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }
}
