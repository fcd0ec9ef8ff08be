/*
 * Binds one row of a changeable music list and, when the list is sorted by artist or album, a
 * group header above the first row of each group. bindView binds the header and then the file
 * views if the fetcher has an item at the position, and otherwise binds an empty item. The header
 * shows a group count in normal mode and a check box in other modes. Clicking the check box loads
 * the group's range, changes the checked state of every row in it, and then notifies the click
 * handler.
 */
package com.naver.android.ndrive.ui.changeablelist.item

import android.app.Activity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import com.naver.android.ndrive.common.support.ui.list.RangeFetchHelper
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.ItemChangeableListBinding
import com.naver.android.ndrive.data.fetcher.FetchConstants
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.MusicCollectionItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.core.BaseActivity
import com.nhn.android.ndrive.R

@StabilityInferred(parameters = 0)
class ChangeableMusicListViewHolder(
    private val itemBinding: ItemChangeableListBinding,
    private val itemClickHandler: ChangeableViewHolder.ItemClickHandler,
) : ChangeableListViewHolder(itemBinding, itemClickHandler) {

    private fun bindHeader(
        activity: Activity?,
        fetcher: PropStatBaseItemFetcher<PropStat>,
        position: Int,
        mode: ListMode,
    ) {
        updateHeader(activity, fetcher, position, mode)
    }

    private fun updateHeader(activity: Activity?, fetcher: PropStatBaseItemFetcher<PropStat>, position: Int, mode: ListMode) {
        // Hidden first so that a header from an earlier binding doesn't stay visible when this row
        // should have none.
        itemBinding.headerLayout.isVisible = false

        // Group headers are shown only for artist or album sorting
        val sortType = fetcher.sortType
        if (sortType == FetchConstants.SortType.MusicNameAsc || sortType == FetchConstants.SortType.DateDesc) {
            return
        }

        val sortKey = getSortKey(fetcher, position)
        // A header starts a group at position 0 or wherever the key changes; keys "A", "A", "B"
        // give headers at positions 0 and 2.
        if (position == 0 || getSortKey(fetcher, position - 1) != sortKey) {
            itemBinding.headerTitleView.text = getHeaderTitle(fetcher.sortType, sortKey)
            itemBinding.headerLayout.isVisible = true
            itemBinding.headerCountView.isVisible = mode.isNormalMode
            itemBinding.headerCheckView.isVisible = !mode.isNormalMode
            itemBinding.headerCheckView.isChecked = isGroupChecked(fetcher, position)
            if (itemBinding.headerCountView.isVisible) {
                // The cast requires the fetcher to be a MusicCollectionItemFetcher; any other
                // fetcher throws ClassCastException here.
                val headerCount = (fetcher as MusicCollectionItemFetcher).getHeaderCount(sortKey).toInt()
                itemBinding.headerCountView.text = itemView.context.getString(R.string.music_group_count, headerCount)
            }
            itemBinding.headerCheckView.setOnClickListener {
                val headerCount = (fetcher as MusicCollectionItemFetcher).getHeaderCount(sortKey).toInt()
                // The range fetch loads positions position to position+headerCount-1 before the
                // callback changes their checked state.
                val fetchHelper = RangeFetchHelper(activity as BaseActivity, fetcher)
                fetchHelper.showProgressDialog()
                fetchHelper.fetch(position, headerCount) {
                    for (i in 0 until headerCount) {
                        fetcher.setChecked(position + i, !itemBinding.headerCheckView.isChecked)
                    }

                    // Called only after every row in the group has been updated.
                    itemClickHandler.onHeaderClick(position)
                }
            }
        }
    }

    /**
     * An empty key shows a placeholder for artist or album sorting; any other sort returns the key
     * unchanged.
     */
    private fun getHeaderTitle(sortType: FetchConstants.SortType, sortKey: String?): String? {
        if (!sortKey.isNullOrEmpty()) {
            return sortKey
        }

        return when (sortType) {
            FetchConstants.SortType.MusicArtistAsc -> itemView.context.getString(R.string.music_no_info_artist)
            FetchConstants.SortType.MusicAlbumAsc -> itemView.context.getString(R.string.music_no_info_album)
            else -> sortKey
        }
    }

    /**
     * A missing item, a missing name or any other sort gives "", so all songs without an artist or
     * album share one group.
     */
    private fun getSortKey(fetcher: PropStatBaseItemFetcher<PropStat>, position: Int): String {
        return if (fetcher.getItem(position) != null) {
            when (fetcher.sortType) {
                FetchConstants.SortType.MusicArtistAsc -> fetcher.getItem(position)?.artistName
                FetchConstants.SortType.MusicAlbumAsc -> fetcher.getItem(position)?.albumName
                else -> null
            }
        } else {
            null
        } ?: ""
    }

    /**
     * True only if every row in the group is checked and the group isn't empty; with a count of 3
     * at position 5, rows 5 to 7 must all be checked.
     */
    private fun isGroupChecked(fetcher: PropStatBaseItemFetcher<PropStat>, position: Int): Boolean {
        val sortKey = getSortKey(fetcher, position)
        val headerCount = (fetcher as MusicCollectionItemFetcher).getHeaderCount(sortKey).toInt()
        for (i in 0 until headerCount) {
            if (!fetcher.isChecked(position + i)) {
                return false
            }
        }

        return headerCount > 0
    }

    /**
     * Hides the video play view for music rows and adds the add-file views when in add-file mode.
     */
    override fun bindFileViews(activity: Activity?, position: Int, fetcher: PropStatBaseItemFetcher<PropStat>, listMode: ListMode) {
        super.bindFileViews(activity, position, fetcher, listMode)

        itemBinding.videoPlayView.isVisible = false
        if (listMode.isAddFileMode) {
            bindAddFileModeViews()
        }
    }

    /**
     * The second text line shows the artist name, and the size and storage separator are hidden.
     */
    override fun bindTextView(fetcher: PropStatBaseItemFetcher<PropStat>, item: PropStat, position: Int, listMode: ListMode) {
        bindTitle(itemBinding.fileNameView, item)
        bindArtistName(itemBinding.fileDateView, item)
        itemBinding.storageSeparatorView.isVisible = false
        itemBinding.fileSizeView.isVisible = false
    }

    /**
     * The header is bound before the file views, and only when an item exists at this position.
     */
    override fun bindView(activity: Activity?, position: Int, fetcher: PropStatBaseItemFetcher<PropStat>, listMode: ListMode) {
        fetcher.getItem(position)?.let {
            bindHeader(activity, fetcher, position, listMode)
            bindFileViews(activity, position, fetcher, listMode)
        } ?: bindEmptyItem()
    }
}
