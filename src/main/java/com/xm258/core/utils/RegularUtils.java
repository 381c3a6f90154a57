package com.xm258.core.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Patterns that the app tests text against.
 */
public class RegularUtils {

    private static final Pattern NUMERIC = Pattern.compile("^[0-9]+$");

    private static final Pattern URL = Pattern.compile(
            "((https?|ftp)://|www\\.)[\\w\\-]+(\\.[\\w\\-]+)+([\\w\\-.,@?^=%&:/~+#!;]*[\\w\\-@?^=%&/~+#])?",
            Pattern.CASE_INSENSITIVE);

    private RegularUtils() {
    }

    /**
     * True for a text of digits only (a user id, a phone number), false for an empty one.
     */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && NUMERIC.matcher(text).matches();
    }

    /**
     * The pattern of a web address inside a text.
     */
    public static Pattern isUrl() {
        return URL;
    }
}
