/*
 * Hosts the transfer list screen in Compose and turns the screen's callbacks into dialogs,
 * activity launches and retries. The first page comes from the launching intent, and a request for
 * the current transfer is settled by ranking the manual upload, auto upload and download status
 * values. Retries that need a vault password or an encryption step park their continuation in
 * TransferMainViewModel fields (retryTransfer, showOverwriteDialogOrRetry,
 * updateEncryptErrorToRetry) and resume later from a fragment result listener or from
 * onActivityResult. Opening a finished transfer may first fetch a resource key, check shared-link
 * access or ask for a link password before the view model opens the file.
 */
package com.naver.android.ndrive.ui.transfer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.transfer.UploadItemFetcher
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.helper.FileOpenHelper
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.TransferPreference
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.transfer.model.TransferUIState
import com.naver.android.ndrive.transfer.status.AutoUploadTransferStatus
import com.naver.android.ndrive.transfer.status.DownloadTransferStatus
import com.naver.android.ndrive.transfer.status.ManualUploadTransferStatus
import com.naver.android.ndrive.ui.dialog.AlertHelper
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.LinkPasswordDialog
import com.naver.android.ndrive.ui.dialog.OnDialogButtonClickListener
import com.naver.android.ndrive.ui.dialog.PlusUpgradeDialog
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.dialog.vault.VaultDialogHelper
import com.naver.android.ndrive.ui.dialog.vault.VaultPasswordHostFragment
import com.naver.android.ndrive.ui.folder.EncryptActivity
import com.naver.android.ndrive.ui.folder.MyFolderActivity
import com.naver.android.ndrive.ui.folder.SharedFolderActivity
import com.naver.android.ndrive.ui.folder.frags.LinkSharedViewModel
import com.naver.android.ndrive.ui.folder.link.LinkSharedFolderActivity
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.ui.storage.StorageActivity
import com.naver.android.ndrive.ui.transfer.screen.TransferMainScreen
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem
import com.naver.android.ndrive.ui.transfer.utils.TransferNdsUtils
import com.naver.android.ndrive.ui.transfer.viewModel.TransferMainViewModel
import com.naver.android.ndrive.ui.vault.VaultFolderActivity
import com.naver.android.ndrive.ui.vault.VaultViewModel
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.StringExtensions
import com.naver.android.ndrive.utils.VaultLockDownTimeTracker
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.nhn.android.ndrive.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils
import timber.log.Timber
import java.io.File

@AndroidEntryPoint
class TransferMainActivity : Hilt_TransferMainActivity() {

    /**
     * Keeps the pending retry lambdas and the file to open, so they outlive the gap between
     * showing a password dialog or another activity and receiving its result.
     */
    internal val viewModel: TransferMainViewModel by viewModels()
    /**
     * Built through VaultViewModel.factory rather than the default factory; its restrictionStatus
     * decides between the vault password dialog and the restriction notice.
     */
    private val vaultViewModel: VaultViewModel by viewModels { VaultViewModel.factory }
    /**
     * Serves the link property lookup, access count decrease and password check used by
     * checkSharedLinkAccess and showLinkPasswordDialog.
     */
    internal val linkSharedViewModel: LinkSharedViewModel by viewModels()

    /**
     * Read fresh on each access. With no extra the page is MANUAL_UPLOAD, and any extra that is
     * not a TransferNavItem throws on the cast. CURRENT_TRANSFERRING is never handed to the screen
     * as a page, because it is swapped for currentTransferNavItem.
     */
    private val listType: TransferNavItem
        get() = intent?.getSerializableExtra(EXTRA_LIST_TYPE)
            ?.let { it as TransferNavItem }?.let {
                if (it == TransferNavItem.CURRENT_TRANSFERRING) {
                    // This return leaves the getter itself, not only the let lambda, so the
                    // trailing elvis default is not reached.
                    return currentTransferNavItem
                }
                return it
            } ?: TransferNavItem.MANUAL_UPLOAD

