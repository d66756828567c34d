package com.pellelin.user.TempPackage;

/**
 * One photo cell of InfoActivity's grids: the local file taken for it, the server path it got (or came with), and
 * whether nothing is left to upload for it (true unless a new local photo awaits its upload).
 */
public class ImagesBean {

    private String localPath;
    private String netPath;
    private boolean tag = true;

    public ImagesBean() {
    }

    public ImagesBean(String netPath) {
        this.netPath = netPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getNetPath() {
        return netPath;
    }

    public void setNetPath(String netPath) {
        this.netPath = netPath;
    }

    public boolean getTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }
}
