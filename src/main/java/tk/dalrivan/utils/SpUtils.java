/*
 * Every call opens the private preference file "dalrivan" through the App instance, so App must be
 * created before use. Writes use apply, which saves to disk asynchronously while later reads in
 * the process already see the new value. HttpRequest reads the login token here under "key_token".
 */
package tk.dalrivan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import tk.dalrivan.App;

/** The app's shared preferences, reached without a Context. */
public class SpUtils {

    /**
     * Fetched anew on each call rather than kept in a field.
     */
    private static SharedPreferences sp() {
        return App.getDefault().getSharedPreferences("dalrivan", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
