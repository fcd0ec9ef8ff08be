/*
 * Drives the upload transfer list by wiring LiveData from TransferUploadListViewModel and a
 * link-share view model to dialogs, folder screens, viewers and retries. Vault-protected actions
 * go through a child VaultPasswordHostFragment. Its request key selects a result listener
 * registered in initFragmentResultListener, and that listener re-reads the pending item or key.
 * Transfer state arrives from TransferManager flows through small collector classes that call back
 * into this fragment, and the dbInserting field they set gates list refreshes and the bottom
 * button. observeViewModel must create viewModel before any getViewModel or getUploadViewModel
 * call, which is why initViewModel runs it first.
 */
package com.naver.android.ndrive.ui.transfer.list

import countinfo.TransferCountInfo
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.naver.android.ndrive.R
import com.naver.android.ndrive.ui.core.NDriveBaseActivity as BaseActivity
import com.naver.android.ndrive.data.fetcher.FetcherManager
import com.naver.android.ndrive.data.fetcher.transfer.UploadItemFetcher
import com.naver.android.ndrive.helper.FileOpenHelper
import com.naver.android.ndrive.nds.NdsEvent
import com.naver.android.ndrive.nds.NdsScreen
import com.naver.android.ndrive.prefs.SettingsPreferences as AppPrefs
import com.naver.android.ndrive.prefs.LaboratoryPrefs
import com.naver.android.ndrive.prefs.PaymentPrefs
import com.naver.android.ndrive.transfer.manager.AutoUploadManagerInfo
import com.naver.android.ndrive.transfer.manager.TransferManager
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorType.ServerType
import com.naver.android.ndrive.ui.dialog.LinkPasswordDialog
import com.naver.android.ndrive.ui.dialog.OverwriteAlert
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener as TaskNoticeDialog
import com.naver.android.ndrive.ui.dialog.PlusUpgradeDialog as TransferDialogs
import com.naver.android.ndrive.ui.dialog.UploadOverwriteConfirmDialog
import com.naver.android.ndrive.ui.dialog.vault.RestrictDialog
import com.naver.android.ndrive.ui.dialog.vault.VaultPasswordHostFragment
import com.naver.android.ndrive.ui.dialog.vault.VaultPasswordHostFragment.Type as VaultRequestType
import com.naver.android.ndrive.ui.folder.EncryptActivity
import com.naver.android.ndrive.ui.folder.link.LinkSharedFolderActivity
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.ui.setting.LaboratoryActivity
import com.naver.android.ndrive.ui.transfer.utils.TransferNdsUtils as TransferScreen
import com.naver.android.ndrive.ui.transfer.list.viewmodel.TransferUploadListViewModel
import com.naver.android.ndrive.ui.vault.VaultFolderActivity
import com.naver.android.ndrive.utils.DeviceNetworkUtils
import com.naver.android.ndrive.utils.SettingsFlags
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils
import timber.log.Timber
import transferitem.TransferItem
import transferitem.TransferItem.TransferMode

abstract class TransferUploadListFragment : TransferListBaseFragment() {

    /**
     * This holds the last overwrite dialog shown; onDialogClick reads its all-checked box and
     * treats null as unchecked.
     */
    private var overwriteConfirmDialog: UploadOverwriteConfirmDialog? = null
    /**
     * Set by TransferUploadDbInsertingCollector; while it is true, onResume skips its refresh and
     * the bottom button is disabled.
     */
    internal var dbInserting = false

    /**
     * Checks the typed password and try count through linkSharedViewModel. Success hands the
     * password to the caller's listener and closes the dialog; failure shows an error inside the
     * dialog.
     */
    private fun submitLinkPassword(
        fragment: TransferUploadListFragment,
        shareKey: String,
        onOkClickListener: (String) -> Unit,
        dialog: LinkPasswordDialog,
        inputPasswd: String,
        isDlgType: Boolean,
    ) {
        fragment.linkSharedViewModel.checkTryCountAndPassword(
            shareKey,
            inputPasswd.toString(),
            { invokeLinkPasswordCallback(onOkClickListener, inputPasswd, dialog) },
            { errorCode -> showLinkPasswordError(dialog, errorCode) }
        )
    }

