/*
 * Binds shared albums from a ShareAlbumMoreItemFetcher into RecyclerView rows. The fetcher is the
 * only data source: it supplies the item count and the items, and it stores the checked state used
 * in edit mode. Each bind asks the fetcher to fetch before it reads the item. A position that is
 * not yet loaded is drawn as an empty placeholder. Clicks, long clicks and taps on the more view
 * are published as (position, item) pairs through LiveData. Any change to the checked state
 * redraws the whole list.
 */
package com.naver.android.ndrive.ui.folder.frags.share

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.naver.android.ndrive.core.databinding.ShareAlbumMoreItemBinding
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.model.share.GetAShareAlbumResponse
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.NumeralUtils
import com.naver.android.ndrive.utils.toDateTimeString
import com.naver.android.ndrive.utils.toList
import com.nhn.android.ndrive.R

class ShareAlbumMoreListAdapter(val activity: BaseActivity) : RecyclerView.Adapter<ShareAlbumMoreViewHolder>() {
    var isEditMode = false
    /**
     * Setting a fetcher that has no count yet, or setting null, forces the fetch count to 0 before
     * the full redraw.
     */
    var fetcher: ShareAlbumMoreItemFetcher? = null
        set(value) {
            field = value
            if ((value?.itemCount ?: 0) <= 0) {
                value?.forceFetchCount(0)
            }
            notifyDataSetChanged()
        }
    /**
     * The item in the pair may be null when the row has not been loaded yet.
     */
    val onItemClickEvent = MutableLiveData<Pair<Int, GetAShareAlbumResponse.ShareAlbum?>>()
    val onItemLongClickEvent = MutableLiveData<Pair<Int, GetAShareAlbumResponse.ShareAlbum?>>()
    val onMoreClickEvent = MutableLiveData<Pair<Int, GetAShareAlbumResponse.ShareAlbum?>>()

