package com.naver.android.ndrive.ui.search.file

import androidx.lifecycle.Observer
import base.drive.app.common.analytics.AnalyticsAction
import base.drive.app.common.analytics.AnalyticsTracker
import base.drive.app.common.data.fetcher.FileFetcher
import base.drive.app.common.policy.FileAPI
import base.drive.app.common.util.ExternalAppLauncher
import com.naver.android.ndrive.core.BaseActivity
import com.naver.android.ndrive.core.databinding.FileSearchBinding
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuClickResult
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuListBuilder
import com.naver.android.ndrive.ui.folder.frags.CheckedItemChecks

class FileSearchActivity : BaseActivity() {
    lateinit var binding: FileSearchBinding

    // Enables or disables the edit-mode buttons according to the current selection.
    private fun toggleItemSelection() {
        val fetcher = getFetcher()
        // With nothing checked, every edit-mode button is disabled and none of the rules below
        // run.
        if (fetcher.getCheckedCount() <= 0) {
            binding.editModeLayout.editModeShareButton.setEnabled(false)
            binding.editModeLayout.editModeDownButton.setEnabled(false)
            binding.editModeLayout.editModeCopyButton.setEnabled(false)
            binding.editModeLayout.editModeMoveButton.setEnabled(false)
            binding.editModeLayout.editModeDeleteButton.setEnabled(false)
            return
        }
        var shareable = true
        // Share and download both go off when the secondary task block is active and one of the
        // user's own files is checked.
        val isTaskBlockedSecondary = FileAPI.isTaskBlockedSecondary(this)
        if (isTaskBlockedSecondary && CheckedItemChecks.isMyFileChecked(this, fetcher.getCheckedItems())) {
            shareable = false
        } else if (fetcher.getCheckedCount() > 2000) {
            shareable = false
        }
        binding.editModeLayout.editModeShareButton.setEnabled(shareable)
        binding.editModeLayout.editModeDownButton.setEnabled(!(isTaskBlockedSecondary && CheckedItemChecks.isMyFileChecked(this, fetcher.getCheckedItems())))
        binding.editModeLayout.editModeCopyButton.setEnabled(true)
        binding.editModeLayout.editModeMoveButton.setEnabled(true)
        binding.editModeLayout.editModeDeleteButton.setEnabled(true)
        // The checks below can only switch buttons off, never back on, so their order does not
        // matter; the defaults set above are the only place a button is enabled.
        if (!fetcher.canWrite()) {
            binding.editModeLayout.editModeDeleteButton.setEnabled(false)
            binding.editModeLayout.editModeMoveButton.setEnabled(false)
        }
        if (CheckedItemChecks.isFolderChecked(fetcher.getCheckedItems()) && fetcher.getCheckedCount() > 1 ||
            CheckedItemChecks.isCheckedIfMusicAndCopyrighted(fetcher.getCheckedItems())) {
            binding.editModeLayout.editModeShareButton.setEnabled(false)
        }
        if (CheckedItemChecks.isReadOnlyFileOrFolderChecked(fetcher.getCheckedItems()) ||
            CheckedItemChecks.isSharedRootFolderChecked(this, fetcher.getCheckedItems())) {
            binding.editModeLayout.editModeMoveButton.setEnabled(false)
            binding.editModeLayout.editModeDeleteButton.setEnabled(false)
        }
        // A checked folder that has not been accepted turns off every action, delete included.
        if (CheckedItemChecks.isNotAcceptedFolderChecked(fetcher.getCheckedItems())) {
            binding.editModeLayout.editModeShareButton.setEnabled(false)
            binding.editModeLayout.editModeDownButton.setEnabled(false)
            binding.editModeLayout.editModeCopyButton.setEnabled(false)
            binding.editModeLayout.editModeMoveButton.setEnabled(false)
            binding.editModeLayout.editModeDeleteButton.setEnabled(false)
        }
        // A blocked file turns off everything except delete; delete is also turned off only if an
        // encrypted file is among the checked items.
        if (CheckedItemChecks.isBlockFileChecked(this, fetcher.getCheckedItems())) {
            binding.editModeLayout.editModeShareButton.setEnabled(false)
            binding.editModeLayout.editModeDownButton.setEnabled(false)
            binding.editModeLayout.editModeCopyButton.setEnabled(false)
            binding.editModeLayout.editModeMoveButton.setEnabled(false)
            if (CheckedItemChecks.ifEncryptedFileChecked(fetcher.getCheckedItems())) {
                binding.editModeLayout.editModeDeleteButton.setEnabled(false)
            }
        }
        // Items that are still uploading cannot be deleted, whatever the other rules allow.
        if (CheckedItemChecks.isUploadingChecked(fetcher.getCheckedItems())) {
            binding.editModeLayout.editModeDeleteButton.setEnabled(false)
        }
    }

