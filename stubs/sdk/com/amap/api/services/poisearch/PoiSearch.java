/*
 * Stand-in for the AMap search SDK's com.amap.api.services.poisearch.PoiSearch (it needs AMap's servers and key
 * check): keyword matches in the places data, in the query's city or, with a bound, around its centre (nearest
 * first), one page, answered on the main looper.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import standin.Places;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageNum = 1, pageSize = 20;

        /** category: the POI type, which the places data does not have (ignored). */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        /** Pages count from 1. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The matching runs here on the calling thread and only the listener call is posted to the
     * main looper, whereas the SDK does the search on a worker thread.
     */
    public void searchPOIAsyn() {
        List<Places.Place> found;
        if (bound != null) {
            final double lat = bound.center.getLatitude(), lng = bound.center.getLongitude();
            List<Places.Place> matches = Places.search(query.keyword, "");
            found = new ArrayList<>();
            for (Places.Place p : bound.distanceSort ? Places.byDistance(lat, lng) : Places.all()) {
                if (matches.contains(p) && Places.distance(lat, lng, p.lat, p.lng) <= bound.radius) found.add(p);
            }
        } else {
            found = Places.search(query.keyword, query.city);
        }
        final ArrayList<PoiItem> pois = new ArrayList<>();
        int from = (Math.max(query.pageNum, 1) - 1) * query.pageSize;
        for (int i = from; i < found.size() && i < from + query.pageSize; i++) {
            Places.Place p = found.get(i);
            pois.add(new PoiItem(new LatLonPoint(p.lat, p.lng), p.name, p.address));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPoiSearched(new PoiResult(pois), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
