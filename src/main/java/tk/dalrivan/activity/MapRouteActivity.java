/*
 * Shows the user's own position on a map, refreshed every 1000 ms by the location client, and
 * moves a car marker for one driver. onCreate reads the "from", "to" and "driverName" extras,
 * starts location and asks the shared yTrace for the driver's position. driverLocation then draws
 * the car, plans a drive route from the driver's point to the previous origin, and starts a
 * 10-second timer that requests history track batches with rising tags. driverLocationList queues
 * the returned points and reschedules moveTimer so the queue is used up over about 10 seconds,
 * each tick moving and turning the marker. onDestroy cancels both timers and detaches the yTrace
 * listeners.
 */
package tk.dalrivan.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.trace.api.track.TrackPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tk.dalrivan.App;
import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;
import tk.dalrivan.baidumap.BDRouteSearch;
import tk.dalrivan.baidumap.MoveCarUtils;
import tk.dalrivan.baidumap.YTrace;
import tk.dalrivan.utils.SpUtils;

public class MapRouteActivity extends BaseActivity implements YTrace.OnGetDriverLocationListener, YTrace.OnGetDriverLocationListListener {

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Route endpoints passed to BDRouteSearch; driverLocation overwrites both each time a driver
     * point arrives.
     */
    private String from_location;
    private String to_location;
    /**
     * Taken from the "driverName" extra and used as the entity id in every yTrace query.
     */
    private String driverId;

    public MyLocationListenner myListener = new MyLocationListenner();
    BitmapDescriptor mCurrentMarker;
    LocationClient mLocClient;
    GeoCoder mSearch = null;

    @Override
    protected int setLayout() {
        return R.layout.fragment_map;
    }

    @Override
    protected void initView() {
        mMapView = (MapView) findViewById(R.id.map);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from_location = getIntent().getStringExtra("from");
        to_location = getIntent().getStringExtra("to");
        driverId = getIntent().getStringExtra("driverName");

        mBaiduMap = mMapView.getMap();
        // Reads mMapView, so the view must already be looked up by initView, or getMap throws
        // NullPointerException.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        // Registered before start so the first fix already reaches myListener.
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
        int span = 1000;// 设置发起定位请求的间隔时间为1000ms
        option.setScanSpan(span);
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setOpenGps(true);// 打开GPS
        option.setLocationNotify(false);// 设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setIsNeedLocationDescribe(true);// 设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近
        option.setIsNeedLocationPoiList(true);// 设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);// 定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);// 设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        mLocClient.setLocOption(option);
        // After starting, the driver-location listener is set before queryEntityLoc so its reply
        // can reach driverLocation; the list listener is set afterwards, before any history query,
        // since those only start from driverLocation.
        mLocClient.start();

        ((App) getApplication()).yTrace.setOnGetDriverLocationListener(this);
        ((App) getApplication()).yTrace.queryEntityLoc(driverId);
        ((App) getApplication()).yTrace.setOnGetDriverLocationListListener(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initTitle() {
        getTvTopMid().setText("导航");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);// 在activity执行onSaveInstanceState时执行mMapView. onSaveInstanceState (outState)，保存地图当前的状态
    }

    /**
     * The map is destroyed before mMapView is nulled, and the null makes onReceiveLocation ignore
     * late fixes; cancelling the timers stops further history queries and marker moves.
     */
    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        if (timer != null) {
            timer.cancel();
        }

        if (moveTimer != null) {
            moveTimer.cancel();
        }
        ((App) getApplication()).yTrace.setOnGetDriverLocationListener(null);
        ((App) getApplication()).yTrace.setOnGetDriverLocationListListener(null);
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The flag is reset before finishing, so only one intent that finds it set closes this
        // screen.
        boolean finishApp = SpUtils.getBoolean("key_exist_app", false);
        if (finishApp) {
            SpUtils.putBoolean("key_exist_app", false);
            finish();
        }
    }

