/*
 * Holds one entry of the trip list inside RouteBean, filled by Gson from JSON keys that match the
 * field names. Unlike RouteDetail, it keeps every value as a String, including the type and status
 * codes, and it has setters, so entries can also be built or changed in code.
 */
package tk.dalrivan.bean.person;

/**
 *  描述：全部行程条目
 */

public class RouteItem {

    /**
     * comment_status sits apart from the other fields, but Gson fills it the same way, since field
     * order has no effect on parsing.
     */
    private String comment_status;

    public String getComment_status() {
        return comment_status;
    }

    public void setComment_status(String comment_status) {
        this.comment_status = comment_status;
    }

    private String amount;
    private String create_time;
    private String from_position;
    /**
     * Kept as a String, so comparing it with an int code needs parsing first.
     */
    private String o_type;
    private String oid;
    private String start_time;
    /**
     * status and status_desc are stored separately and never checked against each other.
     */
    private String status;
    private String status_desc;
    private String to_position;

    public String getAmount() {
        return amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFrom_position() {
        return from_position;
    }

    public String getO_type() {
        return o_type;
    }

    public String getOid() {
        return oid;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public String getTo_position() {
        return to_position;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setFrom_position(String from_position) {
        this.from_position = from_position;
    }

    public void setO_type(String o_type) {
        this.o_type = o_type;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public void setTo_position(String to_position) {
        this.to_position = to_position;
    }

    /**
     * Writes the ten fields in single quotes, with comment_status last. A null field shows as the
     * text null, so an entry with no amount gives amount='null'.
     */
    @Override
    public String toString() {
        return "RouteItem{" +
                "amount='" + amount + '\'' +
                ", create_time='" + create_time + '\'' +
                ", from_position='" + from_position + '\'' +
                ", o_type='" + o_type + '\'' +
                ", oid='" + oid + '\'' +
                ", start_time='" + start_time + '\'' +
                ", status='" + status + '\'' +
                ", status_desc='" + status_desc + '\'' +
                ", to_position='" + to_position + '\'' +
                ", comment_status='" + comment_status + '\'' +
                '}';
    }
}
