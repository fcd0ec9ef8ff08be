/*
 * Queries a timeline decoration makes about an adapter position relative to segments: dimmed,
 * start, middle, end, just left of the start, just right of the end, or left transition; plus
 * whether a segment is selected and which.
 */
package com.navercorp.android.videoeditor.timeline.itemdecoration;

import com.navercorp.android.videoeditor.model.Segment;

import org.jetbrains.annotations.Nullable;

public interface SegmentLookUp {
    boolean isDimmedSegment(int position);
    boolean isMiddleOfSegment(int position);
    boolean isStartOfSegment(int position);
    boolean isEndOfSegment(int position);
    boolean isLeftOfStartSegment(int position);
    boolean isRightOfEndSegment(int position);
    boolean isLeftTransitionSegment(int position);
    boolean hasSelectedSegment();

    @Nullable
    Segment getSelectedSegment();
}
