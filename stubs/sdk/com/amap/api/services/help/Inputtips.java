/*
 * Stand-in for the AMap search SDK's com.amap.api.services.help.Inputtips (it needs AMap's servers and key check):
 * the places whose name, address or district holds the keyword, answered on the main looper.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

import standin.Places;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /** An empty keyword is an invalid parameter. */
    public void requestInputtipsAsyn() {
        final List<Tip> tips;
        final int code;
        if (query.keyword == null || query.keyword.trim().isEmpty()) {
            tips = null;
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            List<Places.Place> found = Places.search(query.keyword, query.cityLimit ? query.city : "");
            tips = new ArrayList<>();
            for (Places.Place p : found) tips.add(new Tip(p.name, p.city + p.district, new LatLonPoint(p.lat, p.lng)));
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetInputtips(tips, code);
            }
        });
    }
}
