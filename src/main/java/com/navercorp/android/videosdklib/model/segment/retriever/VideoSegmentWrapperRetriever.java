/*
 * Adds visual placement to a timed segment: a crop rectangle, a flip, a rotation, a scale, a
 * transition and a list of filters, with all but rotation and scale declared non-null. Clip, cover
 * and image segments extend it, and its DefaultImpls forwards end time and containment to
 * SegmentRetriever's helpers.
 */
package com.navercorp.android.videosdklib.model.segment.retriever;

import com.navercorp.android.videosdklib.model.RectData;
import com.navercorp.android.videosdklib.model.filter.FilterData;
import com.navercorp.android.videosdklib.model.segment.FlipType;
import com.navercorp.android.videosdklib.model.transition.TransitionData;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface VideoSegmentWrapperRetriever extends SegmentRetriever {
    @NotNull
    RectData retrieveCropPosition();

    /**
     * FlipType splits this value into horizontal and vertical booleans.
     */
    @NotNull
    FlipType retrieveFlip();

    int retrieveRotation();

    float retrieveScale();

    @NotNull
    TransitionData retrieveTransition();

    @NotNull
    List<FilterData> retrieveFilters();

    final class DefaultImpls {
        public static long getPlaybackEndTime(@NotNull VideoSegmentWrapperRetriever retriever) {
            return SegmentRetriever.DefaultImpls.getPlaybackEndTime(retriever);
        }

        public static boolean isContain(@NotNull VideoSegmentWrapperRetriever retriever, long playbackTime) {
            return SegmentRetriever.DefaultImpls.isContain(retriever, playbackTime);
        }
    }
}
