/*
 * A LinearLayoutManager whose vertical scrolling can be switched off at runtime while the layout
 * itself stays the same.
 */
package com.naver.android.ndrive.ui.photo.moment.tour;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ScrollingChangeableLinearLayoutManager extends LinearLayoutManager {

    private boolean enableScrolling = true;

    public ScrollingChangeableLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // Vertical scrolling needs both the flag and the base orientation check; the flag starts
        // out enabled.
        return enableScrolling && super.canScrollVertically();
    }

    public void setScrollEnabled(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }
}
