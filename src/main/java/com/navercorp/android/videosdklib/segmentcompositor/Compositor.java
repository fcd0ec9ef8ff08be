/*
 * Contract for a compositor that maps a playback time in microseconds onto segment data and
 * transitions. It exposes readiness, rendering-done and initialization flags as getter and setter
 * pairs. It also gives segment and playback time bounds, a speed, and a seek through setPlaybackTo
 * with a SyncMode. Implementations learn of segment changes through segmentDataUpdated and give up
 * their resources in release.
 */
package com.navercorp.android.videosdklib.segmentcompositor;

import com.navercorp.android.videosdklib.SyncMode;
import com.navercorp.android.videosdklib.model.segment.SegmentData;
import com.navercorp.android.videosdklib.transition.CompositorTransition;
import com.navercorp.android.videosdklib.transition.RenderingTransition;

import org.jetbrains.annotations.NotNull;

public interface Compositor {
    boolean isReadyToRendering();
    void setReadyToRendering(boolean value);
    boolean isRenderingDone();
    void setRenderingDone(boolean value);
    boolean isInitialized();
    void setInitialized(boolean value);
    void initialize();
    void segmentDataUpdated(boolean noComposition);
    @NotNull SegmentData getBaseSegment();
    @NotNull SegmentData getLastSegment();

    long getDurationUs();
    long getPlaybackTimeUs();
    float getSpeed();

    void setPlaybackTimeUs(long playbackTimeUs);
    long getSegmentStartTimeUs();
    long getSegmentEndTimeUs();
    long getPlaybackStartTimeUs();
    long getPlaybackEndTimeUs();

    void setTransition(@NotNull CompositorTransition value);
    @NotNull CompositorTransition getTransition();
    void setPlaybackTo(long playbackTargetTimeUs, @NotNull SyncMode mode);
    @NotNull SegmentData getSegment(long playbackTimeUs);
    @NotNull RenderingTransition findTransition(long playbackTimeUs);

    void release();
}
