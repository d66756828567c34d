package com.pellelin.user.TempPackage;

/**
 * Answer of collect/savetown: the id of the saved village/town record.
 */
public class TempXZCBean extends TmpBaseModel {

    private String townid;

    public String getTownid() {
        return townid;
    }
}
