/*
 * Lets a user replace their phone number in two stages. A first panel shows the current number,
 * and tapping modify swaps in a check panel where the user enters a new number and an SMS code.
 * Requesting a code validates the number, posts a send_sms request and, when the server returns
 * code 0, starts a one-second Handler countdown that disables the check button. Submitting posts
 * user_login with the number and code; a response with a non-empty key sends the new number back
 * to the caller and finishes.
 */
package tk.dalrivan.activity.person;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import com.pellelin.user.Http.HttpHelper;
import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;
import tk.dalrivan.bean.CodeBean;
import tk.dalrivan.bean.LoginBean;
import tk.dalrivan.callback.GsonCallback;
import tk.dalrivan.callback.GsonCallbackLogin;
import tk.dalrivan.http.HttpManager;
import tk.dalrivan.utils.IntentUtils;
import tk.dalrivan.utils.PhoneUtils;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.ToastUtils;

public class ModifyTelActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_CURRENT_PHONE = "";
    private LinearLayout mLlTel;
    private LinearLayout mLlCheck;
    private EditText mEtPhone;
    private EditText mEtCode;
    private TextView mTvCheck;
    /**
     * WHAT_CODE tags countdown ticks, and num holds the seconds remaining before the check button
     * is usable again.
     */
    public static final int WHAT_CODE = 0x1001;
    private int num = 60;
    private TextView mTvNoSend;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_CODE:
                    // Each tick decrements num, then either shows it and reposts itself a second
                    // later or restores the button. Starting from 60, the first tick shows 59; the
                    // sixtieth brings num to 0, resets it to 60, re-enables the button and reveals
                    // the resend link.
                    num--;
                    if (num>0) {
                        mTvCheck.setText(num+"秒");
                        sendEmptyMessageDelayed(WHAT_CODE, 1000);
                    }else{
                        num=60;
                        mTvCheck.setText("验证");
                        mTvCheck.setClickable(true);
                        mTvCheck.setBackgroundResource(R.drawable.login_tv_bg_shape);
                        mTvNoSend.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    @Override
    protected void initTitle() {
        getTvTopMid().setText("手机号");
        getTvTopLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_modify_tel;
    }

    @Override
    protected void initView() {
        IntentUtils.addActivity(this);
        mLlTel = (LinearLayout) findViewById(R.id.ll_tel);
        findViewById(R.id.tv_modify).setOnClickListener(this);
        mLlCheck = (LinearLayout) findViewById(R.id.ll_check);
        // Only the current-number panel shows at start, and the resend link stays hidden until a
        // countdown completes.
        mLlCheck.setVisibility(View.GONE);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mTvCheck = (TextView) findViewById(R.id.tv_check);
        mTvNoSend = (TextView) findViewById(R.id.tv_no_send);
        mTvNoSend.setVisibility(View.GONE);
        findViewById(R.id.tv_check).setOnClickListener(this);
        findViewById(R.id.tv_no_send).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        TextView iv_phone = (TextView) findViewById(R.id.tv_phone);
        // The current number comes from the launching intent under KEY_CURRENT_PHONE, the same key
        // checkPhone uses for the result extra, so the caller reads both with one key.
        iv_phone.setText(String.format(getString(R.string.your_current_phone_number), getIntent().getStringExtra(KEY_CURRENT_PHONE)));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String phone = mEtPhone.getText().toString();
                String code = mEtCode.getText().toString();
                checkPhone(phone, code);
                break;
            case R.id.tv_check:
            // The check button and the resend link both request a code for whatever number is in
            // the field when tapped.
            case R.id.tv_no_send:

                String phoneNum = mEtPhone.getText().toString();
                requestCode(phoneNum);
                break;
            case R.id.tv_modify:
                mLlTel.setVisibility(View.GONE);
                mLlCheck.setVisibility(View.VISIBLE);
                getTvTopLeft().setBackgroundResource(R.drawable.dl_fanhui);
                break;
        }
    }

    private void requestCode(String phone) {
        // No request is sent unless the number is non-empty and passes the PhoneUtils format
        // check, tested in that order.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号码为空");
        } else if (!PhoneUtils.isMobileNum(phone)) {
            ToastUtils.show("请填写正确的手机号码");
        } else {
            // Hiding the resend link here means it reappears only when the next countdown reaches
            // zero.
            mTvNoSend.setVisibility(View.GONE);
            PopUtils.showWaitingDialog(this);
            Map<String, String> params = new HashMap<>();
            params.put("op", "send_sms");
            params.put("mobile", phone);
            params.put("user_type", "0");
            HttpManager.doObjPost(HttpHelper.toServer("http://api.example/server.php"), params, new GsonCallback<CodeBean>() {
                @Override
                public void onResult(CodeBean codeBean) {
                    PopUtils.hideWaitingDialog();
                    // A null result is treated as a network failure; the waiting dialog is hidden
                    // before any branch runs.
                    if (codeBean == null) {
                        ToastUtils.show("请求失败,请检查网络后重试");
                    } else {
                        if (codeBean.getCode() == 0) {//成功发送
                            //开始倒计时
                            mHandler.sendEmptyMessageDelayed(WHAT_CODE, 1000);
                            // The button stays unclickable only on success; on any other code the
                            // server message is shown and the button remains usable.
                            mTvCheck.setBackgroundResource(R.drawable.shape_login_tv_wait_bg);
                            mTvCheck.setClickable(false);
                            ToastUtils.show("验证码已发送");
                        } else {//发送失败
                            ToastUtils.show(codeBean.getMsg());
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The activity is unregistered from IntentUtils before the base class tears down, matching
        // the registration in initView.
        IntentUtils.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Unlike requestCode, this checks only that both fields are non-empty, leaving the number's
     * format to the server; success is judged by a non-empty key in the response.
     */
    private void checkPhone(final String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号码为空");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.show("验证码为空");
        } else {
            PopUtils.showWaitingDialog(this);
            Map<String, String> params = new HashMap<>();
            params.put("op", "user_login");
            params.put("mobile", phone);
            params.put("code", code);
            HttpManager.doObjPost(HttpHelper.toServer("http://api.example/server.php"), params, new GsonCallbackLogin<LoginBean>() {
                @Override
                public void onResult(LoginBean loginBean) {
                    PopUtils.hideWaitingDialog();
                    if (loginBean != null && !TextUtils.isEmpty(loginBean.getKey())) {
                        ToastUtils.show("更换成功");
                        Intent data = new Intent();
                        // The phone parameter is final so this callback can return it to the
                        // caller with RESULT_OK.
                        data.putExtra(KEY_CURRENT_PHONE, phone);
                        setResult(RESULT_OK, data);
                        ModifyTelActivity.this.finish();
                    } else {
                        ToastUtils.show("登录失败,验证码错误或过期");
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Both the title-bar back button and the system back key come here, so from the check
        // panel they return to the first panel instead of closing.
        if (mLlCheck.getVisibility() == View.VISIBLE) {
            getTvTopLeft().setBackgroundResource(R.drawable.dl_fanhui);
            mLlTel.setVisibility(View.VISIBLE);
            mLlCheck.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
