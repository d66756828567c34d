/*
 * Lets the user publish a shipment along a fixed route. The user picks a start point, then an end
 * point from a list filtered by that start, then fills in a type, a receiver name and a receiver
 * phone, and submits. Both point lists are fetched on first tap and kept in their backing lists.
 * Choosing an end sets routeId, shows the fare and draws a driving route through BDRouteSearch. In
 * parallel, one location fix stores the device position, centres the map and starts a reverse
 * geocode that fills mBeginPosEntity, while a profile request caches PersonInfo; requestPinche
 * sends all of these together.
 */
package tk.dalrivan.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import tk.dalrivan.App;
import tk.dalrivan.GrobalParams;
import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;
import tk.dalrivan.adapter.EndPointAdapter;
import tk.dalrivan.adapter.StartPointAdapter;
import tk.dalrivan.baidumap.BDRouteSearch;
import tk.dalrivan.bean.RouteEndBean;
import tk.dalrivan.bean.RouteStartBean;
import tk.dalrivan.bean.db.CurrentLocationInfo;
import tk.dalrivan.bean.db.PersonInfo;
import tk.dalrivan.bean.db.PositionEntity;
import tk.dalrivan.callback.BaseGsonCallBack;
import tk.dalrivan.dialog.TypePickerDialog;
import tk.dalrivan.dialog.WeightPickerDialog;
import tk.dalrivan.http.HttpManager;
import tk.dalrivan.http.HttpRequest;
import tk.dalrivan.http.ServerCallback;
import com.pellelin.user.Http.ComparatorUtil;
import tk.dalrivan.utils.IntentUtils;
import muan.com.utils.Tools.Md5Util;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.SpUtils;
import tk.dalrivan.utils.ToastUtils;

