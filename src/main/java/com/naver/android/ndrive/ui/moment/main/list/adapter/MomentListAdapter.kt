/*
 * Lays out one vertical list of moment rows built from a single album list. The first album may
 * render as a flashback row, animation-type albums render as animated rows, and the rest render as
 * travel rows, with an optional suggest row spliced in. The suggest row's list position is
 * computed from spanSize, and toDataPosition shifts later list positions back by one to index
 * dataList. Changes to albums, suggestData or spanSize recompute that position before notifying
 * the RecyclerView, because item count, view types and binding all depend on it being current.
 */
package com.naver.android.ndrive.ui.moment.main.list.adapter

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.ItemMomentScrollAnimateItemBinding
import com.naver.android.ndrive.core.databinding.ItemMomentScrollFlashbackBinding
import com.naver.android.ndrive.core.databinding.ItemMomentScrollSuggestBinding
import com.naver.android.ndrive.core.databinding.ItemMomentScrollTravelsBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.model.moment.Flashback
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.moment.main.list.adapter.holder.AnimateItemScrollViewHolder
import com.naver.android.ndrive.ui.moment.main.list.adapter.holder.FlashbackScrollViewHolder
import com.naver.android.ndrive.ui.moment.main.list.adapter.holder.MomentItemViewType
import com.naver.android.ndrive.ui.moment.main.list.adapter.holder.MomentListViewHolder
import com.naver.android.ndrive.ui.moment.main.list.adapter.holder.SuggestScrollViewHolder
import com.naver.android.ndrive.ui.moment.main.list.adapter.holder.TravelsScrollViewHolder
import com.naver.android.ndrive.ui.moment.main.list.data.MomentListViewModel
import com.naver.android.ndrive.utils.ActivityUtils

class MomentListAdapter : RecyclerView.Adapter<MomentListViewHolder>() {
    private val dataList = arrayListOf<Album>()
    private val flashbackDataList = arrayListOf<Flashback>()
    private val animateImageDataList = arrayListOf<Album>()
    /**
     * Pairs the id of the album the suggestion belongs to with the albums to suggest; the row
     * appears only while that id is found in dataList.
     */
    var suggestData: Pair<Long, List<Album>>? = null
        set(value) {
            // The removal is reported at the old position before the field changes, so the old row
            // is dropped before the new position is inserted.
            if (suggestedListPosition != -1) {
                notifyItemRemoved(suggestedListPosition)
            }
            field = value
            updateSuggestPosition()
            if (suggestedListPosition != -1) {
                notifyItemInserted(suggestedListPosition)
            }
        }
    /**
     * List position of the suggest row, or -1 when there is none; updateSuggestPosition rewrites
     * it from suggestData, dataList and spanSize.
     */
    var suggestedListPosition: Int = -1
    var lastMomentAccessDate: String? = null

    var spanSize: Int = 1
        set(value) {
            // An unchanged span skips the full refresh.
            if (field != value) {
                field = value
                // The suggest position is recomputed together with the full refresh on a later
                // main-thread pass.
                Handler(Looper.getMainLooper()).post {
                    updateSuggestPosition()
                    notifyDataSetChanged()
                }
            }
        }

