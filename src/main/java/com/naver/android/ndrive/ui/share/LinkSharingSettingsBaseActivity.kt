/*
 * Shared title-row binding for the link-sharing settings screens: subclasses call bindItemTitle
 * when they have a PropStat, and bindUriTitle when they have only a URI and a title.
 */
package com.naver.android.ndrive.ui.share

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.naver.android.ndrive.core.databinding.LinkSharingTitleLayoutBinding
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.common.FileIconList
import com.naver.android.ndrive.ui.common.Thumbnail
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.nhn.android.ndrive.R

import org.apache.commons.io.FilenameUtils

abstract class LinkSharingSettingsBaseActivity : NDriveBaseActivity() {

    /**
     * The border is hidden first and shown again only in the thumbnail branch. A folder takes
     * precedence over a thumbnail, and a file without a thumbnail gets an icon chosen by its
     * extension.
     */
    protected fun bindItemTitle(item: PropStat, binding: LinkSharingTitleLayoutBinding) {
        // Keeps only the last path segment; for example "docs/report/a.pdf" becomes "a.pdf".
        binding.titleView.text = FilenameUtils.getName(item.name)
        binding.thumbnailBorderView.visibility = View.GONE
        binding.thumbnailView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        if (item.isFolder) {
            binding.thumbnailView.setImageResource(R.drawable.mobile_thumbnail_folder)
        } else if (item.hasThumbnail()) {
            binding.thumbnailCardView.setCardBackgroundColor(ContextCompat.getColor(binding.thumbnailCardView.context, R.color.component_sub))
            Thumbnail.load(this, item, binding.thumbnailView)
            binding.thumbnailBorderView.visibility = View.VISIBLE
        } else {
            binding.thumbnailView.setImageResource(FileIconList.valueOf(item.extension))
        }
    }

    /**
     * A null title shows as empty text; a null URI skips loading and leaves the image view
     * unchanged.
     */
    protected fun bindUriTitle(uriString: String?, title: String?, binding: LinkSharingTitleLayoutBinding) {
        binding.titleView.text = title ?: ""
        binding.thumbnailBorderView.visibility = View.VISIBLE
        binding.thumbnailView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        uriString?.let {
            // The same drawable serves as placeholder and error image, so a failed load looks the
            // same as a pending one.
            Glide.with(binding.thumbnailView.context)
                .load(it)
                .placeholder(ContextCompat.getDrawable(binding.thumbnailView.context, R.drawable.album_empty))
                .transform(CenterCrop())
                .error(ContextCompat.getDrawable(binding.thumbnailView.context, R.drawable.album_empty))
                .into(binding.thumbnailView)
        }
    }
}
