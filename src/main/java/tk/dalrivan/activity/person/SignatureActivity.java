/*
 * Edits the user's signature text. The field is prefilled from the sign extra, a counter shows the
 * text's length as it changes, and the top-right button posts the text to the edit-user-info
 * endpoint. The request is built and signed the same way as the nickname edit, and on reply the
 * activity returns RESULT_OK with the text under KEY_SIGNATURE.
 */
package tk.dalrivan.activity.person;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import tk.dalrivan.GrobalParams;
import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;
import tk.dalrivan.bean.SuccessBean;
import tk.dalrivan.callback.BaseGsonCallBack;
import tk.dalrivan.http.HttpManager;
import com.pellelin.user.Http.ComparatorUtil;
import muan.com.utils.Tools.Md5Util;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.SpUtils;
import tk.dalrivan.utils.ToastUtils;

public class SignatureActivity extends BaseActivity {
    public static final String KEY_SIGNATURE = "key_signature";
    private EditText mEtContent;
    private TextView mTvCount;
    private String sign;

    @Override
    protected void initTitle() {
        getTvTopMid().setText("签名");
        getTvTopRight().setText("完成");
        getTvTopRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mEtContent.getText().toString();
                // Whitespace-only text is rejected, but accepted text is sent untrimmed.
                if (!TextUtils.isEmpty(name)&&!"".equals(name.trim())) {
                    requestServer(name);
                } else {
                    ToastUtils.show("请输入您的签名");
                }
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_signature;
    }

    @Override
    protected void initView() {
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvCount = (TextView) findViewById(R.id.tv_count);
    }

    @Override
    protected void initData() {//签名
        sign=getIntent().getStringExtra("sign");
        mEtContent.setText(sign);
        // The watcher is added after setText, so the prefilled text does not update the counter;
        // it first changes on the user's first edit.
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole current text, so the counter shows its total length, not the size
                // of the change; for example, deleting one character from 12 shows 11.
                mTvCount.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Sends the token, the signature text and the time in seconds, then the sign digest. sign must
     * stay the last parameter put, so that the digest covers all the others.
     */
    private void requestServer(final String content) {
        PopUtils.showWaitingDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("token", SpUtils.getString("key_token",""));
        params.put("signature", content);
        params.put("time", System.currentTimeMillis()/ 1000+"");
        params.put("test", "1");
        params.put("sign", Md5Util.md5(ComparatorUtil.sortKey(ComparatorUtil.HashMap2TreeMap(params))));
        HttpManager.doObjPost4(GrobalParams.editUserInfo, params, new BaseGsonCallBack<SuccessBean>(SuccessBean.class) {
            @Override
            public void onResult(SuccessBean loginBean) {
                PopUtils.hideWaitingDialog();
                ToastUtils.show("修改成功");
                Intent intent = new Intent();
                // Returns the text that was sent rather than anything read from the reply.
                intent.putExtra(KEY_SIGNATURE, content);
                setResult(RESULT_OK, intent);
                finish();

            }
        });

    }
}
