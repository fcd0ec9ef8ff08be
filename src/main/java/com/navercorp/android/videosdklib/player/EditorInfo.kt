/*
 * Carries a numeric event code with an optional text detail, and can be sent through a Parcel. The
 * code values are private constants exposed through read-only getters.
 */
package com.navercorp.android.videosdklib.player

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

class EditorInfo(val code: Int, var info: String? = null) :
    Parcelable {

    companion object {
        /**
         * Codes run 1000 to 1005, and each has a matching INFO_ getter in the companion.
         */
        private const val RENDERING_START = 1000
        private const val RENDERING_STOP = 1001
        private const val COVER_UPDATED = 1002
        private const val INVALID_DATA_VERIFIED=1003
        private const val COMPOSITION_UPDATED=1004
        private const val IMAGE_EXTRACT_FAIL=1005

        val INFO_RENDERING_START get()= RENDERING_START
        val INFO_RENDERING_STOP get() = RENDERING_STOP
        val INFO_COVER_UPDATED get() = COVER_UPDATED
        val INFO_INVALID_DATA_VERIFIED get() = INVALID_DATA_VERIFIED
        val INFO_COMPOSITION_UPDATED get() = COMPOSITION_UPDATED
        val INFO_IMAGE_EXTRACT_FAIL get() = IMAGE_EXTRACT_FAIL


        /**
         * Static CREATOR field that the Android Parcelable mechanism needs to rebuild instances
         * from a Parcel.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<EditorInfo> {
            override fun createFromParcel(parcel: Parcel): EditorInfo {
                return EditorInfo(parcel)
            }

            override fun newArray(size: Int): Array<EditorInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the code and then the info, which must match the order writeToParcel writes them in.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(), parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(info)
    }

    override fun describeContents(): Int = 0

}