    private fun invokeLinkPasswordCallback(
        onOkClickListener: (String) -> Unit,
        inputPasswd: String,
        dialog: LinkPasswordDialog
    ) {
        onOkClickListener(inputPasswd.toString())
        dialog.dismiss()
    }

    private fun showLinkPasswordError(dialog: LinkPasswordDialog, errorCode: Int) {
        // Error code 10 shows the try-count-over message. Any other code is shown as a count out
        // of 10, e.g. 3 gives the mismatch text followed by " (3/10)".
        if (errorCode == 10) {
            dialog.setErrorMessage(
                dialog.getString(R.string.auth_error_link_shared_folder_try_count_over)
            )
        } else {
            dialog.setErrorMessage(
                dialog.getString(R.string.auth_error_link_shared_folder_password_not_same) +
                " (" + errorCode + "/10)"
            )
        }
    }

    private fun dismissLinkPasswordDialog(dialog: LinkPasswordDialog, inputPasswd: String, isDlgType: Boolean) {
        // Cancel only closes the dialog, so the caller's listener never runs and no access count
        // is decreased.
        dialog.dismiss()
    }

    /**
     * Used for error 10001: when the photo upload size setting equals 203, the item is retried as
     * is; otherwise the resize failure dialog is shown instead of retrying.
     */
    private fun retryOrShowResizeFail(item: TransferItem) {
        if (AppPrefs.getInstance(context).photoUploadSize == 203) {
            getUploadViewModel().retryUploadById(context, item.id)
        } else {
            showResizeFileFailDialog()
        }
    }

    private fun showOverwriteConfirmDialog(dialogType: DialogType?, items: ArrayList<TransferItem>) {
        // Nothing is shown when detached. Items must be non-empty because only the first item is
        // displayed, and the apply-to-all box appears only for two or more items.
        val it = activity ?: return
        val item = items[0]
        val dialog = UploadOverwriteConfirmDialog.newInstance(dialogType)
        dialog.setItem(item)
        dialog.setAllCheckVisibility(
            if (items.size > 1) View.VISIBLE else View.GONE
        )
        dialog.show(it.supportFragmentManager, UploadOverwriteConfirmDialog::class.java.name)
        // Kept so onDialogClick can read the apply-to-all choice when the user answers.
        overwriteConfirmDialog = dialog
    }

    private fun showResizeFileFailDialog() {
        showDialog(DialogType.UploadResizeFileFail)
    }

    internal fun showOverSizeDialog() {
        // Reached from TransferUploadOverServerStorageCollector; the product preference picks
        // between the under-2TB and 10TB variants of the dialog.
        val ctx = context ?: return
        val pref = PaymentPrefs.getProduct(ctx)
        if (pref.isUnder2TBUser) {
            TransferDialogs.showOverSizeDialogForUnder2TBUser(ctx, childFragmentManager, NdsScreen.TRANSFER_LIST, false, NdsEvent.PAY_UPLOADFAIL)
        } else {
            TransferDialogs.showOverSizeDialogFor10TBUser(ctx, childFragmentManager, NdsScreen.TRANSFER_LIST, false)
        }
    }

    /**
     * retryTransferItem calls this for codes 7, 9, 1007 and 1009. For example, "photo.jpg" gives
     * base "photo" and extension "jpg". The alert offers overwrite, rename and remove callbacks.
     */
    private fun handleUploadNameConflict(item: TransferItem) {
        val fileNameWithoutExt = FilenameUtils.getBaseName(item.fileName)
        val extension = FilenameUtils.getExtension(item.fileName)
        // Codes 7 and 1007 use the file duplication message, 9 and 1009 use the folder one, and
        // any other code passes 0.
        val subTitleId = when (item.errorCode) {
            7, 1007 -> R.string.duplication_message

            9, 1009 -> R.string.duplication_folder_message

            else -> 0
        }

        OverwriteAlert.showOverwriteConfirmAlert(
            activity,
            subTitleId,
            fileNameWithoutExt,
            { retryUploadWithOverwrite(this, item, it) },
            { name -> renameAndRetryUpload(extension, item, this, name) },
            { removeUploadItem(this, item, it) }
        )
    }

