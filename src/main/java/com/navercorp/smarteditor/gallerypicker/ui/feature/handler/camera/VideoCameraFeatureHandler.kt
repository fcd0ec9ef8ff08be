/*
 * Records a video with the system camera for the gallery picker and turns the recorded file into a
 * Media item. The CaptureVideo launcher is registered when the handler is constructed, and its
 * result goes to the inherited consumeCameraResult. launch hands the inherited
 * permission-and-launch routine a target folder under Movies and a new file name.
 * createMediaFromUri supplies the video-specific conversion from the saved URI.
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

internal class VideoCameraFeatureHandler(
    lifecycle: Lifecycle,
    private val param: GalleryPickerResultContract.Param,
    private val context: Context,
    caller: ActivityResultCaller,
    listener: SEGalleryPickerFeatureHelper.Listener?,
) : CameraFeatureHandler(lifecycle, context, listener) {

    override fun getNClickCode() = "rli*c.usevideo"
    override fun getSaveInstanceKey() = KEY_VIDEO_CAMERA_ITEM
    override fun getCameraLauncher() = cameraLauncher
    /**
     * Registration happens in a property initializer because ActivityResultCaller accepts
     * registrations only before its host is started; registering later from launch would throw.
     */
    private val cameraLauncher: ActivityResultLauncher<Uri> = caller.registerForActivityResult(
        ActivityResultContracts.CaptureVideo(),
        ::consumeCameraResult,
    )

    /**
     * A null URI yields null at once, without querying the content resolver.
     */
    override suspend fun createMediaFromUri(uri: Uri?): Media? =
        uri?.let { ContentResolverUtils.createVideoMediaFromUri(context, it) }

    fun launch() {
        // With DIRECTORY_MOVIES being "Movies", a takenMediaRelativePath of "Editor" gives the
        // folder "Movies/Editor".
        launchCameraWithPermission(
            directory = Environment.DIRECTORY_MOVIES + File.separator + param.takenMediaRelativePath,
            fileName = SaveCameraUtils.getNewVideoNameForSaving()
        )
    }

    companion object {
        private const val KEY_VIDEO_CAMERA_ITEM = "key_video_camera_item"
    }
}
