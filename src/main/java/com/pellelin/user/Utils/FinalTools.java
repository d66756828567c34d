/*
 * Holds app-wide static values that other classes read and assign directly. These are route
 * endpoint coordinates and names, the user token, the current city, activity request and result
 * codes, and key strings for intents and stored trip history.
 */
package com.pellelin.user.Utils;

public class FinalTools {

    public static double END_LAT;//终点纬度
    public static double END_LNG;//终点经度

    public static double STAR_LAT;//起点纬度
    public static double STAR_LNG;//起点经度

    /**
     * None of these fields is final, so any class can reassign them; readers always see the latest
     * assignment.
     */
    public static int COMMON_REQ_CODE = 10000;//跳转请求code
    public static int COMMON_RES_CODE = 10001;//返回结果code
    public static String COMMON_INTENT_STR = "common_intent";
    public static String COMMON_INTENT_STR2 = "common_intent2";

    public static String TOKEN = "";//用户token
    public static String KEY_TOKEN = "token";
    public static String KEY_KEY = "key";
    public static String USER_AGENT = "";

    public static String CUURENT_CITY = "";//当前所在城市

    /**
     * These are key strings, unlike the double fields END_LAT and END_LNG above.
     */
    public static String LAT = "end_lat";
    public static String LNG = "end_lng";

    public static String STAR_POINT_NAME = "";
    public static String END_POINT_NAME = "";

    public static String PCAR_STAR_POINT_NAME = "";
    public static String WEI_XIN_PAY_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 历史行程数据
     */
    public static String LAST_LINE_PARAM1 = "lastline_param1";
    public static String LAST_LINE_PARAM2 = "lastline_param2";
    public static String LAST_LINE_PARAM3 = "lastline_param3";
    public static String LAST_LINE_PARAM4 = "lastline_param4";
    public static String LAST_LINE_PARAM5 = "lastline_param5";
    public static String LAST_LINE_PARAM6 = "lastline_param6";

    public static String CURRENT_USERNICKNAME = "currentusername";
}
