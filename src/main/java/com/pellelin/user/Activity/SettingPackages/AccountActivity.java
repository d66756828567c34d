/*
 * Account settings screen that sets its title from a string resource and routes clicks on its
 * bound rows through one handler. The password row starts SetPSWDActivity with a plain intent that
 * carries no extras. The back icon finishes this activity, which returns to whichever screen
 * opened it.
 */
package com.pellelin.user.Activity.SettingPackages;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellelin.user.Activity.LoginPackage.SetPSWDActivity;
import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.R;
import com.pellelin.user.Widget.RightEditView;

public class AccountActivity extends BaseActivity {
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.retv_changephone)
    RightEditView retvChangephone;
    @BindView(R.id.retv_truename)
    RightEditView retvTruename;
    @BindView(R.id.retv_setpswd)
    RightEditView retvSetpswd;
    @BindView(R.id.retv_registout)
    RightEditView retvRegistout;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Title comes from a resource rather than an intent extra, so it is the same every time
        // this screen opens.
        titleMiddle.setText(getString(R.string.setting_account));
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_account;
    }


    /**
     * Adding a row means listing its id here and giving it a case in the switch. An id that is
     * listed but has no case is silently ignored.
     */
    @OnClick({R.id.retv_changephone, R.id.retv_truename, R.id.retv_setpswd, R.id.retv_registout,R.id.title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.retv_changephone:
                break;
            case R.id.retv_truename:
                break;
            case R.id.retv_setpswd:
                // The intent has no flags, so this screen stays on the back stack beneath the
                // password screen.
                startActivity(new Intent(AccountActivity.this,SetPSWDActivity.class));
                break;
            case R.id.retv_registout:
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }
}
