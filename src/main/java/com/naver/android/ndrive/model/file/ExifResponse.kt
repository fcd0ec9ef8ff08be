/*
 * Models a drive API reply whose result holds a photo's camera metadata, alongside the shared code
 * and message fields.
 */
package com.naver.android.ndrive.model.file

import com.naver.android.ndrive.model.DriveApiResponse

/**
 * Unlike its sibling responses, this is a plain class rather than a data class, so it gets no
 * generated equals, hashCode, toString or copy.
 */
class ExifResponse(
        override val code: String?,
        override val message: String?,
        val result: Result

) : DriveApiResponse {

    /**
     * Every field, sizes included, is a non-null String, so any arithmetic needs parsing first.
     */
    data class Result (
            val date: String,
            val maker: String,
            val model: String,
            val exposureTime: String,
            val exposureMode: String,
            val programMode: String,
            val iso: String,
            val lens: String,
            val fNumber: String,
            val focusLength: String,
            val meteringMode: String,
            val imgWidth: String,
            val imgHeight: String
    )
}
