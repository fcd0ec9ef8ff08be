/*
 * Feeds a paged list of GIF-picker entries into a RecyclerView, giving each entry one of three row
 * layouts: a camera tile, a still image or a video. getItemViewType and onBindViewHolder branch on
 * the same item kind, so the holder that onCreateViewHolder builds matches the cast made at bind
 * time. A tap on an image thumbnail reports an image-only index through onItemClick. The other
 * clicks become GifPickerAction values passed to onAction. Selection and attachment state are read
 * from the shared view model each time a row is bound.
 */
package com.navercorp.smarteditor.gallerypicker.ui.gif.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.request.ImageRequest
import com.navercorp.android.smarteditor.commons.image.LimitedViewSizeResolver
import com.navercorp.android.smarteditor.commons.image.createGalleryPickerCacheKey
import com.navercorp.android.smarteditor.commons.image.seImageLoader
import com.navercorp.android.smarteditor.commons.util.pass
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpGifCameraItemBinding
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpGifImageItemBinding
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpGifVideoItemBinding
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpMediaItemBinding
import com.navercorp.smarteditor.gallerypicker.ui.gif.GifPickerViewModel
import com.navercorp.smarteditor.gallerypicker.ui.gif.model.GifPickerAction
import com.navercorp.smarteditor.gallerypicker.ui.model.GIF_DEFAULT_COMPARATOR
import com.navercorp.smarteditor.gallerypicker.ui.model.GifCamera
import com.navercorp.smarteditor.gallerypicker.ui.model.GifPickerItem
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem
import com.navercorp.smarteditor.logging.nlog.sendClickLog

internal class GifMediaAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: GifPickerViewModel,
    private val onAction: (GifPickerAction) -> Unit,
    private val onItemClick: (position: Int) -> Unit,
) : PagingDataAdapter<GifPickerItem, RecyclerView.ViewHolder>(GIF_DEFAULT_COMPARATOR) {

    /**
     * A MediaItem splits on isVideo. Any other entry, including a null placeholder from paging,
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = this.getItem(position)) {
            is MediaItem -> {
                if (item.isVideo) {
                    VIEW_TYPE_VIDEO
                } else {
                    VIEW_TYPE_IMAGE
                }
            }
            is GifCamera -> VIEW_TYPE_CAMERA
            else -> throw UnsupportedOperationException("Unknown view type")
        }
    }

    /**
     * Casts the holder by the same rule as getItemViewType, so the two must stay in step. A null
     * or unknown entry is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = this.getItem(position)) {
            is MediaItem -> {
                when (item.isVideo) {
                    true -> (holder as VideoViewHolder).bind(item)
                    false -> (holder as ImageViewHolder).bind(item)
                }
            }
            is GifCamera -> (holder as CameraViewHolder).bind()
            else -> pass
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_IMAGE -> ImageViewHolder(SeGpGifImageItemBinding.inflate(inflater, parent, false))
            VIEW_TYPE_VIDEO -> VideoViewHolder(SeGpGifVideoItemBinding.inflate(inflater, parent, false))
            VIEW_TYPE_CAMERA -> CameraViewHolder(SeGpGifCameraItemBinding.inflate(inflater, parent, false))
            else -> throw UnsupportedOperationException("Unknown view")
        }
    }

    /**
     * 카메라 GIF 작업
     */
    internal inner class CameraViewHolder(
        val binding: SeGpGifCameraItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Re-sets the click listener on every bind. The camera tile carries no item data.
         */
        fun bind() {
            binding.root.setOnClickListener {
                sendClickLog("rli*g.camera")
                onAction(GifPickerAction.StartCameraGifEditor)
            }
        }
    }

    /**
     * 갤러리 이미지 표시 아이템
     */
    internal inner class ImageViewHolder(
        private val binding: SeGpGifImageItemBinding
    ) : MediaViewHolder(binding) {

        /**
         * Sets the binding variables, loads the thumbnail, sets the attached flag and wires the
         * checkbox. executePendingBindings applies the variables at once, so the row shows this
         * item before it is drawn.
         */
        fun bind(item: MediaItem) {
            binding.item = item
            binding.viewModel = viewModel
            binding.lifecycleOwner = lifecycleOwner

            bindMedia(item, binding.base)
            binding.base.isAttached = viewModel.isMediaAttached(item)

            binding.base.checkbox.setOnClickListener {
                // The log name reflects the state before the toggle. An id already in
                // selectedItemIds means this click deselects.
                if (viewModel.selectedItemIds.value.contains(item.id)) {
                    sendClickLog("rli*g.selectphotooff")
                } else {
                    sendClickLog("rli*g.selectphotoon")
                }
                onAction(GifPickerAction.ToggleSelection(item))
            }

            binding.executePendingBindings()
        }
    }

    /**
     * 갤러리에 표시되는 동영상 엘리먼트
     */
    internal inner class VideoViewHolder(
        private val binding: SeGpGifVideoItemBinding
    ) : MediaViewHolder(binding) {

        fun bind(item: MediaItem) {
            binding.item = item
            binding.viewModel = viewModel
            binding.lifecycleOwner = lifecycleOwner

            // Video rows hide the shared checkbox, so they are never toggled into the selection
            // from here. Their button opens the video editor instead.
            binding.base.checkbox.visibility = View.GONE
            bindMedia(item, binding.base)
            binding.base.isAttached = viewModel.isMediaAttached(item)

            binding.createBtn.setOnClickListener {
                onAction(GifPickerAction.StartVideoGifEditor(item))
            }

            binding.executePendingBindings()
        }
    }

    open inner class MediaViewHolder(
        binding: ViewDataBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Builds a Coil request on the shared image loader with the size capped by
         * LimitedViewSizeResolver. The placeholder memory cache key, built from path and modified
         * time, lets a bitmap already cached under that key show while the request loads.
         */
        fun bindMedia(item: MediaItem, binding: SeGpMediaItemBinding) {
            val thumbnail = binding.thumbnail
            val builder = ImageRequest.Builder(thumbnail.context)
                .data(item.uri ?: 0)
                .target(thumbnail)
                .size(LimitedViewSizeResolver(
                    maxSize = 4096,
                    view = thumbnail
                ))
            builder.placeholderMemoryCacheKey(
                createGalleryPickerCacheKey(
                    filePath = item.path ?: "",
                    fileLastModified = item.date.modified
                )
            )
            val request = builder.build()
            thumbnail.context.seImageLoader.enqueue(request)

            binding.thumbnail.setOnClickListener {
                // Videos go straight to the editor. For images, the adapter position is shifted
                // down by the number of earlier entries that are not images; null placeholders in
                // the snapshot count as such entries too. Example: with [camera, image, video,
                // image], a tap at position 3 finds two non-images before it and reports 3 - 2 =
                // 1.
                if (item.isVideo) {
                    sendClickLog("rli*g.selectvideo")
                    onAction(GifPickerAction.StartVideoGifEditor(item))
                } else {
                    // index among images only: skip every earlier entry that is not an image
                    val position = bindingAdapterPosition
                        .let { position ->
                            snapshot()
                                .subList(0, bindingAdapterPosition)
                                .count { !(it is MediaItem && !it.isVideo) }
                                .let { position - it }
                        }

                    sendClickLog("rli*g.fullscreen")
                    onItemClick(position)
                }
            }
        }
    }

    /**
     * View-type ids shared by getItemViewType and onCreateViewHolder. They only need to be
     * distinct.
     */
    companion object {
        private const val VIEW_TYPE_IMAGE = 0
        private const val VIEW_TYPE_VIDEO = 1
        private const val VIEW_TYPE_CAMERA = 2
    }
}
