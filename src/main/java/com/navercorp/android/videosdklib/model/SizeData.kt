/*
 * Parcelable integer width and height, defaulting to 720 by 480.
 */
package com.navercorp.android.videosdklib.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SizeData(
    var width: Int = 720,
    var height: Int = 480
) : Parcelable {

}
