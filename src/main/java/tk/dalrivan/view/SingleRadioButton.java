/*
 * Radio-style row of a circle image and a label, inflated from view_single_rb. It starts checked,
 * and each click on the whole row toggles the inner check image. The label's text, size, color and
 * left margin come from XML attributes read in the constructor.
 */
package tk.dalrivan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tk.dalrivan.R;

/**
 * 自定义的单选按钮
 */
public class SingleRadioButton extends LinearLayout implements Checkable,View.OnClickListener{

	private ImageView mImageView;
	private TextView mTextView;
	private boolean mChecked=true;//默认选中

	public SingleRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// initView needs the inflated children, and the attribute reads below need the mTextView
		// that initView sets.
		View.inflate(context, R.layout.view_single_rb, this);
		//初始化
		initView();
		//获取属性
		TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.SingleRadioButton);
		//赋值
		mTextView.setText(ta.getString(0));
		//获取覆盖的字体大小
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,ta.getFloat(1,16));

		// Index 3 is a color string passed to Color.parseColor, which throws
		// IllegalArgumentException on a string it cannot parse. An empty or missing value keeps
		// the layout's color.
		String color = ta.getString(3);
		if (!TextUtils.isEmpty(color)) {
			mTextView.setTextColor(Color.parseColor(color));
		}
		//设置线性布局参数
		LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// Index 2 is read as a plain int and used directly as a pixel margin, defaulting to 0. The
		// text size at index 1 defaults to 16 sp.
		params.leftMargin = ta.getInt(2,0);
		mTextView.setLayoutParams(params);

		ta.recycle();
	}

	public SingleRadioButton(Context context) {
		// Passes null attrs, so every attribute read falls back to its default: empty text, 16 sp,
		// the layout's color and no margin.
		this(context,null);
	}

	/**
	 * 初始化
	 */
	private void initView() {
		mImageView = (ImageView) findViewById(R.id.srb_iv);
		mTextView = (TextView) findViewById(R.id.srb_tv);

		//初始化图片背景
		mImageView.setBackgroundResource(R.drawable.circle_bg);
		//选中的图片
		mImageView.setImageResource(R.drawable.circle_selected);

		// The row listens to its own clicks, so a tap anywhere on it toggles.
		setOnClickListener(this);
	}

	@Override
	public void setChecked(boolean isChecked) {
		mChecked = isChecked;
		// Only the foreground image changes. The circle background set in initView stays, so an
		// unchecked button shows an empty circle.
		mImageView.setImageResource(mChecked?R.drawable.circle_selected:android.R.color.transparent);

	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public void toggle() {
		setChecked(!mChecked);
	}

	@Override
	public void onClick(View v) {
		toggle();
	}

	public TextView getTextView(){
		return mTextView;
	}

}
