/*
 * Kinds of video timeline row: MARGIN or THUMB.
 */
package com.navercorp.android.videoeditor.timeline.video;

public enum TimelineItemType {
    MARGIN,
    THUMB
}
