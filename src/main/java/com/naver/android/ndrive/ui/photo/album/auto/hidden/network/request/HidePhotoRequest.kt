/*
 * Gson request body that wraps the IDs of files to hide in a fileSource object.
 */
package com.naver.android.ndrive.ui.photo.album.auto.hidden.network.request

import com.google.gson.annotations.SerializedName

data class HidePhotoRequest(
        @SerializedName("fileSource") val fileSource: FileSource
) {
    data class FileSource(
            @SerializedName("fileIds") val fileIds: List<Long>? = null
    )
}