public class PHPublishActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "HomeFragment";
    BitmapDescriptor mCurrentMarker;
    LocationClient mLocClient;
    private MapView mMapView;
    /**
     * Created at field initialisation so it exists before onCreate registers it with mLocClient.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private BaiduMap mBaiduMap;
    private ListView lvStartPoint, lvEndPoint;
    private List<RouteStartBean.DataBean.ResultBean> startPoints;
    private StartPointAdapter startAdapter;
    private List<RouteEndBean.DataBean.ResultBean> endPoints;
    private EndPointAdapter endAdapter;
    private LinearLayout ll_price;
    private EditText mTvType;
    private EditText mTvPhone;
    private EditText mTvWeight;
    private Button btn_publish;
    GeoCoder mSearch = null;
    /**
     * Replaced by each successful reverse geocode; requestPinche reads its district and address to
     * build myAddress.
     */
    private PositionEntity mBeginPosEntity;
    private WeightPickerDialog mPickerDialog;
    private TypePickerDialog mTypePickerDialog;
    /**
     * Set by the location listener as "latitude,longitude", for example 31.2 and 121.5 give
     * "31.2,121.5"; it stays empty if no fix arrives before publishing.
     */
    private String myLocation = "";
    private String myAddress = "";
    /**
     * The start id chosen in the start list; while it is empty, tapping the end field only shows a
     * toast.
     */
    private String fromId = "";
    /**
     * Filled from the chosen end point or from the "routeId" intent extra; publishing is refused
     * while it is null or empty.
     */
    private String routeId = "";
    private TextView mTvLocBegin;
    private TextView mTvLocEnd;

    @Override
    protected int setLayout() {
        return R.layout.activity_publish_ph;
    }

    @Override
    protected void initView() {
        IntentUtils.addActivity(this);
        // Only coarse location is checked here; if it is denied the activity calls finish().
        String[] MANDATORY_PERMISSIONS = {
                "android.permission.ACCESS_COARSE_LOCATION",
        };


        // The break stops at the first denied permission, so at most one toast is shown.
        for (String str : MANDATORY_PERMISSIONS) {
            if (checkCallingOrSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                System.out.println("应用权限Permission " + str + " is not granted");
                Toast.makeText(getApplicationContext(), "Permission " + str + " is not granted",
                        Toast.LENGTH_SHORT).show();
                finish();
                break;
            }
            System.out.println("应用权限Permission " + str + " is good granted");
        }
        System.out.println("应用权限Permission  is not granted");
        mMapView = (MapView) findViewById(R.id.map);
        lvStartPoint = (ListView) findViewById(R.id.list_start_point);
        lvEndPoint = (ListView) findViewById(R.id.list_end_point);
        ll_price = (LinearLayout) findViewById(R.id.ll_price);
        price = (TextView) findViewById(R.id.price);
        mTvType = (EditText) findViewById(R.id.tv_people);
        mTvPhone = (EditText) findViewById(R.id.tv_phone);
        btn_publish = (Button) findViewById(R.id.btn_publish);
        btn_publish.setOnClickListener(this);
        mTvWeight = (EditText) findViewById(R.id.tv_time_begin);
        mTvLocBegin = (TextView) findViewById(R.id.tv_loc_begin);
        mTvLocBegin.setOnClickListener(this);
        mTvLocEnd = (TextView) findViewById(R.id.tv_loc_end);
        mTvLocEnd.setOnClickListener(this);
    }

    private TextView price;

    @Override
    protected void initData() {
        // Starts as a fresh entity so requestPinche can read it even before any reverse geocode
        // result arrives.
        mBeginPosEntity = new PositionEntity();
        startPoints = new ArrayList<>();
        startAdapter = new StartPointAdapter(startPoints);
        lvStartPoint.setAdapter(startAdapter);
        endPoints = new ArrayList<>();
        endAdapter = new EndPointAdapter(endPoints);
        lvEndPoint.setAdapter(endAdapter);
        // Picking a start stores its coordinate string for route drawing and its id for the
        // end-point request.
        lvStartPoint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RouteStartBean.DataBean.ResultBean bean = startPoints.get(position);
                fromLocation = bean.getFrom_location();
                fromId = bean.getFrom_id();
                // End points depend on the start, so the cached end list is emptied; the next tap
                // on the end field then fetches fresh points for the new fromId.
                endPoints.clear();
                endAdapter.notifyDataSetChanged();
                String from = bean.getFrom_city() + "·" + bean.getFrom_district() + "·" + bean.getFrom_address();
                mTvLocBegin.setText(from);
                lvStartPoint.setVisibility(View.GONE);
            }
        });
        // Picking an end completes the route: routeId is set, the fare is shown and the price row
        // is made visible.
        lvEndPoint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RouteEndBean.DataBean.ResultBean bean = endPoints.get(position);
                toLocation = bean.getTo_location();
                // Draws the drive route using fromLocation from the start pick; if no start was
                // picked in the list, this is the empty string.
                bdRouteSearch.calculateDriveRouteAsyn(fromLocation, toLocation, "");
                String to = bean.getTo_city() + "·" + bean.getTo_district() + "·" + bean.getTo_address();
                routeId = bean.getRoute_id();
                mTvLocEnd.setText(to);
                price.setText(bean.getFare());
                lvEndPoint.setVisibility(View.GONE);
                ll_price.setVisibility(View.VISIBLE);
            }
        });
    }

    private BDRouteSearch bdRouteSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestDataFromServer();
        // An intent extra overrides the empty default, which lets a caller open the screen with a
        // route already chosen.
        routeId = getIntent().getStringExtra("routeId");
        String from = getIntent().getStringExtra("start");
        String to = getIntent().getStringExtra("end");
        // These locals shadow the fields of the same name, so the prefilled route draws with them
        // while the fields keep their values.
        String fromLocation = getIntent().getStringExtra("fromLocation");
        String toLocation = getIntent().getStringExtra("toLocation");
