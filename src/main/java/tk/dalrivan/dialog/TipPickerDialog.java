/*
 * Builds a picker dialog of half the usable screen height with the tip amounts 5元 through 30元, and
 * passes the chosen label to the PickerCallback when OK is tapped. The constructor shows the
 * dialog at once, sizes its window, sets the shared picker layout, then binds the views and fills
 * the data. showDialog and hideDialog only show or dismiss the same AlertDialog.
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
 * 选择小费金额
 */
public class TipPickerDialog implements View.OnClickListener {
    private AlertDialog mPopDialog;
    private PickerView numberPicker;
    private PickerCallback mPickerCallback;

    public TipPickerDialog(Activity context, PickerCallback pickerCallback) {
        mPickerCallback = pickerCallback;
        mPopDialog = new AlertDialog.Builder(context).create();
        // Shown before sizing and setting the content, so these apply to the created window
        // instead of being replaced by the AlertDialog's own layout.
        mPopDialog.show();
        mPopDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = mPopDialog.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth();
        // Half the usable height with integer division, for example (1920 − 72) / 2 = 924 px.
        params.height = (ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight())/2;
        mPopDialog.getWindow().setAttributes(params);
        // Reuses the passenger-count layout, so the picker id is time_picker2.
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
        for (int i = 1; i <=6; i++) {
            // Steps of five from i = 1 to 6 give 5, 10, 15, 20, 25 and 30元.
            numberData.add(i*5 + "元");
        }
        numberPicker.setData(numberData);
        // Index 1 preselects "10元".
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
            // Hides first, then passes the label with its unit, for example "10元".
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
