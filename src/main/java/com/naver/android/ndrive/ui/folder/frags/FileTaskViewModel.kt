/*
 * Runs the copy, move, delete, rename, protect, download, link-removal, share accept/reject and
 * parent-share tasks of the folder screens, and reports outcomes to the view through
 * MutableLiveData fields it observes. Each copy or move entry point first fills the shared target
 * fields, from Intent extras when an Intent is given. It then hands the items to an action helper,
 * whose per-item error and success callbacks sort failures into protectedItems, duplicatedItems
 * and duplicatedErrorItems and count successes. When the batch ends, sendCopyMoveResultToView
 * turns those lists, the quota flags, itemCount and overallSuccessCount into an overwrite dialog,
 * a quota dialog or a result snackbar. Overwrite and skip calls made with a null Intent reuse the
 * targets and counters of the first pass, so one call leaves state that the next one reads.
 */
package com.naver.android.ndrive.ui.folder.frags

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.common.collect.Lists
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.api.ApiLinkApis
import com.naver.android.ndrive.api.ApiShareApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.ProtectedItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.CopyAlbumFileActionHelper
import com.naver.android.ndrive.helper.CopyFaceAlbumFileActionHelper
import com.naver.android.ndrive.helper.CopyFileActionHelper
import com.naver.android.ndrive.helper.DeleteFileActionHelper
import com.naver.android.ndrive.helper.MoveAlbumFileActionHelper
import com.naver.android.ndrive.helper.MoveFaceAlbumFileActionHelper
import com.naver.android.ndrive.helper.MoveFileActionHelper
import com.naver.android.ndrive.helper.ProtectFileActionHelper
import com.naver.android.ndrive.helper.RenameFileActionHelper
import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.prefs.BadgePreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.transfer.manager.DownloadManager
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.AlertHelper
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.MyFolderActivity
import com.naver.android.ndrive.ui.folder.SharedFolderActivity
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import com.naver.android.ndrive.ui.folder.frags.model.ErrorToastMessage
import com.naver.android.ndrive.ui.folder.link.LinkSharedFolderActivity
import com.naver.android.ndrive.ui.vault.PwCheckVaultFolderActivity
import com.naver.android.ndrive.ui.vault.VaultFolderActivity
import com.naver.android.ndrive.utils.ResourceUtils
import com.naver.android.ndrive.utils.StringExtensions
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.VaultLockDownTimeTracker
import com.nhn.android.ndrive.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.RegExUtils
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

/**
 * Because destination and result state live in fields, the same instance has to serve both the
 * first copy or move pass and any overwrite or skip calls that follow it. As an AndroidViewModel
 * it reads preferences and colors through the Application rather than an Activity.
 */
