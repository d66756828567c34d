/*
 * Menu row that inflates its layout and sets the icon and label from XML attributes, keeping the
 * layout's own image or text when an attribute is missing or empty.
 */
package tk.dalrivan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tk.dalrivan.R;

/**
 * 个人中心的菜单栏
 *
 */
public class PersonMenuItem extends LinearLayout {

	private ImageView mIvIcon;
	private TextView mTvName;

	public PersonMenuItem(Context context) {
		this(context, null);
	}

	public PersonMenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		//展示view     r.layout.文件
		int layout = R.layout.view_person_menu_item;
		inflate(context, layout, this);
		//直接获取资源文件里面的控件的对应属性
		TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.PersonMenuItem);
		//初始化控件
		initView(ta);

		// Recycled only after initView has read both attributes.
		ta.recycle();
	}

	private void initView(TypedArray ta) {
		mIvIcon = (ImageView) findViewById(R.id.iv_icon);//图片
		mTvName = (TextView) findViewById(R.id.tv_name);

		//获取属性赋值
		Drawable drawable = ta.getDrawable(0);
		// Index 0 is the icon and 1 is the label in the PersonMenuItem styleable. A missing icon
		// keeps the icon view visible, unlike PersonDetailItem.
		if (drawable != null) {
			mIvIcon.setImageDrawable(drawable);
		}

		String text = ta.getString(1);
		if (!TextUtils.isEmpty(text)) {
			mTvName.setText(text);
		}
	}

}
