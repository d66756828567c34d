/*
 * Sliding-menu base that gives screens the same activity_base title bar and content container as
 * BaseActivity. onCreate inflates the subclass layout into base_root only for a positive resource
 * id, without the weight or the init hooks that BaseActivity runs, so subclasses bind their own
 * views after super.onCreate. The title texts are public fields, and setTitleText writes the
 * middle one.
 */
package tk.dalrivan.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tk.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import tk.dalrivan.Interface.OnBackListener;
import tk.dalrivan.R;

public abstract class MenuActivity extends SlidingActivity {

    public final String TAG = getClass().getSimpleName();

    private OnBackListener mOnBackListener;

    private LinearLayout mLlRoot;
    public TextView mTvTopLeft;

    public TextView mTvTopMid;

    public TextView mTvTopRight;

    public OnBackListener getOnBackListener() {
        return mOnBackListener;
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        this.mOnBackListener = onBackListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        initUI();

        int resId = setLayout();
        // A zero or negative id adds no content, so base_root holds only what the layout itself
        // defines.
        if (resId > 0) {
            View view = View.inflate(this, resId, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            mLlRoot.addView(view);
        } else {
            new IllegalArgumentException("子类必须实现setLayout()抽象方法,提供布局文件");
        }
    }

    private void initUI() {
        mLlRoot = (LinearLayout) findViewById(R.id.base_root);
        mTvTopLeft = (TextView) findViewById(R.id.tv_top_left);
        mTvTopMid = (TextView) findViewById(R.id.tv_top_middle);
        mTvTopRight = (TextView) findViewById(R.id.tv_top_right);
    }

    /**
     * Call only after onCreate, because mTvTopMid is bound in initUI.
     */
    public void setTitleText(String title) {
        mTvTopMid.setText(title);
    }

    /**
     * 提供布局文件
     */
    public abstract int setLayout();

}
