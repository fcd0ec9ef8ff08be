/*
 * Receives timeline scroll events: which RecyclerView is the current target, scroll deltas,
 * whether scrolling is blocked, and scroll state changes.
 */
package com.navercorp.android.videoeditor.timeline;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public interface OnTimelineScrollListener {
    void onTargetViewChanged(@NotNull RecyclerView timelineRecyclerView);

    void onTimelineScrolled(@NotNull RecyclerView recyclerView, int dx, int dy);

    void onTimelineBlockScroll(@NotNull RecyclerView recyclerView, boolean isBlock);

    void onTimelineScrollStateChanged(int newState);
}
