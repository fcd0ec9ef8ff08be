/*
 * Holds the audio compositors active between a start and end time; the list starts empty and
 * callers fill it.
 */
package com.navercorp.android.videosdklib.section

import com.navercorp.android.videosdklib.segmentcompositor.AudioCompositor

internal class AudioSection(
    startTimeUs: Long,
    endTimeUs: Long,
) : Section(startTimeUs, endTimeUs) {
    override var compositors: ArrayList<AudioCompositor> = arrayListOf()
}
