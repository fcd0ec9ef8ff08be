/*
 * Sends selected images to an image editor taken from the shared configurations and turns the
 * edited files it returns into Media items for the listener. When the configurations provide no
 * editor contract, no launcher is registered and launch reports a configuration error instead.
 * Each returned path is passed to MediaScannerConnection to obtain a content URI. After the scan
 * callback has run once per path, the URIs are converted on the lifecycle's coroutine scope. The
 * converted items are delivered as an ImageEditor result, or as an empty result when nothing could
 * be built.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler.editor

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.navercorp.smarteditor.gallerypicker.loader.model.Media
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.smarteditor.gallerypicker.ui.configs.ImageEditorResultContract
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.MediaEditor
import com.navercorp.smarteditor.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.smarteditor.gallerypicker.ui.utils.ContentResolverUtils
import kotlinx.coroutines.launch

internal class ImageEditorFeatureHandler(
    private val lifecycle: Lifecycle,
    private val context: Context,
    caller: ActivityResultCaller,
    listener: SEGalleryPickerFeatureHelper.Listener?,
) : MediaEditorFeatureHandler(listener) {

    private val imageEditorResultContract: ImageEditorResultContract? = configurations.imageEditorResultContract

    /**
     * The launcher exists only when the contract does, and it is registered during construction
     * for the same reason as any activity-result launcher.
     */
    private val imageEditorLauncher: ActivityResultLauncher<Bundle>? =
        imageEditorResultContract?.let { contract ->
            caller.registerForActivityResult(contract, ::consumeImageEditorResult)
        }

    /**
     * A null list from the editor ends the flow with an empty result and no scanning.
     */
    private fun consumeImageEditorResult(paths: List<String>?) {
        if (paths == null) {
            dispatchEmptyResult()
            return
        }

        // Media items are built once every path has been scanned
        var count = paths.size
        val savedFileUriList = arrayListOf<Uri?>()
        MediaScannerConnection.scanFile(
            context,
            paths.toTypedArray(),
            null
        ) { path, uri ->
            if (uri == null) {
                // A failed scan still adds a null and counts down, so the final step runs. For
                // example, with three paths and one failure, the list is [u1, null, u3] and two
                // items are built.
                dispatchError(path)
            }
            savedFileUriList.add(uri)
            count--

            if (count == 0) {
                // The coroutine is bound to the lifecycle, so conversion is cancelled if the host
                // is destroyed before it finishes.
                lifecycle.coroutineScope.launch {
                    // Null URIs and URIs that fail conversion are both dropped. Order follows scan
                    // completion, not the order of the input paths.
                    val medias = savedFileUriList.filterNotNull()
                        .mapNotNull {
                            ContentResolverUtils.createImageMediaFromUri(context, it)
                        }.toCollection(arrayListOf())

                    if (medias.isEmpty()) {
                        dispatchEmptyResult()
                    } else {
                        listener?.onFeatureResult(
                            GalleryPickerResultContract.Result.ImageEditor(medias)
                        )
                    }
                }
            }
        }
    }

    fun launch(mediaItem: List<Media>) {
        // Checking both values lets the later lines use them as non-null.
        if (imageEditorResultContract == null || imageEditorLauncher == null) {
            reportConfigurationError(MediaEditor.IMAGE)
            return
        }

        // If every selected item lacks a path or is an unreadable image, the result is empty and
        // is reported as a corrupted file.
        val paths = mediaItem.selectedItemPaths()
        if (paths.isEmpty()) {
            reportCorruptedFileError(MediaEditor.IMAGE)
            return
        }

        val param = imageEditorResultContract.makeParam(paths, 0)
        imageEditorLauncher.launch(param)
    }
}
