/*
 * Stand-in for the AMap track (Yingyan) SDK's com.amap.api.track.AMapTrackClient (it needs AMap's track servers):
 * which terminals have reported a position, fed by record (the stub server calls it when it moves a driver),
 * answered on the main looper.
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

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AMapTrackClient {
    private static final Set<String> LOCATED = ConcurrentHashMap.newKeySet();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public AMapTrackClient(Context context) {
    }

    /** Stand-in only: the terminal of the track service has reported a position. */
    public static void record(long serviceId, long terminalId) {
        LOCATED.add(serviceId + "/" + terminalId);
    }

    /** Fails when the terminal has no recorded position. */
    public void queryLatestPoint(LatestPointRequest request, final OnTrackListener listener) {
        final LatestPointResponse response = new LatestPointResponse(
                LOCATED.contains(request.getSid() + "/" + request.getTid()) ? new LatestPoint(new Point()) : null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLatestPointCallback(response);
            }
        });
    }
}
