package com.pellelin.user.Model;

/**
 * Login answer: the session token and the signing key.
 */
public class LoginBean {

    private String token;
    private String key;

    public String getToken() {
        return token;
    }

    public String getKey() {
        return key;
    }
}
