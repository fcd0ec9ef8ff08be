/*
 * Holds one video segment's visible start..end playback window, which makeTimetable adjusts in
 * place after creating it.
 */
package com.navercorp.android.videoeditor.timeline.video

import com.navercorp.android.videoeditor.model.VideoSegment

internal data class TimetableItem(
    var start: Long,
    var end: Long,
    val segment: VideoSegment,
)
