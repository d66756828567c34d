/*
 * Shows an app-update prompt with a scrollable description, cancel and confirm buttons, and a
 * hidden progress bar. The views are bound in onCreate, which runs on the first show, so every
 * setter except setUpdateContent touches views that exist only after that. Tapping confirm reports
 * to the registered listener and switches the dialog to a progress-only layout, which
 * setUpdateProgress then fills. In forced mode a single confirm button is shown, and the back key
 * finishes the hosting activity and kills the process.
 */
package tk.dalrivan.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;

public class UpdateDialog extends Dialog implements android.view.View.OnClickListener {
    private TextView update_title;
    private TextView update_content;
    private TextView update_progress_tv;
    private ProgressBar update_progress;
    private Button update_id_cancle;
    private Button update_id_ok;
    private Button update_id_force_ok;
    private LinearLayout ll_update_btn;
    private ScrollView sl_update_content;

    /**
     * Receives isUpdate(true) when either confirm button is tapped; it must be set before that
     * tap, because onClick calls it without a null check.
     */
    private UpdateDialogButtonListener updateDialogButtonListener;

    public void setYourListener(
            UpdateDialogButtonListener updateDialogButtonListener) {
        this.updateDialogButtonListener = updateDialogButtonListener;
    }

    public UpdateDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Kept for onBackPressed, which casts it to BaseActivity in order to finish it.
     */
    Context context;
    private boolean isForceUpdate = false;
    private String updateContent;

    @Override
    @TargetApi(11)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialogs);
        update_id_cancle = (Button) findViewById(R.id.update_id_cancle);
        update_id_ok = (Button) findViewById(R.id.update_id_ok);
        update_id_force_ok = (Button) findViewById(R.id.update_id_force_ok);
        update_content = (TextView) findViewById(R.id.update_content);
        // Applies any text passed to setUpdateContent before the views existed.
        update_content.setText(updateContent);
        update_title = (TextView) findViewById(R.id.update_title);
        update_progress_tv = (TextView) findViewById(R.id.update_progress_tv);
        ll_update_btn = (LinearLayout) findViewById(R.id.ll_update_btn);
        sl_update_content = (ScrollView) findViewById(R.id.sl_update_content);
        update_progress = (ProgressBar) findViewById(R.id.update_progress);
        // setScaleY exists only from API 11; a scale of 0.5 draws the bar at half its height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // 兼容低版本
            update_progress.setScaleY(0.5f);
        }
        update_id_cancle.setOnClickListener(this);
        update_id_ok.setOnClickListener(this);
        update_id_force_ok.setOnClickListener(this);
    }

    /**
     * 设置升级介绍
     *
     * @param str
     */
    public void setUpdateContent(String str) {
        // This is the only setter that may be called before onCreate has bound the views; the text
        // is kept and shown when they are.
        updateContent = str;
        if (update_content != null) {
            update_content.setText(str);
        }
    }

    /**
     * 强制升级
     */
    public void setUpdateForce() {
        // Needs the views bound in onCreate, so call it after show(). It hides both normal
        // buttons, leaving only the force button, and sets the flag that onBackPressed checks.
        update_id_cancle.setVisibility(View.GONE);
        update_id_ok.setVisibility(View.GONE);
        update_id_force_ok.setVisibility(View.VISIBLE);
        isForceUpdate = true;
    }

    /**
     * 设置升级进度
     *
     * @param progress
     */
    public void setUpdateProgress(int progress) {
        update_progress.setProgress(progress);
        // For example, 42 moves the bar to 42 and sets the label to "42%".
        update_progress_tv.setText(progress + "%");
    }

    /**
     * 设置仅仅只有进度条出现
     */
    public void setUpdateProgressVisable() {
        update_title.setText("下载进度");
        sl_update_content.setVisibility(View.GONE);
        ll_update_btn.setVisibility(View.GONE);
        update_progress.setVisibility(View.VISIBLE);
        update_progress_tv.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        // Taps outside never close the prompt, but the back key still can.
        setCanceledOnTouchOutside(false);
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_id_cancle:
                // The listener is not called here, so declining is signalled only through the
                // dialog's own cancel and dismiss callbacks.
                cancel();
                break;
            case R.id.update_id_ok:
            case R.id.update_id_force_ok:
                updateDialogButtonListener.isUpdate(true);
                // After confirming, the description and buttons are hidden so that only the title,
                // bar and percentage remain for the download.
                setUpdateProgressVisable();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 若强制更新时按回退键，则关闭当前Activity并结束进程
        super.onBackPressed();
        // super has already closed the dialog. The finish and the process kill run only in forced
        // mode, and any exception from the cast or from finish is printed and swallowed.
        if (isForceUpdate) {
            try {
                ((BaseActivity) context).finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callback for the confirm buttons; this class only ever passes true.
     */
    public interface UpdateDialogButtonListener {
        void isUpdate(boolean update);
    }
}
