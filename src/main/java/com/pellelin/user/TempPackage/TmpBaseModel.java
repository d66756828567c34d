package com.pellelin.user.TempPackage;

/**
 * Answer of the collect/* calls that return no data (savedata, register): a result code and its text.
 */
public class TmpBaseModel {

    private String result;
    private String desc;

    public String getResult() {
        return result;
    }

    public String getDesc() {
        return desc;
    }
}
