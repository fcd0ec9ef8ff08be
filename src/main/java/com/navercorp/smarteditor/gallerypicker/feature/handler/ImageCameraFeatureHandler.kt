/*
 * Launches the system camera to capture a still image into a file under the configured
 * taken-picture location. Both overloads go through launchCamera. It runs only once CAMERA
 * permission is granted, creates the folder, and builds the output Uri. It then reports the file
 * path before passing the capture Intent to the host's startActivityForResult. Because of that
 * order, the caller already holds the path when the result arrives.
 */
package com.navercorp.smarteditor.gallerypicker.feature.handler

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.navercorp.android.smarteditor.commons.permission.PermissionUtil
import com.navercorp.smarteditor.gallerypicker.configs.GalleryPickerConfigs
import com.navercorp.smarteditor.gallerypicker.configs.SEGalleryPickerInitializer
import com.navercorp.smarteditor.gallerypicker.utils.GalleryPickerDataManagerUtils

import java.io.File

open class ImageCameraFeatureHandler(
    configKey: String,
) : CameraFeatureHandler() {

    // configs
    private var galleryPickerConfigs: GalleryPickerConfigs = SEGalleryPickerInitializer.getGalleryPickerConfigs(configKey)

    /**
     * 이미지를 촬영한다.
     */
    fun startImageCamera(
        activity: Activity,
        requestCode: Int,
        onPathCreated: ((String) -> Unit)
    ) {
        launchCamera(activity, onPathCreated) { intent ->
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * 이미지를 촬영한다.
     */
    fun startImageCamera(
        fragment: Fragment,
        requestCode: Int,
        onPathCreated: ((String) -> Unit)
    ) {
        // requireContext throws if the fragment is not attached at call time.
        launchCamera(fragment.requireContext(), onPathCreated) { intent ->
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * 카메라 권한을 확인한 뒤 촬영용 Intent 를 생성하여 전달한다.
     */
    private fun launchCamera(
        context: Context,
        onPathCreated: ((String) -> Unit),
        onIntent: ((Intent) -> Unit)
    ) {
        PermissionUtil.runWithPermission(context, Manifest.permission.CAMERA, {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val takenPictureLocation = galleryPickerConfigs.takenPictureLocation
            // If the folder cannot be made, neither callback runs. No path is reported and no
            // camera is launched.
            if (GalleryPickerDataManagerUtils.makeTakePictureFolder(takenPictureLocation)) {
                val imagePath = GalleryPickerDataManagerUtils.getTakePictureFilePath(takenPictureLocation)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(imagePath)))
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context.applicationContext, context.applicationContext.packageName + ".fileprovider", File(imagePath)))
                }
                // The path is reported before the Intent is dispatched, so it is known before the
                // camera returns.
                onPathCreated(imagePath)
                onIntent(intent)
            }
        })
    }
}
