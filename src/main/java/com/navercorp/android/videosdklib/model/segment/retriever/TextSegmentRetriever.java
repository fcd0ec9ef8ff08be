/*
 * A segment carrying non-null text attributes and a text image path that may be null. It extends
 * SegmentRetriever directly, so it has no crop, flip, rotation, scale, transition or filters;
 * DefaultImpls forwards end time and containment to SegmentRetriever.
 */
package com.navercorp.android.videosdklib.model.segment.retriever;

import com.navercorp.android.videosdklib.model.attribute.TextAttributeData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TextSegmentRetriever extends SegmentRetriever {
    @NotNull TextAttributeData retrieveTextAttribute();

    @Nullable String retrieveTextImagePath();

    final class DefaultImpls {
        public static long getPlaybackEndTime(@NotNull TextSegmentRetriever retriever) {
            return SegmentRetriever.DefaultImpls.getPlaybackEndTime(retriever);
        }

        public static boolean isContain(@NotNull TextSegmentRetriever retriever, long playbackTime) {
            return SegmentRetriever.DefaultImpls.isContain(retriever, playbackTime);
        }
    }
}
