/*
 * Shows a side menu over the current screen with the user's nickname or a not-logged-in label,
 * followed by links to profile, trip history, wallet, settings and a service page. After a short
 * delay the root layout is stretched to the full window and the right-hand pane fades in, and
 * tapping that pane closes the menu. Every close plays the sliding_in and sliding_out transition,
 * because finish is overridden.
 */
package com.pellelin.user.Activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellelin.user.Activity.PersonInfoPackage.PersonInfoActivity;
import com.pellelin.user.Activity.SettingPackages.SettingActivity;
import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;

import muan.com.utils.Tools.PreferenceUtils;
import muan.com.utils.Tools.WindowUtils;
import muan.com.utils.Widget.CircleImageView;

public class SlidingActivity extends BaseActivity {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_slid_right)
    LinearLayout llSlidRight;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.tv_trace)
    TextView tvTrace;
    @BindView(R.id.tv_wallet)
    TextView tvWallet;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_username)
    TextView tvUsername;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // An empty or missing KEY_TOKEN counts as logged out; otherwise the stored nickname is
        // shown, or "" if none was saved.
        if (TextUtils.isEmpty(PreferenceUtils.getInstance().getString(FinalTools.KEY_TOKEN, ""))) {
            tvUsername.setText(getString(R.string.sliding_unlogin));
        } else {
            tvUsername.setText(PreferenceUtils.getInstance().getString(FinalTools.CURRENT_USERNICKNAME, ""));
        }

        // Layout work waits 700 ms. Then the root is resized to the window's width and height, and
        // the right pane is shown with a 1000 ms fade from alpha 0 to 0.8, which leaves it partly
        // transparent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = llRoot.getLayoutParams();
                lp.width = WindowUtils.getWIndowWidth(SlidingActivity.this);
                lp.height = WindowUtils.getWindowHeigh(SlidingActivity.this);
                llRoot.setLayoutParams(lp);
                llSlidRight.setVisibility(View.VISIBLE);
                Animation alphaAnim = new AlphaAnimation(0, 0.8f);
                alphaAnim.setDuration(1000);
                llSlidRight.setAnimation(alphaAnim);
            }
        }, 700);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_slidingmenu;
    }

    @OnClick ({R.id.tv_service,R.id.civ_head,R.id.tv_trace,R.id.tv_setting,R.id.tv_member,R.id.tv_wallet,R.id.ll_slid_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_service:
                // Opens WebViewActivity with the value returned by HttpHelper.toServer passed in
                // the "url" extra.
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", HttpHelper.toServer("http://app.example/kcv1/Index/article/id/kfybz")));
                break;
            // The head image and the member entry both lead to the profile screen.
            case R.id.civ_head:
            case R.id.tv_member:
                startActivity(new Intent(this, PersonInfoActivity.class));
                break;
            case R.id.tv_trace:
                startActivity(new Intent(this, TraceHistoryActivity.class));
                break;
            case R.id.tv_wallet:
                startActivity(new Intent(this, WalletActivity.class));
                break;
            case R.id.tv_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            // Tapping the faded right pane closes the menu.
            case R.id.ll_slid_right:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the custom exit animation replaces the default one on every
        // close path, including the pane tap.
        overridePendingTransition(R.anim.sliding_in, R.anim.sliding_out);
    }
}
