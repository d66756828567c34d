/*
 * Wraps a Baidu trace client to fetch drivers' positions and hand them to listeners:
 * queryEntityLoc reports one driver's latest point as a "lat,lng" string, and
 * queryEntityHistoryTrack reports the track points recorded since the previous history call. Both
 * replies arrive asynchronously. They are passed on only when the status is success and a listener
 * is set. The window is kept in mHistoryStart, so successive history calls on one instance ask for
 * consecutive, non-overlapping time ranges.
 */
package tk.dalrivan.baidumap;

import android.content.Context;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.StatusCodes;

import java.util.List;

/** The drivers' positions in Baidu's trace service (Yingyan): a driver's latest point and the points since the last ask. */
public class YTrace {

    public interface OnGetDriverLocationListener {
        /** The driver's latest position as "lat,lng". */
        void driverLocation(String latLng);
    }

    public interface OnGetDriverLocationListListener {
        void driverLocationList(int tag, List<TrackPoint> points);
    }

    private static final long SERVICE_ID = 0;

    private final LBSTraceClient mClient;
    private OnGetDriverLocationListener mLocationListener;
    private OnGetDriverLocationListListener mLocationListListener;
    /** Start, in seconds, of the next history asked for. */
    private long mHistoryStart = System.currentTimeMillis() / 1000;

    public YTrace(Context context, String entityName) {
        mClient = new LBSTraceClient(context);
    }

    public void setOnGetDriverLocationListener(OnGetDriverLocationListener listener) {
        mLocationListener = listener;
    }

    public void setOnGetDriverLocationListListener(OnGetDriverLocationListListener listener) {
        mLocationListListener = listener;
    }

    public void queryEntityLoc(String entityName) {
        mClient.queryLatestPoint(new LatestPointRequest(0, SERVICE_ID, entityName), new OnTrackListener() {
            @Override
            public void onLatestPointCallback(LatestPointResponse response) {
                // A reply with any other status is dropped without a call, so the listener only
                // ever sees successful positions.
                if (response.getStatus() == StatusCodes.SUCCESS && mLocationListener != null) {
                    LatLng point = response.getLatestPoint().getLocation();
                    mLocationListener.driverLocation(point.getLatitude() + "," + point.getLongitude());
                }
            }
        });
    }

    /** The driver's points since the last ask (since this object was made the first time), to the listener given. */
    public void queryEntityHistoryTrack(final int tag, String entityName, OnGetDriverLocationListListener listener) {
        // Replaces the shared history listener; the callback reads the field when the reply
        // arrives, so a reply goes to whichever listener was set last, and tag tells replies
        // apart.
        mLocationListListener = listener;
        HistoryTrackRequest request = new HistoryTrackRequest(tag, SERVICE_ID, entityName);
        long now = System.currentTimeMillis() / 1000;
        request.setStartTime(mHistoryStart);
        request.setEndTime(now);
        // The next window starts one second after this end: a window of 100..500 now means 501
        // onward next time, so no second is asked for twice.
        mHistoryStart = now + 1;
        mClient.queryHistoryTrack(request, new OnTrackListener() {
            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse response) {
                if (response.getStatus() == StatusCodes.SUCCESS && mLocationListListener != null) {
                    mLocationListListener.driverLocationList(tag, response.getTrackPoints());
                }
            }
        });
    }
}
