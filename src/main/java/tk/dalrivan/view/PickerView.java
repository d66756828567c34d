/*
 * Draws the selected entry of a text list and up to two neighbours on each side, and lets a
 * vertical drag move the selection. setData copies the list and clamps the index, and setSelected
 * picks an entry by value. onTouchEvent turns each full item height of drag into one step and
 * redraws as it goes. The listener hears the choice only when the finger lifts.
 */
package tk.dalrivan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A wheel of texts: the chosen one in the middle, its neighbours above and below; dragging changes it. */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    /**
     * The index mSelected stays within this list whenever the list is non-empty; setData and the
     * touch code both clamp it.
     */
    private List<String> mData = new ArrayList<>();
    private int mSelected;
    private onSelectListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row spacing in pixels, 40dp at this screen's density; drag distance is measured in the same
     * unit.
     */
    private final float mItemHeight;
    private float mDownY;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mItemHeight = 40 * density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(16 * density);
    }

    public void setData(List<String> data) {
        mData = new ArrayList<>(data);
        // Keeps the old index if the new list still reaches it, else moves to the last entry; for
        // example index 7 with three new entries becomes 2. An empty list gives 0.
        mSelected = Math.min(mSelected, Math.max(0, mData.size() - 1));
        invalidate();
    }

    /** Chooses the given text when the list holds it. */
    public void setSelected(String text) {
        int i = mData.indexOf(text);
        if (i >= 0) {
            mSelected = i;
            invalidate();
        }
    }

    public String getCurrentData() {
        // An empty list has no selection and yields null.
        return mData.isEmpty() ? null : mData.get(mSelected);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // Offsets -2 to 2 draw two rows above and below the selection; indexes past either end of
        // the list are skipped.
        for (int offset = -2; offset <= 2; offset++) {
            int i = mSelected + offset;
            if (i < 0 || i >= mData.size()) {
                continue;
            }
            mPaint.setColor(offset == 0 ? Color.parseColor("#FF8F00") : Color.GRAY);
            // Subtracting half of ascent plus descent centres each text vertically on its row
            // instead of sitting its baseline there.
            canvas.drawText(mData.get(i), getWidth() / 2f, centerY + offset * mItemHeight - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging upward gives positive steps toward later entries. The cast truncates,
                // so with 80px rows a 170px upward drag gives 2 steps and a 70px drag gives none
                // yet.
                int steps = (int) ((mDownY - event.getY()) / mItemHeight);
                if (steps != 0 && !mData.isEmpty()) {
                    mSelected = Math.max(0, Math.min(mData.size() - 1, mSelected + steps));
                    // Only the consumed distance is taken off, so the 10px left over from 170px
                    // carries into the next move. The anchor moves even when clamping held the
                    // index at an end.
                    mDownY -= steps * mItemHeight;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Fires on every lift after a press, including a tap with no movement, reporting
                // the current entry.
                if (mListener != null && !mData.isEmpty()) {
                    mListener.onSelect(getCurrentData());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
