package com.naver.android.ndrive.utils;

import android.content.Context;
import android.util.Base64;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import java.nio.charset.StandardCharsets;

/**
 * A resource key names one file or folder of the drive: the owner's id, the resource number,
 * the resource type ("D" a folder, "F" a file) and the share number (0 outside shared folders),
 * joined by '|' and encoded as URL-safe Base64 without padding.
 */
public class ResourceKeyUtils {

    private static final String SEPARATOR = "|";
    private static final int TOKEN_COUNT = 4;
    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    private ResourceKeyUtils() {
    }

    public static String getResourceKey(Context context, String ownerId, long resourceNo, String resourceType, long shareNo) {
        String plain = StringUtils.defaultString(ownerId) + SEPARATOR + resourceNo + SEPARATOR
                + StringUtils.defaultString(resourceType) + SEPARATOR + shareNo;
        return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), BASE64_FLAGS);
    }

    /**
     * The four tokens of a resource key: owner id, resource number, resource type, share number.
     * A key that does not decode gives four empty tokens.
     */
    public static String[] decodeAndSplit(String resourceKey) {
        String[] tokens = new String[TOKEN_COUNT];
        String plain = "";
        try {
            plain = new String(Base64.decode(StringUtils.defaultString(resourceKey), BASE64_FLAGS), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // not a resource key
        }
        String[] split = StringUtils.splitPreserveAllTokens(plain, SEPARATOR);
        for (int i = 0; i < TOKEN_COUNT; i++) {
            tokens[i] = split != null && i < split.length ? split[i] : "";
        }
        return tokens;
    }

    public static long getResourceNo(String resourceKey) {
        return NumberUtils.toLong(decodeAndSplit(resourceKey)[1]);
    }

    public static long getShareNo(String resourceKey) {
        return NumberUtils.toLong(decodeAndSplit(resourceKey)[3]);
    }
}
