/*
 * Runs the home screen of a ride-booking app: an AMap map, two booking fragments in stacked
 * containers, a title bar, and a waiting panel with a running timer. Location fixes from the AMap
 * location client seed the shared start coordinates in FinalTools. Camera moves then
 * reverse-geocode the map centre into a start address and refresh the nearby-car markers. Once
 * both trip names are set, showFeeView asks for a driving route and a fee estimate and hands the
 * text to QuickCarFragment. On resume the server's order lists are polled, and any open order
 * sends the user on to the trip or payment screen. activityStep (0 at rest, 2 while the wait timer
 * runs) decides how back presses are handled.
 */
package com.pellelin.user.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.pellelin.user.Activity.LoginPackage.LoginActivity;
import com.pellelin.user.BaseClazz.BaseFragment;
import com.pellelin.user.BaseClazz.BaseFragmentActivity;
import com.pellelin.user.Dialog.TimePickDialogHolder;
import com.pellelin.user.Fragment.PieceCarFragment;
import com.pellelin.user.Fragment.QuickCarFragment;
import com.pellelin.user.Http.BaseModels;
import com.pellelin.user.Http.CreatMap;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.Http.ResponseFunc;
import com.pellelin.user.Model.NearByDriverBean;
import com.pellelin.user.Model.OrderBean;
import com.pellelin.user.Model.PreCarFeeBean;
import com.pellelin.user.Model.QcarOrderListBean;
import com.pellelin.user.R;
import com.pellelin.user.Utils.AMapUtil;
import com.pellelin.user.Utils.BackHandledInterface;
import com.pellelin.user.Utils.FinalTools;
import com.pellelin.user.overlay.DrivingRouteOverlay;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import muan.com.utils.Tools.CommonUtils;
import muan.com.utils.Tools.MessageUtils;
import muan.com.utils.Tools.PreferenceUtils;
import muan.com.utils.Tools.WindowUtils;
import muan.com.utils.Widget.CircleImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页，利用fragment
 */
