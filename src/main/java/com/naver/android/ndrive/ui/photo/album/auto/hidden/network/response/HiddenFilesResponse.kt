/*
 * Models the JSON body of a hidden-files listing, which Gson parses into a BaseNPhotoResult
 * subclass: each entry of hiddenFiles carries one file's times, size, dimensions and keys, and
 * metadata carries a count.
 */
package com.naver.android.ndrive.ui.photo.album.auto.hidden.network.response

import com.google.gson.annotations.SerializedName
import com.naver.android.ndrive.PhotoConstants
import com.naver.android.ndrive.data.model.BaseNPhotoResult

data class HiddenFilesResponse(
    @SerializedName("hiddenFiles")
    val hiddenFiles: List<HiddenFile>,
    @SerializedName("metadata")
    val metadata: Metadata
) : BaseNPhotoResult() {

    /**
     * Gson sets fields by reflection, so the non-null types here are not checked at parse time;
     * only the fields typed with ? are declared as possibly absent.
     */
    data class HiddenFile(
        @SerializedName("fileIndex")
        val fileIndex: Long,
        @SerializedName("createdTime")
        val createdTime: String,
        @SerializedName("uploadedTime")
        val uploadedTime: String,
        @SerializedName("exifTime")
        val exifTime: String?,
        @SerializedName("thumbnailCreatedTime")
        val thumbnailCreatedTime: String,
        @SerializedName("fileType")
        val fileType: String,
        @SerializedName("fileSize")
        val fileSize: Long?,
        @SerializedName("width")
        val width: Long?,
        @SerializedName("height")
        val height: Long?,
        @SerializedName("layout")
        val layout: String,
        @SerializedName("duration")
        val duration: Long,
        @SerializedName("shared")
        val shared: Boolean,
        @SerializedName("mediaType")
        val mediaType: String?,
        @SerializedName("resourceKey")
        val resourceKey: String,
        @SerializedName("viewWidth")
        val viewWidth: Long?,
        @SerializedName("viewHeight")
        val viewHeight: Long?,
        @SerializedName("nocache")
        val nocache: String?,
        @SerializedName("href")
        val href: String?,
        @SerializedName("modifiedTime")
        val modifiedTime: String?
    ) {
        /**
         * Passes mediaType to PhotoConstants as it is, including null, so the answer depends only
         * on that field.
         */
        fun hasLiveMotion(): Boolean = PhotoConstants.MediaType.hasLiveMotion(mediaType)
    }

    /**
     * totalCount is read as its own JSON field and is not computed from the hiddenFiles list.
     */
    data class Metadata(
        @SerializedName("totalCount")
        val totalCount: Int
    )
}
