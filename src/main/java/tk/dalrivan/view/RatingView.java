/*
 * Row of star images from the view_rating layout. Each click redraws the row so that every star
 * before the clicked one is full, while the clicked star cycles through empty, half, full and back
 * to empty. Each star's state is kept in its tag, and onClick reads it back through parseInt. The
 * resulting count goes to the optional CommonCallback.
 */
package tk.dalrivan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import tk.dalrivan.R;
import tk.dalrivan.callback.CommonCallback;

public class RatingView extends LinearLayout  implements View.OnClickListener{
	/**
	 * onClick uses this field as a loop cursor, so a value passed to setImageView is overwritten
	 * on the next click.
	 */
	private ImageView mImageView;
	private LinearLayout mLlParent;
	private CommonCallback mCallback;

	/**
	 * Tag values stored on each star. initView stores them as strings and onClick as Integers;
	 * both parse back through toString.
	 */
	private interface state{
		int EMPTY = 0;
		int HALF = 1;
		int FULL = 2;
	}

	public void setLlParent(LinearLayout llParent) {
		mLlParent = llParent;
	}

	public void setImageView(ImageView imageView) {
		mImageView = imageView;
	}
	public void setCallback(CommonCallback callback){
		mCallback = callback;

	}

	public RatingView(Context context) {
		this(context, null);
	}

	public RatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(context, R.layout.view_rating, this);
		initView();
	}

	private void initView() {
		mLlParent = (LinearLayout) findViewById(R.id.ll_parent);
		// Every child of ll_parent must be an ImageView, because onClick casts each one.
		for (int i = 0; i < mLlParent.getChildCount(); i++) {
			View childAt = mLlParent.getChildAt(i);
			childAt.setOnClickListener(this);
			childAt.setTag(String.valueOf(state.EMPTY));
		}
	}

	/**
	 * 第一次空,半星,满星,空
	 */
	@Override
	public void onClick(View v) {
		int result= 0;
		//初始化
		for (int i = 0; i < mLlParent.getChildCount(); i++) {
			mImageView = (ImageView) mLlParent.getChildAt(i);
			mImageView.setImageResource(R.drawable.pj_xing);
			// The clicked star keeps its tag here, so its previous state can still be read below.
			if (mImageView!=v) {
				mImageView.setTag(state.EMPTY);
			}
		}
		//前面的状态
		for (int i = 0; i < mLlParent.getChildCount(); i++) {
			mImageView = (ImageView) mLlParent.getChildAt(i);
			if (mImageView == v) {
				break;
			}
			mImageView.setImageResource(R.drawable.pj_hongxing);
			mImageView.setTag(state.FULL);
			result++;
		}

		//当前状态
		mImageView = (ImageView) v;
		// Example: the first click on the third star fills stars one and two (result 2), then
		// EMPTY turns it HALF and result becomes 3. A second click makes it FULL, still 3, and a
		// third click empties it, giving 2. A half star counts as one.
		int preState = Integer.parseInt(v.getTag().toString());
		switch (preState) {
		case state.EMPTY://空变成半
			mImageView.setImageResource(R.drawable.star_half);
			mImageView.setTag(state.HALF);
			result++;
			break;

		case state.HALF://半变整
			mImageView.setImageResource(R.drawable.pj_hongxing);
			mImageView.setTag(state.FULL);
			result++;
			break;
		case state.FULL://整变空
			mImageView.setImageResource(R.drawable.pj_xing);
			mImageView.setTag(state.EMPTY);
			break;
		// An unknown tag leaves the star showing the empty image and adds nothing.
		default:
			break;
		}
		// The callback is optional; without one, a click only redraws the stars.
		if (mCallback!=null) {
			mCallback.onResult(result);
		}

	}
}
