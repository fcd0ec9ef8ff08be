package com.navercorp.android.videosdklib.player

/**
 * The transform of the clip being shown: its source, its rotation in degrees, its scale and its
 * pan as fractions of the view.
 */
data class TransformInfo(
    val path: String,
    val rotation: Int,
    val scale: Float,
    val positionX: Float,
    val positionY: Float,
)
