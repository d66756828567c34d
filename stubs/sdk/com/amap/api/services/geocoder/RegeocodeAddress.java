/*
 * Stand-in for the AMap search SDK's com.amap.api.services.geocoder.RegeocodeAddress: the address at a point.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {
    private final String formatAddress;
    private final String district;
    private final String cityCode;
    private final List<PoiItem> pois;

    RegeocodeAddress(String formatAddress, String district, String cityCode, List<PoiItem> pois) {
        this.formatAddress = formatAddress;
        this.district = district;
        this.cityCode = cityCode;
        this.pois = pois;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getDistrict() {
        return district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
