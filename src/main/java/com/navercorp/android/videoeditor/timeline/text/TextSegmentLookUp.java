/*
 * Answers whether the text timeline item at a given position is the selected segment.
 */
package com.navercorp.android.videoeditor.timeline.text;

public interface TextSegmentLookUp {
    boolean isSelectedSegment(int position);
}
