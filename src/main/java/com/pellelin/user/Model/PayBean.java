package com.pellelin.user.Model;

/**
 * Answer to a payment request: the Base64 parameters for the chosen pay channel.
 */
public class PayBean {

    private String pay_parameter;

    public String getPay_parameter() {
        return pay_parameter;
    }
}
