/*
 * Fills one large-file row of a cleanup list in a RecyclerView from a BigFileInfo. onBind skips a
 * null item; otherwise it attaches the click handlers, starts a Glide thumbnail load, writes path,
 * name, date, size and share marker, and finally shows or hides the virus overlay. The Glide
 * listener changes the row's look depending on whether a real thumbnail arrived. Rows are reused,
 * so each step resets whatever a previous item may have left behind.
 */
package com.naver.android.ndrive.ui.cleanup.bigfiles

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.naver.android.ndrive.api.NdriveSignature
import com.naver.android.ndrive.constants.ServerFileType
import com.naver.android.ndrive.core.databinding.CleanupBigFileItemBinding
import com.naver.android.ndrive.data.model.cleanup.bigfile.BigFileInfo
import com.naver.android.ndrive.helper.TextEllipsizeHelper
import com.naver.android.ndrive.ui.common.FileIconList
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.toDateTimeString
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils
import java.util.Date

@StabilityInferred(parameters = 0)
class BigFileViewHolder(val binding: CleanupBigFileItemBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Passing null listeners removes any handler left on a reused row, so the row stops reacting
     * to clicks.
     */
    private fun bindClickListeners(onItemClickListener: View.OnClickListener?, onDeleteClickListener: View.OnClickListener?) {
        binding.itemLayout.setOnClickListener(onItemClickListener)
        binding.delete.setOnClickListener(onDeleteClickListener)
    }

    /**
     * Both branches set the overlay's visibility, so a reused row never keeps a previous item's
     * overlay; runs last in onBind so it sits over the freshly bound fields.
     */
    private fun bindVirusState(item: BigFileInfo) {
        if (item.hasVirus()) {
            binding.dimmedLayout.root.isVisible = true
            TextEllipsizeHelper.getEllipsizeMiddleText(item.resourceName, binding.dimmedLayout.dimmedTitle)
            binding.dimmedLayout.dimmedText.setText(R.string.item_virus_dimmed)
        } else {
            binding.dimmedLayout.root.isVisible = false
            binding.dimmedLayout.dimmedText.text = null
        }
    }

    private fun bindFileInfo(item: BigFileInfo) {
        TextEllipsizeHelper.getEllipsizeMiddleText(item.parentPath, binding.filePath)
        TextEllipsizeHelper.getEllipsizeMiddleText(item.resourceName, binding.fileName)
        binding.fileDate.text = getDateText(item)
        // The size is widened to Double only for the readable-size formatter.
        binding.fileSize.text = SpaceUtils.getReadableFileSize(item.getFileSize().toDouble())
        binding.shareInfo.isVisible = item.isShared
    }

    /**
     * Reset to CENTER_INSIDE with no play icon before loading, so a reused row shows the
     * extension-based placeholder icon uncropped until Glide reports a result.
     */
    private fun loadThumbnail(item: BigFileInfo) {
        val uri = ThumbnailUrl.build(item, ThumbnailType.TYPE_CROP_600)
        val serverFileType: ServerFileType = item.serverFileType
        binding.thumbnail.scaleType = ImageView.ScaleType.CENTER_INSIDE
        binding.playIcon.isVisible = false
        // The signature is built from the thumbnail URL string, tying Glide's cache entry to that
        // URL.
        Glide.with(binding.thumbnail.context)
            .load(uri)
            .placeholder(
                ContextCompat.getDrawable(
                    binding.thumbnail.context,
                    FileIconList.valueOf(FilenameUtils.getExtension(item.getFileName()))
                )
            )
            .signature(NdriveSignature(binding.thumbnail.context, uri.toString()))
            .listener(object : RequestListener<Drawable> {
                // On failure the icon stays uncropped and the outline is hidden; returning false
                // lets Glide still update the target itself.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.thumbnail.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    binding.outlineView.isVisible = false
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // A real thumbnail is cropped to fill the view and outlined, with a play icon
                    // only for video or audio types; returning false lets Glide set the image.
                    binding.thumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
                    binding.outlineView.isVisible = true
                    binding.playIcon.isVisible = serverFileType.isVideo || serverFileType.isAudio
                    return false
                }
            }).into(binding.thumbnail)
    }

    fun onBind(
        context: Context?,
        item: BigFileInfo?,
        onItemClickListener: View.OnClickListener?,
        onDeleteClickListener: View.OnClickListener?
    ) {
        // A null item leaves the row exactly as the previous bind left it, listeners included.
        item?.let {
            bindClickListeners(onItemClickListener, onDeleteClickListener)
            loadThumbnail(item)
            bindFileInfo(item)
            bindVirusState(item)
        }
    }

    /**
     * createDate is read as milliseconds since the epoch, as java.util.Date(long) expects.
     */
    fun getDateText(item: BigFileInfo): String = Date(item.createDate).toDateTimeString()
}
