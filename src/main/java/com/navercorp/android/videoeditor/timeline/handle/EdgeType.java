/*
 * Which edge of a timeline item is meant: left, right, or NONE.
 */
package com.navercorp.android.videoeditor.timeline.handle;

public enum EdgeType {
    LEFT_EDGE,
    RIGHT_EDGE,
    NONE
}
