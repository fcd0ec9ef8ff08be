/*
 * Abstract CoroutineWorker base shared by the download, upload and auto-upload workers, which it
 * tells apart only through getTransferMode(). Each status, error or progress change is written to
 * the transfer repository, copied onto the in-memory TransferEntity, and packed as WorkManager
 * Data into an unbounded channel. processQueue drains that channel into setProgress with a 50 ms
 * pause between items. The foreground notification is rebuilt from totalSize, completedSize, the
 * summed progressSize map and startOffset. The base doWork returns success without doing any work.
 */
package com.naver.android.ndrive.transfer.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.naver.android.ndrive.api.ApiUserApis
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.database.model.TransferEntity.TransferDeleteStatus
import com.naver.android.ndrive.database.model.TransferEntity.TransferMode
import com.naver.android.ndrive.database.model.TransferEntity.TransferStatus
import com.naver.android.ndrive.prefs.UploadPreferences
import com.naver.android.ndrive.push.NotificationType
import com.naver.android.ndrive.transfer.TransferRepository
import com.naver.android.ndrive.transfer.utils.AutoUploadUtils
import com.naver.android.ndrive.transfer.utils.ForegroundNotificationUtils
import com.naver.android.ndrive.utils.SettingsUtils
import com.nhn.android.ndrive.R
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.onFailure
import timber.log.Timber

