package com.pellelin.user.BaseClazz;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.pellelin.user.Utils.AppManager;

/**
 * Base of the plain screens: sets the layout from getContentLayout(), binds the annotated views,
 * then runs initView() and initData(). It keeps the screen in AppManager while it lives and asks
 * for runtime permissions on behalf of its subclasses.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    /**
     * Cleared by subclasses while a request is in flight so that repeated taps are ignored.
     */
    protected boolean buttonCanclick = true;

    private final PermissionRequests permissionRequests = new PermissionRequests();

    public abstract int getContentLayout();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(getContentLayout());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Runs onGranted at once when every permission is already held (or below Android 6);
     * otherwise asks for them and runs onGranted or onDenied when the answer comes.
     */
    public void requestPermission(int requestCode, String[] permissions, Runnable onGranted, Runnable onDenied) {
        if (Build.VERSION.SDK_INT < 23 || PermissionRequests.allGranted(this, permissions)) {
            onGranted.run();
            return;
        }
        permissionRequests.put(requestCode, onGranted, onDenied);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionRequests.answer(requestCode, grantResults);
    }
}
