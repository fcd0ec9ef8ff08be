/*
 * Launches an external picker through an activity result contract and hands what it returns to the
 * feature listener. The launcher is registered when the handler is built. After that, launch only
 * builds a param from its arguments plus the API key and supported image extensions of the gallery
 * picker param. The result arrives later through consumeSnsResult.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher

import com.navercorp.android.smarteditor.commons.util.pass
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.smarteditor.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.smarteditor.gallerypicker.ui.feature.contract.SnsPickerResultContract
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.BaseFeatureHandler
import com.navercorp.smarteditor.gallerypicker.ui.nclick.sendNClick

class SnsPickerFeatureHandler(
    private val galleryPickerParam: GalleryPickerResultContract.Param,
    activityResultCaller: ActivityResultCaller,
    listener: SEGalleryPickerFeatureHelper.Listener?,
) : BaseFeatureHandler(listener) {

    /**
     * Registering in the initializer means the handler must be created before its caller reaches
     * the started state, because AndroidX rejects later registration.
     */
    private val snsPickerLauncher: ActivityResultLauncher<SnsPickerResultContract.Param> =
        activityResultCaller.registerForActivityResult(
            SnsPickerResultContract(),
            ::consumeSnsResult
        )

    private fun consumeSnsResult(result: GalleryPickerResultContract.Result?) {
        // A null result is forwarded unchanged, and with no listener the result is dropped.
        listener?.onFeatureResult(result)
    }

    /**
     * [com.navercorp.smarteditor.gallerypicker.ui.nclick.sendNClick]를 수행하면서 지정한 외부피커를 실행합니다.
     *
     * @param externalPicker 실행할 외부피커
     * @param attachableCount 선택가능한 최대 개수
     */
    fun launch(externalPicker: ExternalPicker, attachableCount: Int) {
        val param = SnsPickerResultContract.Param(
            externalPicker = externalPicker,
            attachableCount = attachableCount,
            apiKey = galleryPickerParam.apiKey,
            supportedImageExtensions = galleryPickerParam.supportedImageExtensions
        )
        // Only these two pickers send a click event before launch, and all others launch without
        // one.
        when (externalPicker) {
            ExternalPicker.FACEBOOK -> sendNClick("rli*o.facebook")
            ExternalPicker.INSTAGRAM -> sendNClick("rli*o.instagram")
            else -> pass
        }
        snsPickerLauncher.launch(param)
    }
}
