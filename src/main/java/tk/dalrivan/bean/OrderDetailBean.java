/*
 * Holds one quick-car order's detail reply in two parts, the order and the driver, each a nested
 * bean of its own. The order part has both ends as a location string and an address, the fee
 * fields fee_amount, other_fee, tip, time_fee and km_fee beside order_amount, and the distance and
 * minute. Every value is a string. The nested OrderBean and DriverInfoBean are separate from the
 * top-level classes of the same names in this package.
 */
package tk.dalrivan.bean;

/** A quick-car order with its driver. */
public class OrderDetailBean {
    private OrderBean order;
    private DriverInfoBean driver_info;

    public OrderBean getOrder() {
        return order;
    }

    public DriverInfoBean getDriver_info() {
        return driver_info;
    }

    public static class OrderBean {
        private String order_sn;
        private String from_location;
        private String to_location;
        private String from_address;
        private String to_address;
        private String start_time;
        private String order_status;
        private String comment_status;
        private String fee_amount;
        private String other_fee;
        private String tip;
        /**
         * Distance and minute are strings too, so any arithmetic on them needs parsing first.
         */
        private String distance;
        private String minute;
        private String time_fee;
        private String km_fee;
        private String order_amount;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getFrom_location() {
            return from_location;
        }

        public String getTo_location() {
            return to_location;
        }

        public String getFrom_address() {
            return from_address;
        }

        public String getTo_address() {
            return to_address;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getComment_status() {
            return comment_status;
        }

        public String getFee_amount() {
            return fee_amount;
        }

        public String getOther_fee() {
            return other_fee;
        }

        public String getTip() {
            return tip;
        }

        public String getDistance() {
            return distance;
        }

        public String getMinute() {
            return minute;
        }

        public String getTime_fee() {
            return time_fee;
        }

        public String getKm_fee() {
            return km_fee;
        }

        public String getOrder_amount() {
            return order_amount;
        }
    }

    /**
     * Holds only the nickname, plate and head picture. A driver_info missing from the reply leaves
     * getDriver_info null, so readers check it first.
     */
    public static class DriverInfoBean {
        private String nickname;
        private String car_plate;
        private String head_pic;

        public String getNickname() {
            return nickname;
        }

        public String getCar_plate() {
            return car_plate;
        }

        public String getHead_pic() {
            return head_pic;
        }
    }
}
