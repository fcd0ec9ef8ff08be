/*
 * Response model that extends BaseNPhotoResult and maps the resultvalue payload to one
 * ResultPerson.
 */
package com.naver.android.ndrive.ui.photo.album.person.model

import com.google.gson.annotations.SerializedName
import com.naver.android.ndrive.data.model.BaseNPhotoResult

data class PersonUpdateResult (
    @SerializedName("resultvalue")
    var resultValue: ResultPerson
) : BaseNPhotoResult()
