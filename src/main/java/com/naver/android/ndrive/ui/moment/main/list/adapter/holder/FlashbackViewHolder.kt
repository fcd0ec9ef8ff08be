package com.naver.android.ndrive.ui.moment.main.list.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.naver.android.ndrive.core.databinding.ItemMomentFlashbackBinding
import com.naver.android.ndrive.model.moment.Flashback
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.utils.DateUtil
import com.nhn.android.ndrive.R

/**
 * One flashback ("N years ago") card: a tap opens its detail, the slideshow button plays it.
 */
class FlashbackViewHolder(
    val binding: ItemMomentFlashbackBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Flashback) {
        with(binding) {
            val dateKey = item.dateKey
            titleView.text = if (dateKey.isNullOrEmpty()) "" else DateUtil.getFlashbackTitle(root.context, dateKey)
            dateView.text = DateUtil.getFlashbackDateText(dateKey, dateKey)
            Glide.with(thumbnailView)
                .load(ThumbnailUrl.buildPhotoUrl(item.coverFileIdx, "", item.nocache, ThumbnailType.TYPE_SCHEME_600))
                .error(R.drawable.album_empty)
                .centerCrop()
                .into(thumbnailView)
            slideShow.setOnClickListener { view ->
                view.momentListViewModel()?.startSlideshowActivity(view.context, item)
            }
            itemView.setOnClickListener { view ->
                view.momentListViewModel()?.startFlashbackDetailActivity(item)
            }
        }
    }
}
