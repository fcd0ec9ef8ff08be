/*
 * Gson model grouping nullable lists of album IDs, paths, file indexes and File entries.
 */
package com.naver.android.ndrive.model.share

import com.google.gson.annotations.SerializedName

data class FileSource (
    @SerializedName("albumId") val albumId: List<Long>?,
    @SerializedName("path") val path: List<String>?,
    @SerializedName("fileIdx") val fileIdx: List<Long>?,
    @SerializedName("file") val file: List<File>?
)
