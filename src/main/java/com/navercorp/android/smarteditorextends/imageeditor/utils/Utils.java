/*
 * Reports the API 16 check as met by returning true without any runtime version test.
 */
package com.navercorp.android.smarteditorextends.imageeditor.utils;

public class Utils {
    public static boolean isEqualToOrUpperVersionThanApi16() {
        return true;
    }
}
