/*
 * Takes files or text shared into the app, uploads them into a link-share folder and then opens
 * the link-sharing screen for that folder. On creation it checks network and storage quota, asks
 * the view model to create the folder, and only when the view model reports the sub folder does it
 * read the incoming intent. URIs become DeviceMediaData items on an IO thread while an import
 * progress dialog advances, and text is written to a temp file. Upload counts arrive from
 * ManualUploadTransferStatus flows and drive an upload progress dialog. When uploading is done,
 * either a failure dialog or the share screen appears, and returning from that screen finishes the
 * task.
 */
package com.naver.android.ndrive.ui.link

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.ClipData
import android.content.ContentResolver
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.transfer.manager.ManualUploadManager
import com.naver.android.ndrive.transfer.status.ManualUploadTransferStatus
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.folder.share.CreateAndManageShareActivity
import com.naver.android.ndrive.ui.folder.share.CreateAndManageShareViewPagerAdapter
import com.naver.android.ndrive.ui.scheme.model.UploadSchemeParams
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem
import com.naver.android.ndrive.ui.widget.ProgressDialogWrapper
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.FileUtils
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.TempFileUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.UriUtils
import com.nhn.android.ndrive.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import org.apache.commons.lang3.StringUtils

class LinkDirectShareActivity : NDriveBaseActivity() {

    /**
     * Sum of the byte sizes of every converted item, added to in convertDeviceItems.
     */
    var totalSize = 0L
    /**
     * Latest success and failure counts copied from ManualUploadTransferStatus.countInfo while
     * linkUploadStart is true, compared against totalCount to decide completion.
     */
    var successCount = 0
    var failCount = 0

    var remainCount: Int = 0

    /**
     * Gate for the count collector: it becomes true only once folder creation is requested, so
     * counts emitted before that are ignored, and showCreateLinkResult resets it to stop further
     * completion checks.
     */
    var linkUploadStart = false
    /**
     * Set when the upload queue is paused at start; handleIntent then goes straight to the
     * share-link screen instead of showing the upload progress dialog.
     */
    var shouldCreateLinkForUploadFail = false
    private val linkDirectShareViewModel: LinkDirectShareViewModel by viewModels()

    private var progressImportDialog: ProgressDialogWrapper? = null
    private var progressUploadDialog: ProgressDialogWrapper? = null
    /**
     * Number of items expected in this share; it stays 1 for a single send and is replaced by the
     * URI count for ACTION_SEND_MULTIPLE.
     */
    var totalCount = 1

    /**
     * Shared by the share-link screen and the transfer screen: whatever result comes back, the
     * success event is logged and the whole task is closed.
     */
    private val resultLauncher = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        Nds.event("OtherApp", "nor", "linkshare_folder_succ")

