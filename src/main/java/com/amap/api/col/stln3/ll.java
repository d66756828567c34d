/*
 * Wraps lookups by id behind the kv interface, keeping the application context, the lk.b passed
 * in, the listener set through a(lk.a) and a Handler taken from ld.a() at construction. b(String)
 * builds an lm for the id and returns its a() cast to lh, throwing kp on failure. a(String) runs b
 * inside a Runnable given to jd.a().execute and reports through the handler. a(lg) builds an lf
 * and returns its a() as a raw Map.
 */
package com.amap.api.col.stln3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

public final class ll implements kv {

    private Context b;
    private lk.a c;
    private lk.b a;
    private String d = "zh-CN";
    private Handler e = null;

    public ll(Context context, lk.b config) {
        // Holds the application context rather than the one passed in, so this object does not
        // keep a caller's context alive.
        this.b = context.getApplicationContext();
        this.a = config;
        this.e = ld.a();
    }

    @Override
    public final void a(lk.a listener) {
        this.c = listener;
    }

    public final lh b(String poiId) throws kp {
        lm poiIdOperate = new lm(b, poiId);
        return (lh) poiIdOperate.a();
    }

    /**
     * Looks up a POI by id on a worker thread and posts the result to the handler.
     */
    @Override
    public final void a(final String poiId) {
        jd.a().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    Message message = ld.a().obtainMessage();
                    message.arg1 = 6;
                    message.what = 602;
                    lh poiItemV2 = null;
                    Bundle bundle = new Bundle();
                    try {
                        poiItemV2 = ll.this.b(poiId);
                        // errorCode is 1000 on success; otherwise it is the kp's b() value and the
                        // item stays null.
                        bundle.putInt("errorCode",
                                1000);
                    } catch (kp ex) {
                        ku.a(ex, "PoiSearch", "searchPOIIdAsyn");
                        bundle.putInt("errorCode", ex.b());
                    } finally {
                        // The finally block sends the message on both paths; the listener it
                        // captures is whatever a(lk.a) last set, or null if that was never called.
                        ld.a response = new ld.a();
                        response.b = ll.this.c;
                        response.a = poiItemV2;
                        message.obj = response;
                        message.setData(bundle);
                        ll.this.e.sendMessage(message);
                    }
                } catch (Throwable ignored) {

                }

            }
        });
    }

    @Override
    public final Map<String, lh> a(lg config) throws kp {
        lf poiSearchOperate = new lf(b, config);
        return (Map) poiSearchOperate.a();
    }
}
