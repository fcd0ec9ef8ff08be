/*
 * Shows a list of files pending upload, each row with a thumbnail or type icon, its name, a
 * readable size and a delete button. setItems copies the given list into an internal ArrayList and
 * redraws every row; removeItem deletes from that copy. Thumbnails load through Glide only for
 * existing image or video files, and both the failure path and the non-image path fall back to an
 * extension icon. Delete clicks are not handled here: the row position is posted to
 * onDeleteClickEvent for an observer to act on.
 */
package com.naver.android.ndrive.ui.scheme

import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.core.databinding.SchemeUploadListItemBinding
import com.naver.android.ndrive.data.model.scheme.UploadSchemeFileInfo
import com.naver.android.ndrive.ui.common.FileIconList
import com.naver.android.ndrive.utils.SpaceUtils
import org.apache.commons.io.FilenameUtils
import java.io.File
import java.util.Locale

class SchemeUploadAdapter : RecyclerView.Adapter<SchemeUploadItemViewHolder>() {

    /**
     * Null until setItems runs; until then getItemCount reports 0 rows.
     */
    var items: ArrayList<UploadSchemeFileInfo>? = null
    val onDeleteClickEvent = MutableLiveData<Int>()

    fun setItems(items: List<UploadSchemeFileInfo>) {
        // Copied so that removeItem can change this list without touching the caller's list.
        this.items = ArrayList(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SchemeUploadItemViewHolder, position: Int) {
        val item = items?.get(position)
        val binding = holder.binding
        // Clears the row and hides the delete button so a recycled view shows no stale content.
        if (item == null) {
            binding.thumbnailView.visibility = View.GONE
            binding.fileNameView.text = null
            binding.fileSizeText.text = null
            binding.deleteView.visibility = View.INVISIBLE
        } else {
            val ext = FilenameUtils.getExtension(item.fileName)
            // Locale.ROOT keeps the lookup independent of device language, e.g. "JPG" becomes
            // "jpg".
            val fileExtLowerCase = ext.lowercase(Locale.ROOT)
            val file = File(item.fileUri)
            // fileUri is treated as a local path; a missing file falls through to the icon branch.
            if (FileType.from(fileExtLowerCase).isImageOrVideo() && file.exists()) {// THUMBNAIL
                Glide.with(holder.itemView.context).asBitmap().load(Uri.fromFile(file))
                    .transition(
                        BitmapTransitionOptions.withCrossFade(200)
                    )
                    .listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Falls back to the extension icon; returning true tells Glide the
                            // failure is already handled.
                            binding.thumbnailView.setImageResource(FileIconList.valueOf(fileExtLowerCase))
                            binding.thumbnailOutlineView.visibility = View.GONE
                            return true
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide place the bitmap with the 200 ms
                            // crossfade.
                            binding.thumbnailOutlineView.visibility = View.VISIBLE //썸네일 윤곽선 표시
                            return false
                        }

                    }
                    ).into(binding.thumbnailView)

            } else {
                // Clearing cancels any load still pending from a recycled row, so a late thumbnail
                // cannot overwrite the icon.
                Glide.with(holder.itemView.context).clear(binding.thumbnailView)
                binding.thumbnailView.setImageResource(FileIconList.valueOf(fileExtLowerCase))
                binding.thumbnailOutlineView.visibility = View.GONE
            }
            binding.thumbnailView.visibility = View.VISIBLE
            binding.fileNameView.text = item.fileName
            binding.fileSizeText.text = SpaceUtils.getReadableFileSize(item.fileSize.toDouble())
            // Posts the position captured at bind time; removeItem's full refresh rebinds every
            // row, which updates these positions.
            binding.deleteView.setOnClickListener { onDeleteClickEvent.value = position }
            binding.deleteView.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SchemeUploadItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SchemeUploadListItemBinding.inflate(inflater, parent, false)
        return SchemeUploadItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    fun removeItem(position: Int) {
        // A null list makes this do nothing; a position out of range throws
        // IndexOutOfBoundsException.
        items?.removeAt(position)
        notifyDataSetChanged()
    }
}
