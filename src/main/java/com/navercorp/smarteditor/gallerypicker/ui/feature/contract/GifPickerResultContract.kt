/*
 * Launches GifPickerActivity with a wrapped gallery picker param and reads a string back from the
 * result intent. Param adds no data of its own, so its parcel form is just the wrapped param's
 * parcel form: writeToParcel delegates to it and Creator reads it back with that type's creator,
 * and the two must stay in step. makeResult puts a url under the private result key, which is the
 * only key parseResult looks up.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.contract

import kotlinx.parcelize.parcelableCreator
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

import androidx.activity.result.contract.ActivityResultContract

import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.smarteditor.gallerypicker.ui.gif.GifPickerActivity

class GifPickerResultContract : ActivityResultContract<GifPickerResultContract.Param, String?>() {
    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, GifPickerActivity::class.java).apply {
            putExtra(EXTRA_PARAM_GIF_PICKER, input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        // resultCode is ignored, so null comes back only when the intent is null or has no string
        // under the result key.
        return intent?.getStringExtra(EXTRA_RESULT_GIF_PICKER)
    }

    data class Param(
        val gifPickerParam: GalleryPickerResultContract.Param
    ) : Parcelable {
        class Creator : Parcelable.Creator<Param> {
            /**
             * Reads exactly what writeToParcel wrote, using the CREATOR that parcelableCreator
             * finds for the wrapped type, so no extra fields or markers may be written around it.
             */
            override fun createFromParcel(parcel: Parcel): Param = Param(
                gifPickerParam = parcelableCreator<GalleryPickerResultContract.Param>().createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<Param?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            gifPickerParam.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Param> = Creator()
        }
    }

    companion object {
        // Intent extra key definitions
        const val EXTRA_PARAM_GIF_PICKER = "extra_param_gif_picker"
        private const val EXTRA_RESULT_GIF_PICKER = "extra_result_gif_picker"

        fun makeParam(galleryPickerParam: GalleryPickerResultContract.Param): Param = Param(
            gifPickerParam = galleryPickerParam
        )

        fun makeResult(url: String): Intent = Intent().apply {
            putExtra(EXTRA_RESULT_GIF_PICKER, url)
        }
    }
}
