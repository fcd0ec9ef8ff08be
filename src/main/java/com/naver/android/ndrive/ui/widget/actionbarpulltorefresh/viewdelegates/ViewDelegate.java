package com.naver.android.ndrive.ui.widget.actionbarpulltorefresh.viewdelegates;

import android.view.View;

/**
 * This delegate acts as a mapping between the Lib and the view. <br>
 * It is used by {@link com.naver.android.ndrive.ui.widget.actionbarpulltorefresh.PullToRefreshAttacher} to give information about the view that holds
 * the triggering event. <br>
 * {@link #isReadyForPull} should return whether the view is ready for a pull at the given position
 */
public interface ViewDelegate {
    /**
     * Get whether the view is currently scrolled to the top.
     * PullToRefreshAttacher checks this to prevent overscroll pulls
     * from triggering a refresh.
     */
    public boolean isReadyForPull(View view, float currentX, float currentY);
}
