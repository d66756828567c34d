/*
 * Lets the user pick one of three recharge amounts and a payment channel, asks the server for a
 * charge order, and hands its decoded payment parameters to the WeChat or Alipay SDK. getMoney
 * fills the three amount buttons and their tips from the server and defaults money to the left
 * one. Clicks on the amounts update the highlight through setSelect and overwrite money. toCharge
 * reads the radio buttons into payType, and its onNext reads that field again to choose payByWx or
 * payByAli. The Alipay outcome returns from a background thread as an SDK_PAY_FLAG message to
 * mHandler, which shows a result and finishes only on success.
 */
package com.pellelin.user.Activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.Http.CreatMap;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.Http.ResponseFunc;
import com.pellelin.user.Model.FavorableBean;
import com.pellelin.user.Model.PayBean;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;
import com.pellelin.user.Utils.PayResult;

import muan.com.utils.Tools.MessageUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChargeActivity extends BaseActivity {

    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.tv_charge_l)
    TextView tvChargeL;
    @BindView(R.id.tv_charge_m)
    TextView tvChargeM;
    @BindView(R.id.cbox_wx)
    RadioButton cboxWx;
    @BindView(R.id.cbox_ali)
    RadioButton cboxAli;
    @BindView(R.id.tv_tocharge)
    TextView tvTocharge;
    @BindView(R.id.tv_charge_r)
    TextView tvChargeR;
    @BindView(R.id.tv_charge_l_tip)
    TextView tvChargeLTip;
    @BindView(R.id.tv_charge_m_tip)
    TextView tvChargeMTip;
    @BindView(R.id.tv_charge_r_tip)
    TextView tvChargeRTip;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    private int checkWay = 1;
    /**
     * The chosen amount, sent as the charge request's money.
     */
    private String money = "";
    /**
     * The what value that tags the Alipay result message, so mHandler can tell it apart from other
     * messages.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Recomputed from the radio buttons at each toCharge call; onNext compares it against the two
     * literal strings to pick the SDK.
     */
    private String payType = "weixinApp";

    @Override
    public int getContentLayout() {
        return R.layout.activity_charge;
    }

    @Override
    public void initData() {
        getMoney();
    }

    @Override
    public void initView() {
        titleMiddle.setText("充值");
        // Highlights the left amount; money stays empty until getMoney's response or a click sets
        // it.
        setSelect(1);
    }

    @OnClick({R.id.title_left, R.id.tv_charge_l, R.id.tv_charge_m, R.id.tv_charge_r, R.id.tv_tocharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_charge_l:
                setSelect(1);
                // money is copied from the button's displayed text, so it carries whatever
                // getMoney or the layout put there.
                money = tvChargeL.getText().toString();
                break;
            case R.id.tv_charge_m:
                setSelect(2);
                money = tvChargeM.getText().toString();
                break;
            case R.id.tv_charge_r:
                setSelect(3);
                money = tvChargeR.getText().toString();
                break;
            case R.id.tv_tocharge:
                toCharge();
                break;
        }
    }

    /**
     * Created in payByWx from the appid in the order; null until a WeChat payment is started.
     */
    IWXAPI api;

    /**
     * Turns on the selected state for the amount and tip matching type 1, 2 or 3, and turns it off
     * for the other two; any other value clears all six.
     */
    private void setSelect(int type) {
        tvChargeL.setSelected(type == 1);
        tvChargeLTip.setSelected(type == 1);
        tvChargeM.setSelected(type == 2);
        tvChargeMTip.setSelected(type == 2);
        tvChargeR.setSelected(type == 3);
        tvChargeRTip.setSelected(type == 3);
    }

    private void toCharge() {
        // Any state other than WeChat checked, including neither button checked, is treated as
        // Alipay.
        if (cboxWx.isChecked()) {
            payType = "weixinApp";
        } else {
            payType = "alipayApp";
        }
        // Sends money and pay_type, runs the call on the io scheduler and delivers the result on
        // the main thread, where ResponseFunc turns the response into a PayBean.
        HttpHelper.getInstance().getRetrofitService(this)
                .charge(new CreatMap.Builder()
                        .addParams("money", money)
                        .addParams("pay_type", payType)
                        .build().getParam())
                .observeOn(AndroidSchedulers.
                        mainThread()).subscribeOn(Schedulers.io()).map(new ResponseFunc<PayBean>())
                .subscribe(new Subscriber<PayBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PayBean o) {
                        // pay_parameter is Base64 text; its decoded bytes become a String in the
                        // platform default charset, an order string for Alipay and a JSON object
                        // for WeChat.
                        if (payType.equals("alipayApp")) {
                            payByAli(new String(Base64.decode(o.getPay_parameter(), Base64.DEFAULT)));
                        } else if (payType.equals("weixinApp")) {
                            payByWx(new String(Base64.decode(o.getPay_parameter(), Base64.DEFAULT)));
                        }
                    }
                });
    }

    private void payByWx(String strReq) {
        // If any of the seven keys is missing, getString throws JSONException, which is printed,
        // and no request is sent.
        try {
            JSONObject object = new JSONObject(strReq);
            PayReq req = new PayReq();
            api = WXAPIFactory.createWXAPI(getApplicationContext(), object.getString("appid"));
            // Stored in a static field so other classes can read the app id of the latest payment.
            FinalTools.WEI_XIN_PAY_APP_ID = object.getString("appid");
            req.appId = object.getString("appid");
            req.partnerId = object.getString("partnerid");
            req.prepayId = object.getString("prepayid");
            req.nonceStr = object.getString("noncestr");
            req.timeStamp = object.getString("timestamp");
            req.packageValue = object.getString("package");
            req.sign = object.getString("sign");
            req.extData = "app data";

            // Registers the app id with the WeChat API before sendReq, using the same id the API
            // was created with.
            api.registerApp(object.getString("appid"));
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void payByAli(final String orderInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and its result
        // string travels back through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ChargeActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);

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
     * Built with no Looper argument, so it handles messages on the thread that creates the
     * activity, which lets the result update the UI.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only status 9000 closes the screen; 8000 and every other status leave it
                        // open so the user can try again.
                        MessageUtils.alertLongMessageCENTER(getString(R.string.pay_success));
                        finish();

                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "8000")) {
                            MessageUtils.alertLongMessageCENTER(getString(R.string.pay_instep));
                        } else {
                            // 其他值判断为支付失败
                            MessageUtils.alertLongMessageCENTER(getString(R.string.pay_fail));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void getMoney() {
        // Requests the recharge rules with an empty parameter map, running on the io scheduler and
        // delivering results on the main thread.
        HttpHelper.getInstance().getRetrofitService(this)
                .getPerfermential(new CreatMap.Builder().build().getParam())
                .observeOn(AndroidSchedulers.
                        mainThread()).
                subscribeOn(Schedulers.io()).
                map(new ResponseFunc<FavorableBean>())
                .subscribe(new Subscriber<FavorableBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(final FavorableBean o) {
                        // The three blocks add up: a list of two runs the first two, so the left
                        // and middle buttons are set and the right keeps its layout text, while a
                        // list of three runs all three. Each tip reads extra_money at the same
                        // index as recharge_money, so extra_money needs at least as many entries.
                        if (o.getRecharge_rule().getRecharge_money().size() >= 1) {
                            tvChargeL.setText(o.getRecharge_rule().getRecharge_money().get(0));
                            // charge_100_tip is a format string filled with the extra amount for
                            // that option.
                            tvChargeLTip.setText(String.format(getString(R.string.charge_100_tip), o.getRecharge_rule().getExtra_money().get(0)));
                        }
                        if (o.getRecharge_rule().getRecharge_money().size() >= 2) {
                            tvChargeL.setText(o.getRecharge_rule().getRecharge_money().get(0));
                            tvChargeLTip.setText(String.format(getString(R.string.charge_100_tip), o.getRecharge_rule().getExtra_money().get(0)));
                            tvChargeM.setText(o.getRecharge_rule().getRecharge_money().get(1));
                            tvChargeMTip.setText(String.format(getString(R.string.charge_100_tip), o.getRecharge_rule().getExtra_money().get(1)));
                        }
                        if (o.getRecharge_rule().getRecharge_money().size() >= 3) {
                            tvChargeL.setText(o.getRecharge_rule().getRecharge_money().get(0));
                            tvChargeLTip.setText(String.format(getString(R.string.charge_100_tip), o.getRecharge_rule().getExtra_money().get(0)));
                            tvChargeM.setText(o.getRecharge_rule().getRecharge_money().get(1));
                            tvChargeMTip.setText(String.format(getString(R.string.charge_100_tip), o.getRecharge_rule().getExtra_money().get(1)));
                            tvChargeR.setText(o.getRecharge_rule().getRecharge_money().get(2));
                            tvChargeRTip.setText(String.format(getString(R.string.charge_100_tip), o.getRecharge_rule().getExtra_money().get(2)));
                        }
                        // Defaults the selection to the left amount, matching setSelect(1) in
                        // initView.
                        money = tvChargeL.getText().toString();
                    }
                });
    }
}
