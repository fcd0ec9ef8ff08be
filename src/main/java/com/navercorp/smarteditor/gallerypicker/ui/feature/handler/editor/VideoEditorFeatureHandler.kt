/*
 * Sends the paths of the chosen media to the configured video editor and turns the file path it
 * returns into a Media result for the listener. launch checks that the contract and its launcher
 * exist and that there are paths to send. The result arrives in consumeVideoEditorResult, which
 * scans the file into the media store and then builds the Media in the lifecycle's coroutine
 * scope. A failure at any of these steps ends in an error report, an empty result, or both.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler.editor

import android.content.Context
import android.media.MediaScannerConnection
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.navercorp.smarteditor.gallerypicker.loader.model.Media
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.smarteditor.gallerypicker.ui.configs.VideoEditorResultContract
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.MediaEditor
import com.navercorp.smarteditor.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.smarteditor.gallerypicker.ui.utils.ContentResolverUtils
import kotlinx.coroutines.launch

/**
 * Opens the configured video editor on the selected media and hands the edited video back as a
 * [GalleryPickerResultContract.Result.VideoEditor].
 */
internal class VideoEditorFeatureHandler(
    private val lifecycle: Lifecycle,
    private val context: Context,
    caller: ActivityResultCaller,
    listener: SEGalleryPickerFeatureHelper.Listener?,
) : MediaEditorFeatureHandler(listener) {

    private val videoEditorResultContract: VideoEditorResultContract? = configurations.videoEditorResultContract

    /**
     * Registration happens at construction because registerForActivityResult must be called before
     * the caller is started; when no contract is configured there is no launcher, and launch
     * reports a configuration error.
     */
    private val videoEditorLauncher: ActivityResultLauncher<List<String>>? =
        videoEditorResultContract?.let { contract ->
            caller.registerForActivityResult(contract, ::consumeVideoEditorResult)
        }

    /**
     * A null path means the editor returned no result, which is reported as an empty result.
     */
    private fun consumeVideoEditorResult(path: String?) {
        if (path == null) {
            dispatchEmptyResult()
            return
        }

        // The edited file is scanned first so that it has a media store entry to build the Media from.
        MediaScannerConnection.scanFile(context, arrayOf(path), null) { scannedPath, uri ->
            if (uri == null) {
                // A null uri means the scan produced no media store entry, so the path is reported
                // as an error before the empty result is sent.
                dispatchError(scannedPath)
                dispatchEmptyResult()
                return@scanFile
            }
            // Launching in the lifecycle scope ties the Media lookup and its delivery to the
            // lifecycle, so nothing is delivered after it is destroyed.
            lifecycle.coroutineScope.launch {
                val media = ContentResolverUtils.createVideoMediaFromUri(context, uri)
                if (media == null) {
                    dispatchEmptyResult()
                } else {
                    listener?.onFeatureResult(GalleryPickerResultContract.Result.VideoEditor(media))
                }
            }
        }
    }

    fun launch(mediaItem: List<Media>) {
        if (videoEditorResultContract == null || videoEditorLauncher == null) {
            reportConfigurationError(MediaEditor.VIDEO)
            return
        }

        val paths = mediaItem.selectedItemPaths()
        // An empty path list is treated as a corrupted file, and the editor is not opened.
        if (paths.isEmpty()) {
            reportCorruptedFileError(MediaEditor.VIDEO)
            return
        }

        videoEditorLauncher.launch(paths)
    }
}
