/*
 * Shows the ride in progress on a Baidu map: it tracks the device location every three seconds as
 * a moving car marker, loads the order details to draw the driving route, and reacts to local
 * broadcasts about the order. The pay button is gated by mFareInfo, which is set either when the
 * activity opens with state 4 or when a "finish" broadcast arrives, and gotoCarPay reads it to
 * choose which order number to hand to RouteDetailActivity. mUserCallCarInfo supplies the order
 * number for both the detail request and the broadcast filter. onCreate must call initData(Bundle)
 * before initOrderDetails and the state checks, because those use the views and route searcher it
 * creates.
 */
package tk.dalrivan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import tk.dalrivan.GrobalParams;
import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;
import tk.dalrivan.activity.person.RouteDetailActivity;
import tk.dalrivan.baidumap.BDRouteSearch;
import tk.dalrivan.baidumap.MoveCarUtils;
import tk.dalrivan.bean.OrderDetailBean;
import tk.dalrivan.bean.OrderOp;
import tk.dalrivan.bean.db.UserCallCarInfo;
import tk.dalrivan.callback.BaseGsonCallBack;
import tk.dalrivan.callback.ReGeoCallback;
import tk.dalrivan.http.HttpManager;
import com.pellelin.user.Http.ComparatorUtil;
import tk.dalrivan.utils.JsonUtils;
import muan.com.utils.Tools.Md5Util;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.SpUtils;
import tk.dalrivan.utils.ToastUtils;

/**
 * 乘客已上车路线页面
 */
public class CarRouteActivity extends BaseActivity implements View.OnClickListener,ReGeoCallback {

    public static final int REQUEST_CODE_PAY = 4097;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    BitmapDescriptor mCurrentMarker;
    LocationClient mLocClient;
    GeoCoder mSearch = null;
    /**
     * Created with the activity and registered with mLocClient in initData(Bundle); its callbacks
     * read mMapView, mBaiduMap and marker from this activity.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private BDRouteSearch bdRouteSearch;//路线搜索
    private Button mBtnPay;
    private OrderDetailBean.OrderBean mOrder;
    /**
     * Empty means no payment request yet, "11" is the marker set when opened with state 4, and any
     * other value is the raw broadcast JSON that holds order_sn.
     */
    private String mFareInfo;//已经申请支付的支付信息
    /**
     * Read from the "state" extra with default 0; only 3 and 4 change the screen.
     */
    private int state;//过来是状态
    /**
     * The first stored row, or a new row saved with the intent's order number; an existing row is
     * kept unchanged, so its oid wins over the extra.
     */
    private UserCallCarInfo mUserCallCarInfo;
    /**
     * 车辆标记
     */
    private Marker marker;
    /**
     * Kept from the first location fix, when the marker is created.
     */
    private MarkerOptions markerOptions;
    /**
     * 车辆图标
     */
    private BitmapDescriptor carIcon;
    private TextView tv_tip;
    /**
     * Taken from the "order_sn" extra and passed on to payment in the "11" case of gotoCarPay.
     */
    private String oid;

    @Override
    protected void initTitle() {
        getTvTopMid().setText("乘客已上车");
        // Like onBackPressed, tapping the left title only shows a toast and does not close the
        // screen.
        getTvTopLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.show("等待司机发起收款");
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_car_route;
    }

