/* Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.poi.PoiResult: one page of places found. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    List<PoiInfo> allPoi;
    List<CityInfo> suggestCityList;

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    /** With AMBIGUOUS_KEYWORD: the other cities where the keyword finds places. */
    public List<CityInfo> getSuggestCityList() {
        return suggestCityList;
    }
}
