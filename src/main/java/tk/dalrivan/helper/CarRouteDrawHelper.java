/*
 * Plans a driving route between two points on an AMap 2D map and draws the first path found, then
 * starts location tracking. searchRouteAndDraw optionally shows a waiting dialog and fires an
 * asynchronous query. The result comes back to onDriveRouteSearched, which hides the dialog,
 * clears the map, and draws the path or shows a toast. Location tracking then starts through a
 * lazily created CarRouteLocationHelper whatever the result code was, and stopLocation deactivates
 * it.
 */
package tk.dalrivan.helper;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import tk.dalrivan.App;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.ToastUtils;

/**
 * 包括一些与绘制路线的方法
 */
public class CarRouteDrawHelper implements RouteSearch.OnRouteSearchListener {
    private AMap mAMap;
    private RouteSearch routeSearch;
    private DriveRouteResult driveRouteResult;
    /**
     * Passed as the driving mode to every query; nothing in this class changes it.
     */
    private int drivingMode = 0;
    private CarRouteLocationHelper mLocationHelper;

    public CarRouteDrawHelper(MapView mapView) {
        init(mapView);
    }

    private void init(MapView mapView) {
        if (mAMap == null) {
            mAMap = mapView.getMap();
        }

        routeSearch = new RouteSearch(App.getDefault());
        // Registering this helper routes all route-search results to the callbacks below.
        routeSearch.setRouteSearchListener(this);
    }

    /**
     * 查询并绘制路线
     *
     * @param context
     * @param mStartPoi 起点
     * @param mEndPoi   终点
     */
    public void searchRouteAndDraw(Context context, LatLonPoint mStartPoi, LatLonPoint mEndPoi) {

        // A null context skips the dialog, but the callback still calls hideWaitingDialog.
        if (context != null) {
            PopUtils.showWaitingDialog(context);
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoi, mEndPoi);
        // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, drivingMode, null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }


    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        PopUtils.hideWaitingDialog();
        // rCode 0 means success. The code maps 27 to a network-failure message and every other
        // code to a no-result message.
        if (rCode == 0) {
            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                driveRouteResult = result;
                // Only the first of the returned paths is drawn.
                final DrivePath drivePath = driveRouteResult.getPaths()
                        .get(0);
                // This removes every overlay on the map, including markers added elsewhere, before
                // the new route is drawn.
                mAMap.clear();// 清理地图上的所有覆盖物
                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                        App.getDefault(), mAMap, drivePath,
                        driveRouteResult.getStartPos(),
                        driveRouteResult.getTargetPos());
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
            } else {
                ToastUtils.show("没有找到路线搜索结果");
            }
        } else if (rCode == 27) {
            ToastUtils.show("路线搜索失败，请检查网络后重试");
        } else {
            ToastUtils.show("没有找到路线搜索结果");
        }

        // 开始定位
        startLocation();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {
        // Only driving queries are sent here, but the dialog is still hidden if a bus or walk
        // result arrives.
        PopUtils.hideWaitingDialog();
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
        PopUtils.hideWaitingDialog();
    }

    /**
     * The helper is created once and reused, and startLocate runs again after every drive search
     * result.
     */
    private void startLocation() {
        if (mLocationHelper == null) {
            mLocationHelper = new CarRouteLocationHelper(mAMap);
        }
        mLocationHelper.startLocate();
    }

    /**
     * Does nothing until a drive search result has created the helper. The helper is kept
     * afterwards, so a later search restarts it.
     */
    public void stopLocation() {
        if (mLocationHelper != null) {
            mLocationHelper.deactivate();
        }
    }
}
