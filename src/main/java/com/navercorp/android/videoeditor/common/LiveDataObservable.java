package com.navercorp.android.videoeditor.common;

import androidx.databinding.BaseObservable;

import org.jetbrains.annotations.NotNull;

/**
 * Observable that can defer property notifications into a transaction.
 */
public class LiveDataObservable extends BaseObservable implements LiveDataTransaction {
  /**
   * While true, single property notifications are dropped and one full notification is sent on
   * commit.
   */
  private boolean inTransaction;

  public LiveDataObservable() {
    super();
  }

  @NotNull
  @Override
  public LiveDataTransaction beginTransaction() {
    // Repeated begins just keep the flag set; there is no nesting count, so the first commit ends
    // them all.
    inTransaction = true;
    return this;
  }

  @Override
  public void commit() {
    // A commit with no open transaction does nothing, so it sends no stray notification.
    if (inTransaction) { // if committed after transaction only
      // Sends a single change for every property, so earlier suppressed ids need no separate
      // tracking.
      notifyChange(); // notify all properties at once
      inTransaction = false; // transaction finished
    }
  }

  /**
   * Suppresses single property notifications during a transaction.
   */
  @Override
  public void notifyPropertyChanged(int fieldId) {
    // Any property change during a transaction is lost as an individual event and is covered only
    // by the later full notification.
    if (inTransaction) {
      return; // suppress notification during transaction
    }
    super.notifyPropertyChanged(fieldId);
  }

}
