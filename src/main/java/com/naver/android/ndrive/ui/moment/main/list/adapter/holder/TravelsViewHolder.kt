package com.naver.android.ndrive.ui.moment.main.list.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.naver.android.ndrive.core.databinding.ItemMomentTravelsBinding
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.utils.DateUtil
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R

/**
 * One travel moment: a tap opens the tour album, the menu button opens its bottom sheet, and a
 * red dot marks a moment made after the list was last visited.
 */
class TravelsViewHolder(
    val binding: ItemMomentTravelsBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * "yyyyMMddHHmmss" of the last visit to the moment list; null shows no dot.
     */
    private var lastMomentAccessDate: String? = null

    fun setLastMomentAccessDate(date: String?) {
        lastMomentAccessDate = date
    }

    fun bind(item: Album) {
        with(binding) {
            locationView.text = item.albumName
            dateView.text = DateUtil.getAlbumDateText(item.startDate, item.endDate)
            itemCountView.text = item.fileCount.toString()
            newRedDot.visibility = if (isNew(item)) View.VISIBLE else View.GONE
            Glide.with(thumbnailView)
                .load(ThumbnailUrl.buildPhotoUrl(item.coverIdx, "", item.nocache, ThumbnailType.TYPE_SCHEME_600))
                .error(R.drawable.album_empty)
                .centerCrop()
                .into(thumbnailView)
            thumbnailContainer.contentDescription = "${item.albumName}, ${DateUtil.getDateTextForAccessibility(item.startDate, item.endDate)}"
            menuView.contentDescription = "${item.albumName}, ${ResourceUtils.getString(R.string.description_menu)}"
            menuView.setOnClickListener { view ->
                view.momentListViewModel()?.showTravelsBottomMenuDialog(view.context, item)
            }
            itemView.setOnClickListener { view ->
                view.momentListViewModel()?.setStartTourAlbum(item)
            }
        }
    }

    /**
     * Compares the digits of the creation date with the last visit, both read as
     * yyyyMMddHHmmss, so "2024-01-31 10:00:00" is newer than "20240130235959".
     */
    private fun isNew(item: Album): Boolean {
        val lastAccess = lastMomentAccessDate ?: return false
        val created = item.createDate?.filter { it.isDigit() } ?: return false
        if (created.isEmpty()) {
            return false
        }
        return created.padEnd(14, '0').take(14) > lastAccess.padEnd(14, '0').take(14)
    }
}