    private fun retryUploadWithOverwrite(
        fragment: TransferUploadListFragment,
        item: TransferItem,
        it: String
    ) {
        // The trailing true requests an overwrite retry of the same item id.
        fragment.getUploadViewModel().retryUploadById(fragment.context, item.id, true)
    }

    private fun renameAndRetryUpload(
        extension: String,
        item: TransferItem,
        fragment: TransferUploadListFragment,
        name: String
    ) {
        // This restores the extension, e.g. name "photo (1)" with "jpg" gives "photo (1).jpg"; an
        // empty extension keeps the name as typed.
        val newName = if (extension.isEmpty()) name else "$name.$extension"
        // The original directory is kept: "/a/photo.jpg" becomes "/a/photo (1).jpg", and subPath
        // is rebuilt the same way.
        val fullPathName = FilenameUtils.getFullPath(item.fullPath) + newName
        val subPathName = FilenameUtils.getFullPath(item.subPath) + newName
        fragment.context?.let {
            // The stored path is updated before the retry so that the new upload uses the new
            // name.
            fragment.getUploadViewModel().updateFilePath(it, item.id, fullPathName, newName, subPathName)
            fragment.getUploadViewModel().retryUploadById(it, item.id)

            // Patches the cached list item in place and redraws, so the new name shows without
            // waiting for a reload.
            val newItem = fragment.getViewModel().getItem(item.id)
            newItem?.let { newItem ->
                newItem.fileName = newName
                newItem.fullPath = fullPathName
            }
            fragment.pagingAdapter.notifyDataSetChanged()
        }
    }

    private fun removeUploadItem(
        fragment: TransferUploadListFragment,
        item: TransferItem,
        it: String
    ) {
        fragment.context?.let {
            fragment.getUploadViewModel().removeItem(it, item)
            // Refresh reloads the list so the removed item disappears.
            fragment.pagingAdapter.refresh()
        }
    }

    private fun showTempFileNotExistDialog() {
        showDialog(DialogType.UploadTempFileNotExist)
    }

    internal fun showLaboratoryTooltip() {
        val layout = binding.laboratoryTransferScreenBanner.root
        // The banner becomes visible after a 3 second delay, while the click handler below is
        // attached at once.
        layout.postDelayed({ showTooltip(layout) }, 3 * 1000L)

        layout.setOnClickListener {
            hideTooltipAndOpenLaboratory(layout, this, it)
        }
    }

    private fun showTooltip(layout: ConstraintLayout) {
        layout.visibility = View.VISIBLE
        // The closed flag is written when the banner appears, so TransferUploadLaboratoryCollector
        // will not show it again.
        LaboratoryPrefs.LaboratoryScreenOnTooltipClosed(true)
    }

    private fun hideTooltipAndOpenLaboratory(
        layout: ConstraintLayout,
        fragment: TransferUploadListFragment,
        view: View
    ) {
        // Tapping hides the banner and opens the laboratory screen.
        layout.visibility = View.GONE
        fragment.startActivity(Intent(fragment.activity, LaboratoryActivity::class.java))
    }

    private fun openSharedOrVaultFolder(item: TransferItem) {
        // Cases are tried in order: a share key with a folder key opens the link-shared folder,
        // and a vault folder key needs the restriction check. Anything else asks the server for
        // the folder key.
        when {
            item.folderResourceKey.isNullOrEmpty().not() && item.shareKey.isNullOrEmpty().not() -> {
                LinkSharedFolderActivity.startActivity(
                    activity,
                    item.folderResourceKey,
                    item.shareKey
                )
            }

            item.folderResourceKey.isNullOrEmpty().not() && item.isVault -> {
                getVaultViewModel().restrictionStatus.observe(this, Observer { status ->
                    if (status.enabled) {
                        val fragment = VaultPasswordHostFragment.newInstance(VaultRequestType.ENTER_VAULT)
                        fragment.arguments?.putString("extraResourceKey", item.folderResourceKey)
                        childFragmentManager.beginTransaction()
                            .add(fragment, "VaultPasswordVerifyHostFragment")
                            .commit()
                    } else {
                        activity?.let {
                            // A disabled status shows the restriction dialog instead of the
                            // password step.
                            RestrictDialog.showRestrictDialog(
                                it,
                                status,
                                false,
                                false,
                                TransferScreen.screen
                            )
                        }
                    }
                })
            }

            else -> {
                // TransferUploadFolderOpenObserver hides this progress when the key arrives and
                // then unregisters itself.
                showProgress(true)
                getUploadViewModel().requestFolderResourceKey(item)
                // Earlier observers are dropped first, so a pending request for another item
                // cannot also open a folder.
                getUploadViewModel().folderResourceKey.removeObservers(viewLifecycleOwner)
                getUploadViewModel().folderResourceKey.observe(
                    viewLifecycleOwner,
                    TransferUploadFolderOpenObserver(
                        getUploadViewModel().folderResourceKey,
                        this,
                        item
                    )
                )
            }
        }
    }

