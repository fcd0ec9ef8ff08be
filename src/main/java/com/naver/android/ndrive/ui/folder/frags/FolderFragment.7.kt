package com.naver.android.ndrive.ui.folder.frags

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseListBottomSheetDialogFragment
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.common.support.ui.recycler.GestureDragSelectTouchListener
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.data.fetcher.FetchConstants.SortType
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.MainTabActivity
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuCreateHelper
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.AlertHelper
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.LinkPasswordDialog
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.folder.TaskLimitViewModel
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenDialogs
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenPhotoViewModel
import com.naver.android.ndrive.ui.shortcut.ShortcutHelper
import com.naver.android.ndrive.ui.vault.VaultViewModel
import com.naver.android.ndrive.ui.widget.FabContainer
import com.naver.android.ndrive.utils.SpaceUtils
import com.nhn.android.ndrive.R
import kotlin.Pair
import kotlin.Triple
import kotlin.jvm.JvmStatic

class FolderFragment : NDriveBaseFragment() {
    companion object {
        @JvmStatic
        fun createFragment(folderInfo: FolderInfo): Fragment {
            val extras = Bundle()
            // The key must match the one read by folderInfo below.
            extras.putParcelable("extra_folder_info", folderInfo)
            val fragment = FolderFragment()
            fragment.arguments = extras
            return fragment
        }
    }

    private val vaultViewModel by viewModels<VaultViewModel>()
    private val fileTaskViewModel by viewModels<FileTaskViewModel>()
    internal val taskLimitViewModel by viewModels<TaskLimitViewModel>()

    private val hiddenPhotoViewModel by activityViewModels<HiddenPhotoViewModel>()

    /**
     * Falls back to FolderInfo.empty() when arguments or the parcel are missing, so folderInfo is
     * never null.
     */
    private val folderInfo by lazy { arguments?.getParcelableCompat("extra_folder_info", FolderInfo::class.java) ?: FolderInfo.empty() }

    internal var folderFragmentListener: FolderFragmentListener? = null
        internal set

    /**
     * Lazy, so binding and folderFragmentListener are read on first use; touching this before the
     * view exists would fail.
     */
    private val dragSelectTouchListener: GestureDragSelectTouchListener by lazy {
        GestureDragSelectTouchListener(folderFragmentListener, binding.recyclerView)
    }

    /**
     * Snackbar를 띄울 CoordinatorLayout. 부모가 FabContainer이면 FAB 레이아웃을, 아니면 snackbarContainer를 사용한다.
     */
    internal fun getCoordinatorLayout(): CoordinatorLayout {
        // Prefers the parent's FAB root so snackbars stay clear of the FAB, and falls back to
        // snackbarContainer when the controller or its binding is null.
        return when (parentFragment) {
            is FabContainer -> (parentFragment as FabContainer).fabController?.binding?.root ?: binding.snackbarContainer
            else -> binding.snackbarContainer
        }
    }

    private fun exitSelectionMode(folderFragment: FolderFragment, param: Pair<*, *>) {
        folderFragment.folderFragmentListener?.changeNormalMode()
        folderFragment.refresh()
    }

    private fun isLoadingInProgress(): Boolean {
        // Blocks the action only when the checked items include the user's own files and the
        // secondary task block is active; the notice dialog is shown here, so callers should just
        // stop on true.
        if (FileChecker.containMyFile(requireContext(), fetcher2.checkedItems)) {
            if (SpaceUtils.isTaskBlockedSecondary(context)) {
                TaskBlockedDialogOpener.showTaskNotice(activity as BaseActivity, ndsScreen)
                return true
            }
        }
        return false
    }

    private fun hideSelectedFolder(folderFragment: FolderFragment, key: String) {
        folderFragment.hiddenPhotoViewModel.hideFolder(key)
    }

    private fun uncheckOnSheetCancel(folderFragment: FolderFragment, position: Int, showStatus: BaseListBottomSheetDialogFragment.ShowStatus) {
        // Only a cancelled sheet clears the check at this position; other close states keep the
        // selection.
        if (showStatus === BaseListBottomSheetDialogFragment.ShowStatus.CANCEL) {
            folderFragment.fetcher2.setChecked(position, false)
        }
    }

    private fun handleMenuClick(folderFragment: FolderFragment, type: BottomListMenuType, position: Int, sheet: FileMenuBottomSheetDialogFragment, id: Long) {
        folderFragment.handleFileMenuAction(type, position, sheet)
    }