    init {
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: MomentListViewHolder, position: Int) {
        // Each bind asks the activity-scoped view model to load more travel moments for this
        // position; outside an AppCompatActivity this step is skipped.
        val component = ActivityUtils.getActivity(holder.itemView.context) as? AppCompatActivity
        component?.let {
            val viewModel = ViewModelProvider(it).get(MomentListViewModel::class.java)
            viewModel.loadMoreData(it as BaseActivity, ItemFetchManager.ItemType.MOMENT_TRAVEL, position)
        }

        val viewType = getItemViewType(position)
        when {
            viewType == MomentItemViewType.FLASH_BACK_SCROLL.ordinal -> {
                if (holder is FlashbackScrollViewHolder) {
                    // The flashback row shows its bottom view only when there are at least two
                    // albums and list position 1 is not an animation row.
                    holder.setVisibleBottomView(dataList.size > 1 && getItemViewType(1) != MomentItemViewType.ANIMATE_SCROLL.ordinal)
                }
                holder.bind(flashbackDataList)
            }
            viewType == MomentItemViewType.ANIMATE_SCROLL.ordinal -> holder.bind(animateImageDataList)
            viewType == MomentItemViewType.SUGGEST_SCROLL.ordinal -> {
                if (holder is SuggestScrollViewHolder) {
                    // The suggested album is looked up again at bind time; while the suggest row
                    // exists this index is never -1.
                    val albumIndex = findSuggestAlbumIndex()
                    // This is the column of the album in its grid row.
                    val arrowPosition = findAlbumColumn(albumIndex)
                    holder.setTitle(dataList[albumIndex].albumName)
                    holder.setArrowPosition(spanSize, arrowPosition)
                }

                holder.bind(suggestData?.second)
            }
            else -> {
                if (holder is TravelsScrollViewHolder) {
                    holder.setLastMomentAccessDate(lastMomentAccessDate)
                }
                // Positions after the suggest row are shifted back by one to reach the album
                // index.
                holder.bind(dataList[toDataPosition(position)])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MomentListViewHolder {
        val context = parent.context
        val inflater: LayoutInflater = LayoutInflater.from(context)
        return when {
            viewType == MomentItemViewType.FLASH_BACK_SCROLL.ordinal -> {
                FlashbackScrollViewHolder(ItemMomentScrollFlashbackBinding.inflate(inflater, parent, false))
            }
            viewType == MomentItemViewType.ANIMATE_SCROLL.ordinal -> {
                AnimateItemScrollViewHolder(ItemMomentScrollAnimateItemBinding.inflate(inflater, parent, false))
            }
            viewType == MomentItemViewType.SUGGEST_SCROLL.ordinal -> {
                // The dismiss callback clears suggestData, whose setter reports the row's removal.
                SuggestScrollViewHolder(ItemMomentScrollSuggestBinding.inflate(inflater, parent, false)) {
                    dismissSuggest()
                }
            }
            else -> {
                TravelsScrollViewHolder(ItemMomentScrollTravelsBinding.inflate(inflater, parent, false))
            }
        }
    }

    override fun getItemCount(): Int {
        // One extra row is counted while the suggested album is present in dataList.
        return if (findSuggestAlbumIndex() != -1) dataList.size + 1 else dataList.size
    }

    /**
     * Ids equal positions, so an album's id changes whenever the suggest row is inserted before
     * it.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemViewType(position: Int): Int {
        return if (suggestedListPosition == position) MomentItemViewType.SUGGEST_SCROLL.ordinal else {
            val dataPosition = toDataPosition(position)
            // The animation type wins over flashback; the flashback layout is used only for an
            // album with id 0 at list position 0.
            if (dataList[dataPosition].isAnimationType()) MomentItemViewType.ANIMATE_SCROLL.ordinal
            else if (dataList[dataPosition].albumId == 0L && position == 0) MomentItemViewType.FLASH_BACK_SCROLL.ordinal
            else MomentItemViewType.TRAVELS_SCROLL.ordinal
        }
    }

    /**
     * All three lists are replaced and the suggest position is recomputed before the full refresh,
     * since item count and view types read it.
     */
    fun setDataList(dataList: List<Album>, flashbackDataList: List<Flashback>, animateImageDataList: List<Album>) {
        this.flashbackDataList.clear()
        this.flashbackDataList.addAll(flashbackDataList)

        this.animateImageDataList.clear()
        this.animateImageDataList.addAll(animateImageDataList)

        this.dataList.clear()
        this.dataList.addAll(dataList)
        updateSuggestPosition()
        notifyDataSetChanged()
    }

    private fun dismissSuggest() {
        suggestData = null
        updateSuggestPosition()
    }

    private fun findAlbumColumn(albumIndex: Int): Int {
        var currentSpanIndex = 0
        for (position in 0..albumIndex) {
            // The counter resets to 0 on a special item and otherwise counts albums in the current
            // row modulo spanSize; with spanSize 3 and albums [flashback, A, B, C] it runs 0, 1,
            // 2, 0.
            currentSpanIndex = if (isSpecialItem(position, dataList[position])) 0 else (currentSpanIndex + 1) % spanSize
        }
        // The counter is one ahead of the column, so in that example C (counter 0) maps to column
        // 2 and A (counter 1) to column 0.
        return (currentSpanIndex + spanSize - 1) % spanSize
    }

    private fun toDataPosition(position: Int): Int {
        // List positions before the suggest row equal data indices; later ones are one higher.
        return if (suggestedListPosition == -1 || position < suggestedListPosition) position else position - 1
    }

    private fun findSuggestAlbumIndex(): Int {
        return suggestData?.first?.let { albumId ->
            dataList.indexOfFirst { it.albumId == albumId }
        } ?: -1
    }

    private fun computeSuggestPosition(): Int {
        val albumIndex = findSuggestAlbumIndex()
        if (albumIndex == -1) return -1

        // Single column, last album, or an animation item next: place it right after the album
        if (spanSize == 1 || albumIndex == dataList.size - 1 || dataList[albumIndex + 1].isAnimationType()) {
            return albumIndex + 1
        }

        // Otherwise, place it at the end of the album's grid row
        var currentSpanIndex = 0
        for (position in 0..albumIndex) {
            currentSpanIndex = if (isSpecialItem(position, dataList[position])) 0 else (currentSpanIndex + 1) % spanSize
        }
        // spaceLeft is how many more albums still fit in the album's row; a counter of 0 means the
        // row is already full.
        val spaceLeft = if (currentSpanIndex != 0) spanSize - currentSpanIndex else 0
        // With spanSize 3, six albums, a flashback first and the suggestion on index 1, the
        // counter is 1, spaceLeft is 2 and maxPosition is 4, so the row goes after the third
        // album.
        val maxPosition = minOf(albumIndex + 1 + spaceLeft, dataList.size)
        for (position in (albumIndex + 1) until maxPosition) {
            // A special item starts its own row, so the suggest row is placed just before it.
            if (isSpecialItem(position, dataList[position])) {
                return position
            }
        }
        return maxPosition
    }

    private fun isSpecialItem(position: Int, album: Album): Boolean {
        // These are the items that getItemViewType renders as animated or flashback rows rather
        // than grid albums.
        return album.isAnimationType() || (album.albumId == 0L && position == 0)
    }

    private fun updateSuggestPosition() {
        suggestedListPosition = computeSuggestPosition()
    }
}
