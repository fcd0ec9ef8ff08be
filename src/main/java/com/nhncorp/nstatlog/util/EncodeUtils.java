/*
 * Wraps URLEncoder with a fixed UTF-8 charset; for example, "a b&c" becomes "a+b%26c".
 */
package com.nhncorp.nstatlog.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class EncodeUtils {

    /**
     * URL-encodes the value as UTF-8 (application/x-www-form-urlencoded).
     */
    public static String encodeUtf8(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
