/*
 * Kinds of text timeline row: MARGIN, TEXT, or INTERVAL.
 */
package com.navercorp.android.videoeditor.timeline.video;

public enum TextTimelineItemType {
    MARGIN,
    TEXT,
    INTERVAL
}
