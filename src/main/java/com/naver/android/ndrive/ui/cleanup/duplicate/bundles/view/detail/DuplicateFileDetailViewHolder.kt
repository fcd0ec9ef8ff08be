/*
 * Binds one row of the duplicate bundle list from the fetcher: name, date, size, path, shared
 * badge, check state, thumbnail, and a dimmed overlay for files flagged with a virus. onBind looks
 * up the item and the bundle info and leaves the views untouched if either is null; otherwise it
 * runs each bind step. For a virus-flagged file, the info block turns invisible and the thumbnail
 * is gone, while the overlay shows the name and a warning. Thumbnails load through Glide with a
 * file-type icon as the placeholder, and the request listener sets the scale type and border
 * according to whether the image arrived.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view.detail

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.api.NdriveSignature
import com.naver.android.ndrive.core.databinding.DuplicateRecyclerItemBinding
import com.naver.android.ndrive.data.fetcher.cleanup.DuplicateBundleDetailFetcher
import com.naver.android.ndrive.data.model.cleanup.DuplicateFileBundleInfo
import com.naver.android.ndrive.data.model.cleanup.DuplicateFileInfo
import com.naver.android.ndrive.ui.common.FileIconList
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.toDateTimeString
import org.apache.commons.io.FilenameUtils

class DuplicateFileDetailViewHolder(val binding: DuplicateRecyclerItemBinding, private val onClickListener: DuplicateFileDetailAdapter.OnClickListener?) : RecyclerView.ViewHolder(binding.root) {

    private fun bindActivated(fetcher: DuplicateBundleDetailFetcher, position: Int) {
        binding.root.isActivated = fetcher.isChecked(position)
    }

    private fun bindCheckIcon(fetcher: DuplicateBundleDetailFetcher, position: Int) {
        // A checked row shows the selected icon and an unchecked row the unselected one, taken
        // fresh from the fetcher on every bind.
        val checkIconRes = if (fetcher.isChecked(position)) {
            R.drawable.mobile_icon_24_check_sel
        } else {
            R.drawable.mobile_icon_24_check_unsel
        }

        binding.checkView.setImageResource(checkIconRes)
    }

    private fun bindDimmedLayout(info: DuplicateFileInfo) {
        if (info.hasVirus()) {
            binding.dimmedLayout.root.visibility = View.VISIBLE
            binding.dimmedLayout.dimmedTitle.text = info.resourceName
            binding.dimmedLayout.dimmedText.setText(R.string.item_virus_dimmed)
        } else {
            binding.dimmedLayout.root.visibility = View.GONE
            // Clearing the warning text keeps a recycled row from carrying it over once the
            // overlay is hidden.
            binding.dimmedLayout.dimmedText.text = null
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindInfo(info: DuplicateFileInfo, bundleInfo: DuplicateFileBundleInfo) {
        if (info.hasVirus()) {
            // INVISIBLE rather than GONE keeps the info block's space in the layout.
            binding.info.visibility = View.INVISIBLE
        } else {
            binding.info.visibility = View.VISIBLE

            binding.shareInfoText.isVisible = info.shared
            binding.titleView.isVisible = true
            binding.titleView.text = info.resourceName
            // Shows the date text, a bullet separator, then the size from bundleInfo.resourceSize
            // rather than from the file itself; a missing createDate leaves the date part empty.
            binding.dateTimeSizeView.text = "${getDateText(info)}${" \u2022  "}${SpaceUtils.getReadableFileSize(bundleInfo.resourceSize.toDouble())}"
            binding.pathView.text = info.parentPath
        }
    }

    private fun bindShareInfo(info: DuplicateFileInfo) {
        // This sets the shared badge again; for virus-flagged rows bindInfo skips it, so this is
        // the only place it is updated.
        binding.shareInfoText.isVisible = info.shared
    }

    private fun bindThumbnail(info: DuplicateFileInfo) {
        if (info.hasVirus()) {
            binding.thumbnailCardView.visibility = View.GONE
        } else {
            binding.thumbnailCardView.visibility = View.VISIBLE

            val serverFileType = info.serverFileType
            // The play overlay appears only for video or audio file types.
            binding.playIcon.isVisible = serverFileType.isVideo() || serverFileType.isAudio()

            // The crop type depends on the view's width at bind time, which is the result of its
            // last layout pass.
            val cropType = ThumbnailType.getCropType(binding.thumbnailView.width)
            val url = ThumbnailUrl.build(info, cropType)

            Glide.with(itemView.context)
                .load(url)
                .placeholder(ContextCompat.getDrawable(itemView.context, FileIconList.valueOf(FilenameUtils.getExtension(info.getFileName()))))
                .signature(NdriveSignature(itemView.context, url.toString()))
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        // On failure the placeholder stays centered without cropping and the
                        // border is hidden; returning false lets Glide go on with its default
                        // failure handling.
                        binding.thumbnailView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                        binding.thumbnailBorderView.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        // A loaded image fills the view with centre-crop and the border is shown;
                        // returning false lets Glide set the image itself.
                        binding.thumbnailView.scaleType = ImageView.ScaleType.CENTER_CROP
                        binding.thumbnailBorderView.visibility = View.VISIBLE
                        return false
                    }

                }).into(binding.thumbnailView)
        }
    }

    private fun bindClickListeners(position: Int) {
        // Listeners are set again on every bind, so a recycled row reports its current position
        // rather than an old one.
        binding.mainView.setOnClickListener {
            onClickListener?.onItemClick(position)
        }

        binding.checkView.setOnClickListener {
            onClickListener?.onCheckClick(position)
        }
    }

    /**
     * Returns an empty string when info or its createDate is null, so callers get text rather than
     * null.
     */
    fun getDateText(info: DuplicateFileInfo?): String? {
        info?.createDate?.let { return toDateTimeString(it) }
        return ""
    }

    fun onBind(position: Int, fetcher: DuplicateBundleDetailFetcher) {
        val info = fetcher.getItem(position) ?: return
        val bundleInfo = fetcher.bundleInfo ?: return

        // Click listeners are attached before any view content is written, and the dimmed overlay
        // is settled last.
        bindClickListeners(position)
        bindInfo(info, bundleInfo)
        bindShareInfo(info)
        bindActivated(fetcher, position)
        bindCheckIcon(fetcher, position)
        bindThumbnail(info)
        bindDimmedLayout(info)
    }
}
