/*
 * Holds one shared RouteTask, created on the first getInstance. Its start point is a blank
 * PositionEntity that callers fill through its own setters, while the end point stays null until
 * setEndPoint is called.
 */
package tk.dalrivan.amap;

import android.content.Context;

import tk.dalrivan.bean.db.PositionEntity;

/** The route being planned: its start and end points, one for the app. */
public class RouteTask {

    private static RouteTask sInstance;

    private PositionEntity mStartPoint = new PositionEntity();
    private PositionEntity mEndPoint;

    public static synchronized RouteTask getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RouteTask();
        }
        return sInstance;
    }

    public PositionEntity getStartPoint() {
        return mStartPoint;
    }

    public PositionEntity getEndPoint() {
        return mEndPoint;
    }

    public void setEndPoint(PositionEntity endPoint) {
        mEndPoint = endPoint;
    }
}
