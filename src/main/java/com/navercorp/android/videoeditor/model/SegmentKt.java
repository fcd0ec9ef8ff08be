/*
 * Holds -1 as the sentinel value for a segment id that is not valid.
 */
package com.navercorp.android.videoeditor.model;

public final class SegmentKt {
    public static final long INVALID_ID = -1;
}
