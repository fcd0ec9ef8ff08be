package com.navercorp.android.smarteditor.commons.model

import android.os.Parcel
import kotlinx.parcelize.Parceler

/**
 * Writes an SEExtension as its string and reads it back through SEExtension's factory.
 */
object SEExtensionParceler : Parceler<SEExtension> {
    override fun create(parcel: Parcel): SEExtension {
        // A null string, e.g. from a mismatched parcel, throws IllegalArgumentException.
        return SEExtension(requireNotNull(parcel.readString()))
    }

    override fun SEExtension.write(parcel: Parcel, flags: Int) {
        parcel.writeString(extension)
    }
}
