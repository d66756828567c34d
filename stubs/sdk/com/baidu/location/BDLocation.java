/*
 * Stand-in for the Baidu Location SDK's com.baidu.location.BDLocation: a fix and, when asked for, its address and
 * description from the nearest place of the places data (stubs/data/places.tsv).
 */
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final Address address;
    private final String locationDescribe;

    BDLocation(double latitude, double longitude, float radius, Address address, String locationDescribe) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.address = address;
        this.locationDescribe = locationDescribe;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    public Address getAddress() {
        return address;
    }

    public String getProvince() {
        return address.province;
    }

    public String getCity() {
        return address.city;
    }

    public String getCityCode() {
        return address.cityCode;
    }

    public String getDistrict() {
        return address.district;
    }

    public String getStreet() {
        return address.street;
    }

    /** "在<place>附近". */
    public String getLocationDescribe() {
        return locationDescribe;
    }

    /** The given URL: no advertising comes from this stand-in. */
    public String getAdUrl(String url) {
        return url;
    }
}