    private fun requestLinkSharedFolderAccess(item: TransferItem) {
        // All three keys are required; if any of them is null, the tap does nothing.
        val folderResourceKey = item.folderResourceKey ?: return
        val resourceKey = item.resourceKey ?: return
        val shareKey = item.shareKey ?: return

        linkSharedViewModel.getFileAndLinkProperty(folderResourceKey, shareKey) { linkProperty, fileResponse ->
            if (fileResponse == null) {
                Timber.w("fileResponse == null")
                return@getFileAndLinkProperty
            }

            val isLogin = fileResponse.result.hasMemberShare()

            // A member share opens the file directly. Otherwise access is counted through
            // decreaseAccessCount, after a password dialog if the link has one, and the file opens
            // in its callback.
            when {
                isLogin -> {
                    openFile(resourceKey, item)
                }
                linkProperty?.hasPassword == true -> {
                    showLinkPasswordDialog(shareKey) { inputPasswd ->
                        linkSharedViewModel.decreaseAccessCount(
                            folderResourceKey,
                            inputPasswd
                        ) { accessCount ->
                            openFile(resourceKey, item)
                        }
                    }
                }
                else -> {
                    linkSharedViewModel.decreaseAccessCount(
                        folderResourceKey,
                        null
                    ) { accessCount ->
                        openFile(resourceKey, item)
                    }
                }
            }
        }
    }

    private fun retryTransferItem(item: TransferItem) {
        // Both branches run the same error-code dispatch; without a transfer network, it runs from
        // the network status dialog's callback instead of immediately.
        if (getViewModel().isTransferNetworkAvailable(context).not()) {
            DeviceNetworkUtils.showDeviceNetworkStatusDialog(
                requireActivity(),
                true
            ) {
                when (item.errorCode) {
                    // Name conflicts ask the user first, 10001 may retry or show the resize
                    // failure, and 90020 only shows the missing temp file dialog. Every other code
                    // retries the item as is.
                    7, 9, 1007, 1009 -> handleUploadNameConflict(item)

                    10001 -> retryOrShowResizeFail(item)

                    90020 -> showTempFileNotExistDialog()

                    else -> getUploadViewModel().retryUploadById(context, item.id)
                }
            }
        } else {
            when (item.errorCode) {
                7, 9, 1007, 1009 -> handleUploadNameConflict(item)

                10001 -> retryOrShowResizeFail(item)

                90020 -> showTempFileNotExistDialog()

                else -> getUploadViewModel().retryUploadById(context, item.id)
            }
        }
    }

    private fun openFile(resourceKey: String, item: TransferItem) {
        // Without a context, nothing is opened.
        this@TransferUploadListFragment.context?.let {
            getUploadViewModel().getFileAndOpen(resourceKey, item, it)
        }
    }

    private fun onVaultEnterResult(
        fragment: TransferUploadListFragment,
        @Suppress("UNUSED_PARAMETER") requestKey: String,
        bundle: Bundle
    ) {
        // Opens the vault folder only when verification succeeded and the bundle carries a
        // resource key; the last argument is the negation of SettingsFlags.isOn().
        if (bundle.getBoolean("verifyResult", false) &&
            bundle.getString("extraResourceKey") != null
        ) {
            VaultFolderActivity.startActivity(
                fragment.activity,
                bundle.getString("extraResourceKey"),
                !SettingsFlags.isOn()
            )
        }
    }