    /**
     * Ranks by state first and stream second: processing, then pending, then paused, then failed,
     * with manual upload, auto upload and download checked in that order within each state. For
     * example, a pending auto upload and a processing download give DOWNLOAD, because every
     * processing check runs before any pending check. A null status never matches.
     */
    private val currentTransferNavItem: TransferNavItem
        get() {
            val manualUploadStatus = ManualUploadTransferStatus.statusInfo.value
            val autoUploadStatus = AutoUploadTransferStatus.statusInfo.value
            val downloadStatus = DownloadTransferStatus.statusInfo.value

            // 1. 먼저 IN_PROGRESS 상태인 항목 탐색
            if (manualUploadStatus?.isTransferProcessing == true) return TransferNavItem.MANUAL_UPLOAD
            if (autoUploadStatus?.isTransferProcessing == true) return TransferNavItem.AUTO_UPLOAD
            if (downloadStatus?.isTransferProcessing == true) return TransferNavItem.DOWNLOAD

            // 2. IN_PROGRESS가 없으면 PENDING 상태인 항목 탐색
            if (manualUploadStatus?.isPending == true) return TransferNavItem.MANUAL_UPLOAD
            if (autoUploadStatus?.isPending == true) return TransferNavItem.AUTO_UPLOAD
            if (downloadStatus?.isPending == true) return TransferNavItem.DOWNLOAD

            // 3. PENDING이 없으면 PAUSED 상태인 항목 탐색
            if (manualUploadStatus?.isPaused == true) return TransferNavItem.MANUAL_UPLOAD
            if (autoUploadStatus?.isPaused == true) return TransferNavItem.AUTO_UPLOAD
            if (downloadStatus?.isPaused == true) return TransferNavItem.DOWNLOAD

            // 4. 마지막으로 FAIL 상태인 항목 탐색
            if (manualUploadStatus?.uiState === TransferUIState.FAIL) return TransferNavItem.MANUAL_UPLOAD
            if (autoUploadStatus?.uiState === TransferUIState.FAIL) return TransferNavItem.AUTO_UPLOAD
            if (downloadStatus?.uiState === TransferUIState.FAIL) return TransferNavItem.DOWNLOAD

            // 5. 아무 것도 없으면 기본값 반환
            return TransferNavItem.MANUAL_UPLOAD
        }

