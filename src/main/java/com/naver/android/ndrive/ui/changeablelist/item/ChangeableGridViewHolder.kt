/*
 * Binds one cell of a grid-style changeable list from a PropStat fetcher position. bindView
 * chooses one of three paths: a missing item resets every view to an empty placeholder, a folder
 * gets a folder icon and possibly invite controls, and a file gets block state, a thumbnail and
 * overlay marks. Each path first clears click listeners and sets visibility on the views it might
 * not use, so state left by an earlier bind does not carry over. Helpers from the base class set
 * individual views, and some later steps read visibility that an earlier helper left behind, so
 * their order matters.
 */
package com.naver.android.ndrive.ui.changeablelist.item

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.ItemChangeableGridBinding
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.common.FileIconList
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.toDateTimeString
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R

class ChangeableGridViewHolder(private val itemBinding: ItemChangeableGridBinding, itemClickHandler: ChangeableViewHolder.ItemClickHandler) :
    ChangeableViewHolder(itemBinding.root, itemClickHandler) {

    /**
     * Hides every overlay mark together. It runs on reset and also when a file is shown as an
     * icon, so marks never sit over a block or type icon.
     */
    private fun hideOverlayViews() {
        itemBinding.gifView.visibility = View.GONE
        itemBinding.videoPlayView.visibility = View.GONE
        itemBinding.favoriteView.visibility = View.GONE
        itemBinding.shareView.visibility = View.GONE
        itemBinding.shareWithFavoriteView.visibility = View.GONE
    }

    /**
     * Runs when the fetcher has no item for the position. It shows the album_empty placeholder
     * stretched with FIT_XY, empties all texts and drops the listeners, so tapping an empty cell
     * does nothing.
     */
    private fun resetViews() {
        itemBinding.thumbnailView.visibility = View.VISIBLE
        itemBinding.thumbnailView.setImageResource(R.drawable.album_empty)
        itemBinding.thumbnailView.scaleType = ImageView.ScaleType.FIT_XY
        hideOverlayViews()
        itemBinding.blockIconView.visibility = View.GONE
        itemBinding.thumbnailIconView.visibility = View.GONE
        itemBinding.newIcon.visibility = View.GONE
        itemBinding.fileNameView.text = null
        itemBinding.fileDateView.text = null
        itemBinding.ownerNameView.text = null
        itemBinding.inviteLayout.visibility = View.GONE
        itemBinding.inviteOwnerIcon.visibility = View.GONE
        // INVISIBLE rather than GONE, so the menu slot still takes up space in the layout.
        itemBinding.moreMenuView.visibility = View.INVISIBLE
        itemBinding.blockView.visibility = View.GONE
        clearClickListeners(
            itemBinding.mainView,
            itemBinding.moreMenuView,
            itemBinding.acceptInviteView,
            itemBinding.declineInviteView,
        )
    }

    private fun bindFileViews(
        activity: Activity?,
        position: Int,
        fetcher: PropStatBaseItemFetcher<PropStat>,
        mode: ListMode,
    ): Unit = with(itemBinding) {
        // A null item leaves the with block early with the views untouched; bindView has already
        // checked for null before calling.
        val item = fetcher.getItem(position) ?: return@with
        val extension = fetcher.getExtension(position).orEmpty()
        clearClickListeners(mainView, moreMenuView, acceptInviteView, declineInviteView)
        mainView.visibility = View.VISIBLE
        thumbnailView.visibility = View.GONE
        thumbnailIconView.visibility = View.GONE
        blockView.visibility = View.GONE
        blockIconView.visibility = View.GONE
        inviteLayout.visibility = View.GONE
        inviteOwnerIcon.visibility = View.GONE
        ownerNameView.visibility = View.GONE

        thumbnailView.contentDescription =
            thumbnailView.context.getString(R.string.description_file)
        thumbnailIconView.contentDescription =
            thumbnailView.context.getString(R.string.description_file)
        // The check right after this reads the visibility this call leaves on thumbnailIconView
        // and blockIconView, so it must run first. The three icon ids and five string ids are
        // passed as groups for the helper to choose from.
        bindBlockState(
            imgThumbnail = thumbnailIconView,
            imgLoading = blockIconView,
            tvState = blockView,
            vMore = moreMenuView,
            position = position,
            fetcher = fetcher,
            blockIconResId = BlockIconResId(
                R.drawable.mobile_thumbnail_file_loading_50dp,
                R.drawable.mobile_thumbnail_file_locked,
                R.drawable.mobile_thumbnail_file_blocked,
            ),
            blockStringResId = BlockStringResId(
                R.string.folder_grid_block_uploading,
                R.string.folder_grid_block_virus,
                R.string.folder_grid_block_encrypted,
                R.string.folder_grid_installable,
                R.string.folder_grid_block_copyright,
            ),
        )
        // When either icon is showing, the file is drawn as an icon, so the outline and overlays
        // are hidden. Otherwise the real thumbnail is loaded at the 640 resize type, and gif/video
        // badges and favorite/share marks are bound.
        if (thumbnailIconView.visibility == View.VISIBLE || blockIconView.visibility == View.VISIBLE) {
            thumbnailOutLineView.visibility = View.INVISIBLE
            hideOverlayViews()
        } else {
            bindThumbnail(
                thumbnailOutLineView,
                thumbnailView,
                thumbnailIconView,
                activity,
                item,
                extension,
                ThumbnailType.TYPE_RESIZE_640,
            )
            bindMediaIcons(gifView, videoPlayView, item, extension)
            bindMarkIcons(
                vbMarkAll = shareWithFavoriteView,
                vbMarkFavorite = favoriteView,
                vbMarkShared = shareView,
                fetcher = fetcher,
                position = position,
            )
        }

        // Name, new badge and date are set on both branches above, whether or not a thumbnail is
        // shown.
        bindFileName(fileNameView, item)
        applyNewIconVisibility(newIcon, fetcher, position)
        bindDisplayDate(
            fileDateView, item, fetcher.getSortType(),
        )
        ownerNameView.visibility = View.GONE

        applyMoreMenuVisibility(moreMenuView, fetcher, item, mode)

        // The mode picks the cell background: normal mode uses the plain selector, and any other
        // mode uses the check selector.
        checkBackground.setBackgroundResource(
            if (mode.isNormalMode()) {
                R.drawable.list_item_background_selector
            } else {
                R.drawable.list_item_background_check_selector
            },
        )
        bindCheckState(checkBackground, checkView, fetcher, position, mode)
        bindClickHandlers(mainView, moreMenuView, position)
        // Accessibility label pairs the item name with the edit-menu string, for example
        // "report.pdf, " followed by that string.
        moreMenuView.contentDescription =
            "${fetcher.getName(position)}, ${ResourceUtils.getString(R.string.description_open_edit_menu)}"
    }

    private fun bindFolderViews(
        activity: Activity?,
        position: Int,
        fetcher: PropStatBaseItemFetcher<PropStat>,
        mode: ListMode,
    ): Unit = with(itemBinding) {
        // Cancels any Glide load still targeting thumbnailView, so a file image from an earlier
        // bind cannot land in a folder cell. It is skipped when activity is null, and it runs even
        // if the item turns out to be null.
        activity?.let {
            Glide.with(it).clear(itemBinding.thumbnailView)
        }
        thumbnailView.background = null
        thumbnailOutLineView.visibility = View.INVISIBLE
        val item = fetcher.getItem(position) ?: return@with
        clearClickListeners(mainView, moreMenuView, acceptInviteView, declineInviteView)
        thumbnailView.visibility = View.GONE
        blockView.visibility = View.GONE
        blockIconView.visibility = View.GONE
        // The helper picks one of the loading, shared-folder or plain folder icons for the
        // position.
        bindFolderIcon(
            thumbnailIconView,
            fetcher,
            position,
            FolderIconResId(
                loadingFolderIconId = R.drawable.mobile_thumbnail_folder_loading,
                shareFolderIconId = R.drawable.mobile_thumbnail_sharefolder,
                folderIconId = R.drawable.mobile_thumbnail_folder,
            ),
        )

        // Folders still get favorite/share marks, unlike files drawn as icons. The gif and video
        // badges are then forced off because they never apply to folders.
        bindMarkIcons(
            vbMarkAll = shareWithFavoriteView,
            vbMarkFavorite = favoriteView,
            vbMarkShared = shareView,
            fetcher = fetcher,
            position = position,
        )
        gifView.visibility = View.GONE
        videoPlayView.visibility = View.GONE

        fileNameView.text = fetcher.getName(position)
        // Relayout after the text change lets the name view resize for the new folder name.
        fileNameView.requestLayout()
        applyNewIconVisibility(newIcon, fetcher, position)
        bindCheckState(checkBackground, checkView, fetcher, position, mode)
        // Forced visible here; the invite branch below hides it again.
        checkBackground.visibility = View.VISIBLE
        // A shared folder whose invitation is not accepted yet shows the invite controls
        if (fetcher.isShared(activity, position) && !ItemProperties.ShareStatus.isAccept(item.shareStatus)) {
            // Pending invites show the invite date instead of the sort-based date used elsewhere.
            fileDateView.text = DateTimeUtils.parseDriveString(item.inviteDate).toDateTimeString()
            moreMenuView.visibility = View.GONE
            inviteLayout.visibility = View.VISIBLE
            inviteOwnerIcon.visibility = View.VISIBLE
            ownerNameView.visibility = View.VISIBLE
            ownerNameView.text = item.getOwner()
            checkView.visibility = View.GONE
            checkBackground.visibility = View.GONE
            bindInviteButtons(acceptInviteView, declineInviteView, position)
            // The early return skips the more menu, background and main click handlers, so only
            // accept and decline respond. mainView keeps no listener because it was cleared
            // earlier.
            return
        } else {
            // An accepted or unshared folder is bound like a file row: date by sort type, more
            // menu, mode background and click handlers.
            bindDisplayDate(
                fileDateView, item, fetcher.getSortType(),
            )
            applyMoreMenuVisibility(moreMenuView, fetcher, item, mode)
            inviteLayout.visibility = View.GONE
            inviteOwnerIcon.visibility = View.GONE
            ownerNameView.visibility = View.GONE
            checkBackground.setBackgroundResource(
                if (mode.isNormalMode()) {
                    R.drawable.list_item_background_selector
                } else {
                    R.drawable.list_item_background_check_selector
                },
            )
            bindClickHandlers(mainView, moreMenuView, position)
            moreMenuView.contentDescription =
                "${fetcher.getName(position)}, ${ResourceUtils.getString(R.string.description_open_edit_menu)}"
        }
    }

    /**
     * The extension string is mapped to its icon id through FileIconList.
     */
    override fun getThumbnailExtensionIconId(extension: String): Int {
        return FileIconList.valueOf(extension)
    }

    override fun bindView(
        activity: Activity?,
        position: Int,
        fetcher: PropStatBaseItemFetcher<PropStat>,
        listMode: ListMode,
    ) {
        // The fetcher lookup decides the path. A null item resets the cell; otherwise isFolder
        // picks the folder or file binding.
        if (fetcher.getItem(position) != null) {
            if (fetcher.isFolder(position)) {
                bindFolderViews(activity, position, fetcher, listMode)
            } else {
                bindFileViews(activity, position, fetcher, listMode)
            }
        } else {
            resetViews()
        }
    }
}
