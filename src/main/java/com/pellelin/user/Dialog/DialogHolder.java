/*
 * Base for dialog holders. Each constructor inflates the given layout without a parent, passes the
 * root view to DialogUtils.createDialog, and only then binds annotated fields with ButterKnife.
 * Because binding runs inside this constructor on the runtime object, the subclass's generated
 * binding fills its @BindView fields before the subclass constructor body runs. Those fields must
 * have no initializer, since Java runs subclass field initializers after this constructor returns
 * and would overwrite the bound views.
 */
package com.pellelin.user.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

/**
 *  ***********************************************
 *  Describe:对话框ViewHolder
 *  ***********************************************
 */

public class DialogHolder {

    /**dialog 的view*/
    public View mRootView;
    /**activity*/
    public Activity mActivity;
    /**dialog*/
    public Dialog mDialog;

    public DialogHolder(Activity mActivity, @LayoutRes int layoutTeam) {
        this.mActivity = mActivity;
        mRootView = View.inflate(mActivity, layoutTeam, null);
        mDialog = DialogUtils.createDialog(mActivity, mRootView);
        ButterKnife.bind(this, mRootView);
    }

    public DialogHolder(Activity mActivity, @LayoutRes int layoutTeam, int Gravity) {
        this.mActivity = mActivity;
        mRootView = View.inflate(mActivity, layoutTeam, null);
        mDialog = DialogUtils.createDialog(mActivity, mRootView, Gravity);
        ButterKnife.bind(this, mRootView);
    }

    public DialogHolder(Activity mActivity, @LayoutRes int layoutTeam, int Gravity,float with) {
        this.mActivity = mActivity;
        mRootView = View.inflate(mActivity, layoutTeam, null);
        mDialog = DialogUtils.createDialog(mActivity, mRootView, Gravity,with);
        ButterKnife.bind(this, mRootView);
    }

    public DialogHolder(Activity mActivity, @LayoutRes int layoutTeam, int Style, int Gravity) {
        this.mActivity = mActivity;
        mRootView = View.inflate(mActivity, layoutTeam, null);
        mDialog = DialogUtils.createDialog(mActivity, mRootView, Style, Gravity);
        // Only this four-argument constructor changes the window type, and it does so before the
        // views are bound.
        mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        ButterKnife.bind(this, mRootView);
    }

}
