/*
 * Stand-in for the AMap track (Yingyan) SDK's com.amap.api.track.AMapTrackClient (it needs AMap's track servers):
 * the latest position of each terminal kept in memory, fed by record (the stub server calls it when it moves a
 * driver), answered on the main looper.
 */
package com.amap.api.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.track.query.entity.LatestPoint;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.model.LatestPointRequest;
import com.amap.api.track.query.model.LatestPointResponse;
import com.amap.api.track.query.model.OnTrackListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AMapTrackClient {
    private static final Map<String, Point> LATEST = new ConcurrentHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public AMapTrackClient(Context context) {
    }

    /** Stand-in only: the terminal of the track service is now at this point. */
    public static void record(long serviceId, long terminalId, double latitude, double longitude) {
        LATEST.put(serviceId + "/" + terminalId, new Point(latitude, longitude, System.currentTimeMillis()));
    }

    /** Fails when the terminal has no recorded position. */
    public void queryLatestPoint(LatestPointRequest request, final OnTrackListener listener) {
        Point point = LATEST.get(request.getSid() + "/" + request.getTid());
        final LatestPointResponse response = point != null ? new LatestPointResponse(new LatestPoint(point))
                : new LatestPointResponse("terminal has no position");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLatestPointCallback(response);
            }
        });
    }
}
