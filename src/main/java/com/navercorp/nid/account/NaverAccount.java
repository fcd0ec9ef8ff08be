package com.navercorp.nid.account;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.Locale;

/**
 * The forms of an ID: a full ID is what the user typed or the server holds; the naver mail form
 * ("id@naver.com") is the plain ID; a group ID carries another domain after '@' ("id@group"), and
 * its effective ID is the part before it.
 */
@Keep
public class NaverAccount {
    private static final String NAVER_EMAIL = "@naver.com";

    public static String getRidOfNaverEmail(String id) {
        if (id == null) {
            return null;
        }
        String trimmed = id.trim();
        if (trimmed.toLowerCase(Locale.ROOT).endsWith(NAVER_EMAIL)) {
            return trimmed.substring(0, trimmed.length() - NAVER_EMAIL.length());
        }
        return trimmed;
    }

    public static boolean isGroupId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        String plain = getRidOfNaverEmail(id);
        int at = plain.indexOf('@');
        return at > 0 && at < plain.length() - 1;
    }

    public static String getEffectiveIdFromFullId(String fullId) {
        if (!isGroupId(fullId)) {
            return getRidOfNaverEmail(fullId);
        }
        String plain = getRidOfNaverEmail(fullId);
        return plain.substring(0, plain.indexOf('@'));
    }
}
