/*
 * Holds the server base URL with and without a trailing slash, plus two mutable static strings.
 */
package com.pellelin.user.TempPackage;

public class TempConfig {
    public static final String BaseUrl = "https://203.0.113.10/ccms/";
    public static final String BaseUrl_img = "https://203.0.113.10/ccms";

    public static String jsessionid = "";
    public static String name = "";
}
