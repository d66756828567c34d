package com.pellelin.user.BaseClazz;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.pellelin.user.Utils.AppManager;

/**
 * Base of the screens that host fragments. Subclasses set their layout and bind their views
 * themselves; this class tracks the screen in AppManager and asks for runtime permissions.
 */
public class BaseFragmentActivity extends FragmentActivity {

    private final PermissionRequests permissionRequests = new PermissionRequests();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
    }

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
