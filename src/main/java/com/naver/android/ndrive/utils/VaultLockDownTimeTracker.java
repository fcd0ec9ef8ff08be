/*
 * Keeps one process-wide lock deadline in elapsedRealtime milliseconds. A value of -1 means off, 0
 * means paused, and a positive value is the time after which shouldLock reports true. on() sets
 * the deadline to now plus either a developer-option number of seconds or five minutes. The pause,
 * restart and off methods move the tracker between these states.
 */
package com.naver.android.ndrive.utils;

import android.os.SystemClock;

import androidx.compose.runtime.internal.StabilityInferred;

import com.naver.android.ndrive.ui.setting.DeveloperOptions;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class VaultLockDownTimeTracker {
    public static final long STOP = -1L;
    public static final long PAUSE = 0L;
    /**
     * This is static, so INSTANCE and the static methods all share one value.
     */
    private static long lockDownAt = STOP;

    @NotNull
    public static final VaultLockDownTimeTracker INSTANCE = new VaultLockDownTimeTracker();

    public static final int $stable = 8;

    private VaultLockDownTimeTracker() {
        //NO-OP
    }

    @JvmStatic
    public static final boolean isOff() {
        return !isOn();
    }

    @JvmStatic
    public static final boolean isOn() {
        // A paused tracker, with value 0, still counts as on.
        return lockDownAt > STOP;
    }

    public final boolean shouldLock() {
        final long now = SystemClock.elapsedRealtime();
        // For example, on() at 10,000 ms with the five-minute default gives 310,000, so shouldLock
        // stays false until elapsedRealtime reaches 310,000. The values 0 and -1 never lock.
        return PAUSE + 1 <= lockDownAt && lockDownAt <= now;
    }

    public final void setLockDownAt(long value) {
        lockDownAt = value;
    }

    public final void on() {
        long timeout;
        DeveloperOptions vaultScreenLockTime = DeveloperOptions.VAULT_SCREEN_LOCK_TIME;
        if (vaultScreenLockTime.isOn()) {
            timeout = TimeUnit.SECONDS.toMillis(vaultScreenLockTime.getValue());
        } else {
            timeout = TimeUnit.MINUTES.toMillis(5L);
        }
        lockDownAt = SystemClock.elapsedRealtime() + timeout;
    }

    public final void pauseIfOn() {
        if (isOn()) {
            // Pausing discards the deadline. restartIfPause then starts a full new timeout rather
            // than resuming the time that was left.
            lockDownAt = 0L;
        }
    }

    public final void restartIfRunning() {
        // Only a running deadline is pushed forward. A paused or off tracker is left unchanged.
        if (lockDownAt > PAUSE) {
            on();
        }
    }

    public final void restartIfPause() {
        if (lockDownAt == PAUSE) {
            on();
        }
    }

    public final long getLockDownAt() {
        return lockDownAt;
    }

    public final void off() {
        lockDownAt = STOP;
    }
}
