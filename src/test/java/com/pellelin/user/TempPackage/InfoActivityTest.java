/*
 * Covers the map-based InfoActivity against two stub servers: the one from ProgramTests fixes the
 * device's place, and the one from TempTests keeps the records. Adding starts from MainActivity's
 * add button and goes through three steps with a camera photo. The first submit fails because no
 * areas were picked. The retry must upload the photo once and create one record at the device's
 * place, which a resumed map then shows as its only marker. Viewing opens from a tapped marker and
 * finishes on the last button. Editing updates only the tapped record, and an unknown position
 * reports the load failure and keeps the screen open.
 */
package com.pellelin.user.TempPackage;

import static com.pellelin.user.TempPackage.TempTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.pellelin.user.ProgramTests;
import com.pellelin.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.Places;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    /** Steps 1 → 2 → 3 and the last button ("提交", or "查看结束" when viewing). */
    private static void submit(Activity a) {
        click(a.findViewById(R.id.tv_mid));
        click(a.findViewById(R.id.tv_next));
        click(a.findViewById(R.id.tv_next));
    }

    /**
     * From the map's add, the three steps with area pickers and a photo become a new record, placed where the
     * device is and shown there on the map; a save refused for want of the areas is reported, and the retry keeps
     * the photo already uploaded and adds the record once.
     */
    @Test
    public void addARecord() throws Exception {
        Places.Place here = ProgramTests.place("青岛北站");
        // here becomes the device's place, where the added record is expected to be saved and its
        // marker shown.
        ProgramTests.server(here);
        StubServer server = server();
        login();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main.findViewById(R.id.add));
        Intent next = shadowOf(main).getNextStartedActivity();
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, next).setup().get();
        // Opening the form must not itself start another screen.
        assertNull(shadowOf(info).getNextStartedActivity());

        type(info, R.id.et_step1_l2, "西流亭村");
        type(info, R.id.et_step1_l3, "李书记");
        type(info, R.id.et_step1_l9, "西流亭清真寺");
        click(info.findViewById(R.id.tv_mid));
        type(info, R.id.et_step2_l2, "JK-07");
        RecyclerView grid = (RecyclerView) info.findViewById(R.id.recy_img1);
        click(grid.getChildAt(0));
        // The photo comes through the camera path here, where InfoActivity2Test uses the gallery.
        cameraReturns(info, choose(info, 0));
        click(info.findViewById(R.id.tv_next));
        click(info.findViewById(R.id.rb_step3_yes));
        type(info, R.id.et_step3_l7, "移动");
        assertEquals("提交", text(info, R.id.tv_next));
        click(info.findViewById(R.id.tv_next));
        // No areas have been picked yet, so the save is refused.
        waitFor(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast()));
        click(info.findViewById(R.id.tv_last));
        // Two taps back reach step 1, where the area pickers are.
        click(info.findViewById(R.id.tv_last));
        pickAreas(info, "城阳区", "流亭街道", "西流亭村");
        submit(info);
        waitFor(info::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // One upload over both submits: the photo sent with the refused save is reused, not sent
        // again.
        assertEquals(1, server.uploadCount());
        assertEquals(1, api().tmpGetMosque(session()).toBlocking().first().getData().size());

        TmpMosqueBean.DataBean row = record("西流亭清真寺");
        // The cid the stub server has for the village picked.
        assertEquals("370214001002", row.getCid());
        assertEquals(here.lat, Double.parseDouble(row.getLatitude()), 1e-9);
        assertEquals(here.lng, Double.parseDouble(row.getLongitude()), 1e-9);
        TmpMosqueDetailBean.DataBean d = detail(row.getTuid());
        assertEquals("JK-07", d.getMonitor_rod_no());
        assertEquals("是", d.getFiber_core_backup());
        // The saved image path is the server's upload path, not the local file that was picked.
        assertTrue(d.getImagelist().get(0).getImage().startsWith("/upload/"));

        // Pausing and resuming the map screen makes it show the records again, now including the
        // new one.
        controller.pause().resume();
        AMap map = ((MapView) main.findViewById(R.id.map_gd)).getMap();
        waitFor(() -> map.getMapScreenMarkers().size() == 1);
        assertEquals(here.lat, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(here.lng, map.getMapScreenMarkers().get(0).getPosition().longitude, 1e-9);
    }

    /**
     * A point tapped on the map opens its record for viewing; started for editing, it updates that record; a record
     * the server no longer has is reported as not loaded and is not updated.
     */
    @Test
    public void viewAndEditARecord() throws Exception {
        server();
        login();
        // Two records in different areas; only the second, at latitude 36.41, is tapped, so the
        // edit must leave the first as it was.
        addRecord("370214", "370214001", "370214001001", "东流亭村", "东流亭清真寺", "36.30", "120.37");
        addRecord("370282", "370282002", "370282002001", "龙山村", "龙山清真寺", "36.41", "120.50");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final AMap map = ((MapView) main.findViewById(R.id.map_gd)).getMap();
        waitFor(() -> map.getMapScreenMarkers().size() == 2);
        for (Marker m : map.getMapScreenMarkers()) {
            // Each marker carries its record as its object, so the latitude string picks the
            // marker to tap.
            if (((TmpMosqueBean.DataBean) m.getObject()).getLatitude().equals("36.41")) map.tapMarker(m);
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("issee", false));

        InfoActivity view = Robolectric.buildActivity(InfoActivity.class, next).setup().get();
        waitFor(() -> text(view, R.id.et_step1_l9).equals("龙山清真寺"));
        // The village field is awaited on its own, as it can fill after the name.
        waitFor(() -> text(view, R.id.et_step1_l1_2).equals("龙山村"));
        assertEquals("龙山村", text(view, R.id.et_step1_l2));
        assertEquals("数据详情", text(view, R.id.title_middle));
        assertFalse(view.findViewById(R.id.et_step1_l9).isEnabled());
        submit(view);
        // Viewing finishes on the last button at once, with nothing to wait for.
        assertTrue(view.isFinishing());

        Intent edit = new Intent(next).putExtra("issee", false);
        InfoActivity editor = Robolectric.buildActivity(InfoActivity.class, edit).setup().get();
        waitFor(() -> text(editor, R.id.et_step1_l9).equals("龙山清真寺"));
        type(editor, R.id.et_step1_l10, "马主任");
        click(editor.findViewById(R.id.tv_mid));
        click(editor.findViewById(R.id.tv_next));
        click(editor.findViewById(R.id.rb_step3_yes));
        click(editor.findViewById(R.id.tv_next));
        waitFor(editor::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // position holds the record's id, so the detail fetched by it must show the edit.
        TmpMosqueDetailBean.DataBean d = detail(next.getStringExtra("position"));
        assertEquals("马主任", d.getMosque_leader());
        assertEquals("是", d.getFiber_core_backup());
        assertEquals("东流亭清真寺", detail(record("东流亭清真寺").getTuid()).getMosque_name());

        // An id the server has no record for; the form reports the load failure, and its submit
        // leaves the screen open.
        InfoActivity gone = Robolectric.buildActivity(InfoActivity.class, new Intent(edit).putExtra("position", "999999")).setup().get();
        waitFor(() -> gone.getString(R.string.tmp_load_fail).equals(ShadowToast.getTextOfLatestToast()));
        submit(gone);
        assertFalse(gone.isFinishing());
    }
}
