/*
 * Binds unnecessary-photo categories to RecyclerView rows. Each row shows a highlighted title with
 * the category name and count, a readable total size, up to two cropped Glide thumbnails and a
 * remove control. The host supplies a row-tap callback and a remove callback, and sets
 * unnecessaryList. Rows read that list by position at bind time. The first row can also show a
 * tooltip on the remove control until the user dismisses it, which clears the stored preference.
 */
package com.naver.android.ndrive.ui.cleanup.unnecessary

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.naver.android.ndrive.core.databinding.UnnecessaryPhotoItemBinding
import com.naver.android.ndrive.data.model.cleanup.similar.CleanupPhotoItem
import com.naver.android.ndrive.data.model.cleanup.unnecessary.UnnecessaryListItem
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.utils.HtmlUtil
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.toPx
import com.naver.android.ndrive.utils.tooltip.Tooltip
import com.nhn.android.ndrive.R

class UnnecessaryPhotoAdapter(
    val activity: BaseActivity,
    val onItemClick: (item: UnnecessaryListItem) -> Unit,
    val onDismissClick: (item: UnnecessaryListItem) -> Unit,
) : RecyclerView.Adapter<UnnecessaryPhotoAdapter.ViewHolder>() {
    /**
     * Created on first use so the activity is only touched once a row is inflated.
     */
    private val inflater by lazy { LayoutInflater.from(activity) }
    val userPreferences by lazy { UserPreferences.getInstance(activity) }
    /**
     * Replaced or filled by the caller; the adapter only reads it, so the caller must notify the
     * adapter after changing it.
     */
    var unnecessaryList: ArrayList<UnnecessaryListItem> = ArrayList()

    inner class ViewHolder(val itemBinding: UnnecessaryPhotoItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        // Makes the thumbnail's container visible, then asks Glide for the 600 crop thumbnail,
        // showing a loading drawable meanwhile and an empty drawable on failure; Glide is tied to
        // the activity's lifecycle.
        private fun loadThumbnail(item: CleanupPhotoItem, imageView: ImageView, view: View) {
            view.visibility = View.VISIBLE
            val thumbnailUrl = ThumbnailUrl.build(item, ThumbnailType.TYPE_CROP_600)
            Glide.with(activity)
                .load(thumbnailUrl)
                .placeholder(ContextCompat.getDrawable(imageView.context, R.drawable.album_loading))
                .error(ContextCompat.getDrawable(imageView.context, R.drawable.album_empty))
                .into(imageView)
        }

        // Both containers are hidden first because holders are recycled, so a row with fewer files
        // must not keep a previous row's images visible.
        private fun bindFileImages(item: UnnecessaryListItem) {
            itemBinding.firstImageView.visibility = View.GONE
            itemBinding.secondImageView.visibility = View.GONE
            item.fileList?.let { fileList ->
                if ((fileList?.size ?: 0) >= 2) {
                    // With two or more files, the first file goes to the second slot and the
                    // second file to the first slot; files past index 1 are never shown. A null
                    // entry leaves its slot hidden.
                    fileList[0]?.let {
                        loadThumbnail(
                            it,
                            itemBinding.thumbnailSecond,
                            itemBinding.secondImageView
                        )
                    }
                    fileList[1]?.let {
                        loadThumbnail(
                            it,
                            itemBinding.thumbnailFirst,
                            itemBinding.firstImageView
                        )
                    }

                } else if ((fileList?.size ?: 0) >= 1) {
                    // With exactly one file, only the first slot is used and its container is
                    // shown even if that entry is null, leaving just the placeholder area.
                    itemBinding.firstImageView.visibility = View.VISIBLE
                    fileList[0]?.let {
                        loadThumbnail(
                            it,
                            itemBinding.thumbnailFirst,
                            itemBinding.firstImageView
                        )
                    }
                }
            }
        }

        // Hides the divider only on the last row: with three items, positions 0 and 1 get a
        // divider and position 2 does not.
        private fun bindInfo(position: Int, item: UnnecessaryListItem) {
            itemBinding.divider.visibility =
                if (position != unnecessaryList.size - 1) View.VISIBLE else View.GONE
            // Fills the title string with the item's name and count, then applies the brand colour
            // through HtmlUtil to the marked part of that string.
            itemBinding.textTitle.text = HtmlUtil.colorText(
                activity,
                activity.getString(R.string.cleanup_unnecessary_item, item.name, item.count),
                R.color.font_brand_color
            )

            // Converts the byte count to a readable size string and inserts it into the localized
            // size template.
            itemBinding.textSize.text = String.format(
                activity.getString(R.string.cleanup_unnecessary_size_value),
                SpaceUtils.getReadableFileSize(item.fileSize.toDouble())
            )

        }

        // The click lambdas capture the item at bind time, so a later change to the list is not
        // seen until the row is bound again.
        fun onBind(position: Int) {
            val item = unnecessaryList[position]
            itemBinding.root.setOnClickListener { onItemClick(item) }
            itemBinding.remove.setOnClickListener { onDismissClick(item) }
            bindInfo(position, item)
            bindFileImages(item)
            // Checked only for the top row, so at most one row at a time offers the tooltip, and
            // only while the preference allows it.
            if (position == 0 && userPreferences.shouldShowUnnecessaryPhotoRemoveTooltip()) {
                Tooltip.Builder(itemBinding.remove)
                    .cornerRadius(R.dimen.tooltip_corner)
                    .padding(
                        activity.resources.getDimensionPixelSize(R.dimen.tooltip_padding_width),
                        activity.resources.getDimensionPixelSize(R.dimen.tooltip_padding_height),
                        activity.resources.getDimensionPixelSize(R.dimen.tooltip_padding_width),
                        activity.resources.getDimensionPixelSize(R.dimen.tooltip_padding_height)
                    )
                    .backgroundColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.component_brand_color
                        )
                    )
                    .text(R.string.exclude_cleanuplist)
                    .textColor(Color.WHITE)
                    .textSize(R.dimen.text_size_12sp)
                    .margin(-toPx(10).toFloat())
                    .letterSpacing(-0.02f)
                    .dismissOnClick(true)
                    .onDismissListener {
                        // Persisting false here stops the tooltip from appearing on later binds
                        // once the user has dismissed it.
                        userPreferences.setShowUnnecessaryPhotoRemoveTooltip(false)
                    }
                    .show()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = UnnecessaryPhotoItemBinding.inflate(inflater, parent, false)
        return ViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = unnecessaryList.size

    /**
     * Ids are just positions, so they change when items shift and do not identify an item.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(position)
    }
}
