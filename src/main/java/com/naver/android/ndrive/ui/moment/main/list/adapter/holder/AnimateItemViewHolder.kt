package com.naver.android.ndrive.ui.moment.main.list.adapter.holder

import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.ItemMomentAnimateBinding
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.utils.DateUtil
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R

/**
 * One animated (GIF) moment in the horizontal row: its collage plays in the thumbnail, a tap
 * opens the animation viewer and the menu button opens the album's bottom sheet.
 */
class AnimateItemViewHolder(
    val binding: ItemMomentAnimateBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Album) {
        with(binding) {
            thumbnailView.setImageUriList(collageUrls(item))
            locationView.text = item.albumName
            dateView.text = DateUtil.getAlbumDateText(item.startDate, item.endDate)
            infoView.contentDescription = "${item.albumName}, ${DateUtil.getDateTextForAccessibility(item.startDate, item.endDate)}"
            menuView.contentDescription = "${item.albumName}, ${ResourceUtils.getString(R.string.description_menu)}"
            menuView.setOnClickListener { view ->
                view.momentListViewModel()?.showAnimateItemBottomMenuDialog(view.context, item)
            }
            itemView.setOnClickListener { view ->
                view.momentListViewModel()?.startAnimateViewerActivity(view.context, item)
            }
        }
    }

    /**
     * One 600-scheme URL per collage entry, in list order; empty without a collage.
     */
    private fun collageUrls(album: Album): List<Uri> {
        return album.addition?.collageList.orEmpty().map {
            ThumbnailUrl.buildPhotoUrl(it.fileIdx, "", album.nocache, ThumbnailType.TYPE_SCHEME_600)
        }
    }
}
