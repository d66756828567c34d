package com.pellelin.user.Utils;

/**
 * Emptiness that also counts the text "null", which joins of missing values produce (e.g.
 * color + brand giving "nullnull").
 */
public class TextUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.replace("null", "").trim().isEmpty();
    }
}
