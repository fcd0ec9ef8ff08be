/*
 * Fills a clip segment builder with a fixed path, a start time of 5000 and a duration of 5000.
 */
package com.navercorp.android.videoeditor

import com.navercorp.android.videoeditor.model.ClipSegment

internal object TestClipSegmentBuilderAction : (ClipSegment.Builder) -> Unit {
    override fun invoke(builder: ClipSegment.Builder) {
        builder.path = "sample_thumb2"
        builder.startTime = 5_000
        builder.duration = 5_000
    }
}
