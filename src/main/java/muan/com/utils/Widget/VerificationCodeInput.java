/*
 * A horizontal row of EditText boxes built in code, each box holding one digit. Each box has a
 * text watcher that moves focus forward and checks for completion, and a key listener that clears
 * and focuses the previous box on delete. checkComplete joins the box texts from left to right and
 * calls the listener only when no box is empty.
 */
package muan.com.utils.Widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pellelin.user.R;

/**
 * A row of six single-digit boxes, as many as the SMS code has digits. Typing a digit moves to the next box, delete on an
 * empty box goes back; once every box holds a digit the listener gets the whole code.
 */
public class VerificationCodeInput extends LinearLayout {

    private final EditText[] mBoxes;
    private Listener mListener;

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The loops use mBoxes.length, so changing the size here changes the code length
        // everywhere.
        mBoxes = new EditText[6];
        // The margin is 4 dp on each side of a box, converted to pixels by the screen density, for
        // example 8 px at density 2.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mBoxes.length; i++) {
            // Copied to a final local so the listeners below know this box's position.
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // LengthFilter(1) keeps each box to one character, so another key press in a full box
            // is dropped.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setBackgroundResource(R.drawable.muan_code_box);
            // A width of 0 with weight 1 shares the row evenly among the boxes, and the height is
            // 48 dp.
            LayoutParams lp = new LayoutParams(0, (int) (48 * getResources().getDisplayMetrics().density), 1f);
            lp.setMargins(margin, 0, margin, 0);
            addView(box, lp);
            mBoxes[i] = box;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing a box, for example through the delete handling, also fires this,
                    // and it must neither move focus nor report.
                    if (s.length() == 0) {
                        return;
                    }
                    // The last box keeps focus, and only the completion check runs.
                    if (index + 1 < mBoxes.length) {
                        mBoxes[index + 1].requestFocus();
                    }
                    // This runs after every digit, so the listener fires again each time the last
                    // empty box is filled.
                    checkComplete();
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // This acts only on key down, in an empty box after the first. For example,
                    // delete in empty box 3 clears box 2 and focuses it. Returning true consumes
                    // the key, and false lets the box handle delete itself.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && mBoxes[index].length() == 0 && index > 0) {
                        // Clearing fires the previous box's watcher with empty text, which returns
                        // early.
                        mBoxes[index - 1].setText("");
                        mBoxes[index - 1].requestFocus();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public void setOnCompleteListener(Listener listener) {
        mListener = listener;
    }

    private void checkComplete() {
        StringBuilder code = new StringBuilder();
        for (EditText box : mBoxes) {
            if (box.length() == 0) {
                return;
            }
            code.append(box.getText());
        }
        if (mListener != null) {
            mListener.onComplete(code.toString());
        }
    }

    public interface Listener {
        void onComplete(String content);
    }
}
