package com.pellelin.user.MapUtils;

import com.amap.api.track.OnTrackListener;

/**
 * OnTrackListener with empty answers, so a caller overrides only the callback it waits for.
 */
public class OnTrackLstenerAdapter implements OnTrackListener {
}
