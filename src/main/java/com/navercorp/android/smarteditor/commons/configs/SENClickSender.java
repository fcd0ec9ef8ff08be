/*
 * Thin static front over ServiceClickLogSender.COMPANION. init hands the sender object to that
 * companion, and sendNClicks forwards click codes to it, so both methods act on the same shared
 * state.
 */
package com.navercorp.android.smarteditor.commons.configs;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.smarteditor.commons.ForService;
import com.navercorp.smarteditor.logging.nlog.ServiceClickLogSender;

import org.jetbrains.annotations.NotNull;

@ForService
@StabilityInferred(parameters = 1)
public final class SENClickSender {
    public static final int $stable = 0;
    @NotNull public static final SENClickSender INSTANCE;

    /**
     * The sender is stored in the shared companion, not in this object, so every sendNClicks call
     * anywhere in the app goes through the most recently set sender.
     */
    public final void init(@NotNull ServiceClickLogSender sender) {
        ServiceClickLogSender.COMPANION.set(sender);
    }

    /** Sends a click code through the sender that init() set; dropped when none is set. */
    public static void sendNClicks(@NotNull String code) {
        // There is no check or buffering here; the code string is passed straight to the
        // companion.
        ServiceClickLogSender.COMPANION.sendClickLog(code);
    }

    private SENClickSender() {
    }

    static {
        SENClickSender instance = new SENClickSender();
        INSTANCE = instance;
    }
}
