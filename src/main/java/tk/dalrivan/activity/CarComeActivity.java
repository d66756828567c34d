/*
 * Shows the rider's screen after a driver has accepted the ride but before pickup. initData reads
 * the stored request record from the local database and closes the screen if there is none.
 * Otherwise it parses the driver JSON passed in the intent to fill the driver card, then requests
 * the order details. When those arrive, the driver's position is queried, and the driverLocation
 * callback turns that position into a distance and time to the pickup point shown in the tip. A
 * local broadcast receiver watches for cancel, boarding and finish messages about this order and
 * moves the user on, while the title button lets the rider cancel through a signed request.
 */
package tk.dalrivan.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import tk.dalrivan.GrobalParams;
import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;
import tk.dalrivan.activity.person.RouteDetailActivity;
import tk.dalrivan.amap.RouteTask;
import tk.dalrivan.baidumap.BDRouteSearch;
import tk.dalrivan.baidumap.YTrace;
import tk.dalrivan.bean.Distance;
import tk.dalrivan.bean.DriverInfoBean;
import tk.dalrivan.bean.OrderDetailBean;
import tk.dalrivan.bean.OrderOp;
import tk.dalrivan.bean.SuccessBean;
import tk.dalrivan.bean.db.UserCallCarInfo;
import tk.dalrivan.callback.BaseGsonCallBack;
import tk.dalrivan.http.HttpManager;
import tk.dalrivan.http.HttpRequest;
import tk.dalrivan.http.ServerCallback;
import com.pellelin.user.Http.ComparatorUtil;
import tk.dalrivan.utils.FileUtils;
import tk.dalrivan.utils.IntentUtils;
import tk.dalrivan.utils.JsonUtils;
import muan.com.utils.Tools.Md5Util;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.SpUtils;
import tk.dalrivan.utils.ToastUtils;

/**
 * 接单后的界面 司机还没到
 */
