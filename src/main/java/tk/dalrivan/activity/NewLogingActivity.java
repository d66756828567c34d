/*
 * Drives a login screen that switches between password login and SMS-code login, using one phone
 * field and one secret field whose labels follow the isPSWDLogin flag. Both login requests build a
 * parameter map with a timestamp in seconds, sign it with an MD5 of the key-sorted parameters, and
 * post it through HttpManager. A single Handler runs the 60-second resend countdown and hides the
 * one-second tip banner. When that banner is hidden, the mSetTagSuccess flag decides whether the
 * screen also closes. A successful login stores the returned token and key through SpUtils before
 * leaving the screen.
 */
package tk.dalrivan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import com.pellelin.user.Activity.HomeActivity;
import tk.dalrivan.GrobalParams;
import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;
import tk.dalrivan.bean.CodeBean;
import tk.dalrivan.bean.LoginBean;
import tk.dalrivan.callback.BaseGsonCallBack;
import tk.dalrivan.callback.GsonCallback;
import tk.dalrivan.http.HttpManager;
import com.pellelin.user.Http.ComparatorUtil;
import tk.dalrivan.utils.LogUtils;
import muan.com.utils.Tools.Md5Util;
import tk.dalrivan.utils.PhoneUtils;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.SpUtils;
import tk.dalrivan.utils.ToastUtils;

