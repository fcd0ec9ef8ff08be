/*
 * Validation failure carrying a numeric error code and, optionally, the IDs of invalid segments.
 */
package com.navercorp.android.videosdklib.exception

class DataInvalidException(
    val errorCode: Int,
    message: String
) : VideoEditorException(message) {
    var invalidSegmentIdList: List<Long>? = null

    companion object {
        val CODE_NO_TRACK = -2000
        /**
         * Each code is one below the previous: -2001, then -2002, then -2003.
         */
        val CODE_NO_SEGMENT = CODE_NO_TRACK - 1
        val CODE_NO_VIDEO_SEGMENT = CODE_NO_SEGMENT - 1
        val CODE_SEGMENT_INVALID = CODE_NO_VIDEO_SEGMENT - 1
    }
}
