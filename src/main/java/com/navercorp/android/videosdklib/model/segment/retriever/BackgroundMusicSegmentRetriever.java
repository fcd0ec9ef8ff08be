/*
 * Marks an audio segment used as background music and adds no methods. Its DefaultImpls forwards
 * end-time and containment calls up through AudioSegmentWrapperRetriever to the shared
 * SegmentRetriever logic.
 */
package com.navercorp.android.videosdklib.model.segment.retriever;

import org.jetbrains.annotations.NotNull;

public interface BackgroundMusicSegmentRetriever extends AudioSegmentWrapperRetriever {

    final class DefaultImpls {
        public static long getPlaybackEndTime(@NotNull BackgroundMusicSegmentRetriever retriever) {
            return AudioSegmentWrapperRetriever.DefaultImpls.getPlaybackEndTime(retriever);
        }

        public static boolean isContain(@NotNull BackgroundMusicSegmentRetriever retriever, long playbackTime) {
            return AudioSegmentWrapperRetriever.DefaultImpls.isContain(retriever, playbackTime);
        }
    }
}
