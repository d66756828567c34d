/*
 * Signs a user in with an account and password, or opens registration instead. The layout comes
 * from getContentLayout and the views from the BindView fields, after which initView fills the
 * title bar. A click on the submit button checks that both fields are non-empty, then commint
 * posts the credentials asynchronously. On a response it stores the session id and account name in
 * TempConfig, opens MainActivity and closes this screen.
 */
package com.pellelin.user.TempPackage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.R;

import java.util.HashMap;

import muan.com.utils.Tools.CommonUtils;
import muan.com.utils.Tools.MessageUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.title_righttext)
    TextView titleRighttext;
    @BindView(R.id.title_right)
    ImageView titleRight;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_pswd)
    EditText etPswd;
    @BindView(R.id.bt_commit)
    Button btCommit;

    @Override
    public void initData() {

    }


    @Override
    public void initView() {
        //设置标题颜色
        titleLeft.setVisibility(View.INVISIBLE);
        titleMiddle.setText(getString(R.string.login));
        titleRighttext.setText("注册");
        titleMiddle.setTextColor(CommonUtils.getColor(this, R.color.white));
        titleRighttext.setTextColor(CommonUtils.getColor(this, R.color.white));
    }

    @Override
    public int getContentLayout() {
        return R.layout.tmp_login;
    }

    @OnClick({R.id.title_righttext, R.id.bt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_commit:
                // Only empty text is rejected; input made only of spaces passes TextUtils.isEmpty
                // and is sent as typed.
                if (TextUtils.isEmpty(etAccount.getText().toString())) {
                    MessageUtils.alertLongMessageCENTER("请输入账号");
                } else if (TextUtils.isEmpty(etPswd.getText().toString())) {
                    MessageUtils.alertLongMessageCENTER("请输入密码");
                } else
                    commint();
                break;
            case R.id.title_righttext:
                startActivity(new Intent(LoginActivity.this, RegistActivity.class));
                break;
        }
    }

    private void commint() {
        // A fresh form map is built on each submit, so a second click sends an independent
        // request.
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceno", "123");
        map.put("userlogin", etAccount.getText().toString());
        map.put("passwd", etPswd.getText().toString());
        HttpHelper.getInstance().getRetrofitService(this, "https://203.0.113.10/ccms/").tmpLogin(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TmpLoginModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, whether from the network or from parsing, only shows a
                        // message, and the fields keep their text so the user can retry.
                        MessageUtils.alertLongMessageCENTER(getString(R.string.login_fail));
                    }

                    @Override
                    public void onNext(TmpLoginModel o) {
                        MessageUtils.alertLongMessageCENTER(getString(R.string.login_success));
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        TempConfig.jsessionid= o.getJsessionid();
                        // The account name is read again from the field when the response arrives,
                        // not taken from the map that was sent.
                        TempConfig.name=etAccount.getText().toString();
                        finish();
                    }
                });
    }
}
