package com.naver.android.ndrive.ui.widget.actionbarpulltorefresh.listeners;

import android.view.View;

/**
 * Listener to be invoked when a view is being refreshed.
 * You can be notified when the refresh has been started.
 */
public interface OnRefreshListener {
    /**
     * Called when the user has initiated a refresh.
     *
     * @param view The view which as been refreshed.
     */
    public void onRefreshStarted(View view);
}
