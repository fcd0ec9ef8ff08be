package com.navercorp.android.videoeditor.timeline.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videosdklib.thumbnail.ThumbnailLoader

/**
 * Maps each timeline view type to its item layout and builds the matching holder; MARGIN ignores
 * the thumbnail loader, which only THUMB holders use.
 */
enum class ViewHolderType(
    @LayoutRes val layout: Int
) {
    MARGIN(R.layout.item_clip_margin) {
        override fun newViewHolderInstance(parent: ViewGroup, thumbnailLoader: ThumbnailLoader): MarginViewHolder {
            return MarginViewHolder(inflateView(parent))
        }
    },
    THUMB(R.layout.item_clip) {
        override fun newViewHolderInstance(parent: ViewGroup, thumbnailLoader: ThumbnailLoader): ThumbViewHolder {
            return ThumbViewHolder(inflateView(parent), thumbnailLoader)
        }
    };

    protected fun inflateView(parent: ViewGroup): View {
        // Inflates with attachToRoot false because RecyclerView attaches the item view itself,
        // while the parent still supplies the layout parameters.
        return LayoutInflater.from(parent.context)!!.inflate(layout, parent, false)
    }

    abstract fun newViewHolderInstance(parent: ViewGroup, thumbnailLoader: ThumbnailLoader): TimelineViewHolder
}
