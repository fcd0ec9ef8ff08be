/*
 * Turns local media paths into auto-upload rows in the transfer database and drives the
 * WorkManager job that uploads them. The public entry points (start, retry, pause, cancel, delete,
 * restart) each launch a coroutine on one shared IO scope. upsertEntities walks files and folders
 * in batches, either reusing an unfinished row or building a new entity with an optional
 * date-category folder. State flows such as sessionStartTime, isProcessed and dbInserting are
 * shared with observers, and resetState clears the session fields. Work is enqueued under one
 * unique name, so new requests join the existing chain.
 */
package com.naver.android.ndrive.transfer.manager

import android.content.Context
import androidx.exifinterface.media.ExifInterface
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.data.model.setting.AutoCategoryResponse
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.database.model.TransferEntity.TransferDeleteStatus
import com.naver.android.ndrive.database.model.TransferEntity.TransferMode
import com.naver.android.ndrive.database.model.TransferEntity.TransferStatus
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.push.NotificationType
import com.naver.android.ndrive.transfer.TransferRepository
import com.naver.android.ndrive.transfer.notification.AutoUploadNotification
import com.naver.android.ndrive.transfer.status.AutoUploadTransferStatus
import com.naver.android.ndrive.transfer.worker.FileUploadWorker
import com.naver.android.ndrive.ui.setting.autoupload.repositirory.AutoUploadCategoriesRepository
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.FileTypeUtils
import com.naver.android.ndrive.utils.NotificationUtils
import com.naver.android.ndrive.utils.StringExtensions.appendIfMissing
import com.naver.android.ndrive.utils.StringExtensions.prependIfMissing
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.runAfterDelay
import com.naver.android.ndrive.utils.toDate
import com.rennedex.mybox.base.login.NaverLogin
import com.nhn.android.ndrive.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils
import timber.log.Timber

/**
 * Process-wide singleton; its init block runs on first access to any member, so that first touch
 * also starts the work observer.
 */
object AutoUploadManager {
    /**
     * Batch size for database inserts: 450 paths become chunks of 200, 200 and 50, giving three
     * insertAll calls.
     */
    private const val CHUNK_SIZE = 200
    val autoUploadCategoriesRepository: AutoUploadCategoriesRepository by lazy {
        createCategoriesRepository()
    }
    const val AUTO_UPLOAD_WORKER = "AUTO_UPLOAD_WORK"

    /**
     * Mutable, so the transfer store used by every database step below can be replaced.
     */
    internal var repository: TransferRepository = TransferRepository(NaverNDriveApplication.context)
    /**
     * SupervisorJob keeps a failure in one launched task from cancelling the scope's other tasks.
     */
    internal val uploadCoroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Each created work request appends its creation time here, and the same time is sent as the
     * request's "lastRequest" input.
     */
    internal val lastRequest = arrayListOf<Long>()

    val enqueue = MutableStateFlow<String?>(null)
    /**
     * Set to true after each batch insert. Because this is a StateFlow, a repeated true reaches
     * collectors only if something sets it back to false in between.
     */
    val dbInserting = MutableStateFlow(false)
    val onManualAutoUpload = MutableSharedFlow<Unit>()
    val sessionStartTime = MutableStateFlow(0L)
    val isProcessed = MutableStateFlow(false)
    val isPending = MutableStateFlow(false)
    val transferProgress = MutableStateFlow<HashMap<Long, Int>>(HashMap())
    val updateItemStatus = MutableSharedFlow<Pair<Long, Int>>()

    /**
     * resetState runs before the observer starts, so the observer first sees a cleared session.
     */
    init {
        resetState()
        observeWorkProcess(NaverNDriveApplication.context)
    }

    fun start(context: Context) {
        uploadCoroutineScope.launch {
            startAutoUpload(context)
        }
    }

    fun start(context: Context, resourceKey: String, items: Array<String>) {
        uploadCoroutineScope.launch {
            startAutoUploadWithFiles(context, items, resourceKey)
        }
    }

