/*
 * Drives the instant search list from one flat list of FilterItem rows whose type string picks the
 * row kind: SEARCH_FILE_TITLE for the name-search row, an empty type for the album block, and
 * anything else for a keyword row. The album block is a single row that inflates its own child
 * rows from a separate albumItems list, putting the first three in a fixed container and the rest
 * in an expandable one. The setters only store data and the expand flag, so the caller notifies
 * the adapter; clear() is the exception and notifies by itself. Taps reach observers through two
 * SingleLiveEvents.
 */
package com.naver.android.ndrive.ui.search.main.instantsearch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.common.support.ui.SingleLiveEvent
import com.naver.android.ndrive.core.databinding.PhotoSearchInstantAlbumTitleItemBinding
import com.naver.android.ndrive.core.databinding.PhotoSearchInstantBottomSearchFileLayoutBinding
import com.naver.android.ndrive.core.databinding.PhotoSearchInstantItemBinding
import com.naver.android.ndrive.model.search.FilterItem
import com.nhn.android.ndrive.R

/**
 * Rows of the instant search list: keyword items (theme, person, location), one album row that
 * holds the matching albums (three while collapsed, all when expanded) and the name-search row.
 */
class PhotoSearchInstantAdapter : RecyclerView.Adapter<SearchPhotoInstantBaseViewHolder>() {

    /**
     * The ordinals double as view type ids in both getItemViewType and onCreateViewHolder.
     */
    enum class TYPE { ITEM, ALBUM_TITLE, SEARCH_FILE_TITLE }

    val onClickItem = SingleLiveEvent<FilterItem>()
    val onClickSearchFile = SingleLiveEvent<Unit>()

    private val items = mutableListOf<FilterItem>()
    private val albumItems = mutableListOf<FilterItem>()
    /**
     * Text that is highlighted in keyword rows and inserted into the name-search row. It stays
     * empty until set.
     */
    private var highlightKeyword = ""
    /**
     * Held by the adapter rather than the row, so the expand state survives recycling of the album
     * row.
     */
    private var albumExpanded = false

    /**
     * Replaces the rows without notifying, so the caller must redraw the list.
     */
    fun setItems(list: List<FilterItem>) {
        items.clear()
        items.addAll(list)
    }

    fun setAlbumItems(list: List<FilterItem>) {
        albumItems.clear()
        albumItems.addAll(list)
    }

    /**
     * Only stores the flag; the album row picks it up on its next bind.
     */
    fun setExpandCollapseAlbumState(expanded: Boolean) {
        albumExpanded = expanded
    }

    fun setHighlightKeyword(keyword: String) {
        highlightKeyword = keyword
    }

    /**
     * Does not reset albumExpanded or highlightKeyword.
     */
    fun clear() {
        items.clear()
        albumItems.clear()
        notifyDataSetChanged()
    }

