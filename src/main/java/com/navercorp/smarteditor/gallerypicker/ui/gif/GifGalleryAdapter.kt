/*
 * Supplies the grid adapter for the GIF picker, choosing a view holder and layout for each view
 * type. Camera-GIF and video cells get their own holders, and every other type gets the plain
 * media holder. The adapter also lets callers re-bind only the video cells in a given visible
 * range, so their bind logic runs again against current state.
 */
package com.navercorp.smarteditor.gallerypicker.ui.gif

import android.view.ViewGroup
import com.navercorp.smarteditor.gallerypicker.R
import com.navercorp.smarteditor.gallerypicker.model.GalleryViewItem
import com.navercorp.smarteditor.gallerypicker.ui.gallery.GridGalleryAdapter
import com.navercorp.smarteditor.gallerypicker.ui.gallery.viewholders.GalleryBindingViewHolder
import com.navercorp.smarteditor.gallerypicker.ui.gallery.viewholders.MediaItemViewHolder
import com.navercorp.smarteditor.gallerypicker.ui.gif.viewholders.GifCameraItemViewHolder
import com.navercorp.smarteditor.gallerypicker.ui.gif.viewholders.GifVideoItemViewHolder
import kotlin.math.max
import kotlin.math.min

class GifGalleryAdapter(columns: Int) : GridGalleryAdapter(columns) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryBindingViewHolder {
        return when (viewType) {
            GalleryViewItem.ViewType.CAMERA_GIF.id -> GifCameraItemViewHolder(
                inflateGridSizedItemView(
                    R.layout.gallerypicker_gif_camera_item,
                    parent
                )
            )
            GalleryViewItem.ViewType.VIDEO.id -> GifVideoItemViewHolder(
                inflateGridSizedItemView(
                    R.layout.gallerypicker_gif_video_item,
                    parent
                )
            )
            else -> MediaItemViewHolder(
                inflateGridSizedItemView(
                    R.layout.gallerypicker_image_item,
                    parent
                )
            )
        }
    }

    /**
     * Clamps the range to the adapter's bounds. With first = -1, last = 20 and 10 items, indices
     * 0..9 are visited. With no items the range is 0..-1, which is empty, so nothing happens.
     */
    fun updateVisibleVideoItems(findFirstVisibleItemPosition: Int, findLastVisibleItemPosition: Int) {
        for (index in max(0, findFirstVisibleItemPosition)..min(itemCount - 1, findLastVisibleItemPosition)) {
            val item = getItem(index)
            // getItem returns a nullable item here. A null item fails the comparison and is
            // skipped, so only loaded video items are refreshed.
            if (item?.viewType == GalleryViewItem.ViewType.VIDEO) {
                notifyItemChanged(index)
            }
        }
    }
}
