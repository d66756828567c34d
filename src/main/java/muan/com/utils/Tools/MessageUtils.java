/*
 * Shows toasts from any class through the application context that init stores.
 */
package muan.com.utils.Tools;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/** Centred toasts through one reused Toast; empty or "null" text is not shown. Call {@link #init} first. */
public class MessageUtils {

    private static Context sContext;
    private static Toast sToast;

    public static void init(Context context) {
        // The application context is kept so that the static field never holds on to an Activity.
        sContext = context.getApplicationContext();
        // A repeated init drops the old Toast, so the next message is built with the new context.
        sToast = null;
    }

    public static void alertLongMessageCENTER(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void alertMessageCENTER(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    private static void show(String msg, int duration) {
        if (TextUtils.isEmpty(msg) || "null".equals(msg)) {
            return;
        }
        // Reusing one Toast updates its text in place, so a quick second message replaces the
        // first instead of waiting behind it.
        if (sToast == null) {
            sToast = Toast.makeText(sContext, msg, duration);
        } else {
            sToast.setText(msg);
            sToast.setDuration(duration);
        }
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.show();
    }
}
