/*
 * Identity verification form with a name field and an ID number field. Two mirrored watchers
 * enable the commit button only while both fields are non-empty. Pressing commit checks the ID
 * length and, if it passes, calls postVertify.
 */
package com.pellelin.user.Activity.PersonInfoPackage;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.R;

import muan.com.utils.Tools.MessageUtils;

public class VertifyActivity extends BaseActivity {

    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.et_input_name)
    EditText etInputName;
    @BindView(R.id.et_input_idcard)
    EditText etInputIdcard;
    @BindView(R.id.bt_commit)
    Button btCommit;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        titleMiddle.setText(getString(R.string.vertify));
        // The button starts disabled and is turned on only by the watchers below once both fields
        // hold text.
        btCommit.setEnabled(false);

        etInputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher checks its own new text together with the other field, so editing
                // either field re-evaluates the pair; clearing either field disables the button.
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(etInputIdcard.getText().toString())) {
                    btCommit.setEnabled(true);
                } else {
                    btCommit.setEnabled(false);
                }
            }
        });

        etInputIdcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This mirrors the name watcher, so the button state does not depend on which
                // field was edited last.
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(etInputName.getText().toString())) {
                    btCommit.setEnabled(true);
                } else {
                    btCommit.setEnabled(false);
                }
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_vertify;
    }


    @OnClick({R.id.title_left, R.id.bt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.bt_commit:
                // Only lengths are checked: 15 or 18 characters pass, anything else shows the ID
                // error; the content itself is not validated.
                if (etInputIdcard.getText().toString().length() != 15 && etInputIdcard.getText().toString().length() != 18) {
                    //提示错误
                    MessageUtils.alertLongMessageCENTER(getString(R.string.toast_vertify_idcard));
                } else {
                    // This is reached only when the ID length is 15 or 18.
                    postVertify();
                }
                break;
        }
    }

    private void postVertify() {
    }
}
