/*
 * Pairs a track index with its MediaFormat as one immutable value.
 */
package com.navercorp.android.videosdklib.tools

import android.media.MediaFormat

data class MediaFormatInfo(
    val trackIndex: Int,
    val mediaFormat: MediaFormat,
)
