/*
 * Runs one camera capture at a time and hands the captured media to the listener. A launch asks
 * for the camera permission, then SaveCameraUtils creates a save target in a coroutine. That
 * target is kept in saveCameraItem, and its Uri is given to the subclass's launcher. When the
 * launcher reports back, consumeCameraResult either deletes the cached item or turns it into a Uri
 * and then a Media, which is sent as a Camera result. saveCameraItem is the state shared between
 * launch and result, and it is written to the saved-instance Bundle under the subclass key.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler.camera

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.BundleCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.navercorp.android.smarteditor.commons.permission.SEPermissionHelper
import com.navercorp.android.smarteditor.commons.util.save.SaveCameraItem
import com.navercorp.android.smarteditor.commons.util.save.SaveCameraUtils
import com.navercorp.smarteditor.gallerypicker.loader.model.Media
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.smarteditor.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.BaseFeatureHandler
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.CameraError
import com.navercorp.smarteditor.gallerypicker.ui.nclick.sendNClick
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

abstract class CameraFeatureHandler(
    private val lifecycle: Lifecycle,
    private val context: Context,
    listener: SEGalleryPickerFeatureHelper.Listener?,
): BaseFeatureHandler(listener) {

    /**
     * Pending capture target. It is cleared at each launch and on failure, and saved and restored
     * so a recreated screen can still consume the camera result.
     */
    internal var saveCameraItem: SaveCameraItem? = null

    abstract fun getNClickCode(): String

    abstract fun getSaveInstanceKey(): String

    abstract fun getCameraLauncher(): ActivityResultLauncher<Uri>

    abstract suspend fun createMediaFromUri(uri: Uri?): Media?

    private val cameraExceptionHandler: CoroutineExceptionHandler by lazy {
        // Any exception in either camera coroutine (file creation, Uri or Media building) is
        // reported as CreateFileError, whatever its actual cause.
        CoroutineExceptionHandler { _, _ ->
            listener?.onFeatureError(CameraError.CreateFileError)
        }
    }

    override fun onRestoreInstanceState(bundle: Bundle?) {
        // A null bundle, or one with no item under the key, leaves no pending item.
        saveCameraItem = bundle?.run {
            BundleCompat.getParcelable(this, getSaveInstanceKey(), SaveCameraItem::class.java)
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        bundle.putParcelable(getSaveInstanceKey(), saveCameraItem)
    }

    protected fun launchCameraWithPermission(directory: String, fileName: String) {
        // Cleared first so an older item is never consumed if permission is denied or file
        // creation fails.
        saveCameraItem = null

        SEPermissionHelper.runWithPermission(
            permission = Manifest.permission.CAMERA,
            lifecycle = lifecycle,
            onGranted = {
                lifecycle.coroutineScope.launch(cameraExceptionHandler) {
                    val saveCameraItem = SaveCameraUtils.createSaveCameraItem(context, directory, fileName)
                    // Stored before launching so the result callback can find it. The local
                    // shadows the property, hence the qualified assignment.
                    this@CameraFeatureHandler.saveCameraItem = saveCameraItem
                    val outputUri = saveCameraItem.getUriForSaving(context)
                    getCameraLauncher().launch(outputUri)
                }
            }
        )
    }

    fun consumeCameraResult(success: Boolean) {
        // On cancel or failure, the cached file is removed and nothing is sent to the listener.
        if (!success) {
            deleteCachedItem()
            return
        }

        // A success with no stored item, for example none restored, ends in an empty result
        // instead.
        val saveCameraItem = saveCameraItem ?: kotlin.run {
            dispatchEmptyResult()
            return
        }

        // sendNClick runs before the Uri is built, so it is sent even if that later step fails.
        sendNClick(getNClickCode())
        lifecycle.coroutineScope.launch(cameraExceptionHandler) {
            val uri = SaveCameraUtils.createUriFromCached(context, saveCameraItem)
            maybeSendCameraResult(uri)
        }
    }

    private fun deleteCachedItem() {
        saveCameraItem?.let {
            SaveCameraUtils.deleteCache(it)
        }
        saveCameraItem = null
    }

    /**
     * A null Uri and a Media the subclass cannot build both end in an empty result.
     */
    private suspend fun maybeSendCameraResult(uri: Uri?) {
        val media = createMediaFromUri(uri) ?: kotlin.run {
            dispatchEmptyResult()
            return
        }
        sendCameraResult(media)
    }

    private fun sendCameraResult(media: Media) {
        listener?.onFeatureResult(GalleryPickerResultContract.Result.Camera(media))
    }

}
