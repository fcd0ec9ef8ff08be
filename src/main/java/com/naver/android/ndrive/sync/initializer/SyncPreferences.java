/*
 * Keeps per-account sync values in the "sync_prefs" preference store: a forced sync version, a
 * reset count, a reset report value and a sync-failure flag. Every getter and setter builds its
 * key by appending a fixed suffix to the hash of the current login id, so values written under one
 * account are not read under another. The constructor is private, so INSTANCE is the only object.
 */
package com.naver.android.ndrive.sync.initializer;

import androidx.compose.runtime.internal.StabilityInferred;

import com.naver.android.ndrive.NaverNDriveApplication;
import com.naver.android.ndrive.prefs.BasePreferences;
import com.rennedex.mybox.base.common.util.KtxKt;
import com.rennedex.mybox.base.login.NaverLogin;

import org.jetbrains.annotations.NotNull;

/**
 * 동기화 관련된 로컬 데이터 저장소
 */
@StabilityInferred(parameters = 0)
public final class SyncPreferences extends BasePreferences {
    @NotNull
    public static final SyncPreferences INSTANCE = new SyncPreferences();
    public static final int $stable = 8;

    /**
     * Key suffixes only; the full key is always the login-id hash followed by one of these names.
     */
    private static final String FORCE_SYNC_VERSION = "forceSyncVersion";
    private static final String SYNC_RESET_COUNT = "syncResetCount";
    private static final String SYNC_RESET_REPORT = "syncResetReport";
    private static final String IS_SYNC_FAIL_USER = "isSyncFailUser";

    private SyncPreferences() {
        super(NaverNDriveApplication.Companion.getContext(), "sync_prefs");
    }

    /**
     * 로컬 강제 동기화 버전
     */
    public final long getForceSyncVersion() {
        // Passes 0L as the default for an account with no stored version. The key is recomputed
        // from the login id on each call, so a login change between put and get reads a different
        // entry.
        return get(KtxKt.getHash(NaverLogin.getLoginId()) + FORCE_SYNC_VERSION, 0L);
    }

    public final int getSyncResetCount() {
        // Uses 0 as the default for the reset count.
        return get(KtxKt.getHash(NaverLogin.getLoginId()) + SYNC_RESET_COUNT, 0);
    }

    public final long getSyncResetReport() {
        return get(KtxKt.getHash(NaverLogin.getLoginId()) + SYNC_RESET_REPORT, 0L);
    }

    // 동기화 실패 유저 여부
    public final boolean isSyncFailUser() {
        // Uses false as the default, so an account is not a failure user until the flag is set.
        return get(KtxKt.getHash(NaverLogin.getLoginId()) + IS_SYNC_FAIL_USER, false);
    }

    // 로컬 강제 동기화 버전
    public final void setForceSyncVersion(long forceSyncVersion) {
        // Writes under the key for whichever account is logged in at the time of the call.
        put(KtxKt.getHash(NaverLogin.getLoginId()) + FORCE_SYNC_VERSION, forceSyncVersion);
    }

    // 동기화 실패 유저 여부
    public final void setSyncFailUser(boolean isSyncFailUser) {
        put(KtxKt.getHash(NaverLogin.getLoginId()) + IS_SYNC_FAIL_USER, isSyncFailUser);
    }

    public final void setSyncResetCount(int syncResetCount) {
        put(KtxKt.getHash(NaverLogin.getLoginId()) + SYNC_RESET_COUNT, syncResetCount);
    }

    public final void setSyncResetReport(long syncResetReport) {
        put(KtxKt.getHash(NaverLogin.getLoginId()) + SYNC_RESET_REPORT, syncResetReport);
    }

}
