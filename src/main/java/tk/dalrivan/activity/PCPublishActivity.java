/*
 * Lets a passenger publish a shared-ride trip: the user picks a start point, then an end point,
 * from route lists fetched from the server, plus a seat count and a departure time, and the
 * activity posts them with the device's located position. initView binds the views and requires
 * the location permission. initData wires the two list adapters and their selection logic.
 * onCreate sets up the map, the reverse geocoder and a one-shot location request. The location
 * listener fills myLocation, the reverse-geocode result fills mBeginPosEntity, and requestPinche
 * combines both with routeId and people; a successful publish hands the chosen details to
 * WaitDriverActivity and closes this screen.
 */
package tk.dalrivan.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import tk.dalrivan.App;
import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;
import tk.dalrivan.adapter.EndPointAdapter;
import tk.dalrivan.adapter.StartPointAdapter;
import tk.dalrivan.baidumap.BDRouteSearch;
import tk.dalrivan.bean.RouteEndBean;
import tk.dalrivan.bean.RouteStartBean;
import tk.dalrivan.bean.db.CurrentLocationInfo;
import tk.dalrivan.bean.db.PositionEntity;
import tk.dalrivan.bean.db.UserCallCarInfo;
import tk.dalrivan.callback.PickerCallback;
import tk.dalrivan.dialog.PeopleDialog;
import tk.dalrivan.dialog.TimerPickerDialog;
import tk.dalrivan.http.HttpRequest;
import tk.dalrivan.http.ServerCallback;
import com.pellelin.user.Http.ComparatorUtil;
import tk.dalrivan.utils.DateUtils;
import tk.dalrivan.utils.IntentUtils;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.SpUtils;
import tk.dalrivan.utils.ToastUtils;