    /**
     * The Compose content is set before the collectors start, so the screen exists when the first
     * events arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
        initViewModel()
    }

    private fun initView() {
        // A transparent ripple colour with all four alphas at zero means nothing under this
        // provider shows press feedback.
        setContent {
            CompositionLocalProvider(
                LocalRippleConfiguration provides RippleConfiguration(
                    color = Color.Transparent, // ripple 색 변경
                    rippleAlpha = RippleAlpha(0.0f, 0.0f, 0.0f, 0.0f) // ripple 추가 설정 선택
                )
            ) {
                AppTheme {
                    // onFinish returns RESULT_OK with a "refresh" extra set to true before
                    // finishing. initialPage takes listType at the moment composition runs.
                    TransferMainScreen(
                        initialPage = listType,
                        onFinish = {
                            setResult(RESULT_OK, Intent().apply { putExtra("refresh", true) })
                            finish()
                        },
                        onCheckAndRetry = { item, retryTransfer, cancelRetry, updateEncryptErrorToRetry ->
                            if (item.isVault() && (item.errorCode in arrayOf(1206, 4101, 6004))) {
                                // Vault items with error code 1206, 4101 or 6004 first need the
                                // vault password. The triple is stored so the RETRY_ITEM_TRANSFER
                                // result listener can pass it to checkNetworkAndRetry once the
                                // password checks out.
                                viewModel.retryTransfer = Triple(item, retryTransfer, cancelRetry)
                                showVaultPasswordDialog(VaultPasswordHostFragment.Type.RETRY_ITEM_TRANSFER)
                            } else if (item.errorCode == 422) {
                                // For error code 422 the callback is stored before EncryptActivity
                                // opens. onActivityResult invokes it with the "ORGRESOURCE" extra
                                // when a RESULT_OK result arrives with request code 4532.
                                viewModel.updateEncryptErrorToRetry = updateEncryptErrorToRetry
                                EncryptActivity.startActivity(
                                    this@TransferMainActivity,
                                    EncryptActivity.DialogMode.SIMPLE,
                                    item.fullPath,
                                    item.resourceKey
                                )
                            } else {
                                // The triple is stored here as well, so viewModel.retryTransfer
                                // always holds the most recently retried item.
                                viewModel.retryTransfer =
                                    Triple(item, retryTransfer, cancelRetry)
                                checkNetworkAndRetry(item, retryTransfer, cancelRetry)
                            }
                        },
                        onStartFolderActivity = { openTransferFolder(it) },
                        onStartActivity = { startActivity(it) },
                        onStartPhotoViewerOrOpenFile = { item -> onTransferEntityClick(item) },
                        onStartPhotoViewerOrOpenDeviceMediaFile = { item -> openDeviceMediaEntity(item) },
                        onStartStorageActivity = {
                            val baseFolderPath = FilenameUtils.getFullPath(it.data)
                            val file = File(baseFolderPath)
                            if (!file.exists()) {
                                // getFullPath keeps the directory with its trailing separator,
                                // e.g. "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM/". If that
                                // directory is gone, a dialog is shown instead of opening the
                                // storage browser on it.
                                showDialog(DialogType.DeletedOrNotExistFile)
                            } else {
                                val intent = StorageActivity.createIntent(
                                    this@TransferMainActivity,
                                    baseFolderPath
                                )
                                startActivity(intent)
                            }
                        },
                        onStartAutoUploadIfNeeded = { setReadyStateAndStart, retryAll ->
                            if (intent.getBooleanExtra(EXTRA_CHANGE_STATE_READY, false)) {
                                // Each extra is removed once it has been acted on, so the action
                                // runs once per intent even if the screen calls this again. When
                                // both extras are set, only the ready-state start runs.
                                setReadyStateAndStart.invoke()
                                intent.removeExtra(EXTRA_CHANGE_STATE_READY)
                            } else if (intent.getBooleanExtra(EXTRA_RETRY, false)) {
                                retryAll.invoke()
                                intent.removeExtra(EXTRA_RETRY)
                            }
                        },
                        onShowVaultDialog = { showOverwriteDialogOrRetry ->
                            vaultViewModel.restrictionStatus.observe(this) { status ->
                                if (status.enabled) {
                                    // An enabled status leads to the RETRY_ALL_TRANSFER password
                                    // dialog. The continuation is stored so that listener can
                                    // invoke it after a successful check. Otherwise the
                                    // restriction dialog is shown and nothing is stored.
                                    showVaultPasswordDialog(VaultPasswordHostFragment.Type.RETRY_ALL_TRANSFER)
                                    viewModel.showOverwriteDialogOrRetry = {
                                        showOverwriteDialogOrRetry.invoke()
                                    }
                                } else {
                                    VaultDialogHelper.showRestrictDialog(
                                        this,
                                        status,
                                        finishOnAction = false,
                                        finishOnDismiss = false,
                                        screen = TransferNdsUtils.screen
                                    )
                                }
                            }
                        },
                        onShowDeviceNetworkStatusDialog = { checkOverwriteAndRetryUpload ->
                            SettingsUtils.showDeviceNetworkStatusDialog(
                                this,
                                false,
                                checkOverwriteAndRetryUpload
                            )
                        },
                        onShowDeviceNetworkStatusDialogForAutoUpload = { checkOverwriteAndRetryUpload ->
                            SettingsUtils.showDeviceNetworkStatusDialogForAutoUpload(
                                this,
                                checkOverwriteAndRetryUpload
                            )
                        },
                        onShowSeverStorageOverDialog = {
                            if (UserPreferences.getProduct(this).isUnder2TBUser) {
                                // The product check picks the dialog variant. Only the under-2TB
                                // variant gets the extra "pay.uploadfail" argument.
                                PlusUpgradeDialog.showOverSizeDialogForUnder2TBUser(
                                    this,
                                    supportFragmentManager,
                                    "TransferList",
                                    false,
                                    "pay.uploadfail"
                                )
                            } else {
                                PlusUpgradeDialog.showOverSizeDialogFor10TBUser(
                                    this,
                                    supportFragmentManager,
                                    "TransferList",
                                    false
                                )
                            }
                        },
                        onShowSizeExceededForUploadDialog = {
                            PlusUpgradeDialog.showUploadDialog(
                                this,
                                supportFragmentManager,
                                TransferNdsUtils.screen
                            )
                        },
                        onShowDownloadFetchFailDialogIfNeeded = {
                            TransferPreference.getInstance(this)?.let { prefs ->
                                if (prefs.isShowGetDataFail) {
                                    // Shown at most once per raised flag: it needs the preference
                                    // flag set and the download status completed, and it clears
                                    // the flag right after. A null preference instance skips it
                                    // all.
                                    val status = DownloadTransferStatus.statusInfo.value
                                    if (status?.isCompleted == true) {
                                        showDialog(DialogType.DownloadFetchFail)
                                        prefs.isShowGetDataFail = false
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    private fun initViewModel() {
        // Each collector runs in its own child coroutine, so the suspending collections proceed
        // side by side and are restarted together by launchRepeatOnLifecycle.
        launchRepeatOnLifecycle {
            launch { collectShowToast() }
            launch { collectShowErrorDialog() }
            launch { collectOpenFile() }
            launch { collectStartDecryptActivity() }
            launch { collectStartUploadPhotoViewerActivity() }
            launch { OpenDeviceMediaFileCollector(this@TransferMainActivity).run() }
            launch { StartMusicPlayerCollector(this@TransferMainActivity).run() }
            launch { DownloadPhotoViewerCollector(this@TransferMainActivity).run() }
        }
        observeRequestErrors()
        // These are registered during onCreate with the activity as lifecycle owner. A result
        // stored by the password fragment before registration is delivered once the matching
        // listener is set.
        registerFragmentResultListeners()
    }

    /**
     * Only FAILED and COMPLETE entities react. A failed item shows an explanation only for codes
     * 90020 and 10001. A completed item opens through the link-access check when it was shared by
     * URL, otherwise directly.
     */
    private fun onTransferEntityClick(entity: TransferEntity) {
        when (entity.transferStatus) {
            TransferEntity.TransferStatus.FAILED -> {
                if (entity.errorCode == 90020 ||
                    entity.errorCode == 10001
                ) {
                    showTransferError(entity.errorCode, null)
                }
            }

            TransferEntity.TransferStatus.COMPLETE -> {
                if (entity.isUrlShared()) {
                    checkSharedLinkAccess(entity) { resourceKey ->
                        viewModel.getFileAndOpen(
                            this,
                            entity,
                            resourceKey
                        )
                    }
                } else {
                    // resource key 가 비었으면 request 요청.
                    val resourceKey = entity.resourceKey
                    // An entity counts as vault only when its server path starts with the vault
                    // root. "/.vault/a.jpg" gives true, while "/docs/.vault/a.jpg" or a null path
                    // gives false.
                    val isVault = (entity.fullPath?.startsWith("/.vault/")) ?: false
                    if (!resourceKey.isNullOrEmpty()) {
                        viewModel.getFileAndOpen(this, entity, resourceKey, isVault)
                    } else {
                        // With no stored resource key, one is requested first and the file is
                        // opened with the key that comes back.
                        viewModel.requestResourceKey(this, entity, isVault) {
                            viewModel.getFileAndOpen(this, entity, it, isVault)
                        }
                    }
                }
            }

            else -> {
                // nothing
            }
        }
    }

