package com.pellelin.user.TempPackage;

/**
 * Answer of collect/login: the session id sent back with every later collect/* call.
 */
public class TmpLoginModel extends TmpBaseModel {

    private String jsessionid;

    public String getJsessionid() {
        return jsessionid;
    }
}
