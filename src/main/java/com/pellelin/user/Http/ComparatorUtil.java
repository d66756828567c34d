package com.pellelin.user.Http;

import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the string whose MD5 signs a request: the parameters in key order as key=value joined by
 * "&", followed by the user's key from login.
 */
public class ComparatorUtil {

    /**
     * The signing key handed out at login; reset on logout.
     */
    public static String KEY = "";

    public static TreeMap<String, String> HashMap2TreeMap(Map<String, String> params) {
        return new TreeMap<>(params);
    }

    public static String sortKey(TreeMap<String, String> sortedParams) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        return builder.append("key=").append(KEY).toString();
    }
}
