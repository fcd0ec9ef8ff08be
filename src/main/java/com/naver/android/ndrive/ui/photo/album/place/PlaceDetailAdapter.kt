/*
 * Shows a place album as a grid of photo and video cells broken up by place/date headers, mixing
 * both kinds of row in one RecyclerView. Header rows sit at the adapter positions used as keys in
 * fetcher.headerData, and every other position is mapped to a fetcher item index by subtracting
 * the headers at or before it. Item cells and headers report taps through LiveData fields that the
 * screen observes. Selection state lives in the fetcher, and each header keeps a selected count
 * that updateHeaderDate must be told about after each item check change.
 */
package com.naver.android.ndrive.ui.photo.album.place

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.naver.android.ndrive.PhotoConstants
import com.naver.android.ndrive.api.NdriveSignature
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.FilteredItemPhotoGridItemBinding
import com.naver.android.ndrive.core.databinding.PlaceHeaderPhotoItemBinding
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.utils.ResourceUtils
import com.naver.android.ndrive.utils.setSafeOnClickListener
import com.naver.android.ndrive.utils.toDurationTimeString
import com.nhn.android.ndrive.R

/**
 * Reads all data from the fetcher on every bind, so list mode and check state must be changed
 * there or in listMode before notifying this adapter.
 */
