/*
 * Queues files and folders picked by the user for upload. Each request is expanded into transfer
 * rows in the repository, 200 items per batch, and then added to one unique WorkManager chain that
 * runs FileUploadWorker. The public entry points only launch coroutines on one shared IO scope, so
 * they return before their work is done. A collector, started on first access, follows that chain:
 * it feeds per-file progress into transferProgress, and when the work stamped with the latest
 * request time succeeds, it shows the result notification and resets the session. Callers follow
 * each stage through the exposed flows.
 */
package com.naver.android.ndrive.transfer.manager

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.database.model.TransferEntity.TransferDeleteStatus
import com.naver.android.ndrive.database.model.TransferEntity.TransferMode
import com.naver.android.ndrive.database.model.TransferEntity.TransferOverwriteStatus
import com.naver.android.ndrive.database.model.TransferEntity.TransferStatus
import com.naver.android.ndrive.push.NotificationType
import com.naver.android.ndrive.transfer.TransferRepository
import com.naver.android.ndrive.transfer.model.TransferData
import com.naver.android.ndrive.transfer.model.TransferShareInfo
import com.naver.android.ndrive.transfer.notification.UploadNotification
import com.naver.android.ndrive.transfer.status.ManualUploadTransferStatus
import com.naver.android.ndrive.transfer.worker.FileUploadWorker
import com.naver.android.ndrive.utils.FileTypeUtils
import com.naver.android.ndrive.utils.NotificationUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.runAfterDelay
import com.rennedex.mybox.base.login.NaverLogin
import com.nhn.android.ndrive.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.io.FilenameUtils
import timber.log.Timber
import java.io.File

/**
 * 수동 업로드 작업 관리 매니저
 */
object ManualUploadManager {
    /**
     * Declared as var, so another repository can be assigned. Every insert, lookup and status
     * update below uses whichever instance is held at call time.
     */
    internal var repository = TransferRepository(NaverNDriveApplication.context)
    /**
     * SupervisorJob keeps one failed launch, such as a failing delete or retry, from cancelling
     * the scope and with it the work observer and later requests.
     */
    internal val uploadCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    internal var uploadFlag: Boolean = false
    internal var currentTransferData: TransferData? = null
    /**
     * Holds the job of the most recent start call; each call overwrites it.
     */
    internal var currentUploadJob: Job? = null
    /**
     * Session stamp, 0 until the first request. It is renewed only when a request is built while
     * no manual upload work is running. It is sent to each worker as "lastRequest" and compared
     * with each finished worker's "resultLastRequest" output.
     */
    private var lastRequestTime: Long = 0

    const val MANUAL_UPLOAD_WORKER: String = "MANUAL_UPLOAD_WORK"
    private const val BATCH_SIZE = 200

    /**
     * Set to true after each stored batch, and to false once a whole start request has been
     * stored.
     */
    internal val dbInserting = MutableStateFlow(false)
    /**
     * Time of the first upsertDB call since the last resetState; later calls in the same session
     * leave it unchanged.
     */
    internal val sessionStartTime = MutableStateFlow(0L)
    /**
     * Has no replay, so only collectors that are active when a session ends receive the signal.
     */
    internal val uploadSessionDoneFlow = MutableSharedFlow<Unit>()
    internal val isProcessed = MutableStateFlow(false)
    internal val isPending = MutableStateFlow(false)
    /**
     * Maps the worker's "fileId" progress value to the last percentage it reported.
     */
    internal val transferProgress = MutableStateFlow(hashMapOf<Long, Int>())

    /**
     * Runs on first access of the object, so the observer is registered once and lives as long as
     * uploadCoroutineScope.
     */
    init {
        resetState()
        NaverNDriveApplication.context.also {
            observeWorkProcess(it)
        }
    }

