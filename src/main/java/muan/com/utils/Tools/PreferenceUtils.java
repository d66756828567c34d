/*
 * Wraps the private SharedPreferences file "muan_preferences" in a static instance. Each init call
 * replaces that instance, and getInstance returns null until init has run.
 */
package muan.com.utils.Tools;

import android.content.Context;
import android.content.SharedPreferences;

/** String settings kept in SharedPreferences. Call {@link #init} with the application context first. */
public class PreferenceUtils {

    private static PreferenceUtils sInstance;
    private final SharedPreferences mPreferences;

    private PreferenceUtils(Context context) {
        mPreferences = context.getSharedPreferences("muan_preferences", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        sInstance = new PreferenceUtils(context.getApplicationContext());
    }

    public static PreferenceUtils getInstance() {
        return sInstance;
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void saveString(String key, String value) {
        // apply writes to disk in the background, and the new value can be read at once from this
        // instance.
        mPreferences.edit().putString(key, value).apply();
    }
}
