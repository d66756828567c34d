/*
 * Bottom dialog for choosing a passenger count from a wheel of 1 to 5, with the result kept in the
 * public peonum field. Only the one-argument constructor loads dialog_peonum and wires the wheel:
 * it attaches the listener, supplies five strings and selects index 0. Callers read peonum after
 * selection ends, and it stays 1 if no selection is made.
 */
package com.pellelin.user.Dialog;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pellelin.user.R;
import com.pellelin.user.Widget.wheelView.WheelView;

import java.util.ArrayList;

/**
 *  ***********************************************
 *  Describe:人数选择Dialog
 *  ***********************************************
 */

public class PeoNumDialogHolder extends DialogHolder{

    @BindView(R.id.tv_dialog_cancel)
    public TextView tvDialogCancel;
    @BindView(R.id.tv_dialog_sure)
    public TextView tvDialogSure;
    @BindView(R.id.peonum)
    WheelView wheelView;
    TextView mLastView;
    public int peonum = 1;

    public PeoNumDialogHolder(Activity mActivity, int layoutTeam) {
        super(mActivity, layoutTeam);
    }

    public PeoNumDialogHolder(Activity mActivity, @LayoutRes int layoutTeam, int Style) {
        super(mActivity, layoutTeam, Style);
    }

    public PeoNumDialogHolder(Activity mActivity) {
        // Field initializers such as peonum and mYearListener run after this super call returns,
        // so the listener is already assigned when it is attached below.
        super(mActivity, R.layout.dialog_peonum, Gravity.BOTTOM,1.0f);
        wheelView.setOnSelectListener(mYearListener);
        wheelView.setData(getYearData());
        wheelView.setDefault(0);
    }

    private void setFocus(int n,View view){
        mLastView.setSelected(false);
        mLastView = (TextView)view;
        mLastView.setSelected(true);
        peonum = n;
    }

    /**
     * 获得人数选项(1-5)
     */
    private ArrayList<String> getYearData() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            list.add(""+i);
        }
        return list;
    }

    /**
     * 人数选择监听
     */
    private WheelView.OnSelectListener mYearListener = new WheelView.OnSelectListener() {

        @Override
        public void endSelect(int id, String text) {
            // Index 0 gives 1 and index 4 gives 5, matching the list built by getYearData.
            peonum = id+1;
        }

        @Override
        public void selecting(int id, String text) {
        }
    };

}
