/*
 * Binds one photo tile inside a group: its readable file size, its check mark, a recommend banner
 * on the group's first tile, and a 600 crop thumbnail loaded through Glide. Taps on the tile and
 * on its check area go to the listener with both the group index and the child index. The holder
 * never changes checked state itself, because that state lives in the fetcher's checked set.
 */
package com.naver.android.ndrive.ui.cleanup.similarphoto

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.naver.android.ndrive.core.databinding.SimilarChildViewItemBinding
import com.naver.android.ndrive.data.model.cleanup.similar.CleanupPhotoItem
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.utils.SpaceUtils

class SimilarChildViewHolder(
    val itemBinding: SimilarChildViewItemBinding,
    val adapterActionListener: AdapterActionListener
) : RecyclerView.ViewHolder(itemBinding.root) {

    fun onBind(parentPosition: Int, childPosition: Int, photoItem: CleanupPhotoItem?, isChecked: Boolean) {
        // For a null item, binding stops before any view or listener is touched.
        val item = photoItem ?: return
        // Listeners are set again on each bind so that they capture the current indexes, since a
        // recycled holder may show another position.
        itemView.setOnClickListener {
            handleChildClick(parentPosition, childPosition, it)
        }
        itemBinding.checkImageLayout.setOnClickListener {
            handleChildCheck(parentPosition, childPosition, it)
        }
        itemBinding.itemSizeText.text = SpaceUtils.getReadableFileSize(item.getFileSize().toDouble())
        itemBinding.checkImage.isChecked = isChecked
        // Only the first photo of each group shows the banner. It must be hidden explicitly on the
        // other tiles because holders are reused.
        if (childPosition == 0) {
            itemBinding.bannerRecommendLayout.visibility = View.VISIBLE
        } else {
            itemBinding.bannerRecommendLayout.visibility = View.GONE
        }
        val uri = ThumbnailUrl.build(item, ThumbnailType.TYPE_CROP_600)
        Glide.with(itemBinding.thumbnail.context).load(uri).into(itemBinding.thumbnail)
    }

    private fun handleChildClick(parentPosition: Int, childPosition: Int, view: View) {
        adapterActionListener.onChildItemClick(parentPosition, childPosition)
    }

    private fun handleChildCheck(parentPosition: Int, childPosition: Int, view: View) {
        adapterActionListener.onChildItemChecked(parentPosition, childPosition)
    }
}
