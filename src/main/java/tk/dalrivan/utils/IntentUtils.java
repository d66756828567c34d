package tk.dalrivan.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import tk.dalrivan.activity.NewLogingActivity;

/** The stack of open screens, dialing, and the way back to login. */
public class IntentUtils {

    private static final List<Activity> sActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    public static void callPhone(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** Closes the open screens and shows the login screen. */
    public static void login(Activity activity) {
        for (Activity a : new ArrayList<>(sActivities)) {
            if (a != activity) {
                a.finish();
            }
        }
        activity.startActivity(new Intent(activity, NewLogingActivity.class));
        activity.finish();
    }
}
