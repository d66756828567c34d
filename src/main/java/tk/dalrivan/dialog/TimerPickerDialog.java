/*
 * Full-screen day, hour and minute picker. It is built hidden: the constructor inflates the layout
 * and fills the three pickers from the current clock, and showDialog opens it. Each call to
 * showDialog can swap in a new callback and decides whether the "now" option is visible. OK joins
 * the three labels into one string, while tv_now sends a fixed string resource instead.
 */
package tk.dalrivan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tk.dalrivan.R;
import tk.dalrivan.callback.PickerCallback;
import tk.dalrivan.view.PickerView;

/**
 * 时间选择框
 */
public class TimerPickerDialog extends Dialog implements View.OnClickListener {
    private View mPopDialog;
    private PickerCallback mPickerCallback;
    private PickerView dayPicker;
    private PickerView hourPicker;
    private PickerView minutePicker;
    private TextView mTvNow;
    private Activity mContext;
    /**
     * Starting values only; initData overwrites both from the system clock.
     */
    private int mCurHour = 12;
    private int mCurMinute = 30;

    public TimerPickerDialog(Activity context, PickerCallback pickerCallback) {
        super(context, R.style.transparent_fullscreen_dialog);
        mContext = context;
        mPickerCallback = pickerCallback;
        setCanceledOnTouchOutside(false);
        // Inflated without a parent and used as the content view, so every view lookup goes
        // through this view.
        mPopDialog = LayoutInflater.from(context).inflate(R.layout.dialog_timer_picker, null);
        setContentView(mPopDialog);
        intView();
        initData();
    }

    private void intView() {
        dayPicker = (PickerView) mPopDialog.findViewById(R.id.time_picker1);
        hourPicker = (PickerView) mPopDialog.findViewById(R.id.time_picker2);
        minutePicker = (PickerView) mPopDialog.findViewById(R.id.time_picker3);
        mTvNow = (TextView) mPopDialog.findViewById(R.id.tv_now);
        mTvNow.setOnClickListener(this);
        mPopDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mPopDialog.findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    private void initData() {
        // The pattern separates every field with a dash, so after splitting, index 3 is the hour
        // and index 4 is the minute.
        String data = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
        String[] times = data.split("-");
        mCurHour = Integer.parseInt(times[3]);
        // Adds 30 to the current minute, for example 5 becomes 35.
        mCurMinute = Integer.parseInt(times[4]) + 30;
        // init day
        List<String> dayData = new ArrayList<>();
        dayData.add("今天");
        dayData.add("明天");
        dayData.add("后天");
        dayPicker.setData(dayData);
        dayPicker.setSelected("今天");

        // init hour
        List<String> hourData = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Pads single digits so every hour label has two digits, for example "07点".
            if (i < 10) {
                hourData.add("0" + i + "点");
            } else {
                hourData.add(i + "点");
            }
        }
        hourPicker.setData(hourData);
        // The preselection is matched by label text, for example hour 14 gives "14点".
        hourPicker.setSelected(mCurHour + "点");
        // init minute
        List<String> minuteData = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteData.add("0" + i + "分");
            } else {
                minuteData.add(i + "分");
            }
        }
        minutePicker.setData(minuteData);
        // Matched by label text in the same way, for example 35 gives "35分".
        minutePicker.setSelected(mCurMinute + "分");
    }

    /**
     * The callback passed here replaces the one from the constructor, so each opening can send its
     * result to a different receiver; isBegin controls whether the "now" choice is offered.
     */
    public void showDialog(PickerCallback pickerCallback, boolean isBegin) {
        if (this != null && !this.isShowing()) {
            mTvNow.setVisibility(isBegin?View.VISIBLE:View.GONE);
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
                    // Joins the labels in day, hour, minute order, for example "今天" + "14点" +
                    // "35分" gives "今天14点35分".
                    String result = dayPicker.getCurrentData() + hourPicker.getCurrentData() + minutePicker.getCurrentData();
                    mPickerCallback.onPicker(result);
                }
                break;
            case R.id.tv_now:
                if (mPickerCallback != null) {
                    // Unlike OK, the callback runs before the dialog hides, and it gets the
                    // begin_time_now string resource instead of joined labels.
                    mPickerCallback.onPicker(mContext.getString(R.string.begin_time_now));
                }
                hideDialog();
                break;
            default:
                break;
        }
    }
}
