/*
 * Gson model whose resultvalue JSON key is read as a list of Album entries.
 */
package com.naver.android.ndrive.data.model.photo

import com.google.gson.annotations.SerializedName
import com.naver.android.ndrive.data.model.BaseNPhotoResult

data class RelatedAlbumsResponse(
    @SerializedName("resultvalue")
    val resultValue: List<Album>
) : BaseNPhotoResult()
