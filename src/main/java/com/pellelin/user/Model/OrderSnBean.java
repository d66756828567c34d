package com.pellelin.user.Model;

/**
 * Answer to a carpool booking: the new order's id.
 */
public class OrderSnBean {

    private String id;

    public String getId() {
        return id;
    }
}
