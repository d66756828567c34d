/*
 * Shows one order's details, lets the user pick a payment method, and turns the bottom button into
 * cancel, pay or comment depending on the order's type and status. initData reads the order id
 * from the intent, registers a local broadcast receiver and posts a signed detail request;
 * showRouteDetail then fills the views, sets mOrderType and mOrderState, and chooses the button
 * label. The button listener picks its action by comparing that label with string resources. pay()
 * posts a signed request and then branches to a balance refresh, a WeChat PayReq, or Alipay on a
 * worker thread whose result returns through mHandler. The payment success paths end in
 * gotoComment, which the local broadcast also triggers; onDestroy unregisters the receiver.
 */
package tk.dalrivan.activity.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import tk.dalrivan.GrobalParams;
import tk.dalrivan.R;
import tk.dalrivan.activity.SendCommentActivity;
import tk.dalrivan.activity.base.BaseActivity;
import tk.dalrivan.bean.OrderDetailBean;
import tk.dalrivan.bean.PayBean;
import com.pellelin.user.Utils.PayResult;
import tk.dalrivan.bean.SuccessBean;
import tk.dalrivan.bean.person.RouteDetail;
import tk.dalrivan.callback.BaseGsonCallBack;
import tk.dalrivan.http.HttpManager;
import tk.dalrivan.http.HttpRequest;
import tk.dalrivan.http.ServerCallback;
import com.pellelin.user.Http.ComparatorUtil;
import tk.dalrivan.utils.FileUtils;
import muan.com.utils.Tools.Md5Util;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.SpUtils;
import tk.dalrivan.utils.ToastUtils;

/**
 * Mutable fields here are shared by the network callbacks, the click handlers and the Alipay
 * handler: the order id, the chosen payment type, and the order type and state.
 */