    /**
     * Swaps shared and sharing sort types so a preference saved under one share root still fits
     * the other root's list; any other type, or any other folder, passes through unchanged.
     */
    private fun toSharingSortType(type: SortType): SortType {
        if (folderInfo.isSharingRoot) {
            when (type) {
                SortType.SharedAsc -> return SortType.SharingAsc
                SortType.SharedDesc -> return SortType.SharingDesc
            }
        } else if (folderInfo.isSharedRoot) {
            when (type) {
                SortType.SharingAsc -> return SortType.SharedAsc
                SortType.SharingDesc -> return SortType.SharedDesc
            }
        }
        return type
    }

    private fun showCreateFolderError(folderFragment: FolderFragment, param: Triple<*, *, *>) {
        // param.first must be a Number, or the cast throws before any dialog is shown.
        val errorCode = (param.first as Number).toInt()
        // Several server codes map to one outcome, so a new code must join the matching group; any
        // code not listed falls through to a snackbar that shows the raw number.
        when (errorCode) {
            6,
            8,
            1008,
            3202,
            3211 -> {
                folderFragment.showShortToast(folderFragment.getString(R.string.dialog_folder_make_error_duplicated_message))
                // param.third must be a String holding the attempted folder name, which prefills
                // the retry prompt.
                AlertHelper.showInputFolderNameToCreateAlert(folderFragment.activity as BaseActivity, param.third as String) {
                    folderFragment.retryCreateFolderDuplicated(it)
                }
            }
            10,
            1010,
            3302 -> {
                folderFragment.showDialog(DialogType.FolderMakeErrorMaxSizeOver, *arrayOfNulls(1))
            }
            16,
            1016 -> {
                folderFragment.showShortToast(folderFragment.getString(R.string.dialog_message_invalid_character))
                AlertHelper.showInputFolderNameToCreateAlert(folderFragment.activity as BaseActivity, param.third as String) {
                    folderFragment.retryCreateFolderInvalidChar(it)
                }
            }
            1042 -> {
                folderFragment.showDialog(DialogType.TotalPathLengthLimit, *arrayOfNulls(1))
            }
            1059 -> {
                folderFragment.showDialog(DialogType.LockedFile)
            }
            998,
            2003 -> {
                folderFragment.showDialog(DialogType.ReadOnlyServiceError, *arrayOfNulls(1))
            }
            6060 -> {
                folderFragment.showDialog(DialogType.MigrationProgress)
            }
            6005 -> {
                folderFragment.showDialog(DialogType.VaultInvalidCookie, *arrayOfNulls(1))
            }
            else -> {
                SnackbarUtils.make(folderFragment.getCoordinatorLayout(), folderFragment.getString(R.string.dialog_message_unknown_error_code, errorCode)).show()
            }
        }
    }

    private fun isSingleNfrmChecked(): Boolean {
        val checkedItems = fetcher2.checkedItems
        // The match needs exactly one checked item, and the extension compare ignores case, so
        // "NFRM" matches too.
        return checkedItems.size() == 1 && "nfrm".equals(checkedItems.valueAt(0).extension, ignoreCase = true)
    }

    /**
     * 1장의 사진을 숨기기 전에 확인 다이얼로그를 띄운다.
     */
    private fun confirmHidePhoto(id: Long?) {
        // A null id shows no dialog and hides nothing.
        id ?: return
        HiddenDialogs.showHidePhotoAlertDialog(requireContext(), "1") { hidePhotoById(id) }
    }

    private fun hidePhotoById(id: Long) {
        hiddenPhotoViewModel.hidePhoto(id)
    }

    private fun isSingleItemUploading(): Boolean {
        val checkedItems = fetcher2.checkedItems
        // Checks only a lone checked item; with zero or several checked it returns false.
        return checkedItems.size() == 1 && checkedItems.valueAt(0).isUploading
    }

    private fun createShortcutForItem(position: Int) {
        // Progress is hidden only inside the callback, so it stays up until getFile answers.
        showProgressDelayed(false)

        filePropertyViewModel.getFile(fetcher2.getResourceKey(position), false) {
            hideProgress()
            val propStat = ModelConverter.toPropStat(it.result)
            val info = createShortcutInfo(position, propStat.sharedInfo)
            ShortcutHelper(NaverNDriveApplication.getContext()).createAndUpdateShortcut(info)
        }
    }

    private fun retryCreateFolderDuplicated(name: String) {
        makeFolderViewModel.makeFolder(fetcher2.resourceKey, name)
    }

    private fun retryCreateFolderInvalidChar(name: String) {
        makeFolderViewModel.makeFolder(fetcher2.resourceKey, name)
    }

