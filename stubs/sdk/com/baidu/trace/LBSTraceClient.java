/*
 * Stand-in for the Baidu Trace (Yingyan) SDK's com.baidu.trace.LBSTraceClient: entities' points kept in memory
 * in place of Baidu's trace servers, fed by record() (the stub server calls it when it moves a driver). Answers
 * come on the main looper. The service id is not checked.
 */
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.StatusCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LBSTraceClient {
    /** Status of a query about an entity with no point recorded. */
    private static final int NO_ENTITY = 1;

    private static final Map<String, List<TrackPoint>> TRACKS = new HashMap<>();

    public LBSTraceClient(Context context) {
    }

    /** Records that the entity is at the point now. */
    public static void record(String entityName, double latitude, double longitude) {
        synchronized (TRACKS) {
            List<TrackPoint> track = TRACKS.get(entityName);
            if (track == null) TRACKS.put(entityName, track = new ArrayList<>());
            track.add(new TrackPoint(new LatLng(latitude, longitude), System.currentTimeMillis() / 1000));
        }
    }

    public void queryLatestPoint(LatestPointRequest request, final OnTrackListener listener) {
        String entity = request.getEntityName();
        TrackPoint last = null;
        synchronized (TRACKS) {
            List<TrackPoint> track = TRACKS.get(entity);
            if (track != null) last = track.get(track.size() - 1);
        }
        final LatestPointResponse response = last == null ? new LatestPointResponse(NO_ENTITY, null)
                : new LatestPointResponse(StatusCodes.SUCCESS, new LatestPoint(last.getLocation(), last.getLocTime()));
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLatestPointCallback(response);
            }
        });
    }

    public void queryHistoryTrack(HistoryTrackRequest request, final OnTrackListener listener) {
        String entity = request.getEntityName();
        List<TrackPoint> points = new ArrayList<>();
        boolean known;
        synchronized (TRACKS) {
            List<TrackPoint> track = TRACKS.get(entity);
            known = track != null;
            if (known) {
                for (TrackPoint p : track) {
                    if (p.getLocTime() >= request.getStartTime() && p.getLocTime() <= request.getEndTime()) points.add(p);
                }
            }
        }
        final HistoryTrackResponse response = new HistoryTrackResponse(known ? StatusCodes.SUCCESS : NO_ENTITY, points);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onHistoryTrackCallback(response);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
