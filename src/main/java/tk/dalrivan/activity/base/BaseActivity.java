/*
 * Template for content screens that share a title bar. onCreate sets the common activity_base
 * layout, binds the bar views, inflates the subclass layout from setLayout into base_root, then
 * calls initTitle, initView, initData and initEvent in that order, so subclasses can use their
 * views in initData. Resume and pause are reported to Umeng analytics, and onDestroy hides the
 * waiting dialog when this screen owns it.
 */
package tk.dalrivan.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import tk.dalrivan.R;
import tk.dalrivan.utils.PopUtils;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Simple name of the runtime subclass, e.g. "WaitDriverActivity", used as a log tag.
     */
    public final String TAG = getClass().getSimpleName();

    /**
     * 新建一个父类Activity.继承FragmentActivity,用于获取一些方法,对应生命周期,
     * **/
    /**
     * 布局的根部
     */
    private LinearLayout mLlRoot;
    /**
     * 左上文本
     */
    private TextView mTvTopLeft;
    /**
     * 中部文本
     */
    private TextView mTvTopMid;
    /**
     * 右上文本
     */
    private TextView mTvTopRight;
    private RelativeLayout rl_root;

    public LinearLayout getLlRoot() {
        return mLlRoot;
    }

    public TextView getTvTopLeft() {
        return mTvTopLeft;
    }

    public TextView getTvTopMid() {
        return mTvTopMid;
    }

    public TextView getTvTopRight() {
        return mTvTopRight;
    }

    public RelativeLayout getRlRoot() {
        return rl_root;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        initUI();
        // Inflated with a null parent, so the params below are set by hand instead of coming from
        // the subclass layout.
        View view = View.inflate(this,setLayout(), null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 lets the content take whatever space base_root leaves after its other children.
        params.weight = 1;
        view.setLayoutParams(params);
        mLlRoot.addView(view);
        initTitle();
        initView();
        initData();
        initEvent();
    }

    private void initUI() {
        mLlRoot = (LinearLayout) findViewById(R.id.base_root);
        mTvTopLeft = (TextView) findViewById(R.id.tv_top_left);
        // Default back behaviour of the left title text; subclasses can hide it or replace the
        // listener.
        mTvTopLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTopMid = (TextView) findViewById(R.id.tv_top_middle);
        mTvTopRight = (TextView) findViewById(R.id.tv_top_right);
        rl_root = (RelativeLayout) findViewById(R.id.rl_root);
    }

    /**
     * Optional hook, empty by default, that runs last in onCreate.
     */
    protected void initEvent() {
    }

    /**
     * 提供布局文件
     */
    protected abstract int setLayout();

    /**
     * 初始化标题
     */
    protected abstract void initTitle();

    /**
     * 初始化View控件
     */
    protected abstract void initView();

    /**
     * 业务实现
     */
    protected abstract void initData();

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**若展现的Dialog是本页面的*/
        if (PopUtils.getPopContext() != null
                && PopUtils.getPopContext() == this) {
            PopUtils.hideWaitingDialog();
        }
    }

}
