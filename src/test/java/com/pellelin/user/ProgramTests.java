package com.pellelin.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellelin.user.Http.ComparatorUtil;
import com.pellelin.user.Http.CreatMap;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.Http.RetrofitService;
import com.pellelin.user.Model.LineBean;
import com.pellelin.user.Utils.FinalTools;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import muan.com.utils.Tools.PreferenceUtils;
import standin.Places;
import stubserver.StubServer;

/** What the program's tests share: waiting for the server's answers, the user's taps, the screens opened. */
public final class ProgramTests {

    public static final String PHONE = "13800138000", PASSWORD = "123456";

    private ProgramTests() {
    }

    /**
     * The stub server, emptied; the device's fix at the given place, the app's location and call permissions
     * granted, nobody logged in and no trip under way.
     */
    public static StubServer server(Places.Place here) {
        StubServer server = StubServer.start();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(here.lat);
        fix.setLongitude(here.lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        FinalTools.TOKEN = "";
        ComparatorUtil.KEY = "";
        FinalTools.STAR_LAT = FinalTools.STAR_LNG = FinalTools.END_LAT = FinalTools.END_LNG = 0;
        FinalTools.STAR_POINT_NAME = FinalTools.END_POINT_NAME = FinalTools.PCAR_STAR_POINT_NAME = "";
        FinalTools.CUURENT_CITY = "";
        return server;
    }

    /** A registered user logged in on this device as LoginActivity2 leaves one; returns the token. */
    public static String login(StubServer server) {
        String token = server.addUser(PHONE, PASSWORD);
        FinalTools.TOKEN = token;
        PreferenceUtils.getInstance().saveString(FinalTools.KEY_TOKEN, token);
        PreferenceUtils.getInstance().saveString(FinalTools.CURRENT_USERNICKNAME, PHONE);
        return token;
    }

    /** A carpool seat on the first route from the city, booked as the carpool tab books it; returns its id. */
    public static String bookCarpool() {
        RetrofitService api = HttpHelper.getInstance().getRetrofitService(RuntimeEnvironment.getApplication());
        LineBean route = api.getLineInfo(new CreatMap.Builder().addParams("from_keyword", "北京市").addParams("to_keyword", "")
                .build().getParam()).toBlocking().first().getData().getResult().get(0);
        return api.postOrderInfo(new CreatMap.Builder().addParams("route_id", route.getRoute_id()).addParams("start_time", "")
                .addParams("people", "1").addParams("user_location", "39.908722,116.397499").addParams("user_address", "天安门")
                .build().getParam()).toBlocking().first().getData().getResult().getId();
    }

    public static Places.Place place(String name) {
        for (Places.Place p : Places.all()) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** Taps row i of a list once it shows at least that many rows. */
    public static void tapRow(final RecyclerView list, final int i) throws Exception {
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.getChildCount() > i;
        });
        click(list.getChildAt(i));
    }

    /** Runs the main looper until the condition holds (answers come from the io threads), 10 s at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    public static void waitForText(final TextView view, final String text) throws Exception {
        waitFor(() -> text.equals(view.getText().toString()));
    }

    /** Lets the given time pass on the main looper. */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity started, checked to be of the given class. */
    public static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started from " + activity.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
