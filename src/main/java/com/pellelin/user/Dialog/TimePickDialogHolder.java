/*
 * Bottom dialog that holds a date-time picker and cancel and confirm buttons. The superclass
 * inflates the layout, creates the dialog and binds the three public fields. This class sets no
 * listeners on them. The one-argument constructor uses dialog_timepick at Gravity.BOTTOM with 1.0f
 * as the last argument, and the other constructors take a layout from the caller.
 */
package com.pellelin.user.Dialog;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;

import com.pellelin.user.R;
import com.pellelin.user.Widget.wheelView.DateTimePicker;

/**
 *  ***********************************************
 *  Describe: 时间选择Dialog
 *  ***********************************************
 */

public class TimePickDialogHolder extends DialogHolder{

    @BindView(R.id.tv_dialog_cancel)
    public TextView tvDialogCancel;
    @BindView(R.id.tv_dialog_sure)
    public TextView tvDialogSure;
    @BindView(R.id.tp_dialog_content)
    public DateTimePicker tpDialogContent;

    public TimePickDialogHolder(Activity mActivity, @LayoutRes int layoutTeam) {
        super(mActivity, layoutTeam);
    }

    public TimePickDialogHolder(Activity mActivity, @LayoutRes int layoutTeam, int Style) {
        super(mActivity, layoutTeam, Style);
    }

    public TimePickDialogHolder(Activity mActivity) {
        super(mActivity, R.layout.dialog_timepick, Gravity.BOTTOM,1.0f);

    }
}
