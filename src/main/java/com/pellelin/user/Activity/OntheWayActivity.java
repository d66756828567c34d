/*
 * Tracks a ride order on an AMap map until it reaches a final status. The first successful
 * location fix starts a background thread that requests the order's details every 5 seconds. The
 * request uses the pc_id endpoint when the second intent extra is "pcar" and the order_sn endpoint
 * otherwise. Each response updates the wait fragment and the title, switches to JudgeFragment, or
 * opens PayActivity and sets the shared result flag that ends polling. For the order_sn branch, a
 * status change asks RouteSearch for a walking or driving route, which the route callbacks draw.
 * onDestroy stops polling, the map, location and EventBus.
 */
package com.pellelin.user.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.track.query.model.LatestPointRequest;
import com.amap.api.track.query.model.LatestPointResponse;
import com.pellelin.user.BaseClazz.BaseFragmentActivity;
import com.pellelin.user.Events.BaseEvent;
import com.pellelin.user.Fragment.JudgeFragment;
import com.pellelin.user.Fragment.WaitFragment;
import com.pellelin.user.Http.CreatMap;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.Http.ResponseFunc;
import com.pellelin.user.MapUtils.OnTrackLstenerAdapter;
import com.pellelin.user.MapUtils.TrackUtils;
import com.pellelin.user.Model.OrderDetailBean;
import com.pellelin.user.Model.PcOrderDetailBean;
import com.pellelin.user.R;
import com.pellelin.user.Utils.AMapUtil;
import com.pellelin.user.overlay.DrivingRouteOverlay;
import com.pellelin.user.overlay.WalkRouteOverlay;

import muan.com.utils.Tools.MessageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.pellelin.user.Utils.FinalTools.COMMON_INTENT_STR;
import static com.pellelin.user.Utils.FinalTools.COMMON_INTENT_STR2;
import static com.pellelin.user.Utils.FinalTools.STAR_LAT;
import static com.pellelin.user.Utils.FinalTools.STAR_LNG;

/**
 * The activity is the map's location source, the location client's listener and RouteSearch's
 * listener, so the map SDK calls activate and deactivate, and fixes and route results come back
 * into these methods.
 */
