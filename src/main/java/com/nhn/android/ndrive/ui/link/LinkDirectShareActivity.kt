/*
 * Receives content shared from other apps (one stream, several streams, plain text or clip data),
 * turns it into upload items and passes them to the view model for upload, then opens the
 * link-sharing screen for the target folder. Control runs from onCreate through init and
 * checkUploadAvailability, which requests a folder under root. When the view model emits
 * makeLinkSubFolder, handleIntent dispatches on the intent action and shows the upload dialog.
 * Counts from TransferManager.countInfoFlow then drive the progress and the final result. The
 * count fields and linkUploadStart are shared between the flow collector and the dispatch code.
 */
package com.nhn.android.ndrive.ui.link

import auth.AuthParams
import android.content.ClipData
import android.content.ContentResolver
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.naver.android.ndrive.ui.core.NDriveBaseActivity as BaseActivity
import com.naver.android.ndrive.data.model.UploadItem
import com.naver.android.ndrive.nds.NdsEvent
import com.naver.android.ndrive.nds.NdsLogType
import com.naver.android.ndrive.nds.NdsLogger
import com.naver.android.ndrive.nds.NdsScreen
import com.naver.android.ndrive.transfer.manager.TransferManager
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener as TaskNoticeDialog
import com.naver.android.ndrive.ui.folder.share.CreateAndManageShareActivity
import com.naver.android.ndrive.ui.folder.share.ShareConstants.ShareType
import com.naver.android.ndrive.ui.transfer.list.TransferListActivity
import com.naver.android.ndrive.ui.transfer.list.model.TransferListType
import com.naver.android.ndrive.ui.widget.ProgressDialog
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.CacheFileUtils
import com.naver.android.ndrive.utils.DeviceNetworkUtils
import com.naver.android.ndrive.utils.SpaceUtils as FileSizeFormatter
import com.naver.android.ndrive.utils.TextFileNameUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.UriUtils
import com.nhn.android.ndrive.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import org.apache.commons.lang3.StringUtils

class LinkDirectShareActivity : BaseActivity() {
    private var progressImportDialog: ProgressDialog? = null
    private var progressUploadDialog: ProgressDialog? = null
    private val linkDirectShareViewModel: LinkDirectShareViewModel by viewModels()
    /**
     * Defaults to 1 because single-item shares never set it. Only uploadMultipleStreams replaces
     * it with the list size, and checkUploadResult and the upload dialog measure against it.
     */
    var totalCount: Int = 1
    /**
     * Copied from each accepted countInfo emission rather than counted locally, so a repeated
     * emission does not double-count.
     */
    var successCount: Int = 0
    var failCount: Int = 0
    var remainCount: Int = 0
    /**
     * Gates the count collector. It is set true only when folder creation is requested and cleared
     * in startCreateLinkActivity, so emissions outside that window are ignored.
     */
    var linkUploadStart: Boolean = false
    /**
     * Set when transfers were paused at startup. handleIntent then opens the link screen at once
     * with the failure flag instead of showing the upload dialog.
     */
    var shouldCreateLinkForUploadFail = false

    /**
     * Running sum of resolved file sizes, added to in convertUris on the IO dispatcher.
     */
    var totalSize = 0L

    private fun getLinkDirectShareViewModel(): LinkDirectShareViewModel {
        return linkDirectShareViewModel
    }

