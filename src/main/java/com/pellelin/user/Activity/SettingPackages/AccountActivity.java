/*
 * Account settings screen. It gives its layout and title to the base activity, and routes clicks
 * on its menu rows and back arrow through one ButterKnife handler. The password row opens the SMS
 * verification screen with a stored preference value, and the back arrow closes the screen.
 */
package com.pellelin.user.Activity.SettingPackages;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellelin.user.Activity.LoginPackage.VertifyCodeActivity;
import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;
import com.pellelin.user.Widget.RightEditView;

import muan.com.utils.Tools.PreferenceUtils;

public class AccountActivity extends BaseActivity {
    /**
     * ButterKnife fills these non-private fields from the layout's view ids, so they are usable
     * only after binding.
     */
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
        // The title comes from a string resource, so it follows the device language.
        titleMiddle.setText(getString(R.string.setting_account));
    }

    @Override
    public int getContentLayout() {
        // This layout must hold every id bound above, or ButterKnife binding fails.
        return R.layout.activity_account;
    }


    /**
     * A new row needs its id both in this annotation and as a switch case.
     */
    @OnClick({R.id.retv_changephone, R.id.retv_truename, R.id.retv_setpswd, R.id.retv_registout,R.id.title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.retv_changephone:
                break;
            case R.id.retv_truename:
                break;
            case R.id.retv_setpswd:
                // The logged-in phone's SMS code, then its password reset (false in
                // COMMON_INTENT_STR2); back returns to the account menu.
                startActivity(new Intent(AccountActivity.this,VertifyCodeActivity.class)
                        .putExtra(FinalTools.COMMON_INTENT_STR,PreferenceUtils.getInstance().getString(FinalTools.CURRENT_USERNICKNAME,""))
                        .putExtra(FinalTools.COMMON_INTENT_STR2,false));
                break;
            case R.id.retv_registout:
                break;
            case R.id.title_left:
                // Finishing pops this screen and returns to the previous one.
                finish();
                break;
        }
    }
}
