/*
 * Shows a page-fetched list of drive items as rows in an attach picker. Each row is drawn one of
 * three ways: a loading placeholder while the item is not yet fetched, a folder row, or a file
 * row. A file row's look and clickability are then settled by its status, its file type and the
 * allowed extensions. Clicks are not handled here; they are posted to three LiveData fields for
 * the screen to observe, and items whose resourceKey is in exceptList cannot be chosen. No rows
 * appear until setFetcher is called, since the item count is 0 without a fetcher.
 */
package com.naver.android.ndrive.ui.scheme

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.constants.FolderIcon
import com.naver.android.ndrive.core.databinding.AttachListItemBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.common.FileIconList
import com.naver.android.ndrive.ui.common.Thumbnail
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.utils.FileTypeUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils
import java.util.Locale

class AttachItemAdapter(
    private val activity: BaseActivity,
    private val type: AttachActivity.Type,
    private val fileTypeFilter: Int,
    private val permissionFileExtension: Set<String>,
    private val exceptList: List<String>? = null
) : RecyclerView.Adapter<SchemeAttachItemViewHolder>() {

    /**
     * Set with the tapped folder, so the observer can open it.
     */
    val onFolderClickEvent = MutableLiveData<PropStat>()
    /**
     * Set with the position and item of a file row tapped or checked.
     */
    val onFileClickEvent = MutableLiveData<Pair<Int, PropStat>>()
    /**
     * Set with the position and item when a folder's check box is tapped, kept apart from opening
     * the folder.
     */
    val onCheckedClickEvent = MutableLiveData<Pair<Int, PropStat>>()

    private var fetcher: PropStatBaseItemFetcher<PropStat>? = null

    init {
        // Stable ids come from getItemId, which uses each item's resourceNo.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: SchemeAttachItemViewHolder, position: Int) {
        // Asks the fetcher to load the page holding this position first; if it is not loaded yet,
        // getItem returns null and a placeholder is drawn.
        fetcher?.fetch(position)
        val item = fetcher?.getItem(position)
        if (item == null) {
            bindPlaceholderItem(holder)
        } else if (item.isFolder) {
            bindFolderItem(holder, position, item)
        } else {
            bindFileItem(holder, position, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SchemeAttachItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SchemeAttachItemViewHolder(AttachListItemBinding.inflate(inflater, parent, false))
    }

    private fun applyItemState(
        holder: SchemeAttachItemViewHolder,
        position: Int,
        item: PropStat
    ) {
        // prepare
        holder.itemView.setOnClickListener(null)
        // Defaults for every branch: the check box and date/size are hidden and the name dimmed.
        // Only the supported branch turns them back on, so blocked and unsupported files can't be
        // selected.
        holder.binding.checkView.isVisible = false
        holder.binding.fileDateSizeView.isVisible = false
        holder.binding.fileNameView.setTextColor(ContextCompat.getColor(holder.binding.fileNameView.context, R.color.dimmed_folder_title))

        if (item.isUploading) {
            holder.binding.uploadingView.isVisible = true
            holder.binding.blockView.isVisible = false
            holder.binding.uploadingView.setText(R.string.folder_grid_block_uploading)
            holder.binding.thumbnailView.setImageResource(R.drawable.mobile_thumbnail_file_loading)
            holder.binding.thumbnailBorderView.isVisible = false
        } else if (item.hasVirus()) {
            holder.binding.blockView.isVisible = true
            holder.binding.uploadingView.isVisible = false
            holder.binding.blockView.setText(R.string.folder_list_block_virus)
            holder.binding.thumbnailView.setImageResource(R.drawable.mobile_thumbnail_file_blocked)
            holder.binding.thumbnailBorderView.isVisible = false
        } else if (item.hasCopyright()) {
            holder.binding.blockView.isVisible = true
            holder.binding.uploadingView.isVisible = false
            holder.binding.blockView.setText(
                if (FileTypeUtils.isApk(item.extension)) R.string.folder_list_installable
                else R.string.folder_list_block_copyright
            )
        } else if (item.isEncrypting || item.isEncrypted()) {
            holder.binding.blockView.isVisible = true
            holder.binding.uploadingView.isVisible = false
            holder.binding.blockView.setText(R.string.folder_list_block_encrypted)
            holder.binding.thumbnailView.setImageResource(R.drawable.mobile_thumbnail_file_locked)
            holder.binding.thumbnailBorderView.isVisible = false
        } else if (SchemeUtils.isAvailableFileType(fileTypeFilter, item) &&
            SchemeUtils.isAvailableExtension(permissionFileExtension, item)
        ) {
            holder.binding.fileDateSizeView.isVisible = true
            holder.binding.fileDateSizeView.setTextColor(
                ContextCompat.getColor(holder.binding.fileDateSizeView.context, R.color.transfer_normal_text_color)
            )
            holder.binding.uploadingView.isVisible = false
            holder.binding.blockView.isVisible = false
            // Excepted files get no check box, but the row is still shown as a normal, supported
            // file.
            holder.binding.checkView.isVisible = !isExcepted(item)
            holder.binding.fileNameView.setTextColor(
                ContextCompat.getColor(holder.binding.fileNameView.context, R.color.font_main)
            )
            // file click event
            holder.itemView.setOnClickListener {
                if (isExcepted(item)) return@setOnClickListener
                onFileClickEvent.value = position to item
            }
        } else {
            // not supported
            holder.binding.fileDateSizeView.isVisible = true
            holder.binding.fileDateSizeView.setTextColor(
                ContextCompat.getColor(holder.binding.fileDateSizeView.context, R.color.dimmed_folder_title)
            )
            holder.binding.blockView.isVisible = false
            holder.binding.uploadingView.isVisible = false
        }
    }

    /**
     * Sets thumbnail, badges, name and date/size, then hands status and click rules to
     * applyItemState.
     */
    private fun bindFileItem(holder: SchemeAttachItemViewHolder, position: Int, item: PropStat) {
        // These listeners are provisional; applyItemState clears the row listener and puts it back
        // only for supported files.
        holder.itemView.setOnClickListener {
            if (isExcepted(item)) return@setOnClickListener
            onFileClickEvent.value = position to item
        }
        holder.binding.checkView.setOnClickListener {
            if (isExcepted(item)) return@setOnClickListener
            onFileClickEvent.value = position to item
        }

        val binding = holder.binding
        if (item.hasThumbnail()) {
            Thumbnail.load(activity, item, binding.thumbnailView)
            binding.thumbnailBorderView.isVisible = true
        } else {
            // Clearing Glide stops an earlier thumbnail request on a reused holder from
            // overwriting the icon.
            Glide.with(activity).clear(binding.thumbnailView)
            binding.thumbnailView.setImageResource(FileIconList.valueOf(item.extension))
            binding.thumbnailBorderView.isVisible = false
        }
        // A URL share counts only when item.isShared(activity) is false. Protected and URL-shared
        // items get the single combined badge instead of two.
        val isShareFolder =
            !item.isShared(activity) && ItemProperties.SharedInfo.isUrlShare(item.sharedInfo)
        if (item.isProtected && isShareFolder) {
            binding.favoriteView.isGone = true
            binding.urlShareView.isGone = true
            binding.favoriteAndShareView.isVisible = true
        } else {
            binding.favoriteView.isVisible = item.isProtected
            binding.urlShareView.isVisible = isShareFolder
            binding.favoriteAndShareView.isGone = true
        }
        val type = FileType.from(item.extension)
        // The GIF and play overlays show only over a real thumbnail, never over a plain icon.
        binding.gifView.isVisible = item.hasThumbnail() && item.extension == "gif"
        binding.playView.isVisible = item.hasThumbnail() && (type.isVideo() || type.isAudio())
        binding.fileNameView.text = FilenameUtils.getName(item.href)
        // Flags the item as new when isNew is "y" in either case or "1"; a null isNew means not
        // new.
        binding.newIcon.isVisible = item.isNew?.lowercase(Locale.ROOT) == "y" || item.isNew == "1"
        // Reads like "<date> •  <size>", with the date format chosen by the fetcher's sort type.
        binding.fileDateSizeView.text = TextUtils.concat(
            item.getDisplayDate(fetcher?.getSortType()),
            " •  ",
            SpaceUtils.getReadableFileSize(item.fileSize.toDouble())
        )
        // The activated state shows the fetcher's check state for this position; false without a
        // fetcher.
        binding.root.isActivated = fetcher?.isChecked(position) ?: false

        // 파일 아이템의 상태와 이벤트 적용
        applyItemState(holder, position, item)
    }

    /**
     * Tapping the row always opens the folder, even an excepted one; only the check box follows
     * exceptList.
     */
    private fun bindFolderItem(holder: SchemeAttachItemViewHolder, position: Int, item: PropStat) {
        holder.itemView.setOnClickListener {
            onFolderClickEvent.value = item
        }
        holder.binding.checkView.setOnClickListener {
            if (isExcepted(item)) return@setOnClickListener
            onCheckedClickEvent.value = position to item
        }

        val binding = holder.binding
        // Folders show only icons, so any pending thumbnail load from a reused holder is
        // cancelled.
        Glide.with(activity).clear(binding.thumbnailView)

        // 폴더 타입에서 사용하지 않는 view 들
        binding.thumbnailBorderView.isGone = true
        binding.playView.isGone = true
        binding.gifView.isGone = true
        binding.blockView.isGone = true
        binding.uploadingView.isGone = true
        binding.newIcon.isGone = true
        // Folder check boxes show only when the attach type allows picking folders.
        binding.checkView.isVisible = type.folderSelectable && !isExcepted(item)
        binding.fileDateSizeView.isVisible = true
        binding.fileNameView.setTextColor(ContextCompat.getColor(holder.binding.fileNameView.context, R.color.font_main))

        // The shared root entry gets a fixed icon, title and limit text and no badges.
        if (item.resourceKey == "shared_root") {
            // 공유 루트 폴더 아이템
            binding.thumbnailView.setImageResource(R.drawable.mobile_thumbnail_sharefolder)
            binding.favoriteView.isGone = true
            binding.urlShareView.isGone = true
            binding.favoriteAndShareView.isGone = true
            binding.fileNameView.setText(R.string.find_folder_share_root_folder)
            binding.fileDateSizeView.setText(R.string.find_folder_share_limit)
        } else {
            // 폴더 아이템
            val isShareFolder =
                !item.isShared(activity) && ItemProperties.SharedInfo.isUrlShare(item.sharedInfo)
            binding.thumbnailView.setImageResource(FolderIcon.from(item))
            if (item.isProtected && isShareFolder) {
                binding.favoriteView.isGone = true
                binding.urlShareView.isGone = true
                binding.favoriteAndShareView.isVisible = true
            } else {
                binding.favoriteView.isVisible = item.isProtected
                // In the shared-link root listing, every folder also shows the URL share badge.
                binding.urlShareView.isVisible =
                    isShareFolder || (fetcher?.type == ItemFetchManager.ItemType.SHARED_LINK_ROOT_FOLDER)
                binding.favoriteAndShareView.isGone = true
            }
            // 폴더명, 날짜 바인딩
            binding.fileNameView.text =
                FilenameUtils.getName(StringUtils.removeEnd(item.href, "/"))
            binding.fileDateSizeView.text = item.getDisplayDate(fetcher?.getSortType())
        }
        binding.root.isActivated = fetcher?.isChecked(position) ?: false
    }

    /**
     * Resets every view a file or folder row may have changed, so a reused holder shows no old
     * data while loading.
     */
    private fun bindPlaceholderItem(holder: SchemeAttachItemViewHolder) {
        // 재사용 방지용 클릭을 해제
        holder.itemView.setOnClickListener(null)
        // 뷰 초기화
        val binding = holder.binding
        Glide.with(activity).clear(binding.thumbnailView)
        binding.thumbnailView.isVisible = true
        binding.thumbnailView.setImageResource(R.drawable.album_loading)
        binding.favoriteView.isGone = true
        binding.urlShareView.isGone = true
        binding.favoriteAndShareView.isGone = true
        binding.playView.isGone = true
        binding.gifView.isGone = true
        binding.fileNameView.text = null
        binding.newIcon.isGone = true
        binding.fileDateSizeView.text = null
        binding.blockView.isGone = true
        binding.uploadingView.isGone = true
        binding.checkView.isGone = true
    }

    /**
     * Matches by resourceKey; a null exceptList excludes nothing.
     */
    private fun isExcepted(item: PropStat): Boolean {
        return exceptList?.contains(item.resourceKey) == true
    }

    override fun getItemCount(): Int {
        return fetcher?.itemCount ?: 0
    }

    /**
     * Rows not yet loaded return NO_ID, so their id can change once the item arrives.
     */
    override fun getItemId(position: Int): Long {
        val item = fetcher?.getItem(position)
        return if (item == null) RecyclerView.NO_ID else item.resourceNo
    }

    /**
     * The fetcher is assumed non-null just after assignment. When it has no items yet, only the
     * first page is requested and the adapter is not notified here; otherwise the whole list is
     * redrawn.
     */
    fun setFetcher(fetcher: PropStatBaseItemFetcher<PropStat>) {
        this.fetcher = fetcher
        if (this.fetcher?.itemCount!! <= 0) {
            this.fetcher?.fetch(0)
        } else {
            notifyDataSetChanged()
        }
    }
}
