/*
 * A LinearLayoutManager whose vertical scrolling can be switched off with setScrollEnabled.
 * Scrolling starts enabled; while it is off, canScrollVertically returns false.
 */
package com.naver.android.ndrive.ui.photo.album.tour;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ScrollingChangeableLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public ScrollingChangeableLinearLayoutManager(Context context) {
        super(context);
    }

    @Override public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }
}
