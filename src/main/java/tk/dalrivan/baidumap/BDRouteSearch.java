/*
 * Plans driving routes through the Baidu map search API and either draws the first route on the
 * map or reports its distance and duration. A search starts from place names or from "lat,lng"
 * strings, and its result arrives asynchronously in onGetDrivingRouteResult. That handler reads
 * the type field set by the coordinate overload to choose between drawing an overlay and calling
 * the static listener. The RoutePlanSearch created in the constructor is destroyed after each
 * handled result and by destory().
 */
package tk.dalrivan.baidumap;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import tk.mapapi.overlayutil.DrivingRouteOverlay;

public class BDRouteSearch implements OnGetRoutePlanResultListener {
    private Context context;
    private RoutePlanSearch routeSearch;
    private String type;
    public  BaiduMap mBaidumap;
    /**
     * Static, so one listener is shared by all instances; it must be set before a typed search
     * completes, because the result handler calls it without a null check.
     */
    public static OnRouteCalculateListener mListener;

    private DrivingRouteResult nowResultdrive;

    public BDRouteSearch(Context context, BaiduMap baiduMap) {
        this.context = context;
        this.mBaidumap = baiduMap;
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
    }

    public static void setOnRouteCalculateListener(OnRouteCalculateListener listener) {
        mListener = listener;
    }

    //利用传入地址名称
    public void calculateDriveRouteAsyn(String fromName, String fromCity, String toName, String toCity) {
        // This overload does not set type, so the result handler uses whatever type an earlier
        // coordinate search left, and it draws the route when none was set.
        PlanNode stNode = PlanNode.withCityNameAndPlaceName(fromName, fromCity);
        PlanNode enNode = PlanNode.withCityNameAndPlaceName(toName, toCity);

        DrivingRoutePlanOption option = new DrivingRoutePlanOption();
        option.from(stNode);
        option.to(enNode);
        routeSearch.drivingSearch(option);
        routeSearch.destroy();
    }

    //利用传入的坐标,通过信息中type 判断是否在地图上绘制轨迹
    public void calculateDriveRouteAsyn(String startNode, String endNode, String type) {
        // type must be set before drivingSearch, since the asynchronous result handler reads it:
        // empty or null means draw, and anything else means report distance and duration.
        this.type = type;
        PlanNode stNode = PlanNode.withLocation(latLng2Point(startNode));
        PlanNode enNode = PlanNode.withLocation(latLng2Point(endNode));
        DrivingRoutePlanOption option = new DrivingRoutePlanOption();
        option.from(stNode);
        option.to(enNode);
        routeSearch.drivingSearch(option);
        routeSearch.setOnGetRoutePlanResultListener(this);
    }

    //格式化坐标,将坐标转化为point
    //纬度在前，经度在后，中间用逗号分隔。
    public LatLng latLng2Point(String latLng) {
        // Splits on an ASCII or full-width comma with latitude first, so "39.9,116.4" gives
        // LatLng(39.9, 116.4); fewer than two parts throws an index exception, and non-numeric
        // parts throw a NumberFormatException.
        String[] mLatLng = latLng.split(",|，");
        double lat = Double.parseDouble(mLatLng[0]);
        double lng = Double.parseDouble(mLatLng[1]);
        return new LatLng(lat, lng);
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {

        // Any error or null result shows the not-found toast and destroys the search; a null
        // result then returns, while an error result goes on to the ambiguity check below.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            routeSearch.destroy();
        }
        if (result == null) {
            return;
        }
        // The ambiguous-address case shows a second toast after the generic one and destroys the
        // search again.
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            Toast.makeText(context, "起终点或途经点地址有岐义，通过以下接口" +
                    "获取建议查询信息", Toast.LENGTH_SHORT).show();
            routeSearch.destroy();
        } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // With no type, the first route line is drawn as an overlay that also handles marker
            // clicks, and the map zooms to fit it; when there is more than one line, the result is
            // also recorded in nowResultdrive.
            if(TextUtils.isEmpty(type)){
                //起终点都不为空,在百度地图中绘制路径
                if (result.getRouteLines().size() > 1) {
                    nowResultdrive = result;
                    DrivingRouteLine mDriveRoute = (DrivingRouteLine) nowResultdrive.getRouteLines().get(0);
                    DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
                    mBaidumap.setOnMarkerClickListener(overlay);
                    overlay.setData(mDriveRoute);
                    overlay.addToMap();
                    overlay.zoomToSpan();
                } else if (result.getRouteLines().size() == 1) {
                    DrivingRouteLine mDriveRoute = (DrivingRouteLine) result.getRouteLines().get(0);
                    DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
                    mBaidumap.setOnMarkerClickListener(overlay);
                    overlay.setData(mDriveRoute);
                    overlay.addToMap();
                    overlay.zoomToSpan();
                } else {
                    Log.d("route result", "结果数<0规划失败");
                    routeSearch.destroy();
                    return;
                }
            }else{
                //起终点都不为空，计算从起始点到目的地的距离和时间
                float distance = 0;
                float duration = 0;
                if (result.getRouteLines().size() > 1) {
                    nowResultdrive = result;
                    DrivingRouteLine mDriveRoute = (DrivingRouteLine) nowResultdrive.getRouteLines().get(0);
                    // Distance goes from metres to kilometres and duration from seconds to
                    // minutes, e.g. 12345 m and 930 s give 12.345 and 15.5; the first listener
                    // argument is always 0.
                    distance = mDriveRoute.getDistance() / 1000.0F;
                    duration = mDriveRoute.getDuration() / 60.0F;
                } else if (result.getRouteLines().size() == 1) {
                    DrivingRouteLine mDriveRoute = (DrivingRouteLine) result.getRouteLines().get(0);
                    distance = mDriveRoute.getDistance() / 1000.0F;
                    duration = mDriveRoute.getDuration() / 60.0F;
                } else {
                    Log.d("route result", "结果数<0规划失败");
                    // With no route lines the listener still receives 0, 0 and 0.
                    mListener.onRouteCalculate(0,distance,duration);
                    routeSearch.destroy();
                    return;
                }
                mListener.onRouteCalculate(0,distance, duration);
            }
            routeSearch.destroy();
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {
        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return null;
        }
    }

    public void destory() {
        routeSearch.destroy();
    }

    //计算距离回调
    public interface OnRouteCalculateListener {
        /**
         * This class passes length as 0; distance is in kilometres and duration in minutes.
         */
        void onRouteCalculate(float length, float distance, float duration);
    }
}