    private fun openDeviceMediaEntity(entity: TransferEntity) {
        // Only entities whose status is 1 are opened. Any other status ignores the click.
        if (entity.status != 1) {
            return
        }
        val file = File(entity.data ?: "")
        if (!file.exists()) {
            showDialog(DialogType.DeletedOrNotExistFile)
        } else {
            viewModel.openDeviceMediaFile(entity)
        }
    }

    /**
     * Three routes are tried in order. A known folder key plus a share key opens the link-shared
     * folder at once. A vault item with a folder key goes through the restriction and password
     * check. Anything else fetches the folder resource key first, showing progress until it
     * arrives.
     */
    private fun openTransferFolder(entity: TransferEntity) {
        entity.folderResourceKey?.let {
            if (it.isNotEmpty()) {
                entity.shareKey?.let { shareKey ->
                    if (shareKey.isNotEmpty()) {
                        LinkSharedFolderActivity.startActivity(this, entity.folderResourceKey, entity.shareKey)
                        return
                    }
                }
            }
        }

        // vault restriction 풀린 경우 보관함으로 이동
        entity.folderResourceKey?.let {
            if (it.isNotEmpty() && entity.isVault()) {
                // If the password succeeds, the ENTER_VAULT result listener opens
                // VaultFolderActivity with the folder key passed here as extraResourceKey.
                vaultViewModel.restrictionStatus.observe(this) { status ->
                    if (status.enabled) {
                        showVaultPasswordDialog(
                            VaultPasswordHostFragment.Type.ENTER_VAULT,
                            entity.folderResourceKey
                        )
                    } else {
                        VaultDialogHelper.showRestrictDialog(
                            this,
                            status,
                            finishOnAction = false,
                            finishOnDismiss = false,
                            screen = TransferNdsUtils.screen
                        )
                    }
                }
                // Returning here keeps vault items out of the folder key request below, whatever
                // the restriction status turns out to be.
                return
            }
        }

        showProgress(true)

        viewModel.requestFolderResourceKey(entity) { resourceKey ->
            hideProgress()
            // getFullPath keeps the parent directory with its trailing separator, e.g.
            // "/docs/a.txt" gives "/docs/". The result then goes through StringExtensions'
            // prependIfMissing with "/".
            val normalizePath = with(StringExtensions) {
                FilenameUtils.getFullPath(entity.fullPath).prependIfMissing("/")
            }

            // The share key is checked again because the first route only fired when the folder
            // key was already stored; here the key has just been fetched.
            entity.shareKey?.let { shareKey ->
                if (shareKey.isNotEmpty()) {
                    LinkSharedFolderActivity.startActivity(
                        this,
                        resourceKey,
                        entity.shareKey
                    )
                    return@requestFolderResourceKey
                }
            }

            // Shared entities open in SharedFolderActivity with its flag set to false; all others
            // open in MyFolderActivity.
            if (entity.isShared()) {
                SharedFolderActivity.startActivity(
                    this,
                    resourceKey,
                    normalizePath,
                    false
                )
            } else {
                MyFolderActivity.startActivity(
                    this,
                    resourceKey,
                    normalizePath,
                )
            }
        }
    }