    override fun onBindViewHolder(holder: ShareAlbumMoreViewHolder, position: Int) {
        // The fetch request is made before getItem so that rows not yet loaded can be filled in. A
        // later redraw picks up the fetched data.
        fetcher?.fetch(position)
        val item = getItem(position)

        holder.itemView.setOnClickListener { _ ->
            onItemClickEvent.value = position to item
        }
        holder.itemView.setOnLongClickListener { _ ->
            item?.let { onItemLongClickEvent.value = position to item }
            true
        }
        holder.binding.moreView.setOnClickListener { _ ->
            onMoreClickEvent.value = position to item
        }

        // Clears any pending image request on this recycled view, so an image from a previous row
        // cannot load into it later.
        Glide.with(activity).clear(holder.binding.thumbnailView)

        // Every view this method changes is reset in both the placeholder path and the loaded
        // path, because holders are reused.
        if (item == null) {
            holder.binding.thumbnailView.setImageResource(R.drawable.album_empty)
            holder.binding.thumbnailView.isSelected = false
            holder.binding.moreView.visibility = View.INVISIBLE
            holder.binding.checkboxView.visibility = View.GONE
            holder.binding.countView.visibility = View.GONE
            holder.binding.titleView.visibility = View.GONE
            return
        }

        // In edit mode the more button is hidden and the checkbox shows the checked state from the
        // fetcher. Its content description is updated too, for accessibility.
        if (isEditMode) {
            val isChecked = isChecked(position)
            holder.binding.thumbnailView.isSelected = isChecked
            holder.binding.checkboxView.visibility = View.VISIBLE
            holder.binding.checkboxView.isActivated = isChecked
            holder.binding.checkboxView.contentDescription = holder.itemView.context.getString(if (isChecked) R.string.accessibility_checked else R.string.accessibility_not_checked)
            holder.binding.moreView.visibility = View.INVISIBLE
        } else {
            holder.binding.thumbnailView.isSelected = false
            holder.binding.checkboxView.visibility = View.GONE
            holder.binding.checkboxView.isActivated = false
            holder.binding.moreView.visibility = View.VISIBLE
        }

        holder.binding.badgeLinkView.visibility = View.VISIBLE
        holder.binding.shareAlbumDate.isVisible = true
        holder.binding.shareAlbumDate.text = DateTimeUtils.parsePhotoString(item.createDate.toString()).toDateTimeString()

        // A fileCount of exactly 0 hides the count view. A null count goes to the other branch and
        // is formatted as 0.
        if (item.fileCount == 0) {
            holder.binding.countView.visibility = View.GONE
        } else {
            holder.binding.countView.visibility = View.VISIBLE
            // NumeralUtils.getMaxCount formats the count, with "999+" passed as the text for its
            // cap.
            holder.binding.countView.text = NumeralUtils.getMaxCount(item.fileCount ?: 0, "999+")
        }

        holder.binding.titleView.visibility = View.VISIBLE
        holder.binding.titleView.setTextColor(ContextCompat.getColor(holder.binding.titleView.context, R.color.font_main))
        holder.binding.titleView.text = item.title

        loadThumbnail(item, holder.binding.thumbnailView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareAlbumMoreViewHolder {
        val binding = ShareAlbumMoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShareAlbumMoreViewHolder(binding)
    }

    private fun loadThumbnail(item: GetAShareAlbumResponse.ShareAlbum?, thumbnailView: ImageView) {
        item ?: return

        val errorDrawable = ContextCompat.getDrawable(thumbnailView.context, R.drawable.album_empty)
        val thumbnailUrl = ThumbnailUrl.buildPhotoUrl(ModelConverter.toPropStat(item), ThumbnailType.TYPE_CROP_600_450)
        // A null fileCount also takes this branch and loads the URL. While loading, the
        // album_loading drawable is shown, and album_empty is shown if the load fails.
        if (item.fileCount != 0) {
            Glide.with(thumbnailView.context)
                .load(thumbnailUrl)
                .centerCrop()
                .placeholder(ContextCompat.getDrawable(thumbnailView.context, R.drawable.album_loading))
                .error(errorDrawable)
                .into(thumbnailView)
        } else {
            // Empty albums get the album_empty drawable, both through Glide and set directly on
            // the view.
            Glide.with(thumbnailView.context).load(errorDrawable as Drawable?).into(thumbnailView)
            thumbnailView.setImageDrawable(errorDrawable)
        }
    }

    fun clearChecked() {
        fetcher?.clearCheckedItems()
        notifyDataSetChanged()
    }

    fun getCheckedList(): List<GetAShareAlbumResponse.ShareAlbum> {
        // Returns an empty list when no fetcher is set.
        return fetcher?.getCheckedItems()?.toList() ?: emptyList()
    }

    fun getItem(position: Int): GetAShareAlbumResponse.ShareAlbum? {
        return fetcher?.getItem(position)
    }

    override fun getItemCount(): Int {
        return fetcher?.itemCount ?: 0
    }

    fun hasChecked(): Boolean {
        return (fetcher?.getCheckedCount() ?: 0) > 0
    }

    fun isAllChecked(): Boolean {
        // With zero items this returns true, because 0 >= 0.
        return (fetcher?.getCheckedCount() ?: 0) >= itemCount
    }

    fun isChecked(position: Int): Boolean {
        // Positions at or beyond the item count always count as unchecked.
        return position < itemCount && fetcher?.isChecked(position) == true
    }

    fun refresh() {
        // After the fetch history is cleared, the redraw that follows calls fetch again for every
        // bound row.
        fetcher?.clearFetchHistory()
        notifyDataSetChanged()
    }

    fun setChecked(position: Int, checked: Boolean) {
        // Positions outside the item count are ignored and no redraw happens.
        if (position < itemCount) {
            fetcher?.setChecked(position, checked)
            notifyDataSetChanged()
        }
    }

    fun toggleChecked(position: Int) {
        if (isChecked(position)) {
            setChecked(position, false)
        } else {
            setChecked(position, true)
        }
    }
}
