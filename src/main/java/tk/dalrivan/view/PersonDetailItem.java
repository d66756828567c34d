/*
 * List row that inflates its own layout, then fills an icon, title, text, arrow and divider line
 * from XML attributes. The getters hand out the icon, title and text views so callers can change
 * them afterwards.
 */
package tk.dalrivan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tk.dalrivan.R;

/**
 * 专门为信息明细编写的view
 *
 */
public class PersonDetailItem extends LinearLayout {

	private ImageView mIvIcon;
	private TextView mTitle;
	private TextView mText;
	private ImageView mIvArrow;
	private View mLine;

	public ImageView getIvIcon(){
		return mIvIcon;
	}

	public TextView getTitle() {
		return mTitle;
	}

	public TextView getText() {
		return mText;
	}

	public PersonDetailItem(Context context) {
		this(context, null);
	}

	public PersonDetailItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		//展示view     r.layout.文件
		int layout = R.layout.view_person_detail_item;
		// Inflation must come first, because initView looks up the children with findViewById.
		inflate(context, layout, this);
		//直接获取资源文件里面的控件的对应属性
		TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.PersonDetailItem);
		//初始化控件
		initView(ta);

		// Recycled only after initView has read every attribute, since the TypedArray must not be
		// read after recycle.
		ta.recycle();
	}

	private void initView(TypedArray ta) {
		mIvIcon = (ImageView) findViewById(R.id.iv_icon);
		mTitle = (TextView) findViewById(R.id.title);
		mText = (TextView) findViewById(R.id.text);
		mIvArrow = (ImageView) findViewById(R.id.iv_arrow);
		mLine = findViewById(R.id.line);

		//获取属性赋值
		//获取icon属性
		Drawable drawable = ta.getDrawable(0);
		// Indices 0 to 4 are positions in the PersonDetailItem styleable array: icon, title, text,
		// arrow flag and line flag.
		if (drawable != null) {
			mIvIcon.setImageDrawable(drawable);

		}else{
			// With no icon attribute, the icon view is removed from the layout (GONE) rather than
			// left blank.
			mIvIcon.setVisibility(View.GONE);
		}
		//获取title属性
		mTitle.setText(ta.getString(1));
		//获取内容属性
		String text = ta.getString(2);
		// An empty or missing text attribute leaves whatever text the layout already has.
		if (!TextUtils.isEmpty(text)) {
			mText.setText(text);
		}
		//获取箭头展示还是不展示boolean值
		boolean arrowVisiable = ta.getBoolean(3,true);
		// The arrow and the line both default to visible when their attribute is absent.
		mIvArrow.setVisibility(arrowVisiable?View.VISIBLE:View.GONE);

		//获取分界线
		boolean lineVisiable = ta.getBoolean(4,true);
		mLine.setVisibility(lineVisiable?View.VISIBLE:View.GONE);
	}

}