public class OntheWayActivity extends BaseFragmentActivity implements LocationSource, AMapLocationListener, RouteSearch.OnRouteSearchListener {

    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.fm_fragment)
    FrameLayout fmFragment;
    @BindView(R.id.map_gd)
    MapView mMap;
    //地图相关的初始化
    AMap aMap;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged forwards fixes to the map only
     * while this is non-null.
     */
    LocationSource.OnLocationChangedListener mListener;
    /**
     * Created in activate and destroyed and nulled in deactivate, so a later activate builds a
     * fresh client with the same options.
     */
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;
    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;
    private WalkRouteResult mWalkRouteResult;
    /**
     * Device position from the first successful fix. It stays 0 until then, which is how
     * onLocationChanged recognises the first fix. calRoute(false, …) uses it as the origin of the
     * walking route.
     */
    public double cureent_lng, cureent_lat;
    /**
     * Pickup point, parsed from the order's from_location as the first and second comma-separated
     * numbers. It is the driving route origin, the walking route target, and the position of the
     * start marker in both route callbacks.
     */
    private double curent_start_lat, curent_start_lng;
    /**
     * Destination, parsed from to_location in the same "first,second" form. It is the driving
     * route target and the position of the end marker in both route callbacks.
     */
    private double curent_end_lat, curent_end_lng;
    /**
     * Status of the last order_sn response that requested a route. It starts as "-1", so the first
     * poll with status 1 to 4 always requests one. For example, polls returning 2, 2, 3 request a
     * walking route once, then a driving route once.
     */
    private String laststate = "-1";
    MyLocationStyle myLocationStyle;
    WaitFragment mWaitFragment;
    JudgeFragment mJudgeFragment;
    FragmentManager mManager;
    /**
     * Refreshed in onCreate and onNewIntent, but toOnTheWay reads the intent extra directly to
     * choose its branch.
     */
    public String isQcar = "";

    /**
     * Starts as the first intent extra. Each successful response overwrites it with the id or
     * order_sn from the server, which the following polls send and PayActivity receives.
     */
    public String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ontheway);
        // Binding has to come before initView, because initView uses the bound titleMiddle and
        // mMap.
        ButterKnife.bind(this);
        // Registration lets mainEvent receive BaseEvent posts; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initView();
        // Either extra may be absent; without COMMON_INTENT_STR2 toOnTheWay follows a quick car.
        isQcar = getIntent().getStringExtra(COMMON_INTENT_STR2);
        orderId = getIntent().getStringExtra(COMMON_INTENT_STR);


    }

    private void initView() {
        titleMiddle.setText(getString(R.string.status_wait));
        mWaitFragment = new WaitFragment();
        mJudgeFragment = new JudgeFragment();
        mManager = getSupportFragmentManager();
        // The wait fragment is shown first; mainEvent and the poll responses later swap it with
        // the judge fragment in the same container.
        mManager.beginTransaction().replace(R.id.fm_fragment, mWaitFragment).commit();

        // MapView needs onCreate before getMap returns a usable map; passing null restores no
        // saved map state.
        mMap.onCreate(null);
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        //地图初始化完毕
        aMap = mMap.getMap();
        // Once the map has a location source, enabling the location layer makes it call activate,
        // which creates the location client. That chain is what leads to the first fix and to
        // polling.
        aMap.setLocationSource(this);//设置了定位的监听
        // 显示定位层并可触发定位
        aMap.setMyLocationEnabled(true);
        // 设置定位类型
        aMap.setMyLocationType(1);
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(1);//定位一次，且将视角移动到地图中心点
        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);
        // Clearing first leaves only the start marker at STAR_LAT/STAR_LNG, with the camera at
        // zoom 17 centred on it. The route callbacks later clear the map again and redraw.
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(new LatLonPoint(STAR_LAT, STAR_LNG))).icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.start)));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(STAR_LAT, STAR_LNG)));

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one, so these reads and the polls see the new extras.
        setIntent(intent);
        isQcar = getIntent().getStringExtra(COMMON_INTENT_STR2);
        orderId = getIntent().getStringExtra(COMMON_INTENT_STR);
        // Resets the stop flag so polling goes on; a previous thread still alive keeps looping and
        // no second one starts.
        result = false;
        // A poll thread is started here only if the previous one has finished.
        getOrderInfo();
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // Only the first call builds and starts a client; while one exists, a repeated activate
        // just replaces the listener.
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Also called from onDestroy. Nulling the client lets a later activate create a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // AMapLocation reports success with error code 0; failed fixes are neither recorded nor
        // shown.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                // 只在第一次定位成功时记录当前位置并开始轮询订单
                if (TextUtils.isEmpty(cureent_lat + "") || cureent_lat <= 0) {
                    cureent_lat = aMapLocation.getLatitude();
                    cureent_lng = aMapLocation.getLongitude();
                    getOrderInfo();
                }
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainEvent(BaseEvent messageEvent) {
        // Code 1 sets the arrival title and shows JudgeFragment; code 2 sets the in-trip title and
        // shows WaitFragment. Any other code changes nothing.
        switch (messageEvent.getCode()) {
            case 1:
                titleMiddle.setText("司机已到达");
                mManager.beginTransaction().replace(R.id.fm_fragment, mJudgeFragment).commit();
                break;

            case 2:
                titleMiddle.setText("行程中");
                mManager.beginTransaction().replace(R.id.fm_fragment, mWaitFragment).commit();
                break;

            default:
                break;
        }
    }

    // 顶部
    @OnClick(R.id.title_left)
    public void onViewClicked(View view) {
    }

    /**
     * Called from the poll thread. The request runs on the io scheduler and the subscriber is
     * called on the main thread, so fragment and title changes happen there. onError is empty, so
     * a failed request changes nothing and the next poll sends the request again 5 seconds later.
     */
    public void toOnTheWay() {
        // The branch follows the current intent, so a setIntent from onNewIntent switches
        // endpoints on the next poll.
        if ("pcar".equals(getIntent().getStringExtra(COMMON_INTENT_STR2))) {
            HttpHelper.getInstance().getRetrofitService(OntheWayActivity.this)
                    .getPcarOrderDetail(new CreatMap.Builder(this)
                            .addParams("pc_id", orderId)
                            .build()
                            .getParam())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .map(new ResponseFunc<>())
                    .subscribe(new Subscriber<PcOrderDetailBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(PcOrderDetailBean o) {
                            // Status "5" shows JudgeFragment on every poll that returns it. Status
                            // "4" stops polling and opens PayActivity with the id and "pcar".
                            // Status "1" and any other status change nothing beyond the wait
                            // fragment's details.
                            orderId = o.getId();
                            mWaitFragment.getPcOrderDetai(o);
                            switch (o.getOrder_status()) {
                                case "1":

                                    break;
                                case "5":
                                    mManager.beginTransaction().replace(R.id.fm_fragment, mJudgeFragment).commit();
                                    break;
                                case "4":
                                    // The loop checks result before its next request, so polling
                                    // ends after the current 5-second sleep.
                                    result = true;
                                    startActivity(new Intent(OntheWayActivity.this, PayActivity.class)
                                            .putExtra(COMMON_INTENT_STR, orderId)
                                            .putExtra(COMMON_INTENT_STR2, "pcar"));
                                    break;
                            }
                        }
                    });
        } else {
            HttpHelper.getInstance().getRetrofitService(OntheWayActivity.this)
                    .getOrderDetail(new CreatMap.Builder(this)
                            .addParams("order_sn", orderId)
                            .build()
                            .getParam())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .map(new ResponseFunc<>())
                    .subscribe(new Subscriber<OrderDetailBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(OrderDetailBean o) {
                            // from_location and to_location must be "number,number". A value
                            // without a comma, or with text that isn't a number, throws here, and
                            // this response goes no further.
                            orderId = o.getOrder().getOrder_sn();
                            mWaitFragment.getQcOrderDetai(o);
                            curent_start_lat = Double.parseDouble(o.getOrder().getFrom_location().split(",")[0]);
                            curent_start_lng = Double.parseDouble(o.getOrder().getFrom_location().split(",")[1]);
                            curent_end_lat = Double.parseDouble(o.getOrder().getTo_location().split(",")[0]);
                            curent_end_lng = Double.parseDouble(o.getOrder().getTo_location().split(",")[1]);
                            // Statuses 1 and 2 request a walking route from the device to the
                            // pickup point; statuses 3 and 4 request a driving route from the
                            // pickup point to the destination. The laststate check avoids a new
                            // route request on every poll: a status that repeats requests nothing,
                            // but 1 followed by 2 requests a walking route again.
                            switch (o.getOrder().getOrder_status()) {
                                case "1":
                                case "2":
                                    if (!laststate.equals(o.getOrder().getOrder_status())) {
                                        calRoute(false, o);
                                        laststate = o.getOrder().getOrder_status();
                                    }
                                    titleMiddle.setText("等待接驾");
                                    break;
                                // Status "6" shows JudgeFragment; status "5" stops polling and
                                // opens PayActivity with the order_sn and "qcar".
                                case "6":
                                    mManager.beginTransaction().replace(R.id.fm_fragment, mJudgeFragment).commit();
                                    break;
                                case "3":
                                case "4":
                                    titleMiddle.setText("正在前往目的地");
                                    if (!laststate.equals(o.getOrder().getOrder_status())) {
                                        calRoute(true, o);
                                        laststate = o.getOrder().getOrder_status();
                                    }

                                    break;
                                case "5":
                                    result = true;
                                    startActivity(new Intent(OntheWayActivity.this, PayActivity.class)
                                            .putExtra(COMMON_INTENT_STR, orderId)
                                            .putExtra(COMMON_INTENT_STR2, "qcar"));
                                    break;

                            }
                        }
                    });
        }

    }

    /**
     * Stop flag for the poll loop. It is set by the final statuses in toOnTheWay and by onDestroy,
     * and onNewIntent sets it back to false.
     */
    Boolean result = false;
    /**
     * The most recent poll thread; getOrderInfo checks it to avoid starting a second loop, and
     * onDestroy interrupts it.
     */
    Thread t = null;

    /**
     * Starts a thread that polls every 5 seconds until result is true, unless an earlier one is
     * still alive to go on polling.
     */
    private void getOrderInfo() {
        if (t != null && t.isAlive()) {
            return;
        }
        t = new Thread(new Runnable() {
            @Override
            public void run() {
                // toOnTheWay only sends the request and returns, so a request goes out about every
                // 5 seconds whether or not earlier responses have arrived.
                while (!result) {
                    try {
                        toOnTheWay();
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        t.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // result is set before the interrupt, so the interrupted sleep falls through to a loop
        // check that ends the thread; without it, the catch would let the loop keep polling.
        result = true;
        if (t != null && t.isAlive()) {
            t.interrupt();//停止线程
        }
        mMap.onDestroy();
        // Stops and destroys the location client and clears the map listener.
        deactivate();
        EventBus.getDefault().unregister(this);
    }

    //调用高德规划起止点之间的路线
    private void calRoute(boolean istoend, OrderDetailBean orderBean) {
        // Results arrive asynchronously in onDriveRouteSearched or onWalkRouteSearched, which draw
        // them over a freshly cleared map.
        if (istoend) {
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    new LatLonPoint(curent_start_lat, curent_start_lng), new LatLonPoint(curent_end_lat, curent_end_lng));
            // Drive mode 0, with no waypoints and no avoid areas or roads.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        } else {
            // The origin is the position from the first fix, not the latest one, because
            // cureent_lat/lng are set only once.
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    new LatLonPoint(cureent_lat, cureent_lng), new LatLonPoint(curent_start_lat, curent_start_lng));
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);// 参数表示路径规划的起点和终点
            try {
                // Any exception from starting the walking query is swallowed, and the map keeps
                // what it showed before.
                mRouteSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
            } catch (Exception e) {

            }
        }
    }

    private void updateDriverLocation() {
        LatestPointRequest latestPointRequest = null;
        if (latestPointRequest == null) {
            latestPointRequest = new LatestPointRequest(TrackUtils.getInstance().serviceId,
                    123456);
        }

        TrackUtils.getInstance().getaMapTrackClien()
                .queryLatestPoint(latestPointRequest, new OnTrackLstenerAdapter() {
                    @Override
                    public void onLatestPointCallback(LatestPointResponse latestPointResponse) {

                        if (latestPointResponse.isSuccess()) {
                            latestPointResponse.getLatestPoint().getPoint();
                            aMap.clear();
                        }
                    }
                });
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // The map is cleared and the start and end markers are placed at the pickup point and the
        // destination before the result is checked, so the markers show even when the search
        // fails.
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(new LatLonPoint(curent_start_lat, curent_start_lng))).icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.start)));
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(new LatLonPoint(curent_end_lat, curent_end_lng))).icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.end)));
        // A non-success error code leaves just the two markers. A null result or null path list
        // shows the no_result message. An empty path list draws nothing.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    // Only the first returned path is drawn.
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    if (drivePath == null) {
                        return;
                    }
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                    // removeFromMap, then addToMap, draws this overlay's route once; zoomToSpan
                    // then fits the camera to it.
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                } else if (result != null && result.getPaths() == null) {
                    MessageUtils.alertLongMessageCENTER(getString(R.string.no_result));
                }

            } else {
                MessageUtils.alertLongMessageCENTER(getString(R.string.no_result));
            }
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // The markers go at the pickup point and the destination even though this walking route
        // runs from the device to the pickup point.
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(new LatLonPoint(curent_start_lat, curent_start_lng))).icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.start)));
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(new LatLonPoint(curent_end_lat, curent_end_lng))).icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.end)));
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mWalkRouteResult = result;
                    // Only the first walking path is drawn, with the same empty and null handling
                    // as the driving callback.
                    final WalkPath drivePath = mWalkRouteResult.getPaths()
                            .get(0);
                    if (drivePath == null) {
                        return;
                    }
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(this, aMap, drivePath, mWalkRouteResult.getStartPos(), mWalkRouteResult.getTargetPos());
                    walkRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();
                } else if (result != null && result.getPaths() == null) {
                    MessageUtils.alertLongMessageCENTER(getString(R.string.no_result));
                }

            } else {
                MessageUtils.alertLongMessageCENTER(getString(R.string.no_result));
            }
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }
}
