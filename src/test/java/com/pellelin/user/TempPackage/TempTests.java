package com.pellelin.user.TempPackage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.Http.RetrofitService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** What the data-collection tests share: the stub server with a collector, and the user's gestures. */
final class TempTests {

    static final String ACCOUNT = "caiji01", PASSWORD = "123456";

    static StubServer server() {
        StubServer server = StubServer.start();
        server.reset();
        server.addCollector(ACCOUNT, PASSWORD);
        TempConfig.jsessionid = "";
        TempConfig.name = "";
        clearFileProviderRoots();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return server;
    }

    /** FileProvider keeps the roots it found in a static cache; each test has its own data directory. */
    private static void clearFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static RetrofitService api() {
        return HttpHelper.getInstance().getRetrofitService(RuntimeEnvironment.getApplication(), TempConfig.BaseUrl);
    }

    /** Logs the collector in as LoginActivity does. */
    static void login() {
        Map<String, String> m = new HashMap<>();
        m.put("deviceno", "123");
        m.put("userlogin", ACCOUNT);
        m.put("passwd", PASSWORD);
        TempConfig.jsessionid = api().tmpLogin(m).toBlocking().first().getJsessionid();
        TempConfig.name = ACCOUNT;
    }

    static Map<String, String> session(String... kv) {
        Map<String, String> m = new HashMap<>();
        m.put("deviceno", "123");
        m.put("userlogin", TempConfig.name);
        m.put("jsessionid", TempConfig.jsessionid);
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** A record kept on the server as InfoActivity keeps one (savetown, then savedata). */
    static void addRecord(String xid, String zid, String cid, String town, String name, String lat, String lng) {
        String townid = api().tmpPostSaveTown(session("xid", xid, "zid", zid, "cid", cid, "town", town))
                .toBlocking().first().getTownid();
        api().tmpSaveData(session("townid", townid, "mosque_name", name, "latitude", lat, "longitude", lng,
                "isnumber", "否", "fiber_core_backup", "否", "photo1", "", "power_image1", "")).toBlocking().first();
    }

    static TmpMosqueBean.DataBean record(String name) {
        for (TmpMosqueBean.DataBean d : api().tmpGetMosque(session()).toBlocking().first().getData()) {
            if (name.equals(detail(d.getTuid()).getMosque_name())) return d;
        }
        throw new AssertionError("no record " + name);
    }

    static TmpMosqueDetailBean.DataBean detail(String tuid) {
        return api().tmpGetMosqueDetail(session("tuid", tuid)).toBlocking().first().getData().get(0);
    }

    /** Runs the main looper until the condition holds (server answers arrive on it). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void waitForText(final TextView view, final String text) throws Exception {
        waitFor(() -> text.equals(view.getText().toString()));
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens an area picker (SelectSiteDialog) and taps the row showing the name; a list still empty (its areas not
     * loaded yet) is closed and opened again, as a user would.
     */
    static void pick(View opener, String name) throws Exception {
        for (int i = 0; i < 100; i++) {
            click(opener);
            Dialog dialog = ShadowDialog.getLatestDialog();
            View row = row((RecyclerView) dialog.findViewById(com.pellelin.user.R.id.recy), name);
            if (row != null) {
                click(row);
                assertTrue(!dialog.isShowing());
                return;
            }
            dialog.dismiss();
            Thread.sleep(50);
        }
        throw new AssertionError("no area " + name);
    }

    private static View row(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView && name.equals(((TextView) child).getText().toString())) return child;
        }
        return null;
    }

    /** Picks the county, town and village of a form through its three pickers. */
    static void pickAreas(Activity activity, String county, String town, String village) throws Exception {
        pick(activity.findViewById(com.pellelin.user.R.id.et_step1_l1), county);
        pick(activity.findViewById(com.pellelin.user.R.id.et_step1_l1_1), town);
        pick(activity.findViewById(com.pellelin.user.R.id.et_step1_l1_2), village);
    }

    /** Answers the "图片来源" chooser with its item (the gallery or the camera) and returns what it started. */
    static ShadowActivity.IntentForResult choose(Activity activity, int item) {
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    static byte[] image() throws Exception {
        return Files.readAllBytes(Paths.get("src/main/res/mipmap-xhdpi/icon_img_add.png"));
    }

    /** Plays the gallery: the picked image comes back as a file Uri. */
    static void galleryReturns(Activity activity, ShadowActivity.IntentForResult pick) throws Exception {
        galleryReturns(activity, pick, image());
    }

    /** An image over the server's 200 KB limit (the picture padded). */
    static byte[] largeImage() throws Exception {
        return Arrays.copyOf(image(), 300 * 1024);
    }

    static void galleryReturns(Activity activity, ShadowActivity.IntentForResult pick, byte[] image) throws Exception {
        assertTrue(Intent.ACTION_PICK.equals(pick.intent.getAction()));
        File file = File.createTempFile("picked", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), image);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Plays the camera: writes the photo where the intent asks and answers without data. */
    static void cameraReturns(Activity activity, ShadowActivity.IntentForResult shot) throws Exception {
        assertTrue(MediaStore.ACTION_IMAGE_CAPTURE.equals(shot.intent.getAction()));
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(activity.getCacheDir(), "photos/" + output.getLastPathSegment()).toPath(), image());
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
    }
}