    private fun onOpenPhotoViewerResult(
        fragment: TransferUploadListFragment,
        @Suppress("UNUSED_PARAMETER") requestKey: String,
        bundle: Bundle
    ) {
        if (bundle.getBoolean("verifyResult", false) &&
            bundle.getString("extraResourceKey") != null
        ) {
            // The key selects the TRANSFER_UPLOAD fetcher that startPhotoViewer found before
            // asking for the password; no fetcher means no viewer.
            val resourceKey = bundle.getString("extraResourceKey")
            if (resourceKey != null) {
                val fetcher = FetcherManager.getInstance().getFetcher(resourceKey, FetcherManager.FetcherType.TRANSFER_UPLOAD)
                if (fetcher != null) {
                    PhotoViewerActivity.startActivity(fragment.context, fetcher, "/", (fetcher as UploadItemFetcher).shareName, !SettingsFlags.isOn())
                }
            }
        }
    }

    private fun onOpenFileResult(
        fragment: TransferUploadListFragment,
        @Suppress("UNUSED_PARAMETER") requestKey: String,
        bundle: Bundle
    ) {
        if (bundle.getBoolean("verifyResult", false)) {
            // The file to open is re-read from startFileOpen, whose current value triggered the
            // verification; a null value opens nothing.
            val pair = fragment.getViewModel().startFileOpen.value
            if (pair != null) {
                FileOpenHelper.open(fragment.activity as BaseActivity, pair.first)
            }
        }
    }

    private fun onRetryAllResult(
        fragment: TransferUploadListFragment,
        @Suppress("UNUSED_PARAMETER") requestKey: String,
        bundle: Bundle
    ) {
        if (bundle.getBoolean("verifyResult", false)) {
            // A verified retry-all restarts uploads through the overwrite check.
            fragment.getUploadViewModel().checkOverwriteAndStartUpload(fragment.context)
        }
    }

    private fun onRetryItemResult(
        fragment: TransferUploadListFragment,
        @Suppress("UNUSED_PARAMETER") requestKey: String,
        bundle: Bundle
    ) {
        if (bundle.getBoolean("verifyResult", false)) {
            // The item is re-read from retryTransferItem, which still holds the item that asked
            // for verification.
            fragment.getViewModel().retryTransferItem.value?.let {
                fragment.retryTransferItem(it)
            }
        }
    }

    private fun observeRequestErrors() {
        linkSharedViewModel.onRequestError.observe(this, Observer { error ->
            when (error.errorCode) {
                4201 -> {
                    showShortToast(getString(R.string.error_type_6))
                }
                else -> {
                    showErrorDialog(error.serverType, error.errorCode, error.errorMessage)
                }
            }
        })
    }

