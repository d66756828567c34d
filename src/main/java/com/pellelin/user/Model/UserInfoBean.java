/*
 * Holds the user's profile as received: balance, head picture path, mobile number, industry and
 * signature, all as text with getters only.
 */
package com.pellelin.user.Model;

/**
 * The user's profile and balance.
 */
public class UserInfoBean {

    /**
     * The balance is kept as the server's text, so any arithmetic needs parsing first.
     */
    private String user_money;
    private String head_pic;
    private String mobile;
    private String industry;
    private String signature;

    public String getUser_money() {
        return user_money;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIndustry() {
        return industry;
    }

    public String getSignature() {
        return signature;
    }
}
