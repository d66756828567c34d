/*
 * Drives the side menu end to end under Robolectric. It logs in against a stub server, opens Home,
 * taps its left title button and builds the menu from the intent Home started. Each menu row is
 * then tapped in turn, and the intent started for the expected screen is taken. The service page's
 * intent is fed into a real WebViewActivity to see that its web view loads the same URL.
 */
package com.pellelin.user.Activity;

import static com.pellelin.user.ProgramTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.pellelin.user.Activity.PersonInfoPackage.PersonInfoActivity;
import com.pellelin.user.Activity.SettingPackages.SettingActivity;
import com.pellelin.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SlidingActivityTest {

    /** The menu names the user and leads to profile, trips, wallet, settings and the service page. */
    @Test
    public void menuLeadsToItsScreens() throws Exception {
        StubServer server = server(place("天安门"));
        login(server);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.title_left));
        // The menu is built from the intent Home started, so any extras Home puts on it reach the
        // menu as they would in the app.
        SlidingActivity menu = Robolectric.buildActivity(SlidingActivity.class, started(home, SlidingActivity.class)).setup().get();
        assertEquals(PHONE, ((TextView) menu.findViewById(R.id.tv_username)).getText().toString());

        click(menu.findViewById(R.id.tv_member));
        started(menu, PersonInfoActivity.class);
        click(menu.findViewById(R.id.tv_trace));
        started(menu, TraceHistoryActivity.class);
        click(menu.findViewById(R.id.tv_wallet));
        started(menu, WalletActivity.class);
        click(menu.findViewById(R.id.tv_setting));
        started(menu, SettingActivity.class);
        click(menu.findViewById(R.id.tv_service));
        Intent service = started(menu, WebViewActivity.class);
        // The expected URL is the stub server's base URL plus a fixed article path, so the page
        // follows whatever address the stub server runs on.
        assertEquals(server.url() + "/kcv1/Index/article/id/kfybz", service.getStringExtra("url"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, service).setup().get();
        WebView web = (WebView) page.findViewById(R.id.wv_content);
        assertEquals(service.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());

        // Tapped last because it finishes the menu; a row tapped after it would act on a finishing
        // activity.
        click(menu.findViewById(R.id.ll_slid_right));
        assertTrue(menu.isFinishing());
    }
}
