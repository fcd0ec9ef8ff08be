/*
 * Sends the usable paths of the selected items to the configured video editor delegator, from
 * either an activity or a fragment. It also turns the editor's result intent back into a
 * GalleryItem. A missing delegator, or having no usable path, is reported through onError and
 * stops the launch. When onError is null, such failures pass silently.
 */
package com.navercorp.smarteditor.gallerypicker.feature.handler

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.navercorp.smarteditor.gallerypicker.model.GalleryItem

class VideoEditorFeatureHandler(
    configKey: String
) : MediaEditorFeatureHandler(configKey) {
    fun startVideoEditor(
        activity: Activity,
        selectedItems: List<GalleryItem>,
        requestCode: Int,
        onError: ((Throwable) -> Unit)? = null
    ) {
        // The delegator is checked first, so a missing configuration is reported even when the
        // selection is also empty.
        val delegator = galleryPickerConfigs.videoEditorDelegator
        if (delegator == null) {
            onError?.invoke(Throwable("Delegator not found. Check configurations"))
            return
        }

        val paths = selectedItemPaths(selectedItems)
        // The list is empty only if the selection was empty or every item lacked a path or was an
        // invalid image. With 3 items and 1 corrupt image, 2 paths still go to the editor.
        if (paths.isEmpty()) {
            onError?.invoke(Throwable("Some files are corrupted"))
            return
        }

        delegator.startVideoEditor(activity, paths, requestCode)
    }

    fun startVideoEditor(
        fragment: Fragment,
        selectedItems: List<GalleryItem>,
        requestCode: Int,
        onError: ((Throwable) -> Unit)? = null
    ) {
        val delegator = galleryPickerConfigs.videoEditorDelegator
        if (delegator == null) {
            onError?.invoke(Throwable("Delegator not found. Check configurations"))
            return
        }

        val paths = selectedItemPaths(selectedItems)
        if (paths.isEmpty()) {
            onError?.invoke(Throwable("Some files are corrupted"))
            return
        }

        delegator.startVideoEditor(fragment, paths, requestCode)
    }

    fun getGalleryItem(data: Intent): GalleryItem? =
        galleryPickerConfigs.videoEditorDelegator?.run {
            GalleryItem(
                getPathFromResultIntent(data),
                "video/*"
            )
        }
}
