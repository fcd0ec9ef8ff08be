/*
 * Parcelable rectangle as a float position plus horizontal and vertical size, all zero by default.
 */
package com.navercorp.android.videosdklib.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RectData(
    var positionX: Float = 0F,
    var positionY: Float = 0F,
    var horizontalSize: Float = 0F,
    var verticalSize: Float = 0F
) : Parcelable {

}