    private fun createCategoriesRepository() = AutoUploadCategoriesRepository()

    /**
     * Maps autoUploadType 902 to state 1 and every other value to 2. parentId becomes the group
     * id, and the upsert path passes its save time here.
     */
    private fun createTransferEntity(context: Context, item: File, resourceKey: String, parentId: Long, isPause: Boolean): TransferEntity {
        var path: String = item.absolutePath
        var cacheName = NaverNDriveApplication.context.getString(R.string.folder_name_auto_upload)
        // With auto-categories on, the date folder is added to the localized base folder name and
        // the result ends in a slash.
        if (SettingsPreferences.getInstance().autoCategories) {
            cacheName = (cacheName + getCategoryDateFolder(path)).appendIfMissing("/")
        }
        var name = FilenameUtils.getName(path)
        var extensionName = FilenameUtils.getExtension(path)
        var mimeType = FileTypeUtils.getMimeTypeFromExtension(extensionName)
        // FilenameUtils.getPath keeps only the directory part of cacheName, and the folder field
        // then gets a leading and trailing slash.
        var filePath = FilenameUtils.getPath(cacheName)
        val autoUploadType = if (SettingsPreferences.getInstance(context).autoUploadType == 902) {
            1
        } else {
            2
        }

        return TransferEntity(
            groupId = parentId.toString(),
            userId = NaverLogin.getLoginId(),
            data = item.absolutePath,
            size = item.length(),
            errorCode = 0,
            fileType = FileType.from(extensionName).value,
            fileName = name,
            extension = extensionName,
            mimeType = mimeType,
            folder = filePath.appendIfMissing("/").prependIfMissing("/"),
            fullPath = cacheName.plus(name),
            dateAdded = System.currentTimeMillis(),
            status = (if (isPause) TransferStatus.PAUSED else TransferStatus.PENDING).ordinal,
            deleted = TransferDeleteStatus.NOT_DELETE.ordinal,
            mode = TransferMode.AUTO_UPLOAD.ordinal,
            read = 0,
            overwrite = 0,
            autoUploadState = autoUploadType,
            resourceKey = resourceKey,
            folderResourceKey = resourceKey
        )
    }

