package com.nhn.android.inappwebview.listeners;

import android.view.View;

/**
 * A scrolling view that a toolbar follows to hide and show itself: it hands its touches and its
 * scroll offset.
 */
public interface ToolbarHideTrigger {

	public void setToolbarOnTouchListener(View.OnTouchListener listener);

	public int computeVerticalScrollOffsetFromTrigger();
}
