/*
 * Singleton that reads and writes the last attempted provider login (access token, provider name,
 * user id) and failure counters for Facebook and LINE through NidPreferenceManager under fixed key
 * strings. Getters fall back to 0 for counters and null for strings when nothing was saved. Every
 * getter and setter goes straight to NidPreferenceManager, so nothing is cached here and a read
 * reflects the latest save.
 */
package com.navercorp.nid.idp;

import androidx.annotation.Keep;

import com.navercorp.nid.preference.NidPreferenceManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
public final class IDPPreferenceManager {
    @NotNull
    private static final String FACEBOOK_FAILED_COUNT = "FACEBOOK_FAILED_COUNT";
    @NotNull
    private static final String LAST_TRY_ACCESS_TOKEN = "LAST_TRY_ACCESS_TOKEN";
    @NotNull
    private static final String LAST_TRY_ID_PROVIDER = "LAST_TRY_ID_PROVIDER";
    @NotNull
    private static final String LAST_TRY_USER_ID = "LAST_TRY_USER_ID";
    @NotNull
    private static final String LINE_FAILED_COUNT = "LINE_FAILED_COUNT";
    /**
     * Only instance; the private constructor prevents others, so callers go through INSTANCE.
     */
    @NotNull
    public static final IDPPreferenceManager INSTANCE = new IDPPreferenceManager();

    private IDPPreferenceManager() {

    }

    /**
     * Returns 0 until a count has been saved under this key.
     */
    public final int getFacebookFailedCount() {
        return NidPreferenceManager.Companion.load(FACEBOOK_FAILED_COUNT, 0);
    }

    @Nullable
    public final String getLastTryAccessToken() {
        return NidPreferenceManager.Companion.load(LAST_TRY_ACCESS_TOKEN, null);
    }

    @Nullable
    public final String getLastTryIdProvider() {
        return NidPreferenceManager.Companion.load(LAST_TRY_ID_PROVIDER, null);
    }

    @Nullable
    public final String getLastTryUserId() {
        return NidPreferenceManager.Companion.load(LAST_TRY_USER_ID, null);
    }

    public final int getLineFailedCount() {
        return NidPreferenceManager.Companion.load(LINE_FAILED_COUNT, 0);
    }

    /**
     * Saves the value as given; there is no increment here, so callers read, change and save the
     * count themselves.
     */
    public final void setFacebookFailedCount(int v) {
        NidPreferenceManager.Companion.save(FACEBOOK_FAILED_COUNT, v);
    }

    /**
     * The value may be null, as the annotation allows, and is passed to NidPreferenceManager as it
     * is.
     */
    public final void setLastTryAccessToken(@Nullable String v) {
        NidPreferenceManager.Companion.save(LAST_TRY_ACCESS_TOKEN, v);
    }

    public final void setLastTryIdProvider(@Nullable String v) {
        NidPreferenceManager.Companion.save(LAST_TRY_ID_PROVIDER, v);
    }

    public final void setLastTryUserId(@Nullable String v) {
        NidPreferenceManager.Companion.save(LAST_TRY_USER_ID, v);
    }

    public final void setLineFailedCount(int v) {
        NidPreferenceManager.Companion.save(LINE_FAILED_COUNT, v);
    }
}
