package com.pellelin.user.Model;

/**
 * Holds a fare estimate: distance, start distance and fee, extra distance and fee, distance fee,
 * minutes, time fee, tip and the total. Unlike OrderBean, several fields are typed as double or
 * int, while the rest, tip included, stay String.
 */
public class PreCarFeeBean {
    /**
     * distance : 407
     * start_km : 3
     * start_fee : 14
     * over_km : 0
     * over_fee : 0
     * km_fee : 4.14
     * minute : 2
     * time_fee : 0.00
     * tip : 1.5倍
     * fee_amount : 18.14
     */

    private String distance;
    private String start_km;
    private String start_fee;
    private double over_km;
    private double over_fee;
    private double km_fee;
    private int minute;
    private String time_fee;
    /**
     * Has to stay a String: the sample tip 1.5倍 is text with a suffix, not a number.
     */
    private String tip;
    /**
     * In the sample, fee_amount 18.14 equals start_fee 14 plus km_fee 4.14, with over_km and
     * over_fee at 0; as a double it cannot hold 18.14 exactly, so format it to two places for
     * display.
     */
    private double fee_amount;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStart_km() {
        return start_km;
    }

    public void setStart_km(String start_km) {
        this.start_km = start_km;
    }

    public String getStart_fee() {
        return start_fee;
    }

    public void setStart_fee(String start_fee) {
        this.start_fee = start_fee;
    }

    public double getOver_km() {
        return over_km;
    }

    public void setOver_km(double over_km) {
        this.over_km = over_km;
    }

    public double getOver_fee() {
        return over_fee;
    }

    public void setOver_fee(double over_fee) {
        this.over_fee = over_fee;
    }

    public double getKm_fee() {
        return km_fee;
    }

    public void setKm_fee(double km_fee) {
        this.km_fee = km_fee;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getTime_fee() {
        return time_fee;
    }

    public void setTime_fee(String time_fee) {
        this.time_fee = time_fee;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public double getFee_amount() {
        return fee_amount;
    }

    public void setFee_amount(double fee_amount) {
        this.fee_amount = fee_amount;
    }
}
