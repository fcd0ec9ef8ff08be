/*
 * Holds one audio processing result behind the single INSTANCE object: a nullable ShortBuffer,
 * presentation and playback times in microseconds, and an end-of-stream flag.
 */
package com.navercorp.android.videosdklib.segmentcompositor;

import java.nio.ShortBuffer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AudioProcessorResult {
    private AudioProcessorResult() {}

    public static final @NotNull AudioProcessorResult INSTANCE = new AudioProcessorResult();
    /**
     * The fields are static, so every caller of INSTANCE reads and writes one shared result, and
     * each setter call overwrites what an earlier call stored.
     */
    private static @Nullable ShortBuffer data;
    private static long presentationTimeUs;
    private static long playbackTimeUs;
    private static boolean endOfStream;

    public final @Nullable ShortBuffer getData() {
        return data;
    }

    public final long getPlaybackTimeUs() {
        return playbackTimeUs;
    }

    public final long getPresentationTimeUs() {
        return presentationTimeUs;
    }

    public final boolean isEndOfStream() {
        return endOfStream;
    }

    public final void setData(@Nullable ShortBuffer value) {
        data = value;
    }

    public final void setEndOfStream(boolean value) {
        endOfStream = value;
    }

    public final void setPlaybackTimeUs(long value) {
        playbackTimeUs = value;
    }

    public final void setPresentationTimeUs(long value) {
        presentationTimeUs = value;
    }

    /**
     * Writes data, presentation time and end-of-stream in one call but leaves playbackTimeUs as it
     * was, so that value has to be set separately through setPlaybackTimeUs.
     */
    public final void setResult(@Nullable ShortBuffer data, long presentationTimeUs, boolean endOfStream) {
        AudioProcessorResult.data = data;
        AudioProcessorResult.presentationTimeUs = presentationTimeUs;
        AudioProcessorResult.endOfStream = endOfStream;
    }
}
