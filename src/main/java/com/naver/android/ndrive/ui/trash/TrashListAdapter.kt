/*
 * Binds trashed items to rows in a RecyclerView. The row count comes from count rather than from
 * list, so positions past the loaded items show a loading placeholder. Each bind first reports its
 * position through onBind. Clicks and long clicks report the row's adapter position to the owner,
 * and changing listMode redraws every row with or without checkboxes.
 */
package com.naver.android.ndrive.ui.trash

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.Glide
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.TrashRecyclerItemBinding
import com.naver.android.ndrive.model.waste.ListWasteResponse.WasteItem
import com.naver.android.ndrive.ui.common.FileIconList
import com.naver.android.ndrive.ui.common.Thumbnail
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.utils.ResourceUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.toDateTimeString
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

class TrashListAdapter(
    val onBind: (position: Int) -> Unit,
    val onItemClick: (position: Int) -> Unit,
    val onItemLongClick: (position: Int) -> Unit
) : RecyclerView.Adapter<TrashListAdapter.TrashItemViewHolder>() {

    /**
     * May be shorter than count; missing positions read as null.
     */
    var list = listOf<WasteItem?>()
    /**
     * Row total given to the RecyclerView, set apart from list: with count 50 and 20 loaded items,
     * rows 20 to 49 show placeholders.
     */
    var count: Int = 0
    var listMode: ListMode = ListMode.NORMAL
        set(value) {
            // Skips the full redraw when the mode is unchanged.
            if (field == value) {
                return
            }
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: TrashItemViewHolder, position: Int) {
        // Runs before binding and for placeholder rows too, so the owner hears about every
        // position the user scrolls to.
        onBind(position)

        val item = list.getOrNull(position)
        if (item == null) {
            holder.bindEmpty()
        } else {
            holder.bind(item, listMode)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrashItemViewHolder {
        val binding = TrashRecyclerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TrashItemViewHolder(binding)
    }

    override fun getItemCount() = count

    inner class TrashItemViewHolder(val binding: TrashRecyclerItemBinding) : ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // bindingAdapterPosition is read at click time, so the reported position stays
                // current after the list shifts.
                onItemClick(bindingAdapterPosition)
            }
            binding.root.setOnLongClickListener {
                onItemLongClick(bindingAdapterPosition)
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                true
            }
            binding.moreView.setOnClickListener {
                // The more button reports the same as a row click, so the owner's click handler
                // serves both.
                onItemClick(bindingAdapterPosition)
            }
        }

        private fun bindTitleAndPath(item: WasteItem) {
            binding.titleView.text = item.name
            val dateText = toDateTimeString(item.deleteDate)

            // Folders show only the deletion date and hide the path; files add size and original
            // location.
            if (item.isFolder()) {
                binding.dateTimeSizeView.text = dateText
                binding.pathView.visibility = View.GONE

            } else {
                // Gives the date text, a bullet, then the readable size computed from the byte
                // count.
                binding.dateTimeSizeView.text = dateText + " \u2022  " + SpaceUtils.getReadableFileSize(item.size.toDouble())

                val displayPath = getDisplayPath(item)
                // The path is prefixed with the localized root folder name and a colon.
                binding.pathView.text = ResourceUtils.getString(R.string.root_folder) + ":" + displayPath
                binding.pathView.visibility = View.VISIBLE
            }
        }

        private fun bindSelection(item: WasteItem, listMode: ListMode) {
            // Normal mode hides the checkbox and shows the more button; any other mode shows each
            // item's checked state.
            if (listMode.isNormalMode()) {
                binding.root.isActivated = false
                binding.checkView.isActivated = false
                binding.checkView.visibility = View.GONE
                binding.moreView.visibility = View.VISIBLE
                binding.mainView.setBackgroundResource(R.drawable.list_item_background_selector)
            } else {
                binding.root.isActivated = item.isChecked
                binding.checkView.isActivated = item.isChecked
                binding.checkView.visibility = View.VISIBLE
                binding.moreView.visibility = View.GONE
                binding.mainView.setBackgroundResource(R.drawable.list_item_background_check_selector)
            }
        }

        private fun bindThumbnail(item: WasteItem) {
            // Reset on each bind because recycled rows may still show the border from an earlier
            // image.
            binding.thumbnailBorderView.visibility = View.GONE
            if (item.isFile()) {
                val extension = FilenameUtils.getExtension(item.name)
                if ((FileType.from(extension).isImage()) && item.hasThumbnail()) {
                    val thumbnailUri = ThumbnailUrl.build(item, ThumbnailType.TYPE_RECYCLED_600)
                    Thumbnail.loadThumbnail(binding.thumbnailView.context, thumbnailUri, binding.thumbnailView)
                    binding.thumbnailBorderView.visibility = View.VISIBLE
                } else {
                    // Clearing Glide first stops an earlier load for this recycled view from later
                    // replacing the icon.
                    Glide.with(binding.thumbnailView).clear(binding.thumbnailView)
                    binding.thumbnailView.setImageResource(FileIconList.valueOf(extension))
                    binding.thumbnailView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                }
            } else {
                Glide.with(binding.thumbnailView).clear(binding.thumbnailView)
                binding.thumbnailView.setImageResource(R.drawable.mobile_thumbnail_folder)
                binding.thumbnailView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }

            // The GIF badge uses resourceName, not name, and compares case-insensitively, so
            // "A.GIF" also shows it.
            val extensionText = StringUtils.lowerCase(FilenameUtils.getExtension(item.resourceName))
            binding.gifView.isVisible = StringUtils.equalsIgnoreCase(extensionText, "gif")
        }

        // Shows the vault prefix under its localized folder name
        private fun getDisplayPath(item: WasteItem): String {
            // Example: "/.vault/docs/a.txt" becomes "/" plus the localized locked folder name plus
            // "/docs/a.txt"; other paths are returned as is.
            if (item.path.startsWith("/.vault/")) {
                return item.path.replace("/.vault/", "/" + binding.pathView.context.getString(R.string.locked_folder_menu) + "/")
            }
            return item.path
        }

        fun bind(item: WasteItem, listMode: ListMode) {
            // The thumbnail, text and selection parts each set their own views, so together they
            // overwrite what a recycled row still shows.
            bindThumbnail(item)
            bindTitleAndPath(item)
            bindSelection(item, listMode)
        }

        /**
         * Resets every view the bind path touches, so a recycled row shows no leftover data while
         * its item is still loading.
         */
        fun bindEmpty() {
            binding.thumbnailBorderView.visibility = View.GONE
            // Cancels any pending thumbnail load so the loading icon stays in place.
            Glide.with(binding.thumbnailView).clear(binding.thumbnailView)
            binding.thumbnailView.setImageResource(R.drawable.file_icon_loading)
            binding.thumbnailView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            binding.gifView.visibility = View.GONE
            binding.titleView.text = null
            binding.dateTimeSizeView.text = null
            binding.pathView.visibility = View.GONE
            binding.root.isActivated = false
            binding.checkView.isActivated = false
            binding.checkView.visibility = View.GONE
            binding.moreView.visibility = View.GONE
        }
    }
}
