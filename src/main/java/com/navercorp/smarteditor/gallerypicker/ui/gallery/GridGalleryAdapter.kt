/*
 * Feeds a paged list of gallery items into a RecyclerView grid and picks a holder for each item
 * view type: time headers keep their layout's own size, while image and video cells are inflated
 * as squares sized from the screen width. Items arrive through PagedListAdapter, whose diff
 * callback decides which rows are redrawn, and onBindViewHolder then passes each loaded item to
 * its holder's bind.
 */
package com.navercorp.smarteditor.gallerypicker.ui.gallery

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil

import com.navercorp.smarteditor.gallerypicker.R
import com.navercorp.smarteditor.gallerypicker.model.GalleryViewItem
import com.navercorp.smarteditor.gallerypicker.ui.gallery.viewholders.GalleryBindingViewHolder
import com.navercorp.smarteditor.gallerypicker.ui.gallery.viewholders.MediaItemViewHolder
import com.navercorp.smarteditor.gallerypicker.ui.gallery.viewholders.VideoItemViewHolder

open class GridGalleryAdapter(columns: Int) : PagedListAdapter<GalleryViewItem, GalleryBindingViewHolder>(ItemDiffCallback) {
    /**
     * Square cell edge in pixels, taken from the full display width by integer division: 1080 px
     * with 3 columns gives 360 px. columns must be positive, because zero throws on the division.
     */
    private val cellSize: Int = Resources.getSystem().displayMetrics.widthPixels / columns

    fun getItemAt(position: Int) = getItem(position)

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        // A paging placeholder that is not loaded yet returns null, so it falls back to the image
        // type and gets a MediaItemViewHolder.
        return (item?.viewType ?: GalleryViewItem.ViewType.IMAGE).id
    }

    /**
     * layoutParams에 GridSize 입혀서 inflate한다.
     */
    protected fun inflateGridSizedItemView(@LayoutRes layoutId: Int, parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

        // Overrides the params inflated with attachToRoot false, so every image and video cell is
        // exactly cellSize by cellSize.
        view.layoutParams.width = cellSize
        view.layoutParams.height = cellSize
        return view
    }

    override fun onBindViewHolder(holder: GalleryBindingViewHolder, position: Int) {
        // Placeholders are left unbound.
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            when (viewType) {
                GalleryViewItem.ViewType.HEADER_TIME.id -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.gallerypicker_grid_time_header, parent, false)
                    GalleryBindingViewHolder(view)
                }
                GalleryViewItem.ViewType.VIDEO.id -> {
                    val view = inflateGridSizedItemView(R.layout.gallerypicker_video_item, parent)
                    VideoItemViewHolder(view)
                }
                else -> {
                    val view = inflateGridSizedItemView(R.layout.gallerypicker_image_item, parent)
                    MediaItemViewHolder(view)
                }
            }

    private object ItemDiffCallback : DiffUtil.ItemCallback<GalleryViewItem>() {
        override fun areItemsTheSame(oldItem: GalleryViewItem, newItem: GalleryViewItem): Boolean =
                oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: GalleryViewItem, newItem: GalleryViewItem): Boolean =
                oldItem.path == newItem.path
    }
}
