/*
 * Holds the video and audio compositors and stickers of one section, lets both compositor lists be
 * sorted by playback start, and removes playback audio compositors in place.
 */
package com.navercorp.android.videosdklib.section

import com.navercorp.android.videosdklib.segmentcompositor.AudioCompositor
import com.navercorp.android.videosdklib.segmentcompositor.Compositor
import com.navercorp.android.videosdklib.segmentcompositor.PlaybackAudioSegmentCompositor
import com.navercorp.android.videosdklib.segmentcompositor.SurfaceCompositor
import com.navercorp.android.videosdklib.sticker.Sticker

data class SectionResoure(var videoCompositors: ArrayList<SurfaceCompositor>,
                          var audioCompositors : ArrayList<AudioCompositor>,
                          val stickers: List<Sticker>
) {

    /**
     * A snapshot taken once at construction; later sorting, removal or reassignment of the two
     * lists does not change it.
     */
    val allCompositors = ArrayList<Compositor>().apply{
        addAll(videoCompositors)
        addAll(audioCompositors)
    }

    fun arrangeByPlaybackStartTime() {
        if (videoCompositors.size > 1) {
            // sortBy is stable, so compositors with equal start times keep their current relative
            // order.
            videoCompositors.sortBy { it.playbackStartTimeUs }
        }

        if (audioCompositors.size > 1) {
            audioCompositors.sortBy { it.playbackStartTimeUs }
        }
    }

    // PlaybackAudioSegmentCompositor 를 목록에서 삭제한다. 삭제되었으면 true 반환, 아니면 false 반환.
    fun removePlaybackAudioSegmentCompositors() : Boolean {
        // Refers to the same list as the property, so clearing and refilling it changes the list
        // held by every other reference.
        val audioCompositors = audioCompositors
        val filteredAudioCompositors = audioCompositors.filter { it !is PlaybackAudioSegmentCompositor }
        return if (filteredAudioCompositors.size != audioCompositors.size) {
            audioCompositors.clear()
            audioCompositors.addAll(filteredAudioCompositors)
            true
        } else {
            false
        }
    }


}
