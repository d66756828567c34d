/*
 * Stand-in for the AMap search SDK's com.amap.api.services.route.RouteSearch (it needs AMap's servers and key
 * check): drive and walk routes as one straight step from start to end, its instruction giving the great-circle
 * distance, answered on the main looper.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

import standin.Places;

public class RouteSearch {
    public static final int DrivingDefault = 0;

    /** CarRouteDrawHelper implements the first three methods, HomeActivity and OntheWayActivity all four. */
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        default void onRideRouteSearched(RideRouteResult result, int rCode) {
        }
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        /** mode, passedBy, avoidPolygons and avoidRoad shape real routes; the straight route ignores them. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The straight route is built here on the calling thread and only the listener call is posted
     * to the main looper, whereas the SDK computes routes on a worker thread;
     * calculateWalkRouteAsyn works the same way.
     */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final FromAndTo ft = query == null ? null : query.fromAndTo;
        final boolean valid = valid(ft);
        final DriveRouteResult result = valid ? new DriveRouteResult(ft.from, ft.to, Collections.singletonList(
                new DrivePath(Collections.singletonList(new DriveStep(ft.from, ft.to, distance(ft)))))) : null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onDriveRouteSearched(result, code(valid));
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final FromAndTo ft = query == null ? null : query.fromAndTo;
        final boolean valid = valid(ft);
        final WalkRouteResult result = valid ? new WalkRouteResult(ft.from, ft.to, Collections.singletonList(
                new WalkPath(Collections.singletonList(new WalkStep(ft.from, ft.to, distance(ft)))))) : null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onWalkRouteSearched(result, code(valid));
            }
        });
    }

    private static boolean valid(FromAndTo ft) {
        return ft != null && ft.from != null && ft.to != null;
    }

    private static int code(boolean valid) {
        return valid ? AMapException.CODE_AMAP_SUCCESS : AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
    }

    private static float distance(FromAndTo ft) {
        return (float) Places.distance(ft.from.getLatitude(), ft.from.getLongitude(), ft.to.getLatitude(), ft.to.getLongitude());
    }
}
