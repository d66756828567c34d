/*
 * Holds one row of the quick-car order list: order number, amount, created and start times, both
 * addresses, and order and comment status. All are strings read through getters, and a field
 * absent from the reply stays null.
 */
package tk.dalrivan.bean;

/** A quick-car order in the order list. */
public class OrderBean {
    private String order_sn;
    private String order_amount;
    private String add_time;
    private String start_time;
    private String from_address;
    private String to_address;
    private String order_status;
    private String comment_status;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getFrom_address() {
        return from_address;
    }

    public String getTo_address() {
        return to_address;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getComment_status() {
        return comment_status;
    }
}
