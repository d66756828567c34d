/*
 * First login step: the user types a phone number, and the Next button is enabled only while
 * StringUtil.phoneEnable accepts the text. A click asks the server whether that number is
 * registered. A registered number opens LoginActivity2; any other answer opens VertifyCodeActivity
 * with the number and a true flag under COMMON_INTENT_STR2. BaseActivity's buttonCanclick flag is
 * cleared while the request runs, so repeat taps are dropped, and pressing back here also calls
 * AppManager's appExit.
 */
package com.pellelin.user.Activity.LoginPackage;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.Http.CreatMap;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.Http.ResponseFunc;
import com.pellelin.user.Model.IsRegistBean;
import com.pellelin.user.R;
import com.pellelin.user.Utils.AppManager;
import com.pellelin.user.Utils.FinalTools;

import muan.com.utils.Tools.MessageUtils;
import muan.com.utils.Tools.StringUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_inputphone)
    EditText etInputPhone;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.rl_input_phone)
    RelativeLayout rlInputPhone;


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        etInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the button state always matches the whole current text
                // rather than just the changed part.
                btNext.setEnabled(StringUtil.phoneEnable(s.toString()));
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_login;
    }

    @OnClick(R.id.bt_next)
    public void onViewClicked(View view) {
        // Taps while a check is in flight are ignored, because vertifyIsRegist clears this flag
        // until the request ends.
        if (buttonCanclick) {
            switch (view.getId()) {
                case R.id.bt_next:
                    vertifyIsRegist();
                    break;
            }
        }
    }

    private void vertifyIsRegist() {
        // Reset in onCompleted, and in onError after telling the user.
        buttonCanclick = false;
        // observeOn comes before map, so ResponseFunc and all callbacks run on the main thread,
        // while subscribeOn moves the request itself to the io scheduler. The CreatMap builder
        // gets false here, whereas TraceHistoryActivity and WalletActivity pass the activity.
        HttpHelper.getInstance()
                .getRetrofitService(this)
                .getIsRegist(new CreatMap.Builder(false)
                        .addParams("mobile",etInputPhone.getText().toString())
                        .build().getParam())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new ResponseFunc<IsRegistBean>())
                .subscribe(new Subscriber<IsRegistBean>() {
                    @Override
                    public void onCompleted() {
                        buttonCanclick = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.alertLongMessageCENTER(getString(R.string.login_fail));
                        buttonCanclick = true;
                    }

                    @Override
                    public void onNext(IsRegistBean o) {
                        // Only the exact string "1" counts as registered; any other value takes
                        // the verify-code path. The number passed on is read from the field again
                        // when the answer arrives.
                        if (o.getIs_reg().equals("1")){
                            startActivity(new Intent(LoginActivity.this, LoginActivity2.class)
                                    .putExtra(FinalTools.COMMON_INTENT_STR,etInputPhone.getText().toString()));
                        }else {

                            // COMMON_INTENT_STR2 is the key SetPSWDActivity reads as its
                            // register-or-reset flag, where true means register.
                            startActivity(new Intent(LoginActivity.this, VertifyCodeActivity.class)
                                    .putExtra(FinalTools.COMMON_INTENT_STR,etInputPhone.getText().toString())
                                    .putExtra(FinalTools.COMMON_INTENT_STR2,true));
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back on this screen does more than finish it: after the normal handling, AppManager's
        // appExit is called as well.
        super.onBackPressed();
        AppManager.getInstance().appExit();
    }
}
