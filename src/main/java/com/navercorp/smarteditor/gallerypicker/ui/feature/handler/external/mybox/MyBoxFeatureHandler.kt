/*
 * Registers a launcher for a MyBox result contract as soon as the handler is built, and turns the
 * picker's answer into a result or an error for the listener. Subclasses decide what is asked for
 * (makeParam) and how the picked files are wrapped (makeResult). launch checks that MyBox can be
 * opened and then starts it, and consumeResult receives whatever comes back.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.mybox

import android.content.ActivityNotFoundException
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.smarteditor.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.smarteditor.gallerypicker.ui.feature.contract.MyBoxBaseResultContract
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.BaseFeatureHandler
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.ExternalPickerError

/**
 * Opens the MyBox file picker through [contract] and hands its picked files on as a picker result.
 */
internal abstract class MyBoxFeatureHandler(
    contract: MyBoxBaseResultContract,
    caller: ActivityResultCaller,
    listener: SEGalleryPickerFeatureHelper.Listener?,
) : BaseFeatureHandler(listener) {

    /**
     * Registration happens in the constructor, so a handler must be created while the caller can
     * still register, which means before it is started.
     */
    private val launcher: ActivityResultLauncher<MyBoxBaseResultContract.Param> =
        caller.registerForActivityResult(contract, ::consumeResult)

    abstract fun makeParam(attachableCount: Int): MyBoxBaseResultContract.Param

    abstract fun makeResult(files: List<com.navercorp.android.smarteditor.network.model.ncloud.NCloudFileResult>): GalleryPickerResultContract.Result

    /**
     * An answer that is not ok, or that has a null or empty file list, gives an empty result, so
     * makeResult never sees an empty list.
     */
    private fun consumeResult(result: MyBoxBaseResultContract.Result) {
        val files = result.myBoxUris
        if (!result.isOk || files.isNullOrEmpty()) {
            dispatchEmptyResult()
            return
        }
        listener?.onFeatureResult(makeResult(files))
    }

    /**
     * There are two error paths: the contract reports MyBox as not launchable, or no activity
     * handles the intent. With a null listener, both errors are dropped.
     */
    fun launch(attachableCount: Int) {
        if (!MyBoxBaseResultContract.isMyBoxLaunchable()) {
            listener?.onFeatureError(ExternalPickerError.MyBoxIntentError)
            return
        }
        try {
            launcher.launch(makeParam(attachableCount))
        } catch (e: ActivityNotFoundException) {
            listener?.onFeatureError(ExternalPickerError.MyBoxNotInstalledError)
        }
    }
}
