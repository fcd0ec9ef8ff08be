/*
 * A timeline row with a start, a settable duration and an optional Segment; getSegment may return
 * null.
 */
package com.navercorp.android.videoeditor.timeline.video;

import com.navercorp.android.videoeditor.model.Segment;

import org.jetbrains.annotations.Nullable;

public interface TimelineBaseItem {
    long getDuration();
    void setDuration(long duration);
    long getStart();
    @Nullable
    Segment getSegment();
}