class PlaceDetailAdapter(
    val activity: BaseActivity,
    val fetcher: PlaceDetailFetcher
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_ITEM = 2
    }

    /**
     * Read on each bind; toggling it shows nothing until the affected rows are rebound.
     */
    var listMode = ListMode.NORMAL

    /**
     * Click fields carry adapter positions, which include header rows, not fetcher indices;
     * observers convert with getFetcherPosition.
     */
    val onItemClick: MutableLiveData<Int> = MutableLiveData()
    val onItemLongClick: MutableLiveData<Int> = MutableLiveData()
    val onHeaderDateClick: MutableLiveData<String> = MutableLiveData()
    /**
     * Carries the header's own adapter position so the observer can refresh that row.
     */
    val onHeaderPlaceClick: MutableLiveData<Pair<Int, PlaceItemHeader>> = MutableLiveData()

    inner class ItemViewHolder(val binding: FilteredItemPhotoGridItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private fun onItemClick(adapter: PlaceDetailAdapter, position: Int, view: View) {
            adapter.onItemClick.value = position
        }

        // Returning true consumes the long press so no regular click follows it.
        private fun onItemLongClick(adapter: PlaceDetailAdapter, position: Int, view: View): Boolean {
            adapter.onItemLongClick.value = position
            return true
        }

        private fun bindFavoriteType(stat: PropStat) {
            // The favorite badge is driven by the isProtected flag.
            val isSetFavorite = stat.isProtected
            binding.favoriteTypeView.isVisible = isSetFavorite
        }

        private fun bindVideoInfo(stat: PropStat) {
            val isVideo = stat.imageType == PhotoConstants.FileType.VIDEO.value
            if (isVideo) {
                binding.gifTypeView.isVisible = false
                // playTime is multiplied by 1000 before formatting, so 65 becomes 65000; a
                // fractional part is dropped by toLong.
                val duration = toDurationTimeString((stat.playTime * 1000).toLong())
                binding.videoDurationText.text = duration
                binding.videoDurationLayout.isVisible = true
            } else {
                val extension = stat.extension
                // Non-video cells show the GIF badge only for the exact lowercase extension "gif".
                binding.gifTypeView.isVisible = (extension == "gif")
                binding.videoDurationLayout.isVisible = false
            }
        }

        private fun loadThumbnail(stat: PropStat, position: Int) {
            val uri = ThumbnailUrl.buildPhotoUrl(stat, ThumbnailType.TYPE_CROP_600)

            Glide.with(itemView.context)
                .load(uri)
                .placeholder(ContextCompat.getDrawable(itemView.context, R.color.photo_load_bg_color))
                .signature(NdriveSignature(itemView.context, uri.toString()))
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .error(ContextCompat.getDrawable(itemView.context, R.drawable.album_empty))
                .centerCrop()
                .listener(object : RequestListener<Drawable> {
                    // Returning false lets Glide show the error drawable.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    // Returning true stops Glide from setting the target itself, so the drawable
                    // is set here and the cross-fade is not run; the activated state is reapplied
                    // because the image arrives after updateSelectionState.
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable?>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        binding.thumbnail.setImageDrawable(resource)
                        binding.thumbnail.isActivated = fetcher.isChecked(getFetcherPosition(position))
                        return true
                    }
                })
                .into(binding.thumbnail)
        }

        private fun updateSelectionState(position: Int) {
            // Normal mode hides the checkbox and clears activation so a recycled cell from edit
            // mode keeps no check styling.
            if (listMode.isNormalMode) {
                binding.thumbnail.imageTintList = itemView.context.getColorStateList(R.color.thumbnail_tint_selector)
                binding.checkableImage.isVisible = false
                binding.thumbnail.isActivated = false
            } else {
                binding.thumbnail.imageTintList = itemView.context.getColorStateList(R.color.thumbnail_tint_check_selector)
                binding.checkableImage.isVisible = true
                // Check state is looked up by fetcher index, so header rows before this position
                // must already be counted.
                val isChecked = fetcher.isChecked(getFetcherPosition(position))
                binding.checkableImage.isChecked = isChecked
                binding.checkableImage.contentDescription = ResourceUtils.getString(
                    if (isChecked) R.string.accessibility_checked else R.string.accessibility_not_checked
                )
                binding.thumbnail.isActivated = isChecked
            }
        }

        fun bind(position: Int) {
            val stat = getItem(position) ?: return
            // Listeners capture the bound position and are replaced on every bind so recycled
            // views report their current row.
            itemView.setSafeOnClickListener { onItemClick(this@PlaceDetailAdapter, position, it) }
            itemView.setOnLongClickListener { onItemLongClick(this@PlaceDetailAdapter, position, it) }
            bindVideoInfo(stat)
            bindFavoriteType(stat)
            updateSelectionState(position)
            loadThumbnail(stat, position)
        }
    }

    inner class HeaderViewHolder(val item: PlaceHeaderPhotoItemBinding)
        : RecyclerView.ViewHolder(item.root) {

        private fun bindDateHeader(header: PlaceItemHeader) {
            item.dateView.setOnClickListener { onDateHeaderClick(this@PlaceDetailAdapter, header, it) }
            item.dateView.isVisible = header.showDateHeader
            item.dateText.text = header.displayDate
        }

        private fun onDateHeaderClick(adapter: PlaceDetailAdapter, header: PlaceItemHeader, view: View) {
            // Date header taps are ignored outside NORMAL mode.
            if (adapter.listMode == ListMode.NORMAL) {
                adapter.onHeaderDateClick.value = header.date
            }
        }

        private fun bindPlaceHeader(position: Int, header: PlaceItemHeader) {
            item.placeView.setOnClickListener { onPlaceHeaderClick(this@PlaceDetailAdapter, position, header, it) }
            item.placeChecked.isVisible = listMode == ListMode.EDIT
            // The place checkbox is checked only when every item under the header is selected; 3
            // of 3 is checked, 2 of 3 is not.
            item.placeChecked.isChecked = (header.selectedCount == header.totalCount)
            item.place.text = header.displayPlace
        }

        private fun onPlaceHeaderClick(adapter: PlaceDetailAdapter, position: Int, header: PlaceItemHeader, view: View) {
            // Place header taps only fire in EDIT mode, the only mode where its checkbox shows.
            if (adapter.listMode == ListMode.EDIT) {
                adapter.onHeaderPlaceClick.value = Pair(position, header)
            }
        }

        fun bind(position: Int) {
            // For a header row the nearest key at or below the position is the position itself.
            val index = findHeaderPosition(position)
            val header = getHeaderData(index) ?: return
            bindDateHeader(header)
            bindPlaceHeader(position, header)
        }
    }

    init {
        // Item ids equal adapter positions, so ids follow positions rather than content.
        setHasStableIds(true)
    }

    /**
     * Expects a header adapter position; any other key returns null.
     */
    fun getHeaderData(position: Int): PlaceItemHeader? {
        return fetcher.headerData[position]
    }

    fun getItem(position: Int): PropStat? {
        val itemPosition = getFetcherPosition(position)
        return fetcher.getItem(itemPosition)
    }

    // 특정 포지션이 가지고 있는 헤더 위치 반환
    private fun findHeaderPosition(position: Int): Int {
        // Walks the keys in reverse iteration order and takes the first at or below position; this
        // gives the nearest preceding header only when keys iterate in ascending order, and first
        // throws if no key is at or below position.
        return fetcher.headerData.keys.reversed().first { it <= position }
    }

    fun getFetcherPosition(position: Int): Int {
        // Counts every header key at or below position; with headers at 0 and 5, position 7 maps
        // to 7 - 2 = 5 and position 3 maps to 3 - 1 = 2.
        val headerCount = fetcher.headerData.filter { it.key <= position }.size
        return position - headerCount
    }

    override fun getItemCount(): Int {
        // Total rows are data items plus one row per header entry.
        return fetcher.itemCount + fetcher.headerData.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return if (isHeaderPosition(position)) {
            TYPE_HEADER
        } else {
            TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            // Headers do not trigger fetch; only item rows request their data from the fetcher.
            holder.bind(position)
        } else if (holder is ItemViewHolder) {
            holder.bind(position)
            // Called after bind with the fetcher index, so an item that was not yet loaded is
            // requested when its cell appears.
            fetcher.fetch(getFetcherPosition(position))
        }
    }

    // 포지션을 체크해서 헤더 위치인지 확인
    private fun isHeaderPosition(position: Int): Boolean {
        // A position is a header exactly when headerData has an entry for it.
        return fetcher.headerData[position] != null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            HeaderViewHolder(
                PlaceHeaderPhotoItemBinding.inflate(inflater, parent, false)
            )
        } else {
            ItemViewHolder(
                FilteredItemPhotoGridItemBinding.inflate(inflater, parent, false)
            )
        }
    }

    fun updateHeaderDate(position: Int, dataPosition: Int) {
        val index = findHeaderPosition(position)
        val header = getHeaderData(index) ?: return
        // The selection at dataPosition must already be toggled in the fetcher, since the count
        // moves up when it is checked and down when it is not.
        if (fetcher.isChecked(dataPosition)) {
            header.incrementSelectedCount()
        } else {
            header.decrementSelectCount()
        }
        // Redraws only the header row at index; the Unit payload marks it as a partial change.
        notifyItemChanged(index, Unit)
    }
}
