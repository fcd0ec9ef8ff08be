/*
 * Turns the selected gallery items into cells that each hold a path and an upright width/height.
 * It then starts GroupImageActivity with the configKey, the layout, those cells and the request
 * code. The Activity and Fragment overloads share the same conversion and differ only in the host
 * used to launch.
 */
package com.navercorp.smarteditor.gallerypicker.feature.handler

import android.app.Activity
import android.graphics.Point

import androidx.fragment.app.Fragment

import com.navercorp.smarteditor.gallerypicker.groupimage.GroupImageActivity
import com.navercorp.smarteditor.gallerypicker.groupimage.GroupImageCellItem
import com.navercorp.smarteditor.gallerypicker.model.GalleryItem

/**
 * GroupImage FeatureHandler
 *
 */
class GroupImageFeatureHandler(
    private val configKey: String,
) : BaseFeatureHandler() {

    fun startGroupImageActivity(
        activity: Activity,
        selectedItems: List<GalleryItem>,
        requestCode: Int,
        layout: String = ""
    ) {
        val cellItems = selectedItems.toCellItems()
        GroupImageActivity.startGroupImageActivity(activity, configKey, layout, cellItems, requestCode)
    }

    fun startGroupImageActivity(
        fragment: Fragment,
        selectedItems: List<GalleryItem>,
        requestCode: Int,
        layout: String = ""
    ) {
        val cellItems = selectedItems.toCellItems()
        GroupImageActivity.startGroupImageActivity(fragment, configKey, layout, cellItems, requestCode)
    }

    private fun List<GalleryItem>.toCellItems(): ArrayList<GroupImageCellItem> {
        val cellItems = ArrayList<GroupImageCellItem>()
        for (selectedItem in this) {
            // Orientation 0 or 180 keeps width by height. Any other value swaps them. For example,
            // orientation 90 with width 4000 and height 3000 gives Point(3000, 4000), so the cell
            // size matches the rotated image.
            if (selectedItem.orientation == 0 || selectedItem.orientation == 180) {
                cellItems.add(
                    GroupImageCellItem(
                        selectedItem.path!!,
                        Point(selectedItem.width, selectedItem.height)
                    )
                )
            } else {
                cellItems.add(
                    GroupImageCellItem(
                        selectedItem.path!!,
                        Point(selectedItem.height, selectedItem.width)
                    )
                )
            }
        }
        return cellItems
    }
}
