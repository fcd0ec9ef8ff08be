/*
 * Response model that extends BaseNPhotoResult and maps the resultvalue payload to a
 * ResultSimilarPerson holding a person list.
 */
package com.naver.android.ndrive.ui.photo.album.person.model

import com.google.gson.annotations.SerializedName
import com.naver.android.ndrive.data.model.BaseNPhotoResult

data class PersonSimilarResult(
    @SerializedName("resultvalue")
    var resultValue: ResultSimilarPerson
) : BaseNPhotoResult()
