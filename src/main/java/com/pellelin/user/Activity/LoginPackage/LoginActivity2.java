/*
 * Second sign-in step for a registered number: it shows the phone number passed in
 * COMMON_INTENT_STR, takes a password, and posts mobile, password and the JPush registration ID to
 * the login endpoint. A successful reply stores the token and key both in preferences and in the
 * static fields ComparatorUtil.KEY and FinalTools.TOKEN, then opens HomeActivity and closes this
 * screen. The forgot link opens VertifyCodeActivity with COMMON_INTENT_STR2 set to false, and the
 * close icon just finishes. All three clicks share the inherited buttonCanclick gate, which login
 * clears until the request ends.
 */
package com.pellelin.user.Activity.LoginPackage;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.pellelin.user.Activity.HomeActivity;
import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.Http.ComparatorUtil;
import com.pellelin.user.Http.CreatMap;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.Http.ResponseFunc;
import com.pellelin.user.Model.LoginBean;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;

import muan.com.utils.Tools.MessageUtils;
import muan.com.utils.Tools.PreferenceUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity2 extends BaseActivity {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.et_inputphone)
    EditText etInputphone;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.rl_input_phone)
    RelativeLayout rlInputPhone;


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The phone number comes only from the intent; tvPhone then supplies the mobile sent on
        // login and on the forgot-password path.
        tvPhone.setText(getIntent().getStringExtra(FinalTools.COMMON_INTENT_STR));
        etInputphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Password length must be 6 to 16 inclusive: 5 characters leaves the button
                // disabled, 6 or 16 enable it, and 17 disables it again.
                btNext.setEnabled(s.length() >= 6 && s.length() <= 16);
            }
        });
    }


    @Override
    public int getContentLayout() {
        return R.layout.activity_login2;
    }

    @OnClick({R.id.iv_close, R.id.bt_next,R.id.tv_forget})
    public void onViewClicked(View view) {
        // While a login request is pending, close and forgot taps are ignored as well, not just
        // the login button.
        if (buttonCanclick) {
            switch (view.getId()) {
                case R.id.iv_close:
                    finish();
                    break;
                case R.id.bt_next:
                    login();
                    break;
                case R.id.tv_forget:
                    startActivity(new Intent(this, VertifyCodeActivity.class)
                            .putExtra(FinalTools.COMMON_INTENT_STR,tvPhone.getText().toString())
                            .putExtra(FinalTools.COMMON_INTENT_STR2,false));
                    break;
            }
        }
    }

    private void login() {
        buttonCanclick = false;
        HttpHelper.getInstance()
                .getRetrofitService(this)
                .postLogin(new CreatMap.Builder(false)
                        .addParams("mobile", tvPhone.getText().toString())
                        .addParams("password", etInputphone.getText().toString())
                        .addParams("registration_id", JPushInterface.getRegistrationID(this))
                        .build().getParam())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new ResponseFunc<LoginBean>())
                .subscribe(new Subscriber<LoginBean>() {
                    @Override
                    public void onCompleted() {
                        buttonCanclick = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure RxJava calls onError instead of onCompleted, so the gate is
                        // reopened here as well as the failure message being shown.
                        MessageUtils.alertLongMessageCENTER(getString(R.string.login_fail));
                        buttonCanclick = true;
                    }

                    @Override
                    public void onNext(LoginBean o) {
                        // Token and key are saved to preferences, and the displayed phone number
                        // is stored as the current nickname.
                        PreferenceUtils.getInstance().saveString(FinalTools.KEY_TOKEN,o.getToken());
                        PreferenceUtils.getInstance().saveString(FinalTools.KEY_KEY,o.getKey());

                        PreferenceUtils.getInstance().saveString(FinalTools.CURRENT_USERNICKNAME,tvPhone.getText().toString());

                        // The same values are also written to static fields, so code reading
                        // ComparatorUtil.KEY or FinalTools.TOKEN in this process sees the new
                        // login.
                        ComparatorUtil.KEY = o.getKey();
                        FinalTools.TOKEN = o.getToken();
                        MessageUtils.alertLongMessageCENTER(getString(R.string.login_success));
                        startActivity(new Intent(LoginActivity2.this, HomeActivity.class));
                        // Finishing drops the password screen from the back stack once
                        // HomeActivity has been started.
                        finish();
                    }
                });
    }

}
