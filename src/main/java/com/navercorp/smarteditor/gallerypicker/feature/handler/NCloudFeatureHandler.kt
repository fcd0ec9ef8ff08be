/*
 * Opens the NDrive picker for images or videos, from either an activity or a fragment. The number
 * of files is capped by the attachable count, and file size by the limits in the config fetched by
 * key. Every entry point first checks that NDrive is available. If it is not, it shows the install
 * dialog and returns without starting a picker.
 */
package com.navercorp.smarteditor.gallerypicker.feature.handler

import android.app.Activity
import androidx.fragment.app.Fragment
import com.navercorp.smarteditor.gallerypicker.configs.GalleryPickerConfigs
import com.navercorp.smarteditor.gallerypicker.configs.SEGalleryPickerInitializer
import com.navercorp.smarteditor.gallerypicker.utils.GalleryPickerNDriveScheme

/**
 * N드라이브 파일 선택 핸들러.
 */
class NCloudFeatureHandler(
    configKey: String
) : BaseFeatureHandler() {

    /**
     * Read once at construction, it supplies the image and video size limits passed to each NDrive
     * fetch.
     */
    private var galleryPickerConfigs: GalleryPickerConfigs = SEGalleryPickerInitializer.getGalleryPickerConfigs(configKey)

    // N드라이브가 없으면 설치 안내 다이얼로그를 띄우고 true를 반환한다.
    private fun ensureNdriveAvailable(activity: Activity): Boolean =
        if (GalleryPickerNDriveScheme.isNdriveAvailable(activity) == false) {
            // Because the check is written as == false, only an explicit false result shows the
            // dialog and blocks the picker.
            GalleryPickerNDriveScheme.makeNdriveInstallAlertDialog(activity).show()
            true
        } else {
            false
        }

    fun startNCloudImagePicker(activity: Activity, attachableCount: Int, requestCode: Int) {
        // A true result means the install dialog was shown instead, so the picker must not start.
        if (ensureNdriveAvailable(activity)) return

        // The image size limit comes from config, and the count limit comes from the caller.
        GalleryPickerNDriveScheme.fetchImageFromNDrive(
            activity,
            galleryPickerConfigs.availableImageFileSize,
            0,
            0,
            attachableCount,
            requestCode
        )
    }

    fun startNCloudVideoPicker(activity: Activity, attachableCount: Int, requestCode: Int) {
        if (ensureNdriveAvailable(activity)) return

        GalleryPickerNDriveScheme.fetchVideoFromNDrive(
            activity,
            galleryPickerConfigs.availableVideoFileSize,
            0,
            0,
            attachableCount,
            requestCode
        )
    }

    fun startNCloudImagePicker(fragment: Fragment, attachableCount: Int, requestCode: Int) {
        // requireActivity throws IllegalStateException when the fragment is not attached, before
        // any availability check runs.
        val activity = fragment.requireActivity()
        if (ensureNdriveAvailable(activity)) return

        // The fragment itself, not its activity, is handed to the fetch, while the activity is
        // used only for the availability check and dialog.
        GalleryPickerNDriveScheme.fetchImageFromNDrive(
            fragment,
            galleryPickerConfigs.availableImageFileSize,
            0,
            0,
            attachableCount,
            requestCode
        )
    }

    fun startNCloudVideoPicker(fragment: Fragment, attachableCount: Int, requestCode: Int) {
        val activity = fragment.requireActivity()
        if (ensureNdriveAvailable(activity)) return

        // This uses the video size limit instead of the image one, but is otherwise the same as
        // the fragment image path.
        GalleryPickerNDriveScheme.fetchVideoFromNDrive(
            fragment,
            galleryPickerConfigs.availableVideoFileSize,
            0,
            0,
            attachableCount,
            requestCode
        )
    }
}
