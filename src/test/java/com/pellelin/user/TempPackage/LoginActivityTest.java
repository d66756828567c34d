/*
 * Drives the collector login on LoginActivity against the stub server that TempTests.server()
 * resets, then checks what MainActivity shows. The first test seeds three records through the API
 * under a direct login, drops that session so the login screen must obtain its own, and then
 * narrows the map with the county, town and village pickers. The second test checks that a wrong
 * password leaves the screen open and starts nothing. Server answers arrive on the main looper, so
 * every check after a click polls through waitFor or waitForText.
 */
package com.pellelin.user.TempPackage;

import static com.pellelin.user.TempPackage.TempTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.pellelin.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Log in, then the map shows the records of the chosen county, town and village and their count. */
    @Test
    public void loginShowsTheChosenAreasRecordsOnTheMap() throws Exception {
        server();
        // addRecord builds each request from TempConfig.jsessionid and TempConfig.name, which
        // login() fills, so it must run first.
        login();
        // Two records share county 370214 and one is in 370282, so the expected counts run 3, 2,
        // 1. Only the 源头村 record, with latitude 36.32, is left at the end.
        addRecord("370214", "370214001", "370214001001", "东流亭村", "东流亭清真寺", "36.30", "120.37");
        addRecord("370214", "370214002", "370214002001", "源头村", "源头清真寺", "36.32", "120.43");
        addRecord("370282", "370282001", "370282001001", "新兴村", "新兴清真寺", "36.39", "120.45");
        // Clears the session that login() stored, so what MainActivity loads rests on the session
        // the login screen obtains.
        TempConfig.jsessionid = "";

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(ACCOUNT);
        ((EditText) login.findViewById(R.id.et_pswd)).setText(PASSWORD);
        // click idles the looper only once and the login answer can come later, so the finish is
        // polled next; waitFor gives up after 500 rounds of 20 ms, about ten seconds.
        click(login.findViewById(R.id.bt_commit));
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The started intent is handed to buildActivity below, so MainActivity gets whatever
        // extras LoginActivity put in it.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView num = (TextView) main.findViewById(R.id.tv_num);
        // Before any area is picked, the count covers all three seeded records.
        waitForText(num, "共3个点");

        // pick reopens the picker up to 100 times while its list is still empty, because the areas
        // load after the dialog opens.
        pick(main.findViewById(R.id.tv_poi), "城阳区");
        waitForText(num, "共2个点");
        pick(main.findViewById(R.id.tv_poi2), "夏庄街道");
        waitForText(num, "共1个点");
        // The town already narrowed the map to one record, so picking its village keeps the count
        // at 1.
        pick(main.findViewById(R.id.tv_poi3), "源头村");
        waitForText(num, "共1个点");
        // The markers are checked as well as the label, so a label that disagrees with the map
        // fails here.
        List<Marker> markers = ((MapView) main.findViewById(R.id.map_gd)).getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals(36.32, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals("源头村", ((TextView) main.findViewById(R.id.tv_poi3)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordStaysOnTheLoginScreen() throws Exception {
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(ACCOUNT);
        ((EditText) login.findViewById(R.id.et_pswd)).setText("wrong");
        click(login.findViewById(R.id.bt_commit));
        // A refused login finishes nothing, so the test polls for the failure toast instead.
        waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