    private fun observeViewModel() {
        // viewModel is created here, so this must run before any getViewModel or
        // getUploadViewModel call.
        viewModel = ViewModelProvider(this).get(TransferUploadListViewModel::class.java)
        getViewModel().initViewModel(context, transferMode())

        getViewModel().gotoTargetFolder.observe(viewLifecycleOwner, Observer { it ->
            openSharedOrVaultFolder(it)
        })

        getViewModel().startDecrypt.observe(viewLifecycleOwner, Observer { it ->
            FetcherManager.getInstance().getFetcher(it, FetcherManager.FetcherType.TRANSFER_UPLOAD)
                ?.let { fetcher ->
                    if (fetcher is UploadItemFetcher) {
                        EncryptActivity.startActivity(
                            this,
                            EncryptActivity.EncryptMode.DECRYPT,
                            fetcher.getHref(0),
                            fetcher.getResourceKey(0)
                        )
                    }
                }
        })

        getViewModel().startPhotoViewer.observe(viewLifecycleOwner, Observer { key ->
            FetcherManager.getInstance().getFetcher(key, FetcherManager.FetcherType.TRANSFER_UPLOAD)?.let {
                // Vault fetchers need the OPEN_PHOTO_VIEWER password step, with the key passed in
                // the verify fragment's arguments; the result lands in onOpenPhotoViewerResult.
                if (it is UploadItemFetcher && it.isVault) {
                    val verifyFragment = VaultPasswordHostFragment.newInstance(VaultRequestType.OPEN_PHOTO_VIEWER)
                    verifyFragment.arguments?.putString("extraResourceKey", key)
                    childFragmentManager.beginTransaction()
                        .add(verifyFragment, "VaultPasswordVerifyHostFragment")
                        .commit()
                } else {
                    PhotoViewerActivity.startActivity(context, it, "/", (it as UploadItemFetcher).shareName)
                }
            }
        })

        getViewModel().startFileOpen.observe(viewLifecycleOwner, Observer {
            // The pair holds the file to open and whether it is in a vault; a vault file is opened
            // later by onOpenFileResult once the password is verified.
            if (it.second) { // is vault
                val verifyFragment = VaultPasswordHostFragment.newInstance(VaultRequestType.OPEN_FILE)
                childFragmentManager.beginTransaction()
                    .add(verifyFragment, "VaultPasswordVerifyHostFragment")
                    .commit()
            } else {
                FileOpenHelper.open(activity as BaseActivity, it.first)
            }
        })

        getViewModel().retryTransferItem.observe(viewLifecycleOwner, Observer {
            // The count info comes from the auto-upload manager in AUTO_UPLOAD mode and from
            // TransferManager otherwise.
            val counter = if (transferMode() == TransferMode.AUTO_UPLOAD.ordinal) {
                AutoUploadManagerInfo.countInfoFlow.value
            } else {
                TransferManager.countInfoFlow.value
            }
            // Paused transfers only get a toast, and null count info counts as not paused. Vault
            // items need the RETRY_ITEM_TRANSFER password step before retrying.
            if (counter != null && counter.isPause) {
                ToastUtils.showToast(R.string.transfer_pause_message_1, Toast.LENGTH_SHORT)
            } else if (shouldShowVaultPasswordDlg(it)) {
                showVaultDialog(VaultRequestType.RETRY_ITEM_TRANSFER)
            } else {
                retryTransferItem(it)
            }
        })

        getViewModel().onMaxSizeItem.observe(viewLifecycleOwner, Observer {
            context?.let { ctx ->
                TransferScreen.sendNdsEvent(getViewModel().transferMode, NdsEvent.CAN_NOT_UPLOAD)
                TransferDialogs.showUploadDialog(ctx, childFragmentManager, TransferScreen.screen)
            }
        })

        getUploadViewModel().startLinkPasswdProcess.observe(viewLifecycleOwner, Observer { transferItem ->
            requestLinkSharedFolderAccess(transferItem)
        })

        getUploadViewModel().errorDialog.observe(viewLifecycleOwner, {
            // The pair is read by position. Both null shows the task notice, and an Int first is
            // an error code with an optional message. An Int second is an error code with the
            // first value as its argument, and any other mix shows nothing.
            if (it.first == null && it.second == null) {
                TaskNoticeDialog.showTaskNotice(activity, TransferScreen.screen)
            } else if (it.first is Int) {
                when (val errorCode = it.first as Int) {
                    11 -> {
                        showDialog(DialogType.TransferFileNotExist)
                    }
                    3101 -> {
                        showDialog(DialogType.FolderNotExistMovedOrDeleted)
                    }
                    4101 -> {
                        val message = it.second as? String
                        if (message != null) {
                            // Pair(4101, "vault auth") shows the vault folder dialog; any other
                            // 4101 message, or none, goes to the generic error dialog.
                            if (message == "vault auth") {
                                showDialog(DialogType.VaultFolderInfoNotExist)
                            } else {
                                showErrorDialog(ServerType.API_SERVER, errorCode, message)
                            }
                        } else {
                            showErrorDialog(ServerType.API_SERVER, errorCode, null)
                        }
                    }
                    10001 -> {
                        showResizeFileFailDialog()
                    }
                    90020 -> {
                        showTempFileNotExistDialog()
                    }
                    else -> {
                        showErrorDialog(ServerType.API_SERVER, errorCode, it.second as String?)
                    }
                }
            } else if (it.second is Int) {
                // Only 11 has its own dialog here; other codes pass the first value and the code
                // to showErrorDialog.
                when (val errorCode = it.second as Int) {
                    11 -> {
                        showDialog(DialogType.TransferFileNotExist)
                    }

                    else -> {
                        showErrorDialog(ServerType.API_SERVER, it.first, errorCode)
                    }
                }
            }
        })

        getUploadViewModel().vaultDialog.observe(viewLifecycleOwner, {
            // Earlier restriction observers are removed, so each vaultDialog event leaves only
            // one. An enabled status starts the RETRY_ALL_TRANSFER password step handled by
            // onRetryAllResult.
            getVaultViewModel().restrictionStatus.removeObservers(this)
            getVaultViewModel().restrictionStatus
                .observe(this, Observer { status ->
                    if (status.enabled) {
                        showVaultDialog(VaultRequestType.RETRY_ALL_TRANSFER)
                    } else {
                        activity?.let { ctx ->
                            RestrictDialog.showRestrictDialog(
                                ctx, status, true, screen = TransferScreen.screen
                            )
                        }
                    }
                })
        })

        getUploadViewModel().prepareDialog.observe(viewLifecycleOwner, {
            // Protected files are asked about before duplicated ones; with both lists empty, no
            // dialog is shown.
            if (getUploadViewModel().getProtectedList().size > 0) {
                showOverwriteConfirmDialog(
                    DialogType.ProtectedFileOverwriteConfirm,
                    getUploadViewModel().getProtectedList()
                )
            } else if (getUploadViewModel().getDuplicatedList().size > 0) {
                showOverwriteConfirmDialog(
                    DialogType.DuplicateFileOverwriteConfirm,
                    getUploadViewModel().getDuplicatedList()
                )
            }
        })
    }

