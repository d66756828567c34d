/*
 * Stand-in for the AMap location SDK's com.amap.api.location.AMapLocation: a location fix with its address, or an
 * error code (0 = a fix).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /**
     * AMap's own class has public setters for these values; here they are package-private and set
     * only by the stub AMapLocationClient.
     */
    int errorCode;
    String errorInfo = "success";
    String province = "", city = "", cityCode = "", district = "", adCode = "", street = "", road = "",
            address = "", poiName = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getStreet() {
        return street;
    }

    public String getRoad() {
        return road;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }
}
