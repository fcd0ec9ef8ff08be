/*
 * Shows a bottom sheet for one trashed item, with restore and delete menu entries. onCreateDialog
 * fills the menu list before the base class builds the dialog, so the entries must be in place by
 * then. When the base calls initMenuTitle, the header is filled from item with its name and an
 * icon or remote thumbnail, so item should be set before the sheet is shown.
 */
package com.naver.android.ndrive.ui.trash

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseListBottomSheetDialogFragment
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.model.waste.ListWasteResponse.WasteItem
import com.naver.android.ndrive.ui.common.FileIconList
import com.naver.android.ndrive.ui.common.Thumbnail
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils

class TrashBottomSheetDialogFragment : BaseListBottomSheetDialogFragment() {

    /**
     * Item whose name and icon fill the header; while null, initMenuTitle leaves the header
     * untouched.
     */
    var item: WasteItem? = null
    /**
     * Reads the base class's list on every access, so changes here change the menu the base
     * renders.
     */
    private val menuList get() = bottomListMenuList

    private fun bindTitle(bindItem: WasteItem) {
        binding.titleLayout.titleView.apply {
            text = bindItem.name
            requestLayout()
        }
    }

    private fun bindThumbnail(bindItem: WasteItem) {
        // Border starts hidden and is shown only when a remote image thumbnail is requested below.
        binding.titleLayout.thumbnailBorderView.visibility = View.GONE
        binding.titleLayout.thumbnailView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        val extension = FilenameUtils.getExtension(bindItem.name)

        if (bindItem.isFolder()) {
            binding.titleLayout.thumbnailView.setImageResource(R.drawable.mobile_thumbnail_folder)
        } else if (bindItem.isVault) {
            binding.titleLayout.thumbnailView.setImageResource(FileIconList.valueOf(extension))
        } else if (bindItem.isFile()) {
            if ((FileType.from(extension).isImage())) {
                val thumbUri = ThumbnailUrl.build(bindItem, ThumbnailType.TYPE_RECYCLED_600)
                Thumbnail.loadThumbnail(activity, thumbUri, binding.titleLayout.thumbnailView)
                binding.titleLayout.thumbnailBorderView.visibility = View.VISIBLE
            } else {
                binding.titleLayout.thumbnailView.setImageResource(FileIconList.valueOf(extension))
            }
        }
    }

    override fun initMenuTitle() {
        item?.let { bindItem ->
            binding.titleLayout.root.visibility = View.VISIBLE

            bindTitle(bindItem)
            bindThumbnail(bindItem)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Must run before super.onCreateDialog so the base sees the filled menu list.
        setVisibleMenuList()

        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * 보여줄 메뉴 설정.
     */
    fun setVisibleMenuList(): Boolean {
        // Clearing first keeps repeated calls from adding the two entries twice.
        menuList.clear()

        menuList.add(BottomListMenuType.RESTORE)
        menuList.add(BottomListMenuType.DELETE)

        // True here, since two entries were just added.
        return menuList.isNotEmpty()
    }
}