    private fun loadSortType(): SortType {
        return if (folderInfo.isSharedLinkRoot) {
            SortPreferences.getInstance(context).load(itemType, SortType.SharedAccessDesc)
        } else if (folderInfo.isShareRoot) {
            // Share roots load the preference by folder type instead of itemType, then pass it
            // through toSharingSortType so the loaded value matches this root.
            toSharingSortType(SortPreferences.getInstance(context).load(folderInfo.type, SortType.SharingDesc))
        } else if (folderInfo.isMusicFolder) {
            SortPreferences.getInstance(context).load(itemType, SortType.MusicNameAsc)
        } else if (folderInfo.isRecentUpdate) {
            SortType.CreateDesc
        } else if (folderInfo.isRecentOpen) {
            SortType.AccessDesc
        } else if (folderInfo.isHiddenFolder) {
            SortPreferences.getInstance(context).load(itemType, SortType.HiddenDteDesc)
        } else {
            SortPreferences.getInstance(context).load(itemType, SortType.NameAsc)
        }
    }

    private fun createFileMenu(position: Int): FileMenuBottomSheetDialogFragment? {
        val sheet = FileMenuBottomSheetDialogFragment()
        val visibleMenuList = FileMenuCreateHelper(activity as BaseActivity, fetcher2, position).shareMenuList
        sheet.setVisibleMenuList(visibleMenuList)
        // Returns null when the helper gives no visible share menus, so callers must not show an
        // empty sheet; item and observers are attached only after this check.
        if (sheet.isMenuEmpty) {
            return null
        }
        sheet.setItem(fetcher2.getItem(position) as PropStat)
        // Observers use viewLifecycleOwner so they detach when the view is destroyed, even if the
        // sheet outlives it.
        sheet.clickResult.observe(viewLifecycleOwner) { handleMemberMenuClick(this, position, it) }
        sheet.showStatus.observe(viewLifecycleOwner) { onShareMenuShowStatus(this, position, it) }
        return sheet
    }

    private fun showLinkPasswordDialog(linkKey: String, isPublicLink: Boolean, doNext: (param: String) -> Unit) {
        val title = getString(R.string.settings_passcode_input)
        val description = getString(if (isPublicLink) R.string.shared_link_password_description else R.string.shared_link_password_popup_description)
        val dialog = LinkPasswordDialog.createDialog(title, description)
        dialog.setOnOkClickListener { input, _ -> checkLinkPassword(linkKey, doNext, dialog, input) }
        dialog.setOnCancelClickListner { output, isChecked -> ignoreResult(output, isChecked) }
        dialog.show(childFragmentManager, null)
    }

    private fun checkLinkPassword(linkKey: String, doNext: (param: String) -> Unit, dialog: LinkPasswordDialog, input: String) {
        // The first callback runs on a correct password and the second gets the error, which is
        // shown in the still-open dialog.
        getLinkSharedViewModel().checkTryCountAndPassword(linkKey, input, {
            submitPassword(doNext, input, dialog)
        }, {
            showPasswordError(dialog, it)
        })
    }

    private fun initMyRootCollectionBox() {
        // The collection box is shown only at the user's own root inside MainTabActivity, but its
        // click listeners are attached in every case.
        val isVisible = folderInfo.isMyFolderRoot && activity is MainTabActivity
        binding.topCollectionBox.root.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.topCollectionBox.favorite.setOnClickListener {
            onFavoriteClick(it)
        }
        binding.topCollectionBox.document.setOnClickListener {
            onDocumentClick(it)
        }
        binding.topCollectionBox.video.setOnClickListener {
            onVideoClick(it)
        }
        binding.topCollectionBox.recent.setOnClickListener {
            onRecentClick(it)
        }
        binding.topCollectionBox.music.setOnClickListener {
            onMusicClick(it)
        }
        binding.topCollectionBox.photoFolder.setOnClickListener {
            onPhotoFolderClick(it)
        }
        binding.topCollectionBox.favorite.setAccessibilityRole()
        binding.topCollectionBox.document.setAccessibilityRole()
        binding.topCollectionBox.video.setAccessibilityRole()
        binding.topCollectionBox.recent.setAccessibilityRole()
        binding.topCollectionBox.music.setAccessibilityRole()
        binding.topCollectionBox.photoFolder.setAccessibilityRole()
    }

    /**
     * A null or empty id counts as the current user.
     */
    private fun isCurrentUser(keyUserId: String?) = keyUserId.isNullOrEmpty() || keyUserId == UserPreferences.getInstance(context).userId

    private fun isAudioPlayable(item: PropStat?): Boolean =
        item != null &&
            item.extension.let { FileType.from(it).isAudio } &&
            when {
                // 크피 체크 (공유)
                item.isShared(context) -> !item.hasCopyright()
                // 수신함/내파일 용량 제한
                else -> !SpaceUtils.isTaskBlockedSecondary(context)
            } &&
            (item.linkRootFile || !ItemProperties.UploadStatus.isEncrypted(item.fileUploadStatus) && !ItemProperties.UploadStatus.isEncrypting(item.fileUploadStatus))
}
