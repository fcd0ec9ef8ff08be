/*
 * What a video composition is built for: PLAY, ENCODING or EXTRACTING, with one predicate per
 * constant.
 */
package com.navercorp.android.videosdklib;

public enum VideoCompositionType {
    PLAY,
    ENCODING,
    EXTRACTING;

    public final boolean isExtracting() {
        return this == EXTRACTING;
    }

    public final boolean isEncoding() {
        return this == ENCODING;
    }

    public final boolean isPlaying() {
        return this == PLAY;
    }
}
