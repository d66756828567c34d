/*
 * Logs in with a phone number and SMS code. Tapping the check or resend view requests a code with
 * a signed post and starts a 60-second countdown driven by mHandler; the login button posts phone,
 * code and the JPush registration id, also signed, and stores the returned token and key. Both
 * outcomes show the ll_ok banner, and one second later WHAT_DISMISS_DIALOG hides it and, only
 * while mSetTagSuccess is true, either returns RESULT_OK to the caller (when started with
 * key_re_login) or opens HomeActivity and finishes. Requesting a code clears mSetTagSuccess; a
 * successful login or the alias callback sets it again.
 */
package tk.dalrivan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.pellelin.user.Activity.HomeActivity;
import tk.dalrivan.GrobalParams;
import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;
import tk.dalrivan.bean.CodeBean;
import tk.dalrivan.bean.LoginBean;
import tk.dalrivan.callback.BaseGsonCallBack;
import tk.dalrivan.callback.GsonCallback;
import tk.dalrivan.dialog.LoginDialog;
import tk.dalrivan.http.HttpManager;
import com.pellelin.user.Http.ComparatorUtil;
import tk.dalrivan.utils.IntentUtils;
import tk.dalrivan.utils.LogUtils;
import muan.com.utils.Tools.Md5Util;
import tk.dalrivan.utils.PhoneUtils;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.SpUtils;
import tk.dalrivan.utils.ToastUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvCheck;
    private TextView mTvAgree;
    private TextView mTvNoSend;
    private EditText mEtPhone;
    private EditText mEtCode;
    /**
     * Gate checked when the banner is dismissed: false keeps the screen open, true lets it leave.
     */
    private boolean mSetTagSuccess=true;
    /**
     * Counts failed alias attempts for the retry limit in mAliasCallback.
     */
    private int mSetTagNum=0;
    @Override
    protected void initTitle() {
        getTvTopMid().setText("手机验证");
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_check_phone;
    }

    @Override
    protected void initView() {
        IntentUtils.addActivity(this);
        mTvCheck = (TextView) findViewById(R.id.tv_check);
        mTvCheck.setOnClickListener(this);
        mTvNoSend = (TextView) findViewById(R.id.tv_no_send);
        mTvNoSend.setOnClickListener(this);
        mTvNoSend.setVisibility(View.GONE);
        ll_ok = (LinearLayout) findViewById(R.id.ll_ok);

        findViewById(R.id.btn_login).setOnClickListener(this);
        mTvAgree = (TextView) findViewById(R.id.tv_law_privacy);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mTvAgree.setText(Html.fromHtml(getString(R.string.tv_agree_law_privacy)));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
    }

    public static final int WHAT_CODE = 4354;
    public static final int WHAT_DISMISS_DIALOG = 4355;
    private static final int WHAT_SET_ALIAS = 4356;
    /**
     * Seconds left in the code countdown; reset to 60 when it runs out.
     */
    private int num = 60;
    /**
     * Created as an activity field, so it handles messages on the main thread where the views are
     * updated.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_CODE:
                    // Each tick lowers the count: 60 becomes 59 and shows "59秒" with another tick
                    // queued; at 0 it resets to 60, re-enables the button and shows the resend
                    // link.
                    num = num - 1;
                    if (num > 0) {
                        mTvCheck.setText(num + "秒");
                        sendEmptyMessageDelayed(WHAT_CODE, 1000);
                    } else {
                        num = 60;
                        mTvCheck.setText("验证");
                        mTvCheck.setClickable(true);
                        mTvCheck.setBackgroundResource(R.drawable.login_tv_bg_shape);
                        mTvNoSend.setVisibility(View.VISIBLE);
                    }
                    break;
                case WHAT_DISMISS_DIALOG:
                    ll_ok.setVisibility(View.GONE);
                    // After a code request this is false, so the "验证码已发送" banner just hides; only
                    // after login sets it true does a dismiss leave the screen.
                    if(mSetTagSuccess){
                        // When started for a result with key_re_login, the caller gets RESULT_OK
                        // instead of a new HomeActivity.
                        if (getIntent().getBooleanExtra("key_re_login", false)) {
                            setResult(RESULT_OK);
                        } else {
                            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    }

                    break;
                case WHAT_SET_ALIAS:
                    // msg.obj carries the alias string; the outcome arrives in mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String phone = mEtPhone.getText().toString();
                String code = mEtCode.getText().toString();
                checkPhone(phone, code);
                break;
            case R.id.tv_check:
            // The resend link shares the same code request as the check button.
            case R.id.tv_no_send:
                String phoneNum = mEtPhone.getText().toString();
                requestCode(phoneNum);
                break;
        }
    }

    private void requestCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号码为空");
        } else if (!PhoneUtils.isMobileNum(phone)) {
            ToastUtils.show("请填写正确的手机号码");
        } else {
            mTvNoSend.setVisibility(View.GONE);
            PopUtils.showWaitingDialog(this);
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            // The timestamp is in seconds; sign is the MD5 of the key-sorted params and is added
            // last, so it covers all other fields but not itself.
            params.put("flag", "2");
            params.put("time", (System.currentTimeMillis() / 1000) + "");
            params.put("sign", Md5Util.md5(ComparatorUtil.sortKey(ComparatorUtil.HashMap2TreeMap(params))));
            HttpManager.doObjPost(GrobalParams.sendSmsCode, params, new GsonCallback<CodeBean>() {
                @Override
                public void onResult(CodeBean codeBean) {
                    PopUtils.hideWaitingDialog();
                    System.out.println("返回的数据" + codeBean);
                    // A null bean is treated as a network failure.
                    if (codeBean == null) {
                        ToastUtils.show("请求失败,请检查网络后重试");
                    } else if (codeBean.getCode() == 0) {
                        // First countdown tick fires one second after the server accepts the
                        // request.
                        mHandler.sendEmptyMessageDelayed(WHAT_CODE, 1000);
                        mTvCheck.setBackgroundResource(R.drawable.shape_login_tv_wait_bg);
                        // Stays unclickable until the countdown reaches zero.
                        mTvCheck.setClickable(false);
                        mSetTagSuccess=false;
                        showTipDialog("验证码已发送");
                    } else {
                        ToastUtils.show(codeBean.getMsg());
                    }
                }
            });
        }
    }

    private LoginDialog mLoginDialog;
    LinearLayout ll_ok;

    private void checkPhone(String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号码为空");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.show("验证码为空");
        } else {
            PopUtils.showWaitingDialog(this);
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("code", code);
            params.put("registration_id", JPushInterface.getRegistrationID(this));//极光推送注册id
            params.put("time", (System.currentTimeMillis() / 1000) + "");
            // Added before signing, so it is covered by the sign.
            params.put("test", "1");
            params.put("sign", Md5Util.md5(ComparatorUtil.sortKey((ComparatorUtil.HashMap2TreeMap(params)))));
            HttpManager.doObjPost3(GrobalParams.login, params, new BaseGsonCallBack<LoginBean>(LoginBean.class) {

                @Override
                public void onResult(LoginBean loginBean) {
                    PopUtils.hideWaitingDialog();
                    // Success requires a non-empty key; otherwise the waiting dialog closes with
                    // no message.
                    if (loginBean != null && !TextUtils.isEmpty(loginBean.getKey())) {
                        SpUtils.putString("key_token", loginBean.getToken());
                        SpUtils.putString("key", loginBean.getKey());
                        LogUtils.d("tag", "getToken: saved");
                        mSetTagSuccess=true;
                        showTipDialog("登录成功");
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    // Failure handling is left to the base callback.
                    super.onFail(code, msg);

                }
            });
        }
    }

    private void showTipDialog(String tip) {
        ll_ok.setVisibility(View.VISIBLE);
        ((TextView) ll_ok.findViewById(R.id.tv_title)).setText(tip);
        // The banner dismisses itself after 1000 ms through WHAT_DISMISS_DIALOG.
        mHandler.sendEmptyMessageDelayed(WHAT_DISMISS_DIALOG, 1000);
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    LogUtils.d("tag", "Set tag and alias success");
                    mSetTagSuccess=true;
                    showTipDialog("登录成功");
                    break;
                default:
                    // Non-zero results resend the alias stored under "key_alias"; failures 1 to 3
                    // retry, and the fourth gives up but still lets the login proceed.
                    mSetTagNum++;
                    if(mSetTagNum<=3){
                        mHandler.sendMessage(mHandler.obtainMessage(WHAT_SET_ALIAS, SpUtils.getString("key_alias", null)));
                    }else {
                        mSetTagSuccess=true;
                        showTipDialog("登录成功");
                    }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Drops queued countdown, dismiss and alias messages so none run after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        IntentUtils.removeActivity(this);
        super.onDestroy();
    }

}