    /**
     * Returns silently if the folder key, resource key or share key is null. The link property is
     * looked up with the folder key, but onAccess always receives the file's own resource key. A
     * member share opens at once. A password-protected link asks for the password and passes it to
     * decreaseAccessCount. Any other link passes null.
     */
    private fun checkSharedLinkAccess(entity: TransferEntity, onAccess: (String) -> Unit) {
        val folderResourceKey = entity.folderResourceKey ?: return
        val resourceKey = entity.resourceKey ?: return
        val shareKey = entity.shareKey ?: return

        linkSharedViewModel.getFileAndLinkProperty(
            resourceKey = folderResourceKey,
            shareKey = shareKey
        ) { prop, response ->
            if (response == null) {
                // A null response only logs, so the click leaves no visible trace.
                Timber.w("getFileAndLinkProperty() response is null")
                return@getFileAndLinkProperty
            }
            if (response.result.hasMemberShare()) {
                onAccess(resourceKey)
            } else if (prop?.hasPassword == true) {
                // The dialog hands back the typed password, named inputPasswd here, not a resource
                // key.
                showLinkPasswordDialog(shareKey) { inputPasswd ->
                    linkSharedViewModel.decreaseAccessCount(folderResourceKey, inputPasswd) {
                        onAccess(resourceKey)
                    }
                }
            } else {
                linkSharedViewModel.decreaseAccessCount(folderResourceKey, null) {
                    onAccess(resourceKey)
                }
            }
        }
    }

