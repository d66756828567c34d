package com.pellelin.user.BaseClazz;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;

/**
 * Base of the fragments: keeps the host activity, loads lazily once the view is prepared and the
 * fragment is shown to the user, and asks for runtime permissions.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    /**
     * Set by subclasses once their view is inflated and bound.
     */
    protected boolean isPrepared;
    protected boolean buttonCanclick = true;

    private final PermissionRequests permissionRequests = new PermissionRequests();

    protected abstract void lazyLoad();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isPrepared) {
            lazyLoad();
        }
    }

    /**
     * Returns true when the fragment consumed the back press.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void requestPermission(int requestCode, String[] permissions, Runnable onGranted, Runnable onDenied) {
        if (Build.VERSION.SDK_INT < 23 || PermissionRequests.allGranted(mActivity, permissions)) {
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
