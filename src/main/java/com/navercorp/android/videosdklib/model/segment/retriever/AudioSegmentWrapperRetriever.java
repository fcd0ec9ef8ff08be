/*
 * Extends a timed segment with a non-null fade choice and non-null media attributes. The nested
 * DefaultImpls holds static helpers for end time and containment that forward to
 * SegmentRetriever.DefaultImpls, so every audio subtype computes both the same way: start plus
 * range duration, checked with an inclusive start and an exclusive end.
 */
package com.navercorp.android.videosdklib.model.segment.retriever;

import com.navercorp.android.videosdklib.model.attribute.MediaAttributeData;
import com.navercorp.android.videosdklib.model.segment.AudioFadeType;

import org.jetbrains.annotations.NotNull;

public interface AudioSegmentWrapperRetriever extends SegmentRetriever {

    @NotNull AudioFadeType retrieveFadeInOut();

    @NotNull MediaAttributeData retrieveMediaAttribute();

    final class DefaultImpls {
        public static long getPlaybackEndTime(@NotNull AudioSegmentWrapperRetriever retriever) {
            return SegmentRetriever.DefaultImpls.getPlaybackEndTime(retriever);
        }

        public static boolean isContain(@NotNull AudioSegmentWrapperRetriever retriever, long playbackTime) {
            return SegmentRetriever.DefaultImpls.isContain(retriever, playbackTime);
        }
    }
}
