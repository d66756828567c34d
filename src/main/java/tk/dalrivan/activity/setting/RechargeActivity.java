/*
 * Lets the user top up an account: the amount comes from the launching intent's "money" extra, and
 * the user picks one of two payment methods, with Alipay chosen by default. Submitting sends a
 * recharge request. The Alipay path decodes the server's order string and runs the Alipay SDK on a
 * worker thread, which reports back through mHandler. The WeChat path builds a PayReq from the
 * decoded server JSON, and success arrives later as a local broadcast. Both paths end in
 * onSuccessPay, which reports RESULT_OK to the caller and finishes.
 */
package tk.dalrivan.activity.setting;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.x;

import tk.dalrivan.GrobalParams;
import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;
import com.pellelin.user.Utils.PayResult;
import tk.dalrivan.http.HttpRequest;
import tk.dalrivan.http.ServerCallback;
import com.pellelin.user.Http.ComparatorUtil;
import muan.com.utils.Tools.Md5Util;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.SpUtils;
import tk.dalrivan.utils.ToastUtils;
import tk.dalrivan.view.SingleRadioButton;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout linearLayout_comment;
    private LinearLayout linearLayout_ok;
    private TextView textView_money;
    private Button button;
    /**
     * Sent as pay_type. submit sets it from whichever radio button is checked, and keeps its
     * previous value if neither is checked.
     */
    private String TYPE = "";
    private SingleRadioButton mSrbAliPay, mSrbWxPay;
    /**
     * Stays 0 until a payment succeeds, then becomes 1. It goes back to the caller as the "isOK"
     * result extra.
     */
    private int isSuccese = 0;
    /**
     * Message.what tag that marks an Alipay result posted from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void initTitle() {
        getTvTopMid().setText("账户充值");
    }

    protected int setLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {
        linearLayout_comment = (LinearLayout) findViewById(R.id.ll_commen);
        // The input panel starts visible and the success panel hidden; onSuccessPay swaps them.
        linearLayout_comment.setVisibility(View.VISIBLE);
        linearLayout_ok = (LinearLayout) findViewById(R.id.ll_chonggong);
        linearLayout_ok.setVisibility(View.GONE);
        textView_money = (TextView) findViewById(R.id.tv_czye_money);
        // submit reads the amount back from this TextView, so the value shown is the value
        // charged.
        textView_money.setText(getIntent().getStringExtra("money"));
        button = (Button) findViewById(R.id.btn_czye_pay);
        button.setOnClickListener(this);
        mSrbAliPay = (SingleRadioButton) findViewById(R.id.srb_ali_czye_pay);
        mSrbAliPay.setOnClickListener(this);
        // Alipay is checked at start, so submit always finds a method unless both buttons are
        // cleared.
        mSrbAliPay.setChecked(true);
        mSrbWxPay = (SingleRadioButton) findViewById(R.id.srb_wx_czye_pay);
        mSrbWxPay.setOnClickListener(this);
        mSrbWxPay.setChecked(false);
        // Registered here so a WeChat success broadcast is received while the activity lives;
        // onDestroy unregisters it.
        registerReceiver();
    }

    @Override
    protected void initData() {

    }


    /**
     * The two SingleRadioButtons act as one group: setPayNull clears both before the tapped one is
     * checked, so at most one stays checked.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.srb_ali_czye_pay:
                setPayNull();
                mSrbAliPay.setChecked(true);
                break;
            case R.id.srb_wx_czye_pay:
                setPayNull();
                mSrbWxPay.setChecked(true);
                break;
            case R.id.btn_czye_pay:
                submit();
                Log.i(TAG, "onClick: ");
                break;
            default:
                break;
        }
    }

    /**
     * Reached from mHandler or from the broadcast receiver, both on the main thread. It is
     * therefore safe to change views here. The Handler made here posts the finish call 2000 ms
     * later.
     */
    private void onSuccessPay() {
        linearLayout_ok = (LinearLayout) findViewById(R.id.ll_chonggong);
        linearLayout_ok.setVisibility(View.VISIBLE);
        linearLayout_comment.setVisibility(View.GONE);
        isSuccese = 1;
        Intent i = new Intent();
        i.putExtra("isOK", isSuccese);
        // The caller receives RESULT_OK with isOK = 1 only on this success path.
        setResult(RESULT_OK, i);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }


    /**
     * Built on the main thread, so results sent to it from the Alipay worker thread are handled
     * where views can be updated.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Only the status code from the parsed result decides the outcome. Success
                    // goes on to onSuccessPay. "8000" and every other code only show a toast and
                    // leave the screen unchanged.
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show("支付成功");
                        onSuccessPay();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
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
     * orderInfo is the already Base64-decoded order string from the server. PayTask.pay blocks
     * until the Alipay flow returns, so the call runs on its own thread and posts the raw result
     * string to mHandler.
     */
    public void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                String result = alipay.pay(orderInfo, true);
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
     * Created in the WeChat path with the appid taken from the server's pay data, then registered
     * before each request.
     */
    IWXAPI api;
    /**
     * Any broadcast carrying the filtered action counts as a finished WeChat payment; the intent's
     * extras are not read.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onSuccessPay();
        }
    };

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // The sender must use exactly this action string. LocalBroadcastManager delivers only
        // within this app process.
        filter.addAction("com.ppkc.wxpay.success");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Expects a response shaped as {code, data: {paystr}}, where paystr is Base64 of a JSON object
     * holding the WeChat pay fields. A non-zero code, or a JSONException, ends the method with no
     * message shown.
     */
    private void goWxPay(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.getInt("code") == 0) {
                JSONObject object2 = object.getJSONObject("data");
                String base64 = object2.getString("paystr");
                // The decoded bytes are turned into a String with the platform default charset
                // before being parsed as JSON.
                String paystr = new String(Base64.decode(base64, Base64.DEFAULT));
                System.out.println("微信支付----" + paystr);
                JSONObject object3 = new JSONObject(paystr);
                PayReq req = new PayReq();
                api = WXAPIFactory.createWXAPI(getApplicationContext(), object3.getString("appid"));
                req.appId = object3.getString("appid");
                req.partnerId = object3.getString("partnerid");
                req.prepayId = object3.getString("prepayid");
                req.nonceStr = object3.getString("noncestr");
                req.timeStamp = object3.getString("timestamp");
                req.packageValue = object3.getString("package");
                req.sign = object3.getString("sign");
                req.extData = "app data"; // optional
                // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                api.registerApp(object3.getString("appid"));
                api.sendReq(req);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a signed parameter set, then branches on TYPE. For Alipay, only the type and amount
     * are passed to HttpRequest.recharge. For WeChat, the signed params are posted directly
     * through xUtils. If TYPE matches neither value, no request is sent.
     */
    private void submit() {
        if (mSrbAliPay.isChecked()) {
            TYPE = "alipayApp";
        } else if (mSrbWxPay.isChecked()) {
            TYPE = "weixinApp";
        }
        RequestParams params = new RequestParams(GrobalParams.recharge);
        params.addBodyParameter("token", SpUtils.getString("key_token", null));
        params.addBodyParameter("pay_type", TYPE);
        params.addBodyParameter("money", textView_money.getText().toString());
        params.addBodyParameter("test", "1");
        // Seconds since the epoch as a string. A clock of 1500000000123 ms becomes "1500000000".
        params.addBodyParameter("time", System.currentTimeMillis() / 1000 + "");
        // The signature covers every parameter added before this line. params2TreeMap orders them
        // by key, ComparatorUtil.sortKey turns the map into a string, and Md5Util hashes that
        // string. A parameter added after this line would not be covered by the signature.
        params.addBodyParameter("sign", Md5Util.md5(ComparatorUtil.sortKey(params2TreeMap(params))));
        Log.i(TAG, "onClick: " + (textView_money.getText().toString()) + "---" + TYPE + "---");
        if ("alipayApp".equals(TYPE)) {
            HttpRequest.getInstence().recharge(this, TYPE, textView_money.getText().toString(), new ServerCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    PopUtils.hideWaitingDialog();
                    try {
                        // Expected shape: {code, msg, data: {result: {pay_parameter}}}.
                        // pay_parameter is Base64 of the order string handed to aliPay.
                        JSONObject object = new JSONObject(result);
                        if (object.getInt("code") == 0) {
                            JSONObject object2 = object.getJSONObject("data");
                            JSONObject object3 = object2.getJSONObject("result");
                            String e = object3.getString("pay_parameter");
                            String text = new String(Base64.decode(e, Base64.DEFAULT));
                            System.out.print("JSON字符串--------" + text);
                            System.out.println("支付宝支付----" + text);
                            aliPay(text);
                        } else {
                            // A non-zero code shows the server's msg text to the user.
                            ToastUtils.show(object.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.print("支付支付支付支付" + result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    PopUtils.hideWaitingDialog();
                }
            });
        } else if ("weixinApp".equals(TYPE)) {
            // xUtils calls back on the main thread, so the UI work in these callbacks is safe.
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i(TAG, "onSuccess: " + result);
                    PopUtils.hideWaitingDialog();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.getInt("code") == 0) {
                            JSONObject object2 = object.getJSONObject("data");
                            JSONObject object3 = object2.getJSONObject("result");
                            String e = object3.getString("pay_parameter");
                            String text = new String(Base64.decode(e, Base64.DEFAULT));
                            System.out.print("JSON字符串--------" + text);
                            System.out.println("微信支付----" + text);
                            // The decoded pay_parameter is JSON with the same fields goWxPay
                            // reads: appid, partnerid, prepayid, noncestr, timestamp, package and
                            // sign.
                            JSONObject object4 = new JSONObject(text);
                            PayReq req = new PayReq();
                            api = WXAPIFactory.createWXAPI(getApplicationContext(), object4.getString("appid"));
                            req.appId = object4.getString("appid");
                            req.partnerId = object4.getString("partnerid");
                            req.prepayId = object4.getString("prepayid");
                            req.nonceStr = object4.getString("noncestr");
                            req.timeStamp = object4.getString("timestamp");
                            req.packageValue = object4.getString("package");
                            req.sign = object4.getString("sign");
                            req.extData = "app data"; // optional
                            // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                            api.registerApp(object4.getString("appid"));
                            api.sendReq(req);
                        } else {
                            ToastUtils.show(object.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.print("支付支付支付支付" + result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.i(TAG, "onError: ");
                    PopUtils.hideWaitingDialog();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    Log.i(TAG, "onCancelled: ");
                    PopUtils.hideWaitingDialog();
                }

                @Override
                public void onFinished() {
                    Log.i(TAG, "onFinished: ");
                    PopUtils.hideWaitingDialog();
                }
            });
        }
    }

    /**
     * A TreeMap orders the String keys naturally. If a key appears twice, only its last value is
     * kept.
     */
    private TreeMap<String, String> params2TreeMap(final RequestParams params) {
        TreeMap<String, String> result = new TreeMap<String, String>();
        List<KeyValue> keyValues = params.getStringParams();
        for (KeyValue ky : keyValues) {
            result.put(ky.key, ky.getValueStr());
        }
        return result;
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "onPause: ");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "onStop: ");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in initView. Without it, the receiver would outlive the
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        Log.i(TAG, "onDestroy: ");
        super.onDestroy();
    }

    /**
     * Clears both choices; onClick calls this before checking the tapped method.
     */
    private void setPayNull() {
        mSrbAliPay.setChecked(false);
        mSrbWxPay.setChecked(false);
    }
}
