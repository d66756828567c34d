package com.pellelin.user.Activity;

import static com.pellelin.user.ProgramTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Own city in the title, nearby cars, start address from the map centre, tabs, running orders resumed; once the
     * trips end, Home at rest asks for a second back press; back while the server is out of reach, Home stays.
     */
    @Test
    public void showsCityCarsAndStartThenResumesTheRunningOrder() throws Exception {
        StubServer server = server(place("天安门"));
        String token = login(server);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();

        waitForText((TextView) home.findViewById(R.id.title_middle), "北京市");
        AMap map = ((MapView) home.findViewById(R.id.map_gd)).getMap();
        waitFor(() -> cars(map) > 0);
        TextView start = (TextView) home.findViewById(R.id.fm_fragment).findViewById(R.id.tv_starpoint);
        waitFor(() -> start.getText().length() > 0);
        assertEquals(start.getText().toString(), FinalTools.STAR_POINT_NAME);
        assertTrue(FinalTools.STAR_LAT != 0);

        click(home.findViewById(R.id.tv_cartype_rent));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fm_fragment2).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fm_fragment).getVisibility());
        click(home.findViewById(R.id.tv_cartype_carpool));
        assertEquals("功能开发中敬请期待", ShadowToast.getTextOfLatestToast());
        click(home.findViewById(R.id.tv_cartype_quick));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fm_fragment).getVisibility());

        String carpool = bookCarpool();
        controller.pause().resume();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent trip = started(home, OntheWayActivity.class);
        assertEquals(carpool, trip.getStringExtra(FinalTools.COMMON_INTENT_STR));
        assertEquals("pcar", trip.getStringExtra(FinalTools.COMMON_INTENT_STR2));

        String orderSn = server.placeOrder(token, place("天安门"), place("王府井"));
        server.accept(orderSn);
        controller.pause().resume();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        trip = started(home, OntheWayActivity.class);
        assertEquals(orderSn, trip.getStringExtra(FinalTools.COMMON_INTENT_STR));
        assertEquals("qcar", trip.getStringExtra(FinalTools.COMMON_INTENT_STR2));

        // The carpool's driver gives it up and the quick car is cancelled on its wait screen, which stops the wait
        // and brings Home back at rest: one back press only toasts.
        server.driverCancel(carpool);
        shadowOf(Looper.getMainLooper()).idle();
        OntheWayActivity waiting = Robolectric.buildActivity(OntheWayActivity.class, trip).setup().get();
        click(waiting.findViewById(R.id.tv_wait_cancel));
        waitFor(waiting::isFinishing);
        controller.newIntent(started(waiting, HomeActivity.class));
        pressBack(home);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        pass(2000); // closes the double-press window, which is shared by every Home

        // Home comes back while the server is out of reach: it stays, the login kept.
        System.setProperty("server.url", "http://127.0.0.1:9");
        controller.pause().resume();
        Thread.sleep(1000);
        pass(100);
        assertFalse(home.isFinishing());
        System.setProperty("server.url", server.url());
    }

    private static void pressBack(HomeActivity home) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int cars(AMap map) {
        int n = 0;
        for (Marker m : map.getMapScreenMarkers()) {
            if ("car".equals(m.getObject())) n++;
        }
        return n;
    }
}
