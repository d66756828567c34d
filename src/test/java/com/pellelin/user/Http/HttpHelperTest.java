package com.pellelin.user.Http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    @After
    public void clearServer() {
        System.clearProperty("server.url");
    }

    /** server.url replaces scheme, host and port and keeps the path; unset, the address stands. */
    @Test
    public void serverSettingPointsAddressesAtTheServer() {
        assertEquals("https://rides.example/kcv1/x", HttpHelper.toServer("https://rides.example/kcv1/x"));
        System.setProperty("server.url", "http://127.0.0.1:5678");
        assertEquals("http://127.0.0.1:5678/kcv1/x", HttpHelper.toServer("https://rides.example/kcv1/x"));
        assertEquals("http://127.0.0.1:5678/ccms/", HttpHelper.toServer("http://203.0.113.10/ccms/"));
        assertEquals("http://127.0.0.1:5678/", HttpHelper.toServer("https://app.example:8443/"));
    }

    /** Retrofit needs a base ending in "/": BASE_URL has none, and a base with one is taken as is. */
    @Test
    public void baseWithoutTrailingSlashGetsOne() {
        assertNotNull(HttpHelper.getInstance().getRetrofitService(null));
        assertNotNull(HttpHelper.getInstance().getRetrofitService(null, "http://203.0.113.10/ccms/"));
    }
}
