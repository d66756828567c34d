/*
 * Holds the details of one trip, filled by Gson when GsonCallbackCodeDaRoute parses a CodeDataBean
 * response. With no setters, values come only from parsing. Field names must match the JSON keys,
 * and missing keys leave Strings null and ints 0.
 */
package tk.dalrivan.bean.person;

/**
 * 描述：行程详情
 */

public class RouteDetail {

    private String amount;
    private String avatar;
    private String company;
    private String create_time;
    private String d_mobile;
    private String d_username;
    private String fee;
    private String from_position;
    private String mileage;
    private String o_num;
    /**
     * o_type and status are ints here but strings in RouteItem, so the same codes need different
     * handling in each class.
     */
    private int o_type;
    private String pay_type;
    private String plate;
    private int status;
    private String status_desc;
    private String time_fee;
    private String tip;
    private String to_position;
    private String usetime;

    public String getAmount() {
        return amount;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCompany() {
        return company;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getD_mobile() {
        return d_mobile;
    }

    public String getD_username() {
        return d_username;
    }

    public String getFee() {
        return fee;
    }

    public String getFrom_position() {
        return from_position;
    }

    public String getMileage() {
        return mileage;
    }

    public String getO_num() {
        return o_num;
    }

    public int getO_type() {
        return o_type;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPlate() {
        return plate;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    /**
     * time_fee, fee and amount stay text, so any sum or comparison needs parsing first.
     */
    public String getTime_fee() {
        return time_fee;
    }

    public String getTip() {
        return tip;
    }

    public String getTo_position() {
        return to_position;
    }

    /**
     * usetime is returned as received, with no unit conversion.
     */
    public String getUsetime() {
        return usetime;
    }
}
