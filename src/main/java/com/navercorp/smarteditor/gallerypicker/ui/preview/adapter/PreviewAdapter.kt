/*
 * Shows a paged list of previews in a RecyclerView, loading each item into a full-size image view
 * through the animated image loader. MediaItem rows go through bindMedia, which sizes and enables
 * zoom on the image and toggles the video and 360 overlays. SnsImage rows go through bindSnsImage,
 * which sets a transition name and can resume the fragment's postponed enter transition. Both
 * paths first map handled file strings, cap the request size and may use a memory-cached entry
 * under the gallery-picker key as a placeholder. The fragment passed in is the one whose
 * transition is resumed and whose activity is asked for the intermediary.
 */
package com.navercorp.smarteditor.gallerypicker.ui.preview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.Options
import coil.request.SuccessResult
import com.navercorp.android.smarteditor.commons.image.SEFileStringMapper
import com.navercorp.android.smarteditor.commons.image.LimitedViewSizeResolver
import com.navercorp.android.smarteditor.commons.image.createGalleryPickerCacheKey
import com.navercorp.android.smarteditor.commons.image.seAnimatedImageLoader
import com.navercorp.android.smarteditor.commons.image.prioritize
import com.navercorp.android.smarteditor.commons.image.sizeMultiplier
import com.navercorp.android.smarteditor.commons.util.pass
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpPreviewItemBinding
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.model.SnsImage
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem
import com.navercorp.smarteditor.gallerypicker.ui.preview.PreviewIntermediary
import com.navercorp.smarteditor.gallerypicker.ui.preview.model.SelectablePreview
import java.io.File

