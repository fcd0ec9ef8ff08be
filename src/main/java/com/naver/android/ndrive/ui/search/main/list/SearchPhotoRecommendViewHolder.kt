/*
 * Binds a suggested combination of filters: a title built from its children and up to four child
 * thumbnails laid out by how many children there are. bind hides every thumbnail and picks the
 * views to use, and showThumbnails then reveals and loads one view per child until the views run
 * out.
 */
package com.naver.android.ndrive.ui.search.main.list

import android.widget.ImageView
import android.widget.Space
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.naver.android.ndrive.core.databinding.ItemPhotoSearchRecommendBinding
import com.naver.android.ndrive.model.search.FilterItem
import com.nhn.android.ndrive.R

class SearchPhotoRecommendViewHolder(val binding: ItemPhotoSearchRecommendBinding) : SearchPhotoBaseViewHolder(binding.root) {
    private fun showThumbnails(filterItemList: ArrayList<FilterItem>, thumbnailViews: Array<ImageView>, separatorViews: Array<Space>? = null) {
        val errorDrawable = ContextCompat.getDrawable(binding.root.context, R.drawable.album_loading)

        separatorViews?.forEach { it.isVisible = true }

        val count = filterItemList.size
        // Children beyond the available views are skipped: with 5 children only view 1, the one
        // picked for that count, gets an image.
        for (i in 0 until count) {
            if (thumbnailViews.size > i) {
                thumbnailViews[i].isVisible = true
                val filterItem = filterItemList[i]
                getCoverRequestBuilder(filterItem, thumbnailViews[i], errorDrawable).into(thumbnailViews[i])
            }
        }
    }

    private fun buildTitle(filterItem: FilterItem): String {
        // Person combinations use fixed strings, one for exactly two people and another for more;
        // other combinations join child descriptions, so "Beach" and "Dog" give "Beach ∙ Dog",
        // with null descriptions as empty text.
        if (filterItem.type == "person" && filterItem.childFilterItems.size == 2) {
            return itemView.resources.getString(R.string.search_suggestion_people)
        }
        if (filterItem.type == "person" && filterItem.childFilterItems.size > 2) {
            return itemView.resources.getString(R.string.description_search_theme_multi_person)
        }

        return filterItem.childFilterItems.map { it.description ?: "" }
            .toList()
            .joinToString(separator = " \u2219 ")
    }

    override fun bind(filterItem: FilterItem?) {
        filterItem?.apply {
            binding.titleView.isVisible = true
            binding.titleView.text = buildTitle(filterItem)
            // All four are hidden first, so a recycled row never keeps thumbnails from a previous,
            // larger item.
            binding.thumbnailView1.isVisible = false
            binding.thumbnailView2.isVisible = false
            binding.thumbnailView3.isVisible = false
            binding.thumbnailView4.isVisible = false
            val thumbnailViews = when (filterItem.childFilterItems.size) {
                // Two children use views 1 and 3. Any count other than 2, 3 or 4 falls back to
                // view 1 alone, and with no children it stays hidden.
                2 -> arrayOf(binding.thumbnailView1, binding.thumbnailView3)
                3 -> arrayOf(binding.thumbnailView1, binding.thumbnailView2, binding.thumbnailView3)
                4 -> arrayOf(binding.thumbnailView1, binding.thumbnailView2, binding.thumbnailView3, binding.thumbnailView4)
                else -> arrayOf(binding.thumbnailView1)
            }

            if (thumbnailViews.isNotEmpty()) {
                showThumbnails(filterItem.childFilterItems, thumbnailViews)
            } else {
                val item = arrayListOf(filterItem)
                val thumbnailView = arrayOf(binding.thumbnailView1)
                showThumbnails(item, thumbnailView)
            }
        }
    }
}
