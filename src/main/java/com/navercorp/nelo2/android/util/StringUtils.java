package com.navercorp.nelo2.android.util;

import com.navercorp.nelo2.android.exception.Nelo2Exception;

/**
 * String helpers of the library.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /** The value's text, or the default when the value or its text is null or empty. */
    public static String defaultIsNull(Object value, String defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        String text = value.toString();
        return isEmpty(text) ? defaultValue : text;
    }

    /** A project version is required and holds no white space. */
    public static void checkVersionStr(String version) throws Nelo2Exception {
        if (version == null || version.trim().length() == 0) {
            throw new Nelo2Exception("Project version is empty");
        }
        for (int i = 0; i < version.length(); i++) {
            if (Character.isWhitespace(version.charAt(i))) {
                throw new Nelo2Exception("Project version holds white space : " + version);
            }
        }
    }
}