class PreviewAdapter(internal val fragment: Fragment) :
    PagingDataAdapter<SelectablePreview, RecyclerView.ViewHolder>(comparator) {

    companion object {
        /**
         * Only two MediaItems can match, by id for identity and by full equality for contents; any
         * other pair, SnsImage pairs included, counts as different, so such rows are replaced
         * rather than updated when new paging data arrives.
         */
        private val comparator = object : DiffUtil.ItemCallback<SelectablePreview>() {
            override fun areItemsTheSame(
                oldItem: SelectablePreview,
                newItem: SelectablePreview
            ): Boolean =
                oldItem is MediaItem && newItem is MediaItem && oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: SelectablePreview,
                newItem: SelectablePreview
            ): Boolean =
                oldItem is MediaItem && newItem is MediaItem && oldItem == newItem
        }
    }

    inner class PreviewViewHolder(private val binding: SeGpPreviewItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun MediaItem.isVideoOr360(): Boolean = isVideo || is360

        private fun bindMedia(media: MediaItem) {
            val isVideoOr360 = media.isVideoOr360()
            val uri: Any = media.uri
            // Passed below as the date_modified parameter; with Coil's default, a parameter also
            // becomes part of the memory cache key, so a file changed since the last load gets a
            // fresh entry.
            val dateModifiedSeed = media.date.modified

            // 매핑 가능한 파일 문자열이면 매핑된 데이터로 로딩
            val data = if (uri is String && SEFileStringMapper.INSTANCE.handles(uri)) {
                SEFileStringMapper.INSTANCE.map(uri, Options(binding.image.context))
            } else {
                uri
            }

            val request = ImageRequest.Builder(binding.image.context)
                .data(data)
                .target(binding.image)
                // 최대 4096px 로 크기 제한
                .size(LimitedViewSizeResolver(4 * 1024, binding.image))
                .apply {
                    setParameter("date_modified", dateModifiedSeed)
                    setParameter("animate", true)
                    // Only still images that are not 360 get a placeholder key; videos and 360
                    // items load with no placeholder.
                    if (media.isImage && !media.is360) {
                        placeholderMemoryCacheKey(
                            createGalleryPickerCacheKey(
                                media.path.orEmpty(),
                                media.date.modified
                            )
                        )
                    }
                }
                .apply {
                    sizeMultiplier(0.8f, binding.image)
                    prioritize()
                }
                .listener(object : ImageRequest.Listener {
                    // Holders are recycled, so each outcome sets the details overlay explicitly;
                    // it becomes visible only after a successful load of a video or 360 item.
                    override fun onStart(request: ImageRequest) {
                    }

                    override fun onCancel(request: ImageRequest) {
                        binding.details.isGone = true
                    }

                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        binding.details.isGone = true
                    }

                    override fun onSuccess(
                        request: ImageRequest,
                        result: SuccessResult
                    ) {
                        binding.details.isVisible = isVideoOr360
                    }
                }).build()

            // The load runs asynchronously, so the layout and icon changes below apply before the
            // image arrives.
            binding.image.context.seAnimatedImageLoader.enqueue(request)

            // Video and 360 items keep their natural height and cannot be zoomed; other items fill
            // the parent and are zoomable.
            binding.image.layoutParams =
                (binding.image.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    height = if (isVideoOr360) {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    binding.image.isZoomable = !isVideoOr360
                }
            // A 360 video shows only the VR icon, never the duration label.
            binding.videoIcon.isVisible = media.isVideo && !media.is360
            binding.videoIcon.text = media.readableDuration
            binding.vrIcon.isVisible = media.is360
        }

        private fun bindSnsImage(source: String) {
            // The source string doubles as the shared-element name, so the transition matches this
            // view by that exact string.
            binding.image.transitionName = source

            // 매핑 가능한 파일 문자열이면 매핑된 데이터로 로딩
            val data = if (SEFileStringMapper.INSTANCE.handles(source)) {
                SEFileStringMapper.INSTANCE.map(source, Options(binding.image.context))
            } else {
                source
            }

            val request = ImageRequest.Builder(binding.image.context)
                .data(data)
                .target(binding.image)
                // 최대 4096px 로 크기 제한
                .size(LimitedViewSizeResolver(4 * 1024, binding.image))
                .apply {
                    setParameter("animate", true)
                    // A placeholder key is built only when the mapper returned a File, from its
                    // path and last-modified time; plain strings load without one.
                    if (data is File) {
                        placeholderMemoryCacheKey(
                            createGalleryPickerCacheKey(data.path, data.lastModified())
                        )
                    }
                }
                .apply {
                    sizeMultiplier(0.8f, binding.image)
                    prioritize()
                }
                .apply {
                    // When the activity is not a PreviewIntermediary or the flag is off, no
                    // listener is added and this adapter does not resume the transition.
                    if (intermediary?.getEnableSharedElementAnimation() == true) {
                        // Called on cancel, error and success alike, so a postponed transition is
                        // resumed whichever way the load ends.
                        val postponedTransitionStarter = {
                            fragment.startPostponedEnterTransition()
                        }

                        listener(object : ImageRequest.Listener {
                            override fun onStart(request: ImageRequest) {
                            }

                            override fun onCancel(request: ImageRequest) {
                                postponedTransitionStarter()
                            }

                            override fun onError(request: ImageRequest, result: ErrorResult) {
                                postponedTransitionStarter()
                            }

                            override fun onSuccess(
                                request: ImageRequest,
                                result: SuccessResult
                            ) {
                                postponedTransitionStarter()
                            }
                        })
                    }
                }.build()

            binding.image.context.seAnimatedImageLoader.enqueue(request)

            // SNS images never show the details overlay, so it is hidden at once rather than after
            // the load.
            binding.details.isGone = true
        }

        /**
         * Any other preview type leaves the holder showing whatever it was last bound to.
         */
        fun bind(selectablePreview: SelectablePreview) {
            when (selectablePreview) {
                is MediaItem -> bindMedia(selectablePreview)
                is SnsImage -> bindSnsImage(selectablePreview.source)
                else -> pass
            }
        }
    }

    /**
     * Resolved once, on first use in bindSnsImage; if the fragment has no activity yet, or the
     * activity does not implement the interface, it stays null for the adapter's life.
     */
    private val intermediary: PreviewIntermediary? by lazy {
        fragment.activity as? PreviewIntermediary
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Paging placeholders come back as null and leave the holder unbound; the cast holds
        // because onCreateViewHolder only ever creates PreviewViewHolder.
        val selectablePreview = getItem(position) ?: return
        (holder as PreviewViewHolder).bind(selectablePreview)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The RecyclerView attaches the item view itself, so the inflated view is not attached to
        // the parent here.
        val binding = SeGpPreviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PreviewViewHolder(binding)
    }

}
