/*
 * Builds a full-width picker dialog with the labels 1人 through 99人 and passes the chosen label to
 * the PickerCallback when OK is tapped. The constructor shows the dialog at once, sizes its
 * window, sets the layout, then binds the views and fills the picker, in that order. showDialog
 * and hideDialog only show or dismiss the same AlertDialog, so one instance can be opened again
 * after cancel or OK.
 */
package tk.dalrivan.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import tk.dalrivan.R;
import tk.dalrivan.callback.PickerCallback;
import tk.dalrivan.utils.ScreenUtils;
import tk.dalrivan.view.PickerView;

/**
 * 乘客界面选择乘客人数
 */
public class ClientPickerDialog implements View.OnClickListener {
    private AlertDialog mPopDialog;
    private PickerView numberPicker;
    private PickerCallback mPickerCallback;

    public ClientPickerDialog(Activity context, PickerCallback pickerCallback) {
        mPickerCallback = pickerCallback;
        mPopDialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window is sized and its content is set, so these changes
        // apply to the created window instead of being replaced when the AlertDialog first builds
        // its own layout.
        mPopDialog.show();
        mPopDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = mPopDialog.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth();
        // Full screen height minus the status bar, for example 1920 − 72 = 1848 px.
        params.height = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();
        mPopDialog.getWindow().setAttributes(params);
        mPopDialog.setContentView(R.layout.dialog_client_picker);
        mPopDialog.getWindow().setWindowAnimations(R.style.dialog_anim);
        intView();
        initData();
    }

    private void intView() {
        numberPicker = (PickerView) mPopDialog.findViewById(R.id.time_picker2);
        mPopDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mPopDialog.findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    private void initData() {
        List<String> numberData = new ArrayList<>();
        // The upper bound is exclusive, so this makes 99 entries, from "1人" to "99人".
        for (int i = 1; i < 100; i++) {
            numberData.add(i + "人");
        }
        numberPicker.setData(numberData);
        // The preselection is matched by label text, so this string must equal one of the entries
        // exactly.
        numberPicker.setSelected("3人");
    }

    public void showDialog() {
        if (mPopDialog != null && !mPopDialog.isShowing()) {
            mPopDialog.show();
        }
    }

    public void hideDialog() {
        if (mPopDialog != null && mPopDialog.isShowing()) {
            mPopDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                hideDialog();
                break;
            // The dialog is hidden before the callback runs, and the callback gets the label
            // string, such as "3人", not a number.
            case R.id.tv_ok:
                hideDialog();
                if (mPickerCallback != null) {
                    mPickerCallback.onPicker(numberPicker.getCurrentData());
                }
                break;
            default:
                break;
        }

    }

}
