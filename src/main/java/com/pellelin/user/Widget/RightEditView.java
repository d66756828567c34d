/*
 * Shows two text labels in a row above a bottom line: initView inflates a layout holding the three
 * TextViews, reads text, colors and line visibility from the RightEditView XML attributes, adds
 * the inflated tree as a child and applies the values through setContent. After that, the public
 * setters and the getter work on the TextViews directly.
 */
package com.pellelin.user.Widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellelin.user.R;

public class RightEditView extends LinearLayout {

    View rootView;

    private String leftText;

    private String rightText;

    private int rightTextColor;

    private int leftTextColor;

    private TextView tvLeft;

    private TextView tvRight;

    private TextView tvBottomLine;

    private boolean showLine;

    public RightEditView(Context context) {
        this(context, null);
    }

    public RightEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RightEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.customview_rightedit, null);
        tvLeft = rootView.findViewById(R.id.tv_lefttext);
        tvRight = rootView.findViewById(R.id.tv_righttext);
        tvBottomLine = rootView.findViewById(R.id.tv_bottomline);

        // Attributes are read by position in the styleable: 0 left text, 1 right text, 2 left
        // color, 3 right color, 4 line flag; both colors share one default, and the line shows
        // unless the flag is false.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RightEditView);
        leftText = ta.getString(0);
        rightText = ta.getString(1);
        rightTextColor = ta.getColor(3, 0xff333333);
        leftTextColor = ta.getColor(2, 0xff333333);
        showLine = ta.getBoolean(4, true);
        addView(rootView);
        setContent();
    }

    private void setContent() {
        tvLeft.setText(leftText);
        tvRight.setText(rightText);
        tvLeft.setTextColor(leftTextColor);
        tvRight.setTextColor(rightTextColor);
        tvBottomLine.setVisibility(showLine ? VISIBLE : GONE);
    }

    /**
     * Changes only the shown text; the leftText field keeps the attribute value.
     */
    public void setLeftText(String str) {
        tvLeft.setText(str);
    }

    /**
     * Reads the TextView, so it reflects setRightText rather than the rightText field.
     */
    public String getRightText() {
        return tvRight.getText().toString();
    }

    public void setRightText(String str) {
        tvRight.setText(str);
    }

    public void setRightTextColor(int res) {
        tvRight.setTextColor(res);
    }

}
