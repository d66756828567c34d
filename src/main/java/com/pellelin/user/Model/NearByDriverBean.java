package com.pellelin.user.Model;

/**
 * A driver near the passenger; location is "lng,lat".
 */
public class NearByDriverBean {

    private String location;

    public String getLocation() {
        return location;
    }
}