    /**
     * Returns capture group 1 of the last match, or str unchanged if nothing matches; the pattern
     * must have a group, or group(1) throws IndexOutOfBoundsException. Example: "lat=(\\d+)" on
     * "lat=1 lat=2" gives "2".
     */
    private String latlng(String regexStr, String str) {
        String res = str;
        Pattern pattern = Pattern.compile(regexStr);
        Matcher matcher = pattern.matcher(res);
        while (matcher.find()) {
            res = matcher.group(1);
        }
        return res;
    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Skips null fixes and any fix that arrives after onDestroy.
            if (location == null || mMapView == null) {
                return;
            }
            // Accuracy comes from the fix radius; the heading is fixed at 100 rather than read
            // from the location.
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);


        }
    }


    private BDRouteSearch bdRouteSearch;    //规划路线
    private BitmapDescriptor bdA;
    private MarkerOptions ooA;
    private Marker carMarker;

    /**
     * point is "latitude,longitude", split at the comma. Clearing the map drops the previous car
     * and route, and the car gets a random rotation until the first moveCar turns it along its
     * path.
     */
    @Override
    public void driverLocation(String point) {
        mBaiduMap.clear();
        bdA = BitmapDescriptorFactory.fromResource(R.drawable.car02);
        LatLng llA = new LatLng(Double.parseDouble(point.split(",")[0]), Double.parseDouble(point.split(",")[1]));
        ooA = new MarkerOptions().position(llA).icon(bdA).zIndex(9).draggable(false).rotate(new Random().nextInt(360));
        carMarker = (Marker) (mBaiduMap.addOverlay(ooA));
        // The old origin becomes the destination and the driver's point the new origin, so the
        // route runs from the driver toward the first origin.
        to_location = from_location;
        from_location = point;
        //------规划路线
        bdRouteSearch = new BDRouteSearch(getApplicationContext(), mBaiduMap);
        bdRouteSearch.calculateDriveRouteAsyn(from_location, to_location, "");
        TimerTask timerTask = new TimerTask() {
            // Each task keeps its own counter from 0, so a reply's tag says how many queries that
            // task has made.
            int tag = 0;

            @Override
            public void run() {
                //获取轨迹
                ((App) getApplication()).yTrace.queryEntityHistoryTrack(tag++, driverId, MapRouteActivity.this);
            }
        };
        // No delay and a 10000 ms period; the task runs on the timer's thread, not the UI thread.
        timer.schedule(timerTask, 0, 10000);
    }

    private Timer timer = new Timer("cartrace");
    /**
     * Queue of points not yet shown, taken from the front by moveCar.
     */
    private List<TrackPoint> trackPoints = new ArrayList<>();
    private Timer moveTimer = null;
    /**
     * Highest tag accepted so far; a reply with a lower tag is dropped, an equal one is kept.
     */
    private int lastTag = 0;

    /**
     * Synchronized with moveCar, so adding and removing queue entries never interleave.
     */
    @Override
    public synchronized void driverLocationList(int tag, List<TrackPoint> points) {
        if (tag < lastTag) {
            return;
        }
        lastTag = tag;
        if (points != null && points.size() > 0) {
            trackPoints.addAll(points);
        }
        if (trackPoints.size() == 0) {
            return;
        }
        // Spreads the whole queue over 10 seconds, e.g. 20 points give 500 ms and 4 points 2500
        // ms; Timer.schedule needs a positive period, so this relies on at most 10000 queued
        // points.
        long period = 10 * 1000 / trackPoints.size();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                moveCar();
            }
        };
        // Only one move timer runs at a time; the new one restarts at the front of the queue.
        if (moveTimer != null) {
            moveTimer.cancel();
        }
        moveTimer = new Timer();
        moveTimer.schedule(timerTask, 0, period);
    }

    /**
     * Runs on moveTimer's thread; carMarker is already set because history queries only start
     * after driverLocation adds it. An empty queue leaves the marker still while the timer keeps
     * ticking.
     */
    private synchronized void moveCar() {
        if (trackPoints.size() == 0) {
            return;
        }
        LatLng oldLoc = carMarker.getPosition();
        com.baidu.trace.model.LatLng newpos = trackPoints.remove(0).getLocation();
        LatLng newLoc = new LatLng(newpos.getLatitude(), newpos.getLongitude());


        carMarker.setPosition(newLoc);
        // Turns the car toward its direction of travel, from the old position to the new one.
        carMarker.setRotate((float) MoveCarUtils.getAngle(oldLoc, newLoc));
    }
}
