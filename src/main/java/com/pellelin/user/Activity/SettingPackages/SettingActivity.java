/*
 * Main settings hub. Four rows open sub-screens through explicit intents without extras, and the
 * back icon finishes this screen. Logout sends a request to the server and, on the main thread,
 * clears the stored token, key and nickname along with their static in-memory copies. It then
 * opens LoginActivity and finishes this screen. The same clearing runs when the request fails, so
 * the user is logged out locally whatever the server returns.
 */
package com.pellelin.user.Activity.SettingPackages;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellelin.user.Activity.LoginPackage.LoginActivity;
import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.Http.BaseModels;
import com.pellelin.user.Http.ComparatorUtil;
import com.pellelin.user.Http.CreatMap;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;
import com.pellelin.user.Widget.RightEditView;

import muan.com.utils.Tools.PreferenceUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.retv_account)
    RightEditView retvAccount;
    @BindView(R.id.retv_device)
    RightEditView retvDevice;
    @BindView(R.id.retv_userguide)
    RightEditView retvUserguide;
    @BindView(R.id.retv_law)
    RightEditView retvLaw;
    @BindView(R.id.retv_aboutus)
    RightEditView retvAboutus;
    @BindView(R.id.tv_logout)
    TextView tvLogout;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        titleMiddle.setText(getString(R.string.sliding_setting));

    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_setting;
    }


    /**
     * All seven clickable ids share this one handler, and each id maps to one case.
     */
    @OnClick({R.id.retv_account, R.id.retv_userguide, R.id.retv_law, R.id.retv_aboutus, R.id.tv_logout, R.id.title_left, R.id.retv_device})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.retv_device:
                break;
            case R.id.retv_account:
                startActivity(new Intent(SettingActivity.this, AccountActivity.class));
                break;
            case R.id.retv_userguide:
                // UserGuideActivity shows the same layout and title as LawAndPoliceActivity, with
                // its row labels rewritten in code.
                startActivity(new Intent(SettingActivity.this, UserGuideActivity.class));

                break;
            case R.id.retv_law:
                startActivity(new Intent(SettingActivity.this, LawAndPoliceActivity.class));
                break;
            case R.id.retv_aboutus:
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
                break;
            case R.id.tv_logout:
                logOut();
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }


    /**
     * Any BaseModels item that is emitted counts as success, because its content is never
     * inspected.
     */
    private void logOut() {
        // The parameter map comes from a CreatMap.Builder with no entries added here.
        // subscribeOn(io) keeps the network call off the UI thread. observeOn(mainThread) lets the
        // callbacks start activities and call finish.
        HttpHelper.getInstance().getRetrofitService(this).postLoginOut(new CreatMap.Builder().build().getParam())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseModels>() {
                    // No work happens here; logout finishes in onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing here too means a failed or unreachable server still logs the
                        // user out on this device. Both the saved preferences and the static
                        // copies are reset, because code that reads either one would otherwise
                        // still see the old session.
                        PreferenceUtils.getInstance().saveString(FinalTools.KEY_TOKEN, "");
                        PreferenceUtils.getInstance().saveString(FinalTools.KEY_KEY, "");
                        FinalTools.TOKEN = "";
                        ComparatorUtil.KEY = "";
                        PreferenceUtils.getInstance().saveString(FinalTools.CURRENT_USERNICKNAME, "");
                        // The intent carries no flags, so this finishes only this activity.
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onNext(BaseModels o) {
                        // These steps match onError line for line and must be changed together.
                        PreferenceUtils.getInstance().saveString(FinalTools.KEY_TOKEN, "");
                        PreferenceUtils.getInstance().saveString(FinalTools.KEY_KEY, "");
                        FinalTools.TOKEN = "";
                        ComparatorUtil.KEY = "";
                        PreferenceUtils.getInstance().saveString(FinalTools.CURRENT_USERNICKNAME, "");
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        finish();
                    }
                });
    }
}
