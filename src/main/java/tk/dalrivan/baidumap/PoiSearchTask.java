/*
 * Runs Baidu map POI searches, either within a city or around a point, and turns the results into
 * PositionEntity lists that it pushes into a RecommendAdapter. The constructor creates a PoiSearch
 * and a SuggestionSearch and registers this object as the listener of both. search and searchNear
 * therefore only start requests; the results arrive later in onGetPoiResult or
 * onGetSuggestionResult. A usable result replaces the adapter's entries and refreshes the adapter.
 * Not-found and ambiguous-keyword POI results show a toast instead.
 */
package tk.dalrivan.baidumap;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;

import java.util.ArrayList;
import java.util.List;

import tk.dalrivan.adapter.RecommendAdapter;
import tk.dalrivan.bean.db.PositionEntity;

public class PoiSearchTask implements OnGetPoiSearchResultListener , OnGetSuggestionResultListener{

    /**
     * Both searchers are created once in the constructor and shared by every request this object
     * makes.
     */
    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;

    private RecommendAdapter mRecommandAdapter;
    private Context mContext;

    public PoiSearchTask(Context context, RecommendAdapter recomandAdapter) {
        mContext = context;
        mRecommandAdapter = recomandAdapter;
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
    }

    /***
     *
     * @param keyWord 搜索关键字
     * @param city 搜索城市
     */
    public void search(String keyWord, String city) {
        // Only the first page (pageNum 0) is requested; the reply comes back through
        // onGetPoiResult.
        mPoiSearch.searchInCity(new PoiCitySearchOption()
                .city(city)
                .keyword(keyWord)
                .pageNum(0));
    }

    public void searchNear(double longitude, double latitude, String keywords) {
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
        // LatLng takes latitude first, which is the reverse of this method's parameter order.
        nearbySearchOption.location(new LatLng(latitude, longitude));
        nearbySearchOption.keyword(keywords);
        // The radius is 5000 metres, that is 5 km around the given point.
        nearbySearchOption.radius(5000);
        nearbySearchOption.pageNum(0);
        mPoiSearch.searchNearby(nearbySearchOption);
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // A null result or RESULT_NOT_FOUND shows a toast and returns, leaving the adapter's
        // current entries untouched.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(mContext, "未找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            List<PositionEntity> entities = new ArrayList<>();
            List<PoiInfo> poiInfos = result.getAllPoi();
            for (PoiInfo info : poiInfos) {
                // POIs that have no location are skipped because a PositionEntity needs
                // coordinates.
                if (info.location != null) {
                    PositionEntity entity = new PositionEntity(info.location.latitude, info.location.longitude, info.address, info.city, info.name);
                    entities.add(entity);
                }
            }
            // The whole adapter list is replaced, not appended to, and the notify call then
            // redraws the list.
            mRecommandAdapter.setPositionEntities(entities);
            mRecommandAdapter.notifyDataSetChanged();

        }
        // For an ambiguous keyword, each suggested city is appended followed by a comma; for
        // example, cities A and B give "在A,B,找到结果". Error codes other than these three change
        // nothing and show nothing.
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表

            String strInfo = "在";
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            Toast.makeText(mContext, strInfo, Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // A missing result or a missing suggestion list returns early and keeps the adapter's
        // entries.
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }
        List<PositionEntity> entities = new ArrayList<>();
        for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
            // Entries without a point (a city or district name) are dropped, like POIs without a
            // location.
            if (info.key != null && info.pt != null) {
                // The district is passed as the last argument, the position where the POI path
                // passes the place name.
                PositionEntity entity = new PositionEntity(info.pt.latitude, info.pt.longitude, info.key, info.city, info.district);
                entities.add(entity);
            }
        }
        // Even an empty filtered list replaces the adapter's contents, which clears the list
        // shown.
        mRecommandAdapter.setPositionEntities(entities);
        mRecommandAdapter.notifyDataSetChanged();
    }
}
