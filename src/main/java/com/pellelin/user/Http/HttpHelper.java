package com.pellelin.user.Http;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services (Gson bodies, RxJava 1 observables), one per base address. The
 * system property server.url, when set, replaces the scheme, host and port of every address.
 */
public class HttpHelper {

    private static final HttpHelper INSTANCE = new HttpHelper();

    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, RetrofitService> services = new HashMap<>();

    public static HttpHelper getInstance() {
        return INSTANCE;
    }

    public RetrofitService getRetrofitService(Context context) {
        return getRetrofitService(context, UrlConfig.Path.BASE_URL);
    }

    public synchronized RetrofitService getRetrofitService(Context context, String baseUrl) {
        String url = toServer(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/");
        RetrofitService service = services.get(url);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(RetrofitService.class);
            services.put(url, service);
        }
        return service;
    }

    /**
     * The address with the scheme, host and port of the system property server.url, when that is
     * set; the address itself otherwise.
     */
    public static String toServer(String url) {
        String server = System.getProperty("server.url");
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(server);
        HttpUrl address = HttpUrl.parse(url);
        if (target == null || address == null) {
            return url;
        }
        return address.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }
}
