/*
 * Lays out a list of strings as rows, rowHeight (2.2 times a 16sp text size) apart, around the
 * view's centre, with row selected at the centre and all rows moved by the drag offset. Each move
 * adds the finger's travel to offset and, once that passes half a row, steps selected and takes
 * that distance back out of offset, reporting selecting. Lifting or cancelling goes through
 * setDefault, which zeroes offset and reports endSelect; setData and resetData replace the rows
 * without any report.
 */
package com.pellelin.user.Widget.wheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A vertical wheel of texts: the middle row is the selection. Dragging moves the rows (reporting
 * selecting), letting go settles on the nearest row (reporting endSelect).
 */
public class WheelView extends View {

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    private static final int VISIBLE_ROWS = 5;

    private final ArrayList<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private final float rowHeight;
    private OnSelectListener listener;
    private int selected;
    private float offset;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        rowHeight = textSize * 2.2f;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<String> list) {
        data.clear();
        data.addAll(list);
        selected = 0;
        offset = 0;
        invalidate();
    }

    /**
     * New rows keeping the selected position where it still exists; no endSelect is reported.
     */
    public void resetData(ArrayList<String> list) {
        data.clear();
        data.addAll(list);
        // For an empty list data.size() - 1 is -1, so the min gives -1 and the max brings selected
        // back to 0.
        selected = Math.max(0, Math.min(selected, data.size() - 1));
        offset = 0;
        invalidate();
    }

    /**
     * Selects the row at index and reports it through endSelect.
     */
    public void setDefault(int index) {
        if (index < 0 || index >= data.size()) {
            return;
        }
        selected = index;
        offset = 0;
        invalidate();
        if (listener != null) {
            listener.endSelect(selected, data.get(selected));
        }
    }

    public int getListSize() {
        return data.size();
    }

    public String getItemText(int index) {
        return index >= 0 && index < data.size() ? data.get(index) : "";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows: at 48px for 16sp, rowHeight is 105.6 and the wanted height 528px;
        // resolveSize lets the parent's spec limit that, and the result is then fixed as EXACTLY.
        int height = resolveSize((int) (rowHeight * VISIBLE_ROWS), heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        paint.setColor(0xffdddddd);
        canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, paint);
        canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, paint);
        for (int i = 0; i < data.size(); i++) {
            // Row i sits (i - selected) rows from the centre plus offset; a row lying more than
            // one row past the top or bottom edge is not drawn.
            float y = centerY + (i - selected) * rowHeight + offset;
            if (y < -rowHeight || y > getHeight() + rowHeight) {
                continue;
            }
            boolean middle = Math.abs(y - centerY) < rowHeight / 2;
            paint.setColor(middle ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0x99, 0x99, 0x99));
            paint.setTextSize(middle ? textSize * 1.15f : textSize);
            // Subtracting half of descent plus ascent centres the text vertically on y.
            canvas.drawText(data.get(i), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // lastY is reset on each touch so the first move measures from where this finger
                // came down.
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Example with rowHeight 100: dragging up 60px makes offset -60, rows is
                // round(0.6) = 1, selected moves one row on and offset becomes 40, so the rows
                // stay under the finger.
                int rows = Math.round(-offset / rowHeight);
                if (rows != 0) {
                    // At the first or last row the clamp keeps target equal to selected, so
                    // nothing is taken back and offset keeps growing with the drag until release.
                    int target = Math.max(0, Math.min(data.size() - 1, selected + rows));
                    offset += (target - selected) * rowHeight;
                    selected = target;
                    if (listener != null) {
                        listener.selecting(selected, data.get(selected));
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setDefault(selected);
                break;
        }
        return true;
    }
}