    /**
     * The token is the share key. On success the typed password goes to onAccess and the dialog
     * closes. On failure the dialog stays open with a message: at 10 failures it shows the blocked
     * text, otherwise the wrong-password text with a counter, e.g. 3 gives "… (3/10)".
     */
    private fun showLinkPasswordDialog(token: String, onAccess: (String) -> Unit) {
        LinkPasswordDialog.createDialog(
            title = getString(R.string.settings_passcode_input),
            message = getString(R.string.shared_link_password_popup_description)
        ).also { dialog ->
            dialog.onOkClickListener = OnDialogButtonClickListener { inputPasswd, aBoolean ->
                linkSharedViewModel.checkTryCountAndPassword(
                    token,
                    inputPasswd.toString(),
                    onSuccessAction = {
                        onAccess(inputPasswd.toString())
                        dialog.dismiss()
                    },
                    onPasswdFail = { errorCount ->
                        if (errorCount == 10) {
                            dialog.setErrorMessage(dialog.getString(R.string.error_link_password_blocked))
                        } else {
                            dialog.setErrorMessage(dialog.getString(R.string.error_password_wrong) + " ($errorCount/10)")
                        }
                    }
                )
            }
            // Cancel only dismisses, so onAccess is never called and no access count is spent.
            dialog.onCancelClickListner = OnDialogButtonClickListener { inputPasswd, aBoolean ->
                dialog.dismiss()
            }
            dialog.show(supportFragmentManager, null)
        }
    }

    internal fun showVaultPasswordDialog(
        type: VaultPasswordHostFragment.Type,
        extraResourceKey: String? = null
    ) {
        // extraResourceKey goes into the fragment's arguments, skipped if they are null. The
        // ENTER_VAULT and OPEN_PHOTO_VIEWER listeners read a key of the same name from the result
        // bundle.
        val vaultPasswordHostFragment = VaultPasswordHostFragment.newInstance(type)
        extraResourceKey?.let {
            vaultPasswordHostFragment.arguments?.putString(
                "extraResourceKey",
                it
            )
        }
        // The fragment is added without a container under a fixed tag; commit runs asynchronously.
        supportFragmentManager.beginTransaction()
            .add(vaultPasswordHostFragment, "VaultPasswordVerifyHostFragment")
            .commit()
    }

