/*
 * Reads the screen width and height in pixels from the context's resource display metrics at the
 * time of the call.
 */
package muan.com.utils.Tools;

import android.content.Context;

/** Screen size in pixels. */
public class WindowUtils {

    public static int getWIndowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeigh(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