        finishAndRemoveTask()
    }

    /**
     * Decides whether a shared URI points into this app's own storage, so such items are refused
     * rather than uploaded. For example, a file path under the data directory, or a content URI
     * whose provider belongs to this package, counts as private.
     */
    private fun isAppPrivateUri(uri: Uri): Boolean {
        return when (uri.scheme) {
            null, ContentResolver.SCHEME_FILE -> {
                val path = uri.path ?: return false
                try {
                    // Canonical paths resolve ".." and symlinks before comparing, and the
                    // separator check keeps a sibling directory whose name merely starts with the
                    // data directory name from matching.
                    val dataDir = File(applicationInfo.dataDir).canonicalPath
                    val filePath = File(path).canonicalPath
                    filePath == dataDir || filePath.startsWith(dataDir + File.separator)
                } catch (e: Exception) {
                    // If a path cannot be resolved, it is treated as private and refused.
                    true
                }
            }
            ContentResolver.SCHEME_CONTENT -> {
                val authority = uri.authority ?: return false
                packageManager.resolveContentProvider(authority, 0)?.packageName == packageName
            }
            else -> false
        }
    }

    /**
     * Resolves the URI to a local file path and records that file's absolute path and length. The
     * MediaStore URI is kept only when the URI is a content URI from the MediaStore authority.
     */
    private fun toDeviceMediaData(uri: Uri): DeviceMediaData {
        val path = UriUtils.getLocalFilePathFromUri(this, uri)
        val file = File(path).absoluteFile
        val totalSize = file.length()
        val mediaUri = uri.toString().toUri()

        return DeviceMediaData().also {
            it.data = file.toString()
            it.fileSize = totalSize
            if (mediaUri.scheme == ContentResolver.SCHEME_CONTENT && mediaUri.authority == MediaStore.AUTHORITY) {
                it.mediaUri = mediaUri.toString()
            }
        }
    }

    /**
     * Runs on the IO dispatcher and switches to Main only for dialog updates. For 3 URIs the
     * import dialog shows 0/3, then 1/3, 2/3, 3/3, and is then dismissed before the list is
     * returned.
     */
    private suspend fun convertDeviceItems(intentUris: ArrayList<Uri>) = withContext(Dispatchers.IO) {
        // 파일 import 프로세스 시작
        withContext(Dispatchers.Main) {
            updateImportProgress(0, intentUris.size)
        }

        val deviceItems = arrayListOf<DeviceMediaData>()
        intentUris.forEachIndexed { index, uri ->
            val item = toDeviceMediaData(uri)
            deviceItems += item

            totalSize += item.fileSize

            withContext(Dispatchers.Main) {
                // 파일 import 프로세스 진행상황 업데이트
                updateImportProgress(index + 1, intentUris.size)
            }
        }

        // 파일 import 프로세스 종료 (다이얼로그 닫기)
        withContext(Dispatchers.Main) {
            dismissImportDialog()
        }

        deviceItems
    }

    /**
     * Reads all stream URIs, rejects an empty result with a toast, sets totalCount and hands the
     * converted items to the view model for upload.
     */
    private fun doActionSendMultiple() {
        lifecycleScope.launch(Dispatchers.Main) {
            val intentUris = getIntentUris()
            if (intentUris.isEmpty()) {
                ToastUtils.toast(R.string.dialog_message_scheme_parameter, Toast.LENGTH_SHORT)
                finishAndRemoveTask()
                return@launch
            }

            // Must be set before the upload dialog's progress is compared with it, because
            // completion is judged as successCount + failCount reaching totalCount.
            totalCount = intentUris.size

            val deviceItems = convertDeviceItems(intentUris)
            linkDirectShareViewModel.uploadFile(deviceItems)
        }
    }

    private fun doActionSend() {
        lifecycleScope.launch(Dispatchers.Main) {
            // The private-URI check runs before the null branch, so an app-private stream ends the
            // task without the text or clip data being tried.
            val sendUri = intent.getParcelableExtra(Intent.EXTRA_STREAM) as Uri?

            if (sendUri != null && isAppPrivateUri(sendUri)) {
                ToastUtils.toast(R.string.dialog_message_scheme_parameter, Toast.LENGTH_SHORT)
                finishAndRemoveTask()
                return@launch
            }

            // Without a stream, the order of fallbacks is EXTRA_TEXT first, then the clip data,
            // and otherwise an invalid-parameter toast and finish.
            if (sendUri == null) {
                val sendText = intent.getStringExtra(Intent.EXTRA_TEXT)
                if (sendText != null && sendText.isNotEmpty()) {
                    uploadText(sendText)
                    return@launch
                }

                if (intent.clipData != null && handleClipData(intent.clipData!!)) {
                    return@launch
                }

                ToastUtils.toast(R.string.dialog_message_scheme_parameter, Toast.LENGTH_SHORT)
                finishAndRemoveTask()
                return@launch
            }

            val deviceItems = convertArrayList(sendUri)
                .let { convertDeviceItems(it) }

            linkDirectShareViewModel.uploadFile(deviceItems)
        }
    }

    /**
     * Looks only at the first clip item and tries its URI, text, HTML text, text links (API 31 and
     * later), wrapped intent stream and wrapped intent text, in that order. The first usable value
     * is uploaded and true is returned. A private URI returns false at once, without trying the
     * later fallbacks.
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun handleClipData(clipData: ClipData): Boolean {
        if (0 >= clipData.itemCount) {
            return false
        }

        val clipUri = clipData.getItemAt(0).uri
        clipUri?.let {
            if (isAppPrivateUri(it)) {
                return false
            }
            val list = arrayListOf<DeviceMediaData>()
            list.add(toDeviceMediaData(it))
            linkDirectShareViewModel.uploadFile(list)
            return true
        }

        clipData.getItemAt(0).text?.let {
            val text = it.toString()
            if (text.isNotEmpty()) {
                uploadText(text)
                return true
            }
        }

        clipData.getItemAt(0).htmlText?.let {
            if (it.isNotEmpty()) {
                uploadText(it)
                return true
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            clipData.getItemAt(0).textLinks?.let {
                val text = it.toString()
                if (text.isNotEmpty()) {
                    uploadText(text)
                    return true
                }
            }
        }

        clipData.getItemAt(0).intent?.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.let {
            if (isAppPrivateUri(it)) {
                return false
            }
            val list = arrayListOf<DeviceMediaData>()
            list.add(toDeviceMediaData(it))
            linkDirectShareViewModel.uploadFile(list)
            return true
        }

        clipData.getItemAt(0).intent?.getStringExtra(Intent.EXTRA_TEXT)?.let {
            if (it.isNotEmpty()) {
                uploadText(it)
                return true
            }
        }

        return false
    }

    /*
    * 링크 공유의 기본 폴더를 생성하고, 업로드를 시작한다.
    * */
    private fun doMakeFolderAndUploadIfNeeded() {
        // When the storage quota is exceeded, a blocking notice is shown and no folder is created,
        // so handleIntent never runs.
        if (SpaceUtils.isDataExceeded(this)) {
            TaskBlockedDialogOpener.showTaskNotice(
                activity = this,
                screen = "OtherApp",
                finish = { finishActivity(this) },
                finishAndRemoveTask = { finishAndRemoveActivityTask(this) }
            )
            return
        }

        lifecycleScope.launch {
            // A paused queue still creates the folder, but marks the share so that handleIntent
            // opens the link screen directly.
            if (ManualUploadTransferStatus.statusInfo.value?.isPaused == true) {
                shouldCreateLinkForUploadFail = true
                linkUploadStart = true
                linkDirectShareViewModel.makeFolder("root", getString(R.string.folder_name_link_share))
                return@launch
            }

            // While another manual upload is running, the failure dialog is shown instead, and its
            // positive button leads to the transfer screen.
            if (ManualUploadTransferStatus.statusInfo.value?.isTransferProcessing == true) {
                showDialog(DialogType.LinkUploadingFail)
                return@launch
            }

            // Suspends until dbInserting emits a first value or completes; only an explicit true
            // blocks the upload.
            val dbInserting = ManualUploadManager.dbInserting.firstOrNull()
            if (dbInserting != true) {
                linkUploadStart = true
                linkDirectShareViewModel.makeFolder("root", getString(R.string.folder_name_link_share))
            } else {
                showDialog(DialogType.LinkUploadingFail)
            }
        }
    }

    private fun finishActivity(activity: LinkDirectShareActivity) {
        activity.finish()
    }

    private fun finishAndRemoveActivityTask(activity: LinkDirectShareActivity) {
        activity.finishAndRemoveTask()
    }

    /**
     * Runs each time the view model reports the link sub folder. It dispatches on the intent
     * action and then shows either the link result or the upload dialog. The send handlers launch
     * coroutines, so that dialog appears before the items are converted.
     */
    private fun handleIntent(intent: Intent?) {
        if (ActivityUtils.isFinishingOrDestroyed(this)) {
            return
        }

        val action = intent?.action
        if (action == null) {
            finishAndRemoveTask()
            return
        }

        when (action) {
            Intent.ACTION_SEND_MULTIPLE -> doActionSendMultiple()
            Intent.ACTION_SEND, Intent.ACTION_SENDTO -> doActionSend()
            else -> {
                finishAndRemoveTask()
                return
            }
        }

        // Reached in the same call right after the coroutine is launched, so in the paused case
        // the share screen opens without waiting for the upload.
        if (shouldCreateLinkForUploadFail) {
            showCreateLinkResult(true)
        } else {
            showUploadDialog()
        }
    }

    /**
     * 파일 import 프로그래스 Dialog 를 dismiss 한다.
     */
    private fun dismissImportDialog() {
        // Dismissal is wrapped because it can run from a coroutine after the window is gone;
        // failures are only logged.
        try {
            progressImportDialog?.let {
                if (it.isShowing()) {
                    it.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 업로드 프로그래스 Dialog 를 dismiss 한다.
     */
    private fun dismissUploadDialog() {
        try {
            progressUploadDialog?.let {
                if (it.isShowing()) {
                    it.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adapter used by the makeLinkSubFolder observer; the emitted Unit value is ignored.
     */
    private fun onMakeLinkSubFolderChanged(activity: LinkDirectShareActivity, unit: Unit) {
        activity.handleIntent(activity.intent)
    }

    /**
     * Builds the import dialog without showing it; updateImportProgress shows it on the first
     * progress update. It cannot be cancelled by touch or back, so the negative button is the way
     * out, and it closes the task.
     */
    private fun showImportDialog() {
        progressImportDialog = ProgressDialogWrapper(this).also {
            it.setMessage(getString(R.string.progress_getfiles))
            it.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
            val activity = this
            it.setOnCancelListener { dialog -> activity.onImportDialogCancel(activity, dialog) }
            it.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dialog_button_cancel)) { dialog, witch ->
                activity.onImportDialogButtonClick(activity, dialog, witch)
            }
        }
    }

    private fun onImportDialogCancel(activity: LinkDirectShareActivity, dialog: DialogInterface?) {
        ToastUtils.toast(R.string.notification_cancel, Toast.LENGTH_SHORT)
        activity.finishAndRemoveTask()
    }

    private fun onImportDialogButtonClick(activity: LinkDirectShareActivity, dialog: DialogInterface?, witch: Int) {
        activity.finishAndRemoveTask()
    }

    /**
     * Combines the latest count and status emissions, skipping nulls. Each pair refreshes the
     * progress, and a done status triggers the completion check. The collector lives for the
     * activity's lifecycle scope.
     */
    private fun initUploadCountInfo() {
        lifecycleScope.launch {
            ManualUploadTransferStatus.countInfo.filterNotNull()
                .combine(ManualUploadTransferStatus.statusInfo.filterNotNull()) { countInfo, statusInfo ->
                    if (linkUploadStart) {
                        successCount = countInfo.successCount
                        failCount = countInfo.failCount
                        updateUploadProgress()
                        if (statusInfo.isDone) {
                            checkUploadCompletion()
                        }
                    }
                }
                .collect()
        }
    }

    /**
     * Prefers the EXTRA_STREAM list and falls back to the URIs of all clip items when that extra
     * is missing. The result leaves out nulls and app-private URIs, so it can be empty even when
     * items were shared.
     */
    private fun getIntentUris(): ArrayList<Uri> {
        val clipData = intent.clipData
        var intentUris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)

        if (intentUris == null) {
            if (clipData == null) {
                intentUris = arrayListOf()
            } else {
                intentUris = arrayListOf()
                for (i in 0 until clipData.itemCount) {
                    // A clip item without a URI adds null, and the filter below drops nulls.
                    intentUris.add(clipData.getItemAt(i).uri)
                }
            }
        }

        return intentUris.filterTo(arrayListOf()) { it != null && !isAppPrivateUri(it) }
    }

    /**
     * Sets max before progress on each call and shows the dialog if it is not yet visible.
     */
    private fun updateImportProgress(progress: Int, max: Int) {
        progressImportDialog?.let {
            it.setMax(max)
            it.setProgress(progress)
            if (!it.isShowing()) {
                it.show()
            }
        }
    }

    /**
     * Progress is shown as processed items out of totalCount, with the percentage hidden.
     * Cancelling the share from this dialog finishes the task, but does not stop uploads already
     * queued here.
     */
    private fun showUploadDialog() {
        progressUploadDialog = ProgressDialogWrapper(this).also {
            it.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            it.setTitle(getString(R.string.folder_grid_block_uploading))
            it.setMessage(getString(R.string.dialog_devicelinkshare))
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
            it.setMax(totalCount)
            val activity = this
            it.setOnCancelListener { dialog -> activity.onUploadDialogCancel(activity, dialog) }
            it.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancelshare)) { dialog, witch ->
                activity.onUploadDialogButtonClick(activity, dialog, witch)
            }
            it.hideProgressPercent()
        }

        // Showing can fail if the window is no longer valid, so the exception is caught and
        // logged.
        if (progressUploadDialog?.isShowing() == false) {
            try {
                progressUploadDialog?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun onUploadDialogCancel(activity: LinkDirectShareActivity, dialog: DialogInterface?) {
        activity.finishAndRemoveTask()
    }

    private fun onUploadDialogButtonClick(activity: LinkDirectShareActivity, dialog: DialogInterface?, witch: Int) {
        activity.finishAndRemoveTask()
    }

    /**
     * 업로드완료 이후 생성된 공유링크를 보여준다.
     */
    private fun showCreateLinkResult(shouldPauseTransfer: Boolean) {
        // Clearing the gate first keeps later count emissions from calling checkUploadCompletion
        // again and opening the screen a second time.
        linkUploadStart = false

        val intent = CreateAndManageShareActivity.createIntent(
            context = this,
            tabType = CreateAndManageShareViewPagerAdapter.TYPE.LINK,
            resourceKey = linkDirectShareViewModel.targetResourceKey,
            path = linkDirectShareViewModel.targetPath
        )

        resultLauncher.launch(intent)
    }

    private fun init() {
        showImportDialog()
        initUploadCountInfo()
        doMakeFolderAndUploadIfNeeded()

        linkDirectShareViewModel.makeLinkSubFolder
            .observe(this) { onMakeLinkSubFolderChanged(this, it) }
        linkDirectShareViewModel.apiError.observe(this) {
            showErrorToast(ErrorDialogHelper.ServerType.CMS, it.first)
            finishAndRemoveTask()
        }
    }

    /**
     * The failure dialog takes priority when every item failed. For example, with totalCount 3,
     * failCount 3 gives LinkUploadFail, while success 2 and fail 1 opens the share screen. A sum
     * below 3 does nothing yet.
     */
    private fun checkUploadCompletion() {
        if (totalCount <= failCount) {
            showDialog(DialogType.LinkUploadFail)
        } else if (totalCount <= successCount + failCount) {
            showCreateLinkResult(failCount != 0)
        }
    }

    /**
     * With totalCount 2, one success and one failure give processed 2, which fills the bar and
     * dismisses the dialog.
     */
    private fun updateUploadProgress() {
        val processed = successCount + failCount
        progressUploadDialog?.setMax(totalCount)
        progressUploadDialog?.setProgress(processed)

        if (processed >= totalCount) {
            dismissUploadDialog()
        }
    }

    /**
     * Turns shared text into a single temp text file, named through FileUtils.getTextFileName, and
     * uploads it as one item. An empty text or a missing temp file ends the task with a toast.
     */
    private fun uploadText(text: String) {
        val uploadSchemeParams = UploadSchemeParams()
        uploadSchemeParams.authType = "1"
        if (StringUtils.isEmpty(text)) {
            ToastUtils.toast(R.string.dialog_message_scheme_parameter, Toast.LENGTH_SHORT)
            finishAndRemoveTask()
            return
        }

        val file = TempFileUtils.getFile(applicationContext, FileUtils.getTextFileName(text))
        if (file == null) {
            ToastUtils.toast(R.string.dialog_message_unknown_error, Toast.LENGTH_SHORT)
            finishAndRemoveTask()
            return
        }
        linkDirectShareViewModel.writeTextToFile(text, file)
        val path = file.absoluteFile
        // The size is read after writeTextToFile is called, and that size is recorded on the item.
        val totalSize = file.length()

        val list = arrayListOf<DeviceMediaData>()

        list.add(DeviceMediaData().also {
            it.data = path.toString()
            it.fileSize = totalSize
        })

        linkDirectShareViewModel.uploadFile(list)
    }

    /**
     * Wraps one URI in a list so that single and multiple sends share convertDeviceItems.
     */
    fun convertArrayList(sendUri: Uri) = arrayListOf<Uri>().also { it += sendUri }

    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without network, the device network dialog either retries init or closes the task.
        if (SettingsUtils.isNetworkAvailable(applicationContext)) {
            init()
        } else {
            SettingsUtils.showDeviceNetworkStatusDialog(this, false, { init() }, this::finishAndRemoveTask)
        }

        Nds.event("OtherApp", "nor", "linkshare_folder")
    }

    override fun onDestroy() {
        super.onDestroy()

        // Replaces the intent's extras with an empty bundle once the activity is destroyed.
        intent.replaceExtras(Bundle())
    }

    /**
     * Only the two link-upload dialogs are handled here; all others go to the base class.
     */
    override fun onDialogClick(dialogType: DialogType?, which: Int) {
        if (dialogType != DialogType.LinkUploadFail && dialogType != DialogType.LinkUploadingFail) {
            super.onDialogClick(dialogType, which)
            return
        }

        // The positive button opens the manual-upload transfer screen through resultLauncher, so
        // returning from it also closes this task. Any other button closes the task at once.
        if (which == dialogType?.positiveBtn) {
            resultLauncher.launch(TransferMainActivity.createIntent(this, TransferNavItem.MANUAL_UPLOAD))
        } else {
            finishAndRemoveTask()
        }
    }
}
