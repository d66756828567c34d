/*
 * Builds a picker dialog of half the usable screen height with the labels 1人 through 5人, and
 * passes the chosen label to the PickerCallback when OK is tapped. The constructor shows the
 * dialog at once, sizes its window, sets the layout, then binds the views and fills the picker.
 * showDialog and hideDialog only show or dismiss the same AlertDialog, so the instance can be
 * reopened after cancel or OK.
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
public class PeopleDialog implements View.OnClickListener {
    private AlertDialog mPopDialog;
    private PickerView numberPicker;
    private PickerCallback mPickerCallback;

    public PeopleDialog(Activity context, PickerCallback pickerCallback) {
        mPickerCallback = pickerCallback;
        mPopDialog = new AlertDialog.Builder(context).create();
        // Shown before sizing and setting the content, so these apply to the created window
        // instead of being replaced by the AlertDialog's own layout.
        mPopDialog.show();
        mPopDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = mPopDialog.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth();
        // Integer division of the usable height, for example (1920 − 72) / 2 = 924 px.
        params.height = (ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight())/2;
        mPopDialog.getWindow().setAttributes(params);
        // Shares its layout with ClientPickerDialog, which is why the picker is found under
        // time_picker2.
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
        // The bound is inclusive, so there are five entries, from "1人" to "5人".
        for (int i = 1; i <=5; i++) {
            numberData.add(i + "人");
        }
        numberPicker.setData(numberData);
        // Index 1 preselects "2人".
        numberPicker.setSelected(numberData.get(1));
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
            // Hides first, then hands over the current label, such as "2人".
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
