/*
 * Maps subtitle formats to MIME types. getMimeType matches the extension exactly, without a dot
 * and case-sensitively, so "SRT" or ".srt" returns null.
 */
package com.naver.android.ndrive.common.support.ui.video

import kotlin.jvm.JvmStatic

enum class SubTitleType(val mimeType: String, val extension: String) {
    SUB_RIP("application/x-subrip", "srt"),
    WEB_VTT("text/vtt", "vtt"),
    SUB_STATION_ALPHA( "text/x-ssa", "ass")
    ;

    companion object {
        @JvmStatic
        fun getMimeType(extension: String) :String? {
            return when (extension) {
                "srt" -> SUB_RIP.mimeType
                "vtt" -> WEB_VTT.mimeType
                "ass" -> SUB_STATION_ALPHA.mimeType
                else -> null
            }
        }
    }
}
