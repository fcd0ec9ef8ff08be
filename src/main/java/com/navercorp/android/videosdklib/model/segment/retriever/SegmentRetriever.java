/*
 * Sets the base contract for timed segments: each gives an id, a speed, a time range and a start
 * time on the playback timeline. The default methods delegate to DefaultImpls, which derives the
 * end time from the start and the range duration and tests containment against that span.
 */
package com.navercorp.android.videosdklib.model.segment.retriever;

import com.navercorp.android.videosdklib.model.TimeRangeData;

import org.jetbrains.annotations.NotNull;

public interface SegmentRetriever {
    default boolean isContain(long playbackTime) {
        return DefaultImpls.isContain(this, playbackTime);
    }

    @NotNull TimeRangeData retrieveTimeRange();

    float retrieveSpeed();

    long retrievePlaybackStartTime();

    long retrieveId();

    default long getPlaybackEndTime() {
        return DefaultImpls.getPlaybackEndTime(this);
    }

    final class DefaultImpls {
        public static long getPlaybackEndTime(@NotNull SegmentRetriever retriever) {
            // Speed is not applied: a start of 2000 with a duration of 500 ends at 2500, whatever
            // retrieveSpeed returns.
            return retriever.retrievePlaybackStartTime() + retriever.retrieveTimeRange().getDuration();
        }

        // Start is inclusive, end is exclusive.
        public static boolean isContain(@NotNull SegmentRetriever retriever, long playbackTime) {
            // Goes through getPlaybackEndTime, so an implementation that overrides it also changes
            // what counts as contained; with start 2000 and end 2500, time 2499 is inside and 2500
            // is not.
            return playbackTime >= retriever.retrievePlaybackStartTime() && playbackTime < retriever.getPlaybackEndTime();
        }
    }
}