    /**
     * DB에 저장될 TransferEntity 생성
     */
    private fun createEntity(mediaData: DeviceMediaData, options: TransferShareInfo?, parentPath: String?, serverPath: String?, startTime: Long, withDelete: Boolean, needOverwrite: Boolean): TransferEntity {
        // mediaData.data is used as a file path, and the row's size is file.length() at this
        // moment.
        val file = File(mediaData.data)
        val filename = FilenameUtils.getName(file.absolutePath)
        val extension = FilenameUtils.getExtension(file.absolutePath)
        val type = FileTypeUtils.getMimeTypeFromExtension(extension)
        val fileType = FileType.from(extension)
        val path = FilenameUtils.getPath(serverPath ?: "/")
        // Every row from one upsertDB call shares its startTime as groupId; a startTime of 1234
        // gives groupId "1234".
        val folderNo = startTime.toString()
        // status is 3 when withDelete is true and 2 otherwise. Rows begin unread, not deleted,
        // with error code 0.
        val entity = TransferEntity(
            mode = TransferMode.UPLOAD.ordinal,
            fileType = fileType.value,
            groupId = folderNo,
            userId = NaverLogin.getLoginId(),
            data = file.absolutePath,
            resourceKey = parentPath,
            folderResourceKey = parentPath,
            fileName = filename,
            extension = extension,
            mimeType = type,
            dateAdded = System.currentTimeMillis(),
            size = file.length(),
            status = if (withDelete) 3 else 2,
            deleted = TransferDeleteStatus.NOT_DELETE.ordinal,
            read = 0,
            errorCode = 0,
            mediaUri = mediaData.mediaUri,
            favorite = mediaData.favorite
        )

        // A row is a shared-folder upload only when shareNo is positive and the owner differs from
        // the logged-in user; otherwise its paths come from serverPath.
        if (options != null && options.shareNo > 0 && options.ownerId != entity.userId) {
            entity.shared = 1
            entity.ownerId = options.ownerId
            entity.ownerIdx = options.ownerIdx
            entity.ownerIdcNum = options.ownerIdc
            entity.shareNo = options.shareNo
            entity.subPath = options.subPath + filename
            // Example: shareName "Team", subPath "/docs/" and filename "a.jpg" give subPath
            // "/docs/a.jpg", folder "/docs/" and fullPath "Team/docs/a.jpg". When subPath is "/",
            // the folder is the share name.
            entity.folder = if ("/" == options.subPath) options.shareName else options.subPath
            entity.fullPath = options.shareName + options.subPath + filename
        } else {
            entity.shared = 0
            entity.folder = path
            // The filename is appended with no separator added, so "/photos/" and "a.jpg" give
            // "/photos/a.jpg".
            entity.fullPath = (serverPath ?: "/") + filename
        }

        // A share key marks the row as URL-shared in both branches, whatever the owner check
        // decided.
        options?.shareKey?.let {
            entity.shareKey = it
            entity.urlShared = 1
        }

        entity.overwrite = when (needOverwrite) {
            true -> TransferOverwriteStatus.OVERWRITE.ordinal
            false -> TransferOverwriteStatus.NOT_OVERWRITE.ordinal
        }

        return entity
    }

    /**
     * A missing status counts as not paused.
     */
    internal fun isPaused(): Boolean {
        val status = ManualUploadTransferStatus.statusInfo.value
        return status != null && status.isPaused
    }

    private fun observeWorkProcess(context: Context) {
        uploadCoroutineScope.launch(Dispatchers.IO) {
            observeWorkProcessTask(context)
        }
    }

    /**
     * 디렉토리 내부 재귀적 스캔
     */
    private suspend fun processDirectory(
        delDirectory: File,
        parentPath: String? = null,
        serverPath: String?,
        options: TransferShareInfo?,
        startTime: Long,
        withDelete: Boolean = false
    ) {
        // listFiles returns null for a path that is not a readable directory, and such a path adds
        // nothing.
        val children = delDirectory.listFiles() ?: return
        // Each batch of up to 200 children gets its own insert. Subdirectories are scanned at once
        // and insert their own batches, so rows of a nested folder can be stored before the files
        // of the parent's batch.
        children.toList().chunked(BATCH_SIZE).forEach { batch ->
            val chunkedList = mutableListOf<TransferEntity>()
            for (file in batch) {
                if (file.isDirectory) {
                    processDirectory(file, parentPath, serverPath, options, startTime, withDelete)
                } else {
                    val item = DeviceMediaData().apply { data = file.absolutePath }
                    processFile(item, parentPath, serverPath, options, startTime, chunkedList, withDelete)
                }
            }
            // Also runs when the batch held only folders, inserting an empty list. Every batch
            // emits true on dbInserting.
            repository.insertAll(chunkedList)
            dbInserting.emit(true)
        }
    }

