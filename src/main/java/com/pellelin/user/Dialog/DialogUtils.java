package com.pellelin.user.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Untitled dialogs around a view: centred, at a gravity, at a gravity with a share of the screen
 * width, or in a given style.
 */
public class DialogUtils {

    public static Dialog createDialog(Activity activity, View view) {
        return createDialog(activity, view, Gravity.CENTER);
    }

    public static Dialog createDialog(Activity activity, View view, int gravity) {
        return build(new Dialog(activity), view, gravity, 0);
    }

    /**
     * widthRatio is the dialog's width as a share of the screen width (1.0f: full width).
     */
    public static Dialog createDialog(Activity activity, View view, int gravity, float widthRatio) {
        return build(new Dialog(activity), view, gravity, widthRatio);
    }

    public static Dialog createDialog(Activity activity, View view, int style, int gravity) {
        return build(new Dialog(activity, style), view, gravity, 0);
    }

    private static Dialog build(Dialog dialog, View view, int gravity, float widthRatio) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        if (widthRatio > 0) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (view.getContext().getResources().getDisplayMetrics().widthPixels * widthRatio);
            window.setAttributes(params);
        }
        return dialog;
    }
}
