/*
 * Shows a waiting screen for a car call and keeps it open for at most 60 seconds. It reads the
 * pending call record from the LitePal database and takes one Baidu location fix. It then posts a
 * signed request for nearby drivers and draws each one as a map marker. A countdown view runs
 * alongside a delayed handler message that closes the screen when the time is up. Push messages
 * relayed as local broadcasts close the screen when the driver cancels, or open CarComeActivity
 * when a driver takes the order; the user can also cancel through a confirm dialog.
 */
package tk.dalrivan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import tk.dalrivan.GrobalParams;
import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;
import tk.dalrivan.bean.CodeBean;
import tk.dalrivan.bean.NearDriverBean;
import tk.dalrivan.bean.OrderOp;
import tk.dalrivan.bean.SuccessBean;
import tk.dalrivan.bean.db.UserCallCarInfo;
import tk.dalrivan.callback.BaseGsonCallBack;
import tk.dalrivan.callback.GsonCallback;
import tk.dalrivan.callback.ReGeoCallback;
import tk.dalrivan.http.HttpManager;
import com.pellelin.user.Http.ComparatorUtil;
import tk.dalrivan.utils.JsonUtils;
import muan.com.utils.Tools.Md5Util;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.SpUtils;
import tk.dalrivan.utils.ToastUtils;
import tk.dalrivan.view.StepCountView;

/**
 * 叫车页面
 */
public class CarCallActivity extends BaseActivity implements View.OnClickListener, ReGeoCallback {

    private MapView mMapView;
    private ImageView mIvStart;
    private BaiduMap mBaiduMap;
    private StepCountView mCountView;
    /**
     * Message code for the timeout; when it arrives the handler finishes the screen.
     */
    public static final int MSG_RE_CALL = 257;
    private int mReCallNum = 0;             //叫车次数
    //叫车间隔,60秒
    public static final int RE_CALL_DURATION = 60 * 1000;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so
     * finish() runs on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Other message codes are ignored. The pending timeout is removed in onDestroy, so it
            // cannot fire on a destroyed screen.
            if (msg.what == MSG_RE_CALL) {
                finish();
            }
        }
    };
    /**
     * The stored call whose oid is sent when cancelling and is compared against the oid in
     * incoming push messages.
     */
    private UserCallCarInfo mUserCallCarInfo;

    @Override
    protected int setLayout() {
        return R.layout.fragment_call_car;
    }

    @Override
    protected void initView() {
        mMapView = (MapView) findViewById(R.id.map);
        mCountView = (StepCountView) findViewById(R.id.scv_step);
    }

    @Override
    protected void initData() {
        // Only the first stored row is used. If no row exists, a toast is shown and the screen is
        // closed.
        mUserCallCarInfo = DataSupport.findFirst(UserCallCarInfo.class);
        if (mUserCallCarInfo == null) {
            ToastUtils.show("叫车失败，请重新叫车");
            finish();
        }
    }

    /**
     * Never assigned here, so the location layer below gets null for its custom icon.
     */
    BitmapDescriptor mCurrentMarker;

    /**
     * Adds one marker per driver, each carrying its bean, and recentres the map on the driver
     * added last. The caller only passes non-empty lists, so latLng is never null when the map is
     * recentred.
     */
    private void addOverlay(List<NearDriverBean.EntitiesBean> infos) {
        //Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_marka);
        // Declared outside the loop so that after it finishes it still holds the last driver's
        // position.
        LatLng latLng = null;
        //构建MarkerOption，用于在地图上添加Marker
        for (NearDriverBean.EntitiesBean info : infos) {

            latLng = new LatLng(info.getLatest_location().getLatitude(), info.getLatest_location().getLongitude());
            OverlayOptions options = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmap)
                    .zIndex(9)
                    .draggable(true);
            //在地图上添加Marker，并显示
            Marker marker = (Marker) mBaiduMap.addOverlay(options);
            //往覆盖物中存入数据！
            Bundle bundle = new Bundle();
            // The key "info" must match the key that onMarkerClick reads back.
            bundle.putSerializable("info", info);
            marker.setExtraInfo(bundle);

        }
        //地图中心移到最后一个Marker
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
        // With drivers A, B and C in list order, the map ends centred on C.
        mBaiduMap.setMapStatus(msu);
        // The listener is set again on every call. Returning true consumes the click, so only the
        // toast with the driver's name appears.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                NearDriverBean.EntitiesBean infoUtil = (NearDriverBean.EntitiesBean) marker.getExtraInfo().getSerializable("info");
                ToastUtils.show(infoUtil.getEntity_name());
                return true;
            }
        });

    }

    /**
     * Kept as a field so the same instance is registered with the location client in onCreate.
     */
    public MyLocationListenner myListener = new MyLocationListenner();

    LocationClient mLocClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static reference lets finishCur close the most recently created instance from other
        // code.
        activity = this;
        // Registered early so no order update is missed while the map starts; it is unregistered
        // in onDestroy.
        registerReceiver();
        //初始化地图
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.COMPASS, true, mCurrentMarker));
//显示用户位置
        mBaiduMap.setMyLocationEnabled(true);
