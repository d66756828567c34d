/*
 * Dialog holder for a phone-call prompt that exposes the number text and the cancel and confirm
 * buttons to callers. The superclass inflates the layout, builds the dialog and runs the generated
 * binding, so the three public fields are set once any constructor returns.
 */
package com.pellelin.user.Dialog;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.widget.TextView;

import butterknife.BindView;

import com.pellelin.user.R;

/**
 *  ***********************************************
 *  Describe: 拨打电话Dialog
 *  ***********************************************
 */

public class CallPhoneDialogHolder extends DialogHolder {

    @BindView(R.id.tv_phonenumber)
    public TextView dialogContent;
    @BindView(R.id.tv_dialog_cancel)
    public TextView cancleBtn;
    @BindView(R.id.tv_dialog_sure)
    public TextView commitBtn;

    public CallPhoneDialogHolder(Activity mActivity) {
        super(mActivity, R.layout.dialog_callphone);
    }

    public CallPhoneDialogHolder(Activity mActivity, @LayoutRes int layoutTeam) {
        super(mActivity, layoutTeam);
    }

    /**
     * The third argument is received by DialogHolder's Gravity parameter.
     */
    public CallPhoneDialogHolder(Activity mActivity, @LayoutRes int layoutTeam, int Style) {
        super(mActivity, layoutTeam, Style);
    }
}
