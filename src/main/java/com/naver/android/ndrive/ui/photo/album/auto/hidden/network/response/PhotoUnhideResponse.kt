/*
 * Holds the server reply to a request to unhide photos. It keeps the base result fields and adds
 * three lists of file indexes, mapped from JSON by Gson through the serialized names.
 */
package com.naver.android.ndrive.ui.photo.album.auto.hidden.network.response

import com.google.gson.annotations.SerializedName
import com.naver.android.ndrive.data.model.BaseNPhotoResult

/**
 * Every list is nullable because Gson leaves a field null when its key is absent.
 */
data class PhotoUnhideResponse(
    @SerializedName("notExistHiddenFileIndexes")
    val notExistHiddenFileIndexes: List<Long>?,
    @SerializedName("folder2PhotoHiddenFileIndexes")
    val folder2PhotoHiddenFileIndexes: List<Long>?,
    @SerializedName("deletedHiddenFileIndexes")
    val deletedHiddenFileIndexes: List<Long>?
) : BaseNPhotoResult()
