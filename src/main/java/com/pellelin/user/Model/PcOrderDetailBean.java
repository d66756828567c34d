/*
 * Holds one carpool order with its status, addresses and amount, plus the driver's nickname, head
 * picture and mobile number. A nested car record holds the plate, colour and brand. Only getters
 * are declared, so nothing in this class changes the values after they are filled.
 */
package com.pellelin.user.Model;

/**
 * A carpool order with its driver and car.
 */
public class PcOrderDetailBean {
    private String id;
    private String order_status;
    private String driver_nickname;
    private String driver_head_pic;
    private String driver_mobile;
    private String from_address;
    private String to_address;
    private String order_amount;
    /**
     * Starts as an empty CarBean, so when nothing replaces it getCar() returns a record whose
     * getters give null, rather than returning null itself.
     */
    private CarBean car = new CarBean();

    public String getId() {
        return id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getDriver_nickname() {
        return driver_nickname;
    }

    public String getDriver_head_pic() {
        return driver_head_pic;
    }

    public String getDriver_mobile() {
        return driver_mobile;
    }

    public String getFrom_address() {
        return from_address;
    }

    public String getTo_address() {
        return to_address;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public CarBean getCar() {
        return car;
    }

    /**
     * The car details nested under the order; any of its fields is null when absent.
     */
    public static class CarBean {
        private String car_plate;
        private String car_color;
        private String car_brand;

        public String getCar_plate() {
            return car_plate;
        }

        public String getCar_color() {
            return car_color;
        }

        public String getCar_brand() {
            return car_brand;
        }
    }
}
