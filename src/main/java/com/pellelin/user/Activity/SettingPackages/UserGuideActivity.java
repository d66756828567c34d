/*
 * Guide screen built on the law screen's layout activity_law and its title R.string.setting_law.
 * initView replaces the three rows' left labels with literal text, so the shared layout shows
 * different labels here. The back icon finishes this screen.
 */
package com.pellelin.user.Activity.SettingPackages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.R;
import com.pellelin.user.Widget.RightEditView;

public class UserGuideActivity extends BaseActivity {
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.retv_user)
    RightEditView retvUser;
    @BindView(R.id.retv_person)
    RightEditView retvPerson;
    @BindView(R.id.retv_protcol)
    RightEditView retvProtcol;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        titleMiddle.setText(getString(R.string.setting_law));
        // The labels are hard-coded literals rather than string resources, so they do not change
        // with the device locale. The field names follow the shared layout ids, not these labels.
        retvProtcol.setLeftText("快车");
        retvPerson.setLeftText("拼车");
        retvUser.setLeftText("带货");
    }

    @Override
    public int getContentLayout() {
        // Sharing activity_law is what lets this class bind the same row ids as
        // LawAndPoliceActivity.
        return R.layout.activity_law;
    }


    /**
     * Same ids as LawAndPoliceActivity's handler, because both screens inflate the same layout.
     */
    @OnClick({R.id.title_left, R.id.retv_user, R.id.retv_person, R.id.retv_protcol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.retv_user:
                break;
            case R.id.retv_person:
                break;
            case R.id.retv_protcol:
                break;
        }
    }
}