    private suspend fun processFile(
        d: DeviceMediaData,
        parentPath: String?,
        serverPath: String?,
        options: TransferShareInfo?,
        startTime: Long,
        chunkedList: MutableList<TransferEntity>,
        withDelete: Boolean = false
    ) {
        // Looks for an unfinished upload of the same local path into the same parent. A null
        // result becomes 0, which counts as no match.
        val existsId = repository.findUncompletedUpload(
            d.data,
            parentPath ?: "",
            TransferMode.UPLOAD
        ) ?: 0

        // A new row goes into the caller's batch list, not into the database, so it is stored only
        // when the caller inserts that batch.
        if (existsId <= 0) {
            // DB 정보 생성 (동일한 대기 정보가 존재하지 않을 때)
            chunkedList.add(
                createEntity(
                    d,
                    options,
                    parentPath,
                    serverPath,
                    startTime,
                    this.isPaused(),
                    withDelete
                )
            )
        } else {
            // 동일한 대기 정보가 DB 에 존재하면서 '일시중지' 상태가 아닐때
            if (!isPaused()) {
                // A matching row is re-queued instead of duplicated. While uploads are paused, it
                // keeps its current status.
                repository.updateStatus(existsId, TransferStatus.PENDING)
            }
        }
    }

    /**
     * Worker 를 사용하여 업로드를 처리한다.
     */
    internal fun enqueueWork(context: Context, fromOtherApp: Boolean = false) {
        WorkManager.getInstance(context).apply {
            // get() blocks the calling thread until WorkManager returns the work infos for the
            // unique name.
            val workInfos = getWorkInfosForUniqueWork(MANUAL_UPLOAD_WORKER).get()
            // Only RUNNING counts. Enqueued or blocked work does not, so a new session stamp is
            // taken whenever nothing is running at this moment.
            val isRunning = workInfos.any {
                it.state == WorkInfo.State.RUNNING
            }
            // APPEND_OR_REPLACE chains the request after unfinished work under the same name, and
            // starts a new chain when the existing work failed or was cancelled.
            enqueueUniqueWork(
                MANUAL_UPLOAD_WORKER,
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                buildUploadWorkRequest(fromOtherApp, !isRunning)
            )
        }
    }

    private fun buildUploadWorkRequest(fromOtherApp: Boolean, firstRequest: Boolean): OneTimeWorkRequest {
        // NOT_REQUIRED lets the worker start with no network condition.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .build()

        // Requests appended while work is running reuse the running session's stamp, so the
        // observer counts their success toward that session.
        if (firstRequest) {
            lastRequestTime = System.currentTimeMillis()
        }

        // The work runs expedited while quota allows, and as ordinary work otherwise.
        return OneTimeWorkRequest.Builder(FileUploadWorker::class.java)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setInputData(
                workDataOf(
                    "uploadMode" to MANUAL_UPLOAD_WORKER,
                    "lastRequest" to lastRequestTime,
                    "fromOtherApp" to fromOtherApp
                )
            )
            .setConstraints(constraints)
            .build()
    }

    private fun scheduleResultNotification(context: Context, failCount: Int, successCount: Int) {
        runAfterDelay(uploadCoroutineScope) {
            showResultNotification(context, failCount, successCount)
        }
    }

