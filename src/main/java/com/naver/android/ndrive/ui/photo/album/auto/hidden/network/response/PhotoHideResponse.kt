/*
 * Holds the server's answer to a hide request, splitting file indexes into those hidden, those
 * already hidden and those not found; any of the three lists may be null.
 */
package com.naver.android.ndrive.ui.photo.album.auto.hidden.network.response

import com.google.gson.annotations.SerializedName
import com.naver.android.ndrive.data.model.BaseNPhotoResult

data class PhotoHideResponse(
    @SerializedName("notExistFileIndexes")
    val notExistFileIndexes: List<Long>?,
    @SerializedName("alreadyHiddenFileIndexes")
    val alreadyHiddenFileIndexes: List<Long>?,
    @SerializedName("hiddenFileIndexes")
    val hiddenFileIndexes: List<Long>?
) : BaseNPhotoResult()