public class CarComeActivity extends BaseActivity implements View.OnClickListener, BDRouteSearch.OnRouteCalculateListener, YTrace.OnGetDriverLocationListener {
    /**
     * Checked each time the map toggle is tapped; one missing permission closes the whole screen,
     * not just the map.
     */
    private static final String[] MANDATORY_PERMISSIONS = {"android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Request record read in initData; its oid keys every server request and filters incoming
     * broadcasts.
     */
    private UserCallCarInfo mUserCallCarInfo;
    /**
     * Stays null when the "driver_info" extra is empty or fails to parse, which is why several
     * handlers check it first.
     */
    private DriverInfoBean mDriverInfoBean;

    private TextView mTvName;
    private TextView mTvCompany;
    private TextView mTvPlate;
    private ImageView mIvPhoto;
    private TextView mTvTip;
    private String order_sn;
    private RouteTask mRouteTask;
    private ToggleButton togglemap;
    /**
     * Created only after driver info parses, so the order-detail callback must null-check it.
     */
    private YTrace yTrace;
    private TextView mTvnum;
    /**
     * Filled by the first successful order-detail response only; later responses never replace it.
     */
    private  OrderDetailBean.OrderBean mOrder;
    @Override
    protected void initTitle() {
        getTvTopMid().setText("");
        getTvTopLeft().setVisibility(View.GONE);
        getTvTopRight().setText("取消订单");
        getTvTopRight().setOnClickListener(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_car_come;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_call_phone).setOnClickListener(this);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvCompany = (TextView) findViewById(R.id.tv_company);
        mTvPlate = (TextView) findViewById(R.id.tv_plate);
        mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        togglemap = (ToggleButton) findViewById(R.id.togglemap);
        mTvnum =(TextView) findViewById(R.id.tv_num);
    }

    @Override
    protected void initData() {
        registerReceiver();
        bdRouteSearch = new BDRouteSearch(getApplicationContext(), null);
        bdRouteSearch.setOnRouteCalculateListener(this);
        togglemap.setOnClickListener(this);
        mUserCallCarInfo = DataSupport.findFirst(UserCallCarInfo.class);
        if (mUserCallCarInfo == null) {
            finish();
        } else {
            String driver_info = getIntent().getStringExtra("driver_info");
            if (!TextUtils.isEmpty(driver_info)) {
                try {
                    mDriverInfoBean = new Gson().fromJson(driver_info, DriverInfoBean.class);
                    initDriverInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show(R.string.get_driver_info_fail);
            }
            initOrderDetails();
        }
    }

    /**
     * A driver type of 1 reveals the home button, the same flag that later allows back navigation.
     * The driver phone goes into the in-memory record, which is written to the database only on
     * the boarding message. The trace object is keyed by driver id, but no location is asked for
     * until order details arrive.
     */
    private void initDriverInfo() {
        if (mDriverInfoBean != null) {
            if (mDriverInfoBean.getO_type() == 1) {
                View homeBtn = findViewById(R.id.btn_home);
                homeBtn.setVisibility(View.VISIBLE);
                homeBtn.setOnClickListener(this);
            }
            mUserCallCarInfo.setDriverPhone(mDriverInfoBean.getDriver_mobile());
            mTvName.setText(mDriverInfoBean.getDriver_name());
            mTvCompany.setText(mDriverInfoBean.getMotorcycle() + " | " + mDriverInfoBean.getCar_color());
            mTvPlate.setText(mDriverInfoBean.getPlate());
            mTvnum.setText(mDriverInfoBean.getDriver_mobile());
            yTrace = new YTrace(this, mDriverInfoBean.getDriver_id());
            yTrace.setOnGetDriverLocationListener(this);
            ImageLoader.getInstance().displayImage(mDriverInfoBean.getAvatar(), mIvPhoto, FileUtils.getImageOption(R.drawable.dz_touxiang));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_right:
                // Confirming is wired to the negative button; the neutral button only dismisses
                // the dialog.
                new AlertDialog.Builder(this).setMessage("确定要取消此订单吗？")
                        .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelOrder();
                            }
                        })
                        .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                break;
            case R.id.iv_call_phone:
                // Does nothing when driver info never loaded.
                if (mDriverInfoBean != null)
                    IntentUtils.callPhone(this,mDriverInfoBean.getDriver_mobile());
                break;
            case R.id.btn_home:
                // The button is only made visible when the type is 1, so this check repeats that
                // condition.
                if (mDriverInfoBean.getO_type() == 1) {
                    finish();
                }
                break;
            case R.id.togglemap:
                for (String element : MANDATORY_PERMISSIONS) {
                    if (checkCallingOrSelfPermission(element) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), "Permission " + element + " is not granted", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                }
                // The map needs both pickup and destination plus the driver id, so a tap before
                // order details arrive does nothing.
                if (mOrder == null || mDriverInfoBean == null) {
                    break;
                }
                Intent intent = new Intent();
                intent.setClass(CarComeActivity.this, MapRouteActivity.class);
                intent.putExtra("from",mOrder.getFrom_location());
                intent.putExtra("to",mOrder.getTo_location());
                // The driver id travels under the key "driverName".
                intent.putExtra("driverName",mDriverInfoBean.getDriver_id());
                startActivity(intent);
                break;
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        PopUtils.showWaitingDialog(CarComeActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("token", SpUtils.getString("key_token", null));
        params.put("order_sn", mUserCallCarInfo.getOid());
        // Timestamp in whole seconds, e.g. 1700000000123 ms becomes "1700000000".
        params.put("time", System.currentTimeMillis() / 1000 + "");
        // The sign must be added last: it is the MD5 of the other entries sorted by key, so it
        // never covers itself.
        params.put("sign", Md5Util.md5(ComparatorUtil.sortKey(ComparatorUtil.HashMap2TreeMap(params))));
        HttpManager.doObjPost4(GrobalParams.cancelOrder, params, new BaseGsonCallBack<SuccessBean>(SuccessBean.class) {
            @Override
            public void onResult(SuccessBean result) {
                PopUtils.hideWaitingDialog();
                if (result != null) {
                    ToastUtils.show("取消成功");
                    mUserCallCarInfo.delete();
                    finish();
                } else {
                    ToastUtils.show("取消订单失败,请检查网络后重试");
                }
            }
        });
    }

    /**
     * Paired with the unregister call in onDestroy.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter("com.zhuimengdache.jpush.message");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Payloads that fail to parse, or that name another order, are ignored. Every matching message
     * closes this screen, whatever its op value.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String bundleExtras = intent.getStringExtra("BUNDLE_EXTRAS");
                OrderOp orderOp = JsonUtils.ToObj(bundleExtras, OrderOp.class);
                if (orderOp != null && mUserCallCarInfo.getOid().equals(orderOp.getOid())) {
                    if ("cancel_order".equals(orderOp.getOp())) {
                        ToastUtils.show("司机取消了订单,请重新下单");
                        mUserCallCarInfo.delete();
                    } else if ("on_car".equals(orderOp.getOp())) {
                        // Saves the record, including the driver phone set earlier, before handing
                        // off to the trip screen.
                        mUserCallCarInfo.saveFast();
                        ToastUtils.show("上车了,开始赶往目的地");
                        Intent intent1 = new Intent(CarComeActivity.this, CarRouteActivity.class);
                        intent1.putExtra("order_sn", orderOp.getOid());
                        startActivity(intent1);
                    } else if ("finish".equals(orderOp.getOp())) {
                        // The raw payload is kept in mFareInfo, and its order_sn opens the detail
                        // screen. If the key is missing, the exception is caught and the screen
                        // still closes without showing details.
                        mFareInfo = bundleExtras;
                        try {
                            JSONObject jsonObject = new JSONObject(mFareInfo);
                            String order_sn = jsonObject.getString("order_sn");
                            Intent it = new Intent(CarComeActivity.this, RouteDetailActivity.class);
                            it.putExtra("key_intent_oid", order_sn);
                            startActivity(it);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    finish();
                }

            }
        }
    };

    @Override
    public void onBackPressed() {
        if (mDriverInfoBean != null && mDriverInfoBean.getO_type() == 1) {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * 请求订单详情
     */

    private void initOrderDetails() {
        PopUtils.showWaitingDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("token", SpUtils.getString("key_token", null));
        params.put("order_sn", mUserCallCarInfo.getOid());
        params.put("time", System.currentTimeMillis() / 1000 + "");
        params.put("test", "1");
        params.put("sign", Md5Util.md5(ComparatorUtil.sortKey(ComparatorUtil.HashMap2TreeMap(params))));
        HttpManager.doObjPost3(GrobalParams.orderDetail, params,
                new BaseGsonCallBack<OrderDetailBean>(OrderDetailBean.class) {
                    @Override
                    public void onResult(OrderDetailBean orderDetailBean) {
                        PopUtils.hideWaitingDialog();
                        if (orderDetailBean != null) {
                            if (mOrder == null)
                                mOrder = orderDetailBean.getOrder();
                            if (yTrace != null)
                                yTrace.queryEntityLoc(mDriverInfoBean.getDriver_id());
                        } else {
                            ToastUtils.show(R.string.request_network_fail);
                        }
                    }

                    @Override
                    public void onFail(int error_code, String msg) {
                        super.onFail(error_code, msg);
                    }
                });
    }

    @Override
    public void driverLocation(String location) {
        HttpRequest.getInstence().getDistance(this, location, mOrder.getFrom_location(), new ServerCallback<String>()
        {

            @Override
            public void onSuccess(String result) {
                System.out.print(result);
                Gson gson = new Gson();
                Distance distance = gson.fromJson(result, Distance.class);
                // Only the first entry of the result list is used.
                Distance.ResultBean resultBean = distance.getResult().get(0);
                if (resultBean != null) {
                    Distance.ResultBean.DistanceBean distanceBean = resultBean.getDistance();
                    Distance.ResultBean.DurationBean durationBean = resultBean.getDuration();
                    mTvTip.setText("距您" + distanceBean.getText() + ",需要"
                            + time(durationBean));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

        });
    }

    @Override
    public void onRouteCalculate(float cost, float distance, float duration) {

    }

    /**
     * Inputs below 1 are taken as a fraction and scaled by 1000 with the "米" unit; 0.5f gives
     * "500.0米" and 2.5f gives "2.5公里".
     */
    private String m2km(float distance) {
        String format = "";
        BigDecimal b = new BigDecimal(distance);
        b.setScale(2, BigDecimal.ROUND_HALF_UP);

        if (distance < 1) {
            float v = b.floatValue() * 1000;

            format = v + "米";
        } else {
            format = b.floatValue() + "公里";
        }
        return format;
    }

    /**
     * Inputs below 1 are scaled by 60 with the "秒" unit; 0.5f gives "30.0秒" and 3f gives "3.0分钟".
     */
    private String s2m(float duration) {
        String format = "";
        BigDecimal b = new BigDecimal(duration);
        b.setScale(2, BigDecimal.ROUND_HALF_UP);

        if (duration < 1) {
            float v = b.floatValue() * 60;

            format = v + "秒";
        } else {
            format = b.floatValue() + "分钟";
        }
        return format;
    }

    /**
     * A text of "0分钟" is replaced by the raw value in seconds, e.g. value 42 gives "42秒"; any
     * other text such as "5分钟" is returned as is, and a null duration gives an empty string.
     */
    private String time(Distance.ResultBean.DurationBean result) {
        String time = "";
        if (result != null) {
            String text = result.getText();
            if ("0分钟".equals(text)) {
                time = result.getValue() + "秒";
            } else {
                time = text;
            }
        }
        return time;
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();

    }

    /**
     * Built in initData with this activity as its route listener.
     */
    private BDRouteSearch bdRouteSearch;
    /**
     * Holds the raw payload of the last finish message; it is written only by the receiver.
     */
    public String mFareInfo;
}
