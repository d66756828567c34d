/*
 * Countdown bar drawn as a rounded strip with a moving circle that shows the remaining seconds.
 * autoDraw stores the maximum and remaining seconds, then starts a Handler loop. Each message
 * moves the circle one step right and redraws; while seconds remain, it decrements them and
 * reschedules itself one second later. onDraw derives the radius and step length from the measured
 * size on the first draw after autoDraw. Before autoDraw, the view draws a static bar with a fixed
 * label.
 */
package tk.dalrivan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class StepCountView extends View {
	
	private Paint mPaint;   //画笔
	/**
	 * Reset by autoDraw, so the next onDraw recomputes the geometry with the new maximum.
	 */
	private boolean mCalculated;  //是否被测量
	private float mRadius;      //半径
	private boolean mBegin; //是否开始自动绘制
	private float mMaxMillion;  //最大的秒数
	private float mStepLen;     //对应每次增加的x轴长度
	private float mFontStartX;  //字体起始x坐标
	private int mMillion;  //剩余的秒数
	private float mTextSize;   //字体大小
	private Rect mFontRect=new Rect();
	public static final int MSG_VALIDATE = 0x1111;
	/**
	 * Bound to the Looper of the thread that constructs the view; the invalidate call inside
	 * relies on that thread being the UI thread.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==MSG_VALIDATE) {
				//移动字体start位置
				mFontStartX=mFontStartX+mStepLen;
				invalidate();
				// The message that finds mMillion at 0 still moves the circle and redraws, but
				// schedules nothing more, which ends the loop.
				if (mMillion>0) {
					mMillion--;
					sendEmptyMessageDelayed(MSG_VALIDATE,1000);
				}
			}
		}
	};
	public StepCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}
	public StepCountView(Context context) {
		this(context,null);
	}
	
	//初始化画笔
	private void initPaint(Context context) {
		mPaint=new Paint();
		//抗锯齿
		mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		//颜色
		int color=Color.parseColor("#6E913F");
		mPaint.setColor(color);
		//初始化字体大小
		mTextSize=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics());
	}
	
	//传进来时间跑自动绘制view
	public void autoDraw(int maxtTime, int time) {
		//增加处理,如果已经有自动绘制,直接返回
		if (mMaxMillion>1) {
			// Once a run has started with a maximum above 1, this field is never cleared, so later
			// calls return here, even after stopDraw.
			return;//如果不等于0代表已经赋值完成,代表最少有一个计数了,不能再自动绘制了
		}
		//传进来的时间和最大时间
		mMaxMillion=maxtTime;
		mMillion=time;
		//在onDraw中重新计算半径和步长
		mCalculated=false;
		mBegin=true;
		// The first message fires at once. The step it adds is replaced when onDraw recalculates,
		// because mCalculated is false.
		mHandler.sendEmptyMessage(MSG_VALIDATE);
	}
	
	//停止自动绘制view
	public void stopDraw() {	
		// Only cancels pending ticks; mMillion and the circle position stay where they are.
		mHandler.removeMessages(MSG_VALIDATE);
	}
	/**
	 * 测量高度宽度,确定半径
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (!mCalculated) {
			mCalculated=true;
			// Example: a 300 by 40 view with mMaxMillion 20 gives radius 20, step (300 - 40) / 20
			// = 13, and a first circle center at 33.
			mRadius = this.getMeasuredHeight()/2f;
			//开始的时候就有一个半圆
			mFontStartX = mRadius;
			//每次需要移动的距离
			mStepLen = (this.getMeasuredWidth()-2*mRadius)/mMaxMillion;
			mFontStartX = mFontStartX+ mStepLen;
		}
		//最后一个微调
		if (mFontStartX>(getMeasuredWidth()-mRadius)) {
			mFontStartX = getMeasuredWidth()-mRadius;
		}
		// mBegin is set only by autoDraw, so before that the static branch draws the full bar, a
		// white start circle and a fixed label.
		if (mBegin) {
			drawBackColor(canvas);
			drawFontColor(canvas);
		}else{
			//绘制蓝色区域
			drawBackColor(canvas);
			//起点的白色圆圈
			mPaint.setColor(Color.parseColor("#ffffffff"));
			canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);
			String string = "88秒";
			//得到矩形边界
			mPaint.getTextBounds(string, 0, string.length(), mFontRect);
			//画笔设置字体大小
			mPaint.setTextSize(mTextSize);
			//设置画笔字体颜色
			mPaint.setColor(Color.parseColor("#3d81ec"));
			// The text is centered horizontally on the circle, with its baseline a quarter of the
			// text height below the center.
			canvas.drawText(string, mRadius-mFontRect.width()/2, mRadius+mFontRect.height()/4, mPaint);
		}
	}
	//绘制蓝色区域
	private void drawBackColor(Canvas canvas) {
		//绘制蓝色矩形
		mPaint.setColor(Color.parseColor("#3d81ec"));
		// Two end caps plus the rectangle between them form the rounded background bar, which is 2
		// * radius high.
		canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);
		canvas.drawCircle(getMeasuredWidth()-mRadius, mRadius, mRadius, mPaint);
		//正式的绘制矩形
		canvas.drawRect(mRadius, 0, getMeasuredWidth()-mRadius, 2*mRadius, mPaint);
	}
	
	//绘制灰度区域
	private void drawFontColor(Canvas canvas) {
		// Gray fills from the left cap up to the current circle, which is then painted white so
		// the remaining-seconds text can sit on it.
		mPaint.setColor(Color.parseColor("#DCDCDC"));
		//第一个灰度单位
		canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);
		//最后的那个灰度圆圈
		canvas.drawCircle(mFontStartX, mRadius, mRadius, mPaint);
		//灰度矩形
		canvas.drawRect(mRadius, 0, mFontStartX, 2*mRadius, mPaint);
		//最后一个白色部分
		mPaint.setColor(Color.parseColor("#ffffffff"));
		canvas.drawCircle(mFontStartX, mRadius, mRadius, mPaint);
		mPaint.setColor(Color.parseColor("#3d81ec"));
		//绘制文字  默认从左下角开始
		String string =mMillion+"秒";
		//得到文字大小
		mPaint.getTextBounds(string, 0, string.length(), mFontRect);
		//画笔设置字体大小
		mPaint.setTextSize(mTextSize);
		// Uses the same centering as the static label, but around mFontStartX instead of the start
		// circle.
		canvas.drawText(string, mFontStartX-mFontRect.width()/2, mRadius+mFontRect.height()/4, mPaint);
	}
	
}
