/*
 * Shows an order's price, lets the user pick one of three payment methods and submits the payment.
 * When the pay button is pressed, submit maps the checked radio button to a pay_type and builds a
 * signed POST request whose id is prefixed by the order's origin. It sends that request only for
 * the balance method; the other two methods only show a toast. Success can come from the balance
 * response, from the Alipay result delivered through mHandler, or from a local broadcast, and each
 * path ends in onSuccessPay, which shows the success panel and closes the screen after two
 * seconds. The broadcast receiver is registered in initView and unregistered in onDestroy.
 */
package tk.dalrivan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.IWXAPI;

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
import com.pellelin.user.Http.ComparatorUtil;
import muan.com.utils.Tools.Md5Util;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.SpUtils;
import tk.dalrivan.utils.ToastUtils;
import tk.dalrivan.view.SingleRadioButton;

public class PayActivity extends BaseActivity implements View.OnClickListener {
    private String oid;
    private String from;
    /**
     * Set by submit from the checked radio button to alipayApp, weixinApp or balance; the empty
     * default is replaced before the request is built as long as one button is checked.
     */
    private String TYPE = "";//支付类型
    IWXAPI api;
    private int isSuccese = 0;
    private LinearLayout linearLayout_comment;
    private LinearLayout linearLayout_ok;
    private TextView textView_money;
    private Button button;
    //------------单选按钮--------------------
    private SingleRadioButton mSrbAliPay;      //支付宝
    private SingleRadioButton mSrbWxPay;       //微信
    private SingleRadioButton mSrbYePay;       //余额

