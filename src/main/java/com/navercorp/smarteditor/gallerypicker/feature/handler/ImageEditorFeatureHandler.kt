/*
 * Opens an external image editor through the configured delegator and maps its result back to
 * gallery items. Both start overloads make the same two checks in order: a delegator must be
 * configured, then the selection must yield at least one path. Each failure calls onError and
 * returns without launching. getGalleryItems reads the edited paths back through the same
 * delegator.
 */
package com.navercorp.smarteditor.gallerypicker.feature.handler

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import com.navercorp.smarteditor.gallerypicker.model.GalleryItem

/**
 * ImageEditor 의 Handler 역할을 하는 클래스
 *
 */
class ImageEditorFeatureHandler(
    configKey: String,
) : MediaEditorFeatureHandler(configKey) {

    /**
     * 이미지 편집기를 실행한다.
     */
    fun startImageEditor(
        activity: Activity,
        selectedItems: List<GalleryItem>,
        requestCode: Int,
        onError: ((throwable: Throwable) -> Unit)?
    ) {
        // The return inside run leaves the whole function. A missing delegator is reported before
        // any paths are collected.
        val delegator = galleryPickerConfigs.imageEditorDelegator ?: run {
            onError?.invoke(Throwable("Delegator not found. Check configurations"))
            return
        }

        val editTargetImages = selectedItemPaths(selectedItems)
        // An empty path list is reported as corrupted files and the editor is not started.
        if (editTargetImages.isEmpty()) {
            onError?.invoke(Throwable("Some files are corrupted"))
            return
        }

        // initIndexOfImages is fixed at 0, so editing always opens on the first path.
        delegator.startImageEditor(
            activity,
            imagePaths = editTargetImages,
            initIndexOfImages = 0,
            requestCode
        )
    }

    /**
     * 이미지 편집기를 실행한다.
     */
    fun startImageEditor(
        fragment: Fragment,
        selectedItems: List<GalleryItem>,
        requestCode: Int,
        onError: ((throwable: Throwable) -> Unit)?
    ) {
        val delegator = galleryPickerConfigs.imageEditorDelegator ?: run {
            onError?.invoke(Throwable("Delegator not found. Check configurations"))
            return
        }

        val editTargetImages = selectedItemPaths(selectedItems)
        if (editTargetImages.isEmpty()) {
            onError?.invoke(Throwable("Some files are corrupted"))
            return
        }

        delegator.startImageEditor(
            fragment,
            imagePaths = editTargetImages,
            initIndexOfImages = 0,
            requestCode
        )
    }

    /**
     * 편집기 결과를 바탕으로 편집된 GalleryItem 을 얻는다.
     */
    fun getGalleryItems(data: Intent?): List<GalleryItem> {
        // A null result Intent yields an empty list. A missing delegator also yields an empty
        // list, with no error callback, unlike the start methods.
        if (data == null) {
            return listOf()
        }

        val delegator = galleryPickerConfigs.imageEditorDelegator ?: return listOf()

        return delegator.getImagePathsFromResultIntent(data)
            .map {
                GalleryItem(
                    it,
                    "image/*"
                )
            }
    }
}
