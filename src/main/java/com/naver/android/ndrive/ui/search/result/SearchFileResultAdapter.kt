package com.naver.android.ndrive.ui.search.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.constants.FolderIcon
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.SearchFileItemBinding
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.fetcher.search.FileSearchItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.common.FileIconList
import com.naver.android.ndrive.ui.common.Thumbnail
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.utils.FileTypeUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.StringExtensions.appendIfMissing
import com.naver.android.ndrive.utils.lang3.StringUtilsEx
import com.nhn.android.ndrive.R
import java.io.File
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

class SearchFileResultAdapter(
    private val activity: BaseActivity,
    var itemFetcher: FileSearchItemFetcher
) : RecyclerView.Adapter<SearchFileResultAdapter.ViewHolder>() {
    /**
     * Each LiveData carries the adapter position of the row that was acted on; setting the same
     * position again still notifies observers.
     */
    val onItemClick = MutableLiveData<Int>()
    val onMoreFileClick = MutableLiveData<Int>()
    val onItemLongClick = MutableLiveData<Int>()

    /**
     * Switching to NORMAL clears every checked item in the fetcher, and notifyDataSetChanged
     * rebinds all rows so bindCheckState shows or hides the check boxes for the new mode.
     */
    var listMode: ListMode = ListMode.NORMAL
        set(mode) {
            field = mode
            when (mode) {
                ListMode.NORMAL -> {
                    itemFetcher.clearCheckedItems()
                }
                else -> { /* nothing to do */ }
            }
            notifyDataSetChanged()
        }

    /**
     * Ids are the positions themselves, so an id names a slot in the list rather than a particular
     * file.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return itemFetcher.itemCount
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding comes before fetch, so an item the fetcher does not yet hold binds as a blank
        // row through resetViews.
        holder.bind(position)
        itemFetcher.fetch(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = SearchFileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    fun getItem(position: Int): PropStat? {
        return itemFetcher.getItem(position)
    }

    inner class ViewHolder(var binding: SearchFileItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private fun onItemClicked(adapter: SearchFileResultAdapter, position: Int, item: View) {
            adapter.onItemClick.value = position
        }

        /**
         * Returning true consumes the long press, so no normal click follows it.
         */
        private fun onItemLongClicked(adapter: SearchFileResultAdapter, position: Int, v: View): Boolean {
            adapter.onItemLongClick.value = position
            return true
        }

        private fun applyItemState(position: Int) {
            binding.uploadView.visibility = View.GONE
            binding.blockView.visibility = View.GONE
            binding.subTitleView.visibility = View.VISIBLE
            binding.searchFilePath.visibility = View.VISIBLE
            binding.searchFileName.visibility = View.VISIBLE
            binding.searchFileName.setTextColor(
                ContextCompat.getColor(
                    binding.searchFileName.context,
                    R.color.font_main
                )
            )

            if (itemFetcher.isUploading(position)) {
                binding.folderIcon.setImageResource(R.drawable.mobile_thumbnail_file_loading)
                binding.uploadView.visibility = View.VISIBLE
                // While uploading, only the loading icon and the upload label stay visible; name,
                // subtitle and path are hidden.
                binding.searchFileName.visibility = View.GONE
                binding.subTitleView.visibility = View.GONE
                binding.searchFilePath.visibility = View.GONE
                binding.uploadView.setText(R.string.folder_grid_block_uploading)
                binding.folderIcon.visibility = View.VISIBLE
            } else if (itemFetcher.hasVirus(position)) {
                binding.folderIcon.setImageResource(R.drawable.mobile_thumbnail_file_blocked)
                binding.searchFileName.setTextColor(
                    ContextCompat.getColor(
                        binding.searchFileName.context,
                        R.color.dimmed_folder_title
                    )
                )
                binding.blockView.visibility = View.VISIBLE
                binding.blockView.setText(R.string.folder_list_block_virus)
                binding.subTitleView.visibility = View.GONE
                binding.searchFilePath.visibility = View.GONE
                binding.folderIcon.visibility = View.VISIBLE
            } else if ((itemFetcher.isShared(activity) || itemFetcher.isShared(activity, position)) && itemFetcher.hasCopyright(position)) {
                binding.searchFileName.setTextColor(
                    ContextCompat.getColor(
                        binding.searchFileName.context,
                        R.color.dimmed_folder_title
                    )
                )
                binding.blockView.visibility = View.VISIBLE
                if (FileTypeUtils.isApk(itemFetcher.getExtension(position))) {
                    binding.blockView.setText(R.string.folder_block_apk_file)
                } else {
                    binding.blockView.setText(R.string.folder_list_block_copyright)
                }
                binding.subTitleView.visibility = View.GONE
                binding.searchFilePath.visibility = View.GONE
                binding.folderIcon.visibility = View.VISIBLE
                binding.thumbnailLayout.visibility = View.GONE
                binding.folderIcon.setImageResource(R.drawable.mobile_thumbnail_file_blocked)
            }
        }

        /**
         * The combined icon replaces the two separate icons when the item is protected, has a file
         * link and is owned by the current user. Example: protected with a link but owned by
         * someone else gives no combined icon, the favorite icon shown and the share icon hidden.
         */
        private fun bindShareFavoriteViews(item: PropStat) {
            binding.bottomIconLayout.visibility = View.VISIBLE
            val isMe = UserPreferences.getInstance(binding.root.context).isMe(item.ownerId)
            binding.shareWithFavoriteView.visibility = if (item.isProtected && item.hasFileLink() && isMe) View.VISIBLE else View.GONE
            if (binding.shareWithFavoriteView.visibility == View.VISIBLE) {
                binding.favoriteView.visibility = View.GONE
                binding.shareView.visibility = View.GONE
            } else {
                binding.favoriteView.visibility = if (item.isProtected) View.VISIBLE else View.GONE
                binding.shareView.visibility = if (item.hasFileLink() && isMe) View.VISIBLE else View.GONE
            }
        }

        private fun bindFileInfo(position: Int, item: PropStat) {
            bindThumbnail(item)
            binding.searchThumbnail.setBackgroundResource(R.drawable.thumbnail_outline)
            val ext = FilenameUtils.getExtension(itemFetcher.getHref(position))
            // The comparison ignores case, so both "a.gif" and "a.GIF" show the GIF marker.
            binding.gifTypeView.visibility = if (StringUtils.equalsIgnoreCase(ext, "gif")) View.VISIBLE else View.GONE
            binding.searchFileSize.visibility = View.VISIBLE
            val path = buildDisplayPath(position)
            binding.searchFilePath.text = replaceVaultPath(path)
            binding.searchMoreItem.contentDescription = activity.getString(
                R.string.description_file_download_button,
                activity.getString(R.string.description_file), item.href
            )
            // The description is read back from the name, date and size views, so bind must run
            // bindHighlightedName, bindDate and bindFileSize before this method.
            binding.root.contentDescription = activity.getString(
                R.string.description_fileesearch_filelayout,
                activity.getString(R.string.description_file),
                getTextOrEmpty(binding.searchFileName) + " " + getTextOrEmpty(binding.searchFileDate) + " " + getTextOrEmpty(binding.searchFileSize),
                getTextOrEmpty(binding.searchFilePath)
            )
        }

        private fun bindFolderInfo(position: Int, item: PropStat) {
            binding.thumbnailLayout.visibility = View.GONE
            binding.folderIcon.visibility = View.VISIBLE
            binding.folderIcon.setImageResource(FolderIcon.from(item))
            binding.searchFileSize.visibility = View.GONE
            binding.videoIcon.visibility = View.GONE
            binding.gifTypeView.visibility = View.GONE
            // Strip the folder's own name so only its parent path is shown
            var path = buildDisplayPath(position)
            // With a guaranteed trailing slash, the first cut drops that slash and the second
            // keeps everything up to the parent's slash. Example: href "docs/photos/" gives
            // "/docs/photos/", then "/docs/photos", then "/docs/".
            path = path.appendIfMissing(File.separator)
            var index = path.lastIndexOf("/")
            if (index >= 0) {
                path = path.substring(0, index)
            }
            index = path.lastIndexOf("/")
            if (index >= 0) {
                path = path.substring(0, index + 1)
            }
            binding.searchFilePath.text = replaceVaultPath(path)
            binding.searchMoreItem.contentDescription = activity.getString(
                R.string.description_file_download_button,
                activity.getString(R.string.description_folder), item.href
            )
            binding.root.contentDescription = activity.getString(
                R.string.description_fileesearch_filelayout,
                activity.getString(R.string.description_folder),
                getTextOrEmpty(binding.searchFileName) + " " + getTextOrEmpty(binding.searchFileDate),
                getTextOrEmpty(binding.searchFilePath)
            )
        }

        private fun bindHighlightedName(position: Int) {
            val highlightName = itemFetcher.getHighlightedName(position)
            // When the fetcher has no highlighted name, the name view is left as it was.
            if (StringUtils.isNotEmpty(highlightName)) {
                // Escape numeric character references so they are shown literally
                val replaceName = highlightName!!.replace("&#", "&amp;#")
                binding.searchFileName.setText(HtmlCompat.fromHtml(replaceName, HtmlCompat.FROM_HTML_MODE_LEGACY))
            }
        }

        /**
         * In NORMAL mode the more button is shown and both check marks are cleared; in any other
         * mode the check box and the row layout mirror the fetcher's checked state.
         */
        private fun bindCheckState(position: Int) {
            when (listMode) {
                ListMode.NORMAL -> {
                    binding.searchMoreItem.visibility = View.VISIBLE
                    binding.checkView.visibility = View.GONE
                    binding.checkView.isChecked = false
                    binding.mainLayout.isChecked = false
                }
                else -> {
                    binding.searchMoreItem.visibility = View.GONE
                    binding.checkView.visibility = View.VISIBLE
                    binding.checkView.isChecked = itemFetcher.isChecked(position)
                    binding.mainLayout.isChecked = itemFetcher.isChecked(position)
                }
            }
        }

        /**
         * Used only when the fetcher has no item at the position: listeners are removed so a blank
         * row reacts to no taps, and the thumbnail shows the loading background colour.
         */
        private fun resetViews() {
            binding.root.setOnClickListener(null)
            binding.root.setOnLongClickListener(null)
            binding.searchFileName.text = null
            binding.searchFileDate.text = null
            binding.searchFileSize.text = null
            binding.searchFilePath.text = null
            binding.blockView.visibility = View.GONE
            binding.searchMoreItem.visibility = View.GONE
            binding.checkView.visibility = View.GONE
            binding.folderIcon.visibility = View.GONE
            binding.videoIcon.visibility = View.GONE
            binding.gifTypeView.visibility = View.GONE
            binding.bottomIconLayout.visibility = View.GONE
            binding.thumbnailLayout.visibility = View.VISIBLE
            binding.searchThumbnail.setImageResource(R.color.photo_load_bg_color)
        }

        private fun bindDate(position: Int) {
            val modified = itemFetcher.getLastModifiedDate(position)
            binding.searchFileDate.text = modified
        }

        private fun bindMoreClick(position: Int) {
            binding.searchMoreItem.setOnClickListener { view -> onMoreClicked(this@SearchFileResultAdapter, position, view) }
        }

        /**
         * The checked set is cut down to just this row before the position is posted, so observers
         * of onMoreFileClick can act on the fetcher's checked items and get exactly this file.
         */
        private fun onMoreClicked(adapter: SearchFileResultAdapter, position: Int, v: View) {
            adapter.itemFetcher.clearCheckedItems()
            adapter.itemFetcher.setChecked(position, true)
            adapter.onMoreFileClick.value = position
        }

        private fun bindFileSize(position: Int) {
            val size = itemFetcher.getFileSize(position)
            // The leading " · " separates the size from the date in the subtitle. It is also set
            // for folders, but bindFolderInfo hides the size view.
            binding.searchFileSize.text = " · " + SpaceUtils.getReadableFileSize(size.toDouble())
        }

        /**
         * The extension is read from the href of the holder's own position property, not from a
         * parameter. The icon resource is looked up even when a thumbnail is shown, where it goes
         * unused.
         */
        private fun bindThumbnail(item: PropStat) {
            val ext = FilenameUtils.getExtension(itemFetcher.getHref(position))
            val drawableResId = FileIconList.valueOf(ext)
            val hasThumbnail = item.hasThumbnail()
            if (hasThumbnail) {
                binding.thumbnailLayout.visibility = View.VISIBLE
                binding.folderIcon.visibility = View.GONE
                val fileType = FileType.from(ext)
                // Audio and video thumbnails get an overlay icon; other types get none.
                binding.videoIcon.visibility = if (fileType == FileType.AUDIO || fileType == FileType.VIDEO) View.VISIBLE else View.GONE
                Thumbnail.load(activity, item, binding.searchThumbnail)
            } else {
                binding.thumbnailLayout.visibility = View.GONE
                binding.folderIcon.visibility = View.VISIBLE
                binding.folderIcon.setImageResource(drawableResId)
                binding.videoIcon.visibility = View.GONE
            }
        }

        /**
         * Shared items build the path from the share root label, the shared folder name and the
         * directory of the sub path, each joined by single slashes. Example: folder "team" and sub
         * path "a/b/c.txt" give "/<share root>/team/a/b/".
         */
        private fun buildDisplayPath(position: Int): String {
            return if (itemFetcher.isShared(activity, position)) {
                val builder = StringBuilder(File.separator)
                builder.append(activity.resources.getString(R.string.find_folder_share_root_folder))
                val sharedFolderName = itemFetcher.getSharedFolderName(position)
                if (StringUtils.isNotEmpty(sharedFolderName)) {
                    builder.append(StringUtilsEx.prependIfMissing(sharedFolderName, File.separator))
                }
                val subPath: String? = FilenameUtils.getPath(itemFetcher.getSubPath(position))
                if (StringUtils.isNotEmpty(subPath)) {
                    builder.append(StringUtilsEx.appendIfMissing(StringUtilsEx.prependIfMissing(subPath, File.separator), File.separator))
                }
                builder.toString()
            } else {
                // FilenameUtils.getPath drops both the leading prefix and the file name, so
                // "docs/x.pdf" and "/docs/x.pdf" both become "/docs/".
                File.separator + FilenameUtils.getPath(itemFetcher.getHref(position))
            }
        }

        private fun replaceVaultPath(path: String): String {
            // Only paths that start with the hidden vault folder are changed, but replace swaps
            // every occurrence of it in the path. Example: "/.vault/a/" becomes "/<locked folder
            // label>/a/".
            return if (path.startsWith("/.vault/")) {
                path.replace(
                    "/.vault/",
                    "/" + binding.root.context.getString(R.string.locked_folder_menu) + "/"
                )
            } else path
        }

        /**
         * Listeners are set on each bind because the position they capture changes whenever the
         * holder is reused.
         */
        fun bind(position: Int) {
            val item = getItem(position)
            if (item != null) {
                val adapter = this@SearchFileResultAdapter
                binding.root.visibility = View.VISIBLE
                binding.root.setOnClickListener { v -> onItemClicked(adapter, position, v) }
                binding.root.setOnLongClickListener { v -> onItemLongClicked(adapter, position, v) }
                bindShareFavoriteViews(item)
                bindHighlightedName(position)
                bindDate(position)
                bindFileSize(position)
                // Folders and files differ in path trimming, size display, icon and accessibility
                // text, so the resource type chooses which of the two methods fills those views.
                if (ItemProperties.ResourceType.isFolder(item.resourceType)) {
                    bindFolderInfo(position, item)
                } else {
                    bindFileInfo(position, item)
                }
                bindMoreClick(position)
                bindCheckState(position)
                applyItemState(position)
            } else {
                resetViews()
            }
        }
    }

    private fun getTextOrEmpty(textView: TextView): String {
        // An empty or missing text becomes "", so the spoken description never contains the word
        // "null".
        return if (StringUtils.isEmpty(textView.text)) "" else textView.text.toString()
    }
}
