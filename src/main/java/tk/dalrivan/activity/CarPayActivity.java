/*
 * Shows the fare of a finished ride and lets the rider pay it. initData reads the fare as a JSON
 * string from the launching intent and checks its order id against the first locally stored call
 * record. Only after that check passes does it register the payment-success receiver and fill the
 * views. The pay button routes by pay_type and by the checked option: Alipay runs the SDK on a
 * worker thread and reports back through mHandler, WeChat fetches a signed request from the server
 * and then waits for a local broadcast, and balance and cash payments are single server posts.
 * Each successful path ends in gotoComment, which opens the comment screen and closes this one.
 */
package tk.dalrivan.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import org.litepal.crud.DataSupport;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import com.pellelin.user.Http.HttpHelper;
import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;
import tk.dalrivan.bean.CodeBean;
import com.pellelin.user.Utils.PayResult;
import tk.dalrivan.bean.RouteFare;
import tk.dalrivan.bean.db.UserCallCarInfo;
import tk.dalrivan.callback.GsonCallback;
import tk.dalrivan.http.HttpManager;
import tk.dalrivan.utils.FileUtils;
import tk.dalrivan.utils.IntentUtils;
import tk.dalrivan.utils.JsonUtils;
import tk.dalrivan.utils.LogUtils;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.SpUtils;
import tk.dalrivan.utils.ToastUtils;
import tk.dalrivan.view.SingleRadioButton;

/**
 * 路费付款界面
 * 传入订单的信息，
 * 根据支付类型选择在线支付（支付宝、微信、余额）或者现金支付
 */