    /**
     * The no-argument initView and initData hooks do nothing; setup runs in the private
     * initData(Bundle) called from onCreate.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化数据
         state = getIntent().getIntExtra("state", 0);
         oid = getIntent().getStringExtra("order_sn");
        // LitePal returns null when the table has no rows, which the next check handles.
        mUserCallCarInfo = DataSupport.findFirst(UserCallCarInfo.class);
        if(mUserCallCarInfo==null){
            mUserCallCarInfo = new UserCallCarInfo();
            mUserCallCarInfo.setOid(oid);
            mUserCallCarInfo.saveFast();
        }

        initData(savedInstanceState);

        //初始化订单信息
        initOrderDetails();

        // With state 4 the pay request is treated as already made, so mFareInfo becomes "11" and a
        // pay tap opens payment with oid.
        if(state==4){
            tv_tip.setText("已到达目的地");
            ToastUtils.show("司机申请付款了");
            mFareInfo = "11";
            mBtnPay.setText(R.string.immediate_pay_route_fare);
        }

        if(state==3){
            tv_tip.setText("已到达目的地");
            ToastUtils.show("已到达目的地");
        }

    }

    /**
     * Looks up the views, turns on the map's location layer, starts location updates every 3000 ms
     * in bd09ll coordinates so fixes line up with the map, builds the route searcher and registers
     * the broadcast receiver.
     */
    private void initData(Bundle savedInstanceState) {
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        mBtnPay = (Button) findViewById(R.id.btn_pay);
        mBtnPay.setOnClickListener(this);

        carIcon = BitmapDescriptorFactory.fromResource(R.drawable.car02);
        mMapView = (MapView) findViewById(R.id.map_view);
        // 获取百度地图对象
        mBaiduMap = mMapView.getMap();
        // 设置定位图层，方向固定
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
        //使定位图层生效
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
        int span = 3000;
        option.setScanSpan(span);// 设置发起定位请求的间隔时间为3000ms
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setOpenGps(true);// 打开gps

        option.setLocationNotify(false);// 可选，默认false,设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);// 可选，默认false，设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(true);// 可选，默认false，设置是否需要POI结果
        option.setIgnoreKillProcess(false);// 可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程
        option.SetIgnoreCacheException(false);// 可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);// 可选，默认false，设置是否需要过滤GPS仿真结果
        mLocClient.setLocOption(option);
        // From here myListener is called about every three seconds until onDestroy stops the
        // client.
        mLocClient.start();

        bdRouteSearch = new BDRouteSearch(getApplicationContext(), mBaiduMap);

        registerReceiver();//注册广播
    }

