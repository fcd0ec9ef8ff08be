package com.naver.android.ndrive.ui.moment.main.list.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.naver.android.ndrive.core.databinding.ItemMomentSuggestBinding
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.nhn.android.ndrive.R

/**
 * One album suggested under a moment; a tap opens it as a tour album.
 */
class SuggestViewHolder(
    val binding: ItemMomentSuggestBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Album) {
        with(binding) {
            title.text = item.albumName
            Glide.with(image)
                .load(ThumbnailUrl.buildPhotoUrl(item.coverIdx, "", item.nocache, ThumbnailType.TYPE_SCHEME_600))
                .error(R.drawable.album_empty)
                .centerCrop()
                .into(image)
            imageHolder.setOnClickListener { view ->
                view.momentListViewModel()?.setStartTourAlbum(item)
            }
        }
    }
}
