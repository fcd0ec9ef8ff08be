/*
 * Binds a face filter with an optional caption from its description and a cover thumbnail that
 * falls back to a loading drawable.
 */
package com.naver.android.ndrive.ui.search.main.list

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.naver.android.ndrive.core.databinding.ItemPhotoSearchFaceBinding
import com.naver.android.ndrive.model.search.FilterItem
import com.nhn.android.ndrive.R

class SearchPhotoFaceViewHolder(val binding: ItemPhotoSearchFaceBinding) : SearchPhotoBaseViewHolder(binding.root) {
    override fun bind(filterItem: FilterItem?) {
        filterItem?.apply {
            // Hidden when the description is empty, and the caption text doubles as the
            // accessibility label.
            binding.titleView.isVisible = filterItem.isDescriptionNotEmpty()
            binding.titleView.text = filterItem.description
            binding.titleView.contentDescription = binding.titleView.text
            val errorDrawable = ContextCompat.getDrawable(binding.thumbnailView.context, R.drawable.album_loading)
            getCoverRequestBuilder(filterItem, binding.thumbnailView, errorDrawable)
                .into(binding.thumbnailView)
        }
    }
}
