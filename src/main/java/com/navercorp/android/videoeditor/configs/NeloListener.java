/*
 * Declares five logging callbacks, one per level from debug to fatal, each taking an optional tag,
 * a required message and an optional throwable.
 */
package com.navercorp.android.videoeditor.configs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The listener interface for receiving Nelo log messages.
 */
public interface NeloListener {
  void info(@Nullable String tag, @NotNull String message, @Nullable Throwable tr);

  void warn(@Nullable String tag, @NotNull String message, @Nullable Throwable tr);

  void error(@Nullable String tag, @NotNull String message, @Nullable Throwable tr);

  void fatal(@Nullable String tag, @NotNull String message, @Nullable Throwable tr);

  void debug(@Nullable String tag, @NotNull String message, @Nullable Throwable tr);
}
