/*
 * Opens the group image screen for a set of selected media and passes its result to the listener
 * unchanged. Each Media becomes a cell holding its local path and its displayed size, with width
 * and height swapped for rotated images. The launcher is registered at construction, and location
 * is always sent as not accepted.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler.group

import android.graphics.Point
import androidx.activity.result.ActivityResultCaller
import com.navercorp.android.smarteditor.commons.model.ImageSource
import com.navercorp.android.smarteditor.commons.model.SEExtension
import com.navercorp.smarteditor.gallerypicker.loader.model.Media
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.smarteditor.gallerypicker.ui.feature.SEGalleryPickerFeatureHelper
import com.navercorp.smarteditor.gallerypicker.ui.feature.contract.GroupImageResultContract
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.BaseFeatureHandler
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.model.GroupImageCellItem

internal class GroupImageFeatureHandler(
    private val configKey: String,
    private val supportedImageExtensions: Set<SEExtension>,
    private val attachedMediaPaths: Set<String> = setOf(),
    caller: ActivityResultCaller,
    listener: SEGalleryPickerFeatureHelper.Listener?,
) : BaseFeatureHandler(listener) {

    private val groupImageLauncher = caller.registerForActivityResult(GroupImageResultContract()) { result ->
        consumeGroupImageResult(result)
    }

    /**
     * The result is forwarded as is, even when it is null, so the listener must handle a missing
     * result.
     */
    private fun consumeGroupImageResult(result: GalleryPickerResultContract.Result?) {
        listener?.onFeatureResult(result)
    }

    fun launch(
        items: List<Media>,
    ) {
        // Every item needs a non-null path, because the !! below throws before anything is
        // launched.
        val intent = GroupImageResultContract.makeParam(
            configKey = configKey,
            cellItems = items.map { media ->
                when {
                    // Sideways orientation: width and height are swapped
                    media.orientation != 0 && media.orientation != 180 -> {
                        // Any orientation other than 0 or 180 counts as sideways. For example,
                        // orientation 90 with width 4000 and height 3000 yields Point(3000, 4000).
                        GroupImageCellItem(
                            source = ImageSource.Local(
                                value = media.path!!,
                            ),
                            point = Point(media.height, media.width),
                        )
                    }

                    else -> {
                        // Upright or upside-down images keep their stored width and height.
                        GroupImageCellItem(
                            source = ImageSource.Local(
                                value = media.path!!,
                            ),
                            point = Point(media.width, media.height),
                        )
                    }
                }
            },
            supportedImageExtensions = supportedImageExtensions,
            attachedMediaPaths = attachedMediaPaths,
            locationAccepted = false,
        )
        groupImageLauncher.launch(intent)
    }
}
