/*
 * Shows short toasts using the App instance as context, so callers need no Activity; a resource id
 * is first resolved to its string.
 */
package tk.dalrivan.utils;

import android.widget.Toast;

import tk.dalrivan.App;

public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(App.getDefault(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(App.getDefault().getString(resId));
    }
}
