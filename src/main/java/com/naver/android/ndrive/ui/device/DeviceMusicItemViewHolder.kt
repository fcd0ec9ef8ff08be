/*
 * Shows one music file from the device as a recycler row: a rounded cover thumbnail, a readable
 * file size, a display name and a checked state. Clicks on the row are forwarded to the optional
 * listener together with the bound position. When there is no item, the row is cleared back to a
 * placeholder, so a recycled holder never keeps the previous item's image, text or click handler.
 */
package com.naver.android.ndrive.ui.device

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.core.databinding.ItemDeviceMusicBinding
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.thumbnail.CenterInsideOnLoadFailedImageViewTarget
import com.naver.android.ndrive.ui.widget.Utils
import com.naver.android.ndrive.utils.SpaceUtils
import com.nhn.android.ndrive.R

class DeviceMusicItemViewHolder(
    val binding: ItemDeviceMusicBinding,
    val clickListener: RecyclerItemClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(position: Int, item: DeviceMediaData?) {
        if (item != null) {
            // The corner radius is 3 dp converted to pixels for the screen density. If the load
            // fails, the MP3 drawable is delivered to the target that wraps musicCoverImage.
            Glide.with(itemView.context)
                .load(ThumbnailUrl.getContentUri(itemView.context, item.data))
                .transform(CenterCrop(), RoundedCorners(Utils.dpToPx(itemView.context, 3f)))
                .error(ContextCompat.getDrawable(itemView.context, R.drawable.mobile_thumbnail_file_mp_3))
                .into(CenterInsideOnLoadFailedImageViewTarget.get(binding.musicCoverImage))

            binding.musicFileSize.text = SpaceUtils.getReadableFileSize(item.fileSize.toDouble())

            // fileName is preferred; name is used only when fileName is null or empty.
            if (item.fileName.isNullOrEmpty()) {
                binding.musicFileName.text = item.name
            } else {
                binding.musicFileName.text = item.fileName
            }

            // The container's activated state and the check button both mirror isChecked, so they
            // always agree.
            binding.itemContainer.isActivated = item.isChecked
            binding.checkButton.isChecked = item.isChecked

            // The lambda captures the position passed to bind, and nothing happens when
            // clickListener is null.
            binding.root.setOnClickListener { clickListener?.onItemClick(it, position) }
        } else {
            resetItemView()
        }
    }

    private fun resetItemView() {
        // Clearing first cancels any pending Glide request, so a late load cannot overwrite the
        // placeholder set next.
        Glide.with(itemView.context).clear(binding.musicCoverImage)
        binding.musicCoverImage.setImageResource(R.drawable.mobile_thumbnail_file_mp_3)
        binding.musicFileSize.text = null
        binding.musicFileName.text = null

        binding.itemContainer.isActivated = false
        binding.checkButton.isChecked = false
        // Removing the listener stops an empty row from reporting clicks.
        binding.root.setOnClickListener(null)
    }
}