public class CarPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key whose value must be the fare as a JSON string that also carries an
     * "order_sn" field, which initData reads separately.
     */
    public static final String ROUTE_FARE = "route_fare";
    private RouteFare mRouteFare;
    private ImageView mIvPhoto;
    private TextView mTvLocBegin;
    private TextView mTvLocEnd;
    private TextView mTvTotalFare;
    private TextView mTvMileFare;
    private TextView mTvMile;
    private TextView mTvUseTime;
    private TextView mTvTimeMoney;
    private TextView mTvTip;
    private LinearLayout mLlPayWay;
    private Button mBtnPay;
    /**
     * WeChat API handle, created anew in goWxPay for the app id the server returns, each time a
     * WeChat payment is started.
     */
    IWXAPI api;
    private SingleRadioButton mSrbAliPay;
    private SingleRadioButton mSrbWxPay;
    private SingleRadioButton mSrbYePay;
    /**
     * First call record from the LitePal database; its oid is the order id sent with every payment
     * request, and initData requires it to equal the fare's order id.
     */
    private UserCallCarInfo mUserCallCarInfo;
    /**
     * Set by registerReceiver so that onDestroy unregisters only what was actually registered.
     */
    private boolean mReceiverRegistered;


    @Override
    protected int setLayout() {
        return R.layout.fragment_pay;
    }

    @Override
    protected void initView() {
        mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
        mTvLocBegin = (TextView) findViewById(R.id.tv_loc_begin);
        mTvLocEnd = (TextView) findViewById(R.id.tv_loc_end);
        findViewById(R.id.iv_call_phone).setOnClickListener(this);
        mTvTotalFare = (TextView) findViewById(R.id.tv_total_fare);
        mTvMile = (TextView) findViewById(R.id.tv_mile);
        mTvMileFare = (TextView) findViewById(R.id.tv_mile_fare);
        mTvUseTime = (TextView) findViewById(R.id.tv_use_time);
        mTvTimeMoney = (TextView) findViewById(R.id.tv_time_money);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mLlPayWay = (LinearLayout) findViewById(R.id.ll_pay_way);
        mBtnPay = (Button) findViewById(R.id.btn_pay);
        mBtnPay.setOnClickListener(this);
        mSrbAliPay = (SingleRadioButton) findViewById(R.id.srb_ali_pay);
        mSrbAliPay.setOnClickListener(this);
        // Alipay starts checked, so pressing pay without touching the options pays with Alipay.
        mSrbAliPay.setChecked(true);
        mSrbWxPay = (SingleRadioButton) findViewById(R.id.srb_wx_pay);
        mSrbWxPay.setOnClickListener(this);
        mSrbWxPay.setChecked(false);
        mSrbYePay = (SingleRadioButton) findViewById(R.id.srb_ye_pay);
        mSrbYePay.setOnClickListener(this);
        mSrbYePay.setChecked(false);
    }

    @Override
    protected void initTitle() {
        //设置标题
        getTvTopMid().setText("");
        //返回键
        getTvTopLeft().setOnClickListener(this);
        //要设置问图片等相关的信息
        getTvTopRight().setBackgroundResource(R.drawable.dz_dianhua);
        // The top-right icon shares the call-phone case in onClick with iv_call_phone.
        getTvTopRight().setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The same string is parsed twice: once into RouteFare, and once as a raw JSONObject to
        // get the order id.
        String route_fare = getIntent().getStringExtra(ROUTE_FARE);
        mRouteFare = JsonUtils.ToObj(route_fare, RouteFare.class);
        try {
            JSONObject jsonObject = new JSONObject(route_fare);
            // The order id comes from "order_sn" and replaces whatever oid JsonUtils mapped; if
            // the key is missing or the string is not JSON, the exception is only logged and the
            // oid stays as parsed.
            String order_sn = jsonObject.getString("order_sn");
            mRouteFare.setOid(order_sn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mRouteFare == null) {
            ToastUtils.show("获取付款信息失败");
            finish();
        } else {
            // A missing call record or a different order id closes the screen before anything is
            // shown or registered, so a fare is never paid against another stored order.
            mUserCallCarInfo = DataSupport.findFirst(UserCallCarInfo.class);
            if (mUserCallCarInfo == null) {
                ToastUtils.show("mUserCallCarInfo null");
                finish();
            } else if (!mUserCallCarInfo.getOid().equals(mRouteFare.getOid())) {
                ToastUtils.show("Oid不匹配");
                finish();
            } else {
                // This is the only place the receiver is registered, and it runs only after both
                // checks pass.
                registerReceiver();
                showFareInfo(mRouteFare);
            }
        }
    }

    /**
     * 显示路费内容
     *
     * @param routeFare 路费内容
     */
    private void showFareInfo(RouteFare routeFare) {
        //显示图片
        ImageLoader.getInstance().displayImage(routeFare.getDriver_avatar(), mIvPhoto, FileUtils.getImageOption(R.drawable.logo3));
        //设置一些相关的内容
        mTvLocBegin.setText(routeFare.getFrom_position());
        mTvLocEnd.setText(routeFare.getTo_position());
        mTvTotalFare.setText(routeFare.getAmount());
        mTvMile.setText("里程" + routeFare.getMileage() + "公里");
        mTvMileFare.setText(routeFare.getFee() + "元");
        // The use time is divided by 60 to give minutes, so a value of 1800 is shown as 30
        // minutes.
        mTvUseTime.setText("时长" + routeFare.getUse_time() / 60 + "分钟");
        mTvTimeMoney.setText(routeFare.getTime_fee() + "元");
        String tip = routeFare.getTip();
        // A null or empty tip leaves the tip label in its layout visibility; a tip of "5" shows as
        // (小费:5元).
        if (!TextUtils.isEmpty(tip)) {
            mTvTip.setVisibility(View.VISIBLE);
            mTvTip.setText("(小费:" + tip + "元)");
        }
        // 如果pay_type不为cash,
        // 说明有在线支付的方式，要支付啦。
        if (!"cash".equals(routeFare.getPay_type())) {

            // Any pay_type other than exactly "cash", including null, shows the online options.
            // payFareToDriverOrComment applies the same test, so the button text and the action it
            // triggers stay in step.
            mLlPayWay.setVisibility(View.VISIBLE);
            //付款
            mBtnPay.setText(R.string.immediate_pay_route_fare);

        } else {
            mLlPayWay.setVisibility(View.GONE);
            //现金付款
            mBtnPay.setText(R.string.cash_pay_route_fare);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from the title bar, the phone icon, the pay button and the three pay options all
        // arrive here.
        switch (v.getId()) {
            case R.id.tv_top_left:
                finish();
                break;
            case R.id.tv_top_right:
            case R.id.iv_call_phone:
                //点击电话按钮，打电话
                if (mRouteFare != null && !TextUtils.isEmpty(mRouteFare.getMobile())) {
                    IntentUtils.callPhone(this, mRouteFare.getMobile());
                } else {
                    ToastUtils.show("号码为空..");
                }
                break;
            case R.id.btn_pay://立即付款
                payFareToDriverOrComment();
                break;
            case R.id.srb_ali_pay:
                // The three SingleRadioButtons are not grouped, so clearing all of them and then
                // checking the clicked one keeps exactly one checked.
                setPayNull();
                mSrbAliPay.setChecked(true);
                break;
            case R.id.srb_wx_pay:
                setPayNull();

                mSrbWxPay.setChecked(true);
                break;
            case R.id.srb_ye_pay:
                setPayNull();

                mSrbYePay.setChecked(true);
                break;
        }
    }

    /**
     * Unchecks all three options; every option click calls this before checking itself.
     */
    private void setPayNull() {
        mSrbAliPay.setChecked(false);
        mSrbWxPay.setChecked(false);
        mSrbYePay.setChecked(false);
    }

    /**
     * Runs on the pay button: pay_type decides between online and cash first, then the checked
     * option is tested in the order Alipay, WeChat, balance.
     */
    private void payFareToDriverOrComment() {
        if (mRouteFare == null) {

            ToastUtils.show("付款信息为空,付款失败");
        } else if (!"cash".equals(mRouteFare.getPay_type())) {
            if (mSrbAliPay.isChecked()) {
                // The Alipay order string arrives Base64-encoded in the fare; the decoded bytes
                // become a String in the platform default charset and are passed to the SDK
                // unchanged.
                String alipayStr = new String(Base64.decode(mRouteFare.getAlipay_paystr(), Base64.DEFAULT));
                aliPay(alipayStr);
                LogUtils.d("alipayStr:" + alipayStr);
            } else if (mSrbWxPay.isChecked()) {
                goWxPay();
            } else if (mSrbYePay.isChecked()) {
                goY_ePay();
            } else {
                ToastUtils.show("未知的支付方式");
            }
        } else {
            // For cash, no money moves in the app; the server is only told that the rider pays the
            // driver in cash.
            requestTellCashPay();
        }
    }

    /**
     * Balance payment posts the stored token, the order id and op balance_pay. The reply's "msg"
     * must be exactly "success" to move on; any other msg is shown as a toast, and an unparsable
     * reply or a missing msg is only logged.
     */
    private void goY_ePay() {
        RequestParams params = new RequestParams(HttpHelper.toServer("https://api.ridepay.example/user.php"));

        params.addBodyParameter("key", SpUtils.getString("key_token", null));
        params.addBodyParameter("oid", mUserCallCarInfo.getOid());
        params.addBodyParameter("op", "balance_pay");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String msg = jsonObject.getString("msg");
                    if (msg.equals("success")) {
                        gotoComment();
                    } else {
                        Toast.makeText(CarPayActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors and cancellation are ignored, so the user gets no feedback in those
            // cases.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Common end of every successful payment path. CLEAR_TOP closes any activities above an
     * existing SendCommentActivity in the task, and finish() removes this screen so that back does
     * not return to a paid fare.
     */
    private void gotoComment() {
        Intent intent = new Intent(CarPayActivity.this, SendCommentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 支付宝支付业务
     *
     * @param payInfo
     */
    public void aliPay(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends; its result string is handed to mHandler
        // tagged with SDK_PAY_FLAG, so the result is handled on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(CarPayActivity.this);
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Tags Alipay results in mHandler; messages with any other what value fall to the default case
     * and are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * The Handler is built without a Looper while the activity is constructed, so it binds to the
     * main thread's looper and its toasts and navigation run there. Only status 9000 leads to
     * gotoComment; every other status only shows a toast and keeps the screen open for another
     * try.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show("支付成功");
                        gotoComment();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.show("支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            ToastUtils.show("支付失败");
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
     * The intent's contents are not checked: any broadcast matching the filter from
     * registerReceiver is taken as a completed WeChat payment.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //当微信支付成功的时候
            gotoComment();
        }
    };


    /**
     * Because this uses LocalBroadcastManager, only broadcasts sent inside this app's process
     * reach mBroadcastReceiver.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.ppkc.wxpay.success");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
        mReceiverRegistered = true;
    }

    /**
     * Shows a waiting dialog, passes op cash_pay in the URL query, and sends key and oid as post
     * parameters. Code 0 leads to the comment screen; a null bean or any other code shows a toast
     * and leaves the rider here.
     */
    private void requestTellCashPay() {
        PopUtils.showWaitingDialog(this);
        String format = HttpHelper.toServer(String.format("https://api.ridepay.example/user.php?op=%s", "cash_pay"));
        Map<String, String> params = new HashMap<>();
        params.put("key", SpUtils.getString("key_token", null));
        params.put("oid", mUserCallCarInfo.getOid());

        HttpManager.doObjPost(format, params, new GsonCallback<CodeBean>() {
            @Override
            public void onResult(CodeBean codeBean) {
                // The dialog is hidden before the result is checked, so it closes on success and
                // failure alike.
                PopUtils.hideWaitingDialog();
                if (codeBean != null && codeBean.getCode() == 0) gotoComment();
                else ToastUtils.show("告知司机现金付款失败");
            }
        });


    }

    @Override
    protected void onDestroy() {
        // 提前结束时接收器可能尚未注册
        if (mReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
            mReceiverRegistered = false;
        }
        super.onDestroy();
    }

    /**
     * Asks the server for a signed WeChat request using op to_pay and pay_type wxpay. With code 0,
     * data.paystr is Base64-decoded into JSON whose appid, partnerid, prepayid, noncestr,
     * timestamp, package and sign fields fill the PayReq. The outcome is not handled here; it
     * arrives later through mBroadcastReceiver.
     */
    private void goWxPay() {
        RequestParams params = new RequestParams(HttpHelper.toServer("https://api.ridepay.example/user.php?op=to_pay"));
        params.addBodyParameter("key", SpUtils.getString("key_token", null));
        params.addBodyParameter("oid", mUserCallCarInfo.getOid());
        params.addBodyParameter("pay_type", "wxpay");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                JSONObject level1 = null;
                System.out.println("微信支付----" + s);
                try {
                    level1 = new JSONObject(s);
                    int code = level1.getInt("code");
                    // A non-zero code shows nothing and launches nothing, so the rider stays on
                    // this screen without a message.
                    if (code ==0){

                    JSONObject level2 = level1.getJSONObject("data");
                    // Despite its name, alipayStr holds the decoded WeChat request JSON here.
                    String alipayStr = new String(Base64.decode(level2.getString("paystr"), Base64.DEFAULT));
                    System.out.println("微信支付----" + alipayStr);
                    JSONObject wxPayStr = new JSONObject(alipayStr);

                    PayReq req = new PayReq();
                    api = WXAPIFactory.createWXAPI(getApplicationContext(), wxPayStr.getString("appid"));

                    req.appId = wxPayStr.getString("appid");
                    req.partnerId = wxPayStr.getString("partnerid");
                    req.prepayId = wxPayStr.getString("prepayid");
                    req.nonceStr = wxPayStr.getString("noncestr");
                    req.timeStamp = wxPayStr.getString("timestamp");
                    req.packageValue = wxPayStr.getString("package");
                    req.sign = wxPayStr.getString("sign");
                    req.extData = "app data"; // optional

                    api.registerApp(wxPayStr.getString("appid"));
                    //在支付之前，如果应用没有注册到微信，应该先调用IWXAPI.registerApp将应用注册到微信

                    api.sendReq(req);
                }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Errors are only logged, with no message shown to the user.
                Log.e("============", "wxpay error==" + throwable.toString());

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                Log.e("============", "wxpay==finish");

            }
        });
    }
}
