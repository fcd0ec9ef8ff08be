/*
 * Shows suggested albums in a moment list row, either as a horizontal scrolling list or, when
 * there are exactly two, as two fixed-width cards bound through SuggestViewHolder. bind chooses
 * the mode and toggles visibility so only one of the two shows. The close button calls onClose.
 */
package com.naver.android.ndrive.ui.moment.main.list.adapter.holder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.android.ndrive.core.databinding.ItemMomentScrollSuggestBinding
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.ui.moment.main.list.adapter.SuggestListAdapter
import com.naver.android.ndrive.ui.widget.decoration.HorizontalSpaceItemDecoration
import com.naver.android.ndrive.utils.getScreenHeight
import com.naver.android.ndrive.utils.getScreenWidth
import com.naver.android.ndrive.utils.toPx
import com.nhn.android.ndrive.R

class SuggestScrollViewHolder(
    val binding: ItemMomentScrollSuggestBinding,
    onClose: () -> Unit,
) : MomentListViewHolder(binding.root) {

    private val suggestAdapter: SuggestListAdapter = SuggestListAdapter()

    init {
        binding.list.apply {
            adapter = suggestAdapter
            addItemDecoration(HorizontalSpaceItemDecoration(context, 10))
        }

        binding.close.setOnClickListener { onClose.invoke() }
    }

    // Shows the first two albums as two side-by-side cards instead of the scrolling list
    private fun bindPreviewCards(data: List<Album>) {
        val addSize = toPx(42)
        val screenWidth = binding.list.context.getScreenWidth()
        val screenHeight = binding.list.context.getScreenHeight()

        // In portrait the two cards share the screen width minus the 42dp offset; in landscape
        // they share the screen height. Example: on a 1080x1920 screen with a 126px offset, the
        // total is 954, so each card is 477px wide.
        val totalWidth = if (screenWidth <= screenHeight) screenWidth - addSize else screenHeight
        val adjustedWidth = totalWidth / 2

        binding.first.root.layoutParams.width = adjustedWidth
        binding.second.root.layoutParams.width = adjustedWidth

        (binding.first.imageHolder.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = null
        (binding.second.imageHolder.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = null

        // Needs at least two albums. bind calls this only when the list has exactly two, and fresh
        // card holders are built on each call.
        SuggestViewHolder(binding.first).bind(data[0])

        SuggestViewHolder(binding.second).bind(data[1])
    }

    override fun bind(item: Any?) {
        // A null item changes nothing, and an item that is not a List makes the cast throw.
        item?.let {
            (it as List<Album>).let { data ->
                when {
                    // Exactly two albums show as fixed cards; any other count uses the scrolling list.
                    data.size == 2 -> {
                        binding.list.visibility = View.GONE
                        binding.nonListGroup.visibility = View.VISIBLE
                        bindPreviewCards(data)
                    }
                    else -> {
                        binding.list.visibility = View.VISIBLE
                        binding.nonListGroup.visibility = View.GONE
                        suggestAdapter.dataList = data
                    }
                }
            }
        }
    }

    fun setArrowPosition(size: Int, position: Int) {
        val arrowLayoutParams = binding.arrow.layoutParams as ConstraintLayout.LayoutParams
        val addSize = toPx(42)
        // The screen width is split into size equal slots using integer division, and the arrow
        // starts at slot number position plus the offset; a size of zero throws. Example: width
        // 1080, size 4, position 2 and offset 126 give 270*2+126 = 666.
        val margin = ((binding.arrow.context.getScreenWidth() / size) * position) + addSize
        arrowLayoutParams.marginStart = margin
        binding.arrow.layoutParams = arrowLayoutParams
    }

    fun setTitle(albumName: String) {
        binding.title.text = binding.title.context.getString(R.string.story_recommend_title, albumName)
    }
}
