package com.pellelin.user.MapUtils;

import com.amap.api.track.query.model.LatestPointResponse;
import com.amap.api.track.query.model.OnTrackListener;

/**
 * OnTrackListener with empty answers, so a caller overrides only the callback it waits for.
 */
public class OnTrackLstenerAdapter implements OnTrackListener {

    @Override
    public void onLatestPointCallback(LatestPointResponse response) {
    }
}
