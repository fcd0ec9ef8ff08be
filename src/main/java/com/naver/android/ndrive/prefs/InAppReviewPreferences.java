/*
 * Keeps counters for in-app review prompts in a preference file named review_prefs, reached only
 * through the single INSTANCE built from the application's context. Each increase reads the stored
 * count, adds one and writes the sum back, so a count that was never stored starts from 0 and
 * becomes 1. updateLastRequested stores the current epoch milliseconds under its own key, and
 * nothing shown here reads that key back.
 */
package com.naver.android.ndrive.prefs;

import androidx.compose.runtime.internal.StabilityInferred;

import com.naver.android.ndrive.NaverNDriveApplication;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class InAppReviewPreferences extends BasePreferences {

    @NotNull
    public static final InAppReviewPreferences INSTANCE = new InAppReviewPreferences();
    public static final int $stable = 8;

    @NotNull
    private static final String KEY_REQUESTED_COUNT = "requested_count";

    @NotNull
    private static final String KEY_STAY_COUNT = "stay_count";

    @NotNull
    private static final String KEY_LAST_REQUESTED = "last_requested";

    private InAppReviewPreferences() {
        super(NaverNDriveApplication.Companion.getContext(), "review_prefs");
    }

    public final int getRequestedCount() {
        return get(KEY_REQUESTED_COUNT, 0);
    }

    public final int getStayCount() {
        return get(KEY_STAY_COUNT, 0);
    }

    public final void increaseRequestedCount() {
        setRequestedCount(getRequestedCount() + 1);
    }

    public final void increaseStayCount() {
        setStayCount(getStayCount() + 1);
    }

    public final void setRequestedCount(int i) {
        put(KEY_REQUESTED_COUNT, i);
    }

    public final void setStayCount(int i) {
        put(KEY_STAY_COUNT, i);
    }

    public final void updateLastRequested() {
        put(KEY_LAST_REQUESTED, System.currentTimeMillis());
    }
}