    /**
     * Dismissal is wrapped in try because dismissing a dialog whose window is already gone can
     * throw. The exception is only printed.
     */
    private fun dismissImportDialog() {
        progressImportDialog?.let {
            try {
                if (it.isShowing) {
                    it.dismiss()
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Back presses and outside touches do not dismiss this dialog. Its negative button finishes
     * and removes the whole task rather than just closing the dialog.
     */
    private fun createImportDialog() {
        progressImportDialog = ProgressDialog(this).apply {
            setMessage(getString(R.string.copy_copying_local_files))
            setProgressStyle(1)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setOnCancelListener {
                ToastUtils.showToast(R.string.scan_cancelled, 0)
                finishAndRemoveTask()
            }
            setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel)) { dialog, _ ->
                finishAndRemoveTask()
            }
        }
    }

    /**
     * Resolves every URI on the IO dispatcher and hops to Main after each one to move the bar. For
     * 3 URIs the dialog shows 0/3, 1/3, 2/3 and 3/3, then it is dismissed and the list is returned
     * in input order.
     */
    private suspend fun convertUris(list: ArrayList<Uri>): java.util.ArrayList<UploadItem> {
        return withContext(Dispatchers.IO) {
            var upDataItems = ArrayList<UploadItem>()
            withContext(Dispatchers.Main) {
                updateImportProgress(0, list.size)
            }
            list.forEachIndexed { index, uri ->
                var item = createUploadItem(uri)
                upDataItems.add(item)
                totalSize += item.fileSize
                withContext(Dispatchers.Main) {
                    updateImportProgress(index + 1, list.size)
                }
            }

            withContext(Dispatchers.Main) {
                dismissImportDialog()
            }
            upDataItems
        }
    }

    /**
     * The first call also shows the dialog, so it appears only once conversion actually starts.
     */
    private fun updateImportProgress(current: Int, total: Int) {
        progressImportDialog?.apply {
            setMax(total)
            setProgress(current)
            if (!isShowing) {
                show()
            }
        }
    }

    /**
     * The empty check runs after private files have been filtered out, so a share made only of
     * app-private files also ends with the unsupported-type toast. totalCount is set before upload
     * so that the later result check compares against the real item count.
     */
    private fun uploadMultipleStreams() {
        lifecycleScope.launch(Dispatchers.Main) {
            val list = collectSharedUris()
            if (list.isEmpty()) {
                ToastUtils.showToast(R.string.file_not_supported_type, 0)
                finishAndRemoveTask()
                return@launch
            }
            totalCount = list.size
            var upDataItems = convertUris(list)
            getLinkDirectShareViewModel().uploadFile(upDataItems)
        }
    }

    fun convertArrayList(uri: Uri): java.util.ArrayList<Uri> {
        var array = ArrayList<Uri>()
        array.add(uri)
        return array
    }

    /**
     * The local path comes from UriUtils. File.length returns 0 when that path does not exist, so
     * such items carry size 0. mediaUri is kept only for content URIs whose authority is
     * MediaStore.
     */
    private fun createUploadItem(uri: Uri): UploadItem {
        val filename: String = UriUtils.getLocalFilePathFromUri(this, uri)
        val file = File(filename)
        val fileItem = file.absoluteFile
        val fileSize = file.length()
        val uripath = uri.toString()
        val originalUri = Uri.parse(uripath)
        val uploadItem = UploadItem()
        uploadItem.data = fileItem.toString()
        uploadItem.fileSize = fileSize

        if (originalUri.scheme == "content" && originalUri.authority == MediaStore.AUTHORITY) {
            uploadItem.mediaUri = originalUri.toString()
        }
        return uploadItem
    }

    /**
     * Only file-scheme or schemeless URIs can count as private, so any content URI returns false.
     * A missing path or a canonicalization failure returns true, which keeps the URI out of the
     * upload. Adding the separator stops a sibling such as dataDir + "x/f" from matching dataDir
     * itself.
     */
    private fun isAppPrivateFile(uri: Uri?): Boolean {
        if (uri == null) return false
        val scheme = uri.scheme
        if (scheme != null && !scheme.equals(ContentResolver.SCHEME_FILE, ignoreCase = true)) return false
        val path = uri.path ?: return true
        return try {
            val target = File(path).canonicalFile
            val dirs = mutableListOf<String?>(applicationInfo.dataDir)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dirs.add(applicationInfo.deviceProtectedDataDir)
            }
            dirs.filterNotNull().any { dir ->
                val base = File(dir).canonicalFile
                target == base || target.path.startsWith(base.path + File.separator)
            }
        } catch (exception: Exception) {
            true
        }
    }

    /**
     * EXTRA_STREAM takes precedence, and clip data is read only when that extra is absent. With
     * neither present the result is empty. Both paths drop app-private files.
     */
    private fun collectSharedUris(): java.util.ArrayList<Uri> {
        val clipData = intent.clipData
        var parcelableArrayListExtra = intent.getParcelableArrayListExtra<Uri>(
            Intent.EXTRA_STREAM,
        )
        if (parcelableArrayListExtra == null) {
            if (clipData != null) {
                val uriList = ArrayList<Uri>()
                // A clip item without a URI yields null, which is skipped; isAppPrivateFile would
                // treat it as not private.
                for (i in 0 until clipData.itemCount) {
                    val itemUri = clipData.getItemAt(i).uri
                    if (itemUri != null && !isAppPrivateFile(itemUri)) {
                        uriList.add(itemUri)
                    }
                }
                return uriList
            }
            return arrayListOf()
        }
        return parcelableArrayListExtra.filterTo(ArrayList()) { !isAppPrivateFile(it) }
    }

    /**
     * The flow is collected for the lifecycle of the activity. The isDone check follows the
     * progress update, so the dialog is already dismissed when the result handling runs.
     */
    private fun observeCountInfo() {
        lifecycleScope.launch {
            TransferManager.countInfoFlow
                .filterNotNull()
                .collect { countInfo ->
                    if (!linkUploadStart) {
                        return@collect
                    }
                    successCount = countInfo.currentSuccessCount
                    failCount = countInfo.currentFailCount
                    updateUploadProgress()
                    if (countInfo.isDone) checkUploadResult()
                }
        }
    }

    /**
     * Example with totalCount 3: fail 3 shows the failure dialog; success 2 and fail 1 opens the
     * link screen flagged as failed; success 1 and fail 0 does nothing and waits for a later
     * emission.
     */
    internal fun checkUploadResult() {
        if (totalCount <= failCount) {
            showDialog(DialogType.LinkUploadFail)
        } else {
            if (totalCount <= successCount + failCount) {
                startCreateLinkActivity(failCount != 0)
            }
        }
    }

    /**
     * Max is reset on every update because createUploadDialog may have read totalCount before
     * uploadMultipleStreams set it.
     */
    internal fun updateUploadProgress() {
        val totalProgress = successCount + failCount
        progressUploadDialog?.setMax(totalCount)
        progressUploadDialog?.setProgress(totalProgress)

        if (totalProgress >= totalCount) {
            dismissUploadDialog()
        }
    }

    private fun dismissUploadDialog() {
        progressUploadDialog?.let {
            try {
                if (it.isShowing) {
                    it.dismiss()
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * The event value is unused. This re-reads the activity's own intent once the folder event
     * arrives.
     */
    private fun handleSubFolderCreated(event: Unit) {
        handleIntent(intent)
    }

    /**
     * Only the first clip item is examined. Sources are tried in order: URI, text, HTML text, text
     * links (API 31+), the nested intent's EXTRA_STREAM, then its EXTRA_TEXT. URIs here skip
     * convertUris, so no import progress appears and totalSize is not updated.
     */
    private fun handleClipData(clipData: ClipData): Boolean {
        val itemCount = clipData.itemCount
        if (itemCount <= 0) return false
        var uri = clipData.getItemAt(0).uri?.takeUnless { isAppPrivateFile(it) }
        if (uri != null) {
            var array = ArrayList<UploadItem>()
            array.add(createUploadItem(uri))
            getLinkDirectShareViewModel().uploadFile(array)
            return true
        }
        var text = clipData.getItemAt(0).text
        if (text != null) {
            val t = text.toString()
            if (t.isNotEmpty()) {
                uploadTextContent(t)
                return true
            }
        }

        val htmlText = clipData.getItemAt(0).htmlText
        if (htmlText != null && htmlText.isNotEmpty()) {
            uploadTextContent(htmlText)
            return true
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val textLinks = clipData.getItemAt(0).textLinks
            if (textLinks != null) {
                val t = textLinks.toString()
                if (t.isNotEmpty()) {
                    uploadTextContent(t)
                    return true
                }
            }
        }

        val intent = clipData.getItemAt(0).intent ?: return false
        val intentUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.takeUnless { isAppPrivateFile(it) }
        if (intentUri != null) {
            var array = ArrayList<UploadItem>()
            array.add(createUploadItem(intentUri))
            getLinkDirectShareViewModel().uploadFile(array)
            return true
        }

        val extraText = intent.getStringExtra(Intent.EXTRA_TEXT)
        return if (extraText != null && extraText.isNotEmpty()) {
            uploadTextContent(extraText)
            true
        } else {
            false
        }
    }

    /**
     * The text is written to a cache file named from its content. The size is read after the
     * writeTextToFile call, and the file is then uploaded as a single item. An empty string or a
     * failure to get the cache file finishes the task with a toast.
     */
    private fun uploadTextContent(text: String) {
        val authParams = AuthParams()
        authParams.authType = "1"
        if (StringUtils.isEmpty(text)) {
            // 공유된 데이터가 없습니다.
            ToastUtils.showToast(R.string.file_not_supported_type, 0)
            finishAndRemoveTask()
            return
        }

        val fileName = TextFileNameUtils.getTextFileName(text)
        val file = CacheFileUtils.getFile(applicationContext, fileName)
        if (file == null) {
            ToastUtils.showToast(R.string.alert_text_temp_save_failed, 0)
            finishAndRemoveTask()
            return
        }
        getLinkDirectShareViewModel().writeTextToFile(text, file)
        val fileItem = file.absoluteFile
        val fileSize = file.length()
        val uploadItem = UploadItem()
        uploadItem.data = fileItem.toString()
        uploadItem.fileSize = fileSize

        val array = ArrayList<UploadItem>()
        array.add(uploadItem)
        getLinkDirectShareViewModel().uploadFile(array)
    }

    /**
     * Precedence is a non-private EXTRA_STREAM, then EXTRA_TEXT, then clip data. If none yields
     * content, the task ends with the unsupported-type toast.
     */
    private fun handleSendIntent() {
        lifecycleScope.launch(Dispatchers.Main) {
            val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.takeUnless { isAppPrivateFile(it) }
            if (uri == null) {
                val content = intent.getStringExtra(Intent.EXTRA_TEXT)
                if (content != null && content.isNotEmpty()) {
                    uploadTextContent(content)
                    return@launch
                }
                val clipData = intent.clipData
                if (clipData != null && handleClipData(clipData)) {
                    return@launch
                }
                ToastUtils.showToast(R.string.file_not_supported_type, 0)
                finishAndRemoveTask()
                return@launch
            }
            // The single URI is wrapped in a list so that it shares the import-progress path of
            // convertUris.
            val uris = convertArrayList(uri)
            var upDataItems = convertUris(uris)
            getLinkDirectShareViewModel().uploadFile(upDataItems)
        }

    }

    /**
     * The import dialog must exist before any conversion updates it. The count observer starts
     * before the availability check can set linkUploadStart, so no counts are missed.
     */
    private fun init() {
        createImportDialog()
        observeCountInfo()

        checkUploadAvailability()
        getLinkDirectShareViewModel().makeLinkSubFolder.observe(this) { event ->
            handleSubFolderCreated(event)
        }
        // Any API error from the view model shows a toast and ends the whole task.
        getLinkDirectShareViewModel().apiError.observe(this) {
            showErrorToast(ErrorDialogHelper.ServerType.CMS, it.first)
            finishTaskAndRemove()
        }
    }

    /**
     * With data exceeded, a notice dialog offers to finish. Otherwise paused transfers still
     * proceed, but they are flagged for the failure path. Active transfers, or a first dbInserting
     * value of true, show the in-progress dialog instead of starting.
     */
    private fun checkUploadAvailability() {
        if (FileSizeFormatter.isDataExceeded(this)) {
            TaskNoticeDialog.showTaskNotice(this, NdsScreen.OTHER_APP, { finishSelf() }, { finishTaskAndRemove() })
        } else {
            lifecycleScope.launch {
                val infoa = TransferManager.countInfoFlow.value
                if (infoa != null && infoa.isPause) {
                    shouldCreateLinkForUploadFail = true
                    linkUploadStart = true
                    getLinkDirectShareViewModel().makeFolder("root", getString(R.string.direct_link_title))
                    return@launch
                }

                val info = TransferManager.countInfoFlow.value
                if (info != null && info.isTransferProcessing) {
                    showDialog(DialogType.LinkUploadingFail)
                    return@launch
                }
                if (TransferManager.dbInserting.firstOrNull() != true) {
                    linkUploadStart = true
                    getLinkDirectShareViewModel().makeFolder("root", getString(R.string.direct_link_title))
                } else {
                    showDialog(DialogType.LinkUploadingFail)
                }
            }
        }
    }

    private fun finishSelf() {
        finish()
    }

    private fun finishTaskAndRemove() {
        finishAndRemoveTask()
    }

    /**
     * init runs only with a network connection. Otherwise the status dialog either retries init or
     * removes the task. The event is logged in both cases.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (DeviceNetworkUtils.isNetworkAvailable(getApplicationContext())) {
            init()
        } else {
            DeviceNetworkUtils.showDeviceNetworkStatusDialog(this, false, ::init, ::finishAndRemoveTask)
        }
        NdsLogger.event(NdsScreen.OTHER_APP.screenName, NdsLogType.NOR, NdsEvent.LINK_SHARED_FOLDER)
    }

    /**
     * The coroutines launched on Dispatchers.Main are posted rather than run inline, so the upload
     * dialog below is created before the shared content is processed. Unknown actions end the task
     * without a dialog.
     */
    private fun handleIntent(intent: Intent?) {
        if (ActivityUtils.isFinishingOrDestroyed(this)) {
            return
        }
        val action = intent?.action
        when (action) {
            Intent.ACTION_SEND_MULTIPLE -> {
                uploadMultipleStreams()
            }
            Intent.ACTION_SEND, Intent.ACTION_SENDTO -> {
                handleSendIntent()
            }
            else -> {
                finishAndRemoveTask()
                return
            }
        }
        if (shouldCreateLinkForUploadFail) {
            startCreateLinkActivity(true)
        } else {
            createUploadDialog()
        }
    }

    /**
     * The dialog is shown only when it is not already visible, and a failure to show it is printed
     * rather than thrown. Either cancel route removes the task.
     */
    private fun createUploadDialog() {
        progressUploadDialog = ProgressDialog(this).apply {
            setProgressStyle(1)
            setTitle(getString(R.string.importing_files))
            setMessage(getString(R.string.copy_copying_to_n_drive))
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setMax(totalCount)
            setOnCancelListener {
                finishAndRemoveTask()
            }
            setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.movefolder_cancel)) { dialog, _ ->
                finishAndRemoveTask()
            }
            hideProgressPercent()
        }
        if (!progressUploadDialog!!.isShowing) {
            try {
                progressUploadDialog?.run {
                    show()
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Both upload-failure dialogs open the manual-upload transfer list on the positive button. Its
     * result also reaches onShareResult and ends the task, and any other button ends it at once.
     */
    override fun onDialogClick(dialogType: DialogType?, which: Int) {
        when (dialogType) {
            DialogType.LinkUploadFail, DialogType.LinkUploadingFail -> {
                if (which == dialogType?.positiveBtn) {
                    // Open TransferListActivity
                    resultLauncher.launch(TransferListActivity.createIntent(this, TransferListType.MANUAL_UPLOAD))
                } else {
                    finishAndRemoveTask()
                }
            }
            else -> {
                super.onDialogClick(dialogType, which)
            }
        }
    }

    /**
     * linkUploadStart is cleared first so that later count emissions cannot start the link screen
     * a second time.
     */
    private fun startCreateLinkActivity(isFail: Boolean) {
        linkUploadStart = false
        val intent = CreateAndManageShareActivity.createIntent(
            this,
            ShareType.LINK,
            getLinkDirectShareViewModel().targetResourceKey,
            getLinkDirectShareViewModel().targetPath,
            isUploadFail = isFail,
            isLinkDirectShare = true,
        )

        resultLauncher.launch(intent)
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        onShareResult(result)
    }

    /**
     * The result code is ignored, so the success event is logged and the task removed however the
     * launched screen returned.
     */
    private fun onShareResult(result: ActivityResult) {
        NdsLogger.event(NdsScreen.OTHER_APP.screenName, NdsLogType.NOR, NdsEvent.LINK_SHARED_FOLDER_SUCC)
        finishAndRemoveTask()
    }

    override fun onBaseWorkDone() {
        // ignored
    }

    override fun onBaseWorkFailed() {
        // ignored
    }


    /**
     * Empties the intent's extras, dropping the shared URIs and text that it carried.
     */
    override fun onDestroy() {
        super.onDestroy()
        intent.replaceExtras(Bundle())
    }
}