//获取地图控件引用
        mBaiduMap = mMapView.getMap();

        mSearch = GeoCoder.newInstance();
        //创建OnGetGeoCoderResultListener监听对象
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            //地址编码
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            //逆地址解析
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
//详细地址获取失败
                    Toast.makeText(PHPublishActivity.this, "抱歉，未能找到结果",
                            Toast.LENGTH_LONG).show();
                } else {
                    // A new entity is built on each success, so fields from an earlier result
                    // never mix with newer ones.
                    mBeginPosEntity = new PositionEntity();
//详细地址获取成功，获取经纬度和详细地址
                    LatLng ll = result.getLocation();
                    // The tag keeps the geocoded point as "lat,lng" on the start view.
                    mTvLocBegin.setTag(ll.latitude + "," + ll.longitude);
                    mBeginPosEntity.setLatitue(ll.latitude);
                    mBeginPosEntity.setLongitude(ll.longitude);
                    List<PoiInfo> poi = result.getPoiList();
                    // With two or more POIs, the first POI's name and address are used; with zero
                    // or one, the street and the formatted address are used.
                    if (poi.size() > 1) {
                        PoiInfo info = poi.get(0);
                        mBeginPosEntity.setAddress(info.name);
                        mBeginPosEntity.setDistrict(info.address);
                    } else {
                        mBeginPosEntity.setAddress(result.getAddressDetail().street);
                        mBeginPosEntity.setDistrict(result.getAddress());
                    }
                }
            }
        };
