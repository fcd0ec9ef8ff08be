package com.naver.android.ndrive.ui.folder.frags

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.utils.ActionResultUtils
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.LeaveMemberSharedFolderActionHelper
import com.naver.android.ndrive.helper.RemoveUrlLinkedActionHelper
import com.naver.android.ndrive.prefs.FolderPickPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.AlertHelper
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog
import com.naver.android.ndrive.ui.folder.share.CreateAndManageShareActivity
import com.naver.android.ndrive.ui.folder.share.CreateAndManageShareViewPagerAdapter
import com.naver.android.ndrive.ui.folder.share.FolderSharedInfoActivity
import com.naver.android.ndrive.ui.pick.RecentUsedFolderItem
import com.naver.android.ndrive.utils.toList
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils

// This excerpt of FolderFragment covers how it handles activity results, the
// dialog cancel and click callbacks, and the folder share, leave and remove actions.
// Members of the class used here but declared in other parts:
//   fun clearCheckedItems2()
//   fun resetFetchState()
//   fun removeOverQuotaItems()
//   fun getBinding(): FolderRecyclerFragmentBinding
//   fun getChangeableAdapter(): ChangeableListAdapter
//   fun getFetcher2(): PropStatBaseItemFetcher<PropStat>
//   fun fetchAllItems()
//   fun ensureNetworkThenFetch()
//   fun resetCheckedState()
//   val fileTaskViewModel: FileTaskViewModel
//   val folderInfo: FolderInfo
//   fun getCoordinatorLayout(): CoordinatorLayout
//   fun isCurrentUser(s: String): Boolean
//   fun observeCancelSharing()
//   fun launchIntentFromMenu(fragment: FolderFragment, intent: Intent, view: View)
//   fun createFolderWithName(fragment: FolderFragment, s: String)
//   fun doDelete()
//   fun doShare()
//   val ndsCategory: String
//   val ndsScreen: String
//   fun goToRootPath()
//   fun refresh()
class FolderFragment : NDriveBaseFragment() {
    internal var folderFragmentListener: FolderFragmentListener? = null

