/*
 * Binds one list row per position. bindView picks the empty placeholder, the folder row or the
 * file row. The file and folder paths first clear click listeners and reset the views that the
 * other kind of row turns on, then fill in icon or thumbnail, texts, check state and listeners.
 * The empty path does the same reset but sets no listeners. The more menu and the check state
 * depend on the list mode passed in. Subclasses reach in through bindTextView and bindFileViews,
 * and the protected helpers, to reuse these steps.
 */
package com.naver.android.ndrive.ui.changeablelist.item

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.ItemChangeableListBinding
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.common.FileIconList
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.toDateTimeString
import com.naver.android.ndrive.utils.NFileUtils
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R

/**
 * The row of the list view mode: the same binding steps as the grid holder, with the file size
 * beside the date. Subclasses change the text lines (bindTextView) or the whole file row
 * (bindFileViews).
 */
open class ChangeableListViewHolder(
    private val itemBinding: ItemChangeableListBinding,
    itemClickHandler: ChangeableViewHolder.ItemClickHandler,
) : ChangeableViewHolder(itemBinding.root, itemClickHandler) {

    /**
     * Used by the empty row and by a blocked file row; neither shows a thumbnail, so no GIF, play
     * or mark overlay may stay visible.
     */
    private fun hideOverlayViews() {
        itemBinding.gifView.visibility = View.GONE
        itemBinding.videoPlayView.visibility = View.GONE
        itemBinding.favoriteView.visibility = View.GONE
        itemBinding.shareView.visibility = View.GONE
        itemBinding.shareWithFavoriteView.visibility = View.GONE
    }

    /**
     * Placeholder state for a position with no item; no listener stays on the empty row.
     */
    protected fun bindEmptyItem() {
        itemBinding.headerLayout.visibility = View.GONE
        itemBinding.thumbnailView.visibility = View.VISIBLE
        // FIT_XY stretches the placeholder over the whole thumbnail area instead of keeping its
        // own size.
        itemBinding.thumbnailView.setImageResource(R.drawable.album_empty)
        itemBinding.thumbnailView.scaleType = ImageView.ScaleType.FIT_XY
        hideOverlayViews()
        itemBinding.thumbnailIconView.visibility = View.GONE
        itemBinding.newIcon.visibility = View.GONE
        itemBinding.fileNameView.text = null
        itemBinding.fileDateView.text = null
        itemBinding.fileSizeView.text = null
        itemBinding.ownerNameView.text = null
        itemBinding.inviteLayout.visibility = View.GONE
        itemBinding.inviteOwnerIcon.visibility = View.GONE
        // INVISIBLE, not GONE, so the menu still takes its space in the layout while showing
        // nothing.
        itemBinding.moreMenuView.visibility = View.INVISIBLE
        itemBinding.blockView.visibility = View.GONE
        clearClickListeners(
            itemBinding.contentLayout,
            itemBinding.moreMenuView,
            itemBinding.acceptInviteView,
            itemBinding.declineInviteView,
        )
    }

    /**
     * Title of a row: the file or folder name.
     */
    protected fun bindTitle(titleView: TextView, item: PropStat) {
        bindFileName(titleView, item)
    }

    /**
     * A row picked to be added (music play list) shows its check box and no more menu.
     */
    protected fun bindAddFileModeViews() {
        itemBinding.moreMenuView.visibility = View.GONE
        itemBinding.checkView.visibility = View.VISIBLE
    }

    /**
     * Name, date and size lines of a file row.
     */
    open fun bindTextView(fetcher: PropStatBaseItemFetcher<PropStat>, item: PropStat, position: Int, listMode: ListMode) {
        bindTitle(itemBinding.fileNameView, item)
        bindDisplayDate(itemBinding.fileDateView, item, fetcher.getSortType())
        itemBinding.storageSeparatorView.visibility = View.VISIBLE
        // The fetcher's size for the position is turned into readable text; the list mode is
        // passed on to bindFileSize.
        bindFileSize(itemBinding.fileSizeView, NFileUtils.readableFileSize(fetcher.getFileSize(position)), listMode)
    }

    open fun bindFileViews(
        activity: Activity?,
        position: Int,
        fetcher: PropStatBaseItemFetcher<PropStat>,
        listMode: ListMode,
    ): Unit = with(itemBinding) {
        // A position without an item returns at once and leaves the views as they were.
        val item = fetcher.getItem(position) ?: return@with
        // A missing extension becomes an empty string, so the thumbnail and media helpers always
        // get a non-null value.
        val extension = fetcher.getExtension(position).orEmpty()
        // Listeners from an earlier bind are removed first; bindClickHandlers sets new ones near
        // the end of this method.
        clearClickListeners(contentLayout, moreMenuView, acceptInviteView, declineInviteView)
        // Header, thumbnail, block and invite views start hidden; a folder or invite row bound
        // earlier may have left them on.
        headerLayout.visibility = View.GONE
        thumbnailView.visibility = View.GONE
        thumbnailIconView.visibility = View.GONE
        blockView.visibility = View.GONE
        inviteLayout.visibility = View.GONE
        inviteOwnerIcon.visibility = View.GONE
        ownerNameView.visibility = View.GONE

        // Both image views get the same file description.
        thumbnailView.contentDescription = thumbnailView.context.getString(R.string.description_file)
        thumbnailIconView.contentDescription = thumbnailView.context.getString(R.string.description_file)
        // Only the file icons and strings are passed; the second view argument is null here.
        bindBlockState(
            thumbnailIconView,
            null,
            blockView,
            moreMenuView,
            position,
            fetcher,
            BlockIconResId(
                R.drawable.mobile_thumbnail_file_loading_50dp,
                R.drawable.mobile_thumbnail_file_locked,
                R.drawable.mobile_thumbnail_file_blocked,
            ),
            BlockStringResId(
                R.string.folder_grid_block_uploading,
                R.string.folder_grid_block_virus,
                R.string.folder_grid_block_encrypted,
                R.string.folder_grid_installable,
                R.string.folder_grid_block_copyright,
            ),
        )
        // When bindBlockState shows the block icon, the thumbnail and its overlays stay off.
        if (thumbnailIconView.visibility == View.VISIBLE) {
            // The outline is hidden but keeps its space, as on a folder row.
            outlineView.visibility = View.INVISIBLE
            hideOverlayViews()
        } else {
            // The thumbnail is requested at the 640 resize type; media and mark icons are bound
            // only on this path.
            bindThumbnail(outlineView, thumbnailView, thumbnailIconView, activity, item, extension, ThumbnailType.TYPE_RESIZE_640)
            bindMediaIcons(gifView, videoPlayView, item, extension)
            bindMarkIcons(shareWithFavoriteView, favoriteView, shareView, fetcher, position)
        }

        // Runs after the images, so a subclass overriding bindTextView only changes the text
        // lines.
        bindTextView(fetcher, item, position, listMode)
        applyNewIconVisibility(newIcon, fetcher, position)
        applyMoreMenuVisibility(moreMenuView, fetcher, item, listMode)
        // The normal mode uses the plain selector; every other mode uses the check selector.
        checkBackground.setBackgroundResource(
            if (listMode.isNormalMode()) {
                R.drawable.list_item_background_selector
            } else {
                R.drawable.list_item_background_check_selector
            },
        )
        bindCheckState(checkBackground, checkView, fetcher, position, listMode)
        bindClickHandlers(contentLayout, moreMenuView, position)
        // The menu is read out as the item name, a comma and the open edit menu text.
        moreMenuView.contentDescription =
            "${fetcher.getName(position)}, ${ResourceUtils.getString(R.string.description_open_edit_menu)}"
    }

    private fun bindFolderViews(
        activity: Activity?,
        position: Int,
        fetcher: PropStatBaseItemFetcher<PropStat>,
        listMode: ListMode,
    ): Unit = with(itemBinding) {
        // The folder row draws its icon in thumbnailIconView, so a pending or finished Glide load
        // on thumbnailView is cleared. This only happens when an activity is given.
        activity?.let {
            Glide.with(it).clear(thumbnailView)
        }
        // Done before the null-item return, so even a row with no item loses the outline.
        outlineView.visibility = View.INVISIBLE
        val item = fetcher.getItem(position) ?: return@with
        clearClickListeners(contentLayout, moreMenuView, acceptInviteView, declineInviteView)
        headerLayout.visibility = View.GONE
        thumbnailView.visibility = View.GONE
        blockView.visibility = View.GONE
        // The fetcher's state for the position picks one of the three folder icons.
        bindFolderIcon(
            thumbnailIconView,
            fetcher,
            position,
            FolderIconResId(
                R.drawable.mobile_thumbnail_folder_loading,
                R.drawable.mobile_thumbnail_sharefolder,
                R.drawable.mobile_thumbnail_folder,
            ),
        )
        bindMarkIcons(shareWithFavoriteView, favoriteView, shareView, fetcher, position)
        gifView.visibility = View.GONE
        videoPlayView.visibility = View.GONE
        // Folder rows show no size, so the separator and the size view are hidden.
        storageSeparatorView.visibility = View.GONE
        fileSizeView.visibility = View.GONE

        fileNameView.text = fetcher.getName(position)
        fileNameView.requestLayout()
        applyNewIconVisibility(newIcon, fetcher, position)
        bindCheckState(checkBackground, checkView, fetcher, position, listMode)
        // Turned on for every folder row; the invite branch below hides it again.
        checkBackground.visibility = View.VISIBLE
        // A shared folder whose invitation is not accepted yet shows the invite controls only.
        if (fetcher.isShared(activity, position) && !ItemProperties.ShareStatus.isAccept(item.shareStatus)) {
            // The invite date string is parsed and shown in place of the folder's normal date.
            fileDateView.text = DateTimeUtils.parseDriveString(item.inviteDate).toDateTimeString()
            moreMenuView.visibility = View.GONE
            inviteLayout.visibility = View.VISIBLE
            inviteOwnerIcon.visibility = View.VISIBLE
            ownerNameView.visibility = View.VISIBLE
            ownerNameView.text = item.getOwner()
            checkView.visibility = View.GONE
            checkBackground.visibility = View.GONE
            // Only the accept and decline buttons get handlers. The return skips
            // bindClickHandlers, so the content layout keeps no listener after the clear above.
            bindInviteButtons(acceptInviteView, declineInviteView, position)
            return
        }
        // From here the folder is unshared or its invitation is accepted: normal date, menu by
        // mode, and no invite views.
        bindDisplayDate(fileDateView, item, fetcher.getSortType())
        applyMoreMenuVisibility(moreMenuView, fetcher, item, listMode)
        // Clears any invite views that an earlier invite row on this holder left on.
        inviteLayout.visibility = View.GONE
        inviteOwnerIcon.visibility = View.GONE
        ownerNameView.visibility = View.GONE
        checkBackground.setBackgroundResource(
            if (listMode.isNormalMode()) {
                R.drawable.list_item_background_selector
            } else {
                R.drawable.list_item_background_check_selector
            },
        )
        bindClickHandlers(contentLayout, moreMenuView, position)
        moreMenuView.contentDescription =
            "${fetcher.getName(position)}, ${ResourceUtils.getString(R.string.description_open_edit_menu)}"
    }

    /**
     * The file type is mapped to its icon by FileIconList.valueOf.
     */
    override fun getThumbnailExtensionIconId(fileType: String): Int {
        return FileIconList.valueOf(fileType)
    }

    /**
     * getItem is checked first, so isFolder is never asked about a position without an item.
     */
    override fun bindView(
        activity: Activity?,
        position: Int,
        fetcher: PropStatBaseItemFetcher<PropStat>,
        listMode: ListMode,
    ) {
        if (fetcher.getItem(position) != null) {
            if (fetcher.isFolder(position)) {
                bindFolderViews(activity, position, fetcher, listMode)
            } else {
                bindFileViews(activity, position, fetcher, listMode)
            }
        } else {
            bindEmptyItem()
        }
    }
}
