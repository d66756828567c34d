/*
 * Splash screen: shows the welcome layout, then after a two-second delay opens HomeActivity and
 * finishes itself, so back does not return to the splash.
 */
package com.pellelin.user.Activity.LoginPackage;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.pellelin.user.Activity.HomeActivity;
import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.R;

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.iv_temp)
    ImageView ivtemp;

    /**
     * Delay in milliseconds before leaving the splash screen.
     */
    private static int SPLASH_HOLDTIME = 2000;

    @Override
    public void initData() {
        // The Handler is created on the thread running initData, so the runnable runs on that
        // thread's looper once the delay passes.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                enterHomeActivity();
            }
        }, SPLASH_HOLDTIME);
    }

    @Override
    public void initView() {

    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    public void onClick(View v) {

    }

    private void enterHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }
}
