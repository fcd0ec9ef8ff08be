/*
 * Handles the video variant of the MyBox picker. The contract is built knowing whether the MyBox
 * app is installed. Requests are capped at the picker's MyBox video size, and the picked files are
 * handed on unchanged.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.mybox

import android.content.Context
import androidx.activity.result.ActivityResultCaller
import com.navercorp.android.smarteditor.network.model.ncloud.NCloudFileResult
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.smarteditor.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.smarteditor.gallerypicker.ui.feature.contract.MyBoxBaseResultContract
import com.navercorp.smarteditor.gallerypicker.ui.feature.contract.MyBoxVideoResultContract

/**
 * Picks videos from MyBox, limited to the MyBox video size of the picker's param.
 */
internal class MyBoxVideoFeatureHandler(
    private val param: GalleryPickerResultContract.Param,
    context: Context,
    caller: ActivityResultCaller,
    listener: SEGalleryPickerFeatureHelper.Listener?,
) : MyBoxFeatureHandler(MyBoxVideoResultContract(isMyBoxInstalled(context)), caller, listener) {

    /**
     * Unlike the image handler, no supportedExtension is passed, so the Param's own value for it
     * applies.
     */
    override fun makeParam(attachableCount: Int) = MyBoxBaseResultContract.Param(
        attachableCount = attachableCount,
        maxFileSize = param.maxMyboxVideoFileSize,
    )

    /**
     * The files are passed through as they are, with no mapping to address and size pairs.
     */
    override fun makeResult(files: List<NCloudFileResult>) =
        GalleryPickerResultContract.Result.MyBoxVideo(files)
}
