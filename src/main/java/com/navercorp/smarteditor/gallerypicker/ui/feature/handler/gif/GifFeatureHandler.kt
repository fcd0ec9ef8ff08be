/*
 * Opens a GIF picker and a GIF editor and turns what each returns into listener callbacks. Both
 * launchers are registered when the handler is built, so it has to be created while the caller
 * still allows registration. A picked path is scanned into MediaStore. It is then resolved to a
 * Media inside the lifecycle's coroutine scope and reported as a Gif result. An editor path is
 * reported directly as a GifPicker result.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler.gif

import android.content.Context
import android.media.MediaScannerConnection
import androidx.activity.result.ActivityResultCaller
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.navercorp.smarteditor.gallerypicker.loader.model.Media
import com.navercorp.smarteditor.gallerypicker.loader.model.MediaType
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.smarteditor.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.smarteditor.gallerypicker.ui.feature.contract.GifPickerResultContract
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.BaseFeatureHandler
import com.navercorp.smarteditor.gallerypicker.ui.utils.ContentResolverUtils
import com.navercorp.smarteditor.gifeditor.GifEditorResultContract
import com.navercorp.smarteditor.gifeditor.config.SEGifEditorRules
import kotlinx.coroutines.launch

internal class GifFeatureHandler(
    private val lifecycle: Lifecycle,
    private val param: GalleryPickerResultContract.Param,
    private val context: Context,
    caller: ActivityResultCaller,
    listener: SEGalleryPickerFeatureHelper.Listener?,
) : BaseFeatureHandler(listener) {

    /**
     * Picker results go through a media scan before the listener sees them, so they take the
     * slower path in consumeGifPickerResult.
     */
    private val gifPickerLauncher = caller.registerForActivityResult(GifPickerResultContract()) { result ->
        consumeGifPickerResult(result)
    }
    private val gifEditorLauncher = caller.registerForActivityResult(GifEditorResultContract()) { result ->
        consumeGifEditorResult(result)
    }

    /**
     * Built once, on the first launchGifPicker call. It widens the caller's param to both media
     * types and lifts the file size cap, and it leaves the caller's own param unchanged.
     */
    private val gifPickerParam by lazy {
        param.copy(
            galleryLoaderConfigurations = param.galleryLoaderConfigurations.copy(
                mediaType = MediaType.BOTH,
            ),
            maxImageFileSize = Long.MAX_VALUE,
        )
    }
    /**
     * Every editor launch shares these rules, so generated GIFs are saved under the same relative
     * path used for taken media.
     */
    private val gifEditorRules by lazy {
        SEGifEditorRules(
            generatedGifRelativePath = param.takenMediaRelativePath,
        )
    }

    private fun consumeGifEditorResult(resultPath: String?) {
        // A null editor result sends nothing to the listener, while a null picker result still
        // dispatches an empty result.
        if (resultPath == null) {
            return
        }
        listener?.onFeatureResult(GalleryPickerResultContract.Result.GifPicker(path = resultPath))
    }

    private fun consumeGifPickerResult(resultPath: String?) {
        if (resultPath == null) {
            dispatchEmptyResult()
            return
        }

        // Scanning the chosen file gives it a content Uri, which the Media lookup below needs.
        MediaScannerConnection.scanFile(
            context,
            arrayOf(resultPath),
            null,
        ) { _, uri ->
            if (uri == null) {
                // A failed scan is reported as an error carrying the file path rather than as an
                // empty result.
                dispatchError(resultPath)
                return@scanFile
            }
            // The lifecycle scope is cancelled on destroy, so a lookup still running then never
            // reaches the listener.
            lifecycle.coroutineScope.launch {
                val media = ContentResolverUtils.createImageMediaFromUri(context, uri)
                // A Uri that cannot be turned into a Media counts as an empty result, not an
                // error.
                if (media == null) {
                    dispatchEmptyResult()
                    return@launch
                }

                listener?.onFeatureResult(GalleryPickerResultContract.Result.Gif(media))
            }
        }
    }

    fun launchGifEditorCamera() {
        val intent = GifEditorResultContract.makeCameraParam(
            gifEditorRules = gifEditorRules,
        )
        gifEditorLauncher.launch(intent)
    }

    fun launchGifEditorImages(
        items: List<Media>,
    ) {
        // Media without a path are dropped, so three items with one null path send two paths. If
        // none has a path, the editor is not opened at all.
        val itemsNotNull = ArrayList(items.mapNotNull { it.path })
        if (itemsNotNull.isNotEmpty()) {
            val intent = GifEditorResultContract.makeImagesParam(
                gifEditorRules = gifEditorRules,
                imagePaths = itemsNotNull,
            )
            gifEditorLauncher.launch(intent)
        }
    }

    fun launchGifEditorVideo(
        item: Media,
    ) {
        // Without a path the call returns silently and no result is dispatched.
        val videoPathNotNull = item.path ?: return
        val intent = GifEditorResultContract.makeVideoParam(
            gifEditorRules = gifEditorRules,
            videoPath = videoPathNotNull,
        )
        gifEditorLauncher.launch(intent)
    }

    fun launchGifPicker() {
        val intent = GifPickerResultContract.makeParam(
            galleryPickerParam = gifPickerParam,
        )
        gifPickerLauncher.launch(intent)
    }

}
