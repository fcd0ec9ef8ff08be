/*
 * Pairs each of four resolutions with a video and an audio bitrate, both built as multiples of
 * Unit.Kbps. The fields are final, so each constant's values are fixed.
 */
package com.navercorp.android.videosdklib.model;

import org.jetbrains.annotations.NotNull;

public enum OutputResolution {
    /**
     * Kbps is 1024, so 360P gets 1000 * 1024 = 1,024,000 for video and 64 * 1024 = 65,536 for
     * audio.
     */
    RESOLUTION_360P(1000 * Unit.Kbps, 64 * Unit.Kbps),
    RESOLUTION_480P(2500 * Unit.Kbps, 96 * Unit.Kbps),
    RESOLUTION_720P(5000 * Unit.Kbps, 128 * Unit.Kbps),
    RESOLUTION_1080P(8000 * Unit.Kbps, 196 * Unit.Kbps);

    private final int videoBitrate;
    private final int audioBitrate;

    OutputResolution(int videoBitrate, int audioBitrate) {
        this.videoBitrate = videoBitrate;
        this.audioBitrate = audioBitrate;
    }

    public final int getAudioBitrate() {
        return audioBitrate;
    }

    public final int getVideoBitrate() {
        return videoBitrate;
    }


    public static final class Unit {
        @NotNull
        public static final Unit INSTANCE = new Unit();
        /**
         * A kilobit counts as 1024 here, not 1000.
         */
        public static final int Kbps = 1024;

        private Unit() {
        }
    }
}
