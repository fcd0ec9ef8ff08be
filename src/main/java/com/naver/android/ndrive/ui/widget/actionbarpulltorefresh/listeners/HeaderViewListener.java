package com.naver.android.ndrive.ui.widget.actionbarpulltorefresh.listeners;

import android.view.View;

/**
 * Listener to be informed when the Header View goes in to different modes. <br>
 * <br>
 * Modes: <br>
 * - {@link HeaderViewListener#STATE_VISIBLE}: The Header is completely exposed <br>
 * - {@link HeaderViewListener#STATE_MINIMIZED}: The Header is minimized <br>
 * - {@link HeaderViewListener#STATE_HIDDEN}: The Header is not visible (hidden) <br>
 */
public interface HeaderViewListener {

    /**
     * These values are what onStateChanged receives as state. Compare against the constants rather
     * than the raw numbers, since the values carry no ordering meaning.
     */
    int STATE_VISIBLE = 0;

    int STATE_MINIMIZED = 1;

    int STATE_HIDDEN = 2;

    /**
     * Callback to let implementations know that the Header has changed state.
     *
     * @param headerView - View of the Header
     * @param state      - Current State. One of: {@link #STATE_VISIBLE}, {@link #STATE_MINIMIZED}, {@link #STATE_HIDDEN}
     */
    public void onStateChanged(View headerView, int state);

}
