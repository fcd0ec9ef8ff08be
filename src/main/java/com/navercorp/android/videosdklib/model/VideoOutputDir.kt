/*
 * Output location as a base Directory, MOVIE by default, plus an optional subdirectory name.
 */
package com.navercorp.android.videosdklib.model

data class VideoOutputDir(
    val baseDirectory: Directory = Directory.MOVIE,
    val subDirectory: String? = null
)
