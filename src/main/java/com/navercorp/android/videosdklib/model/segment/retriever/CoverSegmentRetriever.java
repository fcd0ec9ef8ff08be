/*
 * Describes a cover segment: a required cover type plus title text, date text, image attributes, a
 * cover image path and media attributes, any of which may be null. Callers must null-check each of
 * those before use. End time and containment pass along the same forwarding chain through
 * VideoSegmentWrapperRetriever to SegmentRetriever.DefaultImpls.
 */
package com.navercorp.android.videosdklib.model.segment.retriever;

import com.navercorp.android.videosdklib.model.attribute.CoverType;
import com.navercorp.android.videosdklib.model.attribute.ImageAttributeData;
import com.navercorp.android.videosdklib.model.attribute.MediaAttributeData;
import com.navercorp.android.videosdklib.model.attribute.TextAttributeData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CoverSegmentRetriever extends VideoSegmentWrapperRetriever {
    @NotNull CoverType retrieveCoverType();

    @Nullable TextAttributeData retrieveTitleTextAttribute();

    @Nullable TextAttributeData retrieveDateTextAttribute();

    @Nullable ImageAttributeData retrieveImageAttribute();

    @Nullable String retrieveCoverImagePath();

    /**
     * Nullable here, while ClipSegmentRetriever declares the same method non-null.
     */
    @Nullable MediaAttributeData retrieveMediaAttribute();

    final class DefaultImpls {
        public static long getPlaybackEndTime(@NotNull CoverSegmentRetriever retriever) {
            return VideoSegmentWrapperRetriever.DefaultImpls.getPlaybackEndTime(retriever);
        }

        public static boolean isContain(@NotNull CoverSegmentRetriever retriever, long playbackTime) {
            return VideoSegmentWrapperRetriever.DefaultImpls.isContain(retriever, playbackTime);
        }
    }
}
