/*
 * Shows event albums as suggestion tiles that alternate big and small, and opens a tour slideshow
 * when a cover is tapped. The base adapter passes getItemViewType's result into bind, and bind
 * uses the base holder's helpers to set the cover thumbnail and the title.
 */
package com.naver.android.ndrive.ui.photo.slideshow.suggest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.naver.android.ndrive.core.databinding.ItemSuggestAlbumBinding
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowActivity
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowActivity.SlideshowType
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.DateUtil
import com.naver.android.ndrive.utils.toDateString

/**
 * Suggest>앨범 리스트 adapter
 */
class EventAlbumAdapter(list: List<Album>, onClick: () -> Unit) : SuggestAlbumAdapter<Album>(list, onClick) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestViewHolder<Album> {
        val binding = ItemSuggestAlbumBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(binding, onClick)
    }

    override fun getItemViewType(position: Int): Int {
        // Positions divisible by five get the big tile: 0, 5 and 10 are BIG, while 1 to 4 are
        // SMALL.
        if (position % 5 == 0) {
            return SuggestViewHolder.BIG
        }

        return SuggestViewHolder.SMALL
    }

    inner class ViewHolder(
        binding: ItemSuggestAlbumBinding,
        onClick: () -> Unit
    ) : SuggestViewHolder<Album>(binding, onClick) {

        override fun bind(item: Album, viewType: Int) {
            with(binding) {
                // Only the cover image is clickable, and the listener captures this item, so a
                // recycled holder gets a new listener on every bind.
                image.setOnClickListener {
                    startAlbumSlideshow(item, this@ViewHolder, it)
                }

                bindThumbnail(item.coverIdx)
                bindTitle(
                    viewType,
                    item.albumName,
                    DateUtil.getAlbumDateText(item.startDate, item.endDate)
                )
            }
        }

        private fun startAlbumSlideshow(album: Album, holder: ViewHolder, view: View) {
            // Tour-type albums use their parsed update date as the subtitle, and other albums use
            // the same start-to-end range the tile shows; every album still opens with
            // SlideshowType.TOUR.
            val updateDateString = if (album.isTourType()) {
                DateTimeUtils.parsePhotoString(album.updateDate).toDateString()
            } else {
                DateUtil.getAlbumDateText(album.startDate, album.endDate)
            }

            SlideshowActivity.startActivity(
                view.context,
                SlideshowType.TOUR,
                slideKey = album.albumId,
                title = album.albumName,
                subtitle = updateDateString
            )

            // The adapter's callback runs after the activity start has been requested.
            holder.onClick()
        }
    }

}
