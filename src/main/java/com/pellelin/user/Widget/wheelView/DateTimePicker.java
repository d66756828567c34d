/*
 * Lets the user pick a time from three wheels: mWheelYear holds day labels (now, today, tomorrow,
 * the day after), mWheelMonth holds hour labels and mWheelDay holds ten-minute labels. Selection
 * listeners store the chosen text in mDay, mHour and mMin and post Handler messages that rebuild
 * the hour and minute lists, so the current hour and minute limit today's choices and picking now
 * hides the two wheels. getTime turns the three stored strings into epoch seconds. The view needs
 * an Activity context, and onFinishInflate must run before getTime.
 */
package com.pellelin.user.Widget.wheelView;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pellelin.user.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class DateTimePicker extends LinearLayout {

    private WheelView mWheelDay;
    private WheelView mWheelMonth;
    private WheelView mWheelYear;
    private Activity mContext;
    private String mDay;
    private String mHour;
    private String mMin;
    /**
     * Reference time for today's limits; it is taken at construction, and getFetureDate shifts it
     * only temporarily, so later limits still use that moment.
     */
    private Calendar mCalendar = Calendar.getInstance();
    public final static String PICKED_TIME_EXT = "picked_time";
    private String time;//提交到后台的时间字符串，单位为秒


    public String getTime() {
        Calendar cal = Calendar.getInstance();//当前时间
        // For now, returns the current time; otherwise keeps today's date and current seconds,
        // sets hour and minute parsed from the labels and adds 0 to 2 days by label, e.g. 明天, 09点,
        // 30分 gives tomorrow 09:30. mDay is first set in onFinishInflate, so calling earlier
        // throws NullPointerException.
        if (!mDay.equals("现在")) {
            cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(mHour.replace("点", "")));
            cal.set(Calendar.MINUTE, Integer.parseInt(mMin.replace("分", "")));

            switch (mDay) {
                case "今天":
                    cal.add(Calendar.DATE, 0);
                    break;
                case "明天":
                    cal.add(Calendar.DATE, 1);
                    break;
                case "后天":
                    cal.add(Calendar.DATE, 2);
                    break;
            }
        }
        time = "" + cal.getTime().getTime() / 1000;//去掉毫秒
        cal.clear();
        return time;
    }

    public String getmDay() {
        return mDay;
    }

    public void setmDay(String mDay) {
        this.mDay = mDay;
    }

    public String getmHour() {
        return mHour;
    }

    public void setmHour(String mHour) {
        this.mHour = mHour;
    }

    public String getmMin() {
        return mMin;
    }

    public void setmMin(String mMin) {
        this.mMin = mMin;
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mCalendar = Calendar.getInstance(Locale.CHINA);
    }

    public DateTimePicker(Context context) {
        this(context, null);
    }

    private static final int CHANGE_HOUR_TRUE = 273;
    private static final int CHANGE_HOUR_FALSE = 274;
    private static final int CHANGE_MIN_TRUE = 275;
    private static final int CHANGE_MIN_FLASE = 276;
    private static final int CHANGE_SCROLL_DOWN = 277;
    private static final int CHANGE_IS_NOW = 278;
    private static final int CHANGE_NOT_NOW = 279;

    private int mDefaultDayWhellIndex = 0;

    /**
     * Bound to the looper of the constructing thread, so each change runs after the current
     * callback or onFinishInflate returns, in the order posted.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHANGE_HOUR_TRUE:
                    changeHour(true);
                    break;
                case CHANGE_HOUR_FALSE:
                    changeHour(false);
                    break;
                case CHANGE_MIN_TRUE:
                    changMin(true);
                    break;
                case CHANGE_MIN_FLASE:
                    changMin(false);
                    break;
                case CHANGE_SCROLL_DOWN:
                    scrollDown();
                    break;
                case CHANGE_IS_NOW:
                    mWheelDay.setVisibility(View.INVISIBLE);
                    mWheelMonth.setVisibility(View.INVISIBLE);
                    break;
                case CHANGE_NOT_NOW:
                    mWheelDay.setVisibility(View.VISIBLE);
                    mWheelMonth.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Runs when the minute list comes out empty: moves the hour wheel to its second item, or the
     * day wheel to its second item when the hour wheel has fewer than two.
     */
    private void scrollDown() {
        if (mWheelMonth.getListSize() >= 2) {
            mWheelMonth.setDefault(1);
        } else {
            mWheelYear.setDefault(1);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContext = (Activity) getContext();
        LayoutInflater.from(mContext).inflate(R.layout.time_picker, this);
        mWheelYear = (WheelView) findViewById(R.id.year);
        mWheelMonth = (WheelView) findViewById(R.id.month);
        mWheelDay = (WheelView) findViewById(R.id.day);
        mWheelYear.setOnSelectListener(mYearListener);
        mWheelMonth.setOnSelectListener(mMonthListener);
        mWheelDay.setOnSelectListener(mDayListener);
        // The wheels start with full hour and minute lists; the posted CHANGE_HOUR_TRUE then trims
        // hours to start at the current hour.
        mWheelYear.setData(getMonthData());
        mWheelMonth.setData(getDayData(0));
        mWheelDay.setData(getHourData(0));
        mHandler.sendEmptyMessage(CHANGE_HOUR_TRUE);
        Calendar c = Calendar.getInstance();
        c.clear();

        setmDay(mWheelYear.getItemText(0));
        setmHour(mCalendar.get(Calendar.HOUR_OF_DAY) + "点");
        // Minutes round down to tens, e.g. 14:47 gives 40分; the posted hour trim later replaces
        // mHour with the third hour label.
        setmMin(mCalendar.get(Calendar.MINUTE) / 10 + "0分");
        mWheelYear.setDefault(mDefaultDayWhellIndex);
        // The first day item is now, so the hour and minute wheels start hidden.
        mHandler.sendEmptyMessage(CHANGE_IS_NOW);
    }


    private void changeHour(boolean istoday) {
        if (istoday) {
            mWheelMonth.resetData(getDayData(mCalendar.get(Calendar.HOUR_OF_DAY)));
        } else {
            mWheelMonth.resetData(getDayData(0));
            mWheelDay.resetData(getHourData(0));
        }
    }

    private void changMin(boolean istoday) {
        if (istoday) {
            // Today at the current hour starts at the next ten-minute slot: minute 47 gives
            // 47/10+1 = 5, so only 50分; from minute 50 it gives 6 and an empty list.
            mWheelDay.resetData(getHourData(mCalendar.get(Calendar.MINUTE) / 10 + 1));
        } else {
            mWheelDay.resetData(getHourData(0));
        }
    }


    private ArrayList<String> getMonthData() {
        ArrayList<String> list = new ArrayList<>();
        list.add("现在");
        for (int i = 0; i < 3; i++) {
            list.add(getFetureDate(i));
        }
        return list;
    }

    /**
     * Hour labels from thishor through 24, zero-padded below 10; as a side effect mHour becomes
     * the third label, e.g. thishor 22 gives 22点, 23点, 24点 and mHour 24点, while shorter lists
     * leave mHour unchanged.
     */
    private ArrayList<String> getDayData(int thishor) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = thishor; i <= 24; i++) {
            list.add(i < 10 ? "0" + i + "点" : i + "点");
        }
        if (list.size() >= 3) {
            mHour = list.get(2);
        }
        return list;
    }

    /**
     * Minute labels from thismin*10 up to 50 in steps of ten; mMin becomes the third label when
     * there are three, and an empty list posts CHANGE_SCROLL_DOWN to move the selection off this
     * hour.
     */
    private ArrayList<String> getHourData(int thismin) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = thismin; i < 6; i++) {
            list.add(i * 10 == 0 ? "00分" : i * 10 + "分");
        }
        if (list.size() >= 3) {
            mMin = list.get(2);
        }
        if (list.size() <= 0) {
            mHandler.sendEmptyMessage(CHANGE_SCROLL_DOWN);
        }
        return list;
    }

    private WheelView.OnSelectListener mYearListener = new WheelView.OnSelectListener() {

        @Override
        public void endSelect(int id, String text) {
            mDay = text;
            // Any label other than today, including now, resets hours and minutes to full lists;
            // now also hides the hour and minute wheels.
            if (mDay.contains("今天")) {
                mHandler.sendEmptyMessage(CHANGE_HOUR_TRUE);
            } else {
                mHandler.sendEmptyMessage(CHANGE_HOUR_FALSE);
            }
            if (mDay.contains("现在")) {
                mHandler.sendEmptyMessage(CHANGE_IS_NOW);
            } else {
                mHandler.sendEmptyMessage(CHANGE_NOT_NOW);
            }
        }

        @Override
        public void selecting(int id, String text) {

        }
    };

    private WheelView.OnSelectListener mMonthListener = new WheelView.OnSelectListener() {

        @Override
        public void endSelect(int id, String text) {
            mHour = text;
            // Minutes are limited only today, when the chosen hour equals the current hour.
            if (mDay.contains("今天") && Integer.parseInt(mHour.replace("点", "")) == mCalendar.get(Calendar.HOUR_OF_DAY) + 0) {
                mHandler.sendEmptyMessage(CHANGE_MIN_TRUE);
            } else {
                mHandler.sendEmptyMessage(CHANGE_MIN_FLASE);
            }
        }

        @Override
        public void selecting(int id, String text) {
        }
    };
    private WheelView.OnSelectListener mDayListener = new WheelView.OnSelectListener() {

        @Override
        public void endSelect(int id, String text) {
            mMin = text;
        }

        @Override
        public void selecting(int id, String text) {

        }
    };

    /**
     * Returns a label chosen by past alone, or an empty string outside 0 to 2; mCalendar is moved
     * forward by past days and then back.
     */
    public String getFetureDate(int past) {

        mCalendar.setFirstDayOfWeek(Calendar.MONDAY);//以周一为首日
        mCalendar.set(Calendar.DAY_OF_YEAR, mCalendar.get(Calendar.DAY_OF_YEAR) + past);//设置天数为当前天数加上past天
        int day = mCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        String week = "";
        mCalendar.set(Calendar.DAY_OF_YEAR, mCalendar.get(Calendar.DAY_OF_YEAR) - past);//恢复当前天
        switch (past) {
            case 0:
                week = "今天";
                break;
            case 1:
                week = "明天";
                break;
            case 2:
                week = "后天";
                break;
        }
        return week;
    }
}
