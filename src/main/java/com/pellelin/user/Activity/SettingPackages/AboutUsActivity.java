/*
 * Settings "about" screen. Its two rows both open IntroduceActivity and differ only in the string
 * passed under FinalTools.COMMON_INTENT_STR. IntroduceActivity shows that string as its title and
 * checks it to decide whether its cooperation panel appears. The back icon closes this screen.
 */
package com.pellelin.user.Activity.SettingPackages;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;
import com.pellelin.user.Widget.RightEditView;

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.retv_version)
    RightEditView retvVersion;
    @BindView(R.id.retv_contact)
    RightEditView retvContact;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // titleMiddle is a bound field, so this must run only after view binding has filled it.
        titleMiddle.setText(getString(R.string.setting_about));
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_about;
    }

    /**
     * One handler serves all three bound ids, and the switch on view.getId() picks the action.
     */
    @OnClick({R.id.retv_version, R.id.retv_contact,R.id.title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.retv_version:
                // The version row and the contact row use the same extra key. IntroduceActivity
                // hides its cooperation panel only when this text contains its version marker.
                startActivity(new Intent(AboutUsActivity.this, IntroduceActivity.class).putExtra(FinalTools.COMMON_INTENT_STR, getString(R.string.setting_about_version)));
                break;
            case R.id.retv_contact:
                startActivity(new Intent(AboutUsActivity.this, IntroduceActivity.class).putExtra(FinalTools.COMMON_INTENT_STR, getString(R.string.setting_about_contact)));
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }
}
