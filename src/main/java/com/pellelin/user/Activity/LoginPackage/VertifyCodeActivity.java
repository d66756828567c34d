/*
 * Sends a verification code by SMS request to the mobile number passed in the intent, runs a
 * 60-second resend countdown, and forwards the code the user types to SetPSWDActivity. initView
 * fires the first request and countdown at once. Finishing the code input starts the next screen
 * with the number, the register/change flag and the code, then closes this one. The inherited
 * buttonCanclick flag blocks clicks while a request is pending. The result and time fields are
 * shared between the countdown thread and the UI runnables it posts.
 */
package com.pellelin.user.Activity.LoginPackage;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.Http.BaseModels;
import com.pellelin.user.Http.CreatMap;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;

import muan.com.utils.Tools.MessageUtils;
import muan.com.utils.Widget.VerificationCodeInput;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VertifyCodeActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.again_paypswd_pet)
    VerificationCodeInput againPaypswdPet;
    @BindView(R.id.rl_input_vercode)
    RelativeLayout rlInputVercode;
    @BindView(R.id.tv_sendagain)
    TextView tvSendagain;

    /**
     * Keeps the countdown loop running; it is set false once time reaches 1 and set back to true
     * after the loop exits, so the next showTime starts a fresh run.
     */
    private boolean result = true;
    /**
     * Seconds left in the countdown. It is decremented before each one-second sleep, so the first
     * label shows 59, and it is reset to 60 when the loop ends.
     */
    private int time = 60;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        againPaypswdPet.requestFocus();
        // The code is requested and the countdown started as soon as the screen opens, without
        // waiting for a tap.
        testGetCode();
        showTime();

        againPaypswdPet.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                startActivity(new Intent(VertifyCodeActivity.this, SetPSWDActivity.class)
                        .putExtra(FinalTools.COMMON_INTENT_STR, getIntent().getStringExtra(FinalTools.COMMON_INTENT_STR))
                        .putExtra(FinalTools.COMMON_INTENT_STR2, getIntent().getBooleanExtra(FinalTools.COMMON_INTENT_STR2, true))
                        .putExtra("code", content));
                finish();
            }
        });
        tvNumber.setText(getString(R.string.pswd_vertify_tip)+"    "+getIntent().getStringExtra(FinalTools.COMMON_INTENT_STR));
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_vertifycode;
    }


    @OnClick({R.id.iv_back, R.id.tv_sendagain})
    public void onViewClicked(View view) {
        // While a request is pending, both back and resend taps are ignored.
        if (buttonCanclick) {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_sendagain:
                    //发送验证码
                    testGetCode();
                    showTime();
                    break;
            }
        }
    }

    private void testGetCode() {
        // Cleared before the request; onCompleted or onError sets it again.
        buttonCanclick = false;

        HttpHelper.getInstance().getRetrofitService(this)
                .getVertifyCode(new CreatMap.Builder(false)
                        .addParams("mobile", getIntent().getStringExtra(FinalTools.COMMON_INTENT_STR))
                        .addParams("flag", getIntent().getBooleanExtra(FinalTools.COMMON_INTENT_STR2, true) ? "register" : "change")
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
                        MessageUtils.alertLongMessageCENTER("验证码发送失败");
                        buttonCanclick = true;
                    }

                    @Override
                    public void onNext(BaseModels response) {
                        // A non-zero code is shown as the server's message; code 0 shows nothing
                        // and leaves the countdown running.
                        if (response.getCode() != 0) {
                            MessageUtils.alertMessageCENTER(response.getMsg());
                        }
                    }

                });
    }

    public void showTime() {
        // The countdown runs on its own thread; every view change is posted to tvSendagain so it
        // runs on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //判断是否倒计时结束
                while (result) {
                    // Trace: time goes 60 to 59, sleeps, then posts "59" plus the wait text. On
                    // the pass where time becomes 1, it posts "1" and then the send text. Posts
                    // run in order, so the send text is what remains.
                    time--;
                    try {
                        Thread.sleep(1000);
                        tvSendagain.post(new Runnable() {
                            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void run() {
                                tvSendagain.setText(time + getString(R.string.pswd_vertify_later));
                                // The resend text stays unclickable for the whole countdown and
                                // becomes clickable again only in the final post.
                                tvSendagain.setClickable(false);
                            }
                        });
                        //判断时间
                        if (time <= 1) {
                            result = false;
                            tvSendagain.post(new Runnable() {
                                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                                @Override
                                public void run() {
                                    tvSendagain.setText(getString(R.string.pswd_vertify_send));
                                    tvSendagain.setClickable(true);
                                }
                            });
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                //重置标识符
                result = true;
                //重置时间
                time = 60;
            }
        }).start();
    }
}