class FileTaskViewModel(
    application: Application
) : AndroidViewModel(application) {

    companion object {
        const val ACTION_SHOW_MOVE_RESULT_SNACKBAR = "com.naver.android.ndrive.showMoveResult"
    }

    /**
     * Destination of the current copy or move. It is set by setTargetFolder, by the Intent extras
     * of the copy and move entry points, or by the parent-share flows. makeTargetFolderIntent, the
     * action helpers and clearFetcherState read it.
     */
    var targetResourceKey: String? = null
    var targetPath: String? = null
    var targetShareNo: Long = 0
    var targetOwnerId: String? = null
    var targetOwnerIdx: Long = 0
    var targetOwnerIdc: Int = 0
    var targetOwnership: String? = null
    var targetShareName: String? = null
    /**
     * In makeTargetFolderIntent it selects LinkSharedFolderActivity ahead of every other case. In
     * clearFetcherState, when passed in, it selects the SHARED_LINK_FOLDER fetcher. The album and
     * face-album methods never set it, so it keeps whatever an earlier call left.
     */
    var isLinkFolder = false
    /**
     * Read only by makeTargetFolderIntent to choose the vault screens. setTargetFolder does not
     * touch it; only the Intent parsing in doCopy, both doMove, doMoveFaceAlbumFiles and
     * doMoveAlbumFiles, or clearTargetInfo, change it.
     */
    var targetItemType: ItemFetchManager.ItemType? = null
    var targetShareKey: String? = null

    /**
     * Total items of the current copy or move, compared with overallSuccessCount to choose between
     * the complete and the partial snackbar. The album and face-album helpers report it later
     * through their load-complete callbacks rather than from the list size.
     */
    var itemCount = 0

    /**
     * Items refused with a protected-type error code. Only the error callbacks add to it in this
     * class, and while it is non-empty sendCopyMoveResultToView raises the overwrite dialog
     * instead of a result.
     */
    val protectedItems = ArrayList<PropStat>()
    /**
     * Items refused with a duplicate-type error code; sendCopyMoveResultToView treats it the same
     * way as protectedItems.
     */
    val duplicatedItems = ArrayList<PropStat>()
    /**
     * Items refused with -1008. They produce only a duplicate-name toast, and
     * sendCopyMoveResultToView clears the list once that toast branch has run.
     */
    val duplicatedErrorItems = ArrayList<PropStat>()

    /**
     * Event fields for the view. LiveData.setValue must run on the main thread, so every callback
     * below that writes them has to be delivered there.
     */
    val progressVisible = MutableLiveData<Boolean>()
    val showErrorDlg = MutableLiveData<ErrorDialogMessage>()
    val showErrorDlg2 = MutableLiveData<Pair<ErrorDialogHelper.ServerType, Any>>()
    /**
     * Pairs the dialog type with the share name to show in it.
     */
    val showDlg = MutableLiveData<Pair<DialogType, String?>>()
    val showShortToast = MutableLiveData<String>()
    val showErrorToast = MutableLiveData<ErrorToastMessage>()
    val refreshVaultStatus = MutableLiveData<Unit>()
    val showShortSnackbar = MutableLiveData<CharSequence>()
    val showMoveResultSnackbar = MutableLiveData<CharSequence>()
    /**
     * Success count, failure count, and whether the deletion happened in a VAULT_FOLDER listing.
     */
    val showDeleteResultSnackbar = MutableLiveData<Triple<Int, Int, Boolean>>()
    /**
     * Its value is the isMove flag of the task that ended with protected or duplicated items.
     */
    val showOverWrightDlg = MutableLiveData<Boolean>()
    val showOverQuotaDlg = MutableLiveData<Boolean>()
    val showOverQuotaSharedDlg = MutableLiveData<Boolean>()
    val startDownloadTransferListActivity = MutableLiveData<Unit>()
    val taskSuccess = MutableLiveData<Unit>()
    val refresh = MutableLiveData<Unit>()
    val clearCheckedItem = MutableLiveData<Unit>()
    /**
     * Carries targetPath; it is posted only when every counted item of a move succeeded.
     */
    val moveComplete = MutableLiveData<String>()

    /**
     * Set by the 1003 error branches. Most of them choose by owner: this flag when the destination
     * belongs to the current user, the shared one otherwise. sendCopyMoveResultToView shows the
     * matching dialog once and then resets the flag.
     */
    var isOverUploadQuota = false
    var isOverUploadQuotaForShared = false
    /**
     * Successes summed across a first pass and its overwrite passes. It resets only when a copy or
     * move receives an Intent, or in the plain doMove also when overwrite is false.
     */
    var overallSuccessCount = 0

    /**
     * Builds the Intent that opens the destination folder, and the order of the when matters. A
     * link folder wins even when it is not the user's. Any other folder not owned by the user
     * opens SharedFolderActivity. Only the user's own vault folders reach the vault branch, and
     * everything left opens MyFolderActivity at root with the resource key. The shared extras are
     * then added to whichever Intent was built.
     */
    fun makeTargetFolderIntent(): Intent {
        val isMyTarget = UserPreferences.getInstance(getApplication()).isMe(targetOwnerId)
        val intent = when {
            // The two trailing true flags are passed through as given; their meaning is defined by
            // LinkSharedFolderActivity.createIntent.
            isLinkFolder -> LinkSharedFolderActivity.createIntent(getApplication(), targetResourceKey, targetShareKey, true, true)
            !isMyTarget -> Intent(getApplication(), SharedFolderActivity::class.java).apply {
                putExtra("share_name", targetShareName)
            }
            // Both vault types go the same way. VaultLockDownTimeTracker.isOn() opens
            // VaultFolderActivity directly; otherwise PwCheckVaultFolderActivity is opened first.
            targetItemType == ItemFetchManager.ItemType.VAULT_FOLDER || targetItemType == ItemFetchManager.ItemType.VAULT_ONLY_FOLDER -> {
                if (VaultLockDownTimeTracker.isOn()) {
                    VaultFolderActivity.createIntent(getApplication(), targetResourceKey)
                } else {
                    PwCheckVaultFolderActivity.createIntent(getApplication(), targetResourceKey)
                }
            }
            else -> Intent(getApplication(), MyFolderActivity::class.java).apply {
                putExtra("root_path", "/")
                putExtra("extraResourceKey", targetResourceKey)
            }
        }
        intent.apply {
            putExtra("path", targetPath)
            putExtra("share_no", targetShareNo)
            putExtra("owner_id", targetOwnerId)
            putExtra("owner_idx", targetOwnerIdx)
            putExtra("owner_idc", targetOwnerIdc)
            putExtra("ownership", targetOwnership)
            // CLEAR_TOP with SINGLE_TOP reuses an instance of the chosen activity already in the
            // task. It finishes the activities above it and delivers this Intent through
            // onNewIntent instead of stacking a second copy.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra("extra_actionbar_close_button", true)
            putExtra("extra_is_root_activity", false)
        }
        return intent
    }

    /**
     * Overwrites every destination field except targetItemType. Omitted arguments fall back to
     * null, 0 or false, so a partial call also erases the fields it leaves out, while
     * targetItemType keeps its earlier value.
     */
    fun setTargetFolder(
        targetResourceKey: String? = null,
        targetPath: String? = null,
        targetShareNo: Long = 0L,
        targetOwnerId: String? = null,
        targetOwnerIdx: Long = 0L,
        targetOwnerIdc: Int = 0,
        targetOwnership: String? = null,
        targetShareName: String? = null,
        isLinkFolder: Boolean = false,
        targetShareKey: String? = null,
    ) {
        this.targetResourceKey = targetResourceKey
        this.targetPath = targetPath
        this.targetShareNo = targetShareNo
        this.targetOwnerId = targetOwnerId
        this.targetOwnerIdx = targetOwnerIdx
        this.targetOwnerIdc = targetOwnerIdc
        this.targetOwnership = targetOwnership
        this.targetShareName = targetShareName
        this.isLinkFolder = isLinkFolder
        this.targetShareKey = targetShareKey
    }

    /**
     * Restores every destination field to the same defaults, including targetItemType, which
     * setTargetFolder cannot reset.
     */
    fun clearTargetInfo() {
        targetResourceKey = null
        targetPath = null
        targetShareNo = 0L
        targetOwnerId = null
        targetOwnerIdx = 0L
        targetOwnerIdc = 0
        targetOwnership = null
        targetShareName = null
        isLinkFolder = false
        targetItemType = null
        targetShareKey = null
    }

    /**
     * Continues a copy after the overwrite prompt. With true, every item in the list is copied
     * again with overwrite on and the caller's list is emptied. With false or null, only the head
     * item is removed and copied, still with overwrite on, and the rest is left for later calls.
     * An empty list with false or null does nothing.
     */
    fun doCopyOverwrite(activity: BaseActivity, items: ArrayList<PropStat>, overwrite: Boolean?) {
        if (overwrite != null && overwrite) {
            doCopy(activity, items, true, null)
            items.clear()
        } else if (CollectionUtils.isNotEmpty(items)) {
            // The null Intent keeps the target fields, itemCount and overallSuccessCount from the
            // first pass, so this retry adds to the same totals.
            doCopy(activity, Lists.newArrayList(items.removeAt(0)), true, null)
        }
    }

    /**
     * Starts a copy to the current target. An Intent marks a fresh task: it resets itemCount and
     * overallSuccessCount and reloads every target field from the extras. A null Intent reuses
     * them. For example, 3 items with one duplicate give 2 successes; the later overwrite pass
     * adds its success to the same counter, so the final comparison covers both passes.
     */
    fun doCopy(activity: BaseActivity, items: List<PropStat>, overwrite: Boolean, intent: Intent?) {
        if (intent != null) {
            itemCount = items.size
            overallSuccessCount = 0
            // A missing item_type extra yields null, and the nullable cast keeps it null instead
            // of throwing.
            targetItemType = intent.getSerializableExtra("item_type") as ItemFetchManager.ItemType?
            isLinkFolder = intent.getBooleanExtra("isLinkFolder", false)
            targetShareKey = intent.getStringExtra("share_key")
            targetResourceKey = intent.getStringExtra("extraResourceKey")
            // The destination path comes from the fetch_path extra.
            targetPath = intent.getStringExtra("fetch_path")
            targetShareNo = intent.getLongExtra("share_no", 0)
            targetOwnerId = intent.getStringExtra("owner_id")
            targetOwnerIdx = intent.getLongExtra("owner_idx", 0)
            targetOwnerIdc = intent.getIntExtra("owner_idc", 0)
            targetOwnership = intent.getStringExtra("ownership")
            targetShareName = intent.getStringExtra("share_name")
            Timber.d("loadTargetPath() intent=%s, extras=%s", intent, intent.extras)
        }

        // When Ownership.canRead accepts the destination ownership, the copy is refused with a
        // snackbar before progress is shown or any helper is created.
        if (ItemProperties.Ownership.canRead(targetOwnership)) {
            showShortSnackbar.setValue(ResourceUtils.getString(R.string.dialog_message_copy_read_ownership))
            return
        }

        progressVisible.setValue(true)

        CopyFileActionHelper(activity).apply {
            setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<PropStat> {
                override fun onError(propStat: PropStat, errorCode: Int, message: String?) {
                    // Routes each failed item by code. -1008 goes to duplicatedErrorItems,
                    // 1006/1007 and 1008/1009 go to the lists behind the overwrite dialog, 1003
                    // sets a quota flag, and 1022 and 1071 get fixed toasts. 6004 does nothing
                    // here; onComplete looks it up in errorCodes. Anything else gets a generic
                    // toast.
                    when (errorCode) {
                        -1008 -> duplicatedErrorItems.add(propStat)
                        1003 -> {
                            if (UserPreferences.getInstance(getApplication()).isMe(targetOwnerId)) {
                                isOverUploadQuota = true
                            } else {
                                isOverUploadQuotaForShared = true
                            }
                        }
                        1022 -> {
                            if (UserPreferences.getInstance(getApplication()).isMe(targetOwnerId)) {
                                // Both 1022 toasts carry -999 instead of the server code. Only the
                                // text differs, chosen by whether the destination belongs to the
                                // current user.
                                showErrorToast.setValue(
                                    ErrorToastMessage(
                                        ErrorDialogHelper.ServerType.CMS,
                                        -999,
                                        ResourceUtils.getString(R.string.toast_error_exceed_myfilesize)
                                    )
                                )
                            } else {
                                showErrorToast.setValue(
                                    ErrorToastMessage(
                                        ErrorDialogHelper.ServerType.CMS,
                                        -999,
                                        ResourceUtils.getString(R.string.shared_paste_failed_master_exceed)
                                    )
                                )
                            }
                        }
                        1071 -> {
                            showErrorToast.setValue(
                                ErrorToastMessage(
                                    ErrorDialogHelper.ServerType.CMS,
                                    errorCode,
                                    ResourceUtils.getString(R.string.copy_error_toast_malware)
                                )
                            )
                        }
                        6004 -> {
                            // nothing to do
                        }
                        1006, 1007 -> protectedItems.add(propStat)
                        1008, 1009 -> duplicatedItems.add(propStat)

                        else -> {
                            // For unlisted codes, the server type is NDRIVE when the CMS mapping
                            // of the code is UnknownError and CMS otherwise. The message includes
                            // the item name and the code.
                            viewModelScope.launch {
                                val serverType = ErrorDialogHelper.getErrorDialogType(
                                    ErrorDialogHelper.ServerType.CMS,
                                    errorCode
                                ).let { dialog ->
                                    if (dialog == DialogType.UnknownError) ErrorDialogHelper.ServerType.NDRIVE else ErrorDialogHelper.ServerType.CMS
                                }
                                showErrorToast.setValue(
                                    ErrorToastMessage(
                                        serverType,
                                        errorCode,
                                        ResourceUtils.getString(R.string.dialog_message_copy_fail, propStat.name, errorCode)
                                    )
                                )
                            }
                        }
                    }
                }

                // Each success counts toward the total that sendCopyMoveResultToView compares with
                // itemCount.
                override fun onSuccess(propStat: PropStat) {
                    overallSuccessCount++
                    taskSuccess.setValue(Unit)
                }

                // Runs when the helper finishes the batch. It hides progress, requests a vault
                // refresh if any item failed with 6004, and reports the result. Only then does it
                // ask the view to clear its checks and reload.
                override fun onComplete(successCount: Int, failureCount: Int) {
                    progressVisible.setValue(false)
                    if (errorCodes.contains(6004)) {
                        // 금고 상태 갱신
                        refreshVaultStatus.setValue(Unit)
                    }

                    sendCopyMoveResultToView(false)

                    clearCheckedItem.setValue(Unit)
                    refresh.setValue(Unit)
                }
            })
            // Destination, link flag and overwrite mode are all set on the helper before
            // performActions starts the batch.
            setDestinationPath(targetResourceKey, targetPath, targetShareNo, targetOwnerId, targetOwnerIdx, targetOwnerIdc)
            setDstFolderIsUrlLink(isLinkFolder)
            setOverwrite(overwrite)
            performActions(items)
        }
        // Runs right after performActions returns, not from onComplete. It works on the
        // destination fetcher that clearFetcherState picks by owner id.
        clearFetcherState(targetResourceKey, targetPath, targetShareNo, targetOwnerId, false)
    }

    /**
     * Same head-or-all handling as doCopyOverwrite, routed to the doMove variant that also drops
     * moved items from the source fetcher.
     */
    fun doMoveOverwrite(
        activity: BaseActivity,
        fetcher: PropStatBaseItemFetcher<PropStat>?,
        items: ArrayList<PropStat>,
        overwrite: Boolean?
    ) {
        if (overwrite != null && overwrite) {
            doMove(activity, fetcher, items, true, null)
            items.clear()
        } else {
            if (CollectionUtils.isNotEmpty(items)) {
                doMove(
                    activity,
                    fetcher,
                    Lists.newArrayList(items.removeAt(0)),
                    true,
                    null
                )
            }
        }
    }

    /**
     * Move used when the source listing is known. Intent parsing, the read-ownership guard, error
     * routing and result reporting follow doCopy. In addition, each moved item is removed from the
     * given fetcher; a ProtectedItemFetcher keeps its items and a null fetcher is skipped.
     */
    fun doMove(activity: BaseActivity, fetcher: PropStatBaseItemFetcher<PropStat>?, items: List<PropStat>, overwrite: Boolean, intent: Intent?) {
        if (intent != null) {
            itemCount = items.size
            overallSuccessCount = 0
            targetItemType = intent.getSerializableExtra("item_type") as ItemFetchManager.ItemType?
            isLinkFolder = intent.getBooleanExtra("isLinkFolder", false)
            targetShareKey = intent.getStringExtra("share_key")
            targetResourceKey = intent.getStringExtra("extraResourceKey")
            targetPath = intent.getStringExtra("fetch_path")
            targetShareNo = intent.getLongExtra("share_no", 0)
            targetOwnerId = intent.getStringExtra("owner_id")
            targetOwnerIdx = intent.getLongExtra("owner_idx", 0)
            targetOwnerIdc = intent.getIntExtra("owner_idc", 0)
            targetOwnership = intent.getStringExtra("ownership")
            targetShareName = intent.getStringExtra("share_name")
            Timber.d("loadTargetPath() intent=%s, extras=%s", intent, intent.extras)
        }

        if (ItemProperties.Ownership.canRead(targetOwnership)) {
            showShortSnackbar.setValue(ResourceUtils.getString(R.string.dialog_message_move_read_ownership))
            return
        }
        progressVisible.setValue(true)

        MoveFileActionHelper(activity).apply {
            setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<PropStat>{
                override fun onError(propStat: PropStat, errorCode: Int, message: String?) {
                    when {
                        // This case is checked first, so a shared item that fails with 1011 gets
                        // only the cannot-move toast and never reaches the generic branch.
                        propStat.isShared(getApplication()) && errorCode == 1011 -> {
                            showShortToast.setValue(ResourceUtils.getString(R.string.error_toast_sharedfile_cannotmove))
                        }
                        errorCode == -1008 -> duplicatedErrorItems.add(propStat)
                        errorCode == 1083 -> {
                            // 자동 폴더 이동 오류
                            showErrorToast.setValue(
                                ErrorToastMessage(
                                    ErrorDialogHelper.ServerType.CMS,
                                    errorCode,
                                    ResourceUtils.getString(R.string.alert_auto_folder_move, propStat.name, errorCode)
                                )
                            )
                        }
                        errorCode == 6004 -> {
                            // nothing to do
                        }
                        // Besides 1006/1007 and 1008/1009, move also files 6/7 as protected and
                        // 8/9 as duplicates.
                        errorCode == 6 || errorCode == 7 || errorCode == 1006 || errorCode == 1007 -> protectedItems.add(propStat)
                        errorCode == 8 || errorCode == 9 || errorCode == 1008 || errorCode == 1009 -> duplicatedItems.add(propStat)
                        else -> {
                            val serverType = ErrorDialogHelper.getErrorDialogType(
                                ErrorDialogHelper.ServerType.CMS,
                                errorCode
                            ).let { dialog ->
                                if (dialog == DialogType.UnknownError) ErrorDialogHelper.ServerType.NDRIVE else ErrorDialogHelper.ServerType.CMS
                            }
                            showErrorToast.setValue(ErrorToastMessage(
                                serverType,
                                errorCode,
                                ResourceUtils.getString(
                                    R.string.dialog_message_move_fail,
                                    propStat.name,
                                    errorCode
                                )
                            ))
                        }
                    }
                }

                override fun onSuccess(propStat: PropStat) {
                    overallSuccessCount++
                    if (fetcher !is ProtectedItemFetcher) {
                        fetcher?.removeItem(propStat)
                    }
                    taskSuccess.setValue(Unit)
                }

                override fun onComplete(successCount: Int, failureCount: Int) {
                    progressVisible.setValue(false)
                    // 1083 takes precedence: when it appears, the 6004 vault refresh is not
                    // requested, even if both codes were seen in the batch.
                    if (errorCodes.contains(1083)) {
                        showErrorToast.setValue(
                            ErrorToastMessage(
                                ErrorDialogHelper.ServerType.CMS,
                                1083,
                                ResourceUtils.getString(R.string.alert_auto_folder_move)
                            )
                        )
                    } else if (errorCodes.contains(6004)) {
                        // 금고 상태 갱신
                        refreshVaultStatus.setValue(Unit)
                    }

                    sendCopyMoveResultToView(true)

                    clearCheckedItem.setValue(Unit)
                    refresh.setValue(Unit)
                }
            })
            setDestinationPath(targetResourceKey, targetPath, targetShareNo, targetOwnerId, targetOwnerIdx, targetOwnerIdc)
            setOverwrite(overwrite)
            performActions(items)
        }
        // Only this move path passes the destination's link-folder flag; the other copy and move
        // paths always pass false, so a link-folder target is resolved only here.
        clearFetcherState(targetResourceKey, targetPath, targetShareNo, targetOwnerId, isLinkFolder)
    }

    /**
     * Move without a source fetcher. It does not read share_key, and a -1008 error here falls
     * through to the generic move-fail toast instead of duplicatedErrorItems.
     */
    fun doMove(activity: BaseActivity, items: List<PropStat>, overwrite: Boolean, intent: Intent?) {
        // The counters also reset when overwrite is false, even without an Intent. Only an
        // overwrite pass with a null Intent and overwrite true keeps the totals of the earlier
        // pass.
        if (intent != null || !overwrite) {
            itemCount = items.size
            overallSuccessCount = 0
        }
        if (intent != null) {
            targetItemType = intent.getSerializableExtra("item_type") as ItemFetchManager.ItemType?
            isLinkFolder = intent.getBooleanExtra("isLinkFolder", false)
            targetResourceKey = intent.getStringExtra("extraResourceKey")
            targetPath = intent.getStringExtra("fetch_path")
            targetShareNo = intent.getLongExtra("share_no", 0)
            targetOwnerId = intent.getStringExtra("owner_id")
            targetOwnerIdx = intent.getLongExtra("owner_idx", 0)
            targetOwnerIdc = intent.getIntExtra("owner_idc", 0)
            targetOwnership = intent.getStringExtra("ownership")
            targetShareName = intent.getStringExtra("share_name")
            Timber.d("loadTargetPath() intent=%s, extras=%s", intent, intent.extras)
        }

        if (ItemProperties.Ownership.canRead(targetOwnership)) {
            showShortSnackbar.setValue(ResourceUtils.getString(R.string.dialog_message_move_read_ownership))
            return
        }
        progressVisible.setValue(true)

        MoveFileActionHelper(activity).apply {
            setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<PropStat>{
                override fun onError(propStat: PropStat, errorCode: Int, message: String?) {
                    when {
                        propStat.isShared(getApplication()) && errorCode == 1011 -> {
                            showShortToast.setValue(ResourceUtils.getString(R.string.error_toast_sharedfile_cannotmove))
                        }
                        errorCode == 1083 -> {
                            // 자동 폴더 이동 오류
                            showErrorToast.setValue(
                                ErrorToastMessage(
                                    ErrorDialogHelper.ServerType.CMS,
                                    errorCode,
                                    ResourceUtils.getString(R.string.alert_auto_folder_move, propStat.name, errorCode)
                                )
                            )
                        }
                        errorCode == 6004 -> {
                            // nothing to do
                        }
                        errorCode == 6 || errorCode == 7 || errorCode == 1006 || errorCode == 1007 -> protectedItems.add(propStat)
                        errorCode == 8 || errorCode == 9 || errorCode == 1008 || errorCode == 1009 -> duplicatedItems.add(propStat)
                        else -> {
                            val serverType = ErrorDialogHelper.getErrorDialogType(
                                ErrorDialogHelper.ServerType.CMS,
                                errorCode
                            ).let { dialog ->
                                if (dialog == DialogType.UnknownError) ErrorDialogHelper.ServerType.NDRIVE else ErrorDialogHelper.ServerType.CMS
                            }
                            showErrorToast.setValue(ErrorToastMessage(
                                serverType,
                                errorCode,
                                ResourceUtils.getString(
                                    R.string.dialog_message_move_fail,
                                    propStat.name,
                                    errorCode
                                )
                            ))
                        }
                    }
                }

                override fun onSuccess(propStat: PropStat) {
                    overallSuccessCount++
                    taskSuccess.setValue(Unit)
                }

                override fun onComplete(successCount: Int, failureCount: Int) {
                    progressVisible.setValue(false)
                    if (errorCodes.contains(1083)) {
                        showErrorToast.setValue(
                            ErrorToastMessage(
                                ErrorDialogHelper.ServerType.CMS,
                                1083,
                                ResourceUtils.getString(R.string.alert_auto_folder_move)
                            )
                        )
                    } else if (errorCodes.contains(6004)) {
                        // 금고 상태 갱신
                        refreshVaultStatus.setValue(Unit)
                    }

                    sendCopyMoveResultToView(true)

                    clearCheckedItem.setValue(Unit)
                    refresh.setValue(Unit)
                }
            })
            setDestinationPath(targetResourceKey, targetPath, targetShareNo, targetOwnerId, targetOwnerIdx, targetOwnerIdc)
            setOverwrite(overwrite)
            performActions(items)
        }
        clearFetcherState(targetResourceKey, targetPath, targetShareNo, targetOwnerId, false)
    }

    /**
     * Turns the accumulated state into one view event, checked in this order. Protected or
     * duplicated items raise the overwrite dialog. Otherwise a pending quota flag shows its dialog
     * and returns. Otherwise -1008 items give a duplicate-name toast, and a snackbar follows from
     * the counts. protectedItems and duplicatedItems are not cleared here.
     */
    fun sendCopyMoveResultToView(isMove: Boolean) {
        // 파일이 덮어쓰기이면 복사/이동 한 후 파일 확인창이 나타나야 한다.
        if (protectedItems.isEmpty().not() || duplicatedItems.isEmpty().not()) {
            // The quota flags, duplicatedErrorItems and the counts stay untouched, so a later call
            // after the overwrite or skip choice still sees them.
            showOverWrightDlg.setValue(isMove)
        } else {
            if (isOverUploadQuota) {
                showOverQuotaDlg.setValue(true)
                // The flag is reset at once so the dialog appears a single time; returning here
                // also skips the result snackbar for this call.
                isOverUploadQuota = false
                return
            }

            if (isOverUploadQuotaForShared) {
                showOverQuotaSharedDlg.setValue(true)
                isOverUploadQuotaForShared = false
                return
            }

            if (duplicatedErrorItems.isEmpty().not()) {
                // The wording depends on itemCount, one item or several. With itemCount 0 no toast
                // is shown, but the list is still cleared.
                if (itemCount == 1) {
                    ToastUtils.toast(R.string.error_toast_duplicatedname, Toast.LENGTH_SHORT)
                } else if (itemCount > 1) {
                    ToastUtils.toast(R.string.error_toast_duplicated_items, Toast.LENGTH_SHORT)
                }
                duplicatedErrorItems.clear()
            }

            val successCount = overallSuccessCount
            // With no success at all, for example 2 items both refused with -1008, the task ends
            // with the cannot-move or cannot-copy snackbar.
            if (successCount <= 0) {
                showShortSnackbar.setValue(
                    ResourceUtils.getString(
                        if (isMove) {
                            R.string.toast_cannotmove
                        } else {
                            R.string.toast_cannotcopy
                        }
                    )
                )
                return
            }

            // 총개수와 성공개수가 일치하면 이동완료:3개 성공:3개 노출
            if (itemCount == successCount) {
                // With full success, for example 3 of 3, the complete message gets the count 3.
                // For a move, moveComplete also carries the destination path.
                showMoveResultSnackbar.setValue(ResourceUtils.getString(
                    if (isMove) {
                        R.string.dialog_message_move_complete
                    } else {
                        R.string.dialog_message_copy_complete
                    },
                    successCount
                ))
                if (isMove) {
                    moveComplete.setValue(targetPath)
                }
            } else {
                // 총개수와 성공개수가 일치하지 않으면 총:3개 성공:2개 노출
                val value = ResourceUtils.getString(
                    if (isMove) {
                        R.string.alert_file_move_success
                    } else {
                        R.string.alert_file_copy_success
                    },
                    itemCount.toString(),
                    overallSuccessCount.toString()
                )

                // The success figure is searched after the total first, so when the counts share
                // digits, e.g. total 12 and success 2, the success span does not land inside the
                // total.
                val totalCountStart = value.indexOf(itemCount.toString())
                // The fallback covers templates that put the success figure before the total. With
                // "2 of 3", the search for 2 after the 3 at index 5 returns -1, so takeIf drops it
                // and the first 2, at index 0, is used.
                val successCountStart = value.indexOf(overallSuccessCount.toString(), totalCountStart + itemCount.toString().length)
                    .takeIf { it >= 0 } ?: value.indexOf(overallSuccessCount.toString())
                // Both figures get the brand color over exactly their digit ranges.
                val spannable = SpannableStringBuilder(value).apply {
                    setSpan(ForegroundColorSpan(ContextCompat.getColor(getApplication(), R.color.cloud_brand_color)),
                        totalCountStart, totalCountStart + itemCount.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(ForegroundColorSpan(ContextCompat.getColor(getApplication(), R.color.cloud_brand_color)),
                        successCountStart, successCountStart + overallSuccessCount.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                showMoveResultSnackbar.setValue(spannable)
            }
        }
    }

    /**
     * Skips instead of retrying. True empties the whole pending list; false or null drops only its
     * head.
     */
    fun skipCopyMoveOverwrite(items: MutableList<PropStat>, isOther: Boolean?, isMove: Boolean) {
        if (isOther != null && isOther) {
            // 전체 파일 덮어씌우기 일 때
            items.clear()
            // 파일리스트를 비움
        } else if (CollectionUtils.isNotEmpty(items)) {
            // 덮어쓰기가 아닐 때
            items.removeAt(0)
            // 파일리스트가 1개 이상 일 때, 맨 앞 항목 빼내기
        }
        // Reports again from the counts gathered so far; skipped items are never added to
        // overallSuccessCount, so they appear as the gap between total and successes.
        sendCopyMoveResultToView(isMove)
    }

    /**
     * Accepts the share offered by ownerId. Success reloads and lowers the new-share badge;
     * failure shows an API_SERVER dialog with the response code and description. Progress is
     * hidden on both paths.
     */
    fun requestAcceptShareFolder(ownerId: String, shareNo: Long) {
        progressVisible.setValue(true)
        ApiShareApis.getClient().acceptShared(ownerId, shareNo).enqueue(object : DriveApiCallback<SimpleResponse>() {
            override fun onResponse(response: SimpleResponse) {
                progressVisible.setValue(false)
                refresh.setValue(Unit)
                decrementNewShareBadge()
            }

            override fun onFailure(responseCode: Int, errorDesc: String?) {
                progressVisible.setValue(false)
                showErrorDlg.setValue(ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, responseCode, errorDesc))
            }
        })
    }

    /**
     * Same flow as accepting, through rejectShared; a rejected share lowers the badge too.
     */
    fun requestRejectShareFolder(ownerId: String, shareNo: Long) {
        progressVisible.setValue(true)
        ApiShareApis.getClient().rejectShared(ownerId, shareNo).enqueue(object : DriveApiCallback<SimpleResponse>() {
            override fun onResponse(response: SimpleResponse) {
                progressVisible.setValue(false)
                refresh.setValue(Unit)
                decrementNewShareBadge()
            }

            override fun onFailure(responseCode: Int, errorDesc: String?) {
                progressVisible.setValue(false)
                showErrorDlg.setValue(ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, responseCode, errorDesc))
            }
        })
    }

    /**
     * Decrements the stored new-share count and then updates the badge, in that order, using the
     * application context held by NaverNDriveApplication.
     */
    private fun decrementNewShareBadge() {
        BadgePreferences.getInstance(NaverNDriveApplication.getContext()).also {
            it.decrementNewShareCount()
            it.updateBadgeCount()
        }
    }

    /**
     * Toggles protection of one item. The helper is told the opposite of the current state at
     * position, then acts on that single item. Errors show a CMS dialog with the server message;
     * completion hides progress and reloads.
     */
    fun doProtect(activity: BaseActivity, position: Int, fetcher: PropStatBaseItemFetcher<PropStat>) {
        progressVisible.setValue(true)

        ProtectFileActionHelper(activity).apply {
            setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<PropStat> {
                override fun onError(propStat: PropStat, errorCode: Int, message: String?) {
                    showErrorDlg.setValue(ErrorDialogMessage(ErrorDialogHelper.ServerType.CMS, errorCode, message))
                }

                override fun onSuccess(propStat: PropStat) {
                    taskSuccess.setValue(Unit)
                }

                override fun onComplete(successCount: Int, failureCount: Int) {
                    progressVisible.setValue(false)
                    refresh.setValue(Unit)
                }
            })
            // The protect mode must be set before performAction, because it decides which
            // direction the single action takes.
            setProtect(fetcher.isProtected(position).not())
            performAction(fetcher.getItem(position))
        }
    }

    /**
     * Starts a download of the fetcher's folder at its path. Progress stays visible until
     * DownloadManager invokes the callback, which hides it and opens the transfer list.
     */
    fun doDownload(context: Context, fetcher: PropStatBaseItemFetcher<PropStat>) {
        progressVisible.setValue(true)
        DownloadManager.startFolderDownload(context, fetcher, fetcher.path
        ) { showDownloadTransferList() }
    }

    private fun showDownloadTransferList() {
        progressVisible.setValue(false)
        startDownloadTransferListActivity.setValue(Unit)
    }

    /**
     * Deletes the fetcher's checked items as one batch and reports counts, not messages, at the
     * end. Each failure opens a CMS error dialog with the server message.
     */
    fun doDelete(
        activity: BaseActivity,
        fetcher: PropStatBaseItemFetcher<PropStat>,
        itemType: ItemFetchManager.ItemType?
    ) {
        progressVisible.setValue(true)
        DeleteFileActionHelper(activity).apply {
            setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<PropStat> {
                override fun onError(propStat: PropStat, errorCode: Int, message: String?) {
                    showErrorDlg.setValue(ErrorDialogMessage(ErrorDialogHelper.ServerType.CMS, errorCode, message))
                }

                override fun onSuccess(propStat: PropStat) {
                    // The item leaves the listing at once, and its transfer entry is cleaned up
                    // off the main thread.
                    fetcher.removeItem(propStat)
                    deleteTransferItem(activity, propStat)
                }

                override fun onComplete(successCount: Int, failureCount: Int) {
                    progressVisible.setValue(false)
                    // The third value is true only for VAULT_FOLDER; VAULT_ONLY_FOLDER reports
                    // false.
                    showDeleteResultSnackbar.setValue(
                        Triple(successCount, failureCount, itemType == ItemFetchManager.ItemType.VAULT_FOLDER)
                    )
                    clearCheckedItem.setValue(Unit)
                    refresh.setValue(Unit)
                }
            })
            performActions(fetcher.checkedItems)
        }
    }

    // 삭제된 파일의 전송 항목을 정리한다.
    fun deleteTransferItem(context: Context, propStat: PropStat) {
        // A standalone IO scope rather than viewModelScope: the cleanup does not block the
        // callback thread and is not cancelled when this ViewModel is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            DownloadManager.removeTransferItem(context, propStat)
        }
    }

    /**
     * Looks up the item and its displayed name at position; a null item means nothing happens.
     */
    fun doRename(activity: Activity, position: Int, fetcher: PropStatBaseItemFetcher<PropStat>) {
        fetcher.getItem(position)?.let { item ->
            val originFileName = fetcher.getName(position)
            doRename(activity, item, originFileName)
        }
    }

    /**
     * Files show only their base name in the input dialog and get the extension back in
     * renameFile, while folders show and keep the full name. For example, photo.jpg is shown as
     * photo, and typing trip gives trip.jpg. The activity must be a BaseActivity because of the
     * cast.
     */
    fun doRename(activity: Activity, item: PropStat, filename: String) {
        val name = FilenameUtils.getBaseName(filename)
        val extension = FilenameUtils.getExtension(filename)
        AlertHelper.showInputNameToRenameAlert(activity as BaseActivity, if (item.isFolder) filename else name) { newName ->
            renameFile(item, extension, this, activity, newName)
        }
    }

    /**
     * Renames one item and reports through the given model, which is always this instance when
     * called from doRename.
     */
    private fun renameFile(
        item: PropStat,
        extension: String?,
        fileTaskViewModel: FileTaskViewModel,
        activity: Activity,
        newName: String
    ) {
        var newFileName = newName
        // Only files with a non-empty extension get it appended. README stays as typed, and a
        // folder named a.b keeps the name entered.
        if (item.isFile && StringUtils.isNotEmpty(extension)) {
            newFileName += ".$extension"
        }
        fileTaskViewModel.progressVisible.setValue(true)

        val actionHelper = RenameFileActionHelper(activity as BaseActivity)
        actionHelper.setTargetName(newFileName)
        actionHelper.setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<PropStat> {
            override fun onError(propStat: PropStat, errorCode: Int, message: String?) {
                fileTaskViewModel.showErrorDlg.setValue(
                    ErrorDialogMessage(ErrorDialogHelper.ServerType.CMS, errorCode, message)
                )
            }

            override fun onSuccess(propStat: PropStat) {
                fileTaskViewModel.taskSuccess.setValue(Unit)
            }

            override fun onComplete(successCount: Int, failureCount: Int) {
                fileTaskViewModel.progressVisible.setValue(false)
                fileTaskViewModel.refresh.setValue(Unit)
            }
        })
        actionHelper.performAction(item)
    }

    /**
     * Deletes the link of the item by its resourceKey without a progress indicator. Success
     * reloads; failure shows an API_SERVER dialog.
     */
    fun doRemoveUrl(item: PropStat) {
        ApiLinkApis.getClient().deleteLinkCall(item.resourceKey).enqueue(object : DriveApiCallback<SimpleResponse>() {
            override fun onResponse(response: SimpleResponse) {
                refresh.setValue(Unit)
            }

            override fun onFailure(responseCode: Int, errorDesc: String?) {
                showErrorDlg.setValue(ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, responseCode, errorDesc))
            }
        })
    }

    /**
     * Moves face-album entries. An Intent resets only overallSuccessCount and the target fields,
     * leaving isLinkFolder and targetShareKey as they were. itemCount arrives later from the
     * helper's load-complete callback.
     */
    fun doMoveFaceAlbumFiles(activity: BaseActivity, items: List<FilterItem>, overwrite: Boolean, intent: Intent?) {
        if (intent != null) {
            overallSuccessCount = 0
            targetItemType = intent.getSerializableExtra("item_type") as ItemFetchManager.ItemType?
            targetResourceKey = intent.getStringExtra("extraResourceKey")
            targetPath = intent.getStringExtra("fetch_path")
            targetShareNo = intent.getLongExtra("share_no", 0)
            targetOwnerId = intent.getStringExtra("owner_id")
            targetOwnerIdx = intent.getLongExtra("owner_idx", 0)
            targetOwnerIdc = intent.getIntExtra("owner_idc", 0)
            targetOwnership = intent.getStringExtra("ownership")
            targetShareName = intent.getStringExtra("share_name")
            Timber.d("loadTargetPath() intent=%s, extras=%s", intent, intent.extras)
        }

        if (ItemProperties.Ownership.canRead(targetOwnership)) {
            showShortSnackbar.setValue(ResourceUtils.getString(R.string.dialog_message_move_read_ownership))
            return
        }
        progressVisible.setValue(true)

        val actionHelper = MoveFaceAlbumFileActionHelper(activity)
        actionHelper.setOnItemsLoadCompleteCallback(object : MoveFaceAlbumFileActionHelper.OnItemsLoadCompleteCallback {
            // The helper reports how many items it will act on, and that number becomes the total
            // for the result snackbar instead of items.size.
            override fun onComplete(itemCount: Int) {
                this@FileTaskViewModel.itemCount = itemCount
            }
        })
        actionHelper.setOnInnerActionCallback(object : BaseFileActionHelper.OnActionCallback<PropStat> {
            override fun onError(propStat: PropStat, errorCode: Int, message: String?) {
                when (errorCode) {
                    // 1083 is ignored per item and reported once in onComplete from the helper's
                    // collected codes.
                    1083 -> {}
                    6, 7, 1006, 1007 -> protectedItems.add(propStat)
                    8, 9, 1008, 1009 -> duplicatedItems.add(propStat)
                    else -> {
                        val serverType = ErrorDialogHelper.getErrorDialogType(ErrorDialogHelper.ServerType.CMS, errorCode).let { dialog ->
                            if (dialog == DialogType.UnknownError) ErrorDialogHelper.ServerType.NDRIVE else ErrorDialogHelper.ServerType.CMS
                        }
                        showErrorToast.setValue(
                            ErrorToastMessage(
                                serverType,
                                errorCode,
                                ResourceUtils.getString(R.string.dialog_message_move_fail, propStat.name, errorCode)
                            )
                        )
                    }
                }
            }

            override fun onSuccess(propStat: PropStat) {
                overallSuccessCount++
                taskSuccess.setValue(Unit)
            }

            override fun onComplete(successCount: Int, failureCount: Int) {
                progressVisible.setValue(false)

                // getErrorCodes holds the codes of the whole batch, so one toast covers every item
                // that failed with 1083.
                if (actionHelper.getErrorCodes().contains(1083)) {
                    showErrorToast.setValue(
                        ErrorToastMessage(
                            ErrorDialogHelper.ServerType.CMS,
                            1083,
                            ResourceUtils.getString(R.string.alert_auto_folder_move)
                        ))
                }
                sendCopyMoveResultToView(true)

                clearCheckedItem.setValue(Unit)
                refresh.setValue(Unit)
            }
        })
        actionHelper.setDestinationPath(
            targetResourceKey,
            targetPath,
            targetShareNo,
            targetOwnerId,
            targetOwnerIdx,
            targetOwnerIdc
        )
        actionHelper.setOverwrite(overwrite)
        actionHelper.performActions(items)
        clearFetcherState(targetResourceKey, targetPath, targetShareNo, targetOwnerId, false)
    }

    /**
     * Copy counterpart of the face-album move. It does not read item_type, and it keeps the
     * counting through the load-complete callback.
     */
    fun doCopyFaceAlbumFiles(activity: BaseActivity, items: List<FilterItem>, overwrite: Boolean, intent: Intent?) {
        if (intent != null) {
            overallSuccessCount = 0
            targetResourceKey = intent.getStringExtra("extraResourceKey")
            targetPath = intent.getStringExtra("fetch_path")
            targetShareNo = intent.getLongExtra("share_no", 0)
            targetOwnerId = intent.getStringExtra("owner_id")
            targetOwnerIdx = intent.getLongExtra("owner_idx", 0)
            targetOwnerIdc = intent.getIntExtra("owner_idc", 0)
            targetOwnership = intent.getStringExtra("ownership")
            targetShareName = intent.getStringExtra("share_name")
            Timber.d("loadTargetPath() intent=%s, extras=%s", intent, intent.extras)
        }

        if (ItemProperties.Ownership.canRead(targetOwnership)) {
            showShortSnackbar.setValue(ResourceUtils.getString(R.string.dialog_message_copy_read_ownership))
            return
        }
        progressVisible.setValue(true)

        val actionHelper = CopyFaceAlbumFileActionHelper(activity)
        actionHelper.setOnItemsLoadCompleteCallback(object : CopyFaceAlbumFileActionHelper.OnItemsLoadCompleteCallback {
            override fun onComplete(itemCount: Int) {
                this@FileTaskViewModel.itemCount = itemCount
            }
        })
        actionHelper.setOnInnerActionCallback(object : BaseFileActionHelper.OnActionCallback<PropStat> {
            override fun onError(propStat: PropStat, errorCode: Int, message: String?) {
                when (errorCode) {
                    6, 7, 1006, 1007 -> protectedItems.add(propStat)
                    8, 9, 1008, 1009 -> duplicatedItems.add(propStat)
                    // Here 1003 always sets isOverUploadQuota, whoever owns the destination, so
                    // the personal quota dialog is the one shown.
                    1003 -> isOverUploadQuota = true
                    else -> {
                        val serverType = ErrorDialogHelper.getErrorDialogType(ErrorDialogHelper.ServerType.CMS, errorCode).let { dialog ->
                            if (dialog == DialogType.UnknownError) ErrorDialogHelper.ServerType.NDRIVE else ErrorDialogHelper.ServerType.CMS
                        }
                        showErrorToast.setValue(
                            ErrorToastMessage(
                                serverType,
                                errorCode,
                                ResourceUtils.getString(R.string.dialog_message_copy_fail, propStat.name, errorCode)
                            )
                        )
                    }
                }
            }

            override fun onSuccess(propStat: PropStat) {
                overallSuccessCount++
                taskSuccess.setValue(Unit)
            }

            override fun onComplete(successCount: Int, failureCount: Int) {
                progressVisible.setValue(false)

                sendCopyMoveResultToView(false)

                clearCheckedItem.setValue(Unit)
                refresh.setValue(Unit)
            }
        })
        actionHelper.setDestinationPath(
            targetResourceKey,
            targetPath,
            targetShareNo,
            targetOwnerId,
            targetOwnerIdx,
            targetOwnerIdc
        )
        actionHelper.setOverwrite(overwrite)
        actionHelper.performActions(items)
        clearFetcherState(targetResourceKey, targetPath, targetShareNo, targetOwnerId, false)
    }

    /**
     * Album move, with the same target parsing, 1083 handling, count reporting and result flow as
     * the face-album move, but acting on Album items.
     */
    fun doMoveAlbumFiles(activity: BaseActivity, items: List<Album>, overwrite: Boolean, intent: Intent?) {
        if (intent != null) {
            overallSuccessCount = 0
            targetItemType = intent.getSerializableExtra("item_type") as ItemFetchManager.ItemType?
            targetResourceKey = intent.getStringExtra("extraResourceKey")
            targetPath = intent.getStringExtra("fetch_path")
            targetShareNo = intent.getLongExtra("share_no", 0)
            targetOwnerId = intent.getStringExtra("owner_id")
            targetOwnerIdx = intent.getLongExtra("owner_idx", 0)
            targetOwnerIdc = intent.getIntExtra("owner_idc", 0)
            targetOwnership = intent.getStringExtra("ownership")
            targetShareName = intent.getStringExtra("share_name")
            Timber.d("loadTargetPath() intent=%s, extras=%s", intent, intent.extras)
        }

        if (ItemProperties.Ownership.canRead(targetOwnership)) {
            showShortSnackbar.setValue(ResourceUtils.getString(R.string.dialog_message_move_read_ownership))
            return
        }
        progressVisible.setValue(true)
        val actionHelper = MoveAlbumFileActionHelper(activity)
        actionHelper.setOnItemsLoadCompleteCallback(object : MoveAlbumFileActionHelper.OnItemsLoadCompleteCallback {
            override fun onComplete(itemCount: Int) {
                this@FileTaskViewModel.itemCount = itemCount
            }
        })
        actionHelper.setOnInnerActionCallback(object : BaseFileActionHelper.OnActionCallback<PropStat> {
            override fun onError(propStat: PropStat, errorCode: Int, message: String?) {
                when (errorCode) {
                    1083 -> {}
                    6, 7, 1006, 1007 -> protectedItems.add(propStat)
                    8, 9, 1008, 1009 -> duplicatedItems.add(propStat)
                    else -> {
                        val serverType = ErrorDialogHelper.getErrorDialogType(
                                ErrorDialogHelper.ServerType.CMS,
                                errorCode
                            ).let { dialog ->
                            if (dialog == DialogType.UnknownError) ErrorDialogHelper.ServerType.NDRIVE else ErrorDialogHelper.ServerType.CMS
                        }
                        showErrorToast.setValue(ErrorToastMessage(
                            serverType,
                            errorCode,
                            ResourceUtils.getString(
                                R.string.dialog_message_move_fail,
                                propStat.name,
                                errorCode
                            )
                        ))
                    }
                }
            }

            override fun onSuccess(propStat: PropStat) {
                overallSuccessCount++
                taskSuccess.setValue(Unit)
            }

            override fun onComplete(successCount: Int, failureCount: Int) {
                progressVisible.setValue(false)
                if (actionHelper.getErrorCodes().contains(1083)) {
                    showErrorToast.setValue(
                        ErrorToastMessage(
                            ErrorDialogHelper.ServerType.CMS,
                            1083,
                            ResourceUtils.getString(R.string.alert_auto_folder_move)
                        ))
                }
                sendCopyMoveResultToView(true)

                clearCheckedItem.setValue(Unit)
                refresh.setValue(Unit)
            }
        })
        actionHelper.setDestinationPath(
            targetResourceKey,
            targetPath,
            targetShareNo,
            targetOwnerId,
            targetOwnerIdx,
            targetOwnerIdc
        )
        actionHelper.setOverwrite(overwrite)
        actionHelper.performActions(items)
        clearFetcherState(targetResourceKey, targetPath, targetShareNo, targetOwnerId, false)
    }

    /**
     * Album copy. Like doCopyFaceAlbumFiles it skips item_type, but its 1003 branch chooses the
     * quota flag by destination owner, as doCopy does.
     */
    fun doCopyAlbumFiles(activity: BaseActivity, items: List<Album>, overwrite: Boolean, intent: Intent?) {
        if (intent != null) {
            overallSuccessCount = 0
            targetResourceKey = intent.getStringExtra("extraResourceKey")
            targetPath = intent.getStringExtra("fetch_path")
            targetShareNo = intent.getLongExtra("share_no", 0)
            targetOwnerId = intent.getStringExtra("owner_id")
            targetOwnerIdx = intent.getLongExtra("owner_idx", 0)
            targetOwnerIdc = intent.getIntExtra("owner_idc", 0)
            targetOwnership = intent.getStringExtra("ownership")
            targetShareName = intent.getStringExtra("share_name")
            Timber.d("loadTargetPath() intent=%s, extras=%s", intent, intent.extras)
        }

        if (ItemProperties.Ownership.canRead(targetOwnership)) {
            showShortSnackbar.setValue(ResourceUtils.getString(R.string.dialog_message_copy_read_ownership))
            return
        }
        progressVisible.setValue(true)
        val actionHelper = CopyAlbumFileActionHelper(activity)
        actionHelper.setOnItemsLoadCompleteCallback(object : CopyAlbumFileActionHelper.OnItemsLoadCompleteCallback {
            override fun onComplete(itemCount: Int) {
                this@FileTaskViewModel.itemCount = itemCount
            }
        })
        actionHelper.setOnInnerActionCallback(object : BaseFileActionHelper.OnActionCallback<PropStat> {
            override fun onError(propStat: PropStat, errorCode: Int, message: String?) {
                when (errorCode) {
                    // The same owner check as doCopy decides which quota dialog
                    // sendCopyMoveResultToView will show.
                    1003 -> {
                        if (UserPreferences.getInstance(getApplication()).isMe(targetOwnerId)) {
                            isOverUploadQuota = true
                        } else {
                            isOverUploadQuotaForShared = true
                        }
                    }
                    6, 7, 1006, 1007 -> protectedItems.add(propStat)
                    8, 9, 1008, 1009 -> duplicatedItems.add(propStat)
                    else -> {
                        val serverType = ErrorDialogHelper.getErrorDialogType(
                            ErrorDialogHelper.ServerType.CMS,
                            errorCode
                        ).let { dialog ->
                            if (dialog == DialogType.UnknownError) ErrorDialogHelper.ServerType.NDRIVE else ErrorDialogHelper.ServerType.CMS
                        }
                        showErrorToast.setValue(ErrorToastMessage(
                            serverType,
                            errorCode,
                            ResourceUtils.getString(
                                R.string.dialog_message_copy_fail,
                                propStat.name,
                                errorCode
                            )
                        ))
                    }
                }
            }

            override fun onSuccess(propStat: PropStat) {
                overallSuccessCount++
                taskSuccess.setValue(Unit)
            }

            override fun onComplete(successCount: Int, failureCount: Int) {
                progressVisible.setValue(false)
                sendCopyMoveResultToView(false)

                clearCheckedItem.setValue(Unit)
                refresh.setValue(Unit)
            }
        })
        actionHelper.setDestinationPath(
            targetResourceKey,
            targetPath,
            targetShareNo,
            targetOwnerId,
            targetOwnerIdx,
            targetOwnerIdc
        )
        actionHelper.setOverwrite(overwrite)
        actionHelper.performActions(items)
        clearFetcherState(targetResourceKey, targetPath, targetShareNo, targetOwnerId, false)
    }

    /**
     * Chooses the destination fetcher type: a link folder first, then SHARED_FOLDER for any
     * non-empty owner id, else MY_FOLDER. For example, a null owner id without the link flag looks
     * up the MY_FOLDER fetcher.
     */
    private fun clearFetcherState(
        targetResourceKey: String?,
        targetPath: String?,
        targetShareNo: Long,
        targetOwnerId: String?,
        isLinkFolder: Boolean = false
    ) {
        val itemType =
            if (isLinkFolder) {
                ItemFetchManager.ItemType.SHARED_LINK_FOLDER
            } else if (targetOwnerId.isNullOrEmpty().not()) {
                ItemFetchManager.ItemType.SHARED_FOLDER
            } else {
                ItemFetchManager.ItemType.MY_FOLDER
            }

        val fetchManager = ItemFetchManager.getInstance()
        // Nothing happens unless ItemFetchManager already holds a fetcher for this key, type, path
        // and share number.
        if (fetchManager.hasFetcher(targetResourceKey, itemType, targetPath, targetShareNo)) {
            val targetFetcher = fetchManager.getFetcher(targetResourceKey, itemType, targetPath, targetShareNo)
            // An empty fetcher is removed entirely; a populated one keeps its items but loses its
            // fetch history.
            if (targetFetcher.getItemCount() <= 0) {
                targetFetcher.removeAll()
            } else {
                targetFetcher.clearFetchHistory()
            }
        }
    }

    /**
     * Calls checkSubFolderShare for resourceKey and passes the response's folderExist flag to
     * onComplete. Failures show an API_SERVER dialog, with -100 and an empty message for network
     * errors, and onComplete is not called.
     */
    fun requestCheckSubFolder(resourceKey: String, onComplete: (Boolean) -> Unit) {
        progressVisible.value = true
        viewModelScope.launch {
            val resultWrapper = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                ApiShareApis.getClient().checkSubFolderShare(resourceKey)
            }
            when (resultWrapper) {
                is ResultWrapper.Success -> onComplete(resultWrapper.result.result.folderExist)
                is ResultWrapper.ApiError -> showErrorDlg.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, resultWrapper.code, resultWrapper.result.message)
                is ResultWrapper.HttpError -> showErrorDlg.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, resultWrapper.code, resultWrapper.message)
                is ResultWrapper.NetworkError -> showErrorDlg.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, "")
            }
            // Hidden after the result is handled, so progress covers the onComplete call on
            // success and is cleared on every path.
            progressVisible.value = false
        }
    }

    /**
     * Variant that ignores folderExist: any success calls onComplete. Codes accepted by
     * isParentSharedError call onFail instead of showing a dialog, whether they come from an API
     * or an HTTP error. Network errors always show the dialog.
     */
    fun requestCheckSubFolder(resourceKey: String, onComplete: () -> Unit, onFail: () -> Unit) {
        progressVisible.value = true
        viewModelScope.launch {
            val resultWrapper = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                ApiShareApis.getClient().checkSubFolderShare(resourceKey)
            }
            when (resultWrapper) {
                is ResultWrapper.Success -> onComplete()
                is ResultWrapper.ApiError -> {
                    // The same code check is applied to both error kinds, so either one can
                    // trigger onFail.
                    if (isParentSharedError(resultWrapper.code)) {
                        onFail()
                    } else {
                        showErrorDlg.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, resultWrapper.code, resultWrapper.result.message)
                    }
                }
                is ResultWrapper.HttpError -> {
                    if (isParentSharedError(resultWrapper.code)) {
                        onFail()
                    } else {
                        showErrorDlg.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, resultWrapper.code, resultWrapper.message)
                    }
                }
                is ResultWrapper.NetworkError -> showErrorDlg.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, "")
            }
            progressVisible.value = false
        }
    }

    /**
     * The two codes this class handles as the parent-shared case.
     */
    private fun isParentSharedError(code: Int): Boolean =
        code == 3306 || code == 3404

    /**
     * Uses the first path segment as the share name; for example, /Photos/Trip/ gives Photos.
     */
    fun setParentInfoAndShowDlg(path: String, shareNo: Long, ownerId: String?) {
        setParentInfoAndShowDlg(path, getRootFolderName(path), shareNo, ownerId)
    }

    /**
     * Both branches end with targetShareName, targetShareNo, targetPath and targetOwnerId filled
     * and the ParentFolderIsAlreadySharedReshare dialog posted. The request branch takes path and
     * name from the server, not from the arguments.
     */
    fun setParentInfoAndShowDlg(path: String, shareName: String, shareNo: Long, ownerId: String?) {
        if (UserPreferences.getInstance(getApplication()).isMe(ownerId)) {
            // 내 폴더인 경우는 상위 공유 폴더의 정보를 요청한다.
            requestParentShareInfo(shareNo, ownerId)
        } else {
            // 공유 폴더에서 들어온 경우는
            // API 요청 없이 상위 폴더가 공유된 상황을 알린다.
            showParentSharedDialog(path, shareName, shareNo, ownerId)
        }
    }

    /**
     * Fetches the share by number and fills the target fields from it before showing the dialog;
     * failures show an API_SERVER dialog instead.
     */
    private fun requestParentShareInfo(shareNo: Long, ownerId: String?) {
        progressVisible.setValue(true)
        viewModelScope.launch {
            val resultWrapper = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                ApiShareApis.getClient().getShare(shareNo)
            }
            // Progress is hidden before the result is examined, unlike requestCheckSubFolder,
            // which hides it afterwards.
            progressVisible.setValue(false)
            when (resultWrapper) {
                is ResultWrapper.Success -> {
                    // The trailing slash is removed first so getName returns the last folder. For
                    // example, /Photos/Trip/ gives Trip, while targetPath keeps the slash.
                    val shareName = FilenameUtils.getName(StringUtils.removeEnd(resultWrapper.result.result.resourcePath, "/"))
                    targetShareName = shareName
                    targetShareNo = shareNo
                    targetPath = resultWrapper.result.result.resourcePath
                    targetOwnerId = ownerId
                    showDlg.setValue(Pair(DialogType.ParentFolderIsAlreadySharedReshare, shareName))
                }
                is ResultWrapper.ApiError -> showErrorDlg.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, resultWrapper.code, resultWrapper.result.message)
                is ResultWrapper.HttpError -> showErrorDlg.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, resultWrapper.code, resultWrapper.message)
                is ResultWrapper.NetworkError -> showErrorDlg.value = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, "")
            }
        }
    }

    /**
     * Fills the same target fields as requestParentShareInfo, from the arguments alone, and posts
     * the dialog without a request.
     */
    private fun showParentSharedDialog(path: String, shareName: String, shareNo: Long, ownerId: String?) {
        targetShareName = shareName
        targetShareNo = shareNo
        targetPath = path
        targetOwnerId = ownerId
        showDlg.setValue(
            Pair(
                DialogType.ParentFolderIsAlreadySharedReshare,
                shareName
            )
        )
    }

    /**
     * Strips one leading and one trailing slash, then cuts at the next slash. A path with no inner
     * slash, such as Docs, is returned whole.
     */
    private fun getRootFolderName(path: String): String {
        // Root 폴더 명까지만 구한다.
        val trimPath = path.removePrefix("/").removeSuffix("/")
        val index = trimPath.indexOf("/")
        return if (index > 0) {
            trimPath.substring(0, index)
        } else {
            trimPath
        }
    }

    private fun getParentPath(path: String) =
        with(StringExtensions) { RegExUtils.removePattern(path, "/[^/]+$").appendIfMissing("/") }
}
