/*
 * Full-screen dialog that lets the user pick a weight band from a PickerView and hands the chosen
 * label back through a PickerCallback. The constructor inflates the layout, binds the cancel and
 * OK buttons, then fills the picker. showDialog swaps in a new callback before showing. OK
 * dismisses the dialog first and then reports the picker's current label.
 */
package tk.dalrivan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tk.dalrivan.R;
import tk.dalrivan.callback.PickerCallback;
import tk.dalrivan.view.PickerView;

public class WeightPickerDialog extends Dialog implements View.OnClickListener {

    private PickerCallback mPickerCallback;
    private View mPopDialog;
    private PickerView weightPicker;

    public WeightPickerDialog(Activity context, PickerCallback pickerCallback) {
        super(context, R.style.transparent_fullscreen_dialog);
        mPickerCallback = pickerCallback;
        // Only the cancel or OK buttons close the dialog; a tap outside it is ignored.
        setCanceledOnTouchOutside(false);
        mPopDialog = LayoutInflater.from(context).inflate(R.layout.dialog_weight_picker, null);
        setContentView(mPopDialog);
        intView();
        initData();
    }

    private void intView() {
        weightPicker = (PickerView) mPopDialog.findViewById(R.id.time_picker1);
        mPopDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mPopDialog.findViewById(R.id.tv_ok).setOnClickListener(this);
    }


    private void initData() {
        List<String> oneData = new ArrayList<>();
        int magin = 5;
        // Builds 5 KG bands from 0 to 200. i=0 gives "1-5KG", i=5 gives "6-10KG", and the last,
        // i=200, gives "201-205KG", for 41 labels in all.
        for (int i = 0; i <= 200; i = i + magin) {
            oneData.add((i + 1) + "-" + (i + magin) + "KG");
        }
        weightPicker.setData(oneData);
        // Starts on the first band; this string must match a built label exactly.
        weightPicker.setSelected("1-5KG");

    }

    /**
     * The callback passed here replaces the one from the constructor, but only when the dialog is
     * not already showing.
     */
    public void showDialog(PickerCallback pickerCallback) {
        if (this != null && !this.isShowing()) {
            mPickerCallback = pickerCallback;
            this.show();
        }
    }

    public void hideDialog() {
        if (this != null && this.isShowing()) {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //取消
            case R.id.tv_cancel:
                hideDialog();
                break;
            //确定
            case R.id.tv_ok:
                hideDialog();
                if (mPickerCallback != null) {
                    String result = weightPicker.getCurrentData();
                    mPickerCallback.onPicker(result);
                }
                break;
        }
    }


}
