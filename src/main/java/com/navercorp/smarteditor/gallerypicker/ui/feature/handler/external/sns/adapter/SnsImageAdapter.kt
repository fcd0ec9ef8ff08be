/*
 * Binds paged external-picker images into list rows, loads each thumbnail with the shared image
 * loader, and routes taps on the thumbnail and checkbox to the owning fragment's click handler.
 * Every bound row's load ends by resuming the fragment's postponed enter transition, whether it
 * succeeds, fails or is cancelled, so a shared-element transition is not left waiting. Paging
 * diffs treat items with the same source as one row and rebind a row when the items differ by
 * equality.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.postDelayed
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.Options
import coil.request.SuccessResult

import com.navercorp.android.smarteditor.commons.image.createGalleryPickerCacheKey
import com.navercorp.android.smarteditor.commons.image.seImageLoader
import com.navercorp.android.smarteditor.commons.image.SEFileStringMapper
import com.navercorp.android.smarteditor.commons.image.LimitedViewSizeResolver
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpSnsImageItemBinding
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.SnsImagePickerFragment
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.model.SnsImage

import java.io.File

/**
 * The attachableCount is not used for logic here. It is only bound into every row as
 * selectableCount.
 */
internal class SnsImageAdapter(
    private val fragment: SnsImagePickerFragment,
    private val attachableCount: Int
) : PagingDataAdapter<SnsImage, SnsImageAdapter.SnsImageViewHolder>(COMPARATOR) {

    override fun onBindViewHolder(holder: SnsImageViewHolder, position: Int) {
        // Paging returns null for placeholders not yet loaded, so the bind is skipped and the row
        // keeps whatever it last showed.
        val item = getItem(position) ?: return
        val binding = holder.binding
        binding.item = item
        binding.selectableCount = attachableCount

        // Uses the first thumbnail only; an item with an empty thumbnail list loads no source.
        val uri = item.thumbnail.firstOrNull()?.source
        // The URI doubles as the shared-element transition name, so a transition can pair this
        // view with one that has the same name. With no thumbnail the name is null.
        binding.base.thumbnail.transitionName = uri

        // Strings the mapper handles are converted before loading, and a File result enables the
        // placeholder cache key below. Any other value, including null, goes to the request
        // unchanged.
        val image = if (uri is String && SEFileStringMapper.INSTANCE.handles(uri)) SEFileStringMapper.INSTANCE.map(uri, Options(binding.root.context)) else uri
        binding.base.thumbnail.let { imageView ->
            // Resume the postponed shared element transition once loading finishes either way
            val doOnEnd = {
                holder.binding.root.postDelayed(100) {
                    fragment.startPostponedEnterTransition()
                }
            }
            val request = ImageRequest.Builder(imageView.context)
                .data(image)
                .target(imageView)
                .size(LimitedViewSizeResolver(4096, imageView))
                .apply {
                    setParameter("animate", false)
                    if (image is File) {
                        // The key is built from path and last-modified time, so a bitmap cached
                        // under that key can show while this load runs. A file that changed on
                        // disk gets a new key and no stale placeholder.
                        placeholderMemoryCacheKey(
                            createGalleryPickerCacheKey(
                                filePath = image.path,
                                fileLastModified = image.lastModified()
                            )
                        )
                    }
                }
                .listener(object : ImageRequest.Listener {
                    // Starting needs no action, because only the terminal callbacks below resume
                    // the transition.
                    override fun onStart(request: ImageRequest) { /* no-op */
                    }

                    override fun onCancel(request: ImageRequest) {
                        doOnEnd()
                    }

                    override fun onSuccess(
                        request: ImageRequest,
                        result: SuccessResult
                    ) {
                        doOnEnd()
                    }

                    override fun onError(
                        request: ImageRequest,
                        result: ErrorResult
                    ) {
                        doOnEnd()
                    }
                }).build()
            imageView.context.seImageLoader.enqueue(request)
        }

        binding.base.thumbnail.setOnClickListener {
            handleItemClick(item, binding, it)
        }
        binding.base.checkbox.setOnClickListener {
            handleItemToggle(item, it)
        }
        // Applies the new binding variables now instead of on the next frame, so a recycled row
        // does not briefly show the previous item.
        holder.binding.executePendingBindings()
    }

    private fun handleItemClick(snsImage: SnsImage, binding: SeGpSnsImageItemBinding, view: View) {
        // The item's container view, rather than the tapped thumbnail, is passed to the click
        // handler as the view to act on.
        fragment.clickHandler.onItemClicked(snsImage, binding.base.container)
    }

    private fun handleItemToggle(snsImage: SnsImage, view: View) {
        fragment.clickHandler.onItemToggled(snsImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SnsImageViewHolder {
        // The inflated view is not attached to the parent, because RecyclerView adds each holder's
        // view itself.
        val binding = SeGpSnsImageItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SnsImageViewHolder(binding)
    }

    inner class SnsImageViewHolder(
        val binding: SeGpSnsImageItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val COMPARATOR = object : DiffUtil.ItemCallback<SnsImage>() {
            @SuppressLint("DiffUtilEquals")
            override fun areItemsTheSame(oldItem: SnsImage, newItem: SnsImage): Boolean {
                // Identity is the source alone, so a changed source shows as a removal plus an
                // insertion rather than an update of the same row.
                return oldItem.source == newItem.source
            }

            override fun areContentsTheSame(oldItem: SnsImage, newItem: SnsImage): Boolean {
                // Any difference by SnsImage's equals makes the row rebind with the new item.
                return oldItem == newItem
            }
        }
    }
}