    /**
     * albumItems are not counted because they live inside the single album title row.
     */
    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            // Compared with the enum's name, so an item whose type is exactly "SEARCH_FILE_TITLE"
            // becomes the name-search row.
            item.type == TYPE.SEARCH_FILE_TITLE.toString() -> TYPE.SEARCH_FILE_TITLE.ordinal
            item.type.isEmpty() -> TYPE.ALBUM_TITLE.ordinal
            else -> TYPE.ITEM.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchPhotoInstantBaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE.SEARCH_FILE_TITLE.ordinal -> SearchFileViewHolder(PhotoSearchInstantBottomSearchFileLayoutBinding.inflate(inflater, parent, false))
            TYPE.ALBUM_TITLE.ordinal -> InstantSearchTitleViewHolder(PhotoSearchInstantAlbumTitleItemBinding.inflate(inflater, parent, false))
            else -> InstantSearchItemViewHolder(PhotoSearchInstantItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: SearchPhotoInstantBaseViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class InstantSearchItemViewHolder(val binding: PhotoSearchInstantItemBinding) : SearchPhotoInstantBaseViewHolder(binding.root) {
        override fun bind(filterItem: FilterItem?) {
            // A null item leaves the row as it was last bound.
            val item = filterItem ?: return
            bindItem(binding, item)
            binding.root.setOnClickListener { onClickItem.value = item }
        }
    }

    inner class InstantSearchTitleViewHolder(val binding: PhotoSearchInstantAlbumTitleItemBinding) : SearchPhotoInstantBaseViewHolder(binding.root) {
        val expandOrCollapseTextResId: Int
            get() = if (albumExpanded) R.string.dialog_button_close else R.string.more

        override fun bind(filterItem: FilterItem?) {
            // The count shown comes from the title item, not from albumItems. The more/close
            // control appears only when the count is above 3, the number of rows that are always
            // visible.
            val count = filterItem?.count ?: 0
            binding.albumTitle.albumCount.text = count.toString()
            binding.albumTitle.viewExpandCollapse.isVisible = count > 3
            binding.albumTitle.viewExpandCollapse.setText(expandOrCollapseTextResId)
            binding.albumTitle.viewExpandCollapse.setOnClickListener { toggleExpandCollapseView() }

            val inflater = LayoutInflater.from(binding.root.context)
            // Both containers are emptied first, because a rebound holder would otherwise keep the
            // rows added by its last bind.
            binding.albumContainter.removeAllViews()
            binding.expandLayout.removeAllViews()
            albumItems.forEachIndexed { index, album ->
                val container = if (index < 3) binding.albumContainter else binding.expandLayout
                val row = PhotoSearchInstantItemBinding.inflate(inflater, container, false)
                bindItem(row, album)
                row.root.setOnClickListener { onClickItem.value = album }
                container.addView(row.root)
            }
            // Only the extra rows are hidden when collapsed; the first three always show.
            binding.expandLayout.isVisible = albumExpanded
        }

        fun toggleExpandCollapseView() {
            albumExpanded = !albumExpanded
            // Rebinds only this row, which rebuilds its album children and switches the label
            // between close and more.
            notifyItemChanged(bindingAdapterPosition)
        }
    }

    inner class SearchFileViewHolder(val binding: PhotoSearchInstantBottomSearchFileLayoutBinding) : SearchPhotoInstantBaseViewHolder(binding.root) {
        override fun bind(filterItem: FilterItem?) {
            val context = binding.root.context
            // The searchby_name string is filled with the typed keyword, and that keyword is then
            // highlighted in the brand color inside it.
            binding.searchFile.text = getHighlightedKeyword(context.getString(R.string.searchby_name, highlightKeyword), highlightKeyword, R.color.font_brand_color)
            binding.searchFile.setOnClickListener { onClickSearchFile.value = Unit }
        }
    }

    /**
     * Used by both keyword rows and album children, so the two look alike and highlight the same
     * keyword.
     */
    private fun SearchPhotoInstantBaseViewHolder.bindItem(binding: PhotoSearchInstantItemBinding, item: FilterItem) {
        val context = binding.root.context
        val description = item.description.orEmpty()
        binding.keyword.text = getHighlightedKeyword(description, highlightKeyword, R.color.font_brand_color)
        binding.type.setText(item.getFilterTypeTitleResId())
        // The date range text is always set but is shown only for albums that have a start date.
        binding.keywordDate.isVisible = item.isTypeAlbum() && item.startDate.isNotEmpty()
        binding.keywordDate.text = "${item.startDate} ~ ${item.endDate}"

        val errorDrawable = ContextCompat.getDrawable(context, R.drawable.filter_loading)
        // Person items use the person thumbnail views, and every other type uses the theme/album
        // thumbnail; the unused pair is hidden.
        binding.personThumbnailContainer.isVisible = item.isTypePerson()
        binding.personThumbnailView.isVisible = item.isTypePerson()
        binding.themeAlbumThumbnailContainer.isVisible = !item.isTypePerson()
        binding.themeAlbumThumbnailView.isVisible = !item.isTypePerson()
        val thumbnailView = if (item.isTypePerson()) binding.personThumbnailView else binding.themeAlbumThumbnailView
        // filter_loading is passed as the error drawable for the cover request, which loads into
        // whichever thumbnail view was chosen.
        getCoverRequestBuilder(item, thumbnailView, errorDrawable).into(thumbnailView)
    }
}
