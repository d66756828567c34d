package tk.dalrivan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import tk.dalrivan.utils.SpUtils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Runs the other version's screens against the stub server, as a user and as the drivers do. */
@RunWith(RobolectricTestRunner.class)
public abstract class DalrivanTest {
    protected static final String PHONE = "13800138000";
    protected StubServer server;

    /** A state the test waits for. */
    protected interface Condition {
        boolean holds();
    }

    @Before
    public void startServer() {
        server = StubServer.start();
        server.reset();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    /** A registered user logged in on this device, as the login screen leaves it. */
    protected String login() {
        String token = server.addUser(PHONE, "secret88");
        SpUtils.putString("key_token", token);
        return token;
    }

    /** Android's current fix, which the location stand-ins read. */
    protected static void locate(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(10);
        l.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    /** Lets the main thread run until the condition holds (server answers arrive from other threads). */
    protected static void waitFor(Condition condition) {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.holds()) {
                return;
            }
            sleep();
        }
        throw new AssertionError("waited in vain");
    }

    /** Lets the app's clock run for that many seconds. */
    protected static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next screen the activity started, waiting for it. */
    protected static Intent next(final Activity activity) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertNotNull(v);
        assertTrue(v.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Confirms the latest alert, whose "确认" the screens put on its negative button. */
    protected static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static Condition toastIs(final String text) {
        return () -> text.equals(ShadowToast.getTextOfLatestToast());
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A call as an earlier visit of the app made it (setup of the server's state). */
    protected String post(String name, String... keysAndValues) throws Exception {
        FormEncodingBuilder form = new FormEncodingBuilder().add("token", SpUtils.getString("key_token", ""));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new OkHttpClient().newCall(new Request.Builder().url(GrobalParams.API + name).post(form.build()).build())
                .execute().body().string();
    }
}