public class NewLogingActivity extends BaseActivity implements View.OnClickListener {
    TextView tvTitle, tvPhone, tvPswd, tvVercode, tvTran;
    Button btLogin;
    EditText etPhone, etPswd;
    public static final int WHAT_CODE = 0x1102;
    public static final int WHAT_DISMISS_DIALOG = 0x1103;
    private static final int WHAT_SET_ALIAS = 0x1104;
    /**
     * Seconds left in the resend countdown. It is reset to 60 when it reaches zero, so the next
     * code request starts a full cycle.
     */
    private int num = 60;
    /**
     * Starts false, but findView calls changeType once, so the screen opens in password mode.
     */
    boolean isPSWDLogin = false;
    /**
     * Read when the tip banner is hidden: true means leave the screen and finish, false means only
     * hide the banner.
     */
    private boolean mSetTagSuccess = true;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Each tick decrements before it displays, so the first tick after a successful
                // send shows 59. The label counts down from 59 to 1, and the tick that reaches 0
                // restores the button instead of scheduling another tick.
                case WHAT_CODE:
                    num--;
                    if (num > 0) {
                        tvVercode.setText(num + "秒");
                        mHandler.sendEmptyMessageDelayed(WHAT_CODE, 1000);
                    } else {
                        num = 60;
                        tvVercode.setText("获取验证码");
                        tvVercode.setClickable(true);
                        tvVercode.setBackgroundResource(R.drawable.default_btn_back);
                    }
                    break;
                case WHAT_DISMISS_DIALOG:
                    ll_ok.setVisibility(View.GONE);
                    // requestCode clears this flag before showing its tip, so the code-sent banner
                    // only hides. loginByPswd sets the flag, so its banner closes the screen.
                    if (mSetTagSuccess) {
                        // When the screen is opened with key_re_login true, the caller gets
                        // RESULT_OK instead of a new HomeActivity.
                        if (getIntent().getBooleanExtra("key_re_login", false)) {
                            setResult(Activity.RESULT_OK);
                        } else {
                            Intent intent = new Intent(NewLogingActivity.this, HomeActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    }
                    break;
                case WHAT_SET_ALIAS:
                    Log.e("=============", "setalias" + (String) msg.obj);
                    break;
            }

        }
    };

    @Override
    protected void initTitle() {
        getTvTopLeft().setVisibility(View.GONE);
        getTvTopMid().setVisibility(View.GONE);
        getRlRoot().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_newlogin;
    }

    @Override
    protected void initView() {
        findView();
        initListener();
    }

    private void findView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvPswd = (TextView) findViewById(R.id.tv_pswd);
        tvVercode = (TextView) findViewById(R.id.tv_vercode);
        tvTran = (TextView) findViewById(R.id.tv_trantype);
        btLogin = (Button) findViewById(R.id.btn_login);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPswd = (EditText) findViewById(R.id.et_pawd);
        ll_ok = (LinearLayout) findViewById(R.id.ll_ok);
        // Flips the false default to true and applies the password-mode labels. ll_ok is assigned
        // just above because showTipDialog depends on it.
        changeType();
    }


    /**
     * Toggles the mode and rewrites every label from the new flag value. The resend-code button is
     * visible only in code mode.
     */
    private void changeType() {
        isPSWDLogin = !isPSWDLogin;
        tvTitle.setText(isPSWDLogin ? "密码登录" : "验证码登录");
        tvPhone.setText(isPSWDLogin ? "账号" : "手机");
        tvPswd.setText(isPSWDLogin ? "密码" : "验证码");
        etPswd.setHint(isPSWDLogin ? "请输入密码" : "请输入验证码");
        tvTran.setText(isPSWDLogin ? "验证码登录" : "密码登录");
        tvVercode.setVisibility(isPSWDLogin ? View.GONE : View.VISIBLE);
    }

    private void initListener() {
        tvTran.setOnClickListener(this);
        tvVercode.setOnClickListener(this);
        btLogin.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_vercode:
                requestCode(etPhone.getText().toString().trim());
                break;
            case R.id.tv_trantype:
                changeType();
                break;
            case R.id.btn_login:
                // Both paths read the same two fields. The second field holds the SMS code in code
                // mode and the password in password mode.
                if (!isPSWDLogin) {
                    checkPhone(etPhone.getText().toString().trim(), etPswd.getText().toString().trim());
                } else {
                    loginByPswd(etPhone.getText().toString().trim(), etPswd.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * 发送code
     *
     * @param phone
     */
    private void requestCode(String phone) {

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号码为空");
            return;
        }

        // Empty input has already been reported above, so only non-empty numbers reach the format
        // check.
        if (!PhoneUtils.isMobileNum(phone)) {
            ToastUtils.show("请填写正确的手机号码");
            return;
        }
        PopUtils.showWaitingDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("flag", "2");
        // The timestamp is in whole seconds; for example, 12345678 ms becomes "12345".
        params.put("time", (System.currentTimeMillis() / 1000) + "");
        TreeMap<String, String> treeParams = ComparatorUtil.HashMap2TreeMap(params);
        // The signature covers every parameter in key order. It is computed before "sign" is
        // added, so the signature never covers itself, and any parameter added after this point
        // would be sent unsigned.
        String sign = Md5Util.md5(ComparatorUtil.sortKey(treeParams));
        params.put("sign", sign);
        HttpManager.doObjPost(GrobalParams.sendSmsCode, params, new GsonCallback<CodeBean>() {
            @Override
            public void onResult(CodeBean codeBean) {
                PopUtils.hideWaitingDialog();
                System.out.println("返回的数据" + codeBean);
                if (codeBean == null) {
                    ToastUtils.show("请求失败,请检查网络后重试");
                    return;
                }
                // A code of 0 means success. Any other code shows the server message and leaves
                // the button clickable.
                if (codeBean.getCode() == 0) {// 成功
                    //倒计时
                    mHandler.sendEmptyMessageDelayed(WHAT_CODE, 1000);
                    // The button stays disabled until the WHAT_CODE countdown reaches zero and
                    // restores its click handling and background.
                    tvVercode.setBackgroundResource(R.drawable.shape_login_tv_wait_bg);
                    tvVercode.setClickable(false);
                    mSetTagSuccess = false;
                    showTipDialog("验证码已发送");
                } else {
                    ToastUtils.show(codeBean.getMsg());
                }

            }
        });
    }

    /**
     * The tip banner, shown by showTipDialog and hidden by the WHAT_DISMISS_DIALOG message.
     */
    LinearLayout ll_ok;

    private void showTipDialog(String tip) {
        ll_ok.setVisibility(View.VISIBLE);
        ((TextView) ll_ok.findViewById(R.id.tv_tips)).setText(tip);
        // Hides the banner one second later. Whether the screen also closes depends on the value
        // of mSetTagSuccess at that moment.
        mHandler.sendEmptyMessageDelayed(WHAT_DISMISS_DIALOG, 1000);

    }


    private String RID;

    /**
     * 密码登录
     *
     * @param phone 手机号
     * @param code  密码
     */
    private void loginByPswd(String phone, String code) {

        // Unlike the code request, password login does not check the phone format, so an account
        // name that is not a mobile number can be sent.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(RID)) {
            RID = JPushInterface.getRegistrationID(getApplicationContext());
        }
        ToastUtils.show("登录中...");
        Map<String, String> params = new HashMap<>();

        params.put("mobile", phone);
        params.put("passwd", code);
        //极光推送
        String mRegistrationID = JPushInterface.getRegistrationID(this);
        params.put("registration_id", mRegistrationID);
        params.put("time", (System.currentTimeMillis() / 1000) + "");
        // Added before signing, so this flag is part of the signed input.
        params.put("test", "1");

        TreeMap<String, String> treeParams = ComparatorUtil.HashMap2TreeMap(params);
        String sign = Md5Util.md5(ComparatorUtil.sortKey(treeParams));
        params.put("sign", sign);

        // Posts with doObjPost3 and a typed callback. onFail only passes the failure to the base
        // callback.
        HttpManager.doObjPost3(GrobalParams.getLoginByPswd, params, new BaseGsonCallBack<LoginBean>(LoginBean.class) {
            @Override
            public void onResult(LoginBean loginBean) {
                PopUtils.hideWaitingDialog();
                // A missing body or an empty key counts as failure. The method returns without a
                // message, after hiding any waiting dialog.
                if (loginBean == null || TextUtils.isEmpty(loginBean.getKey())) {
                    return;
                }
                SpUtils.putString("key_token", loginBean.getToken());
                SpUtils.putString("key", loginBean.getKey());
                LogUtils.d("tag", "getToken:" + loginBean.getToken());
                // Set before the tip is shown, so hiding the banner one second later opens
                // HomeActivity or returns RESULT_OK.
                mSetTagSuccess = true;
                showTipDialog("登录成功");
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        });
    }

    /**
     * 手机验证码登录
     *
     * @param phone 手机号
     * @param code  验证码
     */
    private void checkPhone(String phone, String code) {

        // Only emptiness is checked here. The phone format is checked only when requesting a code.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号码为空");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("验证码为空");
            return;
        }

        PopUtils.showWaitingDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code", code);

        //极光推送
        String mRegistrationID = JPushInterface.getRegistrationID(this);
        params.put("registration_id", mRegistrationID);
        params.put("time", (System.currentTimeMillis() / 1000) + "");
        params.put("test", "1");

        TreeMap<String, String> treeParams = ComparatorUtil.HashMap2TreeMap(params);
        String sign = Md5Util.md5(ComparatorUtil.sortKey(treeParams));
        params.put("sign", sign);
        // Code login posts to a different endpoint than password login but builds and signs its
        // parameters the same way.
        HttpManager.doObjPost3(GrobalParams.login, params, new BaseGsonCallBack<LoginBean>(LoginBean.class) {
            @Override
            public void onResult(LoginBean loginBean) {
                PopUtils.hideWaitingDialog();
                if (loginBean == null || TextUtils.isEmpty(loginBean.getKey())) {
                    return;
                }
                SpUtils.putString("key_token", loginBean.getToken());
                SpUtils.putString("key", loginBean.getKey());
                mSetTagSuccess = true;
                // Unlike password login, no tip banner is shown and the screen finishes at once.
                // It goes to ChangePSWDActivity with the typed phone, unless this is a re-login.
                if (getIntent().getBooleanExtra("key_re_login", false)) {
                    setResult(Activity.RESULT_OK);
                } else {
                    Intent intent = new Intent(NewLogingActivity.this, ChangePSWDActivity.class);
                    intent.putExtra("phone", etPhone.getText().toString());
                    startActivity(intent);
                }
                finish();

            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        });
    }

}
