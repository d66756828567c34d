package com.pellelin.user.TempPackage;

/**
 * Answer of collect/uploadimage: the server path of the stored image.
 */
public class TmpUploadImg extends TmpBaseModel {

    private String path;

    public String getPath() {
        return path;
    }
}
