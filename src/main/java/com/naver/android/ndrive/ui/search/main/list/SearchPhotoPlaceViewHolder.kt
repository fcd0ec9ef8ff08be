/*
 * Binds a place filter with its title always shown and the count hidden, plus either a fixed map
 * thumbnail or a loaded cover.
 */
package com.naver.android.ndrive.ui.search.main.list

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.naver.android.ndrive.core.databinding.ItemPhotoSearchPlaceBinding
import com.naver.android.ndrive.model.search.FilterItem
import com.nhn.android.ndrive.R

class SearchPhotoPlaceViewHolder(val binding: ItemPhotoSearchPlaceBinding) : SearchPhotoBaseViewHolder(binding.root) {
    override fun bind(filterItem: FilterItem?) {
        filterItem?.apply {
            binding.countView.isVisible = false
            binding.titleView.isVisible = true
            binding.titleView.text = filterItem.description
            val errorDrawable = ContextCompat.getDrawable(binding.thumbnailView.context, R.drawable.album_loading)
            // Cleared before branching, so a pending load from a recycled row cannot overwrite the
            // fixed map drawable set below.
            Glide.with(binding.thumbnailView.context).clear(binding.thumbnailView)
            // A value of "geoBox" skips the network load and uses the bundled photomap image.
            if (filterItem.value == "geoBox") {
                setDefaultCoverDrawable(binding.thumbnailView, R.drawable.photomap_thumbnail)
            } else {
                getCoverRequestBuilder(filterItem, binding.thumbnailView, errorDrawable)
                    .into(binding.thumbnailView)
            }
        }
    }
}
