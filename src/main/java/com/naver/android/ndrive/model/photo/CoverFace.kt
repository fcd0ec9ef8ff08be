/*
 * Holds one cover face's hash, face ID, integer box, file index and nocache value.
 */
package com.naver.android.ndrive.model.photo

data class CoverFace(
    val facehash: String,
    val faceId: String,
    val box: Array<Int>,
    val fileIdx: Long,
    val nocache: String
)
