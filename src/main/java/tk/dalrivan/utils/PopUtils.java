/*
 * Keeps at most one progress-spinner dialog in static fields, together with the context it was
 * shown over. Showing replaces any current dialog, and hiding dismisses it and clears both fields.
 */
package tk.dalrivan.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/** One waiting dialog for the whole app, shown over the screen that asked for it. */
public class PopUtils {

    private static Dialog sDialog;
    private static Context sContext;

    public static void showWaitingDialog(Context context) {
        hideWaitingDialog();
        sContext = context;
        sDialog = new Dialog(context);
        sDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sDialog.setContentView(new ProgressBar(context));
        sDialog.show();
    }

    public static void hideWaitingDialog() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        // Both fields are cleared even when the dialog was not showing, so getPopContext returns
        // null until the next show.
        sDialog = null;
        sContext = null;
    }

    public static Context getPopContext() {
        return sContext;
    }
}
