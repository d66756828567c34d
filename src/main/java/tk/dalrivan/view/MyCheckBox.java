/*
 * Image-based check box that starts checked and flips its state on every click through toggle and
 * setChecked, which swap the image and the background together.
 */
package tk.dalrivan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import tk.dalrivan.R;

/**
 * 自定义的checkBox
 */
public class MyCheckBox extends ImageView implements Checkable,View.OnClickListener{

	/**
	 * Starts true to match the check image that initData sets.
	 */
	private boolean mChecked=true;//默认是选中的
	
	public MyCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	private void initData() {
		//去背景
		setBackgroundResource(android.R.color.transparent);
		//添加图片
		setImageResource(R.drawable.sy_youwozhifugouxuan);
		// The view is its own click listener, so an outside setOnClickListener call would replace
		// the toggling.
		setOnClickListener(this);
	}

	public MyCheckBox(Context context) {
		this(context,null);
	}

	@Override
	public void setChecked(boolean isChecked) {
		mChecked = isChecked;
		// Checked shows the check image over a transparent background; unchecked clears the image
		// and shows the unchecked drawable as the background.
		setImageResource(mChecked?R.drawable.sy_youwozhifugouxuan:android.R.color.transparent);
		setBackgroundResource(!mChecked?R.drawable.sy_youwozhifu:android.R.color.transparent);
		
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
}
