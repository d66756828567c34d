/*
 * Shows the fare for one ride order, lets the user choose how to pay, and hands the payment to the
 * server and then to Alipay, WeChat, or an account balance. The intent carries the order id in
 * COMMON_INTENT_STR and the order kind in COMMON_INTENT_STR2. The value "pcar" selects the pc_id
 * requests, and any other value selects the order_sn requests. initData loads the order detail,
 * which fills the views and replaces phoneNumer with the driver's number. The radio group keeps
 * mPayType current, and payCarFee both sends it and reads it again to choose how to finish. Alipay
 * results come back from a worker thread through mHandler.
 */
package com.pellelin.user.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.Dialog.CallPhoneDialogHolder;
import com.pellelin.user.Http.CreatMap;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.Http.ResponseFunc;
import com.pellelin.user.Model.OrderDetailBean;
import com.pellelin.user.Model.PayBean;
import com.pellelin.user.Model.PcOrderDetailBean;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;
import com.pellelin.user.Utils.PayResult;

import muan.com.utils.Tools.GlideUtils;
import muan.com.utils.Tools.MessageUtils;
import muan.com.utils.Widget.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayActivity extends BaseActivity {
    /**
     * Tags the Message that the Alipay worker thread posts; mHandler acts only on messages with
     * this value.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_drivername)
    TextView tvDrivername;
    @BindView(R.id.tv_carnum)
    TextView tvCarnum;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.tv_starpoint)
    TextView tvStarpoint;
    @BindView(R.id.tv_endpoint)
    TextView tvEndpoint;
    @BindView(R.id.tv_starfee_num)
    TextView tvStarfeeNum;
    @BindView(R.id.tv_distancefee)
    TextView tvDistancefee;
    @BindView(R.id.tv_distancefee_num)
    TextView tvDistancefeeNum;
    @BindView(R.id.tv_timefee)
    TextView tvTimefee;
    @BindView(R.id.tv_timefee_num)
    TextView tvTimefeeNum;
    @BindView(R.id.cbox_account)
    RadioButton cboxAccount;
    @BindView(R.id.cbox_wx)
    RadioButton cboxWx;
    @BindView(R.id.cbox_ali)
    RadioButton cboxAli;
    @BindView(R.id.bt_commit)
    Button btCommit;
    @BindView(R.id.tv_paymoney)
    TextView tvPaymoney;
    @BindView(R.id.rg_payway)
    RadioGroup rgPayway;
    /**
     * Rebuilt on each callPhone, so it always refers to the dialog most recently shown.
     */
    CallPhoneDialogHolder dialogHolder;
    @BindView(R.id.tv_feetype)
    TextView tvFeeTyep;
    @BindView(R.id.ll_fee2)
    LinearLayout llFee2;
    @BindView(R.id.ll_fee1)
    LinearLayout llFee1;
    @BindView(R.id.ll_fee3)
    LinearLayout llFee3;
    /**
     * Shown and dialed until a successful order detail response overwrites it with the driver's
     * number; if that request fails, this value stays in use.
     */
    String phoneNumer = "1000000000";
    /**
     * Holds the styled total built in getOrderDetai; it is kept as a field but only read right
     * after it is built.
     */
    SpannableString spanString;
    /**
     * Created in payByWx from the app id in the server's payment parameters, so it stays null
     * until a WeChat payment starts.
     */
    IWXAPI api;
    /**
     * "alipayApp"：支付宝支付
     * "weixinApp"：微信支付
     * "balance"：余额支付
     */
    private String mPayType_ali = "alipayApp";
    private String mPayType_wx = "weixinApp";
    private String mPayType_ye = "balance";
    /**
     * Sent as pay_type and compared again in onNext to choose how to finish the payment; it stays
     * balance until the user checks another radio button.
     */
    private String mPayType = mPayType_ye;

    @Override
    public void initData() {
        getOrderDetai();
    }

    @Override
    public void initView() {
        titleMiddle.setText(getString(R.string.pay));
        tvCarnum.setText("浙A12345");
        tvStarpoint.setText(FinalTools.STAR_POINT_NAME);
        tvEndpoint.setText(FinalTools.END_POINT_NAME);
        tvTimefee.setText("时长费");
        // Maps the checked radio id to a pay-type string; an id that matches none of the three
        // buttons leaves mPayType unchanged.
        rgPayway.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == cboxAccount.getId()) {
                    mPayType = mPayType_ye;
                } else if (checkedId == cboxWx.getId()) {
                    mPayType = mPayType_wx;
                } else if (checkedId == cboxAli.getId()) {
                    mPayType = mPayType_ali;
                }
            }
        });
        // The order-kind extra must be present, because equals is called on it directly. Only
        // "qcar" shows the extra fee row here, and other values hide all three fee rows while
        // keeping their space. This check looks for "qcar" while payCarFee and getOrderDetai look
        // for "pcar", so a value that is neither gets the rent label here but the order_sn
        // requests later.
        if (getIntent().getStringExtra(FinalTools.COMMON_INTENT_STR2).equals("qcar")) {
            tvFeeTyep.setText(getString(R.string.main_cartype_quick));
            llFee2.setVisibility(View.VISIBLE);
        } else {
            tvFeeTyep.setText(getString(R.string.main_cartype_rent));
            llFee1.setVisibility(View.INVISIBLE);
            llFee2.setVisibility(View.INVISIBLE);
            llFee3.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_pay;
    }

    @OnClick({R.id.title_left, R.id.iv_phone, R.id.bt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_phone:
                // From Android M the call permission is checked at runtime. requestPermission
                // receives callPhone as its first Runnable and a "go to settings" alert as its
                // second.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int check = checkSelfPermission(Manifest.permission.CALL_PHONE);
                    if (check != PackageManager.PERMISSION_GRANTED) {
                        requestPermission(1, new String[]{Manifest.permission.CALL_PHONE}, new Runnable() {
                            @Override
                            public void run() {
                                callPhone();
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                MessageUtils.alertLongMessageCENTER("没有权限, 你需要去设置中开启相应权限.");
                            }
                        });
                        // Returns so that callPhone is not reached before the permission request
                        // has been answered.
                        return;
                    } else {
                        callPhone();
                    }
                } else {
                    callPhone();
                }
                break;
            case R.id.bt_commit:
                payCarFee();
                break;
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new confirmation dialog on each tap. The dialog text is set from phoneNumer when it
     * is built, and the confirm button reads phoneNumer again when it is pressed. The confirm
     * button starts an ACTION_CALL with a tel: URI and then closes the dialog.
     */
    private void callPhone() {
        dialogHolder = new CallPhoneDialogHolder(PayActivity.this);
        dialogHolder.cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHolder.mDialog.dismiss();
            }
        });
        dialogHolder.dialogContent.setText(phoneNumer);
        dialogHolder.commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                Uri data = Uri.parse("tel:" + phoneNumer);
                intent.setData(data);
                startActivity(intent);
                dialogHolder.mDialog.dismiss();
            }
        });
        dialogHolder.mDialog.show();
    }

    /**
     * Clears the static start and end point names and the start coordinates before sending the
     * request, so they are cleared even if the payment later fails.
     */
    private void payCarFee() {
        FinalTools.STAR_POINT_NAME = "";
        FinalTools.END_POINT_NAME = "";
        FinalTools.STAR_LAT = 0;
        FinalTools.STAR_LNG = 0;
        // pcar orders post pc_id to postPay, and every other kind posts order_sn to
        // postPayQcarFee. Both send the current mPayType.
        if (getIntent().getStringExtra(FinalTools.COMMON_INTENT_STR2).equals("pcar")) {
            // The request runs on the io scheduler and the callbacks run on the main thread, so
            // onNext can touch views directly.
            HttpHelper.getInstance().getRetrofitService(this)
                    .postPay(new CreatMap.Builder(PayActivity.this)
                            .addParams("pc_id", getIntent().getStringExtra(FinalTools.COMMON_INTENT_STR))
                            .addParams("pay_type", mPayType)
                            .build().getParam())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .map(new ResponseFunc<PayBean>())
                    .subscribe(new Subscriber<PayBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            MessageUtils.alertLongMessageCENTER(getString(R.string.pay_fail));
                        }

                        @Override
                        public void onNext(PayBean o) {
                            if (mPayType.equals(mPayType_ali)) {
                                // pay_parameter arrives Base64-encoded. It is decoded to bytes and
                                // turned into a string with the platform default charset before it
                                // reaches the SDK.
                                payByAli(new String(Base64.decode(o.getPay_parameter(), Base64.DEFAULT)));
                            } else if (mPayType.equals(mPayType_wx)) {
                                payByWx(new String(Base64.decode(o.getPay_parameter(), Base64.DEFAULT)));
                            } else if (mPayType.equals(mPayType_ye)) {
                                // A balance payment needs no SDK step, so success is shown at once
                                // and the user is sent on with the same order id and a fixed
                                // "pcar" kind.
                                MessageUtils.alertLongMessageCENTER(getString(R.string.pay_success));
                                startActivity(new Intent(PayActivity.this, OntheWayActivity.class)
                                        .putExtra(FinalTools.COMMON_INTENT_STR, getIntent().getStringExtra(FinalTools.COMMON_INTENT_STR))
                                        .putExtra(FinalTools.COMMON_INTENT_STR2, "pcar"));
                                finish();
                            }
                        }
                    });
        } else {
            HttpHelper.getInstance().getRetrofitService(this)
                    .postPayQcarFee(new CreatMap.Builder(PayActivity.this)
                            .addParams("order_sn", getIntent().getStringExtra(FinalTools.COMMON_INTENT_STR))
                            .addParams("pay_type", mPayType)
                            .build().getParam())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .map(new ResponseFunc<PayBean>())
                    .subscribe(new Subscriber<PayBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(PayBean o) {
                            if (mPayType.equals(mPayType_ali)) {
                                payByAli(new String(Base64.decode(o.getPay_parameter(), Base64.DEFAULT)));
                            } else if (mPayType.equals(mPayType_wx)) {
                                payByWx(new String(Base64.decode(o.getPay_parameter(), Base64.DEFAULT)));
                            } else if (mPayType.equals(mPayType_ye)) {
                                // Same finish as the pcar branch, except that the forwarded kind
                                // is fixed to "qcar".
                                MessageUtils.alertLongMessageCENTER(getString(R.string.pay_success));
                                startActivity(new Intent(PayActivity.this, OntheWayActivity.class)
                                        .putExtra(FinalTools.COMMON_INTENT_STR, getIntent().getStringExtra(FinalTools.COMMON_INTENT_STR))
                                        .putExtra(FinalTools.COMMON_INTENT_STR2, "qcar"));
                                finish();
                            }
                        }
                    });
        }
    }

    /**
     * Expects a JSON object with the keys appid, partnerid, prepayid, noncestr, timestamp, package
     * and sign. If any key is missing, the JSONException is only printed, so no request is sent
     * and the user sees no message.
     */
    private void payByWx(String str) {
        try {
            JSONObject wx = new JSONObject(str);
            final PayReq req = new PayReq();
            api = WXAPIFactory.createWXAPI(getApplicationContext(), wx.getString("appid"));
            // Keeps the app id in a static field on FinalTools as well as in the request.
            FinalTools.WEI_XIN_PAY_APP_ID = wx.getString("appid");
            req.appId = wx.getString("appid");
            req.partnerId = wx.getString("partnerid");
            req.prepayId = wx.getString("prepayid");
            req.nonceStr = wx.getString("noncestr");
            req.timeStamp = wx.getString("timestamp");
            req.packageValue = wx.getString("package");
            req.sign = wx.getString("sign");
            req.extData = "app data"; // optional
            //初始化微信api
            api.registerApp(wx.getString("appid"));
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its raw result
     * string goes back to the main thread as a SDK_PAY_FLAG message.
     */
    private void payByAli(final String str) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                String result = alipay.pay(str, true);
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
     * Created without a Looper argument while the activity is constructed, so it runs
     * handleMessage on the main thread, where the UI calls below are allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // PayResult splits the raw SDK string and exposes its status code.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MessageUtils.alertLongMessageCENTER(getString(R.string.pay_success));
                        // Unlike the balance branches, this forwards both the order id and the
                        // original order kind from this activity's own intent.
                        startActivity(new Intent(PayActivity.this, OntheWayActivity.class)
                                .putExtra(FinalTools.COMMON_INTENT_STR, getIntent().getStringExtra(FinalTools.COMMON_INTENT_STR))
                                .putExtra(FinalTools.COMMON_INTENT_STR2, getIntent().getStringExtra(FinalTools.COMMON_INTENT_STR2)));
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            MessageUtils.alertLongMessageCENTER(getString(R.string.pay_instep));
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            MessageUtils.alertLongMessageCENTER(getString(R.string.pay_fail));
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Loads the order detail once and fills the driver, route, fee and total views. It also sets
     * phoneNumer, which is used later by callPhone.
     */
    private void getOrderDetai() {
        if (getIntent().getStringExtra(FinalTools.COMMON_INTENT_STR2).equals("pcar")) {
            HttpHelper.getInstance().getRetrofitService(this)
                    .getPcarOrderDetail(new CreatMap.Builder()
                            .addParams("pc_id", getIntent().getStringExtra(FinalTools.COMMON_INTENT_STR))
                            .build().getParam())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .map(new ResponseFunc<PcOrderDetailBean>())
                    .subscribe(new Subscriber<PcOrderDetailBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(PcOrderDetailBean o) {

                            tvDrivername.setText(o.getDriver_nickname());
                            GlideUtils.withReplace(o.getDriver_head_pic(), civHead, PayActivity.this);
                            tvEndpoint.setText(o.getTo_address());
                            tvStarpoint.setText(o.getFrom_address());
                            String money = getString(R.string.paymoney) + "   " + o.getOrder_amount() + "   " + getString(R.string.priceunit);
                            // For pcar orders the whole order amount goes into the distance-fee
                            // field, and the other fee fields keep their layout text.
                            tvDistancefeeNum.setText(o.getOrder_amount() + getString(R.string.priceunit));
                            spanString = new SpannableString(money);
                            // Enlarges everything from the end of the paymoney label up to, but
                            // not including, the last character. For example, a 4-character label,
                            // amount "12.5" and a 1-character unit give a 15-character string. The
                            // span runs from 4 to 14, which covers both three-space gaps and the
                            // amount but leaves the unit at normal size.
                            spanString.setSpan(new RelativeSizeSpan(1.8f), getString(R.string.paymoney).length(), money.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvPaymoney.setText(spanString);
                            phoneNumer = o.getDriver_mobile();
                            // getCar() is dereferenced directly, so the response must include a
                            // car object.
                            tvCarnum.setText(o.getCar().getCar_plate());
                        }
                    });
        } else {
            HttpHelper.getInstance().getRetrofitService(this)
                    .getOrderDetail(new CreatMap.Builder(this)
                            .addParams("order_sn", getIntent().getStringExtra(FinalTools.COMMON_INTENT_STR))
                            .build().getParam())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .map(new ResponseFunc<OrderDetailBean>())
                    .subscribe(new Subscriber<OrderDetailBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(OrderDetailBean o) {
                            tvDrivername.setText(o.getDriver_info().getNickname());
                            GlideUtils.withReplace(o.getDriver_info().getHead_pic(), civHead, PayActivity.this);
                            tvEndpoint.setText(o.getOrder().getTo_address());
                            tvStarpoint.setText(o.getOrder().getFrom_address());
                            // The distance and minutes are put into string-resource format
                            // templates, so those resources must contain matching format
                            // specifiers.
                            tvDistancefee.setText(String.format(getString(R.string.pay_money_distance), o.getOrder().getDistance()));
                            tvTimefeeNum.setText(o.getOrder().getTime_fee() + getString(R.string.priceunit));
                            tvStarfeeNum.setText(o.getOrder().getStart_fee() + getString(R.string.priceunit));
                            tvTimefee.setText(String.format(getString(R.string.pay_money_time), o.getOrder().getMinute()));
                            String money = getString(R.string.paymoney) + "   " + o.getOrder().getFee_amount() + "   " + getString(R.string.priceunit);
                            // For these orders the distance-fee field shows over_fee, while the
                            // total uses fee_amount.
                            tvDistancefeeNum.setText(o.getOrder().getOver_fee() + getString(R.string.priceunit));
                            spanString = new SpannableString(money);
                            // Same span rule as the pcar branch: it starts after the paymoney
                            // label and stops one character before the end of the string.
                            spanString.setSpan(new RelativeSizeSpan(1.8f), getString(R.string.paymoney).length(), money.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvPaymoney.setText(spanString);
                            phoneNumer = o.getDriver_info().getMobile();
                            // The plate comes from the driver info, which replaces the fixed plate
                            // text set in initView.
                            tvCarnum.setText(o.getDriver_info().getCar_plate());
                        }
                    });
        }
    }
}
