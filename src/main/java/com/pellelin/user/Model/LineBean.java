/*
 * Describes one route between two endpoints as the server sends it: ids for the route and both
 * ends, a fare, two flags, a creation time, and for each end an adcode, city, district, address
 * and coordinates. Every field is a String, so numbers arrive as text and need parsing before
 * arithmetic or comparison.
 */
package com.pellelin.user.Model;

public class LineBean {
    /**
     * route_id : 77
     * from_id : 50
     * to_id : 32
     * fare : 15
     * add_time : 1513863119
     * is_pc : 1
     * is_ph : 1
     * from_adcode : 350122
     * from_city : 福州市
     * from_district : 晋安区
     * from_address : 晋安区宦溪镇大仓仓湖经济适
     * from_location : 119.259377,26.105408
     * to_adcode : 350722
     * to_city : 平潭县
     * to_district : 潭城镇
     * to_address : 平潭县城关北坛巷平潭城关边防局
     * to_location : 119.794267,25.494999
     */
    private String route_id;
    /**
     * Endpoint ids kept apart from route_id; in the sample, route 77 links from_id 50 to to_id 32.
     */
    private String from_id;
    private String to_id;
    /**
     * Text such as "15" here but "93.12" in EndLineBean, so parse it as a decimal, not an integer.
     */
    private String fare;
    /**
     * Digit string such as 1513863119; convert it to a number before comparing, since string order
     * puts "9" after "10".
     */
    private String add_time;
    /**
     * Flags held as strings such as "1"; compare them with equals, not ==.
     */
    private String is_pc;
    private String is_ph;
    private String from_adcode;
    private String from_city;
    private String from_district;
    private String from_address;
    /**
     * One "longitude,latitude" string, e.g. 119.259377,26.105408; split on the comma and parse
     * each half as a double.
     */
    private String from_location;
    private String to_adcode;
    private String to_city;
    private String to_district;
    private String to_address;
    /**
     * Same comma-joined format as from_location.
     */
    private String to_location;

    public String getRoute_id() {
        return route_id;
    }

    public void setRoute_id(String route_id) {
        this.route_id = route_id;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public String getTo_id() {
        return to_id;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getIs_pc() {
        return is_pc;
    }

    public void setIs_pc(String is_pc) {
        this.is_pc = is_pc;
    }

    public String getIs_ph() {
        return is_ph;
    }

    public void setIs_ph(String is_ph) {
        this.is_ph = is_ph;
    }

    public String getFrom_adcode() {
        return from_adcode;
    }

    public void setFrom_adcode(String from_adcode) {
        this.from_adcode = from_adcode;
    }

    public String getFrom_city() {
        return from_city;
    }

    public void setFrom_city(String from_city) {
        this.from_city = from_city;
    }

    public String getFrom_district() {
        return from_district;
    }

    public void setFrom_district(String from_district) {
        this.from_district = from_district;
    }

    public String getFrom_address() {
        return from_address;
    }

    public void setFrom_address(String from_address) {
        this.from_address = from_address;
    }

    public String getFrom_location() {
        return from_location;
    }

    public void setFrom_location(String from_location) {
        this.from_location = from_location;
    }

    public String getTo_adcode() {
        return to_adcode;
    }

    public void setTo_adcode(String to_adcode) {
        this.to_adcode = to_adcode;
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
