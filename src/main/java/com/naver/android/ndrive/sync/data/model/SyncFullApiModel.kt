/*
 * Serializable response model holding a page of FileSyncData entries plus cursor and diff-token
 * metadata, where every field has a default so that missing JSON keys decode to empty values.
 */
package com.naver.android.ndrive.sync.data.model

import com.rennedex.mybox.base.common.util.fromBase64
import kotlinx.serialization.Serializable

@Serializable
data class SyncFullApiModel(
    val fileSyncDatas: List<FileSyncData> = listOf(),
    val metadata: Metadata = Metadata()
) {

    /**
     * Both tokens default to empty strings, and toString decodes each one from Base64 before
     * printing it.
     */
    @Serializable
    data class Metadata(
        val nextCursor: String = "",
        val diffToken: String = ""
    )

    // Size, decoded tokens, then (fileIndex, exifDateTime) of the first and last entries
    override fun toString(): String = listOf(
        fileSyncDatas.size,
        "diffToken:${metadata.diffToken.fromBase64()}, nextCursor:${metadata.nextCursor.fromBase64()}",
        fileSyncDatas.firstOrNull()?.let { it.fileIndex to it.exifDateTime } to
            fileSyncDatas.lastOrNull()?.let { it.fileIndex to it.exifDateTime }
    ).toString()
}
