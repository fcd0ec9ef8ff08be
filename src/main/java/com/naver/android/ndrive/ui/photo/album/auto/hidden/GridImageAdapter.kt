/*
 * Shows a fetcher's items as a grid of photo thumbnails, reading the item count and each item
 * straight from the fetcher. A cell whose item is present gets a cropped thumbnail, a duration
 * label for videos, GIF and protected markers, and check visuals when the list is not in normal
 * mode. A cell whose item is missing is cleared, and the fetcher is asked to load that position.
 * Clicks and long clicks are forwarded to itemClickListener with the position captured at bind
 * time.
 */
package com.naver.android.ndrive.ui.photo.album.auto.hidden

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.PhotoAlbumImageGridItemBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.common.Thumbnail
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.utils.ResourceUtils
import com.naver.android.ndrive.utils.toDurationTimeString
import com.nhn.android.ndrive.R

import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

@StabilityInferred(parameters = 0)
class GridImageAdapter(
    private val activity: BaseActivity,
    val itemFetcher: BaseItemFetcher<*>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemClickListener: RecyclerItemClickListener? = null
    var header: View? = null
    /**
     * Read during bind, so a mode change shows only on cells bound afterwards.
     */
    var listMode: ListMode = ListMode.NORMAL

    init {
        // Stable ids here are the positions themselves, as getItemId shows.
        setHasStableIds(true)
    }

    fun getItem(position: Int): Any? {
        return itemFetcher.getItem(position)
    }

    override fun getItemCount(): Int {
        return itemFetcher.getItemCount()
    }

    /**
     * The id is tied to the position and not to the item, so an item that moves to another
     * position gets a different id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * onCreateViewHolder only creates ViewHolder, so this check lets every created holder through.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.bind(position, itemClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            PhotoAlbumImageGridItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class ViewHolder(
        val binding: PhotoAlbumImageGridItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private fun dispatchClick(
            itemClickListener: RecyclerItemClickListener?,
            position: Int,
            v: View
        ) {
            itemClickListener?.onItemClick(v, position)
        }

        /**
         * Without a listener it returns false, so the long click is not consumed.
         */
        private fun dispatchLongClick(
            itemClickListener: RecyclerItemClickListener?,
            position: Int,
            v: View
        ): Boolean {
            return itemClickListener?.onItemLongClick(v, position) ?: false
        }

        /**
         * Recycled cells can still show the previous item's image and markers, so these are hidden
         * while the item is being fetched.
         */
        private fun resetViews() {
            binding.photoAlbumImageThumbnailImage.setImageDrawable(null)
            binding.photoAlbumImageCheckImage.visibility = View.GONE
            binding.photoAlbumImageThumbnailState.isActivated = false
            binding.runningTimeText.visibility = View.GONE
            binding.gifTypeView.visibility = View.GONE
            binding.favoriteTypeView.visibility = View.GONE
        }

        private fun loadThumbnail(
            view: ImageView,
            item: PropStat
        ) {
            // Loads a crop-600 thumbnail, with album_empty as the placeholder image.
            Thumbnail.loadPhotoThumbnail(
                activity, item, view,
                R.drawable.album_empty,
                ThumbnailType.TYPE_CROP_600
            )
        }

        fun bind(
            position: Int,
            itemClickListener: RecyclerItemClickListener?
        ) {
            // Each listener captures position at bind time; the cell must be rebound to pick up a
            // new position.
            itemView.setOnClickListener {
                dispatchClick(itemClickListener, position, it)
            }

            itemView.setOnLongClickListener {
                dispatchLongClick(itemClickListener, position, it)
            }

            val item = getItem(position)
            val propStat = ModelConverter.toPropStat(item)

            if (propStat != null) {
                binding.photoAlbumImageThumbnailImage.visibility = View.VISIBLE
                loadThumbnail(binding.photoAlbumImageThumbnailImage, propStat)

                // A case-insensitive match on fileType "VIDEO" shows the running time, with
                // playTime multiplied by 1000 first, so 75 becomes 75000.
                if (propStat.fileType.equals("VIDEO", ignoreCase = true)) {
                    binding.runningTimeText.visibility = View.VISIBLE
                    binding.runningTimeText.text =
                        toDurationTimeString((propStat.playTime * 1000).toLong())
                } else {
                    binding.runningTimeText.visibility = View.GONE
                }

                // GIF is detected from the href extension, ignoring case, so a name ending in .GIF
                // also shows the marker.
                val gifVisibility = if (StringUtils.equalsIgnoreCase(
                        FilenameUtils.getExtension(propStat.href),
                        "gif"
                    )
                ) View.VISIBLE else View.GONE
                binding.gifTypeView.visibility = gifVisibility
                binding.favoriteTypeView.visibility =
                    if (propStat.isProtected) View.VISIBLE else View.GONE

                // Normal mode uses the plain tint and hides the check image; other modes use the
                // check tint and show the fetcher's checked state and its accessibility text.
                if (listMode.isNormalMode) {
                    binding.photoAlbumImageThumbnailState.setImageResource(R.drawable.thumbnail_tint_selector)
                    binding.photoAlbumImageThumbnailState.isActivated = false
                    binding.photoAlbumImageCheckImage.visibility = View.GONE
                } else {
                    binding.photoAlbumImageThumbnailState.setImageResource(R.drawable.thumbnail_tint_check_selector)
                    binding.photoAlbumImageThumbnailState.isActivated = itemFetcher.isChecked(position)
                    binding.photoAlbumImageCheckImage.visibility = View.VISIBLE
                    binding.photoAlbumImageCheckImage.isChecked = itemFetcher.isChecked(position)
                    binding.photoAlbumImageCheckImage.contentDescription = ResourceUtils.getString(
                        if (itemFetcher.isChecked(position))
                            R.string.accessibility_checked else
                            R.string.accessibility_not_checked
                    )
                }
            } else {
                // The item is not available yet, so the cell is cleared and that position is
                // requested from the fetcher.
                resetViews()
                itemFetcher.fetch(position)
            }
        }
    }
}
