/* Stand-in for the Baidu Location SDK's com.baidu.location.LocationClientOption. */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    int scanSpan;
    boolean isNeedAddress;
    boolean openGps;
    boolean isNeedLocationDescribe;

    /** High accuracy (the one mode the program asks for): GPS when opened, then network. */
    public void setLocationMode(LocationMode mode) {
    }

    /** Coordinates are those of Android's fix and of the places data, whatever the type named. */
    public void setCoorType(String coorType) {
    }

    /** Milliseconds between fixes; below 1000, one fix only. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
    }
}
