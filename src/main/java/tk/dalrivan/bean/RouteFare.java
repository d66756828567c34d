/*
 * Holds a finished trip's fare reply: order id, driver avatar, both positions, amount, mileage,
 * fee, time fee and tip, use_time, pay type, mobile and a pay string. Only oid has a setter, so it
 * is the one field a caller can change after parsing.
 */
package tk.dalrivan.bean;

/** The fare of a finished trip. */
public class RouteFare {
    private String oid;
    private String driver_avatar;
    private String from_position;
    private String to_position;
    private String amount;
    private String mileage;
    private String fee;
    private String time_fee;
    /**
     * The only numeric field; all the others stay strings.
     */
    private int use_time;
    private String tip;
    private String pay_type;
    private String mobile;
    private String alipay_paystr;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getDriver_avatar() {
        return driver_avatar;
    }

    public String getFrom_position() {
        return from_position;
    }

    public String getTo_position() {
        return to_position;
    }

    public String getAmount() {
        return amount;
    }

    public String getMileage() {
        return mileage;
    }

    public String getFee() {
        return fee;
    }

    public String getTime_fee() {
        return time_fee;
    }

    public int getUse_time() {
        return use_time;
    }

    public String getTip() {
        return tip;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAlipay_paystr() {
        return alipay_paystr;
    }
}
