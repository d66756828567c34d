/*
 * Legal-information screen that shows three rows under the title R.string.setting_law, laid out by
 * activity_law. Clicks on the back icon and on the three rows all reach onViewClicked, where the
 * back icon finishes the activity. UserGuideActivity reuses this same layout and these ids.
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

public class LawAndPoliceActivity extends BaseActivity {
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    /**
     * UserGuideActivity binds these same three ids from the shared layout, so renaming an id in
     * activity_law affects both screens.
     */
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
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_law;
    }


    /**
     * Dispatch is by id, so a row must be listed here and also given a case below to respond.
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
