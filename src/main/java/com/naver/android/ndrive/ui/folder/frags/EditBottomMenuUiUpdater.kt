/*
 * Sets which bottom edit-menu items are shown and enabled, based on the kind of folder being
 * viewed and on the items currently checked in it. The update function sends each call down
 * exactly one branch, tested in a fixed order: vault, shared-link root, shared-link folder, shared
 * root, music, search, hidden, then the plain default. Some branches start from
 * applyDefaultMenuState and then override single items, so that base call must come before the
 * overrides. Others set every state themselves. Each branch reads the selection only through the
 * fetcher and writes only through the EditMenuController, and a later call on the same item
 * replaces an earlier one.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.PropStatUtils
import com.naver.android.ndrive.ui.editmenu.EditMenuController
import com.naver.android.ndrive.ui.editmenu.EditMenuType

/**
 * Holds no state; callers use the companion function directly, once per folder or selection
 * change.
 */
class EditBottomMenuUiUpdater {
    companion object {
        /**
         * The order of the checks decides which menu wins when several flags are true. For
         * example, a folder that is both vault and hidden gets the vault menu.
         */
        fun update(editMenuController: EditMenuController, folderInfo: FolderInfo) {
            val fetcher = folderInfo.getFetcher()
            if (folderInfo.isVaultFolder) {
                updateVaultFolderMenu(editMenuController, fetcher)
            } else if (folderInfo.isSharedLinkRoot) {
                updateSharedLinkRootMenu(editMenuController, fetcher)
            } else if (folderInfo.isSharedLinkFolder) {
                // The download-block flag from the folder's share info is read only here and used
                // only by the shared-link folder branch.
                val isBlockDownload = folderInfo.folderShareInfo.blockedDownload
                updateSharedLinkFolderMenu(editMenuController, fetcher, isBlockDownload)
            } else if (folderInfo.isSharedRoot) {
                updateSharedRootMenu(editMenuController, fetcher)
            } else if (folderInfo.isMusicFolder) {
                updateMusicFolderMenu(editMenuController, fetcher)
            } else if (folderInfo.isSearchType) {
                updateSearchMenu(editMenuController, fetcher)
            } else if (folderInfo.isHiddenFolder) {
                updateHiddenFolderMenu(editMenuController, fetcher)
            } else {
                // Plain folders hide MOVE and COPY first; applyDefaultMenuState only changes their
                // enabled state, so they stay hidden.
                editMenuController.setVisibleMenu(EditMenuType.MOVE, false)
                editMenuController.setVisibleMenu(EditMenuType.COPY, false)

                applyDefaultMenuState(editMenuController, fetcher)
            }
        }

        /**
         * Builds the common baseline: it hides three items, enables everything, and then applies a
         * run of rules that only disable. The one exception is the DELETE re-enable at the end.
         * Because it starts with setEnableAllMenu(true), it clears any enabled state left by an
         * earlier update.
         */
        private fun applyDefaultMenuState(editMenuController: EditMenuController, fetcher: PropStatBaseItemFetcher<PropStat>) {
            val application = NaverNDriveApplication.context

            editMenuController.setVisibleMenu(EditMenuType.REMOVE_LINK, false)
            editMenuController.setVisibleMenu(EditMenuType.SHARE_INVITE_EXIT, false)
            editMenuController.setVisibleMenu(EditMenuType.PHOTO_UNHIDE, false)

            editMenuController.setEnableAllMenu(true)
            // The limit is inclusive: 2000 checked items keep SHARE enabled, and 2001 disable it.
            editMenuController.setEnableMenu(EditMenuType.SHARE, fetcher.checkedCount <= 2000)
            // PLAY_VIDEO is enabled only when FileChecker reports that every checked item is a
            // video. Its visibility is left as it was.
            editMenuController.setEnableMenu(EditMenuType.PLAY_VIDEO, FileChecker.isAllVideoChecked(fetcher.checkedItems))
            editMenuController.setVisibleMenu(EditMenuType.PLAY_MUSIC, false)

            // When the fetcher reports no write permission, DELETE and MOVE are disabled for the
            // whole selection.
            if (!fetcher.canWrite()) {
                editMenuController.setEnableMenu(EditMenuType.DELETE, false)
                editMenuController.setEnableMenu(EditMenuType.MOVE, false)
            }

            // A single checked folder can still be shared, but a folder in a multi-item selection
            // disables SHARE. For example, one folder plus one file gives a count of 2, so SHARE
            // is turned off.
            if (FileChecker.isFolderChecked(fetcher.checkedItems) && fetcher.checkedCount > 1) {
                editMenuController.setEnableMenu(EditMenuType.SHARE, false)
            }

            // The task block from shouldBlockTask applies only to multi-item selections; a single
            // item keeps its SHARE state.
            if (FileChecker.shouldBlockTask(application, fetcher.type, fetcher) && fetcher.checkedCount > 1) {
                editMenuController.setEnableMenu(EditMenuType.SHARE, false)
            }

            // Read-only items and member shared-root folders have the same effect: both lock
            // DELETE and MOVE.
            if (FileChecker.isReadOnlyChecked(fetcher.checkedItems)) {
                editMenuController.setEnableMenu(EditMenuType.DELETE, false)
                editMenuController.setEnableMenu(EditMenuType.MOVE, false)
            } else if (FileChecker.isMemberSharedRootFolderChecked(application, fetcher.checkedItems)) {
                editMenuController.setEnableMenu(EditMenuType.DELETE, false)
                editMenuController.setEnableMenu(EditMenuType.MOVE, false)
            }

            // A not-accepted folder in the selection disables every item, including those enabled
            // above.
            if (FileChecker.isNotAcceptedFolderChecked(fetcher.checkedItems)) {
                editMenuController.setEnableAllMenu(false)
            }

            // This check runs last, so it overrides all earlier enable states. Everything is
            // disabled, and DELETE comes back only when no checked item is encrypted and the
            // fetcher can write.
            if (FileChecker.isBlockFileChecked(application, fetcher.checkedItems)) {
                editMenuController.setEnableAllMenu(false)
                if (!FileChecker.isEncryptedFileChecked(fetcher.checkedItems) && fetcher.canWrite()) {
                    editMenuController.setEnableMenu(EditMenuType.DELETE, true)
                }
            }
        }

        /**
         * Starts from the default baseline, then hides DELETE, COPY and MOVE and shows the
         * invite-exit and manage items.
         */
        private fun updateSharedRootMenu(editMenuController: EditMenuController, fetcher: PropStatBaseItemFetcher<PropStat>) {
            applyDefaultMenuState(editMenuController, fetcher)

            editMenuController.setVisibleMenu(EditMenuType.DELETE, false)
            editMenuController.setVisibleMenu(EditMenuType.SHARE_INVITE_EXIT, true)
            editMenuController.setVisibleMenu(EditMenuType.MANAGE, true)
            editMenuController.setVisibleMenu(EditMenuType.COPY, false)
            editMenuController.setVisibleMenu(EditMenuType.MOVE, false)
            editMenuController.setVisibleMenu(EditMenuType.PLAY_MUSIC, false)
            editMenuController.setVisibleMenu(EditMenuType.PHOTO_UNHIDE, false)
            // SHARE_INVITE_EXIT is forced on after the baseline, so it stays usable even when a
            // blocked or not-accepted item disabled everything else.
            editMenuController.setEnableMenu(EditMenuType.SHARE_INVITE_EXIT, true)
        }

        /**
         * Does not call the baseline or setEnableAllMenu, so items this function does not touch
         * keep whatever enabled state an earlier update left.
         */
        private fun updateSharedLinkRootMenu(editMenuController: EditMenuController, fetcher: PropStatBaseItemFetcher<PropStat>) {
            editMenuController.setVisibleMenu(EditMenuType.MANAGE, true)
            editMenuController.setVisibleMenu(EditMenuType.REMOVE_LINK, true)
            editMenuController.setVisibleMenu(EditMenuType.DELETE, false)
            editMenuController.setVisibleMenu(EditMenuType.SHARE_INVITE_EXIT, false)
            editMenuController.setVisibleMenu(EditMenuType.COPY, false)
            editMenuController.setVisibleMenu(EditMenuType.MOVE, false)
            editMenuController.setVisibleMenu(EditMenuType.PLAY_MUSIC, false)
            editMenuController.setVisibleMenu(EditMenuType.PLAY_VIDEO, false)
            editMenuController.setVisibleMenu(EditMenuType.PHOTO_UNHIDE, false)

            // SHARE, MANAGE and DOWNLOAD start disabled and are re-enabled only by the check
            // below.
            editMenuController.setEnableMenu(EditMenuType.SHARE, false)
            editMenuController.setEnableMenu(EditMenuType.MANAGE, false)
            editMenuController.setEnableMenu(EditMenuType.DOWNLOAD, false)
            editMenuController.setEnableMenu(EditMenuType.REMOVE_LINK, true)
            // All three conditions must hold: no folder, no download-blocked item and no blocked
            // file among the checked items.
            if (
                !FileChecker.isFolderChecked(fetcher.checkedItems) &&
                !FileChecker.isBlockDownloadChecked(fetcher.checkedItems) &&
                !FileChecker.isBlockFileChecked(NaverNDriveApplication.context, fetcher.checkedItems)
            ) {
                // SHARE also needs exactly one checked item. For example, two plain files enable
                // MANAGE and DOWNLOAD but leave SHARE off.
                editMenuController.setEnableMenu(EditMenuType.SHARE, fetcher.checkedCount == 1)
                editMenuController.setEnableMenu(EditMenuType.MANAGE, true)
                editMenuController.setEnableMenu(EditMenuType.DOWNLOAD, true)
            }
        }

        private fun updateSharedLinkFolderMenu(
            editMenuController: EditMenuController,
            fetcher: PropStatBaseItemFetcher<PropStat>,
            isBlockDownload: Boolean
        ) {
            // Each rule below runs only if the item is still enabled after the baseline. These
            // rules can turn items off but never turn back on one the baseline disabled. A null
            // menu view skips its rule.
            applyDefaultMenuState(editMenuController, fetcher)

            // share menu enabled state
            val menuShare = editMenuController.getMenuView(EditMenuType.SHARE)
            if (menuShare != null && menuShare.isEnabled) {
                // SHARE needs both the folder's downloads to be allowed and no folder among the
                // checked items.
                editMenuController.setEnableMenu(EditMenuType.SHARE, !isBlockDownload && !FileChecker.isFolderChecked(fetcher.checkedItems))
            }
            // download menu enabled state
            val menuDownload = editMenuController.getMenuView(EditMenuType.DOWNLOAD)
            if (menuDownload != null && menuDownload.isEnabled) {
                editMenuController.setEnableMenu(EditMenuType.DOWNLOAD, !isBlockDownload)
            }
            // manage menu enabled state
            val menuManage = editMenuController.getMenuView(EditMenuType.MANAGE)
            if (menuManage != null && menuManage.isEnabled) {
                // MANAGE is turned off only when both hold: downloads are blocked and a read-only
                // item is checked.
                editMenuController.setEnableMenu(EditMenuType.MANAGE, !(isBlockDownload && FileChecker.isReadOnlyChecked(fetcher.checkedItems)))
            }
            editMenuController.setVisibleMenu(EditMenuType.COPY, false)
            editMenuController.setVisibleMenu(EditMenuType.MOVE, false)
            editMenuController.setVisibleMenu(EditMenuType.PLAY_MUSIC, false)
        }

        /**
         * Builds its own baseline, much like the default but without the write-permission and
         * read-only rules, and shows PLAY_MUSIC.
         */
        private fun updateMusicFolderMenu(editMenuController: EditMenuController, fetcher: PropStatBaseItemFetcher<PropStat>) {
            val application = NaverNDriveApplication.context

            editMenuController.setVisibleMenu(EditMenuType.REMOVE_LINK, false)
            editMenuController.setVisibleMenu(EditMenuType.SHARE_INVITE_EXIT, false)
            editMenuController.setVisibleMenu(EditMenuType.PLAY_MUSIC, true)
            editMenuController.setVisibleMenu(EditMenuType.COPY, false)
            editMenuController.setVisibleMenu(EditMenuType.MOVE, false)
            editMenuController.setVisibleMenu(EditMenuType.PHOTO_UNHIDE, false)
            editMenuController.setEnableAllMenu(true)
            editMenuController.setEnableMenu(EditMenuType.SHARE, fetcher.checkedCount <= 2000)
            // With zero checked items, MANAGE and PLAY_MUSIC are disabled, while SHARE stays
            // enabled because 0 <= 2000.
            editMenuController.setEnableMenu(EditMenuType.MANAGE, fetcher.checkedCount > 0)
            editMenuController.setEnableMenu(EditMenuType.PLAY_MUSIC, fetcher.checkedCount > 0)

            if (FileChecker.shouldBlockTask(application, fetcher.type, fetcher) && fetcher.checkedCount > 1) {
                editMenuController.setEnableMenu(EditMenuType.SHARE, false)
            }

            // Same override as the default baseline: a blocked file disables everything, and
            // DELETE returns only for unencrypted items in a writable folder.
            if (FileChecker.isBlockFileChecked(application, fetcher.checkedItems)) {
                editMenuController.setEnableAllMenu(false)
                if (!FileChecker.isEncryptedFileChecked(fetcher.checkedItems) && fetcher.canWrite()) {
                    editMenuController.setEnableMenu(EditMenuType.DELETE, true)
                }
            }
        }

        private fun updateSearchMenu(editMenuController: EditMenuController, fetcher: PropStatBaseItemFetcher<PropStat>) {
            val application = NaverNDriveApplication.context

            editMenuController.setVisibleMenu(EditMenuType.MOVE, false)
            editMenuController.setVisibleMenu(EditMenuType.COPY, false)
            editMenuController.setVisibleMenu(EditMenuType.PHOTO_UNHIDE, false)
            // The baseline changes only the enabled state of MOVE and COPY, so hiding them first
            // still holds after this call.
            applyDefaultMenuState(editMenuController, fetcher)

            // disable MOVE when shared items are checked
            if (PropStatUtils.hasShared(application, fetcher.checkedItems)) {
                editMenuController.setEnableMenu(EditMenuType.MOVE, false)
            }
        }

        /**
         * Hides every item, then shows only SHARE, PHOTO_UNHIDE, DOWNLOAD and DELETE. There is no
         * setEnableAllMenu call, so hidden items keep their earlier enabled state.
         */
        private fun updateHiddenFolderMenu(editMenuController: EditMenuController, fetcher: PropStatBaseItemFetcher<PropStat>) {
            val application = NaverNDriveApplication.context

            editMenuController.setVisibleAllMenu(false)

            editMenuController.setVisibleMenu(EditMenuType.SHARE, true)
            editMenuController.setEnableMenu(EditMenuType.SHARE, true)
            if (FileChecker.shouldBlockTask(application, fetcher.type, fetcher) && fetcher.checkedCount > 1) {
                editMenuController.setEnableMenu(EditMenuType.SHARE, false)
            }

            editMenuController.setVisibleMenu(EditMenuType.PHOTO_UNHIDE, true)
            // Unhide works on exactly one checked item. With zero or two, the item is shown but
            // disabled.
            editMenuController.setEnableMenu(EditMenuType.PHOTO_UNHIDE, fetcher.checkedCount == 1)

            editMenuController.setVisibleMenu(EditMenuType.DOWNLOAD, true)
            // DOWNLOAD and DELETE are enabled whatever is checked; no block-file, read-only or
            // write check applies in this branch.
            editMenuController.setEnableMenu(EditMenuType.DOWNLOAD, true)

            editMenuController.setVisibleMenu(EditMenuType.DELETE, true)
            editMenuController.setEnableMenu(EditMenuType.DELETE, true)
        }

        /**
         * Builds its own baseline with MANAGE shown and the copy, move, play, link, invite-exit
         * and unhide items hidden.
         */
        private fun updateVaultFolderMenu(editMenuController: EditMenuController, fetcher: PropStatBaseItemFetcher<PropStat>) {
            val application = NaverNDriveApplication.context

            editMenuController.setVisibleMenu(EditMenuType.MANAGE, true)
            editMenuController.setVisibleMenu(EditMenuType.COPY, false)
            editMenuController.setVisibleMenu(EditMenuType.MOVE, false)
            editMenuController.setVisibleMenu(EditMenuType.PLAY_MUSIC, false)
            editMenuController.setVisibleMenu(EditMenuType.PLAY_VIDEO, false)
            editMenuController.setVisibleMenu(EditMenuType.REMOVE_LINK, false)
            editMenuController.setVisibleMenu(EditMenuType.SHARE_INVITE_EXIT, false)
            editMenuController.setVisibleMenu(EditMenuType.PHOTO_UNHIDE, false)

            editMenuController.setEnableAllMenu(true)
            // SHARE needs at most 2000 checked items and no folder among them. For example, 3
            // files enable it, while 1 folder disables it.
            editMenuController.setEnableMenu(
                EditMenuType.SHARE,
                fetcher.checkedCount <= 2000 &&
                    !FileChecker.isFolderChecked(fetcher.checkedItems)
            )

            if (FileChecker.shouldBlockTask(application, fetcher.type, fetcher) && fetcher.checkedCount > 1) {
                editMenuController.setEnableMenu(EditMenuType.SHARE, false)
            }

            // Unlike the default baseline, DELETE comes back here without checking encryption or
            // write permission.
            if (FileChecker.isBlockFileChecked(application, fetcher.checkedItems)) {
                editMenuController.setEnableAllMenu(false)
                editMenuController.setEnableMenu(EditMenuType.DELETE, true)
            }
        }
    }
}
