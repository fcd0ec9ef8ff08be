/*
 * Lists flashback memories as suggestion tiles and opens a moments slideshow for the tapped one.
 * This adapter does not override getItemViewType, so RecyclerView's default type 0 reaches bind.
 * bindTitle therefore takes its fallback branch, which uses small padding with the smaller
 * vertical value and a 16sp title.
 */
package com.naver.android.ndrive.ui.photo.slideshow.suggest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.naver.android.ndrive.core.databinding.ItemSuggestAlbumBinding
import com.naver.android.ndrive.model.moment.Flashback
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowActivity
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowActivity.SlideshowType
import com.naver.android.ndrive.utils.DateUtil

class FlashbackAdapter(val viewType: Int, list: List<Flashback>, onClick: () -> Unit) :
    SuggestAlbumAdapter<Flashback>(list, onClick) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestViewHolder<Flashback> {
        val binding = ItemSuggestAlbumBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(binding, onClick)
    }

    inner class ViewHolder(
        binding: ItemSuggestAlbumBinding,
        onClick: () -> Unit
    ) : SuggestViewHolder<Flashback>(binding, onClick) {

        override fun bind(item: Flashback, viewType: Int) {
            with(binding) {
                image.setOnClickListener {
                    startFlashbackSlideshow(item, this@ViewHolder, it)
                }

                // Flashbacks have no subtitle, and passing null hides the subtitle view.
                bindThumbnail(item.coverFileIdx)
                bindTitle(
                    viewType,
                    DateUtil.getFlashbackTitle(binding.root.context, item.dateKey),
                    null
                )
            }
        }

        /**
         * A null dateKey becomes 0, and a dateKey that is not a decimal number makes toLong throw
         * NumberFormatException. The callback runs after the start request.
         */
        private fun startFlashbackSlideshow(flashback: Flashback, holder: ViewHolder, view: View) {
            // the date key is passed as the slideshow idx
            SlideshowActivity.startActivity(
                view.context,
                SlideshowType.MOMENTS,
                (flashback.dateKey ?: "0").toLong()
            )

            holder.onClick()
        }
    }


}
