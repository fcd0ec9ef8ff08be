/*
 * Models a person's face-hashes response, where each face hash is paired with its cover face.
 */
package com.naver.android.ndrive.model.photo

import com.naver.android.ndrive.data.model.BaseNPhotoResult

data class GetPersonFaceHashesResponse(
        val resultvalue: ResultValue

) : BaseNPhotoResult() {

    data class FaceHashes(
            val facehash: String,
            val coverFace: CoverFace
    )

    data class ResultValue(
            val facehashes: List<FaceHashes>
    )
}
