/*
 * Two linked pickers: the first chooses a category and the second an item within it. A select
 * listener on the first picker refills the second with that category's five items and preselects
 * one of them. The dialog is built hidden with the 食物 category loaded; showDialog opens it and can
 * replace the callback. OK joins both labels, for example "食物猪肉".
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

/**
 * Full-screen dialog using the transparent theme, with its layout inflated in the constructor.
 */
public class TypePickerDialog extends Dialog implements View.OnClickListener {
    private View mPopDialog;
    private PickerCallback mPickerCallback;
    private PickerView onePicker;
    private PickerView twoPicker;

    public TypePickerDialog(Activity context, PickerCallback pickerCallback) {
        super(context, R.style.transparent_fullscreen_dialog);
        mPickerCallback = pickerCallback;
        setCanceledOnTouchOutside(false);
        mPopDialog = LayoutInflater.from(context).inflate(R.layout.dialog_type_picker, null);
        setContentView(mPopDialog);
        intView();
        initData();
    }

    private void intView() {
        onePicker = (PickerView) mPopDialog.findViewById(R.id.time_picker1);
        twoPicker = (PickerView) mPopDialog.findViewById(R.id.time_picker2);
        mPopDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mPopDialog.findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    private void initData() {
        // init category
        final List<String> oneData = new ArrayList<>();
        oneData.add("物品");
        oneData.add("食物");
        oneData.add("电子");
        onePicker.setData(oneData);
        onePicker.setSelected("食物");

        // The same list object is cleared, refilled and handed to setData again on every category
        // change.
        final List<String> toData = new ArrayList<>();
        toData.clear();
        toData.add("大米");
        toData.add("玉米");
        toData.add("猪肉");
        toData.add("牛肉");
        toData.add("羊肉");
        twoPicker.setData(toData);
        // Matches the default category "食物" selected above.
        twoPicker.setSelected("猪肉");
        onePicker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Switches on the label text; a label outside the three cases leaves the second
                // picker unchanged.
                switch (text) {
                    case "物品":
                        toData.clear();
                        toData.add("衣服");
                        toData.add("家居");
                        toData.add("背包");
                        toData.add("桌子");
                        toData.add("小车");
                        twoPicker.setData(toData);
                        twoPicker.setSelected("背包");
                        break;
                    case "食物":
                        toData.clear();
                        toData.add("大米");
                        toData.add("玉米");
                        toData.add("猪肉");
                        toData.add("牛肉");
                        toData.add("羊肉");
                        twoPicker.setData(toData);
                        twoPicker.setSelected("猪肉");
                        break;
                    case "电子":
                        toData.clear();
                        toData.add("手机");
                        toData.add("电视");
                        toData.add("冰箱");
                        toData.add("冰柜");
                        toData.add("电脑");
                        twoPicker.setData(toData);
                        twoPicker.setSelected("冰箱");
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * The callback given here replaces the one from the constructor before the dialog opens.
     */
    public void showDialog(PickerCallback pickerCallback) {
        if (this != null && !this.isShowing()) {
            mPickerCallback = pickerCallback;
            show();
        }
    }

    public void hideDialog() {
        if (this != null && this.isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                hideDialog();
                break;
            case R.id.tv_ok:
                hideDialog();
                if (mPickerCallback != null) {
                    // Category label first, then item label, for example "电子" + "冰箱" gives "电子冰箱".
                    String result = onePicker.getCurrentData() + twoPicker.getCurrentData();
                    mPickerCallback.onPicker(result);
                }
                break;
            default:
                break;
        }

    }
}