//定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        int span = 0;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(false);//可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认false，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤gps仿真结果，默认需要
        mLocClient.setLocOption(option);
        // The fix is delivered asynchronously to myListener.onReceiveLocation. With a scan span of
        // 0, only one fix is requested.
        mLocClient.start();

        // The countdown and the delayed timeout start together, so the display and the 60-second
        // close stay in step.
        mCountView.autoDraw(60, 60);
        mHandler.sendEmptyMessageDelayed(MSG_RE_CALL, RE_CALL_DURATION);
    }

    @Override
    protected void initTitle() {
        getTvTopMid().setText("等待叫车");
        getTvTopLeft().setVisibility(View.GONE);
        getTvTopRight().setText("取消订单");
        getTvTopRight().setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        // Forwards lifecycle events to the MapView, as the map SDK requires.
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
        // Pairs with registerReceiver in onCreate; it uses the same LocalBroadcastManager and the
        // same receiver instance.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // After this, any late location callback sees a null mMapView and returns without touching
        // the map.
        mMapView = null;
        if (null != mIvStart) {
            mIvStart.clearAnimation();
        }
        if (null != mCountView) {
            mCountView.stopDraw();
        }
        // Without this, the pending timeout would still call finish() after the screen is
        // destroyed.
        mHandler.removeMessages(MSG_RE_CALL);
    }

    @Override
    public void onClick(View v) {
        // Only the "cancel order" button in the title bar is handled; other ids fall through.
        switch (v.getId()) {
            case R.id.tv_top_right:
                // "确认" on the negative button runs cancelOrder. The neutral "取消" button does
                // nothing and the dialog closes.
                new AlertDialog.Builder(this).setMessage("确定要取消此订单吗？")
                        .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelOrder();
                            }
                        }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                break;
            default:

        }
    }

    private void requestReCall() {
        String url = String.format("https://api.example/user.php?op=%s", "re_call");
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", SpUtils.getString("key_token", null));
        params.put("oid", mUserCallCarInfo.getOid());
        HttpManager.doObjPost(url, params, new GsonCallback<CodeBean>() {

            @Override
            public void onResult(CodeBean codeBean) {
                //重新叫车后继续等待60秒
                mHandler.sendEmptyMessageDelayed(MSG_RE_CALL, RE_CALL_DURATION);
            }
        });

    }

    private long remainTime = 0;

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || null == mMapView) {
                return;
            }
            // Accuracy comes from the fix radius, but the heading is fixed at 100 degrees and not
            // read from a sensor.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(ll)
                    .zoom(16)
                    .build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.
                    newMapStatus(mMapStatus);
            mBaiduMap.setMapStatus(mMapStatusUpdate);


            Map<String, String> params = new HashMap<String, String>();
            params.put("token", SpUtils.getString("key_token", null));
            // Sent as "lat,lng"; a fix at 30.5, 114.3 becomes "30.5,114.3".
            params.put("location", ll.latitude + "," + ll.longitude);
            // Unix time in whole seconds; for example, 1700000000123 ms becomes "1700000000".
            params.put("time", System.currentTimeMillis() / 1000 + "");
            // The signature is MD5 over the token, location and time entries, sorted by key
            // through a TreeMap. "sign" is added last so it is not part of its own input.
            params.put("sign", Md5Util.md5(ComparatorUtil.sortKey(ComparatorUtil.HashMap2TreeMap(params))));
            HttpManager.doObjPost3(GrobalParams.nearDriver, params, new BaseGsonCallBack<NearDriverBean>(NearDriverBean.class) {
                @Override
                public void onResult(NearDriverBean bean) {
                    // A null response or an empty driver list leaves the map unchanged.
                    if (bean != null && bean.getEntities().size() > 0) {
                        List<NearDriverBean.EntitiesBean> list = bean.getEntities();
                        //把附近的车显示出来
                        addOverlay(list);
                    }
                }
            });
        }

        /**
         * Empty; POI results are not used.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * 请求取消订单
     */
    private void cancelOrder() {
        // The waiting dialog is hidden in the callback on both the success and failure paths.
        PopUtils.showWaitingDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", SpUtils.getString("key_token", null));
        // The call's oid is sent under the name order_sn.
        params.put("order_sn", mUserCallCarInfo.getOid());
        params.put("time", System.currentTimeMillis() / 1000 + "");
        // Signed the same way as the nearby-driver request: sorted token, order_sn and time,
        // hashed with MD5.
        params.put("sign", Md5Util.md5(ComparatorUtil.sortKey(ComparatorUtil.HashMap2TreeMap(params))));
        HttpManager.doObjPost4(GrobalParams.cancelOrder, params, new BaseGsonCallBack<SuccessBean>(SuccessBean.class) {
            @Override
            public void onResult(SuccessBean bean) {
                PopUtils.hideWaitingDialog();
                // Any non-null response counts as success. The stored call record is deleted and
                // the screen closes.
                if (null != bean) {
                    ToastUtils.show("取消成功,请重新下单");
                    mUserCallCarInfo.delete();
                    finish();
                } else {
                    ToastUtils.show("取消订单失败,请检查网络后重试");
                }
            }
        });
    }

    /**
     * The empty body disables Back, so the screen only closes by cancelling, by timeout or through
     * a push message.
     */
    @Override
    public void onBackPressed() {
        //取消返回键
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                // The push payload is read as a JSON string from the "BUNDLE_EXTRAS" extra.
                String extras = intent.getStringExtra("BUNDLE_EXTRAS");
                OrderOp orderOp = JsonUtils.ToObj(extras, OrderOp.class);
                // Messages for other orders, or payloads that fail to parse, are ignored.
                if (null != orderOp && mUserCallCarInfo.getOid().equals(orderOp.getOid())) {
                    // "cancel_order" means the driver cancelled. "qiang" means a driver took the
                    // order; any other op is ignored.
                    if ("cancel_order".equals(orderOp.getOp())) {
                        ToastUtils.show("司机取消了订单,请重新下单");
                        mUserCallCarInfo.delete();
                        finish();
                    } else if ("qiang".equals(orderOp.getOp())) {
                        //司机抢单成功
                        Intent carComeIntent = new Intent(CarCallActivity.this, CarComeActivity.class);
                        // The raw JSON is passed to the next screen and also saved under the
                        // preference key "driverInfo".
                        carComeIntent.putExtra("driver_info", extras);
                        SpUtils.putString("driverInfo", extras);
                        // Holds the last position from onReGeoResult, or null if none has arrived.
                        carComeIntent.putExtra("my_location", mMyLocation);
                        startActivity(carComeIntent);
                        finish();
                    }
                }
            }
        }
    };

    private void registerReceiver() {
        // Only broadcasts sent with exactly this action string reach the receiver.
        IntentFilter intentFilter = new IntentFilter("com.zhuimengdache.jpush.message");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
    }

    private String mMyLocation;

    @Override
    public void onReGeoResult(String address, String cityCode, double latitude, double longitude, String district) {
        // Stored in the same "lat,lng" form as the location sent to the server; 30.5, 114.3
        // becomes "30.5,114.3".
        mMyLocation = latitude + "," + longitude;
    }

    /**
     * Set in onCreate; it keeps pointing at the last instance created, even after that instance
     * finishes.
     */
    public static Activity activity;

    /**
     * Throws if called before any instance has run onCreate, because activity is still null.
     */
    public static void finishCur() {
        activity.finish();
    }
}
