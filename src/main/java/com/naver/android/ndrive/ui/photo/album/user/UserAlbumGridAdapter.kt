/*
 * Shows album photos and videos in a RecyclerView grid, reading each cell's data from an
 * AlbumImageItemFetcher by adapter position. onCreateViewHolder inflates one binding per cell, and
 * onBindViewHolder passes the position to the ViewHolder. The ViewHolder then takes one of two
 * paths: it fills in the thumbnail, badges and check state, or, when the fetcher has no item yet,
 * it clears the cell and asks the fetcher to load that position. listMode chooses between a plain
 * tinted thumbnail and a checkbox display.
 */
package com.naver.android.ndrive.ui.photo.album.user

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.PhotoAlbumImageGridItemBinding
import com.naver.android.ndrive.data.fetcher.photo.AlbumImageItemFetcher
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.ui.common.Thumbnail
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R

import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

class UserAlbumGridAdapter(
    private val activity: BaseActivity,
    val itemFetcher: AlbumImageItemFetcher
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemClickListener: RecyclerItemClickListener? = null
    var listMode = ListMode.NORMAL

    var header: View? = null

    init {
        // Stable ids are turned on, and getItemId supplies the ids.
        setHasStableIds(true)
    }

    fun getItem(position: Int): AlbumItem? = itemFetcher.getItem(position)

    override fun getItemCount(): Int {
        return itemFetcher.itemCount
    }

    /**
     * The id is the position itself: position 12 gets id 12, whatever AlbumItem sits there.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only this adapter's own ViewHolder is bound; other holder types are left as they are.
        if (holder is ViewHolder) {
            holder.bind(position, itemClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = PhotoAlbumImageGridItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: PhotoAlbumImageGridItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private fun dispatchItemClick(listener: RecyclerItemClickListener?, position: Int, it: View) =
            listener?.onItemClick(it, position)

        private fun dispatchItemLongClick(listener: RecyclerItemClickListener?, position: Int, it: View) =
            listener?.onItemLongClick(it, position) ?: false


        /**
         * Used while a cell's item is still loading, so that a recycled cell does not keep the
         * previous item's thumbnail, badges or checkbox.
         */
        private fun resetViews() {
            with(binding) {
                photoAlbumImageThumbnailImage.setImageDrawable(null)
                photoAlbumImageCheckImage.visibility = View.GONE
                photoAlbumImageThumbnailState.isActivated = false
                runningTimeText.visibility = View.GONE
                gifTypeView.visibility = View.GONE
                favoriteTypeView.visibility = View.GONE
            }
        }

        /**
         * Requests a 600-size cropped thumbnail through the activity, passing album_empty as the
         * drawable resource.
         */
        private fun loadThumbnail(view: ImageView, stat: PropStat) {
            Thumbnail.loadPhotoThumbnail(
                this@UserAlbumGridAdapter.activity,
                stat,
                view,
                R.drawable.album_empty,
                ThumbnailType.TYPE_CROP_600
            )
        }

        fun bind(position: Int, listener: RecyclerItemClickListener?) {
            // Both listeners capture the position given at bind time, so a click reports that
            // position until the cell is bound again.
            itemView.setOnClickListener { dispatchItemClick(listener, position, it) }
            itemView.setOnLongClickListener { dispatchItemLongClick(listener, position, it) }
            val item = getItem(position)
            if (item != null) {
                with(binding) {
                    photoAlbumImageThumbnailImage.visibility = View.VISIBLE
                    // The AlbumItem is converted because the thumbnail loader takes a PropStat.
                    loadThumbnail(photoAlbumImageThumbnailImage, ModelConverter.toPropStat(item))
                    if (item.isVideo) {
                        runningTimeText.visibility = View.VISIBLE
                        runningTimeText.text = item.runningTime
                    } else {
                        runningTimeText.visibility = View.GONE
                    }
                    // The GIF badge depends only on the href's extension, compared
                    // case-insensitively. For example, "x/a.GIF" gives "GIF" and matches, while an
                    // href with no extension gives "" and does not.
                    gifTypeView.visibility = if (StringUtils.equalsIgnoreCase(FilenameUtils.getExtension(item.href), "gif")) View.VISIBLE else View.GONE
                    favoriteTypeView.visibility = if (item.isProtect) View.VISIBLE else View.GONE
                    // Normal mode uses the plain tint and hides the checkbox. Any other mode uses
                    // the check tint and shows the checkbox, both driven by the fetcher's checked
                    // state for this position.
                    if (this@UserAlbumGridAdapter.listMode.isNormalMode()) {
                        photoAlbumImageThumbnailState.setImageResource(R.drawable.thumbnail_tint_selector)
                        photoAlbumImageThumbnailState.isActivated = false
                        binding.photoAlbumImageCheckImage.visibility = View.GONE
                    } else {
                        photoAlbumImageThumbnailState.setImageResource(R.drawable.thumbnail_tint_check_selector)
                        photoAlbumImageThumbnailState.isActivated = itemFetcher.isChecked(position)
                        photoAlbumImageCheckImage.visibility = View.VISIBLE
                        photoAlbumImageCheckImage.isChecked = itemFetcher.isChecked(position)
                        // Screen readers hear the checked state instead of the bare checkbox.
                        photoAlbumImageCheckImage.contentDescription = ResourceUtils.getString(
                            if (itemFetcher.isChecked(position)) R.string.accessibility_checked else R.string.accessibility_not_checked
                        )
                    }
                }
            } else {
                // There is no item yet, so the cell is cleared and a fetch is requested for this
                // position. The cell stays empty until it is bound again.
                resetViews()
                itemFetcher.fetch(position)
            }
        }
    }
}
