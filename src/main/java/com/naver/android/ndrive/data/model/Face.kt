/*
 * Face record linking a hash and id to a person index.
 */
package com.naver.android.ndrive.data.model

data class Face(var facehash: String, var faceId: String, var personIdx: Long)
