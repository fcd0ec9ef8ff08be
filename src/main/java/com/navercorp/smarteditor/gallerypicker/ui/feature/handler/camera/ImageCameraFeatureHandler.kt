/*
 * Image variant of the camera flow. It registers a TakePicture launcher whose result goes straight
 * to consumeCameraResult, and it supplies the code and Bundle key that the base class uses. Photos
 * are written under the Pictures directory, and the resulting content Uri is turned into image
 * Media through ContentResolverUtils.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler.camera

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import com.navercorp.android.smarteditor.commons.util.save.SaveCameraUtils
import com.navercorp.smarteditor.gallerypicker.loader.model.Media
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.smarteditor.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.smarteditor.gallerypicker.ui.utils.ContentResolverUtils
import java.io.File

open class ImageCameraFeatureHandler(
    lifecycle: Lifecycle,
    private val param: GalleryPickerResultContract.Param,
    private val context: Context,
    caller: ActivityResultCaller,
    listener: SEGalleryPickerFeatureHelper.Listener?,
): CameraFeatureHandler(
    lifecycle = lifecycle,
    context = context,
    listener = listener
) {

    /**
     * Registered while the handler is constructed, since the Activity Result API requires
     * registration before the caller is started.
     */
    private val cameraLauncher: ActivityResultLauncher<Uri> =
        caller.registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            consumeCameraResult(success)
        }

    private val nClickCode: String = "rli*c.usephoto"

    private val saveInstanceKey: String = KEY_IMAGE_CAMERA_ITEM

    override fun getNClickCode(): String = nClickCode

    override fun getSaveInstanceKey(): String = saveInstanceKey

    override fun getCameraLauncher(): ActivityResultLauncher<Uri> = cameraLauncher

    override suspend fun createMediaFromUri(uri: Uri?): Media? {
        // A null Uri yields null, which the base class turns into an empty result.
        val uri = uri ?: return null
        return ContentResolverUtils.createImageMediaFromUri(context, uri)
    }

    fun launch() {
        // The directory is the Pictures directory, then the separator, then the param path. With
        // takenMediaRelativePath "Blog" on a "/" file system this gives "Pictures/Blog". Each call
        // gets a new JPEG file name.
        launchCameraWithPermission(
            directory = "${Environment.DIRECTORY_PICTURES}${File.separator}${param.takenMediaRelativePath}",
            fileName = SaveCameraUtils.getNewJpegImageNameForSaving(),
        )
    }

    companion object {
        /**
         * Bundle key under which the pending image item is saved and restored.
         */
        private const val KEY_IMAGE_CAMERA_ITEM = "key_image_camera_item"
    }
}
