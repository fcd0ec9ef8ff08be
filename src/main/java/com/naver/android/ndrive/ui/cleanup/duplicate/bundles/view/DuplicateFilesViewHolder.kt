/*
 * Binds one row of a duplicate-file list in a RecyclerView, where consecutive rows that share a
 * bundle id form one group. onBind reads the file and its bundle from the shared fetcher and then
 * sets up the group title, check state, show-more footer, bottom margin, click handlers, info
 * text, thumbnail and virus overlay. Group edges are found by comparing bundle ids at neighbouring
 * positions, so the fetcher must keep each bundle's rows next to each other. Check state lives in
 * the fetcher; this holder only reads it and passes clicks on to the adapter's listener.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.naver.android.ndrive.api.NdriveSignature
import com.naver.android.ndrive.core.databinding.CleanupDuplicateFileItemBinding
import com.naver.android.ndrive.data.fetcher.cleanup.DuplicateBundleFetcher
import com.naver.android.ndrive.data.model.cleanup.DuplicateFileBundleInfo
import com.naver.android.ndrive.data.model.cleanup.DuplicateFileInfo
import com.naver.android.ndrive.ui.common.FileIconList
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.utils.HtmlUtil
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.toDateTimeString
import com.nhn.android.ndrive.R
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.min
import org.apache.commons.io.FilenameUtils

/**
 * The holder keeps no per-row state besides the binding and reads everything from the fetcher by
 * position, so a recycled view is fully redrawn on each bind.
 */
