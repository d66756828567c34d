/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.poi.PoiSearch: keyword search over the places data
 * (stubs/data/places.tsv) in place of Baidu's servers, 10 places a page. In a city: the matches there, else
 * AMBIGUOUS_KEYWORD with the cities that have matches, else RESULT_NOT_FOUND. Nearby: the matches within the
 * radius, the nearest first. The answer comes on the main looper, as the SDK's does.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

import standin.Baidu;
import standin.Places;

/**
 * Unlike the SDK's PoiSearch, this stub has no destroy() method; only searchInCity and
 * searchNearby answer.
 */
public class PoiSearch {
    private static final int PAGE_CAPACITY = 10;

    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.city == null || option.keyword == null) {
            return false;
        }
        List<Places.Place> found = Places.search(option.keyword, option.city);
        PoiResult result = page(found, option.pageNum);
        if (found.isEmpty()) {
            result.suggestCityList = new ArrayList<>();
            for (Places.Place p : Places.search(option.keyword, "")) {
                if (!hasCity(result.suggestCityList, p.city)) {
                    CityInfo city = new CityInfo();
                    city.city = p.city;
                    result.suggestCityList.add(city);
                }
            }
            if (!result.suggestCityList.isEmpty()) result.error = SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;
        }
        deliver(result);
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.location == null || option.keyword == null) {
            return false;
        }
        double lat = option.location.latitude, lng = option.location.longitude;
        List<Places.Place> matches = Places.search(option.keyword, "");
        List<Places.Place> found = new ArrayList<>();
        for (Places.Place p : Places.byDistance(lat, lng)) {
            if (Places.distance(lat, lng, p.lat, p.lng) > option.radius) break;
            if (matches.contains(p)) found.add(p);
        }
        deliver(page(found, option.pageNum));
        return true;
    }

    private static PoiResult page(List<Places.Place> found, int pageNum) {
        PoiResult result = new PoiResult();
        result.allPoi = new ArrayList<>();
        for (int i = pageNum * PAGE_CAPACITY; i < found.size() && i < (pageNum + 1) * PAGE_CAPACITY; i++) {
            result.allPoi.add(Baidu.poi(found.get(i)));
        }
        if (result.allPoi.isEmpty()) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        return result;
    }

    private static boolean hasCity(List<CityInfo> cities, String city) {
        for (CityInfo c : cities) {
            if (c.city.equals(city)) return true;
        }
        return false;
    }

    private void deliver(final PoiResult result) {
        Baidu.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetPoiResult(result);
            }
        });
    }
}
