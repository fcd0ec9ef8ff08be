/*
 * Shows one row per day of flashback photos, each with a formatted date, a collage of that day's
 * preview items and a "view more" button. Each ViewHolder is the CollageDataSource for its own
 * collage and answers per-thumbnail queries from the summary items of the day it last bound.
 * Selection lives in the adapter-wide checkedItems, keyed by parentPosition * PREVIEW_LIMIT +
 * child index, so every holder and checkAll use the same keys. In normal mode, tapping a thumbnail
 * loads that day's photos into a FlashbackDetailItemFetcher and opens PhotoViewerActivity; in edit
 * mode, taps toggle selection.
 */
package com.naver.android.ndrive.ui.photo.moment.flashback.detail

import android.net.Uri
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.PhotoConstants
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.FlashbackSummaryItemBinding
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.model.photo.SummaryItem
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageDataSource
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.toDate
import com.naver.android.ndrive.utils.toDateStringWithDay
import org.apache.commons.lang3.StringUtils

class FlashbackDetailAdapter(
    val activity: BaseActivity,
    val screen: String,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val PREVIEW_LIMIT = 10
    }

    var detailItemList: List<FlashbackDetailItem> = arrayListOf()

    var itemClickListener: FlashbackItemClickListener? = null

    var listMode: ListMode = ListMode.NORMAL
        set(listMode) {
            field = listMode
            // Switching into any other mode leaves existing selections in place; only a return to
            // NORMAL empties them.
            if (listMode === ListMode.NORMAL) { // 목록모드 해제시 chekced items 초기화
                checkedItems.clear()
            }
        }

    /**
     * Keys combine day and child index, e.g. day 2, child 3 gives 2 * 10 + 3 = 23.
     */
    val checkedItems = SparseArray<MyPhoto>() // position 기준으로 관리

    override fun getItemCount(): Int {
        return detailItemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(FlashbackSummaryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        if (holder is ViewHolder) {
            holder.bind(position)
        }
    }

    /**
     * Rebuilds the selection from scratch with the same keys toCheckedKey produces, so collage
     * isChecked queries report every preview as checked.
     */
    fun checkAll() {
        checkedItems.clear()
        detailItemList.forEachIndexed { parentPos, parentItem ->
            parentItem.summaryItem.forEachIndexed { pos, item ->
                checkedItems.put(parentPos * PREVIEW_LIMIT + pos, item.item)
            }
        }
    }

    /**
     * Unlike checkedItems, these keys are consecutive across all days (0, 1, 2, ...), not day *
     * PREVIEW_LIMIT + child.
     */
    fun getAllItems(): SparseArray<MyPhoto> {
        val parentPhotos = SparseArray<MyPhoto>()
        var itemList = detailItemList.flatMap { it.summaryItem }
        itemList.map { it.item }.forEachIndexed { pos, myPhoto ->
            parentPhotos.put(pos, myPhoto)
        }
        return parentPhotos
    }

    /**
     * The collage is wired to this holder once, at creation; later binds only swap the data it
     * reads.
     */
    inner class ViewHolder(val binding: FlashbackSummaryItemBinding) :
        RecyclerView.ViewHolder(binding.root),
        CollageDataSource {
        private var summaryResponseItems: List<SummaryItem> = arrayListOf()
        var parentPosition = 0

        init {
            binding.collage.onCreate(activity, this)
        }

        fun bind(position: Int) {
            val item = detailItemList[position]
            val adapter = this@FlashbackDetailAdapter
            // parentPosition must be set before the collage is bound, because every key lookup
            // during the collage's callbacks reads it.
            parentPosition = position

            binding.date.text = item.dateKey.toDate("yyyyMMdd").toDateStringWithDay()

            summaryResponseItems = item.summaryItem

            // For example, imageCount 12 in normal mode shows the button; imageCount 10, or any
            // count in edit mode, hides it.
            if (item.imageCount > PREVIEW_LIMIT && !isEditMode()) {
                binding.viewMoreButton.visibility = View.VISIBLE
            } else {
                binding.viewMoreButton.visibility = View.GONE
            }

            binding.viewMoreButton.setOnClickListener {
                adapter.itemClickListener?.onMoreView(item)
            }

            // Called last, so the collage's callbacks see this day's items and parentPosition.
            binding.collage.onBindView(summaryResponseItems.size)
        }

        /**
         * The position must lie within the current day's summaryResponseItems; the photo itself
         * may be null.
         */
        private fun getPhoto(position: Int): MyPhoto? {
            return summaryResponseItems[position].item
        }

        private fun toCheckedKey(childPosition: Int): Int {
            return parentPosition * PREVIEW_LIMIT + childPosition
        }

        /**
         * Returns the new checked state: false after removing the key, true after storing the
         * child's photo under it.
         */
        private fun toggleChecked(
            key: Int,
            childPosition: Int,
        ): Boolean {
            if (checkedItems.indexOfKey(key) >= 0) {
                checkedItems.remove(key)
                return false
            } else {
                checkedItems.put(key, getPhoto(childPosition))
                return true
            }
        }

        override fun getItemBundleCount(position: Int): Int {
            // Uses the first album's file count, or 0 when there is no photo or its album list is
            // empty.
            return getPhoto(position)?.albumsList?.takeIf { it.isNotEmpty() }?.get(0)?.fileCount ?: 0
        }

        override fun getAbsolutePosition(position: Int): Int {
            return position
        }

        override fun getThumbnailUri(
            fetchPosition: Int,
            position: Int,
        ): Uri {
            // Looks up the photo by fetchPosition; the second position argument is not used.
            val baseItem = getPhoto(fetchPosition) ?: return Uri.EMPTY
            return ThumbnailUrl.buildPhotoUrl(baseItem.fileIdx, "", baseItem.nocache, ThumbnailType.TYPE_SCHEME_600)
        }

        override fun isPortrait(): Boolean {
            return true
        }

        override fun isChecked(position: Int): Boolean {
            return checkedItems.indexOfKey(toCheckedKey(position)) >= 0
        }

        override fun isVideo(position: Int): Boolean {
            return getPhoto(position)?.isVideo() ?: false
        }

        override fun isGif(position: Int): Boolean {
            return getPhoto(position)
                ?.let { StringUtils.equalsIgnoreCase(it.mediaType, PhotoConstants.MediaType.ANIMATED_GIF.value) || StringUtils.equalsIgnoreCase(it.mediaType, PhotoConstants.MediaType.GIF.value) }
                ?: false
        }

        override fun isProtect(position: Int): Boolean {
            return getPhoto(position)?.protect ?: false
        }

        override fun onThumbnailClicked(position: Int): Boolean {
            val checkKey = toCheckedKey(position)
            val isChecked =
                if (listMode.isEditMode) {
                    toggleChecked(checkKey, position)
                } else {
                    // When tasks are blocked, only the notice is shown: the viewer does not open
                    // and the listener is not notified.
                    if (SpaceUtils.isTaskBlockedSecondary(activity)) {
                        TaskBlockedDialogOpener.showTaskNotice(activity, screen)
                        return false
                    }
                    // The fetcher is keyed by the list's string form, so tapping the same day
                    // again reuses the registered fetcher, and setFetchedItems replaces its
                    // contents.
                    val fetcher =
                        FlashbackDetailItemFetcher
                            .getInstance(summaryResponseItems.toString())
                            .apply {
                                // Previews without a photo are dropped here, so the viewer index
                                // counts only the photos before the collage position.
                                setFetchedItems(
                                    summaryResponseItems.mapNotNull { it.item },
                                )
                                setPhotoPosition(summaryResponseItems.take(position).count { it.item != null })
                            }
                    PhotoViewerActivity.startActivity(activity, fetcher)
                    false
                }
            // Reached in edit mode and after opening the viewer; the viewer path always returns
            // false, so the thumbnail is not shown as checked.
            itemClickListener?.onItemClick(getPhoto(position))
            return isChecked
        }

        /**
         * Long clicks toggle selection in every list mode, not only in edit mode.
         */
        override fun onThumbnailLongClicked(position: Int): Boolean {
            val checkKey = toCheckedKey(position)
            val isChecked = toggleChecked(checkKey, position)
            itemClickListener?.onLongClick(getPhoto(position))
            return isChecked
        }

        /**
         * Outside edit mode the check is never toggled, but the listener is still told of the
         * click.
         */
        override fun onCheckClicked(position: Int): Boolean {
            val checkKey = toCheckedKey(position)
            val isChecked =
                if (listMode.isEditMode) {
                    toggleChecked(checkKey, position)
                } else {
                    false
                }
            itemClickListener?.onItemClick(getPhoto(position))
            return isChecked
        }

        override fun isEditMode(): Boolean {
            return listMode.isEditMode
        }

        override fun getResourceKey(position: Int): String {
            return getPhoto(position)?.resourceKey ?: "0"
        }

        override fun getViewWidth(position: Int): Int {
            return getPhoto(position)?.viewWidth ?: 0
        }

        override fun getViewHeight(position: Int): Int {
            return getPhoto(position)?.viewHeight ?: 0
        }

        override fun getVideoRunningTime(position: Int): String {
            return getPhoto(position)?.runningTime ?: ""
        }

        override fun getFileIdx(position: Int): Long {
            return getPhoto(position)?.fileIdx ?: 0
        }

        /**
         * There is no show-all view here; extra photos are reached through viewMoreButton instead.
         */
        override fun onVisibleShowAllViewClicked(position: Int) {
        }

        override fun isVisibleShowAllView(position: Int): Boolean {
            return false
        }
    }
}