    private fun showResultNotification(context: Context, failCount: Int, successCount: Int) {
        // Both upload notifications are cleared first, so only the result notification remains.
        NotificationUtils.cancelNotification(context, NotificationType.UPLOADING)
        NotificationUtils.cancelNotification(context, NotificationType.UPLOAD)

        // Any failure picks the error variant even when some files succeeded; 3 failures and 10
        // successes show the failure toast with 3.
        if (failCount > 0) {
            UploadNotification.completeWithError(context, failCount)
            ToastUtils.toast(context.getString(R.string.transfer_upload_fail_toast, failCount), 0)
        } else {
            UploadNotification.completeWithoutError(context, successCount)
            ToastUtils.toast(context.getString(R.string.transfer_upload_success_toast, successCount), 0)
        }
    }

    /**
     * Expands the picked items into rows, 200 items per batch. A failing item is logged and
     * skipped so the rest are still stored, while an exception inside a folder scan stops the rest
     * of that folder.
     */
    internal suspend fun upsertDB(
        items: List<DeviceMediaData>,
        parentPath: String?,
        serverPath: String?,
        options: TransferShareInfo?,
        withDelete: Boolean = false
    ) {
        val startTime = System.currentTimeMillis()
        // Only the first call after resetState records the session start.
        if (sessionStartTime.value == 0L) {
            sessionStartTime.value = startTime
        }

        items.chunked(BATCH_SIZE).forEach { batch ->
            val chunkedList = mutableListOf<TransferEntity>()
            batch.forEach { item ->
                try {
                    val file = File(item.data)
                    if (file.isDirectory) {
                        processDirectory(file, parentPath, serverPath, options, startTime, withDelete)
                    } else {
                        processFile(item, parentPath, serverPath, options, startTime, chunkedList, withDelete)
                    }
                } catch (e: Exception) {
                    Timber.tag("TransferUpload").w("UpsertDB error : ${e.message}")
                }
            }
            repository.insertAll(chunkedList)
            dbInserting.emit(true)
        }
    }

    fun delete(context: Context, mediaUri: Long, filePath: String?) {
        // A null path is passed on as an empty string. The call returns before the deletion runs.
        uploadCoroutineScope.launch { deleteUploadEntry(mediaUri, context, filePath.orEmpty()) }
    }

    fun start(
        context: Context,
        items: List<DeviceMediaData>,
        parentPath: String? = null,
        serverPath: String? = null,
        options: TransferShareInfo? = null,
        fromOtherApp: Boolean = false,
        overwrite: Boolean = false,
        onDBInserted: () -> Unit = {}
    ) {
        // Removes finished work records from WorkManager's database before the new request is
        // queued.
        WorkManager.getInstance(context).pruneWork()

        // Holds only the latest call's arguments. An earlier call's job keeps running and is no
        // longer referenced here.
        currentTransferData = TransferData(items, parentPath, serverPath, options)
        currentUploadJob = uploadCoroutineScope.launch {
            startTask(items, parentPath, serverPath, options, fromOtherApp, context, overwrite, onDBInserted)
        }
    }

    /**
     * Like the other control calls below, this only launches the task on the upload scope and does
     * not wait for it.
     */
    fun cancelAll() {
        uploadCoroutineScope.launch { cancelAllUploads() }
    }

    fun retryAll(context: Context, fromOtherApp: Boolean = false, onFlushed: (() -> Unit)? = null) {
        uploadCoroutineScope.launch { retryAllUploads(fromOtherApp, context, onFlushed) }
    }

    fun retryById(context: Context, transferId: Long, fromOtherApp: Boolean = false) {
        uploadCoroutineScope.launch { retryUploadById(transferId, fromOtherApp, context) }
    }

    fun pauseAll(callback: (() -> Unit)? = null) {
        uploadCoroutineScope.launch { pauseAllUploads(callback) }
    }

    fun restart(context: Context) {
        uploadCoroutineScope.launch { restartUploadWork(context) }
    }

    /**
     * Same effect as cancelAll.
     */
    fun reset() {
        cancelAll()
    }

    /**
     * A session that is still processing keeps its processed flag.
     */
    fun initCountInfoIfNotProcessing() {
        val status = ManualUploadTransferStatus.statusInfo.value
        if (status?.isTransferProcessing == true) return
        isProcessed.value = false
    }

