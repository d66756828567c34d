package com.pellelin.user.Model;

/**
 * A wallet movement: when, how much and of which kind.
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

    public String getTime() {
        return time;
    }

    public String getMoney() {
        return money;
    }

    public String getType() {
        return type;
    }
}
