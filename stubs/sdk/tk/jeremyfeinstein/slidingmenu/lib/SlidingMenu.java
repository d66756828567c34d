/*
 * Stand-in for the SlidingMenu library's tk.jeremyfeinstein.slidingmenu.lib.SlidingMenu (the library is not served by
 * the registry): a frame holding the activity's content ("above") and the menu ("behind"). The menu is hidden until
 * toggle() or a horizontal swipe (when sliding is enabled and the touch mode is full screen) shows it; it then covers
 * the content on its side, leaving the behind offset of the content uncovered.
 */
package tk.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** Menu on the left of the content. */
    public static final int LEFT = 0;
    /** A swipe anywhere on the content opens or closes the menu. */
    public static final int TOUCHMODE_FULLSCREEN = 1;

    private final FrameLayout mAbove;
    private final FrameLayout mBehind;
    private int mMode = LEFT;
    private int mTouchModeAbove = -1;
    private float mFadeDegree;
    private int mBehindOffset;
    private boolean mSlidingEnabled = true;
    private final int mTouchSlop;
    private float mDownX, mDownY;

    public SlidingMenu(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mAbove = new FrameLayout(context);
        mBehind = new FrameLayout(context);
        mBehind.setVisibility(GONE);
        mBehind.setClickable(true); // touches on the open menu do not reach the content beneath
        addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Puts the activity's content view in the frame (called by SlidingActivity). */
    public void setContent(View content) {
        mAbove.removeAllViews();
        mAbove.addView(content);
    }

    /** Puts the menu view in the frame (called by SlidingActivity). */
    public void setMenu(View menu) {
        mBehind.removeAllViews();
        mBehind.addView(menu);
    }

    public void setMode(int mode) {
        mMode = mode;
        placeBehind();
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    /** How much the content dims while the menu shows (0 to 1). */
    public void setFadeDegree(float degree) {
        mFadeDegree = degree;
        if (isMenuShowing()) mAbove.setAlpha(1f - mFadeDegree);
    }

    /** The width of content left uncovered by the open menu, from a dimension resource. */
    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getContext().getResources().getDimensionPixelSize(resId);
        placeBehind();
    }

    public void setSlidingEnabled(boolean enabled) {
        mSlidingEnabled = enabled;
    }

    public boolean isSlidingEnabled() {
        return mSlidingEnabled;
    }

    /** Shows the menu when hidden, hides it when shown. */
    public void toggle() {
        show(!isMenuShowing());
    }

    private boolean isMenuShowing() {
        return mBehind.getVisibility() == VISIBLE;
    }

    private void show(boolean menu) {
        mBehind.setVisibility(menu ? VISIBLE : GONE);
        mAbove.setAlpha(menu ? 1f - mFadeDegree : 1f);
    }

    private void placeBehind() {
        LayoutParams lp = (LayoutParams) mBehind.getLayoutParams();
        lp.gravity = mMode == LEFT ? Gravity.LEFT : Gravity.RIGHT;
        lp.leftMargin = mMode == LEFT ? 0 : mBehindOffset;
        lp.rightMargin = mMode == LEFT ? mBehindOffset : 0;
        mBehind.setLayoutParams(lp);
    }

    /** A horizontal swipe away from the menu's side opens it; one towards that side closes it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSlidingEnabled || mTouchModeAbove != TOUCHMODE_FULLSCREEN) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    boolean open = mMode == LEFT ? dx > 0 : dx < 0;
                    if (open != isMenuShowing()) show(open);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mSlidingEnabled && mTouchModeAbove == TOUCHMODE_FULLSCREEN;
    }
}
