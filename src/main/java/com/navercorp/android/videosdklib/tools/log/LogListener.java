/*
 * Receives log output at five levels. Each method takes a nullable tag, a non-null message and an
 * optional throwable, and the implementation decides how to format and deliver them.
 */
package com.navercorp.android.videosdklib.tools.log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LogListener {
    void debug(@Nullable String tag, @NotNull String message, @Nullable Throwable tr);
    void error(@Nullable String tag, @NotNull String message, @Nullable Throwable tr);
    void fatal(@Nullable String tag, @NotNull String message, @Nullable Throwable tr);
    void info(@Nullable String tag, @NotNull String message, @Nullable Throwable tr);
    void warn(@Nullable String tag, @NotNull String message, @Nullable Throwable tr);
}
