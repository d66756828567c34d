/*
 * Lazily built singleton holding the app-wide AMapTrackClient and a user id; call initTrack with
 * the Application before getaMapTrackClien, which returns null until then.
 */
package com.pellelin.user.MapUtils;

import android.app.Application;

import com.amap.api.track.AMapTrackClient;

public class TrackUtils {
    private static AMapTrackClient aMapTrackClient;
    public long serviceId = 4654;
    //鹰眼轨迹相关参数
    public String userId = "";
    private long terminalId;
    private long trackId;
    private boolean isServiceRunning;
    private boolean isGatherRunning;
    private static volatile TrackUtils instance = null;

    private TrackUtils() {
    }

    public static TrackUtils getInstance() {
        if (instance == null) {
            synchronized (TrackUtils.class) {
                // Rechecked under the lock so two threads that both saw null build only one
                // instance; volatile makes the finished object visible to the unlocked first
                // check.
                if (instance == null) {
                    instance = new TrackUtils();
                }
            }
        }
        return instance;
    }

    public void setUserId(String userid) {
        this.userId = userid;
    }

    /**
     * 初始化轨迹
     *
     * @param context
     */
    public void initTrack(Application context) {
        aMapTrackClient = new AMapTrackClient(context);
    }

    public AMapTrackClient getaMapTrackClien() {
        return aMapTrackClient;
    }

}