    /**
     * Registers the new rows, then queues the upload work unless uploads are paused. onDBInserted
     * runs on the main thread once the rows are stored, even while paused.
     */
    private suspend fun startTask(
        items: List<DeviceMediaData>,
        serverPath: String?,
        parentPath: String?,
        options: TransferShareInfo?,
        fromOtherApp: Boolean,
        context: Context,
        withDelete: Boolean,
        onDBInserted: () -> Unit
    ) {
        upsertDB(items, parentPath, serverPath, options, withDelete)
        // Marks that every batch of this call is stored, after the true emitted per batch.
        dbInserting.emit(false)
        // The observer clears this once work reaches RUNNING. When uploads are paused, no work is
        // queued here, so it stays true.
        isPending.value = true
        withContext(Dispatchers.Main) { onDBInserted() }
        if (isPaused()) return
        enqueueWork(context, fromOtherApp)
    }

    /**
     * Follows the manual upload work: running work clears the pending flag, and the finished
     * session of the latest request shows the result notification and resets the state.
     */
    private suspend fun observeWorkProcessTask(context: Context) {
        WorkManager.getInstance(context).getWorkInfosForUniqueWorkFlow(MANUAL_UPLOAD_WORKER)
            .filterNotNull()
            .collect { workInfos ->
                workInfos.forEach { workInfo ->
                    when (workInfo.state) {
                        // Any running entry under the unique name clears the pending flag and
                        // marks the session as processed.
                        WorkInfo.State.RUNNING -> {
                            isPending.value = false
                            isProcessed.value = true
                        }
                        WorkInfo.State.SUCCEEDED -> {
                            // Only work carrying the current stamp closes the session. With a
                            // current stamp of 1000, a finished worker that reports 900 is
                            // ignored.
                            if (workInfo.outputData.getLong("resultLastRequest", 0L) == lastRequestTime) {
                                val countInfo = ManualUploadTransferStatus.countInfo.value
                                val statusInfo = ManualUploadTransferStatus.statusInfo.value
                                // A notification appears only when nothing is transferring or
                                // waiting and at least one file finished. With 0 successes and 0
                                // failures none is shown, but the state is still reset below.
                                if (countInfo != null && statusInfo != null && !statusInfo.isTransferProcessing && !statusInfo.isWaiting &&
                                    (countInfo.successCount > 0 || countInfo.failCount > 0)) {
                                    scheduleResultNotification(context, countInfo.failCount, countInfo.successCount)
                                }
                                transferProgress.value = hashMapOf()
                                // The reset comes before the emit, so collectors of
                                // uploadSessionDoneFlow already see sessionStartTime 0 and
                                // isProcessed false.
                                resetState()
                                uploadSessionDoneFlow.emit(Unit)
                            }
                        }
                        else -> {}
                    }
                    // Progress is read from every entry. The default of -1 means the entry carries
                    // no file id, and it is skipped.
                    val fileId = workInfo.progress.getLong("fileId", -1L)
                    if (fileId >= 0) {
                        // Copying into a new map gives the StateFlow an unequal value. Changing
                        // the current map in place and assigning it back would not notify
                        // collectors.
                        transferProgress.value = HashMap(transferProgress.value).apply {
                            put(fileId, workInfo.progress.getInt("progress", 0))
                        }
                    }
                }
            }
    }

    /**
     * Leaves isPending, dbInserting and transferProgress untouched.
     */
    internal fun resetState() {
        isProcessed.value = false
        sessionStartTime.value = 0L
    }

    // Getter 메서드들
    fun getDbInserting(): MutableStateFlow<Boolean> = dbInserting
    /**
     * These getters return the mutable flows themselves, so callers can also set or emit values
     * that this object reads.
     */
    fun getSessionStartTime(): MutableStateFlow<Long> = sessionStartTime
    fun getUploadSessionDoneFlow(): MutableSharedFlow<Unit> = uploadSessionDoneFlow
    fun isProcessed(): MutableStateFlow<Boolean> = isProcessed
    fun isPending(): MutableStateFlow<Boolean> = isPending
    fun getTransferProgress(): MutableStateFlow<HashMap<Long, Int>> = transferProgress
}
