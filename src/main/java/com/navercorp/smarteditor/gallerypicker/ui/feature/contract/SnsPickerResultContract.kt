/*
 * Launches the SNS image picker activity with a parcelable request and reads its reply back.
 * createIntent stores the Param under one extra key. makeResult wraps the chosen images and
 * provider in a Sns result under a second key, and parseResult reads that same key back.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.contract

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.navercorp.android.smarteditor.commons.model.SEExtension
import com.navercorp.android.smarteditor.commons.model.SEExtensionParceler
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.SnsImagePickerActivity
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.model.SnsImage
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

class SnsPickerResultContract : ActivityResultContract<
        SnsPickerResultContract.Param,
        GalleryPickerResultContract.Result.Sns?
        >() {

    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, SnsImagePickerActivity::class.java).apply {
            putExtra(EXTRA_PARAM_SNS_PICKER, input)
        }
    }

    /**
     * resultCode is never checked, so the result depends only on the data intent. Null comes back
     * only when the intent or its result extra is missing.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): GalleryPickerResultContract.Result.Sns? {
        return intent?.getParcelableExtra(EXTRA_RESULT_SNS_PICKER)
    }

    /**
     * Travels to the picker as a single Parcelable extra, so every field must be parcelable.
     */
    @Parcelize
    data class Param(
        val externalPicker: ExternalPicker,

        val attachableCount: Int,

        val apiKey: String?,

        // extensions are written through their own parceler
        @TypeParceler<SEExtension, SEExtensionParceler>()
        val supportedImageExtensions: Set<SEExtension>
    ) : Parcelable

    companion object {
        /**
         * Public so code outside this class can read the request under the same key.
         */
        const val EXTRA_PARAM_SNS_PICKER = "extra_param_sns_picker"
        /**
         * Private, so within this class makeResult is the only writer of the extra that
         * parseResult reads.
         */
        private const val EXTRA_RESULT_SNS_PICKER = "extra_result_sns_picker"

        /**
         * An empty image list still produces a non-null Sns result carrying the provider.
         */
        fun makeResult(snsImages: List<SnsImage>, provider: String): Intent {
            val resultIntent = Intent()
            val result = GalleryPickerResultContract.Result.Sns(snsImages, provider)
            resultIntent.putExtra(EXTRA_RESULT_SNS_PICKER, result)
            return resultIntent
        }
    }
}