class DuplicateFilesViewHolder(
    val binding: CleanupDuplicateFileItemBinding,
    val fetcher: DuplicateBundleFetcher
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * 아이템 클릭 상태 설정
     *
     */
    private fun updateActivated(position: Int) {
        // The activated flag mirrors the fetcher's checked flag, so a background that depends on
        // activation follows the selection.
        binding.item.root.isActivated = fetcher.isChecked(position)
    }

    /**
     * 아이템 체크박스
     */
    private fun updateCheckImage(position: Int) {
        binding.item.checkView.setImageResource(
            if (fetcher.isChecked(position)) R.drawable.mobile_icon_24_check_sel
            else R.drawable.mobile_icon_24_check_unsel
        )
    }

    /**
     * 클릭 리스너 설정
     * 삭제 클릭, 더보기, 아이템 클릭(바이러스 파일 제외), 개별 선택 클릭
     *
     */
    private fun setClickListeners(listener: DuplicateFilesAdapter.OnClickListener?, position: Int, fileInfo: DuplicateFileInfo) {
        // The handlers capture the position from bind time, so the adapter must rebind rows
        // whenever positions shift. The bundle is looked up again on click; if the fetcher no
        // longer knows the group id, the tap does nothing.
        binding.deleteText.setOnClickListener {
            val item = fetcher.getBundleInfoFromBundleId(fileInfo.groupId)
            if (item != null) {
                listener?.onDeleteCheckedBundleClick(item)
            }
        }

        binding.showMoreArea.setOnClickListener {
            listener?.onMoreClick(position)
        }

        // Taps on virus files are ignored. The second argument is the row's offset inside its
        // group: a group starting at index 6 gives offset 2 for position 8.
        binding.item.mainView.setOnClickListener {
            if (!fileInfo.hasVirus()) {
                val isLongClick: Boolean = isFirstInBundle(position).not()
                listener?.onItemClick(position, position - fetcher.getGroupStartIndex(fileInfo.groupId))
            }
        }

        binding.item.checkView.setOnClickListener {
            // The group's start index is looked up when the click happens and passed along with
            // the position and group id.
            val startPosition = fetcher.getGroupStartIndex(fileInfo.groupId)
            listener?.onCheckClick(position, fileInfo.groupId, startPosition)
        }
    }

    private fun bindDimmed(fileInfo: DuplicateFileInfo) {
        // Virus files get an overlay that shows the name and a warning in place of the normal
        // content.
        if (fileInfo.hasVirus()) {
            binding.item.dimmedLayout.root.visibility = View.VISIBLE
            binding.item.dimmedLayout.dimmedTitle.text = fileInfo.resourceName
            binding.item.dimmedLayout.dimmedText.setText(R.string.item_virus_dimmed)
        } else {
            binding.item.dimmedLayout.root.visibility = View.GONE
            // Clearing the text stops a recycled row from keeping the previous message while
            // hidden.
            binding.item.dimmedLayout.dimmedText.text = null
        }
    }

    /**
     * 아이템 정보 바인딩
     *
     */
    @SuppressLint("SetTextI18n")
    private fun bindInfo(fileInfo: DuplicateFileInfo, bundleInfo: DuplicateFileBundleInfo) {
        // INVISIBLE keeps the info area's space in the layout. The early return leaves the old
        // texts in place, hidden.
        if (fileInfo.hasVirus()) {
            binding.item.info.visibility = View.INVISIBLE
            return
        }

        binding.item.info.visibility = View.VISIBLE
        binding.item.shareInfoText.visibility = if (fileInfo.shared) View.VISIBLE else View.GONE
        binding.item.titleView.visibility = View.VISIBLE
        binding.item.titleView.text = fileInfo.resourceName
        // The size shown comes from the bundle's resourceSize, not from the file.
        binding.item.dateTimeSizeView.text = getDateText(fileInfo) + " •  " + SpaceUtils.getReadableFileSize(bundleInfo.resourceSize.toDouble())
        binding.item.pathView.text = fileInfo.parentPath
    }

    /**
     * 중복 파일 리스트 그룹 제목 바인딩
     */
    private fun bindTitle(position: Int, bundleInfo: DuplicateFileBundleInfo) {
        // Only the first row of a group shows the header with the selection summary and delete
        // action.
        if (isFirstInBundle(position)) {
            binding.titleField.visibility = View.VISIBLE

            // The summary shows the checked count and a total size of count × bundle resourceSize.
            // For example, 3 checked files in a 2 MB bundle read as 6 MB.
            val selectedCount = fetcher.getBundleDetailCheckedCount(bundleInfo.bundleId)
            if (selectedCount > 0) {
                val selectedText = binding.titleText.context.getString(
                    R.string.selected_with_count,
                    NumberFormat.getNumberInstance(Locale.getDefault()).format(selectedCount),
                    formatSize(bundleInfo, selectedCount)
                )

                binding.titleText.text = HtmlUtil.colorText(binding.titleText.context, selectedText, R.color.font_brand_color)
                binding.deleteText.visibility = View.VISIBLE
            } else {
                binding.titleText.setText(R.string.select_file_delete)
                binding.deleteText.visibility = View.GONE
            }
        } else {
            binding.titleField.visibility = View.GONE
        }
    }

    /**
     * 리스트 구분선 margin 설정
     */
    private fun bindLastMargin(position: Int) {
        // The margin closes off a group, so only its last row shows it.
        binding.lastMargin.visibility = if (isLastInBundle(position)) View.VISIBLE else View.GONE
    }

    /**
     * 더보기 버튼 설정
     */
    private fun bindShowMore(bundleInfo: DuplicateFileBundleInfo, position: Int) {
        // The footer appears only on a group's last row and only when the bundle holds more than
        // two files. A count of 5 shows the footer, and a count of 2 hides it.
        if (bundleInfo.count > 2 && isLastInBundle(position)) {
            binding.bottomDivider.visibility = View.VISIBLE
            binding.showMoreArea.visibility = View.VISIBLE
            binding.showMore.text =
                HtmlUtil.colorText(
                    binding.showMore.context,
                    binding.showMore.context.getString(R.string.view_allfile_delete, bundleInfo.count.toString()),
                    R.color.font_brand_color
                )
        } else {
            binding.bottomDivider.visibility = View.GONE
            binding.showMoreArea.visibility = View.GONE
        }
    }

    /**
     * 썸네일 바인딩
     *
     */
    private fun bindThumbnail(fileInfo: DuplicateFileInfo) {
        if (fileInfo.hasVirus()) {
            binding.item.thumbnailCardView.visibility = View.GONE
        }else {
            binding.item.thumbnailCardView.visibility = View.VISIBLE
            // The play icon is reset before loading, so a recycled row does not keep it when the
            // new image fails.
            binding.item.playIcon.visibility = View.GONE

            val serverFileType = fileInfo.serverFileType
            // The crop type depends on the view's current width. The placeholder icon is chosen
            // from the file's extension.
            val cropType = ThumbnailType.getCropType(binding.item.thumbnailView.width)
            val thumbnailUrl = ThumbnailUrl.build(fileInfo, cropType!!)
            Glide.with(itemView.context)
                .load(thumbnailUrl)
                .placeholder(ContextCompat.getDrawable(binding.item.thumbnailView.context, FileIconList.valueOf(FilenameUtils.getExtension(fileInfo.getFileName()))))
                .signature(NdriveSignature(itemView.context, thumbnailUrl.toString()))
                .listener(object : RequestListener<Drawable?> {
                    // On failure the placeholder is centred without cropping. Returning false lets
                    // Glide carry on with its default handling of the target.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                        binding.item.thumbnailView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                        binding.item.thumbnailBorderView.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable?>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        binding.item.thumbnailView.scaleType = ImageView.ScaleType.CENTER_CROP
                        binding.item.thumbnailBorderView.visibility = View.GONE
                        // The play icon is shown only after a thumbnail loads and only for video
                        // or audio files.
                        binding.item.playIcon.visibility = if((serverFileType.isVideo || serverFileType.isAudio)) View.VISIBLE else View.GONE
                        return false
                    }
                })
                .into(binding.item.thumbnailView)
        }
    }

    private fun formatSize(bundleInfo: DuplicateFileBundleInfo, count: Int): String {
        // The size is multiplied before conversion to Double and formatting.
        return SpaceUtils.getReadableFileSize((bundleInfo.resourceSize * count).toDouble())
    }

    /**
     * A row starts a group at position 0, or when its bundle id differs from the previous row's.
     * With bundles A, A, B at positions 0 to 2, only positions 0 and 2 return true. Two null
     * bundles count as equal, and negative positions return true.
     */
    private fun isFirstInBundle(position: Int): Boolean {
        return when {
            position == 0 -> true
            position > 0 -> {
                val bundle1 = fetcher.getBundleInfoFromPosition(position)
                val bundle2 = fetcher.getBundleInfoFromPosition(position-1)

                bundle1?.bundleId != bundle2?.bundleId
            }
            else -> true
        }
    }

    private fun isLastInBundle(position: Int): Boolean {
        return when {
            // The last index is taken from itemCount capped at 999. For itemCount 5 that is
            // position 4.
            position == min(fetcher.itemCount, 999) - 1 -> true
            // The next row is compared only for positions 1 through itemCount − 2. Any other
            // position that is not the last index returns false.
            position > 0 && position < fetcher.itemCount - 1 -> {
                val bundle1 = fetcher.getBundleInfoFromPosition(position)
                val bundle2 = fetcher.getBundleInfoFromPosition(position+1)

                bundle1?.bundleId != bundle2?.bundleId
            }
            else -> false
        }
    }

    /**
     * Returns an empty string when the file or its create date is missing.
     */
    fun getDateText(fileInfo: DuplicateFileInfo?): String? {
        return if (fileInfo != null && fileInfo.createDate != null) {
            toDateTimeString(fileInfo.createDate!!)
        } else ""
    }

    fun onBind(position: Int, listener: DuplicateFilesAdapter.OnClickListener?) {
        // If either the item or its bundle is missing, nothing is bound and the row keeps its
        // previous contents. Otherwise every bind step runs, so no field keeps stale data from
        // another row.
        fetcher.getItem(position)?.also { fileInfo ->
            fetcher.getBundleInfoFromPosition(position)?.also { bundleInfo ->
                bindTitle(position, bundleInfo)

                updateActivated(position)
                updateCheckImage(position)

                bindShowMore(bundleInfo, position)
                bindLastMargin(position)

                setClickListeners(listener, position, fileInfo)

                bindInfo(fileInfo, bundleInfo)
                bindThumbnail(fileInfo)
                bindDimmed(fileInfo)
            }
        }
    }
}