    /**
     * Returns an empty string when no date can be found, parsed or formatted, or when EXIF reading
     * throws. The file then lands in the base folder with no date folder.
     */
    private fun getCategoryDateFolder(path: String): String {
        var result = ""
        try {
            val exifInterface = ExifInterface(path)
            var dateStr: String? = null
            // Tries the original time first, then the digitized time, then the general EXIF time.
            // The file's last-modified time is used only when none of them is set.
            dateStr = exifInterface.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)
            if (dateStr == null) {
                dateStr = exifInterface.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED)
                if (dateStr == null) {
                    dateStr = exifInterface.getAttribute(ExifInterface.TAG_DATETIME)
                    if (dateStr == null) {
                        val lastModified = File(path).lastModified()
                        // A lastModified of 0 means the time is unknown, so no date folder is
                        // made.
                        dateStr = if (lastModified > 0) SimpleDateFormat("yyyy:MM:dd").format(Date(lastModified)) else null
                    }
                }
            }
            if (dateStr != null) {
                val dateTime = dateStr.toDate("yyyy:MM:dd")
                if (dateTime != null) {
                    // Only the exact period "year" gives a year folder. Any other value, including
                    // null, gives a year-and-month folder.
                    result = (if (SettingsPreferences.getInstance().autoCategoriesPeriod == "year") {
                        DateTimeUtils.toAutoCategoryYYYY(dateTime.time)
                    } else {
                        DateTimeUtils.toAutoCategoryYYYYMM(dateTime.time)
                    }) ?: ""
                }
            }
        } catch (e: Exception) {
            Timber.w(e, "FileUploadWorker ExifInterface exception, path: $path")
            result = ""
        }
        return result
    }

    /**
     * A null status counts as not paused.
     */
    internal fun isPaused(): Boolean {
        return AutoUploadTransferStatus.statusInfo.value?.isPaused == true
    }

    private fun observeWorkProcess(context: Context) {
        uploadCoroutineScope.launch(Dispatchers.IO) {
            AutoUploadObserveWorkProcess(context).run()
        }
    }

    /**
     * Recurses into subfolders, and each nested call inserts its own batches. This level's batch
     * holds only the plain files among the current 200 entries.
     */
    private suspend fun processDirectory(context: Context, savingFolder: File, resourceKey: String, parentId: Long, isPause: Boolean) {
        savingFolder.listFiles()?.toList()?.chunked(CHUNK_SIZE)?.forEach { files ->
            val entities = mutableListOf<TransferEntity>()
            files.forEach { item ->
                if (SettingsPreferences.getInstance(context).autoUpload) {
                    if (item.isDirectory) {
                        processDirectory(context, item, resourceKey, parentId, isPause)
                    } else {
                        processFile(context, item, resourceKey, parentId, isPause, entities)
                    }
                }
            }
            repository.insertAll(entities)
            dbInserting.emit(true)
        }
    }

    private suspend fun processFile(
        context: Context,
        item: File,
        resourceKey: String,
        parentId: Long,
        isPause: Boolean,
        entities: MutableList<TransferEntity>
    ) {
        // Looks for an unfinished auto-upload row with the same path and resource key. A null
        // result becomes 0, meaning no such row.
        val id = repository.findUncompletedUpload(
            item.absolutePath,
            resourceKey,
            TransferMode.AUTO_UPLOAD
        ) ?: 0L
        // A new row is made only when none exists. An existing row is set back to PENDING unless
        // the scan is paused, and a paused scan leaves it as it is.
        if (id <= 0) {
            entities.add(createTransferEntity(context, item, resourceKey, parentId, isPause))
        } else if (!isPause) {
            repository.updateStatus(
                id,
                TransferStatus.PENDING
            )
        }
    }

    /**
     * A failed request leaves both settings unchanged. A null flag counts as off, and a missing or
     * non-string period is stored as null.
     */
    internal suspend fun requestAutoCategories() {
        val result = autoUploadCategoriesRepository.requestAutoCategorize()
        if (result is ResultWrapper.Success) {
            val data = result.result as AutoCategoryResponse
            data.result?.let {
                SettingsPreferences.getInstance().autoCategories = it.useAutoCategorize == true
                SettingsPreferences.getInstance().autoCategoriesPeriod = it.option?.get("period") as? String
            }
        }
    }

    internal fun resetState() {
        isProcessed.value = false
        sessionStartTime.value = 0L
    }

    /**
     * APPEND_OR_REPLACE adds the request after any work already queued under this name. If that
     * earlier chain failed or was cancelled, a new chain starts in its place.
     */
    internal fun enqueueAutoUploadWork(context: Context) {
        val workManager = WorkManager.getInstance(context)
        workManager.enqueueUniqueWork(
            AUTO_UPLOAD_WORKER,
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            createWorkRequest()
        )
    }

    private fun createWorkRequest(): OneTimeWorkRequest {
        val uploadConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .build()

        val currentTime = System.currentTimeMillis()
        lastRequest.add(currentTime)

        // Expedited where quota allows, otherwise run as ordinary work. No network type is
        // required.
        return OneTimeWorkRequestBuilder<FileUploadWorker>().setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setConstraints(uploadConstraints).setInputData(
                workDataOf(
                    "uploadMode" to AUTO_UPLOAD_WORKER,
                    "lastRequest" to currentTime
                )
            ).build()
    }

    /**
     * Shows the completion notice later through runAfterDelay on the upload scope, not on the
     * caller's thread.
     */
    internal fun scheduleCompletionNotice(context: Context, errorCount: Int, saveCount: Int) {
        runAfterDelay(
            uploadCoroutineScope,
            block = {
                showCompletion(context, errorCount, saveCount)
            }
        )
    }

    /**
     * Clears the three auto-upload notifications before posting the result. Any error count wins:
     * the success count is shown only when errorCount is 0.
     */
    private fun showCompletion(context: Context, errorCount: Int, saveCount: Int) {
        NotificationUtils.cancelNotification(context, NotificationType.AUTO_UPLOADING)
        NotificationUtils.cancelNotification(context, NotificationType.AUTO_UPLOAD_APP_SETTING)
        NotificationUtils.cancelNotification(context, NotificationType.AUTO_UPLOAD)

        if (errorCount > 0) {
            AutoUploadNotification.completeWithError(context, errorCount)
            ToastUtils.toast(
                context.getString(
                    R.string.transfer_upload_fail_toast,
                    errorCount
                ),
                0
            )
        } else {
            AutoUploadNotification.completeWithoutError(context, saveCount)
            ToastUtils.toast(
                context.getString(
                    R.string.transfer_upload_success_toast,
                    saveCount
                ),
                0
            )
        }
    }

    /**
     * The first call of a session stamps sessionStartTime, and later calls keep it until
     * resetState zeroes it. Each call's own save time is used as the group id for its rows.
     */
    internal suspend fun upsertEntities(paths: List<String>, context: Context, resourceKey: String, isPause: Boolean) {
        var saveTime = System.currentTimeMillis()
        sessionStartTime.value = when (sessionStartTime.value == 0L) {
            true -> saveTime
            false -> sessionStartTime.value
        }
        paths.chunked(CHUNK_SIZE).forEach { chunked ->
            val entities = mutableListOf<TransferEntity>()
            chunked.forEach { path ->
                try {
                    val savingFolder = File(path)
                    if (savingFolder.isDirectory) {
                        processDirectory(context, savingFolder, resourceKey, saveTime, isPause)
                    } else {
                        processFile(context, savingFolder, resourceKey, saveTime, isPause, entities)
                    }
                } catch (e: Exception) {
                    Timber.tag("TransferAutoUpload").w("UpsertDB error : ${e.message}")
                }
            }
            // Only the chunk's direct files are in this list. Folder paths were inserted inside
            // processDirectory.
            repository.insertAll(entities)
            dbInserting.emit(true)
        }
    }

    fun pauseAll(function: (() -> Unit)? = null) {
        uploadCoroutineScope.launch {
            AutoUploadPauseAll(function).run()
        }
    }

    /**
     * Delegates to the suspend overload with the arguments in a different order.
     */
    fun retryAll(context: Context, isAllSucess: Boolean = false, function: (() -> Unit)? = null) {
        uploadCoroutineScope.launch {
            retryAll(isAllSucess, context, function)
        }
    }

    /**
     * Returns without retrying when the status reports a pause.
     */
    fun retryAllIfNotPauseState(context: Context, isAllSucess: Boolean = false) {
        if (isPaused()) return
        retryAll(context, isAllSucess)
    }

    fun retryById(context: Context, id: Long, isFailure: Boolean = false) {
        uploadCoroutineScope.launch {
            retryById(id, isFailure, context)
        }
    }

    fun cancelAll() {
        uploadCoroutineScope.launch {
            AutoUploadCancelAll.run()
        }
    }

    /**
     * A null resource key is passed on as an empty string.
     */
    fun delete(context: Context, id: Long, resourceKey: String?) {
        uploadCoroutineScope.launch {
            AutoUploadDelete(id, context, resourceKey.orEmpty()).run()
        }
    }

    /**
     * A null status counts as not processing, so the flag is cleared.
     */
    fun initCountInfoIfNotProcessing() {
        if (AutoUploadTransferStatus.statusInfo.value?.isTransferProcessing == true) return
        isProcessed.value = false
    }

    /**
     * enqueue is cleared at once, but cancellation runs later in a launched coroutine.
     */
    fun reset() {
        enqueue.value = null
        cancelAll()
    }

    fun restart(context: Context) {
        uploadCoroutineScope.launch {
            restartAutoUpload(context)
        }
    }
}
