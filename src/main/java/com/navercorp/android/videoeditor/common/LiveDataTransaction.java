package com.navercorp.android.videoeditor.common;

import org.jetbrains.annotations.NotNull;

/**
 * Batches property changes: begin, change values, then commit to notify observers once.
 */
public interface LiveDataTransaction {
  /**
   * Ends the transaction and notifies the changes.
   */
  void commit();

  @NotNull
  LiveDataTransaction beginTransaction();
}