    @Override
    protected void onResume() {
        // The MapView must get the activity lifecycle calls forwarded to it, here and in onPause,
        // onSaveInstanceState and onDestroy.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is removed first so a late broadcast cannot touch views being torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        // 退出时销毁定位
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // Setting this to null makes any later location callback return at the null check in
        // onReceiveLocation.
        mMapView = null;
    }


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
        /**
         * The first fix adds the car marker with a random rotation from 0 to 359; later fixes turn
         * it by the angle MoveCarUtils gives from the old to the new position, then move it.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;

            LatLng mine = new LatLng(location.getLatitude(), location.getLongitude());

            System.out.print("我的位置信息"+location.getLatitude()+","+location.getLongitude());
            //设置我的位置图标
            MyLocationData locData = new MyLocationData.Builder()
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .accuracy(location.getRadius()).direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            LatLng lonLating = new LatLng(location.getLatitude(),location.getLongitude());
            if (marker == null) {
                markerOptions = new MarkerOptions().position(lonLating).icon(carIcon).zIndex(9).
                        draggable(false).rotate(new Random().nextInt(360));
                marker = (Marker) mBaiduMap.addOverlay(markerOptions);
            } else {
                // Rotation is set before setPosition because the angle needs the marker's previous
                // position.
                marker.setRotate((float) MoveCarUtils.getAngle(marker.getPosition(),lonLating));
                marker.setPosition(lonLating);
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                gotoCarPay();
                break;
        }
    }

    /**
     * 前往支付
     */
    private void gotoCarPay() {
        // The three branches depend on who set mFareInfo: nothing yet, the state-4 marker, or a
        // stored "finish" broadcast.
        if(TextUtils.isEmpty(mFareInfo)){
            ToastUtils.show("司机还没申请付款");
        }else if("11".equals(mFareInfo)){
            //进入支付
            Intent it = new Intent(this, RouteDetailActivity.class);
            it.putExtra("key_intent_oid", oid);
            startActivity(it);
            finish();
        }else{
            //处理之前的状态
            try {
                // A payload without order_sn throws JSONException, which is only printed, so the
                // screen stays open.
                JSONObject jsonObject = new JSONObject(mFareInfo);
                //进入支付
                String order_sn = jsonObject.getString("order_sn");
                Intent it = new Intent(this, RouteDetailActivity.class);
                it.putExtra("key_intent_oid", order_sn);
                startActivity(it);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onReGeoResult(String addStr, String district, double mLong, double mLat, String address) {
    }

    @Override
    public void onBackPressed() {
        // Back is blocked while waiting for the driver to request payment.
        ToastUtils.show("等待司机发起收款");
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The payload in "BUNDLE_EXTRAS" is parsed into an OrderOp, and only messages whose
            // oid equals the stored order's oid are handled; each op is checked separately.
            if (intent != null) {
                String stringExtra = intent.getStringExtra("BUNDLE_EXTRAS");
                OrderOp orderOp = JsonUtils.ToObj(stringExtra, OrderOp.class);
                //收到推送消息
                if (orderOp != null && mUserCallCarInfo.getOid().equals(orderOp.getOid())) {//自己的推送消息
                    if("finish".equals(orderOp.getOp())){
                        //司机申请付款(必须修改下状态)
                        mFareInfo = stringExtra;
                        ToastUtils.show("司机申请付款了");
                        mBtnPay.setText(R.string.immediate_pay_route_fare);

                    }
                    if("arrive".equals(orderOp.getOp())){
                        tv_tip.setText("已到达目的地");
                        ToastUtils.show("已到达目的地");
                    }

                    //取消订单
                    if ("cancel_order".equals(orderOp.getOp())) {
                        ToastUtils.show("司机取消了订单,请重新下单");
                        // Deleting the stored row means the next findFirst no longer returns this
                        // cancelled order.
                        mUserCallCarInfo.delete();
                        finish();
                    }
                }
            }
        }
    };

    /**
     * 注册广播
     */
    private void registerReceiver() {
        IntentFilter it = new IntentFilter();
        // Only broadcasts with this action reach the receiver.
        it.addAction("com.zhuimengdache.jpush.message");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, it);
    }

    /**
     * 获取订单详情
     */
    private void initOrderDetails() {
        // The waiting dialog is closed in onResult when the response arrives.
        PopUtils.showWaitingDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("token", SpUtils.getString("key_token", null));
        params.put("order_sn", mUserCallCarInfo.getOid());

        // The timestamp is in seconds, for example 1700000000123 ms becomes "1700000000".
        params.put("time", System.currentTimeMillis() / 1000+"");
        params.put("test", "1");
        // The signature is the MD5 of the key-sorted string of the four entries already present,
        // so sign itself is not part of the signed data.
        params.put("sign",Md5Util.md5(ComparatorUtil.sortKey(ComparatorUtil.HashMap2TreeMap(params))));


        HttpManager.doObjPost3(GrobalParams.orderDetail, params, new BaseGsonCallBack<OrderDetailBean>(OrderDetailBean.class) {
            @Override
            public void onResult(OrderDetailBean orderDetailBean) {
                PopUtils.hideWaitingDialog();
                if (orderDetailBean != null) {
                    // The null check means the route is searched only once, even if a second
                    // result arrives.
                    if(mOrder==null){
                        mOrder = orderDetailBean.getOrder();
                        from_location = mOrder.getFrom_location();
                        to_location = mOrder.getTo_location();
                        //搜索路线
                        bdRouteSearch.calculateDriveRouteAsyn(from_location, to_location, "");
                    }
                } else {
                    //网络异常
                    ToastUtils.show(R.string.request_network_fail);
                }
            }

            @Override
            public void onFail(int code, String ex) {
                super.onFail(code, ex);
            }
        });

    }

    /**
     * Filled from the first order detail result and used as the route's start and end.
     */
    private String to_location,from_location;

}
