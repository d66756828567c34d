/*
 * Plain data holder for one order row, read by TraceHistoryAdapter for its time, status, addresses
 * and amount. Its setters let an order of another kind be copied into it. Every field is a string
 * as received, so times, codes and amounts stay text until a consumer formats them.
 */
package com.pellelin.user.Model;

/**
 * A row of the order lists: a carpool order, or a quick-car order copied in with its order_sn as id.
 */
public class OrderBean {

    /**
     * Holds a carpool order's id, or a quick-car order's order_sn when one is copied in, so what
     * the id refers to depends on the list's car type.
     */
    private String id;
    /**
     * A status code whose meaning depends on the car type; TraceHistoryAdapter chooses the table
     * by its own carType.
     */
    private String order_status;
    private String from_address;
    private String to_address;
    /**
     * Formatted as a date only when it is all digits (unix seconds); any other text is shown
     * unchanged.
     */
    private String add_time;
    private String order_amount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getFrom_address() {
        return from_address;
    }

    public void setFrom_address(String from_address) {
        this.from_address = from_address;
    }

    public String getTo_address() {
        return to_address;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }
}