    private lateinit var shareResultLauncher: ActivityResultLauncher<Intent>
    private var overwriteDialog: OverwriteConfirmDialog? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This check runs before the request code dispatch, so every result, including unlisted
        // codes passed to super, can switch the parent back to normal mode.
        if (ActionResultUtils.shouldChangeToNormalMode(requestCode, resultCode)) {
            folderFragmentListener?.changeNormalMode()
        }
        when (requestCode) {
            // The refresh extra and the move-result action are checked independently, so one
            // result can both refresh the list and show the snackbar.
            401, 7572, 9890, 9893 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getBooleanExtra("refresh", false)) {
                        refresh()
                    }
                    if ("com.naver.android.ndrive.showMoveResult" == data?.action) {
                        // The count is fixed at 1, so the move message always reports a single
                        // item, whatever the result carries.
                        val numberOfFile = 1
                        val view: CoordinatorLayout = getCoordinatorLayout()
                        val text = getString(R.string.dialog_message_move_complete, numberOfFile)
                        SnackbarUtils.make(view, text)
                            .setAction(R.string.viewfolder) { v: View -> launchIntentFromMenu(this, data, v) }
                            .show()
                    }
                }
            }
            3072 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val baseActivity = activity as BaseActivity
                    // Copy and move act on the items checked when the picker opened. The fetcher's
                    // checked set must survive until the result returns.
                    fileTaskViewModel.doCopy(baseActivity, getFetcher2().checkedItems.toList(), false, data)
                }
            }
            9326 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val baseActivity = activity as BaseActivity
                    fileTaskViewModel.doMove(baseActivity, getFetcher2(), getFetcher2().checkedItems.toList(), false, data)
                }
            }
            1029 -> {
                // Checked state is reset before either branch, so it is cleared whatever the
                // result code.
                resetCheckedState()
                // A result code of 1000 sends the view to the root path. Any other code only
                // redraws the current list.
                if (resultCode == 1000) {
                    goToRootPath()
                } else {
                    getChangeableAdapter().notifyDataSetChanged()
                }
            }
            // These codes refresh whatever the result code, including a cancel.
            2384, 2385 -> refresh()
            4532 -> {
                if (resultCode == Activity.RESULT_OK) {
                    refresh()
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parentFolderFragment = parentFragment
        // A parent fragment that implements the listener takes precedence over the host activity.
        // If neither does, the listener stays null and the changeNormalMode calls do nothing.
        if (parentFolderFragment != null && parentFolderFragment is FolderFragmentListener) {
            folderFragmentListener = parentFolderFragment
        } else if (context is FolderFragmentListener) {
            folderFragmentListener = context
        }
    }

    fun onCheckAll() {
        if (getFetcher2().hasChecked()) {
            clearCheckedItems2()
        } else {
            fetchAllItems()
        }
    }

    private lateinit var fetchCallback: BaseItemFetcher.OnFetchCallback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return getBinding().root
    }

    override fun onDetach() {
        super.onDetach()
        // fetchCallback is lateinit. If it was never assigned before detach, this throws
        // UninitializedPropertyAccessException.
        getFetcher2().removeCallback(fetchCallback)
    }

    /**
     * A dismissed overwrite dialog is treated as "skip, apply to all" (true), with the last flag
     * false for copy and true for move.
     */
    override fun onDialogCancel(type: DialogType?) {
        when (type) {
            DialogType.CopyOverwriteProtected -> {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, true, false)
            }
            DialogType.CopyOverwriteDuplicatedFile,
            DialogType.CopyOverwriteDuplicatedFolder,
                -> {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, true, false)
            }
            DialogType.MoveOverwriteProtected -> {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems, true, true)
            }
            DialogType.MoveOverwriteDuplicatedFile,
            DialogType.MoveOverwriteDuplicatedFolder,
                -> {
                fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems, true, true)
            }
            else -> super.onDialogCancel(type)
        }
    }

    override fun onDialogClick(type: DialogType, buttonId: Int) {
        when (type) {
            DialogType.ServerFileDeleteConfirm,
            DialogType.ServerSharedFileDeleteConfirm,
            DialogType.ServerNfrmDeleteConfirm,
            DialogType.ServerUploadingDeleteConfirm,
            DialogType.DeleteHiddenPhoto,
                -> if (buttonId == type.positiveBtn) doDelete()

            DialogType.CopyOverwriteProtected -> {
                if (buttonId == type.positiveBtn) {
                    fileTaskViewModel.doCopyOverwrite(activity as BaseActivity,
                        fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems,
                        overwriteDialog?.isAllChecked, false)
                }
            }

            DialogType.CopyOverwriteDuplicatedFile,
            DialogType.CopyOverwriteDuplicatedFolder,
                -> {
                if (buttonId == type.positiveBtn) {
                    fileTaskViewModel.doCopyOverwrite(activity as BaseActivity,
                        fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems,
                        overwriteDialog?.isAllChecked, false)
                }
            }
            DialogType.MoveOverwriteProtected -> {
                if (buttonId == type.positiveBtn) {
                    fileTaskViewModel.doMoveOverwrite(activity as BaseActivity, getFetcher2(),
                        fileTaskViewModel.protectedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.protectedItems,
                        overwriteDialog?.isAllChecked, true)
                }
            }
            DialogType.MoveOverwriteDuplicatedFile,
            DialogType.MoveOverwriteDuplicatedFolder,
                -> {
                if (buttonId == type.positiveBtn) {
                    fileTaskViewModel.doMoveOverwrite(activity as BaseActivity, getFetcher2(),
                        fileTaskViewModel.duplicatedItems, overwriteDialog?.isAllChecked)
                } else {
                    fileTaskViewModel.skipCopyMoveOverwrite(fileTaskViewModel.duplicatedItems,
                        overwriteDialog?.isAllChecked,true)
                }
            }
            DialogType.FolderMakeErrorDuplicatedName,
            DialogType.FolderMakeErrorNotAllowedName,
            DialogType.FolderMakeErrorMaxSizeOver,
                -> {
                if (buttonId == type.positiveBtn) {
                    // Every folder-name error only reopens the name prompt on the positive button.
                    // The failed name is not reused.
                    AlertHelper.showInputFolderNameToCreateAlert(activity as BaseActivity,
                        { folderName: String -> createFolderWithName(this, folderName) })
                }
            }
            DialogType.ParentFolderIsAlreadySharedReshare -> {
                if (buttonId == type.positiveBtn) {
                    // The share name is wrapped in slashes, so "Photos" becomes "/Photos/".
                    val sharedFolderName = String.format("/%s/", fileTaskViewModel.targetShareName)
                    // Owner lookup order: a folder this user is sharing resolves to the signed-in
                    // user's id. Otherwise a non-empty targetOwnerId wins, then
                    // folderInfo.folderShareInfo.ownerId. An empty targetOwnerId counts as absent.
                    val sharedFolderOwnerUserId: String? = if (folderInfo.isSharing || folderInfo.isSharingRoot) {
                        UserPreferences.getInstance(activity).userId
                    } else if (fileTaskViewModel.targetOwnerId != null && fileTaskViewModel.targetOwnerId!!.isNotEmpty()) {
                        fileTaskViewModel.targetOwnerId
                    } else {
                        folderInfo.folderShareInfo.ownerId
                    }
                    val intent =
                        if (folderInfo.isShared || folderInfo.isSharedRoot || !isCurrentUser(sharedFolderOwnerUserId)) {
                            FolderSharedInfoActivity.createIntent(context,
                                folderInfo.resourceKey,
                                sharedFolderName,
                                fileTaskViewModel.targetShareNo,
                                sharedFolderOwnerUserId)
                        } else {
                            CreateAndManageShareActivity.createIntent(context,
                                CreateAndManageShareViewPagerAdapter.TYPE.MEMBER,
                                folderInfo.resourceKey,
                                sharedFolderName,
                                fileTaskViewModel.targetShareNo,
                                sharedFolderOwnerUserId)
                        }
                    shareResultLauncher.launch(intent)
                    Nds.event(ndsScreen, ndsCategory, "folderinfo")
                }
            }
            DialogType.FileNotExist -> {
                // Fetcher history is cleared before leaving, so cached listings of the missing
                // path are not restored.
                ItemFetchManager.getInstance().clearAllFetcherHistory()
                goToRootPath()
            }
            DialogType.ShareFolderInfoNotExist -> {
                // Inside a share root, only the fetch state is reset and the view stays put.
                // Elsewhere it falls back to the root path.
                if (folderInfo.isShareRoot) {
                    resetFetchState()
                } else {
                    ItemFetchManager.getInstance().clearAllFetcherHistory()
                    goToRootPath()
                }
            }
            DialogType.UnshareSharingFolderConfirm -> {
                if (buttonId == type.positiveBtn) {
                    observeCancelSharing()
                }
            }

            DialogType.RemoveSharedLinkFolderConfirm -> {
                if (buttonId == type.positiveBtn) {
                    // A new helper is made for each confirm. It runs on lifecycleScope, so its
                    // work is bound to this fragment's lifecycle.
                    val removeHelper: BaseFileActionHelper<PropStat> = RemoveUrlLinkedActionHelper(activity as BaseActivity, lifecycleScope)
                    removeHelper.setOnActionCallback(object : BaseFileActionHelper.DefaultOnActionCallback<PropStat>() {
                        override fun onComplete(totalSuccessCount: Int, totalOperationCount: Int) {
                            DeleteSnackbarUtils.show(this@FolderFragment,
                                getCoordinatorLayout(), totalSuccessCount, totalOperationCount, true)
                            // Normal mode and refresh come after the snackbar, once every removal
                            // has reported.
                            folderFragmentListener?.changeNormalMode()
                            refresh()
                        }

                        override fun onError(item: PropStat?, errorCode: Int, message: String?) {
                            // FilenameUtils.getName takes the last path segment of the href. A
                            // null item gives a null name in the message.
                            showShortToast(getString(R.string.dialog_message_delete_fail, FilenameUtils.getName(item?.href), errorCode))
                        }
                    })
                    removeHelper.performActions(getFetcher2().checkedItems)
                }
            }
            DialogType.UnshareMultiSharedFolderConfirm,
            DialogType.UnshareSharedFolderConfirm,
                -> {
                if (buttonId == type.positiveBtn) {
                    val leaveHelper: BaseFileActionHelper<PropStat> = LeaveMemberSharedFolderActionHelper(activity as BaseActivity, lifecycleScope)
                    leaveHelper.setOnActionCallback(object : BaseFileActionHelper.DefaultOnActionCallback<PropStat>() {
                        override fun onSuccess(item: PropStat?) {
                            // Each left folder is removed from the fetcher as it succeeds, before
                            // the final refresh.
                            getFetcher2().removeItem(item)
                            getChangeableAdapter().notifyDataSetChanged()
                            // A null item or resourceKey yields an entry keyed by an empty string.
                            FolderPickPreferences.removeRecentItem(RecentUsedFolderItem(resourceKey = item?.resourceKey ?: ""))
                        }

                        override fun onComplete(totalSuccessCount: Int, totalOperationCount: Int) {
                            folderFragmentListener?.changeNormalMode()
                            refresh()
                            // Three cases: when totalOperationCount is positive and
                            // totalSuccessCount is too, message3 gets their sum and the success
                            // count. For example, 3 and 2 give 5 and 2. When only
                            // totalOperationCount is positive, message1 gets it alone. Otherwise
                            // message2 gets totalSuccessCount.
                            val message = if (totalOperationCount > 0) {
                                if (totalSuccessCount > 0) {
                                    resources.getString(R.string.shared_invite_exit_message3, totalOperationCount + totalSuccessCount, totalSuccessCount)
                                } else {
                                    resources.getString(R.string.shared_invite_exit_message1, totalOperationCount)
                                }
                            } else {
                                resources.getString(R.string.shared_invite_exit_message2, totalSuccessCount)
                            }
                            SnackbarUtils.make(getCoordinatorLayout(), message).show()
                        }
                    })
                    leaveHelper.performActions(getFetcher2().checkedItems)
                }
            }
            DialogType.LinkSharedFolderNotExistFolder -> {
                folderFragmentListener?.changeNormalMode()
                refresh()
            }
            DialogType.ShareOverQuotaTask -> {
                if (buttonId == type.positiveBtn) {
                    // Over-quota items are dropped first, so the share or download runs only on
                    // what remains.
                    removeOverQuotaItems()
                    doShare()
                }
            }
            DialogType.DownloadOverQuotaTask -> {
                if (buttonId == type.positiveBtn) {
                    removeOverQuotaItems()
                    ensureNetworkThenFetch()
                }
            }
            else -> super.onDialogClick(type, buttonId)
        }
    }

    companion object {
        @JvmStatic
        fun createFragment(folderInfo: FolderInfo): Fragment {
            val bundle = Bundle()
            // This argument key must match the one the fragment reads back to rebuild folderInfo
            // after recreation.
            bundle.putParcelable("extra_folder_info", folderInfo)
            return FolderFragment().apply {
                arguments = bundle
            }
        }
    }
}
