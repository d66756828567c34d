/* Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.geocode.ReverseGeoCodeResult: the address of a point. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String street;
    }

    LatLng location;
    String address;
    AddressComponent addressDetail;
    List<PoiInfo> poiList;

    /** The point asked about. */
    public LatLng getLocation() {
        return location;
    }

    /** The formatted address: city, district and street. */
    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    /** Places near the point, the nearest first. */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
