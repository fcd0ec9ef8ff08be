/*
 * Copies a title-cover flag, fixed at construction, onto every cover segment builder passed in.
 */
package com.navercorp.android.videoeditor

import com.navercorp.android.videoeditor.model.CoverSegment

internal class TitleCoverBuilderAction(private val titleCover: Boolean) : (CoverSegment.Builder) -> Unit {
    override fun invoke(builder: CoverSegment.Builder) {
        builder.titleCover = titleCover
    }
}
