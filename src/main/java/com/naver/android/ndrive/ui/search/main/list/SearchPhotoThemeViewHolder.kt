/*
 * Binds a search photo-theme filter item into its card. An item whose value is "more" is drawn as
 * a text-only entry with a muted colour, its own left padding and background, and no thumbnail.
 * Any other item gets the main text colour, title padding, the regular background and a cover
 * thumbnail loaded through the base holder's request builder.
 */
package com.naver.android.ndrive.ui.search.main.list

import android.view.View
import androidx.core.content.ContextCompat
import com.naver.android.ndrive.core.databinding.ItemSearchPhotoThemeBinding
import com.naver.android.ndrive.model.search.FilterItem
import com.nhn.android.ndrive.R

class SearchPhotoThemeViewHolder(
    val binding: ItemSearchPhotoThemeBinding
) : SearchPhotoBaseViewHolder(binding.root) {

    /**
     * Returns true only when it has styled the row as the "more" entry, which tells bind to stop
     * before the regular styling and the thumbnail load.
     */
    private fun bindMoreItem(item: FilterItem): Boolean {
        if (item.value == "more") {
            binding.titleView.setText(item.description)
            binding.titleView.setTextColor(ContextCompat.getColor(binding.titleView.context, R.color.font_4th))
            binding.titleView.setPadding(
                binding.root.context.resources.getDimensionPixelSize(R.dimen.album_theme_more_margin),
                binding.titleView.paddingTop,
                binding.titleView.paddingRight,
                binding.titleView.paddingBottom
            )
            binding.backgroundView.setBackgroundResource(R.drawable.theme_place_album_more_item_background)
            binding.thumbnailCardView.visibility = View.GONE
            return true
        }
        return false
    }

    override fun bind(item: FilterItem?) {
        if (item == null) {
            return
        }
        if (bindMoreItem(item)) {
            return
        }
        // Every style the "more" branch changes is set again here, because a recycled view may
        // still carry the muted colour, padding, background or hidden thumbnail from a "more" row.
        binding.titleView.text = item.description
        binding.titleView.setTextColor(ContextCompat.getColor(binding.titleView.context, R.color.font_main))
        binding.titleView.setPadding(
            binding.root.context.resources.getDimensionPixelSize(R.dimen.album_theme_title_margin),
            binding.titleView.paddingTop,
            binding.titleView.paddingRight,
            binding.titleView.paddingBottom
        )
        binding.backgroundView.setBackgroundResource(R.drawable.theme_place_album_item_background)
        binding.thumbnailCardView.visibility = View.VISIBLE
        val loadingDrawable = ContextCompat.getDrawable(binding.thumbnailView.context, R.drawable.album_loading)
        getCoverRequestBuilder(item, binding.thumbnailView, loadingDrawable).into(binding.thumbnailView)
    }
}
