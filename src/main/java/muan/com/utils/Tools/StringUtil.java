package muan.com.utils.Tools;

import java.util.regex.Pattern;

public class StringUtil {

    /** A mainland China mobile number: 11 digits, "1" then 3-9. */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    public static boolean phoneEnable(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
