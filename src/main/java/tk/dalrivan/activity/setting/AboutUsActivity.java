/*
 * Shows the app's about screen: the title, a version label built from the installed version name,
 * and two rows. The version row opens a full-screen VersionDialog that is built on the first tap
 * and reused afterwards. The contact row starts ContactWeActivity on every tap. Back closes
 * whichever dialog is showing before it leaves the screen. The activity is added to IntentUtils in
 * initView and removed in onDestroy, so each registration is paired.
 */
package tk.dalrivan.activity.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;
import tk.dalrivan.utils.IntentUtils;
import tk.dalrivan.utils.SystemUtils;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    // 版本介绍对话框
    private VersionDialog mVersionDialog;
    //联系我们对话框
    private ContactDialog mContactDialog;
    /**
     * Looked up in initView and written in initData, so initView must run first or setText hits
     * null.
     */
    private TextView version;

    @Override
    protected void initTitle() {
        getTvTopMid().setText("关于约约");
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        IntentUtils.addActivity(this);
        version = (TextView) findViewById(R.id.version);
        findViewById(R.id.pdi_version_introduce).setOnClickListener(this);
        findViewById(R.id.pdi_contact_us).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Prefixes the version name with "v", so a version name of 1.2.0 displays as v1.2.0.
        version.setText("v" + SystemUtils.getVersionName(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pdi_version_introduce:
                // Lazy creation keeps a single dialog instance, so repeated taps show the same
                // dialog instead of stacking new ones.
                if (null == mVersionDialog) {
                    mVersionDialog = new VersionDialog(this);
                }
                mVersionDialog.show();
                break;
            case R.id.pdi_contact_us:


                  // Contact details open as a separate activity, started anew on each tap, not
                  // through a dialog.
                  Intent   intent = new Intent(this, ContactWeActivity.class);
                this.startActivity(intent);

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Order matters: an open version dialog is closed first, then an open contact dialog. Only
        // when neither is showing does back fall through to the default handling.
        if (null != mVersionDialog && mVersionDialog.isShowing()) {
            mVersionDialog.dismiss();
        } else if (null != mContactDialog && mContactDialog.isShowing()) {
            mContactDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        IntentUtils.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 版本介绍对话框
     */
    private class VersionDialog extends Dialog {

        public VersionDialog(Context context) {
            // The one-argument constructor applies the full-screen dialog theme; the two-argument
            // form lets a caller pick another style.
            this(context, R.style.transparent_fullscreen_dialog);
        }

        public VersionDialog(Context context, int themeResId) {
            super(context, themeResId);

            setContentView(R.layout.dialog_about_version);

            findViewById(R.id.tv_top_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            ((TextView) findViewById(R.id.tv_top_middle)).setText("版本介绍");
        }
    }

    /**
     * 联系我们对话框
     */
    private class ContactDialog extends Dialog {

        public ContactDialog(Context context) {
            this(context, R.style.transparent_fullscreen_dialog);
        }

        public ContactDialog(Context context, int themeResId) {
            super(context, themeResId);

            setContentView(R.layout.dialog_about_contact);

            findViewById(R.id.tv_top_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            ((TextView) findViewById(R.id.tv_top_middle)).setText("客服与帮助");
        }

    }

}
