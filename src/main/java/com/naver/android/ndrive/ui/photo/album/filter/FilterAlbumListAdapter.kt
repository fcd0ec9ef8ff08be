/*
 * Binds a list of FilterItem entries to album tiles and reports taps through LiveData. The caller
 * assigns items; the default setter does no notify, so the caller must refresh the adapter after
 * replacing the list. Each bind sets a click listener that posts the tapped item to
 * onItemClickEvent for observers. The entry whose value is "geoBox" gets a fixed photo-map image
 * and no count. Other entries load their thumbnailUrl with Glide, or show the loading drawable
 * when there is none.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.naver.android.ndrive.core.databinding.AlbumItemBinding
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.utils.NumeralUtils
import com.nhn.android.ndrive.R

class FilterAlbumListAdapter(val context: Context) : RecyclerView.Adapter<FilterAlbumItemViewHolder>() {
    var items: List<FilterItem> = emptyList()
    val onItemClickEvent: MutableLiveData<FilterItem> = MutableLiveData()

    init {
        // Stable ids here are just positions (see getItemId), so an id follows a slot, not a
        // particular item.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterAlbumItemViewHolder {
        val binding = AlbumItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FilterAlbumItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FilterAlbumItemViewHolder, position: Int) {
        val item = items[position]
        // The listener is set again on every bind, so a recycled view reports the item it now
        // shows.
        holder.itemView.setOnClickListener {
            dispatchItemClick(this, item, it)
        }
        val binding = holder.binding
        binding.apply {
            moreView.isVisible = false
            // Every tile except the photo-map entry shows the count.
            countView.isVisible = item.value != PHOTO_MAP_KEY
            countView.text = NumeralUtils.getMaxCount(item.count, MAX_COUNT_TEXT)
            titleView.isVisible = true
            titleView.text = item.description
            val errorDrawable = ContextCompat.getDrawable(thumbnailView.context, R.drawable.album_loading)
            // Cancels any load still attached to a recycled view so that an earlier row's image
            // cannot land in this tile.
            Glide.with(context)
                .clear(thumbnailView)
            // Three cases: the photo-map entry gets a fixed image, a null URL gets the loading
            // drawable, and anything else is loaded from the URL.
            if (item.value == PHOTO_MAP_KEY) {
                thumbnailView.setImageResource(R.drawable.photomap_thumbnail)
            } else if (item.thumbnailUrl == null) {
                thumbnailView.setImageDrawable(errorDrawable)
            } else {
                // The loading drawable is both the placeholder and the error image, and the
                // crossfade lasts 200 ms.
                Glide.with(context)
                    .load(item.thumbnailUrl)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade(200))
                    .placeholder(errorDrawable)
                    .error(errorDrawable)
                    .into(thumbnailView)
            }
        }
    }

    private fun dispatchItemClick(adapter: FilterAlbumListAdapter, item: FilterItem, view: View) {
        // LiveData.setValue must run on the main thread, which click callbacks do. Tapping the
        // same item twice delivers it twice.
        adapter.onItemClickEvent.value = item
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Position becomes the id, for example row 3 has id 3.
        return position.toLong()
    }

    companion object {
        private const val PHOTO_MAP_KEY = "geoBox"
        private const val MAX_COUNT_TEXT = "999+"
    }
}
