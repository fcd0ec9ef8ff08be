/*
 * Static pass-throughs with no state of their own, so each result, including how null input is
 * treated, is exactly what commons-lang3 returns for the same arguments.
 */
package com.naver.android.ndrive.utils.lang3;

import org.apache.commons.lang3.StringUtils;

/**
 * The commons-lang3 string helpers that the app calls under this name; each hands on to
 * {@link StringUtils}.
 */
public class StringUtilsEx {

    /**
     * Private, so the class is only reached through its static methods and never instantiated.
     */
    private StringUtilsEx() {
    }

    public static boolean isEmpty(CharSequence cs) {
        return StringUtils.isEmpty(cs);
    }

    /**
     * The suffix is added only if the string ends with none of the given suffixes; for example
     * "abc" with "xyz" gives "abcxyz", and "abcxyz" comes back as it is.
     */
    public static String appendIfMissing(String str, CharSequence suffix, CharSequence... suffixes) {
        return StringUtils.appendIfMissing(str, suffix, suffixes);
    }

    public static String appendIfMissingIgnoreCase(String str, CharSequence suffix, CharSequence... suffixes) {
        return StringUtils.appendIfMissingIgnoreCase(str, suffix, suffixes);
    }

    public static String prependIfMissing(String str, CharSequence prefix, CharSequence... prefixes) {
        return StringUtils.prependIfMissing(str, prefix, prefixes);
    }

    /**
     * Keeps only the digit characters; for example "1a2b3" gives "123".
     */
    public static String getDigits(String str) {
        return StringUtils.getDigits(str);
    }

    public static String joinWith(String separator, Object... objects) {
        return StringUtils.joinWith(separator, objects);
    }
}
