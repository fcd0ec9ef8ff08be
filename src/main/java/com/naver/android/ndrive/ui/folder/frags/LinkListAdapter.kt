/*
 * Displays a list of PropStat entries as link items, each with a name, a thumbnail or type icon, a
 * GIF badge and a play overlay, and reports taps through a LiveData. onCreateViewHolder inflates a
 * FolderLinkItemBinding, and onBindViewHolder looks up the entry and runs four bind helpers on it.
 * The items property is a plain var, so assigning it does not notify the adapter by itself.
 */
package com.naver.android.ndrive.ui.folder.frags

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.core.databinding.FolderLinkItemBinding
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.common.FileIconList
import com.naver.android.ndrive.ui.common.Thumbnail
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

class LinkListAdapter : RecyclerView.Adapter<FolderLinkViewHolder>() {
    /**
     * Null counts as an empty list in getItemCount.
     */
    var items: List<PropStat>? = null

    /**
     * Observers get the most recently tapped entry; setting the value must happen on the main
     * thread, which click callbacks are.
     */
    val onItemClick = MutableLiveData<PropStat>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderLinkViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = FolderLinkItemBinding.inflate(inflater, parent, false)
        return FolderLinkViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FolderLinkViewHolder, position: Int) {
        // getOrNull skips out-of-range positions, so such a holder keeps its previous content and
        // click listener.
        items?.getOrNull(position)?.let { stat ->
            holder.itemView.setOnClickListener { dispatchItemClick(this, stat, it) }

            // Each helper sets visibility both ways, because recycled holders still carry the
            // previous item's state.
            bindFolderName(holder, stat)
            bindThumbnail(stat, holder)
            updateGifBadgeVisibility(holder, stat)
            updateVideoPlayVisibility(stat, holder)
        }
    }

    private fun updateGifBadgeVisibility(holder: FolderLinkViewHolder, stat: PropStat) {
        // The badge shows only for an unencrypted file that has a thumbnail and whose extension
        // equals "gif" exactly; the check is case-sensitive, so "GIF" hides it.
        holder.binding.gifView.visibility = if (!stat.isEncrypted && stat.hasThumbnail() && stat.extension == "gif") {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun updateVideoPlayVisibility(stat: PropStat, holder: FolderLinkViewHolder) {
        // Video and audio share the play overlay, under the same unencrypted-with-thumbnail rule
        // as the GIF badge.
        val fileType = FileType.from(stat.extension)
        holder.binding.videoPlayView.visibility =
            if (!stat.isEncrypted && stat.hasThumbnail() && (fileType.isVideo() || fileType.isAudio())) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    private fun bindFolderName(holder: FolderLinkViewHolder, stat: PropStat) {
        // The trailing slash is removed first, so "/photos/trip/" yields "trip" rather than an
        // empty name.
        holder.binding.folderName.text = FilenameUtils.getName(StringUtils.removeEnd(stat.name, "/"))
    }

    private fun bindThumbnail(stat: PropStat, holder: FolderLinkViewHolder) {
        // There are three cases: a plain file, an encrypted file, or a folder. Encrypted files
        // never load a remote thumbnail.
        when {
            !stat.isFolder && !stat.isEncrypted -> {
                when {
                    stat.hasThumbnail() -> {
                        holder.binding.outLineView.visibility = View.VISIBLE
                        // A null extension becomes "", and the resulting icon is the fallback
                        // passed to the loader.
                        val thumbnailDefaultIcon = FileIconList.valueOf(stat.extension ?: "")
                        Thumbnail.load(NaverNDriveApplication.getContext(), stat, holder.binding.thumbnailView, thumbnailDefaultIcon, ThumbnailType.TYPE_RESIZE_640)
                    }
                    else -> {
                        holder.binding.outLineView.visibility = View.GONE
                        holder.binding.thumbnailView.setImageResource(FileIconList.valueOf(stat.extension ?: ""))
                    }
                }
            }
            !stat.isFolder && stat.isEncrypted -> {
                holder.binding.outLineView.visibility = View.GONE
                holder.binding.thumbnailView.setImageResource(FileIconList.valueOf(stat.extension ?: ""))
            }
            else -> {
                holder.binding.thumbnailView.setImageResource(R.drawable.mobile_thumbnail_folder)
                holder.binding.outLineView.visibility = View.GONE
            }
        }
    }

    private fun dispatchItemClick(adapter: LinkListAdapter, item: PropStat, itemView: View) {
        // Posts the entry through the given adapter's LiveData.
        adapter.onItemClick.value = item
    }

    override fun getItemCount(): Int {
        return this.items?.size ?: 0
    }
}
