/*
 * Models the full detail of one order as four nested parts: the order itself with its route and
 * fee breakdown, the passenger, the driver, and a set of action times. Each part is a static
 * nested class with getters and setters, and every leaf value is a String. Any part that is never
 * set stays null, so callers check each one before reading its fields.
 */
package com.pellelin.user.Model;

public class OrderDetailBean {
    private OrderBean order;
    /**
     * Passenger and driver are separate types even though both carry nickname, mobile and
     * head_pic, so code filling a shared view has to read each one on its own.
     */
    private UserInfoBean user_info;
    private DriverInfoBean driver_info;
    private OrderActionBean order_action;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public DriverInfoBean getDriver_info() {
        return driver_info;
    }

    public void setDriver_info(DriverInfoBean driver_info) {
        this.driver_info = driver_info;
    }

    public OrderActionBean getOrder_action() {
        return order_action;
    }

    public void setOrder_action(OrderActionBean order_action) {
        this.order_action = order_action;
    }

    /**
     * Three digit-string times; in the samples time3 equals the order's add_time 1512614219 and
     * time5 is six seconds after it, so they share that format and compare correctly once parsed
     * as numbers.
     */
    public static class OrderActionBean {
        /**
         * time0 : 1512614213
         * time3 : 1512614219
         * time5 : 1512614225
         */

        private String time0;
        private String time3;
        private String time5;

        public String getTime0() {
            return time0;
        }

        public void setTime0(String time0) {
            this.time0 = time0;
        }

        public String getTime3() {
            return time3;
        }

        public void setTime3(String time3) {
            this.time3 = time3;
        }

        public String getTime5() {
            return time5;
        }

        public void setTime5(String time5) {
            this.time5 = time5;
        }
    }

    /**
     * Driver details shown with an order: contact, nickname, picture, plate, car brand and colour,
     * a rating and two check flags. head_pic and car_plate are empty in the sample, so code that
     * shows them has to handle an empty string as well as null.
     */
    public static class DriverInfoBean {
        /**
         * head_pic :
         * car_plate :
         * rank : 4.60
         * driver_id : 109
         * id_validate : 1
         * car_validate : 1
         */
        private String mobile;
        private String head_pic;
        private String car_plate;
        /**
         * Rating as text with two decimals, "4.60" in the sample; parse it before comparing or
         * rounding, and note that OrderBean keeps its own separate rank field.
         */
        private String rank;
        private String driver_id;
        private String nickname;
        /**
         * Flags as strings, "1" in the sample for both; compare them with equals, not ==.
         */
        private String id_validate;
        private String car_validate;
        private String car_brand;
        private String car_color;

        public String getCar_color() {
            return car_color;
        }

        public void setCar_color(String car_color) {
            this.car_color = car_color;
        }

        public String getCar_brand() {
            return car_brand;
        }

        public void setCar_brand(String car_brand) {
            this.car_brand = car_brand;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getCar_plate() {
            return car_plate;
        }

        public void setCar_plate(String car_plate) {
            this.car_plate = car_plate;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getDriver_id() {
            return driver_id;
        }

        public void setDriver_id(String driver_id) {
            this.driver_id = driver_id;
        }

        public String getId_validate() {
            return id_validate;
        }

        public void setId_validate(String id_validate) {
            this.id_validate = id_validate;
        }

        public String getCar_validate() {
            return car_validate;
        }

        public void setCar_validate(String car_validate) {
            this.car_validate = car_validate;
        }
    }

    /**
     * Passenger nickname, mobile and picture path; the sample's head_pic is empty, so a missing
     * picture can arrive as an empty string rather than null.
     */
    public static class UserInfoBean {
        /**
         * head_pic :
         */

        private String nickname;
        private String mobile;
        private String head_pic;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }
    }

    /**
     * Core order record: serial number, times, both addresses and coordinate strings, distance,
     * the fee breakdown, status codes, phone, payment type and rank. All of it is text, so every
     * sum or comparison must parse first; nothing here computes or checks totals.
     */
    public static class OrderBean {
        /**
         * order_sn : YXCX33167334
         * start_time : 1512614220
         * add_time : 1512614219
         * distance : 8112
         * km_fee : 66.30
         * order_status : 8
         * start_km : 3
         * start_fee : 14
         * over_km : 5.12
         * over_fee : 52.30
         * minute : 4
         * time_fee : 0.00
         * other_fee : 0.00
         * coupon_money : 0.00
         * tip : 0.00
         * fee_amount : 132.60
         * order_amount : 0.00
         * comment_status : 1
         * complain_status : 0
         */

        private String order_sn;
        /**
         * In the sample, start_time 1512614220 is one second after add_time 1512614219, both as
         * digit strings.
         */
        private String start_time;
        private String from_address;
        /**
         * Coordinate text for each end; nothing here splits it, so callers parse it themselves.
         */
        private String from_location;
        private String to_address;
        private String to_location;
        private String add_time;
        /**
         * In the sample, distance 8112 equals start_km 3 plus over_km 5.12, which is 8.12, times
         * 1000, so distance and the km fields are on different scales.
         */
        private String distance;
        /**
         * In the sample, km_fee 66.30 equals start_fee 14 plus over_fee 52.30; the fee fields are
         * kept as sent and none is derived from another here.
         */
        private String km_fee;
        /**
         * Status code as a string, "8" in the sample; compare it by value with equals rather than
         * with ==.
         */
        private String order_status;
        private String start_km;
        private String start_fee;
        private String over_km;
        private String over_fee;
        private String minute;
        private String time_fee;
        private String other_fee;
        /**
         * Coupon, tip and the other extra fees are two-place decimal text, 0.00 in the sample;
         * parse them before summing.
         */
        private String coupon_money;
        private String tip;
        private String fee_amount;
        /**
         * In the sample, fee_amount is 132.60 while order_amount is 0.00, so the two amounts can
         * differ and callers must pick the one they mean.
         */
        private String order_amount;
        /**
         * Status flags as strings, 1 and 0 in the sample.
         */
        private String comment_status;
        private String complain_status;
        private String tel;
        private String pay_type;
        private String rank;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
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

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getKm_fee() {
            return km_fee;
        }

        public void setKm_fee(String km_fee) {
            this.km_fee = km_fee;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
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

        public String getOver_km() {
            return over_km;
        }

        public void setOver_km(String over_km) {
            this.over_km = over_km;
        }

        public String getOver_fee() {
            return over_fee;
        }

        public void setOver_fee(String over_fee) {
            this.over_fee = over_fee;
        }

        public String getMinute() {
            return minute;
        }

        public void setMinute(String minute) {
            this.minute = minute;
        }

        public String getTime_fee() {
            return time_fee;
        }

        public void setTime_fee(String time_fee) {
            this.time_fee = time_fee;
        }

        public String getOther_fee() {
            return other_fee;
        }

        public void setOther_fee(String other_fee) {
            this.other_fee = other_fee;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public void setCoupon_money(String coupon_money) {
            this.coupon_money = coupon_money;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getFee_amount() {
            return fee_amount;
        }

        public void setFee_amount(String fee_amount) {
            this.fee_amount = fee_amount;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public String getComment_status() {
            return comment_status;
        }

        public void setComment_status(String comment_status) {
            this.comment_status = comment_status;
        }

        public String getComplain_status() {
            return complain_status;
        }

        public void setComplain_status(String complain_status) {
            this.complain_status = complain_status;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }
    }
}
