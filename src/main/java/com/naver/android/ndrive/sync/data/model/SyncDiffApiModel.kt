/*
 * Holds a parsed sync diff response: file events plus metadata carrying a paging cursor and
 * timestamp. Every field has a default, so absent keys deserialize to empty values, and toString
 * condenses the response into one log line.
 */
package com.naver.android.ndrive.sync.data.model

import com.rennedex.mybox.base.common.util.fromBase64
import kotlinx.serialization.Serializable

@Serializable
data class SyncDiffApiModel(
    val events: List<Event> = emptyList(),
    val metadata: Metadata = Metadata(),
) {
    @Serializable
    data class Event(
        val fileIndex: Long = 0,
        val type: String = "",
        val eventDateTime: String = "",
        val fileSyncData: FileSyncData? = FileSyncData(),
    ) {
        /**
         * Known type values; type stays a plain String, so other values pass through unchecked.
         */
        companion object {
            const val UPLOAD: String = "UPLOAD"
            const val UPDATE: String = "UPDATE"
            const val DELETE: String = "DELETE"
            const val MANUAL_UPLOAD = "MANUAL_UPLOAD"
        }
    }
    @Serializable
    data class Metadata(
        val nextCursor: String = "",
        val timestamp: String = "",
    )

    // Summary: event count, count per type, cursor info, and first/last file index with EXIF date.
    override fun toString(): String {
        return listOf(
            events.size, events.groupingBy { it.type }.eachCount(), metadata.timestamp + ", " + metadata.nextCursor + "[${metadata.nextCursor.fromBase64()}]",
            events.map { it.fileSyncData }.let { it.firstOrNull()?.run { fileIndex to exifDateTime } to it.lastOrNull()?.run { fileIndex to exifDateTime } }
        ).toString()
    }
}
