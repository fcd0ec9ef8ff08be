/*
 * Bundles a video's width, height and rotation as one immutable value.
 */
package com.navercorp.android.videosdklib.tools

data class VideoMetaData(val width: Int, val height: Int, val rotation: Int)
