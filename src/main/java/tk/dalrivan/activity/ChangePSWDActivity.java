/*
 * Lets the user set a password for the phone number passed in the intent. The top-right "完成"
 * button validates both fields and sends them with the stored token to HttpRequest.bindPswd. A
 * successful bind, the cancel button and the back key all call starNext, which opens HomeActivity
 * and finishes this screen.
 */
package tk.dalrivan.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import com.pellelin.user.Activity.HomeActivity;
import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;
import tk.dalrivan.http.HttpRequest;
import tk.dalrivan.http.ServerCallback;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.SpUtils;
import tk.dalrivan.utils.ToastUtils;

/**
 * 设置密码页面
 */
public class ChangePSWDActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initTitle() {
        getTvTopLeft().setText("取消");//文字
        getTvTopLeft().setBackgroundResource(R.color.commen_back_color);//背景颜色
        getTvTopLeft().setTextColor(ContextCompat.getColor(this, R.color.white));
        getTvTopLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling skips password setup and goes straight to the home screen.
                starNext();
            }
        });
        getTvTopMid().setText("设置密码");//标题
        getTvTopRight().setText("完成");
        getTvTopRight().setTextColor(ContextCompat.getColor(this, R.color.white));
        getTvTopRight().setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sure();
            }
        }));
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_changpswd;
    }

    @Override
    protected void initView() {
        findView();
    }

    EditText etPswd1, etPswd2;
    TextView tvPhone;

    private void findView() {
        tvPhone = (TextView) findViewById(R.id.et_phone);
        // etPswd1 is bound to et_pswd2 and etPswd2 to et_pswd4, as the layout ids stand.
        etPswd1 = (EditText) findViewById(R.id.et_pswd2);
        etPswd2 = (EditText) findViewById(R.id.et_pswd4);

        tvPhone.setText(getIntent().getStringExtra("phone"));


    }


    @Override
    protected void initData() {


    }

    @Override
    public void onClick(View view) {


    }

    private void starNext() {
        startActivity(new Intent(ChangePSWDActivity.this, HomeActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this activity, then starNext starts HomeActivity, so back
        // leads home rather than to the previous screen.
        starNext();
    }

    public void sure() {
        // Checks run in order and stop at the first failure: first field not empty, first field at
        // least 8 characters ("abc12345" passes, "abc1234" fails), second field not empty, both
        // fields equal.
        if (TextUtils.isEmpty(etPswd1.getText().toString())) {
            ToastUtils.show("请输入密码");
            return;
        } else if (etPswd1.getText().toString().length() < 8) {
            ToastUtils.show("密码至少为8位");
            return;
        }

        if (TextUtils.isEmpty(etPswd2.getText().toString())) {
            ToastUtils.show("请输入密码");
            return;
        }
        if (!etPswd1.getText().toString().equals(etPswd2.getText().toString())) {
            ToastUtils.show("密码不一致请重新输入");
            return;
        }

        PopUtils.showWaitingDialog(this);
        HttpRequest.getInstence().bindPswd(ChangePSWDActivity.this,
                SpUtils.getString("key_token", ""), etPswd1.getText()
                        .toString().trim(), etPswd2.getText().toString().trim(), new ServerCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        PopUtils.hideWaitingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only code 0 counts as success; any other code shows the server's msg
                            // text and keeps the user on this screen.
                            if (jsonObject.getInt("code") == 0) {
                                ToastUtils.show("密码绑定成功");
                                starNext();
                            } else {
                                ToastUtils.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // Hides the dialog here too, so a failed request does not leave it
                        // showing.
                        PopUtils.hideWaitingDialog();
                        ToastUtils.show("连接异常，请稍后重试");
                    }
                });

    }
}
