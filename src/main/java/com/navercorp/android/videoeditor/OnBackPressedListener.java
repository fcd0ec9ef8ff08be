package com.navercorp.android.videoeditor;

/**
 * Listener for back press events.
 */
public interface OnBackPressedListener {

  /**
   * Returns true when the press was handled, so the caller should not run its default back
   * behavior.
   */
  boolean onBackPressed();
}
