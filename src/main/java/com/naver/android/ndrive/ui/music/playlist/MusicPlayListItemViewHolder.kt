/*
 * View holder for one playlist row. onBind reads the item at its adapter position from the manager
 * and fills in the thumbnail, title, artist, playing indicator and click listeners. Local items
 * get their thumbnail from a content URI built from the music URI's path and other items from
 * their thumbnail URL, and both load through Glide with the generic music thumbnail as fallback.
 * Title and artist from the item are shown first and replaced by MusicDataInfo's result, which is
 * also written back into the item. The play-icon visibility set in onBind is what setPlayingIcon
 * checks and what isPlayingItem reports, so it must be set before setPlayingIcon runs.
 */
package com.naver.android.ndrive.ui.music.playlist

import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseDragAndDropViewHolder
import com.naver.android.ndrive.common.support.ui.music.MusicDataInfo
import com.naver.android.ndrive.common.support.ui.music.item.MusicPlayItemManager
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.core.databinding.ItemDragPlayListBinding
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.music.player.MusicData
import com.nhn.android.ndrive.R

class MusicPlayListItemViewHolder(
    private val binding: ItemDragPlayListBinding,
    internal val musicPlayerItemManager: MusicPlayItemManager,
    helper: ItemTouchHelper?,
    private val clickListener: RecyclerItemClickListener?
) : BaseDragAndDropViewHolder(binding.root, helper) {
    /**
     * One MusicDataInfo per holder, reused on every bind.
     */
    private val musicDataInfo: MusicDataInfo = MusicDataInfo()

    fun onBind() {
        // Hidden first so a row with no item does not keep the indicator from an earlier bind and
        // isPlayingItem reports false for it.
        binding.thumbnailPlayIcon.visibility = View.GONE
        val data = musicPlayerItemManager.getItem(absoluteAdapterPosition)
        // With no item at this position only the listeners are cleared; the text and thumbnail
        // keep whatever the previous bind set.
        if (data != null) {
            val thumbnailPath: String?
            if (musicPlayerItemManager.isLocalItem(data)) {
                thumbnailPath = ThumbnailUrl.getContentUri(itemView.context, Uri.parse(data.musicUri).path)
            } else {
                thumbnailPath = data.thumbnailUrl
            }
            setThumbnail(thumbnailPath)
            bindMusicInfo(data, musicDataInfo)

            binding.subSecondText.visibility = View.GONE
            binding.separator.visibility = View.GONE
            // The row counts as current only when its position equals playPosition, and the play
            // icon and its background follow the same visibility.
            binding.currentPlayItemView.visibility = if (musicPlayerItemManager.playPosition == absoluteAdapterPosition) View.VISIBLE else View.GONE
            binding.thumbnailPlayIcon.visibility = if (binding.currentPlayItemView.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            binding.thumbnailPlayIconBackground.visibility = if (binding.currentPlayItemView.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            setPlayingIcon(binding.thumbnailPlayIcon)

            setStartDragListener(binding.iconDrag)
            setStartSwipeListener(binding.contentLayout, binding.backLayout)

            // Both clicks report the same position to the same listener, which tells them apart by
            // the view passed in.
            binding.itemBackground.setOnClickListener { onItemBackgroundClick(it) }
            binding.excludeButton.setOnClickListener { onExcludeButtonClick(it) }
        } else {
            binding.itemBackground.setOnClickListener(null)
            binding.excludeButton.setOnClickListener(null)
        }
    }

    fun isPlayingItem(): Boolean {
        // True only for the row bound as current, because onBind shows the icon only when
        // playPosition matched.
        return binding.thumbnailPlayIcon.visibility == View.VISIBLE
    }

    private fun bindMusicInfo(data: MusicData, info: MusicDataInfo) {
        // These values from the item are shown until getMusicInfo reports its result.
        binding.nameText.text = data.title
        binding.subFirstText.text = data.artist
        info.getMusicInfo(binding.root.context, data, object : MusicDataInfo.ResultListener {
            override fun onComplete(
                source: String?,
                title: String,
                artist: String,
                album: String
            ) {
                // The result is written into the item that started the request, and the views are
                // updated only while the holder still shows that item, because the holder may have
                // been moved or rebound after the request started.
                data.apply {
                    this.title = title
                    this.artist = artist
                    this.album = album
                }
                if (musicPlayerItemManager.getItem(absoluteAdapterPosition) == data) {
                    binding.nameText.text = title
                    binding.subFirstText.text = artist
                }
            }
        })
    }

    /**
     * Loads the equalizer drawable only for the current row and starts or stops its animation by
     * isPlaying at load time, so a later change of isPlaying shows only after a rebind such as
     * changePlayingState triggers.
     */
    private fun setPlayingIcon(playIcon: ImageView) {
        if (playIcon.visibility == View.VISIBLE) {
            Glide.with(playIcon.context)
                .load(R.drawable.equalizer)
                .into(object : DrawableImageViewTarget(playIcon) {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable?>?
                    ) {
                        super.onResourceReady(resource, transition)
                        if (musicPlayerItemManager.isPlaying) {
                            (resource as Animatable).start()
                        } else {
                            (resource as Animatable).stop()
                        }
                    }
                })
        }
    }

    private fun onItemBackgroundClick(view: View) {
        // The position is read at click time, so it reflects any drag moves made since the bind.
        clickListener?.onItemClick(view, absoluteAdapterPosition)
    }

    private fun onExcludeButtonClick(view: View) {
        clickListener?.onItemClick(view, absoluteAdapterPosition)
    }

    /**
     * A loaded bitmap is cropped to fill and gets the outline; with a null path the Glide request
     * on this reused view is cleared first so a pending load cannot replace the fallback icon.
     */
    private fun setThumbnail(url: String?) {
        url?.let { thumbnailUrl ->
            Glide.with(itemView.context)
                .asBitmap()
                .load(thumbnailUrl)
                .error(ContextCompat.getDrawable(itemView.context, R.drawable.mobile_thumbnail_file_mp_3))
                .into(object : ImageViewTarget<Bitmap>(binding.thumbnailImage) {
                    // A null resource, as when a load is cleared or fails, falls back to centered
                    // scaling with no outline.
                    override fun setResource(resource: Bitmap?) {
                        resource?.let {
                            binding.thumbnailImageOutline.visibility = View.VISIBLE
                            binding.thumbnailImage.setImageBitmap(it)
                            binding.thumbnailImage.scaleType = ImageView.ScaleType.CENTER_CROP
                        } ?: run {
                            binding.thumbnailImageOutline.visibility = View.GONE
                            binding.thumbnailImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                        }
                    }
                })
        } ?: run {
            Glide.with(itemView.context).clear(binding.thumbnailImage)
            binding.thumbnailImage.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.mobile_thumbnail_file_mp_3))
            binding.thumbnailImageOutline.visibility = View.GONE
            binding.thumbnailImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
    }
}
