/*
 * Shows the fetcher's cleanup photo items as a grid of cropped thumbnails with check boxes.
 * Clicks, long clicks and check taps are passed to an OnItemClickListener by position. The item
 * count, the items and each item's checked state are all read from UnnecessaryDetailFetcher, so
 * the adapter keeps no list of its own. On each bind, the onBind callback gets the position first.
 * Then the ViewHolder rewires its listeners and loads the thumbnail with Glide, choosing the scale
 * type by whether the load succeeds or fails.
 */
package com.naver.android.ndrive.ui.cleanup.unnecessary.detail

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.naver.android.ndrive.core.databinding.UnnecessaryDetailGridItemBinding
import com.naver.android.ndrive.data.fetcher.cleanup.UnnecessaryDetailFetcher
import com.naver.android.ndrive.data.model.cleanup.similar.CleanupPhotoItem
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.core.BaseActivity
import com.nhn.android.ndrive.R
import org.apache.commons.lang3.StringUtils

/**
 * onBind is called with every bound position, and the adapter makes no other use of it.
 */
class UnnecessaryDetailRecyclerAdapter(private val activity: BaseActivity, val fetcher: UnnecessaryDetailFetcher, val onItemClickListener: OnItemClickListener, val onBind: (position: Int) -> Unit) :
    RecyclerView.Adapter<UnnecessaryDetailRecyclerAdapter.ViewHolder>() {

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Runs before viewHolder.bind, so any fetcher state the callback changes is already in
        // place when bind reads the item and its checked state.
        onBind(position)
        viewHolder.bind(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding = UnnecessaryDetailGridItemBinding.inflate(inflater, viewGroup, false)
        return ViewHolder(binding)
    }

    /**
     * Created on the first onCreateViewHolder from the activity, so item layouts are inflated with
     * the activity's theme.
     */
    private val inflater: LayoutInflater by lazy {
        LayoutInflater.from(activity)
    }

    fun getItem(position: Int): CleanupPhotoItem? {
        return fetcher.getItem(position)
    }

    override fun getItemCount(): Int {
        return fetcher.itemCount
    }

    /**
     * Uses the hash of the item's fileId, so the ID follows the file rather than its slot. When
     * the item is null or fileId is empty, the position is used instead; for example, position 7
     * with no item gives ID 7.
     */
    override fun getItemId(position: Int): Long {
        if (getItem(position) != null && !StringUtils.isEmpty(getItem(position)!!.fileId)) {
            return getItem(position)!!.fileId.hashCode().toLong()
        }
        return position.toLong()
    }

    inner class ViewHolder(val binding: UnnecessaryDetailGridItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private fun notifyItemClicked(adapter: UnnecessaryDetailRecyclerAdapter, position: Int, view: View) {
            adapter.onItemClickListener.onItemClicked(position)
        }

        private fun notifyItemLongClicked(adapter: UnnecessaryDetailRecyclerAdapter, position: Int, view: View): Boolean {
            return adapter.onItemClickListener.onItemLongClicked(position)
        }

        private fun notifyItemChecked(adapter: UnnecessaryDetailRecyclerAdapter, position: Int, view: View) {
            adapter.onItemClickListener.onItemChecked(position)
        }

        fun bind(position: Int) {
            // These lambdas capture the position passed to this bind, so a tap reports the
            // position the view was last bound at.
            itemView.setOnClickListener { view -> notifyItemClicked(this@UnnecessaryDetailRecyclerAdapter, position, view) }
            itemView.setOnLongClickListener { view -> notifyItemLongClicked(this@UnnecessaryDetailRecyclerAdapter, position, view) }

            val cleanupPhotoItem = getItem(position)
            // A null item clears the old thumbnail and check state left by the recycled view.
            if (cleanupPhotoItem != null) {
                // Builds a cropped 600-size thumbnail URI from the item.
                val thumbnailUri: Uri = ThumbnailUrl.build(cleanupPhotoItem, ThumbnailType.TYPE_CROP_600)

                // 등록한 리스너에서 scaletype 동적 변경
                Glide.with(activity)
                    .load(thumbnailUri)
                    .error(ContextCompat.getDrawable(activity, R.drawable.album_empty))
                    .listener(object : RequestListener<Drawable> {
                        // A loaded thumbnail is fitted inside the cell with its aspect ratio kept.
                        // Returning false lets Glide still set the drawable on the view.
                        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            binding.thumbnail.scaleType = ImageView.ScaleType.FIT_CENTER
                            return false
                        }

                        // On failure the album_empty error drawable is stretched with FIT_XY to
                        // fill the cell. Returning false lets Glide show that error drawable.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                            binding.thumbnail.scaleType = ImageView.ScaleType.FIT_XY

                            return false
                        }
                    })
                    .into(binding.thumbnail)

                // The check state comes from the fetcher by position, not from the item, so it
                // follows the fetcher's selection.
                binding.gridCheckImage.isChecked = fetcher.isChecked(position)
            } else {
                Glide.with(activity).clear(binding.thumbnail)
                binding.gridCheckImage.isChecked = false
            }
            // This is set in both branches, so the check box always reports the position it was
            // last bound at.
            binding.gridCheckImage.setOnClickListener { view -> notifyItemChecked(this@UnnecessaryDetailRecyclerAdapter, position, view) }
        }
    }

    interface OnItemClickListener {
        fun onItemClicked(position: Int)
        /**
         * Its return value is what the item's long-click listener returns, so true marks the long
         * click as consumed.
         */
        fun onItemLongClicked(position: Int): Boolean
        fun onItemChecked(position: Int)
    }
}