    /**
     * Builds the single-item menu for the row at position. Returns null when the builder gives no
     * visible entries, so callers must not show a sheet in that case.
     */
    private fun createFileMenu(position: Int, fetcher: FileFetcher<PropStat>): FileMenuBottomSheetDialogFragment? {
        val fragment = FileMenuBottomSheetDialogFragment()
        val builder = FileMenuListBuilder(this, fetcher, position)
        fragment.setVisibleMenuList(builder.menuList)
        if (fragment.isFileMenuListEmpty) {
            return null
        }
        fragment.setVisibleMenuTitle(fetcher.getItem(position))
        // Both observers are tied to this activity's lifecycle, so clicks after the activity is
        // destroyed are not delivered.
        fragment.getClickResult().observe(this, Observer { result ->
            if (result != null) {
                when (result) {
                    FileMenuClickResult.SHARE -> {
                        // A folder opens a second menu with the folder share options; a file is
                        // shared straight away and is tracked as SEND rather than SHARE.
                        if (fetcher.isFolder(position)) {
                            FileMenuBottomSheetDialogFragment.showDialog(supportFragmentManager, createFolderShareMenu(position, fetcher))
                            AnalyticsTracker.event(getNdsScreen(), getNdsCategory(), AnalyticsAction.SHARE)
                        } else {
                            // The batch actions work on the checked set, so it is cleared and only
                            // this row is checked. Any earlier multi-selection is lost.
                            fetcher.clearCheckedItems()
                            fetcher.setChecked(position, true)
                            doShare(fetcher)
                            AnalyticsTracker.event(getNdsScreen(), getNdsCategory(), AnalyticsAction.SEND)
                        }
                    }
                    FileMenuClickResult.DOWNLOAD -> {
                        fetcher.clearCheckedItems()
                        fetcher.setChecked(position, true)
                        downloadChecked(fetcher)
                        AnalyticsTracker.event(getNdsScreen(), getNdsCategory(), AnalyticsAction.DOWN)
                    }
                    FileMenuClickResult.RENAME -> {
                        folderHelper.doRename(this, position, fetcher)
                        AnalyticsTracker.event(getNdsScreen(), getNdsCategory(), AnalyticsAction.RENAME)
                    }
                    FileMenuClickResult.DELETE -> {
                        fetcher.clearCheckedItems()
                        fetcher.setChecked(position, true)
                        showDeleteConfirmDialog(fetcher)
                        AnalyticsTracker.event(getNdsScreen(), getNdsCategory(), AnalyticsAction.DELETE)
                    }
                    FileMenuClickResult.PROTECT, FileMenuClickResult.UNPROTECT -> {
                        // The event is logged before doProtect runs, so isProtected still gives
                        // the state before the toggle: a protected item logs FAVORITE_OFF.
                        if (fetcher.isProtected(position)) {
                            AnalyticsTracker.event(getNdsScreen(), getNdsCategory(), AnalyticsAction.FAVORITE_OFF)
                        } else {
                            AnalyticsTracker.event(getNdsScreen(), getNdsCategory(), AnalyticsAction.FAVORITE_ON)
                        }
                        folderHelper.doProtect(this, position, fetcher)
                    }
                    FileMenuClickResult.OPEN_WITH -> {
                        ExternalAppLauncher.startActionViewActivityIfAvailable(this, fetcher.getItem(position))
                        AnalyticsTracker.event(getNdsScreen(), getNdsCategory(), AnalyticsAction.VIEW_OTHERAPPS)
                    }
                    FileMenuClickResult.COPY -> {
                        fetcher.clearCheckedItems()
                        fetcher.setChecked(position, true)
                        // The number passed to openFindFolder is the only thing that tells the
                        // copy flow apart from the move flow below.
                        openFindFolder(3072, fetcher)
                        AnalyticsTracker.event(getNdsScreen(), getNdsCategory(), AnalyticsAction.COPY)
                    }
                    FileMenuClickResult.MOVE -> {
                        fetcher.clearCheckedItems()
                        fetcher.setChecked(position, true)
                        openFindFolder(9326, fetcher)
                        AnalyticsTracker.event(getNdsScreen(), getNdsCategory(), AnalyticsAction.MOVE)
                    }
                    FileMenuClickResult.ENCRYPT, FileMenuClickResult.DECRYPT -> {
                        // Encrypt and decrypt share one handler and one analytics event;
                        // encryptItem must decide the direction from the item.
                        encryptItem(position, fetcher)
                        AnalyticsTracker.event(getNdsScreen(), getNdsCategory(), AnalyticsAction.ENCRYPT)
                    }
                    FileMenuClickResult.SHORTCUT -> {
                        createShortcut(position, fetcher)
                        AnalyticsTracker.event(getNdsScreen(), getNdsCategory(), AnalyticsAction.SHORTCUT)
                    }
                    else -> {
                    }
                }
            }
        })
        // On cancel, the row checked for the menu is unchecked again and the edit buttons are
        // recomputed. A row that was checked before the menu opened is unchecked as well.
        fragment.getShowStatus().observe(this, Observer { status ->
            if (status === FileMenuBottomSheetDialogFragment.ShowStatus.CANCEL) {
                fetcher.setChecked(position, false)
                toggleItemSelection()
            }
        })
        return fragment
    }

    companion object
}
