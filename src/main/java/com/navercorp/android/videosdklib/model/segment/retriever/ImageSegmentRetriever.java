/*
 * A video segment that supplies non-null image attributes on top of crop, flip, rotation, scale,
 * transition and filters. DefaultImpls forwards end time and containment through
 * VideoSegmentWrapperRetriever to SegmentRetriever.
 */
package com.navercorp.android.videosdklib.model.segment.retriever;

import com.navercorp.android.videosdklib.model.attribute.ImageAttributeData;

import org.jetbrains.annotations.NotNull;

public interface ImageSegmentRetriever extends VideoSegmentWrapperRetriever {
    @NotNull
    ImageAttributeData retrieveImageAttribute();

    final class DefaultImpls {
        public static long getPlaybackEndTime(@NotNull ImageSegmentRetriever retriever) {
            return VideoSegmentWrapperRetriever.DefaultImpls.getPlaybackEndTime(retriever);
        }

        public static boolean isContain(@NotNull ImageSegmentRetriever retriever, long playbackTime) {
            return VideoSegmentWrapperRetriever.DefaultImpls.isContain(retriever, playbackTime);
        }
    }
}