public class RouteDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key that gotoComment sets to true on the intent it sends to SendCommentActivity.
     */
    public static final String KEY_FROM_ROUTE_DETAIL = "key_from_route_detail";
    private RelativeLayout mRlDriverInfo;
    private ImageView mIvIcon;
    private TextView mTvDriver;
    private TextView mTvCompany;
    private ImageView mIvPhone;
    private ImageView mIvSms;
    private TextView mTvPlate;
    private TextView tv_km;
    private TextView tv_time;
    private TextView mTvOrderNum;
    private TextView mTvCarFare;
    private TextView mTvOtherFare;
    private TextView mTvTipFare;
    private LinearLayout mLlCarInfo;
    private LinearLayout mLlFareDetail;
    private TextView tv_price;
    private TextView mTvLocBegin;
    private TextView mTvLocEnd;
    private LinearLayout mLlPayWay;
    private LinearLayout mLlAliPay;
    private ImageView mIvAliPay;
    private LinearLayout mLlWxPay;
    private ImageView mIvWxPay;
    private LinearLayout mLlYePay;
    private ImageView mIvYePay;
    private LinearLayout mLlPaySure;
    private Button mBtnSure;
    private TextView tv_car_minute;
    private TextView tv_car_start_km;

    @Override
    protected void initTitle() {
        // Clears the top bar title text.
        getTvTopMid().setText("");
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_route_detail;
    }

    @Override
    protected void initView() {
        // Binds every view once; the fee, address and driver views are filled later, when the
        // detail response arrives.
        mRlDriverInfo = (RelativeLayout) findViewById(R.id.rl_driver_info);
        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
        mTvDriver = (TextView) findViewById(R.id.tv_driver);
        mIvPhone = (ImageView) findViewById(R.id.iv_phone);
        mIvSms = (ImageView) findViewById(R.id.iv_sms);
        mLlCarInfo = (LinearLayout) findViewById(R.id.ll_car_info);
        mTvPlate = (TextView) findViewById(R.id.tv_plate);
        mTvCompany = (TextView) findViewById(R.id.tv_company);
        tv_km = (TextView) findViewById(R.id.tv_km);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_car_minute = (TextView) findViewById(R.id.tv_car_minute);
        tv_car_start_km = (TextView) findViewById(R.id.tv_car_start_km);
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        mLlFareDetail = (LinearLayout) findViewById(R.id.ll_fare_detail);
        mTvCarFare = (TextView) findViewById(R.id.tv_car_fare);
        mTvOtherFare = (TextView) findViewById(R.id.tv_other_fare);
        mTvTipFare = (TextView) findViewById(R.id.tv_tip_fare);
        mTvLocBegin = (TextView) findViewById(R.id.tv_loc_begin);
        mTvLocEnd = (TextView) findViewById(R.id.tv_loc_end);
        tv_price = (TextView) findViewById(R.id.tv_price);
        mLlPayWay = (LinearLayout) findViewById(R.id.ll_pay_way);
        mLlAliPay = (LinearLayout) findViewById(R.id.ll_ali_pay);
        // The three payment rows share this activity's onClick, which switches on the view id to
        // change the selected payment type.
        mLlAliPay.setOnClickListener(this);
        mIvAliPay = (ImageView) findViewById(R.id.iv_ali_pay);
        mLlWxPay = (LinearLayout) findViewById(R.id.ll_wx_pay);
        mLlWxPay.setOnClickListener(this);
        mIvWxPay = (ImageView) findViewById(R.id.iv_wx_pay);
        mLlYePay = (LinearLayout) findViewById(R.id.ll_ye_pay);
        mLlYePay.setOnClickListener(this);
        mIvYePay = (ImageView) findViewById(R.id.iv_ye_pay);
        mLlPaySure = (LinearLayout) findViewById(R.id.ll_pay_sure);
        mBtnSure = (Button) findViewById(R.id.btn_sure);
        // The confirm button gets its own listener, because what it does depends on its current
        // label, not on its id.
        mBtnSure.setOnClickListener(mBtnSureClickListener);
    }

    /**
     * Posts a payment request with the token, order id and payment type through xUtils, then
     * launches the WeChat or Alipay SDK from the Base64 "paystr" in the response.
     */
    private void payOrder() {
        // The dialog is hidden in onError, or after a payment SDK has been handed its request.
        PopUtils.showWaitingDialog(this);
        String url = String.format("http://api.taxiapp.example/user.php?op=%s",
                "to_pay");

        RequestParams params = new RequestParams(url);
        params.addBodyParameter("key", SpUtils.getString(
                "key_token", null));
        params.addBodyParameter("", mOid);
        params.addBodyParameter("pay_type", mPayType);  // alipayApp, weixinApp, balance

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // WeChat branch: the response is {code, data:{paystr}}, where paystr is Base64 of
                // a JSON object whose fields are copied one by one into a PayReq.
                if (mPayType.equals(mPayType_wx)) {
                    try {
                        System.out.println("" + result);
                        JSONObject object = new JSONObject(result);
                        if (object.getInt("code") == 0) {
                            JSONObject data = object.getJSONObject("data");
                            // Flag 0 is Base64.DEFAULT; the decoded bytes become a String in the
                            // platform charset before being parsed as JSON.
                            String payStr = new String(Base64.decode(data.getString("paystr"), 0));
                            System.out.println("" + payStr);
                            JSONObject paystr = new JSONObject(payStr);

                            PayReq req = new PayReq();
                            // The API handle is built from the appid in the server payload and
                            // kept in the api field; registerApp must run before sendReq so the
                            // WeChat SDK knows which app id the request belongs to.
                            api = WXAPIFactory.createWXAPI(getApplicationContext(), paystr.getString("appid"));

                                req.appId = paystr.getString("appid");
                                req.partnerId = paystr.getString("partnerid");
                                req.prepayId = paystr.getString("prepayid");

                                req.nonceStr = paystr.getString("noncestr");
                                req.timeStamp = paystr.getString("timestamp");
                                req.packageValue = paystr.getString("package");
                                req.sign = paystr.getString("sign");
                                req.extData         = "app data"; // optional


                            api.registerApp(paystr.getString("appid"));

                            // sendReq only hands control to WeChat; this activity learns of
                            // success only through the local broadcast registered in
                            // registerReceiver.
                            api.sendReq(req);
                            PopUtils.hideWaitingDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Alipay branch: the decoded paystr is passed unchanged as the order info string
                // to aliPay, which returns at once and reports back later through mHandler.
                if (mPayType.equals(mPayType_ali)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.getInt("code") == 0) {
                            JSONObject data = object.getJSONObject("data");
                            String payStr = new String(Base64.decode(data.getString("paystr"), 0));
                            aliPay(payStr);
                            PopUtils.hideWaitingDialog();
                        }
                    } catch (JSONException e) {
                        // A malformed response is only logged; the dialog is still hidden, so the
                        // user is not stuck behind it.
                        e.printStackTrace();
                        PopUtils.hideWaitingDialog();
                    }
                }
                if (mPayType.equals(mPayType_ye)) {
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A transport failure just removes the waiting dialog and shows nothing else.
                PopUtils.hideWaitingDialog();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this process reach the receiver;
     * the flag lets initData skip a second registration and tells onDestroy whether to unregister.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter("com.ppkc.wxpay.success");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
        mReceiverRegistered = true;
    }

    /**
     * WeChat API handle, created anew for each WeChat payment from the appid in the server
     * payload.
     */
    IWXAPI api;

    /**
     * Posts a balance payment for mOid; a "msg" of exactly "success" moves on to the comment
     * screen, and any other msg is shown to the user as a toast.
     */
    private void goY_ePay() {
        RequestParams params = new RequestParams(
                "http://api.taxiapp.example/user.php");
        params.addBodyParameter("key", SpUtils.getString(
                "key_token", null));
        params.addBodyParameter("", mOid);
        params.addBodyParameter("", "balance_pay");

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // getString throws JSONException when "msg" is absent; that is caught below
                    // and only logged, so the user sees nothing.
                    String msg = json.getString("msg");
                    if (msg.equals("success")) {
                        gotoComment();
                    } else {
                        Toast.makeText(RouteDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The what-code that tags Alipay result messages posted from the payment worker thread.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * A Handler built with no Looper binds to the looper of the thread creating it; this field is
     * set while the activity is constructed on the main thread, so handleMessage can show toasts
     * and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the raw result string returned by PayTask.pay so its resultStatus can
                    // be compared with the status codes below.
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show("");

                        // gotoComment also finishes this activity, so nothing runs on this screen
                        // after a confirmed payment.
                        gotoComment();

                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Pending confirmation leaves the user on this screen; no refresh is
                            // triggered here.
                            ToastUtils.show("支付结果确认中");

                        } else {
                            // 其他值判断为支付失败
                            ToastUtils.show("");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * PayTask.pay blocks while the Alipay flow runs, so it is called on a new thread; its result
     * string is posted back to mHandler tagged SDK_PAY_FLAG.
     */
    public void aliPay(String payInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RouteDetailActivity.this);
                // The second argument asks the Alipay SDK to show its own loading indicator while
                // the payment runs.
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Chooses the action by matching the button's current text against string resources, so a
     * label set in showRouteDetail (or coming from the layout) decides the action. For example,
     * order state 0 on a type-1 order sets the give-up label, and a click then calls cancelOrder.
     */
    private View.OnClickListener mBtnSureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getString(R.string.route_detail_comment_order).equals(mBtnSure.getText().toString())) {
                gotoComment();
            } else if (getString(R.string.route_detail_give_up_order).equals(mBtnSure.getText().toString())) {
                cancelOrder();
            } else if (getString(R.string.route_detail_pay_order).equals(mBtnSure.getText().toString())) {

                //支付
                pay();

            } else {
                // Any label that matches none of the three resources, such as the empty text set
                // for some states, ends here.
                ToastUtils.show("");
            }
        }
    };

    /**
     * Cancels mOid with a signed request; a non-null SuccessBean shows a toast and closes the
     * screen, while null shows a toast and leaves the screen open.
     */
    private void cancelOrder() {
        PopUtils.showWaitingDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("token", SpUtils.getString("key_token", null));
        params.put("order_sn", mOid);
        // Seconds since the epoch as a string, e.g. 1700000000123 ms / 1000 gives "1700000000".
        params.put("time", System.currentTimeMillis() / 1000 + "");
        // The argument is evaluated before put, so the signature covers token, order_sn and time
        // but not itself; the TreeMap sorts the keys, so the signed string does not depend on
        // HashMap iteration order.
        params.put("sign", Md5Util.md5(ComparatorUtil.sortKey(ComparatorUtil.HashMap2TreeMap(params))));

        HttpManager.doObjPost4(GrobalParams.cancelOrder, params, new BaseGsonCallBack<SuccessBean>(SuccessBean.class) {
            @Override
            public void onResult(SuccessBean bean) {
                PopUtils.hideWaitingDialog();
                if (bean != null) {
                    ToastUtils.show("放弃订单成功");
                    // Closes the details screen after a successful cancel.
                    finish();
                } else {
                    ToastUtils.show("");
                }
            }
        });
    }

    /**
     * Opens the comment screen for mOid under the same "key_intent_oid" key that initData reads,
     * then finishes this activity.
     */
    private void gotoComment() {
        Intent intent = new Intent(this, SendCommentActivity.class);
        intent.putExtra(KEY_FROM_ROUTE_DETAIL, true);
        intent.putExtra("key_intent_oid", mOid);

        // With CLEAR_TOP, if SendCommentActivity is already in the task, the activities above it
        // are removed and that instance is brought forward instead of stacking a duplicate.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Set from the detail response by showRouteDetail(OrderDetailBean).
     */
    private OrderDetailBean.OrderBean order;
    /**
     * Driver info from the detail response; it may be null, and the avatar code checks for that.
     */
    private OrderDetailBean.DriverInfoBean driver;

    /**
     * Values sent as pay_type in requests; mPayType holds one of them, starts as Alipay, and
     * onClick replaces it when a payment row is tapped.
     */
    private String mPayType_ali = "alipayApp";
    private String mPayType_wx = "weixinApp";
    private String mPayType_ye = "balance";
    private String mPayType = mPayType_ali;

    /**
     * Entry point for loading: without an order id the screen closes; otherwise it registers the
     * receiver once and posts a signed detail request whose result drives showRouteDetail.
     */
    @Override
    protected void initData() {
        mOid = getIntent().getStringExtra("key_intent_oid");
        if (TextUtils.isEmpty(mOid)) {
            ToastUtils.show("");
            finish();
        } else {
            // pay() calls initData again to refresh the screen, so this guard keeps the receiver
            // from being registered twice.
            if (!mReceiverRegistered) {
                registerReceiver();
            }

            PopUtils.showWaitingDialog(this);
            Map<String, String> params = new HashMap<>();
            params.put("token", SpUtils.getString("key_token", null));
            params.put("order_sn", mOid);
            params.put("time", System.currentTimeMillis() / 1000 + "");
            params.put("test", "1");
            // Same signing scheme as cancelOrder, here covering token, order_sn, time and test.
            params.put("sign", Md5Util.md5(ComparatorUtil.sortKey(ComparatorUtil.HashMap2TreeMap(params))));

            HttpManager.doObjPost3(GrobalParams.orderDetail, params, new BaseGsonCallBack<OrderDetailBean>(OrderDetailBean.class) {
                @Override
                public void onResult(OrderDetailBean orderDetailBean) {
                    PopUtils.hideWaitingDialog();

                    if (orderDetailBean != null) {
                        // The ll_all container is made visible only once a non-null detail bean
                        // has arrived.
                        findViewById(R.id.ll_all).setVisibility(View.VISIBLE);
                        showRouteDetail(orderDetailBean);
                    } else {
                        // A null bean counts as a network failure, and the screen closes.
                        ToastUtils.show(R.string.request_network_fail);
                        finish();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    // After the base class handles the failure code and message, the screen
                    // closes.
                    super.onFail(code, msg);

                    finish();
                }
            });
        }
    }

    /**
     * 显示行程详情
     *
     * @param routeDetail
     */
    private void showRouteDetail(RouteDetail routeDetail) {
        // This overload takes the order type and status straight from the RouteDetail, unlike the
        // bean overload, which derives them from start_time and order_status.
        mTvDriver.setText(routeDetail.getD_username());
        mTvPlate.setText(routeDetail.getPlate());
        mTvCompany.setText(routeDetail.getCompany());
        mTvOrderNum.setText(TextUtils.concat(routeDetail.getO_num(), ""));
        mTvCarFare.setText(routeDetail.getFee());
        mTvOtherFare.setText(routeDetail.getTime_fee());
        mTvTipFare.setText(routeDetail.getTip());
        mTvLocBegin.setText(routeDetail.getFrom_position());
        mTvLocEnd.setText(routeDetail.getTo_position());

        // The type decides which switch runs: states -3 to -1 hide the driver row and the payment
        // controls, 0 and 1 give the give-up label only when the type is 1, 4 gives the comment
        // label (type 1) or an empty label, and 5 hides the payment area.
        mOrderType = routeDetail.getO_type();
        mOrderState = routeDetail.getStatus();
        if (mOrderType == 1) {
            switch (mOrderState) {
                case -3:
                case -2:
                case -1:
                    mRlDriverInfo.setVisibility(View.GONE);
                    mLlPaySure.setVisibility(View.GONE);
                    mLlPayWay.setVisibility(View.INVISIBLE);
                    break;
                case 0:
                case 1:
                    findViewById(R.id.tv_sure_tip).setVisibility(View.INVISIBLE);
                    mBtnSure.setText(R.string.route_detail_give_up_order);
                    break;
                case 4:
                    mLlPayWay.setVisibility(View.INVISIBLE);
                    findViewById(R.id.tv_sure_tip).setVisibility(View.INVISIBLE);
                    mBtnSure.setText(R.string.route_detail_comment_order);
                    break;
                case 5:
                    mLlPayWay.setVisibility(View.INVISIBLE);
                    mLlPaySure.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        } else {
            switch (mOrderState) {
                case -3:
                case -2:
                case -1:
                    mRlDriverInfo.setVisibility(View.GONE);
                    mLlPayWay.setVisibility(View.INVISIBLE);
                    mLlPaySure.setVisibility(View.GONE);
                    break;
                case 4:
                    mLlPayWay.setVisibility(View.INVISIBLE);
                    findViewById(R.id.tv_sure_tip).setVisibility(View.INVISIBLE);
                    mBtnSure.setText("");
                    break;
                case 5:
                    mLlPayWay.setVisibility(View.INVISIBLE);
                    mLlPaySure.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        // 设置司机头像
        ImageLoader.getInstance().displayImage
                (driver.getHead_pic(), mIvIcon, FileUtils.getImageOption(R.drawable.logo3));
    }

    /**
     * 显示行程详情
     *
     * @param bean
     */
    private void showRouteDetail(OrderDetailBean bean) {
        // finish() only schedules closing, so after a null driver this method still goes on to the
        // fee section.
        driver = bean.getDriver_info();
        // 设置姓名、车牌号
        if (driver != null) {
            mTvDriver.setText(driver.getNickname());
            mTvPlate.setText(driver.getCar_plate());
            // When driver info exists, the company and order number views are hidden rather than
            // filled.
            mTvCompany.setVisibility(View.GONE);
            mTvOrderNum.setVisibility(View.GONE);

        } else {
            ToastUtils.show("");
            finish();
        }

        // 设置各个费用
        order = bean.getOrder();
        if (order != null) {
            // Appending "" forces the CharSequence overload of setText; for an int value, the int
            // overload would treat the number as a string resource id.
            mTvCarFare.setText(order.getFee_amount() + "");
            mTvOtherFare.setText(order.getOther_fee() + "");
            mTvTipFare.setText(order.getTip() + "");
            tv_km.setText("" + order.getDistance() + "");
            tv_time.setText("" + order.getMinute() + "");
            // Address parts separated by "|||" go onto separate lines, e.g. "Station|||Gate 2" is
            // shown as "Station" above "Gate 2".
            mTvLocBegin.setText(order.getFrom_address().replace("|||", "\n"));
            mTvLocEnd.setText(order.getTo_address().replace("|||", "\n"));
            tv_car_minute.setText(order.getTime_fee() + "");
            tv_car_start_km.setText(order.getKm_fee() + "");
            // start_time "0" gives type 0 and uses the second switch; any other value, including
            // null, gives type 1.
            mOrderType = "0".equals(order.getStart_time()) ? 0 : 1;
            // parseInt throws NumberFormatException for a null or non-numeric order_status, and
            // nothing here catches it.
            mOrderState = Integer.parseInt(order.getOrder_status());
            tv_price.setText(order.getOrder_amount() + "");
            // Type 1: states -3 to -1 hide the driver row and the payment controls, 0 and 1 give
            // the give-up label, 6 gives the comment label, and any other state keeps the layout's
            // defaults.
            if (mOrderType == 1) {
                switch (mOrderState) {
                    case -3:
                        mRlDriverInfo.setVisibility(View.GONE);
                        mLlPayWay.setVisibility(View.GONE);
                        mLlPaySure.setVisibility(View.GONE);
                        break;
                    case -2:
                        mRlDriverInfo.setVisibility(View.GONE);
                        mLlPaySure.setVisibility(View.GONE);
                        mLlPayWay.setVisibility(View.GONE);
                        break;
                    case -1:
                        mRlDriverInfo.setVisibility(View.GONE);
                        mLlPaySure.setVisibility(View.GONE);
                        mLlPayWay.setVisibility(View.GONE);
                        break;
                    case 0:
                    case 1:
                        findViewById(R.id.tv_sure_tip).setVisibility(View.INVISIBLE);
                        mBtnSure.setText(R.string.route_detail_give_up_order);
                        break;
                    case 6:
                        mLlPayWay.setVisibility(View.INVISIBLE);
                        findViewById(R.id.tv_sure_tip).setVisibility(View.INVISIBLE);
                        mBtnSure.setText(R.string.route_detail_comment_order);
                        break;
                    default:
                        break;
                }

            } else {
                // Type 0 has no give-up case; state 6 depends on comment_status, and states -3 to
                // -1 hide the same views as for type 1.
                switch (mOrderState) {
                    case -3:
                        mRlDriverInfo.setVisibility(View.GONE);
                        mLlPayWay.setVisibility(View.GONE);
                        mLlPaySure.setVisibility(View.GONE);
                        break;
                    case -2:
                        mRlDriverInfo.setVisibility(View.GONE);
                        mLlPayWay.setVisibility(View.GONE);
                        mLlPaySure.setVisibility(View.GONE);
                        break;
                    case -1:
                        mRlDriverInfo.setVisibility(View.GONE);
                        mLlPayWay.setVisibility(View.GONE);
                        mLlPaySure.setVisibility(View.GONE);
                        break;
                    case 6:
                        // When comment_status is "0", the payment row and tip are hidden and the
                        // button text is cleared; otherwise the button itself is removed.
                        if ("0".equals(bean.getOrder().getComment_status())) {
                            mLlPayWay.setVisibility(View.INVISIBLE);
                            findViewById(R.id.tv_sure_tip).setVisibility(View.INVISIBLE);
                            mBtnSure.setText("");
                        } else {
                            mLlPayWay.setVisibility(View.INVISIBLE);
                            mBtnSure.setVisibility(View.GONE) ;
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            ToastUtils.show("");
            finish();
        }

        // 设置司机头像
        if (driver != null) {
            ImageLoader.getInstance().displayImage
                    (driver.getHead_pic(), mIvIcon, FileUtils.getImageOption(R.drawable.logo3));
        }
    }

    @Override
    public void onClick(View v) {
        // Works like a radio group: each branch sets mPayType and shows the check icon on exactly
        // one of the three rows, and pay() reads mPayType later.
        switch (v.getId()) {
            case R.id.ll_ali_pay:

                mPayType = mPayType_ali;
                mIvAliPay.setImageResource(R.drawable.icon_route_pay_check);
                mIvWxPay.setImageResource(R.drawable.icon_route_pay_uncheck);
                mIvYePay.setImageResource(R.drawable.icon_route_pay_uncheck);

                break;

            case R.id.ll_wx_pay:
                mPayType = mPayType_wx;
                mIvAliPay.setImageResource(R.drawable.icon_route_pay_uncheck);
                mIvWxPay.setImageResource(R.drawable.icon_route_pay_check);
                mIvYePay.setImageResource(R.drawable.icon_route_pay_uncheck);
                break;

            case R.id.ll_ye_pay:

                mPayType = mPayType_ye;
                mIvAliPay.setImageResource(R.drawable.icon_route_pay_uncheck);
                mIvWxPay.setImageResource(R.drawable.icon_route_pay_uncheck);
                mIvYePay.setImageResource(R.drawable.icon_route_pay_check);

                break;

        }
    }

    /**
     * Type and state come from the last detail response and choose the layout branch in
     * showRouteDetail.
     */
    private int mOrderType;
    private int mOrderState;
    /**
     * Order id from the launching intent; it is sent as order_sn or the order id in every request
     * here.
     */
    private String mOid;
    /**
     * True between registerReceiver and onDestroy; it guards against double registration and
     * against unregistering a receiver that was never registered.
     */
    private boolean mReceiverRegistered;

    /**
     * Any broadcast matching the filter leads straight to the comment screen; the intent's
     * contents are not read.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            gotoComment();
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps the local broadcast manager from holding this
        // activity after it is destroyed.
        if (mReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
            mReceiverRegistered = false;
        }
        super.onDestroy();
    }

    /**
     * Posts a signed payment request for mOid with the chosen pay_type; the response decides the
     * next step: a balance refresh, or a second request that yields WeChat or Alipay parameters.
     */
    private void pay() {
        PopUtils.showWaitingDialog(this);

        Map<String, String> params = new HashMap<>();
        params.put("token", SpUtils.getString("key_token", null));
        params.put("order_sn", mOid);
        params.put("pay_type", mPayType);
        params.put("time", System.currentTimeMillis() / 1000 + "");
        params.put("test", "1");
        params.put("sign", Md5Util.md5(ComparatorUtil.sortKey(ComparatorUtil.HashMap2TreeMap(params))));

        HttpManager.doObjPost3(GrobalParams.pay, params, new BaseGsonCallBack<PayBean>(PayBean.class) {
            @Override
            public void onResult(PayBean payBean) {
                PopUtils.hideWaitingDialog();
                // A null PayBean is reported as a network failure, after the dialog is already
                // hidden.
                if (payBean == null) {
                    ToastUtils.show(R.string.request_network_fail);
                    return;
                }

                String pay_type = payBean.getPay_type();
                payBean.getPay_parameter();

                // The balance case is chosen by the pay_type the server returns, while the WeChat
                // and Alipay branches test the locally selected mPayType.
                if (mPayType_ye.equals(pay_type)) {
                    ToastUtils.show("");
                    // 重新获取刷新界面
                    initData();
                } else if (mPayType == mPayType_wx) {

                    // Second request for the same order and type; its JSON response carries the
                    // Base64 payment parameters at data.result.pay_parameter.
                    HttpRequest.getInstence().pay(RouteDetailActivity.this, mOid, mPayType, new ServerCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject object = new JSONObject(result);
                                if (object.getInt("code") == 0) {

                                    // A missing data, result or pay_parameter key throws
                                    // JSONException and lands in the catch below.
                                    String string = object.getJSONObject("data").getJSONObject("result").getString("pay_parameter");
                                    String payStr = new String(Base64.decode(string, 0));

                                    JSONObject wx = new JSONObject(payStr);

                                    PayReq req = new PayReq();
                                    // Same construction as in payOrder: the appid from the payload
                                    // both creates and registers the API handle before sendReq.
                                    api = WXAPIFactory.createWXAPI(getApplicationContext(), wx.getString("appid"));

                                    req.appId = wx.getString("appid");
                                    req.partnerId = wx.getString("partnerid");
                                    req.prepayId = wx.getString("prepayid");

                                    req.nonceStr = wx.getString("noncestr");
                                    req.timeStamp = wx.getString("timestamp");
                                    req.packageValue = wx.getString("package");
                                    req.sign = wx.getString("sign");
                                    req.extData = "app data"; // optional

                                    api.registerApp(wx.getString("appid"));
                                    api.sendReq(req);

                                    // The dialog is hidden before initData shows its own; the
                                    // receiver guard makes this refresh safe to repeat.
                                    PopUtils.hideWaitingDialog();
                                    // 重新获取刷新界面
                                    initData();
                                } else {
                                    // A non-zero code shows the server's msg and launches no
                                    // payment.
                                    ToastUtils.show(object.getString("msg"));
                                    PopUtils.hideWaitingDialog();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                PopUtils.hideWaitingDialog();
                            }
                            System.out.print("" + result);

                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            PopUtils.hideWaitingDialog();
                        }
                    });

                } else if (mPayType == mPayType_ali) {

                    // Alipay path: the same second request, whose decoded pay_parameter becomes
                    // the order info string for aliPay.
                    HttpRequest.getInstence().pay(RouteDetailActivity.this, mOid, mPayType, new ServerCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject object = new JSONObject(result);
                                if (object.getInt("code") == 0) {

                                    String string = object.getJSONObject("data").getJSONObject("result").getString("pay_parameter");
                                    String payStr = new String(Base64.decode(string, 0));

                                    // aliPay returns at once, so the dialog is hidden while Alipay
                                    // is still running; the outcome arrives later in mHandler.
                                    aliPay(payStr);
                                    PopUtils.hideWaitingDialog();
                                } else {
                                    ToastUtils.show(object.getString("msg"));
                                    PopUtils.hideWaitingDialog();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                PopUtils.hideWaitingDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            PopUtils.hideWaitingDialog();
                        }
                    });


                }
            }
        });
    }
}
