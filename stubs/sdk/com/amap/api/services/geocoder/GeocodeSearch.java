/*
 * Stand-in for the AMap search SDK's com.amap.api.services.geocoder.GeocodeSearch (it needs AMap's servers and key
 * check): reverse geocoding against the places data, answered on the main looper.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import standin.Places;

public class GeocodeSearch {
    /** Coordinates in AMap's own system (the only one the stand-in knows). */
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** The address is the nearest place's; the pois are the places within the query's radius, nearest first. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint point = query == null ? null : query.getPoint();
        final RegeocodeResult result;
        final int code;
        if (point == null) {
            result = null;
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            List<Places.Place> places = Places.byDistance(point.getLatitude(), point.getLongitude());
            List<PoiItem> pois = new ArrayList<>();
            for (Places.Place p : places) {
                if (Places.distance(point.getLatitude(), point.getLongitude(), p.lat, p.lng) > query.getRadius()) break;
                pois.add(new PoiItem(new LatLonPoint(p.lat, p.lng), p.name, p.address));
            }
            Places.Place nearest = places.get(0);
            result = new RegeocodeResult(query, new RegeocodeAddress(Places.fullAddress(nearest), nearest.district,
                    Places.area(nearest.city, nearest.district).cityCode, pois));
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRegeocodeSearched(result, code);
            }
        });
    }
}
