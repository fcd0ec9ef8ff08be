/*
 * Gives the photo-search holders one shared bind contract and a Glide request recipe for cover
 * thumbnails, which each subclass finishes with into().
 */
package com.naver.android.ndrive.ui.search.main.list

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.Target
import com.naver.android.ndrive.model.search.FilterItem

abstract class SearchPhotoBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(filterItem: FilterItem?)

    open fun getCoverRequestBuilder(filterItem: FilterItem, view: ImageView, errorResId: Drawable? = null): RequestBuilder<Drawable> {
        // Clears any earlier load on this view first, so a recycled view doesn't show a stale
        // image.
        val manager = Glide.with(view.context).apply { clear(view) }

        val builder = if (filterItem.thumbnailUrl == null) {
            // Without a URL the fallback drawable itself is loaded, and it may be null.
            manager.load(errorResId)
        } else {
            manager.load(filterItem.thumbnailUrl)
                .transition(DrawableTransitionOptions.withCrossFade(200))
        }

        return builder
            .override(Target.SIZE_ORIGINAL)
            .placeholder(errorResId)
            .error(errorResId)
    }

    open fun setDefaultCoverDrawable(view: ImageView, @DrawableRes id: Int) {
        view.setImageResource(id)
    }
}
