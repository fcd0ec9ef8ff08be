/*
 * Keeps one timestamp per image URL in the "glideCache" file; setModifyGlideCache writes it and
 * getGlideCache reads it back.
 */
package com.naver.android.ndrive.prefs;

import android.content.Context;

import com.naver.android.ndrive.api.NdriveSignature;

import javax.annotation.Nullable;

/**
 * Glide 이미지의 Cache 유효시간 관리를 위한 preference
 */
public class GlideCachePreferences extends BasePreferences {

    private static GlideCachePreferences instance;
    private static final String glideCacheFileName = "glideCache";

    private GlideCachePreferences(Context appContext, String fileName) {
        super(appContext, fileName);
    }

    public static final GlideCachePreferences getInstance(Context appContext) {
        if (instance == null) {
            instance = new GlideCachePreferences(appContext, glideCacheFileName);
        }
        return instance;
    }

    /**
     * The key is the URL after NdriveSignature.exceptUrlParam, and the value is the current time
     * in milliseconds as a string.
     */
    public void setModifyGlideCache(String url) {
        put(NdriveSignature.exceptUrlParam(url), String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Looks up the URL exactly as given without stripping parameters, so a hit needs the caller to
     * pass the already-stripped form.
     */
    @Nullable
    public String getGlideCache(String url) {
        return getStringOrNull(url);
    }
}
