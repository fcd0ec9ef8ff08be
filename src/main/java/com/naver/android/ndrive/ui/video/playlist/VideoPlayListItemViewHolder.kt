/*
 * Fills one row of a reorderable video playlist from the item that the shared
 * VideoPlayerItemManager holds at this holder's adapter position. onBind sets the title, the
 * readable file size and the date, loads the thumbnail through Glide, and shows the now-playing
 * marker only on the row matching the manager's playPosition. Because every lookup uses
 * absoluteAdapterPosition, onBind must run once the holder is bound to a position. The drag handle
 * is passed to the base drag-and-drop holder, and background taps go to the optional click
 * listener.
 */
package com.naver.android.ndrive.ui.video.playlist

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ImageViewTarget
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseDragAndDropViewHolder
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.common.support.ui.video.item.VideoPlayerItemManager
import com.naver.android.ndrive.core.databinding.ItemDragPlayListBinding
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.toDateTimeString
import com.nhn.android.ndrive.R
import timber.log.Timber

/**
 * A null helper or clickListener is passed through as is; with a null clickListener, taps on the
 * row do nothing.
 */
class VideoPlayListItemViewHolder(
    private val binding: ItemDragPlayListBinding,
    private val videoPlayerItemManager: VideoPlayerItemManager,
    helper: ItemTouchHelper?,
    private val clickListener: RecyclerItemClickListener?,
) : BaseDragAndDropViewHolder(binding.root, helper) {

    private fun loadThumbnail(thumbnailUrl: String?) {
        // A null URL cancels any pending load and shows the default video thumbnail in place of
        // whatever image the view already shows.
        if (thumbnailUrl == null) {
            // Clearing first stops an earlier request made for this recycled view from finishing
            // later and replacing the placeholder.
            Glide.with(itemView.context).clear(binding.thumbnailImage)
            binding.thumbnailImage.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.mobile_thumbnail_file_mp_4))
            binding.thumbnailImageOutline.visibility = View.GONE
            return
        }

        // The request is loaded as a Bitmap so the custom target below gets the decoded image; if
        // the load fails, ImageViewTarget shows the error drawable and calls setResource with
        // null, which hides the outline.
        val glideRequest = Glide.with(itemView.context)
            .asBitmap()
            .load(thumbnailUrl)
            .error(ContextCompat.getDrawable(itemView.context, R.drawable.mobile_thumbnail_file_mp_4))

        glideRequest.into(
            object : ImageViewTarget<Bitmap?>(binding.thumbnailImage) {
                override fun setResource(resource: Bitmap?) {
                    // The outline is shown only around a real decoded bitmap, never around the
                    // placeholder or error image.
                    if (resource != null) {
                        binding.thumbnailImageOutline.visibility = View.VISIBLE
                        binding.thumbnailImage.setImageBitmap(resource)
                        binding.thumbnailImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    } else {
                        binding.thumbnailImageOutline.visibility = View.GONE
                        binding.thumbnailImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    }
                }
            }
        )
    }

    fun onBind() {
        // When no item is found, text and thumbnail keep whatever the recycled view last showed,
        // and only the click handler is removed.
        val currentPlayItemData = videoPlayerItemManager.getItem(absoluteAdapterPosition)
        if (currentPlayItemData != null) {
            loadThumbnail(currentPlayItemData.thumbnailUrl)
            binding.nameText.text = currentPlayItemData.title
            // Size is a whole byte count, converted to Double for the readable-size formatter.
            binding.subSecondText.text = SpaceUtils.getReadableFileSize(currentPlayItemData.size.toDouble())
            // The date string picks the parser: empty hides the separator and clears the text, a
            // value containing "T" goes to parseDriveString, and any other non-empty value goes to
            // parsePhotoString.
            if (currentPlayItemData.date.isNullOrEmpty()) {
                binding.separator.visibility = View.GONE
                binding.subFirstText.text = ""
            } else if (currentPlayItemData.date?.contains("T") == true) {
                binding.separator.visibility = View.VISIBLE
                binding.subFirstText.text =
                    DateTimeUtils.parseDriveString(currentPlayItemData.date).toDateTimeString()
            } else {
                binding.separator.visibility = View.VISIBLE
                binding.subFirstText.text =
                    DateTimeUtils.parsePhotoString(currentPlayItemData.date).toDateTimeString()
            }
            binding.thumbnailPlayIcon.setImageResource(R.drawable.mobile_icon_20_play)
            // Only the row whose position equals playPosition is marked, so rows must be bound
            // again after playPosition changes.
            binding.currentPlayItemView.visibility =
                if (videoPlayerItemManager.playPosition == absoluteAdapterPosition) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            setStartDragListener(binding.iconDrag)
            binding.itemBackground.setOnClickListener { view ->
                Timber.d("itemView.setOnClickListener position: %s", absoluteAdapterPosition)
                clickListener?.onItemClick(view, absoluteAdapterPosition)
            }
        } else {
            // Removing the listener keeps a recycled row with no item from firing the previous
            // item's click.
            binding.itemBackground.setOnClickListener(null)
        }
    }
}
