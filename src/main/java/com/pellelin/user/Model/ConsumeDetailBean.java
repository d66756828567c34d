package com.pellelin.user.Model;

/**
 * Fields are private with no accessors, so only reflection-based mapping can fill or read them.
 */
public class ConsumeDetailBean {
    /**
     * time : 2017-12-15 12:22:10
     * money : 12
     * type : 线上支付
     */
    private String time;
    private String money;
    private String type;
}