    /**
     * The branches are tested in order. Both values null gives the task notice. The listed codes
     * map to their own dialogs, and 4101 does so only when the message equals
     * ERROR_MESSAGE_VAULT_AUTH. Everything else falls to the generic API error dialog, with -999
     * when the code is null: a null code with message "x" gives showErrorDialog(API_SERVER, -999,
     * "x").
     */
    internal fun showTransferError(errorCode: Int?, errorMessage: String?) {
        if (errorCode == null && errorMessage == null) {
            TaskBlockedDialogOpener.showTaskNotice(this, TransferNdsUtils.screen)
        } else if (errorCode == 3101) {
            showDialog(DialogType.FolderNotExistMovedOrDeleted)
        } else if (errorCode == 11) {
            showDialog(DialogType.TransferFileNotExist)
        } else if (errorCode == 10001) {
            showDialog(DialogType.UploadResizeFileFail)
        } else if (errorCode == 90020) {
            showDialog(DialogType.UploadTempFileNotExist)
        } else if (errorCode == 4101 &&
            errorMessage == TransferMainActivity.ERROR_MESSAGE_VAULT_AUTH
        ) {
            showDialog(DialogType.VaultFolderInfoNotExist)
        } else {
            showErrorDialog(
                ErrorDialogHelper.ServerType.API_SERVER,
                errorCode ?: -999,
                errorMessage
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Only a successful 4532 result is handled here. A missing "ORGRESOURCE" extra or a
            // null stored callback does nothing, and other results go to super.
            requestCode == 4532 && resultCode == RESULT_OK -> {
                data?.getStringExtra("ORGRESOURCE")?.let { resourceKey ->
                    viewModel.updateEncryptErrorToRetry?.invoke(resourceKey)
                }
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Every listener acts only when the bundle's "verifyResult" is true. The vault-entry and
     * photo-viewer listeners also require an "extraResourceKey".
     */
    private fun registerFragmentResultListeners() {
        supportFragmentManager.setFragmentResultListener(
            VaultPasswordHostFragment.Type.ENTER_VAULT.requestKey,
            this
        ) { _: String, bundle: Bundle ->
            if (bundle.getBoolean("verifyResult") &&
                bundle.getString("extraResourceKey") != null
            ) {
                // The last argument is true only while VaultLockDownTimeTracker.isOn() is false.
                VaultFolderActivity.startActivity(
                    this,
                    bundle.getString("extraResourceKey"),
                    !VaultLockDownTimeTracker.isOn()
                )
            }
        }
        supportFragmentManager.setFragmentResultListener(
            VaultPasswordHostFragment.Type.OPEN_PHOTO_VIEWER.requestKey,
            this
        ) { _: String, bundle: Bundle ->
            if (bundle.getBoolean("verifyResult") &&
                bundle.getString("extraResourceKey") != null
            ) {
                // The fetcher is looked up under the verified resource key; the viewer reads its
                // path and share name from the fetcher.
                bundle.getString("extraResourceKey")?.let { extraResourceKey ->
                    ItemFetchManager.getInstance().getFetcher(
                        extraResourceKey,
                        ItemFetchManager.ItemType.TRANSFER_UPLOAD
                    )?.let {
                        // If no TRANSFER_UPLOAD fetcher is registered under that key, no viewer is
                        // opened.
                        PhotoViewerActivity.startActivity(
                            this,
                            it
                        )
                    }
                }
            }
        }
        supportFragmentManager.setFragmentResultListener(
            VaultPasswordHostFragment.Type.OPEN_FILE.requestKey,
            this
        ) { _: String, bundle: Bundle ->
            if (bundle.getBoolean("verifyResult")) {
                // Opens whatever file the view model kept before asking for the password; a null
                // item leaves nothing to open.
                viewModel.fileItemToOpen?.let {
                    FileOpenHelper.open(this, it)
                }
            }
        }

        supportFragmentManager.setFragmentResultListener(
            VaultPasswordHostFragment.Type.RETRY_ITEM_TRANSFER.requestKey,
            this
        ) { _: String, bundle: Bundle ->
            if (bundle.getBoolean("verifyResult")) {
                // The triple stored by onCheckAndRetry is unpacked and put through the same
                // network check as an unprotected retry.
                viewModel.retryTransfer?.let { (entity, retryTransfer, cancelRetry) ->
                    checkNetworkAndRetry(entity, retryTransfer, cancelRetry)
                }
            }
        }
        supportFragmentManager.setFragmentResultListener(
            VaultPasswordHostFragment.Type.RETRY_ALL_TRANSFER.requestKey,
            this
        ) { _: String, bundle: Bundle ->
            if (bundle.getBoolean("verifyResult")) {
                // Runs the continuation stored by onShowVaultDialog; it stays null if that
                // callback was never triggered.
                viewModel.showOverwriteDialogOrRetry?.invoke()
            }
        }
    }

    /**
     * The decision is built as a lambda so it runs at once when the network is available, or only
     * after the network status dialog's confirm action otherwise. Codes 9, 7, 1009 and 1007 ask
     * about overwriting, 90020 only shows a dialog, and 10001 only shows a dialog unless
     * photoUploadSize is 203. Every other case, including 10001 with size 203, retries with false.
     */
    private fun checkNetworkAndRetry(entity: TransferEntity, transferRetry: (Boolean) -> Unit, cancelRetry: () -> Unit) {
        val retryTransferAction = {
            when {
                entity.errorCode in arrayOf(9, 7, 1009, 1007) -> {
                    showOverwriteConfirm(entity, transferRetry, cancelRetry)
                }

                entity.errorCode == 90020 -> {
                    showDialog(DialogType.UploadTempFileNotExist)
                }

                entity.errorCode == 10001 && SettingsPreferences.getInstance(
                    this
                ).photoUploadSize != 203 -> {
                    showDialog(DialogType.UploadResizeFileFail)
                }

                else -> {
                    transferRetry.invoke(false)
                }
            }
        }

        if (SettingsUtils.isNetworkAvailable(this)) {
            retryTransferAction.invoke()
        } else {
            SettingsUtils.showDeviceNetworkStatusDialog(
                this,
                false
            ) {
                retryTransferAction.invoke()
            }
        }
    }

    private fun showOverwriteConfirm(entity: TransferEntity, transferRetry: (Boolean) -> Unit, cancelRetry: () -> Unit) {
        // getBaseName drops only the last extension and getExtension returns it, e.g.
        // "photo.tar.gz" gives "photo.tar" and "gz".
        val filename: String = FilenameUtils.getBaseName(entity.fileName)
        val extension: String = FilenameUtils.getExtension(entity.fileName)
        // checkNetworkAndRetry only calls this for the four listed codes, so the 0 branch is not
        // reached from there.
        val titleResId = when (entity.errorCode) {
            7,
            1007,
            -> R.string.dialog_message_single_overwrite_confirm_protected

            9,
            1009,
            -> R.string.dialog_message_single_overwrite_confirm_duplicated

            else -> 0
        }

        // The three actions are overwrite, rename and cancel. Overwrite retries with true. Rename
        // keeps the original extension and directories: for fileName "a.jpg", fullPath "/x/a.jpg"
        // and a new name "b", the path becomes "/x/b.jpg", and subPath changes the same way. The
        // view model stores the new path before the retry with false. Cancel calls cancelRetry.
        AlertHelper.showOverwriteConfirmAlert(
            this,
            titleResId,
            filename,
            {
                transferRetry.invoke(true)
            },
            { changedName ->
                val newFileName = if (extension.isEmpty()) changedName else "$changedName.$extension"
                val newDevicePath =
                    FilenameUtils.getFullPath(entity.fullPath) + newFileName
                val newDeviceSubPath =
                    FilenameUtils.getFullPath(entity.subPath) + newFileName
                viewModel.updateFilePath(
                    this,
                    entity.id,
                    newDevicePath,
                    newFileName,
                    newDeviceSubPath
                )
                transferRetry.invoke(false)
            },
            {
                cancelRetry.invoke()
            }
        )
    }

    companion object {
        /**
         * Compared with the error message in showTransferError to pick the vault information
         * dialog for code 4101.
         */
        const val ERROR_MESSAGE_VAULT_AUTH = "vault auth"

        /**
         * Intent extra keys. The two boolean ones are read and removed by
         * onStartAutoUploadIfNeeded.
         */
        const val EXTRA_LIST_TYPE = "extra_list_type"
        const val EXTRA_CHANGE_STATE_READY = "extra_change_ready"
        const val EXTRA_RETRY = "extra_retry"

        @JvmStatic
        fun createIntent(context: Context?): Intent {
            // The default list type is CURRENT_TRANSFERRING, which the listType getter turns into
            // the most relevant page from the live transfer status.
            return createIntent(context, TransferNavItem.CURRENT_TRANSFERRING)
        }

        @JvmStatic
        fun createIntent(context: Context?, listType: TransferNavItem): Intent {
            return Intent(context, TransferMainActivity::class.java).apply {
                // SINGLE_TOP together with CLEAR_TOP removes activities above an existing instance
                // in the task and delivers the intent to that instance instead of stacking a
                // second copy.
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra(EXTRA_LIST_TYPE, listType)
            }
        }
    }
}
