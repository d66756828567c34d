/* Stand-in for the Baidu Trace SDK's com.baidu.trace.api.track.OnTrackListener: override the answers wanted. */
package com.baidu.trace.api.track;

public abstract class OnTrackListener {
    public void onLatestPointCallback(LatestPointResponse response) {
    }

    public void onHistoryTrackCallback(HistoryTrackResponse response) {
    }
}
