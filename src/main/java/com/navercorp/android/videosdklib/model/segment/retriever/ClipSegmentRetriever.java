/*
 * A video segment that also supplies media attributes, declared non-null here. Its DefaultImpls
 * helpers forward through VideoSegmentWrapperRetriever to SegmentRetriever, so a clip's end time
 * is its start plus its time range duration.
 */
package com.navercorp.android.videosdklib.model.segment.retriever;

import com.navercorp.android.videosdklib.model.attribute.MediaAttributeData;

import org.jetbrains.annotations.NotNull;

public interface ClipSegmentRetriever extends VideoSegmentWrapperRetriever {

    @NotNull MediaAttributeData retrieveMediaAttribute();

    final class DefaultImpls {
        public static long getPlaybackEndTime(@NotNull ClipSegmentRetriever retriever) {
            return VideoSegmentWrapperRetriever.DefaultImpls.getPlaybackEndTime(retriever);
        }

        public static boolean isContain(@NotNull ClipSegmentRetriever retriever, long playbackTime) {
            return VideoSegmentWrapperRetriever.DefaultImpls.isContain(retriever, playbackTime);
        }
    }
}