    /**
     * Null count info counts as 0, so the result is false; e.g. 49 remaining gives false and 50
     * gives true.
     */
    internal fun canAddMoreTransfers() = (TransferManager.countInfoFlow.value?.remainCount ?: 0) >= 50

    private fun observeDbInserting() {
        viewLifecycleOwner.lifecycleScope.launch {
            // take(1) runs the laboratory check only for the first emission after the view is
            // created, and the scope ends with the view.
            TransferManager.dbInserting
                .take(1)
                .collect(TransferUploadLaboratoryCollector(this@TransferUploadListFragment))
        }
    }

    private fun showLinkPasswordDialog(shareKey: String, onOkClickListener: (inputPasswd: String) -> Unit) {
        val title = getString(R.string.link_password_hint)
        val content = getString(R.string.auth_error_link_shared_folder_info)
        val dialog = LinkPasswordDialog.createDialog(title, content)
        // Ok submits the password for checking; the dialog stays open on failure to show the
        // error.
        dialog.setOnOkClickListener { inputPasswd, isDlgType ->
            submitLinkPassword(
                this, shareKey, onOkClickListener, dialog, inputPasswd, isDlgType
            )
        }

        dialog.setOnCancelClickListner { inputPasswd, isDlgType ->
            dismissLinkPasswordDialog(dialog, inputPasswd, isDlgType)
        }
        dialog.show(childFragmentManager, null)
    }

    protected fun getUploadViewModel(): TransferUploadListViewModel {
        // The cast holds because observeViewModel always creates a TransferUploadListViewModel.
        return getViewModel() as TransferUploadListViewModel
    }

    override fun getDbInserting() = dbInserting

    override fun initFragmentResultListener() {
        // Each vault request type has its own listener. The first two are tied to the fragment's
        // lifecycle, while the last three use viewLifecycleOwner, which requires the view to exist
        // when this runs.
        childFragmentManager.setFragmentResultListener(
            VaultRequestType.ENTER_VAULT.requestKey,
            this
        ) { requestKey: String, bundle: Bundle ->
            onVaultEnterResult(this, requestKey, bundle)
        }

        childFragmentManager.setFragmentResultListener(
            VaultRequestType.OPEN_PHOTO_VIEWER.requestKey,
            this
        ) { requestKey: String, bundle: Bundle ->
            onOpenPhotoViewerResult(this, requestKey, bundle)
        }

        childFragmentManager.setFragmentResultListener(
            VaultRequestType.OPEN_FILE.requestKey,
            viewLifecycleOwner
        ) { requestKey: String, bundle: Bundle ->
            onOpenFileResult(this, requestKey, bundle)
        }

        childFragmentManager.setFragmentResultListener(
            VaultRequestType.RETRY_ALL_TRANSFER.requestKey,
            viewLifecycleOwner
        ) { requestKey: String, bundle: Bundle ->
            onRetryAllResult(this, requestKey, bundle)
        }

        childFragmentManager.setFragmentResultListener(
            VaultRequestType.RETRY_ITEM_TRANSFER.requestKey,
            viewLifecycleOwner
        ) { requestKey: String, bundle: Bundle ->
            onRetryItemResult(this, requestKey, bundle)
        }
    }

