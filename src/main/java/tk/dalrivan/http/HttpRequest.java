package tk.dalrivan.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pellelin.user.Http.ComparatorUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import muan.com.utils.Tools.Md5Util;
import tk.dalrivan.App;
import tk.dalrivan.GrobalParams;
import tk.dalrivan.utils.JsonUtils;
import tk.dalrivan.utils.SpUtils;

/**
 * Server calls whose reply the caller reads itself: each posts its parameters with token, time, test and
 * sign to its GrobalParams address and hands the reply body to the callback.
 */
public class HttpRequest {

    /**
     * Created eagerly when the class loads, so getInstence always returns this one object and all
     * calls share its client and Handler.
     */
    private static final HttpRequest INSTANCE = new HttpRequest();
    private final OkHttpClient mClient = new OkHttpClient();
    /**
     * Bound to the main looper so callbacks run on the UI thread, although OkHttp calls back on
     * its own worker threads.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private HttpRequest() {
        // Only the connect timeout is set; read and write timeouts stay at the client's defaults.
        mClient.setConnectTimeout(6, TimeUnit.SECONDS);
    }

    public static HttpRequest getInstence() {
        return INSTANCE;
    }

    public void bindPswd(Context context, String token, String pswd, String pswdAgain, ServerCallback<String> cb) {
        // This "token" pair replaces the stored token, because post writes the caller's pairs
        // after the stored one.
        post(GrobalParams.bindPswd, cb, "token", token, "password", pswd, "password2", pswdAgain);
    }

    public void getRouteStart(Context context, String type, ServerCallback<String> cb) {
        post(GrobalParams.getRouteStart, cb, "type", type);
    }

    public void getRouteEnd(Context context, String type, String fromId, ServerCallback<String> cb) {
        post(GrobalParams.getRouteEnd, cb, "type", type, "from_id", fromId);
    }

    public void sendPc(Context context, String startTime, String routeId, String people, String location,
                       String address, ServerCallback<String> cb) {
        post(GrobalParams.sendPc, cb, "start_time", startTime, "route_id", routeId, "people", people,
                "location", location, "address", address);
    }

    public void sendPh(Context context, String startTime, String routeId, String goodsType, String receiverName,
                       String receiverPhone, String location, String address, ServerCallback<String> cb) {
        post(GrobalParams.sendPh, cb, "start_time", startTime, "route_id", routeId, "goods_type", goodsType,
                "receiver_name", receiverName, "receiver_mobile", receiverPhone, "location", location, "address", address);
    }

    /** Cancels a carpool (type "1") or parcel (type "2") order. */
    public void cancel(Context context, String type, String id, ServerCallback<String> cb) {
        post(GrobalParams.cancel, cb, "type", type, "id", id);
    }

    public void pcOrderList(Context context, int page, ServerCallback<String> cb) {
        post(GrobalParams.pcOrderList, cb, "page", String.valueOf(page));
    }

    public void phOrderList(Context context, int page, ServerCallback<String> cb) {
        post(GrobalParams.phOrderList, cb, "page", String.valueOf(page));
    }

    /** Driving distance and time between two "lat,lng" points. */
    public void getDistance(Context context, String origin, String destination, ServerCallback<String> cb) {
        post(GrobalParams.getDistance, cb, "origins", origin, "destinations", destination);
    }

    public void pay(Context context, String orderSn, String payType, ServerCallback<String> cb) {
        post(GrobalParams.pay, cb, "order_sn", orderSn, "pay_type", payType);
    }

    public void recharge(Context context, String payType, String money, ServerCallback<String> cb) {
        post(GrobalParams.recharge, cb, "pay_type", payType, "money", money);
    }

    public void rechargeFavorable(Context context, ServerCallback<String> cb) {
        post(GrobalParams.rechargeFavorable, cb);
    }

    /**
     * The context parameters of the public methods are not passed here; the token comes from
     * SpUtils and the user agent from App.
     */
    private void post(String url, final ServerCallback<String> cb, String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        params.put("token", SpUtils.getString("key_token", ""));
        // keysAndValues must hold key/value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException at i + 1, and a null value is sent as "". A key given
        // twice keeps its last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        // Unix seconds as text, for example 1700000000123 ms becomes "1700000000". Written after
        // the caller's pairs, so the caller cannot override time or test.
        params.put("time", System.currentTimeMillis() / 1000 + "");
        params.put("test", "1");
        // The signature is computed once every other parameter is in the map, so it covers token,
        // time, test and the caller's pairs but not itself. Changing a value after this line would
        // send a mismatched sign.
        params.put("sign", Md5Util.md5(ComparatorUtil.sortKey(ComparatorUtil.HashMap2TreeMap(params))));
        FormEncodingBuilder body = new FormEncodingBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        // Every request carries the user agent string kept by App.
        Request request = new Request.Builder().url(url).post(body.build())
                .addHeader("user-agent", App.getDefault().getUser_agent()).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, final IOException e) {
                // Connection failures such as a timeout reach onError on the main thread with
                // isOnCallback false.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onError(e, false);
                    }
                });
            }

            @Override
            public void onResponse(final Response response) throws IOException {
                // The body is read here, off the main thread, including for failing codes, though
                // only a success hands the text on.
                final String text = JsonUtils.decodeUnicode(response.body().string());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            cb.onSuccess(text);
                        } else {
                            // A non-2xx reply becomes an IOException naming the code, for example
                            // "HTTP 500".
                            cb.onError(new IOException("HTTP " + response.code()), false);
                        }
                    }
                });
            }
        });
    }
}
