/*
 * Marks an audio segment used as a sound effect, with no added methods; DefaultImpls routes
 * end-time and containment calls through AudioSegmentWrapperRetriever to the SegmentRetriever
 * helpers.
 */
package com.navercorp.android.videosdklib.model.segment.retriever;

import org.jetbrains.annotations.NotNull;

public interface EffectSoundSegmentRetriever extends AudioSegmentWrapperRetriever{

    final class DefaultImpls {
        public static long getPlaybackEndTime(@NotNull EffectSoundSegmentRetriever retriever) {
            return AudioSegmentWrapperRetriever.DefaultImpls.getPlaybackEndTime(retriever);
        }

        public static boolean isContain(@NotNull EffectSoundSegmentRetriever retriever, long playbackTime) {
            return AudioSegmentWrapperRetriever.DefaultImpls.isContain(retriever, playbackTime);
        }
    }
}