// 전송 Base Worker
abstract class FileTransferBaseWorker(
    val context: Context, workerParams: WorkerParameters
) : CoroutineWorker(context.applicationContext, workerParams) {

    /**
     * Built lazily from the worker's context on first access, not during construction.
     */
    internal val repository: TransferRepository by lazy(::createRepository)

    private fun createRepository(): TransferRepository {
        return TransferRepository(this.context)
    }

    internal val workerRepository: TransferWorkerRepository by lazy(::createWorkerRepository)

    private fun createWorkerRepository(): TransferWorkerRepository {
        return TransferWorkerRepository(this.context)
    }

    /**
     * UNLIMITED capacity means trySend never suspends and fails only once the channel is closed;
     * processQueue keeps reading until that close.
     */
    protected val dataChannel = Channel<Data>(Channel.UNLIMITED)

    // 전체 사이즈
    protected var totalSize = 0L

    // progress 사이즈 ( 전송하기 전부터 완료된 사이즈 = 시작 파일 사이즈, 다운로드 내용때문에 필요함)
    protected var completedSize = 0L

    // progress 사이즈 ( 작업 페이즈시 실제 진행된 사이즈, 다운로드, 업로드, AutoUpload 공통 )
    internal var progressSize = ConcurrentHashMap<String, Long>()

    protected var startOffset = 0L

    abstract fun getTransferMode(): TransferMode

    /**
     * Any mode other than DOWNLOAD or UPLOAD falls through to the auto-upload notification type.
     */
    private fun getNotificationType(): NotificationType {
        return when (getTransferMode()) {
            TransferMode.DOWNLOAD -> NotificationType.DOWNLOADING
            TransferMode.UPLOAD -> NotificationType.UPLOADING
            else -> NotificationType.AUTO_UPLOADING
        }
    }

    protected fun getTransferTag(): String {
        return when (getTransferMode()) {
            TransferMode.DOWNLOAD -> "TransferDownload"
            TransferMode.UPLOAD -> "TransferUpload"
            else -> "TransferAutoUpload"
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        return buildForegroundInfo()
    }

    private fun buildForegroundInfo(): ForegroundInfo {
        val text = when (getTransferMode()) {
            TransferMode.DOWNLOAD -> R.string.notification_doing_download
            TransferMode.UPLOAD -> R.string.notification_doing_upload
            else -> R.string.notification_doing_autoupload
        }
        // progressSize is summed over all keys each time the notification is built, e.g. entries
        // 100 and 250 give 350.
        return ForegroundNotificationUtils.createForegroundInfo(
            context = context,
            totalSize = totalSize,
            completedSize = completedSize,
            progressSize = progressSize.values.sum(),
            startOffset = startOffset,
            descText = text,
            type = getNotificationType()
        )
    }

    internal fun updateForegroundNotification() {
        try {
            // Failures are caught and logged, so a notification refresh can never abort the
            // transfer itself.
            setForegroundAsync(buildForegroundInfo())
        } catch (e: Exception) {
            Timber.e(e, "${this::class.simpleName} setForegroundAsync() failed: ${getTransferMode().name}")
        }
    }

    /**
     * Non-suspending send: on failure or a closed channel the Data is dropped and only logged.
     */
    private fun sendData(data: Data) {
        (dataChannel.trySend(data)).also { result ->
            result.onFailure { t ->
                Timber.d(t, "${getTransferTag()} Worker send failed")
            }
            if (result.isClosed) {
                Timber.d("${getTransferTag()}Worker channelClosed")
            }
        }
    }

    protected suspend fun updateInfoStatus(
        item: TransferEntity, status: TransferStatus
    ) {
        // The entity's status is set before the result is sent, so the message carries the new
        // ordinal.
        item.status = status.ordinal
        repository.updateStatus(item.id, status)
        sendResultData(item.id, item.status)
    }

    internal suspend fun updateInfoError(
        item: TransferEntity, errorCode: Int, errorMessage: String? = null
    ) {
        Timber.tag(getTransferTag()).w(
            "Transfer Error. file=%s, resourceKey=%s, errorCode=%s, errorMessage=%s",
            item.fileName,
            item.resourceKey,
            errorCode,
            errorMessage ?: ""
        )

        // Auto-upload items failing with 90004 are marked deleted first, so the isDeleted check
        // below returns early and no FAILED status or result message is produced for them.
        if (item.mode == TransferMode.AUTO_UPLOAD.ordinal && errorCode == 90004) {
            repository.updateDelete(item.id)
        }

        // Deleted items of any mode get no failure recorded; isDeleted returns a nullable, and
        // only true counts.
        if (repository.isDeleted(item.id) == true) return

        repository.updateErrorCodeAndStatus(item.id, errorCode, TransferStatus.FAILED)
        item.status = TransferStatus.FAILED.ordinal
        item.errorCode = errorCode
        sendResultData(item.id, item.status)
    }

    /**
     * Records error code -100 with FAILED and sends a message carrying the network flag but no
     * status key.
     */
    protected suspend fun updateInfoNetworkNotAvailable(id: Long) {
        val outputData = Data.Builder()
        repository.updateErrorCodeAndStatus(id, -100, TransferStatus.FAILED)
        outputData.putLong(KEY_RESULT_FILE_ID, id)
        outputData.putBoolean(KEY_NETWORK_NOT_AVAILABLE, true)
        sendData(outputData.build())
    }


    internal fun sendProgress(item: TransferEntity, progress: Long) {
        val outputData = Data.Builder()
        outputData.putLong(KEY_RESULT_FILE_ID, item.id)
        outputData.putInt(KEY_RESULT_STATUS, item.status ?: 0)
        // Progress is reported as at least 1, so 0 becomes 1; toInt truncates values beyond the
        // Int range.
        outputData.putInt(KEY_PROGRESS, max(1, progress.toInt()))
        // Current time in seconds, so consecutive messages with the same progress still carry
        // different data.
        outputData.putLong(KEY_FORCE_UPDATE, System.currentTimeMillis() / 1_000)
        sendData(outputData.build())
    }

    private fun sendResultData(fileId: Long, status: Int?) {
        val outputData = Data.Builder()
        outputData.putLong(KEY_RESULT_FILE_ID, fileId)
        // A null status is sent as 0.
        outputData.putInt(KEY_RESULT_STATUS, status ?: 0)
        sendData(outputData.build())
    }

    override suspend fun doWork(): Result {
        return Result.success()
    }

    protected suspend fun refreshUserDataIfStale() {
        val uploadPreferences = UploadPreferences(context)
        // The timestamp is updated before the request, so a failed request is not repeated until
        // the data counts as stale again.
        if (uploadPreferences.isUserDataStale()) {
            uploadPreferences.setLastUserDataTimeToNow()
            val apiUserApis = ApiUserApis.client
            apiUserApis.requestGetUser()
        }
    }

    /**
     * Modes other than AUTO_UPLOAD, UPLOAD and DOWNLOAD are treated as having no network.
     */
    protected fun isNetworkAvailableForMode(mode: Int): Boolean {
        if (mode == TransferMode.AUTO_UPLOAD.ordinal) {
            return AutoUploadUtils.isNetworkAvailable(context)
        }
        if (mode == TransferMode.UPLOAD.ordinal || mode == TransferMode.DOWNLOAD.ordinal) {
            return SettingsUtils.isNetworkAvailable(context)
        }
        return false
    }

    protected fun isActiveItemById(id: Long): Boolean {
        // Blocking lookup; an id with no row is reported as inactive.
        val item = repository.getItemFromIdBlocking(id)
        return if (item != null) {
            isActiveItem(item)
        } else {
            false
        }
    }

    /**
     * Active means not deleted and neither canceled nor paused; a null status therefore counts as
     * active.
     */
    internal fun isActiveItem(item: TransferEntity): Boolean {
        if (item.deleted == TransferDeleteStatus.NOT_DELETE.ordinal) {
            return item.status != TransferStatus.CANCELED.ordinal && item.status != TransferStatus.PAUSED.ordinal
        }
        return false
    }

    protected suspend fun processQueue() {
        // Suspends waiting for each element and ends only when the channel is closed; the delay
        // limits updates to roughly 20 per second.
        for (data in dataChannel) {
            setProgress(data)
            delay(50)
        }
    }

    protected suspend fun resetDuplicatedErrorCode(item: TransferEntity) {
        // Clears the duplicate-error fields in both the database and the in-memory entity, using
        // empty strings and zeros.
        repository.updateDuplicatedErrorCode(item.id, "", 0, 0, "")
        item.errorDuplicatedLastModified = ""
        item.errorDuplicatedContentLength = 0
        item.errorDuplicatedResourceNo = 0
        item.errorDuplicatedResourceKey = ""
    }

    companion object {
        // Worker RequestParams
        const val LAST_REQUEST = "lastRequest"

        // Worker ResultParams
        const val RESULT_LAST_REQUEST = "resultLastRequest"
        /**
         * Keys of the Data messages built by sendProgress, sendResultData and
         * updateInfoNetworkNotAvailable.
         */
        const val KEY_RESULT_FILE_ID = "fileId"
        const val KEY_RESULT_STATUS = "resultStatus"
        const val KEY_PROGRESS = "progress"
        const val KEY_FORCE_UPDATE = "forceUpdate"
        const val KEY_NETWORK_NOT_AVAILABLE = "networkNotAvailable"
    }
}
