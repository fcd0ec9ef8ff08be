package com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.mybox

import android.content.Context
import androidx.activity.result.ActivityResultCaller
import com.navercorp.android.smarteditor.network.model.ncloud.NCloudFileResult
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.smarteditor.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.smarteditor.gallerypicker.ui.feature.contract.MyBoxBaseResultContract
import com.navercorp.smarteditor.gallerypicker.ui.feature.contract.MyBoxImageResultContract

/**
 * Picks images from MyBox: each picked file comes back as its address and its size.
 */
internal class MyBoxImageFeatureHandler(
    private val param: GalleryPickerResultContract.Param,
    context: Context,
    caller: ActivityResultCaller,
    listener: SEGalleryPickerFeatureHelper.Listener?,
) : MyBoxFeatureHandler(MyBoxImageResultContract(isMyBoxInstalled(context)), caller, listener) {

    override fun makeParam(attachableCount: Int) = MyBoxBaseResultContract.Param(
        attachableCount = attachableCount,
        maxFileSize = param.maxImageFileSize,
        supportedExtension = param.supportedImageExtensions,
    )

    override fun makeResult(files: List<NCloudFileResult>) =
        GalleryPickerResultContract.Result.MyBoxImage(files.map { it.fileUri to it.fileSize })
}

/**
 * The MyBox scheme is tried only when the MyBox app itself is installed; otherwise the older drive
 * scheme is used.
 */
internal fun isMyBoxInstalled(context: Context): Boolean =
    runCatching { context.packageManager.getPackageInfo(MyBoxBaseResultContract.PACKAGE_ID, 0) }.isSuccess
