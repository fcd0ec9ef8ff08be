/*
 * Describes an image source given either as a file path or as a color.
 */
package com.navercorp.android.videosdklib.model.attribute

import android.os.Parcelable
import androidx.annotation.ColorInt
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageAttributeData(
    var path: String? = null,
    @ColorInt var color: Int? = null
): Serializable, Parcelable {
    fun isEmpty(): Boolean {
        return (path.isNullOrBlank() && color == null)
    }

    fun isValid(): Boolean {
        // True only when exactly one source is set; a blank path counts as unset, so a path plus a
        // color fails.
        return (path.isNullOrBlank().not() || color != null) &&
                (path.isNullOrBlank() || color == null)
    }
}
