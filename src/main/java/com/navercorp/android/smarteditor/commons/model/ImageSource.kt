/*
 * Models an image either as a local file path or as a remote address; both kinds expose one value
 * string, so GIF detection is shared while each kind defines its own validity check.
 */
package com.navercorp.android.smarteditor.commons.model

import android.os.Parcelable
import androidx.compose.runtime.Immutable
import com.navercorp.android.smarteditor.commons.extfunc.isFileExists
import com.navercorp.android.smarteditor.commons.util.SEImageUtil
import kotlinx.parcelize.Parcelize

@Immutable
sealed class ImageSource : Parcelable {
    abstract val value: String

    abstract fun isValid(): Boolean

    fun isGif(): Boolean {
        return SEImageUtil.isGifFile(value)
    }

    @Parcelize
    data class Local(
        override val value: String,
    ) : ImageSource() {
        override fun isValid(): Boolean {
            return value.isFileExists()
        }
    }

    @Parcelize
    data class Remote(
        override val value: String,
    ) : ImageSource() {
        override fun isValid(): Boolean {
            return value.isNotBlank() && value.startsWith("http", true)
        }
    }
}
