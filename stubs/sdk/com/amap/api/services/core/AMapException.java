/*
 * Stand-in for the AMap search SDK's com.amap.api.services.core.AMapException: search result codes.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** A query with a missing or empty parameter. */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;
}
