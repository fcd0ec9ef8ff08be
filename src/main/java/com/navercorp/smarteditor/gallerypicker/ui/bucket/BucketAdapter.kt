/*
 * Shows each media bucket as a row with its name, media count and thumbnail, and sends a tapped
 * row's bucket to the fragment's ClickHandler. Assigning items redraws the whole list. Each bind
 * starts an asynchronous thumbnail load through the shared image loader.
 */
package com.navercorp.smarteditor.gallerypicker.ui.bucket

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.request.ImageRequest
import com.navercorp.android.smarteditor.commons.image.SEFileStringMapper
import com.navercorp.android.smarteditor.commons.image.LimitedViewSizeResolver
import com.navercorp.android.smarteditor.commons.image.seImageLoader
import com.navercorp.smarteditor.gallerypicker.loader.model.Bucket
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpBucketItemBinding

internal class BucketAdapter(
    private val clickHandler: BucketListFragment.ClickHandler,
) : RecyclerView.Adapter<BucketAdapter.BucketViewHolder>() {
    /**
     * Each assignment replaces the whole list and redraws every row, since the items are not
     * compared with the previous list.
     */
    var items = listOf<Bucket>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: BucketViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        binding.name.text = item.name
        // The count is turned into a string so that it is shown as text rather than read as a
        // string resource id.
        binding.count.text = "${item.mediaCount}"
        val thumbnail = binding.thumbnail
        val thumbnailUri = item.thumbnailUri
        // File path strings are mapped to a form the image loader understands
        val data = if (thumbnailUri is String && SEFileStringMapper.handles(thumbnailUri)) {
            SEFileStringMapper.map(thumbnailUri)
        } else {
            thumbnailUri
        }
        // The request draws straight into the row's thumbnail view, with its size coming from a
        // LimitedViewSizeResolver built with 4096 and that view, and the animate parameter set to
        // false.
        val request = ImageRequest.Builder(thumbnail.context)
            .data(data)
            .target(thumbnail)
            .size(LimitedViewSizeResolver(4096, thumbnail))
            .setParameter("animate", false)
            .build()
        thumbnail.context.seImageLoader.enqueue(request)
        // The listener is set again on every bind, so a recycled row always reports the bucket it
        // currently shows.
        binding.root.setOnClickListener {
            clickHandler.onChangeBucket(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BucketViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SeGpBucketItemBinding.inflate(inflater, parent, false)
        return BucketViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    internal inner class BucketViewHolder(val binding: SeGpBucketItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
