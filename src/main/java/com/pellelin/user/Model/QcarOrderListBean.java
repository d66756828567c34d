/*
 * Holds one quick-car order of the list, identified by order_sn rather than an id, with getters
 * only. Its other fields match OrderBean's, so a row can be copied into an OrderBean with order_sn
 * as the id.
 */
package com.pellelin.user.Model;

/**
 * A quick-car order in the order list.
 */
public class QcarOrderListBean {

    private String order_sn;
    private String order_status;
    private String from_address;
    private String to_address;
    private String add_time;
    private String order_amount;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getFrom_address() {
        return from_address;
    }

    public String getTo_address() {
        return to_address;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getOrder_amount() {
        return order_amount;
    }
}
