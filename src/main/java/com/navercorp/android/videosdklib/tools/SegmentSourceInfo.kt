/*
 * Holds a source string together with its FileIOHelper.SourceType as one value.
 */
package com.navercorp.android.videosdklib.tools

data class SegmentSourceInfo(
    val source: String,
    val type: FileIOHelper.SourceType,
)