    override fun initViewModel() {
        // Observers come first because they create viewModel, which the collectors read.
        observeViewModel()
        observeRequestErrors()

        launchRepeatOnLifecycle {
            // Upload session completion may show the over-storage dialog, while dbInserting
            // updates drive list refreshes.
            TransferManager.uploadSessionDoneFlow.collect(TransferUploadOverServerStorageCollector(this@TransferUploadListFragment))
        }

        launchRepeatOnLifecycle {
            TransferManager.dbInserting.collect(TransferUploadDbInsertingCollector(this@TransferUploadListFragment))
        }
    }

    override fun onDialogClick(dialogType: DialogType?, whichButton: Int) {
        when (dialogType) {
            DialogType.DuplicateFileOverwriteConfirm, DialogType.ProtectedFileOverwriteConfirm -> {
                // The negative button renames. Any other button overwrites, with a flag telling
                // whether it was the positive one, and the dialog's apply-to-all box (false if
                // there is no dialog) is passed along.
                if (whichButton == dialogType?.negativeBtn) {
                    getUploadViewModel().renameUpload(
                        context,
                        dialogType,
                        overwriteConfirmDialog?.isAllChecked() ?: false
                    )
                } else {
                    getUploadViewModel().overwriteUpload(
                        context,
                        dialogType,
                        whichButton == dialogType?.positiveBtn,
                        overwriteConfirmDialog?.isAllChecked() ?: false
                    )
                }
            }
            DialogType.CancelTransferConfirm -> {
                // Only the positive button cancels, covering every id currently in the paging
                // adapter.
                if (whichButton == dialogType?.positiveBtn) {
                    getViewModel().cancelAllTransferAndRemoveList(context, pagingAdapter.itemsIds)
                }
            }
            else -> {
                return super.onDialogClick(dialogType, whichButton)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // While inserting, the refresh is left to TransferUploadDbInsertingCollector.
        if (getDbInserting().not()) {
            pagingAdapter.refresh()
        }

        if (transferMode() == TransferMode.AUTO_UPLOAD.ordinal) {
            // Count info is reset with isResumed only when it is known to be idle; null count info
            // skips the reset.
            if (AutoUploadManagerInfo.countInfoFlow.value?.isTransferProcessing == false) {
                AutoUploadManagerInfo.initCountInfo(isResumed = true)
            }
        } else {
            if (TransferManager.countInfoFlow.value?.isTransferProcessing == false) {
                TransferManager.initCountInfo(isResumed = true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the one-shot laboratory tooltip check for this view.
        observeDbInserting()
    }

    override fun removeTransferCompletedList() {
        getViewModel().removeCompletedList(context)
        // Resets TransferManager's counts regardless of transfer mode.
        TransferManager.initCountInfoWithCurrentState()
    }

    override fun setBottomButtonText(countInfo: TransferCountInfo) {
        // The first matching case wins, e.g. paused while processing still shows retry all; the
        // cancel text appears only for an active, unpaused, non-waiting transfer.
        binding.buttonTransferStart.setText(when {
                countInfo.isPause -> R.string.menu_retry_all
                countInfo.isWaiting -> R.string.menu_retry_all
                countInfo.isTransferProcessing -> R.string.upload_cancel_transfer
                countInfo.currentFailCount > 0 -> R.string.transfer_retry
                else -> R.string.menu_retry_all
            }
        )
        // The button is disabled while the database is being filled.
        binding.buttonTransferStart.isEnabled = getDbInserting().not()
    }

    override fun transferCancel() {
        val counter = if (transferMode() == TransferMode.AUTO_UPLOAD.ordinal) {
            AutoUploadManagerInfo.countInfoFlow.value
        } else {
            TransferManager.countInfoFlow.value
        }
        counter?.let {
            // Counts failed plus remaining items, e.g. 2 failed and 3 remaining gives 5 in the
            // confirm dialog; zero or null count info shows nothing.
            val count = it.totalFailCount + it.remainCount
            if (count > 0) {
                showDialog(DialogType.CancelTransferConfirm, count.toString())
            }
        }
    }
}