    @Override
    protected void initTitle() {
        getTvTopMid().setText("订单支付");
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {
        // The payment form starts visible and the success panel hidden; onSuccessPay swaps the
        // two.
        linearLayout_comment = (LinearLayout) findViewById(R.id.ll_commen);
        linearLayout_comment.setVisibility(View.VISIBLE);
        linearLayout_ok = (LinearLayout) findViewById(R.id.ll_chonggong);
        linearLayout_ok.setVisibility(View.GONE);
        textView_money = (TextView) findViewById(R.id.tv_czye_money);
        // The amount comes straight from the "price" extra and is only displayed; submit does not
        // add it to the request.
        textView_money.setText(getIntent().getStringExtra("price"));
        button = (Button) findViewById(R.id.btn_czye_pay);
        button.setOnClickListener(this);
        //--------------------------单选框----------------------------------
        mSrbAliPay = (SingleRadioButton) findViewById(R.id.srb_ali_czye_pay);
        mSrbAliPay.setOnClickListener(this);
        // Alipay is the default, so one of the three methods is checked before the user touches
        // anything.
        mSrbAliPay.setChecked(true);
        mSrbWxPay = (SingleRadioButton) findViewById(R.id.srb_wx_czye_pay);
        mSrbWxPay.setOnClickListener(this);
        mSrbWxPay.setChecked(false);
        mSrbYePay = (SingleRadioButton) findViewById(R.id.srb_ye_czye_pay);
        mSrbYePay.setOnClickListener(this);
        mSrbYePay.setChecked(false);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver();
    }

    @Override
    protected void initData() {
        // from and oid are only used by submit, to build the prefixed order id.
        from = getIntent().getStringExtra("from");
        oid = getIntent().getStringExtra("oid");
    }


    //-------点击事件---------
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.srb_ali_czye_pay:
                // Clearing all three before checking the tapped one keeps the methods mutually
                // exclusive, which submit's first-match chain relies on.
                setPayNull();
                mSrbAliPay.setChecked(true);
                break;
            case R.id.srb_wx_czye_pay:
                setPayNull();
                mSrbWxPay.setChecked(true);
                break;
            case R.id.srb_ye_czye_pay:
                setPayNull();
                mSrbYePay.setChecked(true);
                break;
            case R.id.btn_czye_pay:
                submit();
                Log.i(TAG, "onClick: ");
                break;
        }
    }

    //----------------------支付成功------------------
    private void onSuccessPay() {
        linearLayout_ok = (LinearLayout) findViewById(R.id.ll_chonggong);
        linearLayout_ok.setVisibility(View.VISIBLE);
        linearLayout_comment.setVisibility(View.GONE);
        // The delay keeps the success panel and toast on screen for 2000 ms before finish closes
        // the activity.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 2000);
    }

    //-------------------------支付宝支付---------
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created as a field on the main thread, so handleMessage runs on the UI thread and may touch
     * views; it only acts on SDK_PAY_FLAG messages whose obj is the raw result string posted by
     * aliPay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Only resultStatus decides the outcome, and only the success branch changes
                    // the screen; the other two branches just show a toast.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show("支付成功");
                        onSuccessPay();
                    } else {
                        // "8000"代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.show("支付结果确认中");
                        } else {
                            // 其他值判断为支付失败
                            ToastUtils.show("支付失败");
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * 调用支付宝支付
     */
    public void aliPay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                // PayTask.pay blocks until the Alipay flow ends, which is why it runs on a
                // separate thread; passing true asks the SDK to show its loading UI.
                String result = alipay.pay(payInfo, true);
                // The result goes back through mHandler because views may only be updated on the
                // main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //--------支付成功后广播----
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any intent matching the filter counts as a successful payment; its extras are not
            // read.
            onSuccessPay();
        }
    };

    //---------------------注册支付广播--------------------
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.ppkc.wxpay.success");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    //--------------------提交支付------------------------------
    private void submit() {
        // The first checked button wins; because onClick keeps the buttons exclusive, only one can
        // match.
        if (mSrbAliPay.isChecked()) { // 支付宝
            TYPE = "alipayApp";
        } else if (mSrbWxPay.isChecked()) { //微信
            TYPE = "weixinApp";
        } else if (mSrbYePay.isChecked()) { //余额
            TYPE = "balance";
        }
        RequestParams params = new RequestParams(GrobalParams.payP);
        // The token saved under key_token, or null if none is stored.
        params.addBodyParameter("token", SpUtils.getString("key_token", null));
        // Orders from the pc origin get the prefix c and all others get h; for example, oid 42
        // from pc becomes c42, and with any other or missing from value it becomes h42.
        if ("pc".equals(from)) {
            params.addBodyParameter("id", "c"+oid);
        } else {
            params.addBodyParameter("id", "h"+oid);
        }
        params.addBodyParameter("pay_type", TYPE);
        params.addBodyParameter("test", "1");
        // Unix time in seconds as a string; for example, 1234567 ms gives "1234".
        params.addBodyParameter("time", System.currentTimeMillis() / 1000 + "");
        // The sign must be added last, because it covers every string parameter already in params
        // (token, id, pay_type, test, time). They are copied into a key-sorted TreeMap, passed
        // through ComparatorUtil.sortKey and hashed by Md5Util.md5, so a parameter added after
        // this line would fall outside the signature.
        params.addBodyParameter("sign", Md5Util.md5(ComparatorUtil.sortKey(params2TreeMap(params))));
        Log.i(TAG, "onClick: " + textView_money.getText().toString() + "---" + TYPE + "---");
        // The params are built for every method, but only the balance branch posts them.
        if ("alipayApp".equals(TYPE)) {
            //----暂缓开通支付宝
            ToastUtils.show("暂缓开通");
        } else if ("weixinApp".equals(TYPE)) {
            //----暂缓开通微信
            ToastUtils.show("暂缓开通");
        } else if ("balance".equals(TYPE)) {
            x.http().post(params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    Log.i(TAG, "onSuccess: " + result);
                    PopUtils.hideWaitingDialog();
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        // A code of 0 means success; any other code shows the server's msg text.
                        if (jsonObject.getInt("code") == 0) {
                            ToastUtils.show("支付成功");
                            onSuccessPay();
                        } else {
                            ToastUtils.show(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON, or lacks code or msg, only prints a stack
                        // trace, so the user sees no message.
                        e.printStackTrace();
                    }
                    System.out.print("支付支付支付支付" + result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.i(TAG, "onError: ");
                    // Errors and cancellation hide the waiting dialog but tell the user nothing;
                    // onFinished hides it again in every case.
                    PopUtils.hideWaitingDialog();
                    System.out.print("支付支付支付支付shibaionError");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    Log.i(TAG, "onCancelled: ");
                    PopUtils.hideWaitingDialog();
                    System.out.print("支付支付支付支付shibaionCancelled");
                }

                @Override
                public void onFinished() {
                    Log.i(TAG, "onFinished: ");
                    System.out.print("支付支付支付支付shibaionFinished");
                    PopUtils.hideWaitingDialog();
                }

            });
        }
    }

    /**
     * Copies the request's string parameters into a TreeMap so they come out in ascending key
     * order; a repeated key keeps only its last value.
     */
    private TreeMap<String, String> params2TreeMap(RequestParams params) {
        TreeMap<String, String> result = new TreeMap<String, String>();
        List<KeyValue> keyValues = params.getStringParams();
        for (KeyValue kv : keyValues) {
            result.put(kv.key, kv.getValueStr());
        }
        return result;
    }

    //---------------------生命周期---------------------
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
        // Balances the registration in initView; without it, LocalBroadcastManager would keep a
        // reference to this activity after it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        Log.i(TAG, "onDestroy: ");
        super.onDestroy();
    }

    // 单选按钮重置
    private void setPayNull() {
        // Unchecks all three methods; every caller checks one right afterwards so that submit
        // always finds a selection.
        mSrbAliPay.setChecked(false);
        mSrbWxPay.setChecked(false);
        mSrbYePay.setChecked(false);
    }
}
