package com.nhn.android.login.data;

import java.util.Locale;

/**
 * The older SDK's id forms: the id a user types or an account is kept under, the id it signs in
 * with, the id shown and the full id. A group id (name@group) keeps its group part; "@naver.com"
 * is dropped (the nid generation's NaverAccount does the splitting).
 */
public class NaverAccount {

    /** Trimmed, lower case, without "@naver.com"; null gives "". */
    public static String normalizeId(String id) {
        if (id == null) {
            return "";
        }
        return com.navercorp.nid.account.NaverAccount.getRidOfNaverEmail(id).toLowerCase(Locale.ROOT);
    }

    public static boolean isGroupId(String id) {
        return com.navercorp.nid.account.NaverAccount.isGroupId(id);
    }

    /** Group ids sign in directly; they are never kept as simple-sign-in accounts. */
    public static boolean isDirectLoginId(String id) {
        return isGroupId(id);
    }

    public static String toLoginId(String id) {
        return normalizeId(id);
    }

    public static String toDisplayId(String id) {
        return normalizeId(id);
    }

    public static String getDisplayId(String id) {
        return toDisplayId(id);
    }

    /** The effective id: a group id without its group part. */
    public static String getId(String id) {
        if (id == null) {
            return null;
        }
        return com.navercorp.nid.account.NaverAccount.getEffectiveIdFromFullId(id);
    }

    /** The full id, with a group id's group part. */
    public static String getFid(String id) {
        if (id == null) {
            return null;
        }
        return normalizeId(id);
    }
}
