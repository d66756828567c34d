/*
 * Describes one destination offered for a route: the route id, its fare and the destination's
 * city, district, address and coordinates. Every field is a String with a plain getter and setter,
 * so nothing is parsed or checked here.
 */
package com.pellelin.user.Model;

public class EndLineBean {

    /**
     * route_id : 77
     * fare : 93.12
     * to_city : 唐山市
     * to_district : 迁安市
     * to_address : 唐山市迁安市黄台山公墓
     * to_location : 118.702206,39.939486
     */
    private String route_id;
    private String fare;
    private String to_city;
    private String to_district;
    private String to_address;
    /**
     * Longitude and latitude joined by a comma, as in the sample 118.702206,39.939486; split on
     * the comma and parse each half before using it as a position.
     */
    private String to_location;

    public String getRoute_id() {
        return route_id;
    }

    public void setRoute_id(String route_id) {
        this.route_id = route_id;
    }

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public String getTo_city() {
        return to_city;
    }

    public void setTo_city(String to_city) {
        this.to_city = to_city;
    }

    public String getTo_district() {
        return to_district;
    }

    public void setTo_district(String to_district) {
        this.to_district = to_district;
    }

    public String getTo_address() {
        return to_address;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
    }

    public String getTo_location() {
        return to_location;
    }

    public void setTo_location(String to_location) {
        this.to_location = to_location;
    }
}