public class HomeActivity extends BaseFragmentActivity implements LocationSource,
        AMapLocationListener, RouteSearch.OnRouteSearchListener, BackHandledInterface, AMap.OnCameraChangeListener,GeocodeSearch.OnGeocodeSearchListener {
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.tv_cartype_quick)
    TextView tvCartypeQuick;
    @BindView(R.id.tv_cartype_carpool)
    TextView tvCartypeCarpool;
    @BindView(R.id.tv_cartype_rent)
    TextView tvCartypeRent;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.title_right)
    ImageView titleRight;
    @BindView(R.id.map_gd)
    MapView mMap;
    @BindView(R.id.fm_fragment)
    FrameLayout mFmFragment;
    OnLocationChangedListener mListener;
    MyLocationStyle myLocationStyle;
    AMap aMap;
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;
    FragmentManager mManager;
    @BindView(R.id.iv_location)
    CircleImageView civsite;
    @BindView(R.id.fm_fragment2)
    FrameLayout mFmFragment2;
    @BindView(R.id.ll_markview)
    LinearLayout llMarkView;
    @BindView(R.id.rl_cancelorder)
    RelativeLayout rlCancelOrder;
    @BindView(R.id.tv_waittime)
    TextView tvWaitTime;
    long baseTimer;
    SpannableString spanString;
    TimePickDialogHolder timeDialog;
    private BaseFragment mBackHandedFragment;
    QuickCarFragment mQuickFragment;
    PieceCarFragment mPieceCarFragment;
    private DriveRouteResult mDriveRouteResult;
    private RouteSearch mRouteSearch;
    private Marker mGPSMarker;
    Timer timer;
    public int activityStep = 0;
    private GeocodeSearch geocoderSearch;
    private MarkerOptions markOptions;
    /**
     * Last list of nearby drivers from the server; it is cleared and refilled on each successful
     * fetch before the car markers are redrawn.
     */
    List<NearByDriverBean> mListNearBy = new ArrayList<>();
    /**
     * Read by the other version's DestinationActivity.
     */
    public static boolean mIsSelectDestine;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        initView();
        initData();
    }


    /**
     * Only on API 23 and up, and only if any of the five location, storage or phone-state
     * permissions is missing, are all five requested together under request code 5. Granting does
     * nothing extra; a denial shows a long centred message telling the user to enable them in
     * settings.
     */
    public void initData() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED
                    ) {

                //请求权限
                requestPermission(5, new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"}, new Runnable() {
                    @Override
                    public void run() {

                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        MessageUtils.alertLongMessageCENTER("没有权限, 你需要去设置中开启相应权限.");
                    }
                });

            }
        }
    }

    /**
     * Both fragments are committed at once into separate containers; switching tabs only toggles
     * container visibility. The quick-car fragment starts as the selected tab and as the
     * back-press handler. The map gets null saved state, so no camera or overlay state survives
     * recreation. Enabling my-location with this activity as the LocationSource is what makes the
     * map call activate(), which builds the location client. Route search and reverse geocoding
     * both report back to this activity.
     */
    public void initView() {
        titleLeft.setImageResource(R.mipmap.ic_person);
        titleRight.setImageResource(R.mipmap.ic_msg);
        mQuickFragment = new QuickCarFragment();
        mPieceCarFragment = new PieceCarFragment();
        mManager = getSupportFragmentManager();
        mManager.beginTransaction().replace(R.id.fm_fragment2, mPieceCarFragment).commit();
        mManager.beginTransaction().replace(R.id.fm_fragment, mQuickFragment).commit();
        mBackHandedFragment = mQuickFragment;
        tvCartypeRent.setSelected(false);
        tvCartypeCarpool.setSelected(false);
        tvCartypeQuick.setSelected(true);
        // MapView needs its onCreate before getMap so the map instance exists; the later lifecycle
        // methods forward onResume, onPause and onDestroy the same way.
        mMap.onCreate(null);
        aMap = mMap.getMap();
        aMap.setOnCameraChangeListener(this);

        aMap.setLocationSource(this);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        aMap.setMyLocationEnabled(true);
        // 设置定位的类型为定位模式：定位（AMap.LOCATION_TYPE_LOCATE）、跟随（AMap.LOCATION_TYPE_MAP_FOLLOW）
        // 地图根据面向方向旋转（AMap.LOCATION_TYPE_MAP_ROTATE）三种模式
        aMap.setMyLocationType(1);
        // A 2000 ms interval with fully transparent fill and stroke and showMyLocation(false)
        // keeps the default blue accuracy circle off the map; the position is shown by the marker
        // from setMarket instead.
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);
        myLocationStyle.radiusFillColor(android.graphics.Color.argb(0, 0, 0, 0));
        //设置圆形的边框颜色
        myLocationStyle.strokeColor(android.graphics.Color.argb(0, 0, 0, 0));
        //设置圆形的边框粗细
        myLocationStyle.strokeWidth(0.0f);
        myLocationStyle.myLocationType(1);
        myLocationStyle.showMyLocation(false);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);//设置定位监听
        aMap.getUiSettings().setZoomControlsEnabled(false);//让缩放按钮不显示
        aMap.getUiSettings().setLogoPosition(2);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        //初始化路径规划
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);

        //定位地址的标题栏
        titleMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Bounds must be set by hand because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws nothing without them.
        Drawable drawable = CommonUtils.getDrawable(this, R.mipmap.ic_arrow_down_gray);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        titleMiddle.setCompoundDrawables(null, null, drawable, null);

    }

    /**
     * 获取值后更新，或移动定位到终点
     */
    public void showFeeView(boolean isMoveMark, final double lat, final double lng) {
        // The camera move is posted rather than run inline, and it happens only when the location
        // client exists and has a last known fix. The target itself is the lat/lng passed in, not
        // that fix.
        if (isMoveMark) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (mlocationClient != null) {
                        AMapLocation mapLocation = mlocationClient.getLastKnownLocation();
                        if (mapLocation != null) {
                            aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
                        }
                    }
                }
            });
        }

        // Route and fee are fetched only when both trip names are non-empty; otherwise only the
        // optional camera move happens. For example, onNewIntent clears both names before calling
        // here, so that call only recentres the map.
        if (!TextUtils.isEmpty(FinalTools.STAR_POINT_NAME) && !TextUtils.isEmpty(FinalTools.END_POINT_NAME)) {
            //查询路线距离
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    new LatLonPoint(FinalTools.STAR_LAT, FinalTools.STAR_LNG), new LatLonPoint(FinalTools.END_LAT, FinalTools.END_LNG));
            // The result arrives asynchronously in onDriveRouteSearched, which redraws the map;
            // getCarFee runs in parallel and fills the fragment's time and price text.
            final RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二
            // 个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
            //查询所需的预估费用
            getCarFee();
        }
    }

    @OnClick({R.id.tv_cartype_carpool, R.id.tv_cartype_quick, R.id.tv_cartype_rent, R.id.iv_location,R.id.rl_cancelorder,R.id.title_left,R.id.title_middle,R.id.title_right})
    public void onViewClicked(View view) {
        // The title_right id is bound here but has no case, so tapping it does nothing.
        switch (view.getId()) {

            case R.id.tv_cartype_quick://快车
                view.setSelected(true);
                tvCartypeCarpool.setSelected(false);
                tvCartypeRent.setSelected(false);
                mBackHandedFragment = mQuickFragment;
                // Switching tabs also switches mBackHandedFragment, so back presses go to
                // whichever fragment is now visible.
                if (mFmFragment.getVisibility() == View.GONE) {
                    mFmFragment.setVisibility(View.VISIBLE);
                    mFmFragment2.setVisibility(View.GONE);
                }
                break;
            // Carpool only shows a message; its tab's selected state and the visible container
            // stay as they were.
            case R.id.tv_cartype_carpool://拼车
                MessageUtils.alertMessageCENTER("功能开发中敬请期待");
                break;
            case R.id.tv_cartype_rent://包间
                view.setSelected(true);
                tvCartypeCarpool.setSelected(false);
                tvCartypeQuick.setSelected(false);
                mBackHandedFragment = mPieceCarFragment;
                if (mFmFragment2.getVisibility() == View.GONE) {
                    mFmFragment2.setVisibility(View.VISIBLE);
                    mFmFragment.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_location://定位当前坐标
                if (mlocationClient != null) {
                    AMapLocation mapLocation = mlocationClient.getLastKnownLocation();
                    if (mapLocation != null) {
                        aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude())));
                    }
                }
                break;
            case R.id.rl_cancelorder:
                // Cancelling needs an order number saved in preferences; toOntheWayQcar saves it
                // when it finds an active quick-car order, so a tap before that does nothing.
                if(!TextUtils.isEmpty(PreferenceUtils.getInstance().getString("order_sn", ""))){
                    cancelQcarOrder();
                }
                break;
            case R.id.title_left:
                startActivity(new Intent(this, SlidingActivity.class));
                overridePendingTransition(R.anim.sliding_in, R.anim.sliding_out);
                break;
            case R.id.title_middle:
                startActivityForResult(new Intent(this, DestinationSelectActivity.class),FinalTools.COMMON_REQ_CODE);
                break;
        }
    }

    /**
     * Moves the screen into the waiting state: it starts the wait timer (activityStep 2) and
     * clears every marker and overlay, including car markers and the GPS marker. It then leaves
     * only the start marker and zooms to 17 centred on the start point.
     */
    public void clickGetCar() {
        //出现计时UI
        starTime(true);
        //只显示起点,默认设置成当前定位点,可以随时修改
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(new LatLonPoint(FinalTools.STAR_LAT, FinalTools.STAR_LNG))).icon(
                BitmapDescriptorFactory.fromResource(R.mipmap.start)));

        // The marker view is centred horizontally and placed 150 px above the map's vertical
        // centre. Its width must already be measured, or the offset uses 0.
        llMarkView.setX(WindowUtils.getWIndowWidth(this) / 2 - llMarkView.getWidth() / 2);
        llMarkView.setY((mMap.getY() + (mMap.getHeight() / 2)) - 150);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        //定位到当前点
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(FinalTools.STAR_LAT, FinalTools.STAR_LNG)));
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMap.onResume();
        // Restarting location here pairs with the stop in onPause; the order poll runs on every
        // resume, so returning to Home can open a trip or payment screen.
        mlocationClient.startLocation();
        toOntheWayQcar();
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMap.onPause();


        // The null check matters because deactivate sets the client to null.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMap.onDestroy();

        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The map calls this when my-location is enabled. The client is built only once while
     * mlocationClient is null, so repeated activations reuse the running client. The listener kept
     * here receives only the first fix, in onLocationChanged.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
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
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
        }
    }

    /**
     * Stops and destroys the client and drops the reference, so a later activate() builds a fresh
     * one.
     */
    @Override
    public void deactivate() {
        mListener = null;

        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes arriving after deactivate (listener null) are ignored. A non-zero error code is
        // only logged, so the start point and title keep their previous values.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                // The first fix (start still unset, 0) seeds the start point and asks for nearby cars.
                if(FinalTools.STAR_LAT == 0){
                    FinalTools.STAR_LAT = aMapLocation.getLatitude();
                    FinalTools.STAR_LNG = aMapLocation.getLongitude();
                    getNearDriver();
                }
                // Every good fix refreshes the city in the title and the street used as the
                // piece-car start name, even after the first one.
                FinalTools.CUURENT_CITY = aMapLocation.getCity();
                FinalTools.PCAR_STAR_POINT_NAME = aMapLocation.getStreet();
                FinalTools.CUURENT_CITY = aMapLocation.getCity();
                titleMiddle.setText(aMapLocation.getCity());
                // Only the first fix after creation or onNewIntent recentres the camera, places
                // the fixed-screen marker and passes the fix to the map's listener. After that,
                // later fixes never move the camera, so the user can pan freely.
                if (isFirstLoc){
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    //定位到当前点
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                    setMarket(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()),aMapLocation.getCity(),aMapLocation.getAddress());
                    mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                    isFirstLoc = false;
                }
            } else {
                //定位失败时，可以通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                Log.e("========", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Starts true and is set back to true by onNewIntent, so the next fix again recentres the map.
     */
    private boolean isFirstLoc = true;

    @Override
    public void onBackPressed() {
        // The fragment gets first say. Only when it reports the press handled does the activity
        // step back: step 1 falls to 0, and step 2 stops the wait timer, which also sets 0. If no
        // fragment handles it, the default back closes the activity.
        if (mBackHandedFragment != null && mBackHandedFragment.onBackPressed()) {
            if (activityStep == 1) {
                activityStep = 0;
            } else if (activityStep == 2) {
                starTime(false);
            }
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * Runs for every result, even failures: the map is cleared and only the start and end markers
     * are redrawn before the error code is checked. Nearby-car markers and the GPS marker are
     * therefore gone after a route search. Code 1000 means success, and only the first path is
     * drawn.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(new LatLonPoint(FinalTools.STAR_LAT, FinalTools.STAR_LNG))).icon(
                BitmapDescriptorFactory.fromResource(R.mipmap.start)));
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(new LatLonPoint(FinalTools.END_LAT, FinalTools.END_LNG))).icon(
                BitmapDescriptorFactory.fromResource(R.mipmap.end)));
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    if (drivePath == null) {
                        return;
                    }

                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false); // 设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(true);
                    // Removing before adding keeps the overlay from drawing its lines twice;
                    // zoomToSpan then fits the camera to the whole route.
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
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }


    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * 如果用户一启动就去从表单进入，则判断进入代驾车订单是否已进入，回到点App时，判断是否进入订单
     */
    public void toOnTheWay() {
        // Asks for page 1 of the piece-car (pcar) orders and looks only at the first one. The
        // request runs on an io thread and results come back on the main thread.
        HttpHelper.getInstance().getRetrofitService(HomeActivity.this).getPcarOrderList(new CreatMap.Builder(this).addParams("page", "1").build().getParam()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io())
                .map(new ResponseFunc<List<OrderBean>>())
                .subscribe(new Subscriber<List<OrderBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure whose message contains "token" sends the user to login and
                        // finishes Home; any other failure is ignored.
                        if(e.getMessage() != null && e.getMessage().contains("token")){
                            startActivity(new Intent(HomeActivity.this,LoginActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onNext(List<OrderBean> o) {
                        if (o.size() > 0) {
                            // Statuses 0, 1, 2, 3, 21 and 22 hide the wait panel and open the trip
                            // screen with the order id and "pcar". Status 4 opens payment. Status
                            // 5, like an empty list, only hides the wait panel. Any other status
                            // leaves the screen as it is.
                            switch (o.get(0).getOrder_status()){
                                case "0":
                                case "1":
                                case "2":
                                case "3":
                                case "21":
                                case "22":
                                    shouCancel(false);
                                    startActivity(new Intent(HomeActivity.this, OntheWayActivity.class).putExtra(FinalTools.COMMON_INTENT_STR, o.get(0).getId()).putExtra(FinalTools.COMMON_INTENT_STR2, "pcar"));
                                    break;
                                case "4":
                                    startActivity(new Intent(HomeActivity.this,PayActivity.class).putExtra(FinalTools.COMMON_INTENT_STR,o.get(0).getId()).putExtra(FinalTools.COMMON_INTENT_STR2, "pcar"));
                                    break;
                                case "5":
                                    shouCancel(false);
                                    break;
                            }

                        } else {
                            shouCancel(false);
                        }
                    }
                });
    }

    /**
     * 如果用户在首页点击立即叫车，进入等到接单界面，如果这时点击首页其他功能
     */
    public void toOntheWayQcar() {
        // Checked first on each resume. It asks for page 1 of quick-car orders filtered with
        // status 1. When there is no match it falls through to toOnTheWay, so a user has at most
        // one of the two order checks acted on per resume.
        HttpHelper.getInstance().getRetrofitService(HomeActivity.this).getOrderStatus(new CreatMap.Builder(this).addParams("page", "1").addParams("status","1").build().getParam()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io())
                .map(new ResponseFunc<List<QcarOrderListBean>>())
                .subscribe(new Subscriber<List<QcarOrderListBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in toOnTheWay, only an expired login ("token" in the message) sends
                        // the user to login and closes this screen.
                        if(e.getMessage() != null && e.getMessage().contains("token")){
                            startActivity(new Intent(HomeActivity.this,LoginActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onNext(List<QcarOrderListBean> o) {
                        if (o.size() > 0) {
                            // Statuses 0 to 4 save the order_sn for cancelling and open the trip
                            // screen; status 5 opens payment. Both pass the order number and
                            // "qcar". Any other status, like an empty list, defers to the
                            // piece-car check.
                            switch (o.get(0).getOrder_status()){
                                case "0":
                                case "1":
                                case "2":
                                case "3":
                                case "4":
                                    PreferenceUtils.getInstance().saveString("order_sn",o.get(0).getOrder_sn());
                                    startActivity(new Intent(HomeActivity.this, OntheWayActivity.class).putExtra(FinalTools.COMMON_INTENT_STR, o.get(0).getOrder_sn()).putExtra(FinalTools.COMMON_INTENT_STR2, "qcar"));
                                    break;
                                case "5":
                                    startActivity(new Intent(HomeActivity.this, PayActivity.class).putExtra(FinalTools.COMMON_INTENT_STR, o.get(0).getOrder_sn()).putExtra(FinalTools.COMMON_INTENT_STR2, "qcar"));
                                    break;
                                default:
                                    toOnTheWay();
                                    break;
                            }

                        } else {
                            toOnTheWay();
                        }
                    }
                });
    }

    /**
     * 在End地址设定时，先算出大概的消费值
     */
    private void getCarFee() {

        // Sends start and end as "lat,lng" strings built from the shared coordinates. Both the
        // success and failure paths write a distance-and-time line and a price span into the
        // quick-car fragment.
        HttpHelper.getInstance().getRetrofitService(HomeActivity.this).getCarFee(new CreatMap.Builder().
                addParams("from_location", FinalTools.STAR_LAT + "," + FinalTools.STAR_LNG).
                addParams("to_location", FinalTools.END_LAT + "," + FinalTools.END_LNG).
                build().getParam()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io())
                .map(new ResponseFunc<PreCarFeeBean>())
                .subscribe(new Subscriber<PreCarFeeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure a fixed fallback is shown: under 1 km, 1 minute and a price
                        // of 6 in the app's units.
                        String des = "小于1公里," + getString(R.string.usetime) + "1" + getString(R.string.unit_min);
                        String money = getString(R.string.about) + "6" + getString(R.string.priceunit);
                        spanString = new SpannableString(money);
                        // The 1.4x size covers characters 1 to length-1, so the first character
                        // and the last one (the price unit) keep normal size while the amount
                        // between them is enlarged.
                        spanString.setSpan(new RelativeSizeSpan(1.4f), 1, money.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (mQuickFragment != null) {
                            mQuickFragment.setTime(des);
                            mQuickFragment.setMoney(spanString);
                        }
                    }

                    @Override
                    public void onNext(PreCarFeeBean o) {
                        // An empty or blank distance is shown as "under 1" km; otherwise the
                        // "about" prefix is added before the server's distance.
                        String des = (TextUtils.isEmpty(o.getDistance().trim()) ? "小于1" : (getString(R.string.about) + o.getDistance())) + "公里," + getString(R.string.usetime) + o.getMinute() + getString(R.string.unit_min);
                        String money = (getString(R.string.about) + o.getFee_amount()) + getString(R.string.priceunit);
                        spanString = new SpannableString(money);
                        spanString.setSpan(new RelativeSizeSpan(1.4f), 1, money.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (mQuickFragment != null) {
                            mQuickFragment.setTime(des);
                            mQuickFragment.setMoney(spanString);
                        }
                    }
                });

    }

    /**
     * Brings Home back to a fresh start when it is re-launched. It hides the wait UI, clears the
     * quick-car end point and trip names, and zeroes the start coordinates so the next fix seeds
     * them. It sets isFirstLoc so that fix recentres the map, restarts location if stopped, and
     * moves the camera to the last known fix.
     */
    @Override
    protected void onNewIntent(Intent data) {
        super.onNewIntent(data);
        //首页重新刷新,需要判断进入订单页面没
        shouCancel(false);
        mQuickFragment.setEndPoint("");
        // Resetting the start coordinates to 0 lets the next location fix seed them again.
        FinalTools.STAR_LAT = 0.0;
        FinalTools.STAR_LNG = 0.0;
        FinalTools.STAR_POINT_NAME = "";
        FinalTools.END_POINT_NAME = "";
        isFirstLoc = true;
        //开启定位执行移动
        if(mlocationClient!=null && !mlocationClient.isStarted())
        {
            mlocationClient.startLocation();
        }
        if(mlocationClient!=null && mlocationClient.getLastKnownLocation()!=null){
            showFeeView(true,mlocationClient.getLastKnownLocation().getLatitude(),mlocationClient.getLastKnownLocation().getLongitude());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with a step above 0 goes through onBackPressed and is reported handled. Back at
        // step 0 runs the double-press exit and returns false. Every other key goes to the default
        // handling.
        boolean isHandle = false;
            if (keyCode == KeyEvent.KEYCODE_BACK&&activityStep>0) {
                onBackPressed();
                isHandle = true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK&&activityStep==0) {
                exit();
                isHandle = false;
            } else {
                isHandle = super.onKeyDown(keyCode, event);
            }
        return isHandle;
    }

    /**
     * Static, so the flag belongs to the class, not to one activity instance. It is reset by the
     * 1001 message two seconds after the first press.
     */
    private static boolean isExit = false;
    /**
     * 双击退出
     */
    private void exit() {
        // The first press shows a prompt and schedules the reset. A second press within those 2000
        // ms finishes the activity and ends the process with System.exit(0).
        if (!isExit) {
            isExit = true;
            MessageUtils.alertMessageCENTER("再按一次退出程序");
            Message msg = new Message();
            msg.what = 1001;
            mHandler.sendMessageDelayed(msg, 2000);
        } else {
            this.finish();
            System.exit(0);
        }
    }

    /**
     * 开始计时，t:是暂停还是开启,默认都是true,开启，
     */
    private void starTime(final boolean t) {
        // Starting replaces the timer field without cancelling an earlier one, so the stop branch
        // can cancel only the latest timer. The task runs off the main thread every 1000 ms from a
        // 0 delay and sends the formatted text to mHandler with code 1000 for display.
        if (t) {
            activityStep = 2;
            baseTimer = SystemClock.elapsedRealtime();
            llMarkView.setVisibility(View.VISIBLE);
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Elapsed seconds become mm:ss with hours dropped: for example, 125 s gives
                    // "02:05", and 3725 s gives 3725 % 3600 = 125, so it also shows "02:05".
                    int time = (int) ((SystemClock.elapsedRealtime() - baseTimer) / 1000);
                    DecimalFormat df = new DecimalFormat("00");
                    String mm = df.format(time % 3600 / 60);
                    String ss = df.format(time % 60);
                    String timeFormat = new String(mm + ":" + ss);
                    Message msg = new Message();
                    msg.obj = timeFormat;
                    msg.what = 1000;
                    mHandler.sendMessage(msg);
                }
            }, 0, 1000);
        } else {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // Stopping the timer puts Home back at rest, step 0.
            activityStep = 0;
            llMarkView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {
        this.mBackHandedFragment = selectedFragment;
    }

    /**
     * Created during construction on the main thread, so messages from the timer thread are
     * handled on the UI thread. Code 1000 sets the wait time text and code 1001 re-arms the
     * double-press exit.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1000:
                    tvWaitTime.setText((String) msg.obj);
                    break;
                case 1001:
                    isExit = false;
                    break;
            }
        }
    };

    /**
     * 是否显示等待界面
     */
    public void shouCancel(boolean shouCancel) {
        // True shows the cancel panel and starts the wait timer (step 2). False hides it, stops
        // the timer and returns to step 0, making the quick-car container visible only if the
        // piece-car container was already hidden.
        rlCancelOrder.setVisibility(shouCancel ? View.VISIBLE : View.GONE);
        starTime(shouCancel);
        if (!shouCancel) {
            if (mFmFragment2.getVisibility() == View.GONE) {
                mFmFragment2.setVisibility(View.GONE);
                mFmFragment.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取当前应用的SHA1键值
     */
    public String sHA1(Context context) {
        // Hashes the first signing certificate with SHA1 and writes it as upper-case hex pairs
        // joined by colons. Single-digit bytes are padded, so byte 0x0A becomes "0A". The trailing
        // colon is cut off. If the package or algorithm is not found, it prints the stack trace
        // and returns null.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 取消快车订单
     */
    private void cancelQcarOrder() {
        // Posts the saved order_sn. Without a ResponseFunc map, the raw BaseModels goes straight
        // to onNext, and only a transport or parse error reaches onError with the failure message.
        HttpHelper.getInstance().getRetrofitService(this).postCancelOrder(new CreatMap.Builder().addParams("order_sn", PreferenceUtils.getInstance().getString("order_sn","")).build().getParam()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.alertLongMessageCENTER(getString(R.string.cancel_order_fail));
                    }

                    @Override
                    public void onNext(BaseModels o) {
                        // After a successful cancel, the trip names are cleared, the wait UI is
                        // closed and Home is back at rest (step 0); the fragment closes its order
                        // panel if it is open.
                        MessageUtils.alertLongMessageCENTER(getString(R.string.cancel_order_success));
                        starTime(false);
                        FinalTools.STAR_POINT_NAME = "";
                        FinalTools.END_POINT_NAME = "";
                        rlCancelOrder.setVisibility(View.GONE);
                        activityStep = 0;
                        mQuickFragment.onBackPressed();
                    }
                });
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Each time the camera settles while either trip name is still empty, the map centre becomes
     * the new start point. With both names set, panning no longer changes the start.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        //起点或终点未设定时，按地图中心重新获取起点地址

        if(TextUtils.isEmpty(FinalTools.STAR_POINT_NAME)||TextUtils.isEmpty(FinalTools.END_POINT_NAME)){
            getAddress(cameraPosition.target);
        }
    }

    /**
     * 响应逆地理编码
     */
    public void getAddress(LatLng latlng) {
        // Overwrites the shared start coordinates with the centre right away and fetches nearby
        // cars around it. It then starts an async reverse geocode within 100 m in AMap
        // coordinates, whose answer arrives in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(AMapUtil.convertToLatLonPoint(latlng), 100f,
                GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        FinalTools.STAR_LAT = latlng.latitude;
        FinalTools.STAR_LNG = latlng.longitude;
        getNearDriver();
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            // Only code 1000 with a formatted address updates the start name; other results leave
            // the fragments unchanged. The start coordinates are set again from the query point,
            // the same point getAddress used.
            if (rCode == 1000) {
                if (result != null && result.getRegeocodeAddress() != null
                        && result.getRegeocodeAddress().getFormatAddress() != null) {
                    if(mQuickFragment!=null){
                        FinalTools.STAR_LAT = result.getRegeocodeQuery().getPoint().getLatitude();
                        FinalTools.STAR_LNG = result.getRegeocodeQuery().getPoint().getLongitude();
                        // With more than one nearby POI, the first POI's title is used. With
                        // exactly one or none, the full formatted address is used instead.
                        if(result.getRegeocodeAddress().getPois().size()>1){
                            mQuickFragment.setStarPoint(result.getRegeocodeAddress().getPois().get(0).getTitle());

                        }else{
                            mQuickFragment.setStarPoint(result.getRegeocodeAddress().getFormatAddress());
                        }
                    }
                    if(mPieceCarFragment!=null){
                        // The piece-car start name is the street from the latest location fix, not
                        // this geocode result.
                        mPieceCarFragment.setStarPointName(FinalTools.PCAR_STAR_POINT_NAME);
                    }
                }


        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Replaces the previous GPS marker with a new draggable one drawn above other markers (level
     * and z-index 999). setPositionByPixels then pins it at half the screen width and 180 px above
     * half the height. It stays at that screen point while the map pans, so it marks the centre
     * that onCameraChangeFinish geocodes.
     */
    private void setMarket(LatLng latlng, String title, String content) {
        if (mGPSMarker != null) {
            mGPSMarker.remove();
        }
        int width, height;
        WindowManager wm = this.getWindowManager();
        width = wm.getDefaultDisplay().getWidth() / 2;
        height = wm.getDefaultDisplay().getHeight() / 2 - 180;
        markOptions = new MarkerOptions();
        markOptions.draggable(true);
        markOptions.displayLevel(999).zIndex(999);
        markOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_maparrow)));
        markOptions.anchor(0.5f, 0.7f);
        mGPSMarker = aMap.addMarker(markOptions);
        mGPSMarker.setPosition(latlng);
        mGPSMarker.setPositionByPixels(width, height);
        // The info window is shown only when an address was passed in; the title argument itself
        // is not applied to the marker.
        if (!TextUtils.isEmpty(content)) {
            mGPSMarker.showInfoWindow();// 设置默认显示一个infowinfow
        }

        mMap.invalidate();
    }

    /**
     * 获取附近的代驾车车辆
     */
    private void getNearDriver() {
        HttpHelper.getInstance().getRetrofitService(this).getNearbyDriver(new CreatMap.Builder().addParams("location", FinalTools.STAR_LAT + "," + FinalTools.STAR_LNG).build().getParam())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io())
                .map(new ResponseFunc<List<NearByDriverBean>>())
                .subscribe(new Subscriber<List<NearByDriverBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // A successful fetch replaces the whole list and redraws the car markers;
                    // failures are ignored, so the old markers stay.
                    @Override
                    public void onNext(List<NearByDriverBean> list) {
                            mListNearBy.clear();
                            mListNearBy.addAll(list);
                            addMarkers(mListNearBy);
                    }
                });

    }

    /**
     * 往地图上添加附近车辆的mark，位置格式为"经度,纬度"
     */
    private void addMarkers(List<NearByDriverBean> mlist) {
        // Locations are "longitude,latitude", so index 1 becomes latitude: for example,
        // "116.4,39.9" gives LatLng(39.9, 116.4). Each car marker is tagged with the String "car"
        // so that clearMarks can find it later.
        clearMarks();
        for (NearByDriverBean temp:mlist) {
            LatLng latLng = new LatLng( Double.parseDouble(temp.getLocation().split(",")[1]), Double.parseDouble(temp.getLocation().split(",")[0]));
            final MarkerOptions markerOption = new MarkerOptions();
            markerOption.zIndex(0.0f).alpha(0.8f).displayLevel(1).position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_carmark));
            aMap.addMarker(markerOption).setObject("car");
        }

    }

    private void clearMarks() {
        // Removes on-screen markers whose attached object is a String, which are the car markers
        // tagged in addMarkers. The start, end and GPS markers carry no object, so they stay.
        List<Marker> list = aMap.getMapScreenMarkers();
        for (int i = 0; i < list.size(); i++) {
            Marker marker = list.get(i);
            if (marker.getObject() instanceof String) {
                marker.remove();
            }
        }
        mMap.invalidate();
    }

}
