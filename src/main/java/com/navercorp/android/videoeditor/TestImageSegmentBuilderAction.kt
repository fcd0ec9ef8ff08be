/*
 * Sets a fixed path and a zero start time on an image segment builder, leaving other fields
 * unchanged.
 */
package com.navercorp.android.videoeditor

import com.navercorp.android.videoeditor.model.ImageSegment

internal object TestImageSegmentBuilderAction : (ImageSegment.Builder) -> Unit {
    override fun invoke(builder: ImageSegment.Builder) {
        builder.path = "sample_thumb"
        builder.startTime = 0
    }
}
