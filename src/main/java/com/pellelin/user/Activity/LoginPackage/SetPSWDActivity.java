/*
 * Password screen that completes either a registration or a password reset. Next is enabled only
 * while the typed password is 6 to 16 characters long, and a click posts it together with the
 * mobile and code taken from the launching intent. The boolean extra COMMON_INTENT_STR2 picks the
 * request: true or absent means register, and false means reset. Both requests follow one pattern:
 * clear buttonCanclick, send, close the screen on a server code of 0 or show the server's message
 * otherwise, and set the flag back when the stream ends.
 */
package com.pellelin.user.Activity.LoginPackage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.Http.BaseModels;
import com.pellelin.user.Http.CreatMap;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;

import muan.com.utils.Tools.MessageUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetPSWDActivity extends BaseActivity {

    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.et_inputphone)
    EditText etInputphone;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.rl_input_phone)
    RelativeLayout rlInputPhone;


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        etInputphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is counted in characters with both ends included, so 6 and 16 enable the
                // button while 5 or 17 disable it. No other rule is applied to the content.
                btNext.setEnabled(s.length() >= 6 && s.length() <= 16);
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_setpswd_regist;
    }


    @OnClick({R.id.bt_next})
    public void onViewClicked(View view) {
        if (buttonCanclick) {
            switch (view.getId()) {
                case R.id.bt_next:
                    // The default is true, so an intent without this extra registers a new
                    // account.
                    if (getIntent().getBooleanExtra(FinalTools.COMMON_INTENT_STR2,true)){
                        postRegist();
                    }else {
                        postForget();
                    }
                    break;
            }
        }
    }

    public void postRegist(){
        buttonCanclick = false;
        // The password field's text goes out as "password", but the mobile and "code" come only
        // from intent extras, so a caller must supply both or getStringExtra yields null for them.
        // registration_id carries this device's JPush registration id, and only the register call
        // sends it.
        HttpHelper.getInstance()
                .getRetrofitService(this)
                .postRegist(new CreatMap.Builder(false)
                        .addParams("mobile",getIntent().getStringExtra(FinalTools.COMMON_INTENT_STR))
                        .addParams("password",etInputphone.getText().toString())
                        .addParams("code",getIntent().getStringExtra("code"))
                        .addParams("registration_id", JPushInterface.getRegistrationID(this))
                        .build().getParam())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseModels>() {
                    @Override
                    public void onCompleted() {
                        buttonCanclick = true;
                    }

                    // On an error the user is told and the button works again.
                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.alertLongMessageCENTER("注册失败");
                        buttonCanclick = true;
                    }

                    @Override
                    public void onNext(BaseModels o) {
                        // No ResponseFunc map is used here, so a non-zero code arrives as a normal
                        // item. The message is shown, the screen stays open, and onCompleted still
                        // re-enables the button for another try.
                        if (o.getCode() != 0) {
                            MessageUtils.alertMessageCENTER(o.getMsg());
                        } else {
                            finish();
                        }
                    }
                });
    }

    public void postForget(){
        buttonCanclick = false;
        // Same request shape as postRegist without registration_id, sent through postForgetPswd
        // instead.
        HttpHelper.getInstance()
                .getRetrofitService(this)
                .postForgetPswd(new CreatMap.Builder(false)
                        .addParams("mobile",getIntent().getStringExtra(FinalTools.COMMON_INTENT_STR))
                        .addParams("password",etInputphone.getText().toString())
                        .addParams("code",getIntent().getStringExtra("code"))
                        .build().getParam())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseModels>() {
                    @Override
                    public void onCompleted() {
                        buttonCanclick = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.alertLongMessageCENTER("密码重置失败");
                        buttonCanclick = true;
                    }

                    @Override
                    public void onNext(BaseModels o) {
                        // Code 0 means the reset went through and the screen closes; any other
                        // code keeps the user here and shows the server's text.
                        if (o.getCode() != 0) {
                            MessageUtils.alertMessageCENTER(o.getMsg());
                        } else {
                            finish();
                        }
                    }
                });
    }

}
