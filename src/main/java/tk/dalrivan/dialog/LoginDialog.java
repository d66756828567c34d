/*
 * Shows a modal loading box as soon as it is constructed, with a title whose text callers can
 * change; showDialog and hideDialog only show or dismiss that same AlertDialog.
 */
package tk.dalrivan.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import tk.dalrivan.R;

/**
 * 登陆操作加载框
 */
public class LoginDialog {
    private AlertDialog mPopDialog;
    private TextView title;

    public LoginDialog(Context context) {
        mPopDialog = new AlertDialog.Builder(context).create();
        // Shown before the window attributes and content are applied, so both act on the created
        // window.
        mPopDialog.show();
        mPopDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = mPopDialog.getWindow().getAttributes();
        // An alpha of 0.9 makes the whole dialog window slightly see-through.
        params.alpha = 0.9f;
        mPopDialog.getWindow().setAttributes(params);
        mPopDialog.setContentView(R.layout.dialog_login);
        intView();
    }

    private void intView() {
        title = (TextView) mPopDialog.findViewById(R.id.tv_title);
    }

    /**
     * The title view is bound in the constructor, so this can be called at any time after
     * construction.
     */
    public void setTitle(String text) {
        title.setText(text);
    }

    public void showDialog() {
        if (mPopDialog != null && !mPopDialog.isShowing()) {
            mPopDialog.show();
        }
    }

    public void hideDialog() {
        if (mPopDialog != null && mPopDialog.isShowing()) {
            mPopDialog.dismiss();
        }
    }

}
