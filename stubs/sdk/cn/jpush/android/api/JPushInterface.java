/*
 * Stand-in for the JPush SDK's JPushInterface (cn.jpush.android.api): this device's registration id, the alias and
 * tags call (answered at once), the intent names a push receiver reads, and deliver(), through which the in-process
 * stub server hands a custom message to this device as JPush's push service would (JPush's servers cannot be
 * reached here).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** Activity resumed: JPush only counts it for its statistics, which nobody reads here. */
    public static void onResume(Context context) {
    }

    /** The id this device is registered under: stable for the device and app, derived from ANDROID_ID. */
    public static String getRegistrationID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + "/" + (androidId != null ? androidId : Build.FINGERPRINT + Build.MODEL);
        long bits = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits();
        return String.format("1%018x", bits & Long.MAX_VALUE);
    }

    /** Pushes go by registration id (deliver), so alias and tags change nothing; answers success on the main thread. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    /**
     * Push service side: a custom message for the device registered as {@code registrationId}. When that is this
     * device, broadcasts JPush's message intent to the app (its manifest-registered receiver gets it) and answers true.
     */
    public static boolean deliver(Context context, String registrationId, String message, String extrasJson) {
        if (registrationId == null || !registrationId.equals(getRegistrationID(context))) return false;
        context.sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED).setPackage(context.getPackageName())
                .putExtra(EXTRA_MESSAGE, message).putExtra(EXTRA_EXTRA, extrasJson));
        return true;
    }
}