public class PCPublishActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "HomeFragment";

    /**
     * App所需权限,android 6.0以上版本需要动态申请的权限
     */
    private static final String[] MANDATORY_PERMISSIONS = {
            "android.permission.ACCESS_COARSE_LOCATION"};
    private MapView mMapView;
    private ListView lvStartPoint;
    /**
     * Backing list shared with startAdapter: it is cleared and refilled in place so the adapter
     * sees changes after notifyDataSetChanged, and item clicks index into it by position.
     */
    private List<RouteStartBean.DataBean.ResultBean> startPoints;
    private EndPointAdapter endAdapter;
    private StartPointAdapter startAdapter;
    /**
     * Backing list shared with endAdapter; it is emptied whenever a new start point is picked, so
     * the next tap on the end label refetches for the new fromId.
     */
    private List<RouteEndBean.DataBean.ResultBean> endPoints;
    private ListView lvEndPoint;
    private LinearLayout ll_price;
    private TextView price;
    private TextView tv_people;
    private Button btn_publish;
    private TextView mTvTimeBegin;
    private TextView mTvLocBegin;
    private TextView mTvLocEnd;
    private BaiduMap mBaiduMap;
    /**
     * 乘客位置坐标点
     */
    BitmapDescriptor mCurrentMarker;
    /**
     * 定位相关
     */
    LocationClient mLocClient;
    /**
     * Receives the location fixes; registered with mLocClient in onCreate.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    GeoCoder mSearch = null;
    private UserCallCarInfo mUserCallCarInfo;
    /**
     * 定位点的经纬度
     */
    private String myLocation = "";
    /**
     * Built in requestPinche as district, then "|||", then address, both taken from
     * mBeginPosEntity, and sent with the publish request.
     */
    private String myAddress = "";
    private BDRouteSearch bdRouteSearch;
    private PeopleDialog mPeopleDialog;
    /**
     * Set by a start-point pick; while it is empty the end-point list cannot be opened.
     */
    private String fromId = "";
    /**
     * Set by an end-point pick or by the routeId extra in onCreate; requestPinche refuses to send
     * while it is empty or null.
     */
    private String routeId = "";
    /**
     * Defaults to one seat; the people dialog replaces it with the first character of its choice.
     */
    private String people = "1";
    /**
     * Coordinates handed to the route planner when an end point is chosen; fromLocation comes from
     * the start pick, toLocation from the end pick.
     */
    private String fromLocation = "";
    private String toLocation = "";
    private TimerPickerDialog mPickerDialog;

    @Override
    protected int setLayout() {

        return R.layout.activity_publish_pc;
    }

    @Override
    protected void initView() {
        // Paired with IntentUtils.removeActivity in onDestroy.
        IntentUtils.addActivity(this);
        // Map 权限检查
        for (String permission : MANDATORY_PERMISSIONS) {
            // The loop stops at the first missing permission; finish() only schedules closing, so
            // the view lookups below still run for this call.
            if (checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // 没有定位权限，无法使用该页面
                System.out.println("应用权限Permission " + permission + " is not granted");
                Toast.makeText(getApplicationContext(), "Permission "
                        + permission + " is not granted", Toast.LENGTH_SHORT).show();
                finish();//结束当前页面
                break;
            } else {
                System.out.println("应用权限Permission " + permission + " is good granted");
            }
        }
        System.out.println("应用权限Permission  is not granted");
        mMapView = findViewById(R.id.map);
        lvStartPoint = findViewById(R.id.list_start_point);
        lvEndPoint = findViewById(R.id.list_end_point);
        ll_price = findViewById(R.id.ll_price);
        price = findViewById(R.id.price);
        tv_people = findViewById(R.id.tv_people);
        tv_people.setOnClickListener(this);
        btn_publish = findViewById(R.id.btn_publish);
        btn_publish.setOnClickListener(this);
        mTvTimeBegin = findViewById(R.id.tv_time_begin);
        mTvTimeBegin.setOnClickListener(this);
        mTvLocBegin = findViewById(R.id.tv_loc_begin);
        mTvLocBegin.setOnClickListener(this);
        mTvLocEnd = findViewById(R.id.tv_loc_end);
        mTvLocEnd.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Starts empty so that requestPinche can read it before the reverse geocode returns; the
        // geocode listener later replaces it with a filled entity.
        mBeginPosEntity = new PositionEntity();
        startPoints = new ArrayList<>();
        startAdapter = new StartPointAdapter(startPoints);
        lvStartPoint.setAdapter(startAdapter);
        endPoints = new ArrayList<>();
        endAdapter = new EndPointAdapter(endPoints);
        lvEndPoint.setAdapter(endAdapter);

        lvStartPoint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RouteStartBean.DataBean.ResultBean bean = startPoints.get(position);
                fromLocation = bean.getFrom_location();
                fromId = bean.getFrom_id();
                // Dropping the previous start's end points keeps a stale end from being offered
                // for the new fromId.
                endPoints.clear();
                endAdapter.notifyDataSetChanged();
                // The label joins city, district and address with "·"; for example city A,
                // district B and address C give "A·B·C".
                String from = bean.getFrom_city() + "·" + bean.getFrom_district() + "·" + bean.getFrom_address();
                mTvLocBegin.setText(from);
                lvStartPoint.setVisibility(View.GONE);
            }
        });

        lvEndPoint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RouteEndBean.DataBean.ResultBean bean = endPoints.get(position);
                toLocation = bean.getTo_location();
                // Draws the drive route from the stored start coordinates to this end; it relies
                // on a start point having been picked first.
                bdRouteSearch.calculateDriveRouteAsyn(fromLocation, toLocation, "");
                String to = bean.getTo_city() + "·" + bean.getTo_district() + "·" + bean.getTo_address();
                routeId = bean.getRoute_id();
                mTvLocEnd.setText(to);
                // The fare shown here is later forwarded to WaitDriverActivity as the price extra.
                price.setText(bean.getFare());
                lvEndPoint.setVisibility(View.GONE);
                ll_price.setVisibility(View.VISIBLE);

            }
        });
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
                // A filled list is shown again without a new request; only an empty list triggers
                // a fetch.
                if (startPoints.size() > 0) {
                    lvStartPoint.setVisibility(View.VISIBLE);
                } else {
                    HttpRequest.getInstence().getRouteStart(this, "1", new ServerCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            RouteStartBean bean = new Gson().fromJson(result, RouteStartBean.class);
                            // An empty or null result leaves the list hidden and the cache empty,
                            // so the next tap tries again; onError does nothing, with the same
                            // effect.
                            if (bean.getData().getResult() != null && bean.getData().getResult().size() > 0) {
                                startPoints.clear();
                                startPoints.addAll(bean.getData().getResult());
                                startAdapter.notifyDataSetChanged();
                                lvStartPoint.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {

                        }
                    });

                }

                break;
            case R.id.tv_loc_end:
                // End points depend on fromId, so a start point must be picked first. The end list
                // is cached once filled; picking another start point empties it, so it is refetched.
                if (!TextUtils.isEmpty(fromId)) {
                    if (endPoints.size() > 0) {
                        lvEndPoint.setVisibility(View.VISIBLE);
                    } else {
                        HttpRequest.getInstence().getRouteEnd(PCPublishActivity.this, "1", fromId, new ServerCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                RouteEndBean bean = new Gson().fromJson(result, RouteEndBean.class);
                                if (bean.getData().getResult() != null && bean.getData().getResult().size() > 0) {
                                    endPoints.clear();
                                    endPoints.addAll(bean.getData().getResult());
                                    endAdapter.notifyDataSetChanged();
                                    lvEndPoint.setVisibility(View.VISIBLE);
                                }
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
            case R.id.tv_people:
                // The dialog is built on the first tap; showDialog is called on later taps.
                if (mPeopleDialog == null) {
                    mPeopleDialog = new PeopleDialog(PCPublishActivity.this, new PickerCallback() {
                        @Override
                        public void onPicker(String result) {
                            // Only the first character is kept as the seat count; for example, a
                            // choice starting with "3" stores "3", while the full text goes to the
                            // label.
                            people = result.substring(0, 1);
                            tv_people.setText(result);
                        }
                    });
                } else {
                    mPeopleDialog.showDialog();
                }

                break;
            case R.id.tv_time_begin:
                // Built once and reused; each tap reopens it with the same callback.
                if (mPickerDialog == null) {
                    mPickerDialog = new TimerPickerDialog(this, mBeginTimeCallback);
                }
                mPickerDialog.showDialog(mBeginTimeCallback, true);
                break;
            case R.id.btn_publish:
                requestPinche();
                break;
        }
    }

    private PositionEntity mBeginPosEntity;
    /**
     * Only writes the chosen text; requestPinche parses that text back, so the label is the one
     * place the departure time is kept.
     */
    private PickerCallback mBeginTimeCallback = new PickerCallback() {
        @Override
        public void onPicker(String result) {
            mTvTimeBegin.setText(result);
        }
    };

    private void requestPinche() {
        String beginTime = mTvTimeBegin.getText().toString();


        // Reads whatever the reverse geocode last stored; a publish before it arrives sends the
        // values of the empty entity created in initData.
        myAddress = mBeginPosEntity.getDistrict() + "|||" + mBeginPosEntity.getAddress();
        //现在发车,时间为0
        long startTime = 0;
        // 解析时间,校验时间
        if (beginTime != null && !getString(R.string.begin_time_now).equals(beginTime)) {
            String hour = beginTime.substring(2, 4);
            String minute = beginTime.substring(5, 7);
            startTime = DateUtils.getDestTime(beginTime, hour, minute);
            // A booking that fails DateUtils.isAfterHalfHour stops here with the 30-minute
            // message, before the route check runs.
            if (!DateUtils.isAfterHalfHour(startTime)) {
                ToastUtils.show("预约时间必须在当前时间的30分钟之后");
                return;
            }
        }
        if (TextUtils.isEmpty(routeId)) {
            ToastUtils.show("请选择路线");
            return;
        }
        // The waiting dialog is hidden again in both onSuccess and onError.
        PopUtils.showWaitingDialog(this);
        // startTime goes out as a string, "0" for an immediate departure.
        HttpRequest.getInstence().sendPc(this, startTime + "", routeId, people, myLocation, myAddress, new ServerCallback<String>() {
            @Override
            public void onSuccess(String result) {
                PopUtils.hideWaitingDialog();
                try {
                    JSONObject obj = new JSONObject(result);
                    int code = obj.getInt("code");
                    // Code 0 means published, -100 and -101 mean the login expired, and any other
                    // code shows the server's msg text.
                    if (code == 0) {
                        // The new trip id is read from data.result.id and passed on so the waiting
                        // screen can refer to this trip.
                        String id = obj.getJSONObject("data").getJSONObject("result").getString("id");
                        Intent intent = new Intent(PCPublishActivity.this, WaitDriverActivity.class);
                        String time = mTvTimeBegin.getText().toString();
                        intent.putExtra("from", "PC");
                        intent.putExtra("time", time);
                        intent.putExtra("people", tv_people.getText().toString());
                        intent.putExtra("start", mTvLocBegin.getText().toString());
                        intent.putExtra("end", mTvLocEnd.getText().toString());
                        intent.putExtra("price", price.getText().toString());
                        intent.putExtra("id", id);
                        startActivity(intent);
                        // Finishing removes the publish form from the back stack once the trip
                        // exists.
                        finish();
                    } else if (code == -100 || code == -101) {
                        //登录过期
                        ToastUtils.show("登录过期，请重新的登录。");
                        // Both stored credentials are blanked and ComparatorUtil.KEY is reset
                        // before the login screen opens, so the next request starts without the
                        // expired session.
                        SpUtils.putString("key_token", "");
                        SpUtils.putString("key", "");
                        ComparatorUtil.KEY = "YOUR_DEFAULT_KEY";
                        IntentUtils.login(PCPublishActivity.this);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // routeId is overwritten with the extra, which is null when absent; TextUtils.isEmpty
        // treats null as empty in both later checks.
        routeId = getIntent().getStringExtra("routeId");
        String from = getIntent().getStringExtra("start");
        String to = getIntent().getStringExtra("end");
        // These locals shadow the fields of the same names and are used only for the preset route
        // drawing below, so the fields keep their empty values.
        String fromLocation = getIntent().getStringExtra("fromLocation");
        String toLocation = getIntent().getStringExtra("toLocation");

        // 地图初始化
        mBaiduMap = mMapView.getMap();
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result == null
                        || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(PCPublishActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                            .show();
                    return;
                }
                // 将结果返回到View
                mBeginPosEntity = new PositionEntity();
                LatLng ll = result.getLocation();
                // The tag keeps the reverse-geocoded point as "latitude,longitude" text on the
                // start label.
                mTvLocBegin.setTag(ll.latitude + "," + ll.longitude);

                mBeginPosEntity.setLatitue(ll.latitude);
                mBeginPosEntity.setLongitude(ll.longitude);


                List<PoiInfo> poi = result.getPoiList();
                // With more than one nearby POI, the first POI's name becomes the address and its
                // address the district; otherwise the street and the full formatted address are
                // used.
                if (poi.size() > 1) {
                    PoiInfo info = poi.get(0);
                    mBeginPosEntity.setAddress(info.name);
                    mBeginPosEntity.setDistrict(info.address);
                } else {
                    // 地址
                    mBeginPosEntity.setAddress(result.getAddressDetail().street);
                    mBeginPosEntity.setDistrict(result.getAddress());
                }

            }
        });

        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true,
                mCurrentMarker);
        mBaiduMap.setMyLocationConfigeration(config);
        mBaiduMap.setMyLocationEnabled(true);



        // The listener is registered before start() so the single fix requested below reaches it.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll"); // 返回百度经纬度坐标系 ：bd09ll
        option.setScanSpan(0);// 只定位一次
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(true);// 获取位置描述
        option.setIsNeedLocationPoiList(true);// 获取附近建筑
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);

        mLocClient.setLocOption(option);
        mLocClient.start();
        bdRouteSearch = new BDRouteSearch(this.getApplicationContext(), mBaiduMap);
        // When the caller supplied a route, both labels are prefilled and that route is drawn at
        // once, although fromId stays empty until a start point is picked.
        if (!TextUtils.isEmpty(routeId)) {
            mTvLocBegin.setText(from);
            mTvLocEnd.setText(to);
            bdRouteSearch.calculateDriveRouteAsyn(fromLocation, toLocation, "");
        }
    }


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Each fix updates the shared city, the stored location row, the start address through the
         * reverse geocode, and the map's location layer and camera.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // 更新获得的城市
            App.CITY = location.getCity();
            // 记录当前经纬度
            myLocation = location.getLatitude() + "," + location.getLongitude();
            // Only one CurrentLocationInfo row is kept: the first row is updated in place, or a
            // new one is created when none exists, then saveFast stores it.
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
            String url = "http://api.map.baidu.com/geocoder/v2/?output=json&ak=YOUR_BAIDU_AK&coordtype=bd09ll&callback=renderOption&mcode=YOUR_MCODE&location=" + location.getLatitude() + "," + location.getLongitude();
            currentLocationInfo.setAdCode(location.getAdUrl(url));
            currentLocationInfo.setPoiName(location.getLocationDescribe());
            currentLocationInfo.setLatitude(location.getLatitude());
            currentLocationInfo.setLongitude(location.getLongitude());
            currentLocationInfo.saveFast();
            // 反查地址,设定显示位置
            LatLng ptCenter = new LatLng(location.getLatitude(), location.getLongitude());
            // The result arrives in the listener set up in onCreate, which replaces
            // mBeginPosEntity.
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
            // The accuracy circle uses the fix radius, while the direction is fixed at 100.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            // Centers the camera on the fix at zoom level 18.
            MapStatus mMapStatus = new MapStatus.Builder().target(ll).zoom(18)
                    .build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            mBaiduMap.setMapStatus(mMapStatusUpdate);

        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    protected void onResume() {
        // The map is made visible before resuming and hidden in onPause, so its surface is not
        // shown while the activity is in the background.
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
        // Lets the map view store its own state alongside the activity's bundle.
        mMapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        IntentUtils.removeActivity(this);
        // Stopping the client first ends further fixes before the location layer is switched off
        // and the map is destroyed.
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // Nulling the view makes any late location callback return at its null check.
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The flag is cleared before finishing, so the first activity instance that sees it
        // consumes it.
        if (SpUtils.getBoolean("key_exist_app", false)) {
            SpUtils.putBoolean("key_exist_app", false);
            finish();
        }
    }
}
