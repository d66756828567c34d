/*
 * Edits the user's nickname. The field is prefilled from the nick extra, and the top-right button
 * posts the new name with a token, a timestamp and a signature to the edit-user-info endpoint. On
 * reply the activity shows a success toast and returns RESULT_OK with the name under KEY_NICKNAME.
 */
package tk.dalrivan.activity.person;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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

public class NickNameActivity extends BaseActivity {
    public static final String KEY_NICKNAME = "key_nickname";
    private EditText mEtName;
    private String nick;

    @Override
    protected void initTitle() {
        getTvTopMid().setText("昵称");
        getTvTopRight().setText("完成");
        getTvTopRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mEtName.getText().toString();
                // Rejects input that is empty or only whitespace; accepted input is sent
                // untrimmed.
                if (!TextUtils.isEmpty(name)&&!"".equals(name.trim())) {
                    requestServer(name);
                } else {
                    ToastUtils.show("请输入昵称");
                }
            }
        });
    }

    private void requestServer(final String name) {
        PopUtils.showWaitingDialog(this);
        Map<String, String> params = new HashMap<>();
        // Falls back to an empty token when none is stored.
        params.put("token",SpUtils.getString("key_token",""));
        params.put("nickname", name);
        // Whole seconds since the epoch, as a decimal string.
        params.put("time", System.currentTimeMillis()/ 1000+"");
        params.put("test", "1");
        // The digest is built from the map as it stands at this point, so it covers every
        // parameter put above; any parameter added after this line would not be covered.
        params.put("sign", Md5Util.md5(ComparatorUtil.sortKey(ComparatorUtil.HashMap2TreeMap(params))));
        HttpManager.doObjPost4(GrobalParams.editUserInfo, params, new BaseGsonCallBack<SuccessBean>(SuccessBean.class) {
            @Override
            public void onResult(SuccessBean loginBean) {
                PopUtils.hideWaitingDialog();
                ToastUtils.show("修改成功");
                Intent intent = new Intent();
                // Returns the name that was typed rather than anything read from the reply.
                intent.putExtra(KEY_NICKNAME, name);
                NickNameActivity.this.setResult(RESULT_OK, intent);
                finish();

            }

        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_nick_name;
    }

    @Override
    protected void initView() {
        mEtName = (EditText) findViewById(R.id.et_name);
    }

    @Override
    protected void initData() {
        // The caller passes the current name under the plain nick key, not KEY_NICKNAME, which is
        // used only for the result.
        nick = getIntent().getStringExtra("nick");
        mEtName.setText(nick);
    }
}