//设置SearchResultListener监听
        mSearch.setOnGetGeoCodeResultListener(listener);
        // Enables the my-location layer that setMyLocationData in the listener draws onto.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        //设置定位客户端的定位模式，高精度，仅用Gps，仅用网络
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置返回经纬度类型bd09ll
        option.setCoorType("bd09ll");
        //定位间隔，0表示只定位一次
        option.setScanSpan(0);
        //设置位置包含地址信息
        option.setIsNeedAddress(true);
        //是否打开GPS
        option.setOpenGps(true);
        //是否在gps有效的时候按照1s每次输出一次位置结果，default false.
        option.setLocationNotify(false);
        //设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe 中得到，
        // 结果类似于“在北京天安门附近”
        option.setIsNeedLocationDescribe(true);
        //设置是否需要周边POI结果
        option.setIsNeedLocationPoiList(true);
        //定位sdk内部是一个service,并放到来独立进程。设置是否在stop的时候退出服务
        option.setIgnoreKillProcess(false);
        //是否收集Crash信息，默认收集
        option.SetIgnoreCacheException(false);
        //设置是否需要过滤gps的虚拟结果，默认过滤
        option.setEnableSimulateGps(false);
        mLocClient.setLocOption(option);
        // Once started, the client reports through myListener, and that callback starts the
        // reverse geocode, so mSearch and its listener have to be set up first.
        mLocClient.start();
        bdRouteSearch = new BDRouteSearch(getApplicationContext(), mBaiduMap);
        // Only when a route was passed in does the screen show the given start and end texts and
        // draw the route at once.
        if (!TextUtils.isEmpty(routeId)) {
            mTvLocBegin.setText(from);
            mTvLocEnd.setText(to);
            bdRouteSearch.calculateDriveRouteAsyn(fromLocation, toLocation, "");
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initTitle() {
        getTvTopMid().setText("发布行程");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_loc_begin:
                // The start list is fetched once; later taps only show the list again.
                if (startPoints.size() > 0) {
                    lvStartPoint.setVisibility(View.VISIBLE);
                } else {
                    HttpRequest.getInstence().getRouteStart(this, "1", new ServerCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            RouteStartBean bean = new Gson().fromJson(result, RouteStartBean.class);
                            // An empty or missing result leaves the list hidden and unchanged.
                            if (bean.getData().getResult() == null || bean.getData().getResult().size() <= 0) {
                                return;
                            }
                            startPoints.clear();
                            startPoints.addAll(bean.getData().getResult());
                            startAdapter.notifyDataSetChanged();
                            lvStartPoint.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {

                        }
                    });
                }
                break;
            case R.id.tv_loc_end:
                // End points are requested for fromId, so a start point has to be chosen first.
                if (!TextUtils.isEmpty(fromId)) {
                    // Once filled, the end list is reused on later clicks until another start point
                    // is picked.
                    if (endPoints.size() > 0) {
                        lvEndPoint.setVisibility(View.VISIBLE);
                    } else {
                        HttpRequest.getInstence().getRouteEnd(this, "1", fromId, new ServerCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                RouteEndBean bean = new Gson().fromJson(result, RouteEndBean.class);
                                if (bean.getData().getResult() == null || bean.getData().getResult().size() <= 0) {
                                    return;
                                }
                                endPoints.clear();
                                endPoints.addAll(bean.getData().getResult());
                                endAdapter.notifyDataSetChanged();
                                lvEndPoint.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {

                            }
                        });
                    }
                } else {
                    ToastUtils.show("请选择出发地");
                }
                break;
            case R.id.btn_publish:
                requestPinche();
                break;
        }
    }

    private String fromLocation = "";
    private String toLocation = "";

    /**
     * Checks routeId, then type, then receiver name, then receiver phone, and shows a toast and
     * returns at the first empty one; only when all four are filled does it send the request.
     */
    private void requestPinche() {
        // Built before validation as district + "|||" + address, for example district "A" and
        // address "B" give "A|||B".
        myAddress = mBeginPosEntity.getDistrict() + "|||" + mBeginPosEntity.getAddress();
        if (TextUtils.isEmpty(routeId)) {
            ToastUtils.show("请选择路线");
            return;
        }
        final String type = mTvType.getText().toString();
        if (TextUtils.isEmpty(type)) {
            ToastUtils.show("请输入类型");
            return;
        }
        // The field read here is the receiver name, despite its variable name.
        final String receiverN = mTvWeight.getText().toString();
        if (TextUtils.isEmpty(receiverN)) {
            ToastUtils.show("请输入收货人姓名");
            return;
        }
        final String receiverP = mTvPhone.getText().toString();
        if (TextUtils.isEmpty(receiverP)) {
            ToastUtils.show("请输入收货人电话");
            return;
        }
        // The waiting dialog is hidden in both onSuccess and onError, so it never stays open after
        // a response.
        PopUtils.showWaitingDialog(this);
        // myLocation and myAddress come from the location fix and the reverse geocode, so either
        // may still hold its earlier value if those callbacks have not run.
        HttpRequest.getInstence().sendPh(this, "0", routeId, type, receiverN, receiverP, myLocation, myAddress, new ServerCallback<String>() {
            @Override
            public void onSuccess(String result) {
                PopUtils.hideWaitingDialog();
                try {
                    JSONObject obj = new JSONObject(result);
                    int code = obj.getInt("code");
                    // A code of 0 means success; -100 and -101 end the session; any other code
                    // shows the server's msg text.
                    if (code == 0) {
                        // The new order id from data.result.id is passed on so the next screen can
                        // refer to this order.
                        String id = obj.getJSONObject("data").getJSONObject("result").getString("id");
                        Intent intent = new Intent(PHPublishActivity.this, PhWaitDriverActivity.class);
                        intent.putExtra("from", "PH");
                        intent.putExtra("time", type);
                        intent.putExtra("receiverP", receiverP);
                        // Falls back to null when the profile request has not returned yet.
                        intent.putExtra("sendP", mPersonInfo == null ? null : mPersonInfo.getMobile());
                        intent.putExtra("start", mTvLocBegin.getText().toString());
                        intent.putExtra("end", mTvLocEnd.getText().toString());
                        intent.putExtra("receiverN", receiverN);
                        intent.putExtra("id", id);
                        startActivity(intent);
                        finish();
                    } else if (code == -100 || code == -101) {
                        ToastUtils.show("登录过期，请重新的登录。");
                        // Clears the stored token and key and resets the signing key before
                        // sending the user to login, so later requests do not reuse the old
                        // session.
                        SpUtils.putString("key_token", "");
                        SpUtils.putString("key", "");
                        ComparatorUtil.KEY = "YOUR_DEFAULT_KEY";
                        IntentUtils.login(PHPublishActivity.this);
                    } else {
                        ToastUtils.show(obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                PopUtils.hideWaitingDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        // Each map view lifecycle call mirrors the activity's own lifecycle, as the map SDK
        // requires.
        mMapView.setVisibility(View.VISIBLE);
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {

        mMapView.setVisibility(View.INVISIBLE);
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        IntentUtils.removeActivity(this);
        // Stops location updates before the map is destroyed, so no new fix tries to draw on a
        // dead view.
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // Nulling the view makes any late location callback return early at its null check.
        mMapView = null;

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A one-time flag: it is cleared and the activity finishes, so only the first new intent
        // after the flag is set closes this screen.
        if (SpUtils.getBoolean("key_exist_app", false)) {
            SpUtils.putBoolean("key_exist_app", false);
            finish();
        }
    }

    private PersonInfo mPersonInfo;

    /**
     * 请求网络加载数据
     */
    private void requestDataFromServer() {
        // Signs the profile request: token, time in seconds and test go into a map that is sorted
        // by key, and the MD5 of that string is added as "sign".
        String url = String.format(GrobalParams.userInfo, "profile");
        Map<String, String> params = new HashMap<>();
        params.put("token", SpUtils
                .getString("key_token", ""));
        // Milliseconds are divided by 1000 before being turned into a string, for example 1234567
        // ms becomes "1234".
        params.put("time", System.currentTimeMillis() / 1000 + "");
        params.put("test", "1");
        String temp = Md5Util.md5(ComparatorUtil.sortKey(ComparatorUtil.HashMap2TreeMap(params)));
        params.put("sign",
                temp);

        HttpManager.doObjPost3(url, params, new BaseGsonCallBack<PersonInfo>(PersonInfo.class) {
            @Override
            public void onResult(PersonInfo pBean) {
                if (null != pBean) {
                    mPersonInfo = pBean;
                    // Keeps exactly one stored PersonInfo row by deleting all old rows before
                    // saving the new one.
                    DataSupport.deleteAll(PersonInfo.class);
                    mPersonInfo.saveFast();
                } else {
                    ToastUtils.show(R.string.request_network_fail);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Codes -100 and -101 run the same logout steps as in requestPinche; any other
                // failure goes to the base callback.
                if (code == -100 || code == -101) {
                    PopUtils.hideWaitingDialog();
                    ToastUtils.show("登录过期，请重新的登录。");
                    SpUtils.putString("key_token", "");
                    SpUtils.putString("key", "");
                    ComparatorUtil.KEY = "YOUR_DEFAULT_KEY";
                    IntentUtils.login(PHPublishActivity.this);
                } else {
                    super.onFail(code, msg);
                }
            }
        });
    }

    /**
     * Handles the single location fix: it stores the position, starts a reverse geocode and
     * centres the map on the fix.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Ignores fixes that arrive after onDestroy has cleared mMapView.
            if (location == null || mMapView == null)
                return;
            // Publishes the city in a static field that other screens can read.
            App.CITY = location.getCity();
            myLocation = location.getLatitude() + "," + location.getLongitude();
            // Updates the first stored location row, or creates one if none exists, so the table
            // holds the latest fix.
            CurrentLocationInfo currentLocationInfo = DataSupport.findFirst(CurrentLocationInfo.class);
            if (currentLocationInfo == null) {
                currentLocationInfo = new CurrentLocationInfo();
            }
            currentLocationInfo.setProvince(location.getProvince());
            currentLocationInfo.setCity(location.getCity());
            currentLocationInfo.setCityCode(location.getCityCode());
            currentLocationInfo.setDistrict(location.getDistrict());
            currentLocationInfo.setRoad(location.getStreet());
            currentLocationInfo.setAddress(location.getAddress().address);
            // A geocoder query URL with the fix's coordinates in bd09ll is handed to getAdUrl, and
            // its return value is stored as the ad code.
            String url3 = "http://api.map.baidu.com/geocoder/v2/?output=json" +
                    "&ak=YOUR_BAIDU_AK&coordtype=bd09ll" +
                    "&callback=renderOption" +
                    "&mcode=YOUR_MCODE" +
                    "&location=" + location.getLatitude() + "," + location.getLongitude();
            currentLocationInfo.setAdCode(location.getAdUrl(url3));
            currentLocationInfo.setPoiName(location.getLocationDescribe());
            currentLocationInfo.setLatitude(location.getLatitude());
            currentLocationInfo.setLongitude(location.getLongitude());
            currentLocationInfo.saveFast();

            // The reverse geocode of this point fills mBeginPosEntity asynchronously through the
            // listener set in onCreate.
            LatLng ptCenter = new LatLng(location.getLatitude(), location.getLongitude());
            // 反Geo搜索
            mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(ptCenter));
            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // 设置定位数据
            mBaiduMap.setMyLocationData(locData);
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            // Zoom level 18 centres the camera closely on the fix.
            MapStatus mMapStatus = new MapStatus.Builder().target(ll).zoom(18).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            mBaiduMap.setMapStatus(mMapStatusUpdate);
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

}
