/*
 * Models a persons-list response: person entries plus an addition count.
 */
package com.naver.android.ndrive.model.photo

import com.naver.android.ndrive.data.model.BaseNPhotoResult

data class GetPersonsResponse(
        val resultvalue: ResultValue
) : BaseNPhotoResult() {

    data class ResultValue(
            val persons: List<Person>,
            val addition: Addition
    )

    data class Addition(
            val count: Int
    )

    data class Person(
            val personIdx: Long,
            val name: String?,
            val count: Int?,
            val coverFace: CoverFace?,
            val createDate: String,
            val updateDate: String,
            val facehashes: Array<String>,
            val updatedCover: Boolean,
            val hidden: Boolean
    )

}
