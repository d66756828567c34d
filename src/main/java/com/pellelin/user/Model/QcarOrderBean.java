package com.pellelin.user.Model;

/**
 * Answer to a quick-car booking: the new order's number.
 */
public class QcarOrderBean {

    private String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }
}
