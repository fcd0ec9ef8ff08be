/*
 * Shows the gallery picker's paged list of images, videos and time separators in a RecyclerView.
 * getItemViewType picks one of three view types from each item, onCreateViewHolder inflates the
 * matching data-binding layout, and onBindViewHolder casts the holder back to bind the item. Image
 * and video holders share bindMedia, which loads the thumbnail through the shared image loader and
 * wires up taps. Thumbnail taps report a media-only index through onItemClick, and checkbox taps
 * send ToggleSelection through onAction; the adapter only reads selection state from the view
 * model.
 */
package com.navercorp.smarteditor.gallerypicker.ui.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.request.ImageRequest

import com.navercorp.android.smarteditor.commons.image.LimitedViewSizeResolver
import com.navercorp.android.smarteditor.commons.image.createGalleryPickerCacheKey
import com.navercorp.android.smarteditor.commons.image.seImageLoader
import com.navercorp.android.smarteditor.commons.image.sizeMultiplier
import com.navercorp.android.smarteditor.commons.util.pass
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpMediaImageItemBinding
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpMediaItemBinding
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpMediaVideoItemBinding
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpSeparatorItemBinding
import com.navercorp.smarteditor.gallerypicker.ui.model.DEFAULT_COMPARATOR
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerAction
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerItem
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem
import com.navercorp.smarteditor.gallerypicker.ui.model.TimeSeparator
import com.navercorp.smarteditor.logging.nlog.sendClickLog

class MediaAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: GalleryPickerViewModel,
    private val onItemClick: (Int) -> Unit,
    private val onVideoItemLongClick: (MediaItem) -> Unit,
    private val onAction: (GalleryPickerAction) -> Unit
) : PagingDataAdapter<GalleryPickerItem, RecyclerView.ViewHolder>(
    DEFAULT_COMPARATOR
) {
    /**
     * View type ids shared by getItemViewType and onCreateViewHolder; the two must agree or
     * inflation throws.
     */
    companion object {
        private const val TYPE_IMAGE = 0
        private const val TYPE_VIDEO = 1
        private const val TYPE_TIME_SEPARATOR = 2
    }

    override fun getItemViewType(position: Int): Int {
        // A null item, such as a paging placeholder, falls to else and throws, so placeholders
        // must be disabled in the paging config.
        return when (val item = getItem(position = position)) {
            is MediaItem -> {
                if (item.isVideo) TYPE_VIDEO else TYPE_IMAGE
            }
            is TimeSeparator -> {
                TYPE_TIME_SEPARATOR
            }
            else -> {
                throw UnsupportedOperationException("Unknown view type")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position = position)) {
            is MediaItem -> {
                // Must branch on isVideo exactly as getItemViewType does, because the holder cast
                // depends on the view type chosen there.
                when (item.isVideo) {
                    true -> {
                        (holder as VideoViewHolder).bind(item = item)
                    }
                    else -> {
                        (holder as ImageViewHolder).bind(item = item)
                    }
                }
            }
            is TimeSeparator -> {
                (holder as TimeSeparatorViewHolder).bind(separator = item)
            }
            else -> pass
        }
    }

    /**
     * Each layout is inflated with attachToParent false, because RecyclerView attaches the
     * holder's root itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_IMAGE -> {
                ImageViewHolder(
                    SeGpMediaImageItemBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
            TYPE_VIDEO -> {
                VideoViewHolder(
                    SeGpMediaVideoItemBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
            TYPE_TIME_SEPARATOR -> {
                TimeSeparatorViewHolder(
                    SeGpSeparatorItemBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
            else -> {
                throw UnsupportedOperationException("Unknown view")
            }
        }
    }

    /**
     * Inner so that bindMedia can reach snapshot(), viewModel and the adapter's callbacks.
     */
    open inner class MediaViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Runs on every bind and replaces the listeners left from the previous item on a recycled
         * view, so taps always act on the current item.
         */
        fun bindMedia(item: MediaItem, binding: SeGpMediaItemBinding) {
            binding.thumbnail.apply {
                val request = ImageRequest.Builder(context)
                    .data(item.uri ?: 0)
                    .target(this)
                    .size(
                        LimitedViewSizeResolver(4096, this)
                    )
                    .apply {
                        // The cache key comes from the path and the modified time, so an edited
                        // file at the same path gets a new entry; a null path is treated as empty.
                        memoryCacheKey(
                            key = createGalleryPickerCacheKey(
                                item.path.orEmpty(),
                                item.date.modified
                            )
                        )
                        sizeMultiplier(0.5f, binding.thumbnail)
                    }
                    .build()
                context.seImageLoader.enqueue(request = request)
            }.setOnClickListener {
                // bindingAdapterPosition is -1 (RecyclerView.NO_POSITION) while the item is being
                // removed or is not yet laid out.
                if (bindingAdapterPosition == -1) return@setOnClickListener

                // Position among media items only, items before it that are not media are skipped
                val mediaItemPosition = bindingAdapterPosition - snapshot()
                    .subList(0, bindingAdapterPosition)
                    .count {
                        it !is MediaItem
                    }

                sendClickLog("rli.fullscreen")
                // For a snapshot of [separator, A, B, separator, C], tapping C gives adapter
                // position 4, with two non-media items before it, so onItemClick receives 2.
                onItemClick(mediaItemPosition)
            }
            binding.checkbox.setOnClickListener {
                // Checked before the toggle, so an item that is already selected logs selectoff.
                when (viewModel.selectedItemIds.value.contains(item.id)) {
                    true -> sendClickLog("rli.selectoff")
                    else -> sendClickLog("rli.selecton")
                }

                // The adapter never changes selectedItemIds itself; the checkbox state updates
                // only after the view model changes through onAction.
                onAction(GalleryPickerAction.ToggleSelection(media = item))
            }
        }
    }

    inner class TimeSeparatorViewHolder(val binding: SeGpSeparatorItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(separator: TimeSeparator) {
            binding.primaryText = separator.readableTime
        }
    }

    /**
     * binding.base is the shared media layout embedded in the image layout, which bindMedia wires
     * up.
     */
    inner class ImageViewHolder(private val binding: SeGpMediaImageItemBinding) : MediaViewHolder(binding = binding) {
        fun bind(item: MediaItem) {
            binding.item = item
            binding.viewModel = viewModel
            // The layout's bindings observe the view model, so they need a lifecycle owner to
            // update after this bind.
            binding.lifecycleOwner = lifecycleOwner

            bindMedia(item = item, binding = binding.base)

            // Computed once per bind, so it does not update unless the item is bound again.
            binding.base.isAttached = viewModel.isMediaAttached(item = item)

            // Applies the bindings now instead of on the next frame, so a recycled view never
            // briefly shows the previous item.
            binding.executePendingBindings()
        }
    }

    inner class VideoViewHolder(private val binding: SeGpMediaVideoItemBinding) : MediaViewHolder(binding = binding) {
        fun bind(item: MediaItem) {
            binding.item = item
            binding.viewModel = viewModel
            binding.lifecycleOwner = lifecycleOwner

            bindMedia(item = item, binding = binding.base)

            binding.base.isAttached = viewModel.isMediaAttached(item = item)

            // The long-click listener is set only when the parameters enable VR video.
            if (viewModel.param.isVRVideoSupported) {
                binding.base.thumbnail
                    .setOnLongClickListener {
                        onVideoItemLongClick(item)

                        true
                    }
            }

            // 동영상 아이콘 클릭시 별도 동영상 재생어플로 이동
            binding.videoIcon
                .setOnClickListener {
                    // The generic video MIME type lets the system offer any installed video player
                    // for the item's URI.
                    Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(item.uri, "video/*")
                        binding.root.context.startActivity(this)
                    }
                }

            // Runs after the listeners are set so the bound values appear right away, as in
            // ImageViewHolder.
            binding.executePendingBindings()
        }
    }
}
