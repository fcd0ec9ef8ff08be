/*
 * Shows file search results from a FileSearchItemFetcher as RecyclerView rows with a thumbnail or
 * type icon, name, highlighted content snippet, date, size, path and badge icons. Row taps, long
 * presses and more-button presses are not handled here. Each one publishes the row position
 * through one of three LiveData fields for an observer to act on. Every bind also calls the
 * fetcher's fetch with that position. The listMode property switches all rows between a normal
 * look with a more button and a checkable look.
 */
package com.naver.android.ndrive.ui.search.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.SearchContentItemBinding
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.fetcher.search.FileSearchItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.common.FileIconList
import com.naver.android.ndrive.ui.common.Thumbnail
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.utils.HtmlUtil
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

class SearchContentResultAdapter(
    private val activity: BaseActivity,
    var itemFetcher: FileSearchItemFetcher,
    val screen: String
) : RecyclerView.Adapter<SearchContentResultAdapter.ViewHolder>() {

    /**
     * Each of these three fields carries only an adapter position, never the item itself. The
     * observer must resolve the position against itemFetcher.
     */
    val onItemClick = MutableLiveData<Int>()
    val onItemLongClick = MutableLiveData<Int>()
    val onMoreFileClick = MutableLiveData<Int>()

    inner class ViewHolder(
        var binding: SearchContentItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        // The listeners capture the position passed to bind, so a row reports whatever index it
        // was last bound with.
        private fun setItemListeners(position: Int) {
            binding.root.setOnClickListener { notifyItemClick(this@SearchContentResultAdapter, position, it) }
            binding.root.setOnLongClickListener { notifyItemLongClick(this@SearchContentResultAdapter, position, it) }
        }

        private fun notifyItemClick(adapter: SearchContentResultAdapter, position: Int, view: View) {
            adapter.onItemClick.value = position
        }

        // Returning true consumes the long press, so a normal click is not fired after it.
        private fun notifyItemLongClick(adapter: SearchContentResultAdapter, position: Int, view: View): Boolean {
            adapter.onItemLongClick.value = position
            return true
        }

        // Used when the fetcher has no item at this position yet. It wipes text, listeners and
        // badges so a recycled holder does not keep showing another row's data. The thumbnail gets
        // a plain background color instead.
        private fun clearViews() {
            binding.run {
                root.setOnClickListener(null)
                root.setOnLongClickListener(null)
                searchFileName.text = null
                searchFileContent.text = null
                searchFileDate.text = null
                searchFileSize.text = null
                searchFilePath.text = null
                checkView.visibility = View.GONE
                searchMoreItem.visibility = View.GONE
                bottomIconLayout.visibility = View.GONE
                thumbnailView.setImageResource(R.color.photo_load_bg_color)
            }
        }

        private fun bindMoreButton(position: Int) {
            binding.searchMoreItem.setOnClickListener {
                handleMoreClick(this@SearchContentResultAdapter, position, it)
            }
        }

        // Checks run in a fixed order. For an item that is not shared, a blocked-task state shows
        // a notice and stops. Next, without a network connection, a status dialog is shown and its
        // callback publishes the position. Only when both checks pass is the position published at
        // once.
        private fun handleMoreClick(adapter: SearchContentResultAdapter, position: Int, view: View) {
            if (!adapter.itemFetcher.isShared(adapter.activity, position) && SpaceUtils.isTaskBlockedSecondary(adapter.activity)) {
                TaskBlockedDialogOpener.showTaskNotice(adapter.activity, adapter.screen)
                return
            }

            if (!adapter.checkNetworkAvailable()) {
                SettingsUtils.showDeviceNetworkStatusDialog(adapter.activity, true) {
                    notifyMoreFileClick(adapter, position)
                }
                return
            }
            adapter.onMoreFileClick.value = position
        }

        private fun notifyMoreFileClick(adapter: SearchContentResultAdapter, position: Int) {
            adapter.onMoreFileClick.value = position
        }

        // The fallback icon comes from the extension of the item's href; for example,
        // "/docs/a.pdf" gives "pdf". If neither thumbnail field reports a thumbnail, only that
        // icon is shown and the outline is hidden. Otherwise the icon is handed to Thumbnail.load
        // along with the view and a resize-640 type.
        private fun loadThumbnail(position: Int, stat: PropStat) {
            val imageResId: Int = FileIconList.valueOf(FilenameUtils.getExtension(itemFetcher.getHref(position)))

            if (!ItemProperties.ThumbnailYN.hasThumbnail(stat.thumbnail) && !ItemProperties.ThumbnailYN.hasThumbnail(stat.thumbnailPath)) {
                binding.thumbnailView.setImageResource(imageResId)
                binding.outline.visibility = View.GONE
                return
            }
            Thumbnail.load(activity, stat, binding.thumbnailView, imageResId, ThumbnailType.TYPE_RESIZE_640)
            binding.outline.visibility = View.VISIBLE
        }

        private fun bindFileInfo(position: Int) {
            val filename = itemFetcher.getName(position)
            binding.searchFileName.text = filename

            // Cleared first because the snippet is only set when the fetcher returns non-empty
            // content. Without this, a recycled row could keep an older snippet. The content is
            // treated as HTML.
            binding.searchFileContent.text = null
            itemFetcher.getContent(position)?.let {
                if (StringUtils.isNotEmpty(it)) {
                    binding.searchFileContent.text = HtmlUtil.fromHtml(it)
                }
            }

            binding.searchFileDate.text = itemFetcher.getLastModifiedDate(position)
            // The leading " · " separates size from date on the same line.
            binding.searchFileSize.text = " · ${SpaceUtils.getReadableFileSize(itemFetcher.getFileSize(position).toDouble())}"

            // FilenameUtils.getPath drops both the leading slash and the file name, so
            // "/docs/a.pdf" yields "docs/". The row then shows "/docs/". For shared items, the
            // shared-root label string is placed before that folder path, and the whole is again
            // prefixed with "/".
            val path = if (itemFetcher.isShared(activity, position)) {
                activity.resources.getString(R.string.find_folder_share_root_folder) + FilenameUtils.getPath(itemFetcher.getHref(position))
            } else {
                FilenameUtils.getPath(itemFetcher.getHref(position))
            }
            binding.searchFilePath.text = "/$path"
        }

        private fun updateCheckState(position: Int) {
            // In NORMAL mode the checkbox is hidden and both check states are forced off. In any
            // other mode the more button is hidden, and the checkbox and main layout both mirror
            // the fetcher's checked flag for this position.
            if (listMode == ListMode.NORMAL) {
                binding.searchMoreItem.visibility = View.VISIBLE
                binding.checkView.visibility = View.GONE
                binding.checkView.isChecked = false
                binding.mainLayout.isChecked = false
            } else {
                binding.searchMoreItem.visibility = View.GONE
                binding.checkView.visibility = View.VISIBLE
                binding.checkView.isChecked = itemFetcher.isChecked(position)
                binding.mainLayout.isChecked = itemFetcher.isChecked(position)
            }
        }

        private fun bindActionButtons(stat: PropStat) {
            binding.bottomIconLayout.visibility = View.VISIBLE
            // The share badge counts only for items whose owner id matches the current user.
            // Favorites depend on isProtected alone.
            val isMine = UserPreferences.getInstance(binding.root.context).isMe(stat.ownerId)

            // A single combined icon replaces the separate favorite and share icons when both apply
            binding.shareWithFavoriteView.visibility = when {
                stat.isProtected && stat.hasFileLink() && isMine -> View.VISIBLE
                else -> View.GONE
            }

            // This reads the visibility set just above. When the combined icon shows, the two
            // separate icons are hidden so no badge appears twice.
            if (binding.shareWithFavoriteView.isVisible) {
                binding.favoriteView.visibility = View.GONE
                binding.shareView.visibility = View.GONE
            } else {
                binding.favoriteView.visibility = if (stat.isProtected) View.VISIBLE else View.GONE
                binding.shareView.visibility = if (stat.hasFileLink() && isMine) View.VISIBLE else View.GONE
            }
        }

        // This is built from the texts already placed in the views, so it must run after
        // bindFileInfo. Empty views add an empty string.
        private fun updateContentDescription() {
            binding.root.contentDescription = activity.getString(
                R.string.description_fileesearch_filelayout,
                activity.getString(R.string.description_file),
                "${getTextOrEmpty(binding.searchFileName)} ${getTextOrEmpty(binding.searchFileContent)} " +
                        "${getTextOrEmpty(binding.searchFileDate)} ${getTextOrEmpty(binding.searchFileSize)}",
                getTextOrEmpty(binding.searchFilePath)
            )
        }

        // The steps run in this order so that updateContentDescription reads the freshly bound
        // texts. A null item skips all of them and resets the row instead.
        fun bind(position: Int) {
            val item = getItem(position)
            item?.let {
                setItemListeners(position)
                loadThumbnail(position, it)
                bindFileInfo(position)
                bindMoreButton(position)
                updateCheckState(position)
                bindActionButtons(it)
                updateContentDescription()
            } ?: clearViews()
        }
    }

    /**
     * Leaving selection mode by setting NORMAL also clears every checked item in the fetcher. Any
     * change of value rebinds every row, because each row's check state and more button depend on
     * it.
     */
    var listMode = ListMode.NORMAL
        set(value) {
            field = value
            if (value == ListMode.NORMAL) {
                itemFetcher.clearCheckedItems()
            }
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SearchContentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
        // The fetch call comes after bind, so a row without data at that moment is bound empty.
        // That row only fills in if the adapter is notified and it gets rebound.
        itemFetcher.fetch(position)
    }

    /**
     * The item id is just the position, so it changes whenever items shift.
     */
    override fun getItemId(position: Int): Long = position.toLong()
    override fun getItemCount(): Int = itemFetcher.itemCount

    fun getItem(position: Int): PropStat? {
        return itemFetcher.getItem(position)
    }

    /**
     * Both null and empty text become "", so the content description never contains the word
     * "null".
     */
    private fun getTextOrEmpty(view: TextView): String = view.text?.takeIf { !StringUtils.isEmpty(it) }?.toString() ?: ""
    private fun checkNetworkAvailable(): Boolean = SettingsUtils.isNetworkAvailable(activity.applicationContext)
}
