/*
 * Detail page opened from the about screen. Its title and the visibility of its cooperation panel
 * both come from the single string extra stored under FinalTools.COMMON_INTENT_STR.
 */
package com.pellelin.user.Activity.SettingPackages;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;

public class IntroduceActivity extends BaseActivity {


    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.rl_cooperate)
    RelativeLayout rlCooperate;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        titleMiddle.setText(getIntent().getStringExtra(FinalTools.COMMON_INTENT_STR));
        // The extra must be present, because getStringExtra returns null when it is missing and
        // contains would then throw. Text containing the literal marker hides rlCooperate with
        // GONE, which also frees its layout space; any other text shows the panel.
        rlCooperate.setVisibility(getIntent().getStringExtra(FinalTools.COMMON_INTENT_STR).contains("版本") ? View.GONE : View.VISIBLE);
    }


    @Override
    public int getContentLayout() {
        return R.layout.activity_introduce;
    }


    /**
     * Only one view is bound to this handler, so it takes no View parameter.
     */
    @OnClick(R.id.title_left)
    public void onViewClicked() {
        finish();
    }
}
