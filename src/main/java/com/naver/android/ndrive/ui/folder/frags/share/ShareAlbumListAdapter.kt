/*
 * Binds a list of shared albums to RecyclerView rows, each showing a cover thumbnail, a link badge
 * and a file count. A tapped row publishes its album through onItemClickEvent, so an observer of
 * that LiveData receives the selection. items is a plain settable list with no change
 * notification, so replacing it does not refresh the rows by itself.
 */
package com.naver.android.ndrive.ui.folder.frags.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.naver.android.ndrive.core.databinding.ShareAlbumItemBinding
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.model.share.GetAShareAlbumResponse.ShareAlbum
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.utils.NumeralUtils
import com.nhn.android.ndrive.R

class ShareAlbumListAdapter : RecyclerView.Adapter<ShareAlbumViewHolder>() {

    var items: List<ShareAlbum>? = null
    val onItemClickEvent = MutableLiveData<ShareAlbum>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareAlbumViewHolder {
        val itemBinding =
            ShareAlbumItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShareAlbumViewHolder(itemBinding)
    }

    private fun postItemClick(adapter: ShareAlbumListAdapter, album: ShareAlbum?, view: View) {
        // Setting a LiveData value directly requires the main thread, which holds here because
        // this runs from a click listener.
        adapter.onItemClickEvent.value = album
    }

    override fun onBindViewHolder(holder: ShareAlbumViewHolder, position: Int) {
        val item = getItem(position)
        // The listener captures the album bound at this moment, so a recycled row reports the
        // album it currently shows.
        holder.itemView.setOnClickListener { view -> postItemClick(this, item, view) }

        val binding = holder.binding

        binding.badgeLinkView.isVisible = true
        // The count is hidden only when fileCount is exactly 0. For a null album the count is
        // null, which is not 0, so the count stays visible and reads 0. NumeralUtils caps the
        // visible text using 999+ as the overflow label, while the content description gives the
        // full number.
        binding.countView.isVisible = item?.fileCount != 0
        binding.countView.text = NumeralUtils.getMaxCount(item?.fileCount ?: 0, "999+")
        binding.countView.contentDescription = binding.countView.context.getString(
            R.string.file_count,
            (item?.fileCount ?: 0).toString()
        )

        val thumbnailView = binding.thumbnailView
        loadThumbnail(item, thumbnailView)
    }

    /**
     * An album with files loads a 600x450 crop URL with a loading placeholder and falls back to
     * the empty-album drawable on error. A null album or one with zero files gets that empty
     * drawable directly. Going through Glide in every case also replaces any earlier request still
     * attached to a recycled view.
     */
    private fun loadThumbnail(album: ShareAlbum?, view: ImageView) {
        view.contentDescription = ContextCompat.getString(view.context, R.string.share_album)
        val emptyAlbum = ContextCompat.getDrawable(view.context, R.drawable.album_empty)
        if (album == null) {
            Glide.with(view.context).load(emptyAlbum).into(view)
            return
        }
        val stat = ModelConverter.toPropStat(album)
        val uri = ThumbnailUrl.buildPhotoUrl(stat, ThumbnailType.TYPE_CROP_600_450)

        if (album.fileCount != 0) {
            Glide.with(view.context)
                .load(uri)
                .centerCrop()
                .placeholder(ContextCompat.getDrawable(view.context, R.drawable.album_loading))
                .error(emptyAlbum).into(view)
        } else {
            Glide.with(view.context)
                .load(emptyAlbum)
                .into(view)
        }
    }

    /**
     * A null list or an out-of-range position yields null instead of throwing.
     */
    private fun getItem(position: Int): ShareAlbum? {
        return items?.getOrNull(position)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }
}
