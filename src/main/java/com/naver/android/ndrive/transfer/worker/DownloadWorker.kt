/*
 * Downloads queued transfer items from the drive servers into local files as a WorkManager
 * coroutine worker running in the foreground. doWork first makes sure the CMS domain is known,
 * loads the items from TransferRepository, and filters each one on storage, space and network. It
 * then fills any missing resourceKey and downloads several items at once, resuming into a temp
 * file with an HTTP Range header. The temp file is moved to its final path and media-scanned.
 * Status, progress and errors are written to the repository and also queued as Data on a channel,
 * which a separate coroutine passes to setProgress until doWork closes it.
 */
package com.naver.android.ndrive.transfer.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import apimodel.ErrorResponse
import com.google.gson.Gson
import com.naver.android.ndrive.R
import com.naver.android.ndrive.api.DownloadApi
import com.naver.android.ndrive.api.DriveApi
import com.naver.android.ndrive.api.VersionApi
import com.naver.android.ndrive.common.support.ApiResult
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.constants.ServerConstants
import com.naver.android.ndrive.constants.StoragePaths
import com.naver.android.ndrive.prefs.TransferPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.push.TransferNotificationType
import com.naver.android.ndrive.transfer.TransferRepository
import com.naver.android.ndrive.transfer.helper.MediaScanner
import com.naver.android.ndrive.transfer.helper.TransferFileHelper
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.utils.FileNameUtils
import com.naver.android.ndrive.utils.NetworkUtils
import com.naver.android.ndrive.utils.StorageUtils
import com.naver.android.ndrive.utils.ThreadPoolUtils
import com.naver.android.ndrive.utils.WifiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.apache.commons.io.FileUtils
import org.apache.commons.io.FilenameUtils
import retrofit2.HttpException
import throttle.NotifyThrottle
import timber.log.Timber
import transferdata.TransferItem
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.cancellation.CancellationException

/**
 * Download Worker
 *
 * WorkManager 기반 다운로드 워커
 */
class DownloadWorker(
    val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context.applicationContext, params) {

    /**
     * Shared by every concurrent item; each status, data-path and error-code change goes through
     * it.
     */
    private val repository = TransferRepository(context)
    /**
     * Unlimited buffer, so trySend from download loops only fails after close; observeProgress
     * drains it at its own pace.
     */
    private val dataChannel = Channel<Data>(Channel.UNLIMITED)

    /**
     * itemCount and totalSize are set once in doWork before the first foreground update; totalSize
     * counts a null item size as 0.
     */
    private var itemCount: Long = 0
    private var totalSize: Long = 0
    /**
     * Increased only after a file reaches its final path, under synchronized(this) because items
     * run concurrently.
     */
    private var completedCount: Long = 0
    /**
     * Bytes on disk per temp file absolute path; the foreground notification sums all values as
     * overall progress.
     */
    private val progressSize = ConcurrentHashMap<String, Long>()

    companion object {
        const val KEY_UNAVAILABLE_NETWORK = "unAvailableNetwork"
        const val KEY_PROGRESS = "progress"
        const val KEY_SECONDARY_PROGRESS = "secondary_progress"
        const val KEY_RESULT_FILE_ID = "fileId"
        const val KEY_RESULT_STATUS = "resultStatus"
        const val KEY_RESULT_ERROR_CODE = "resultErrorCode"
        // Read from inputData and echoed back in the output Data under RESULT_LAST_REQUEST; the
        // empty-queue path returns -1 instead.
        const val LAST_REQUEST = "lastRequest"
        const val RESULT_LAST_REQUEST = "resultLastRequest"

        // 100 MB (104,857,600 bytes) kept free: hasEnoughSpace subtracts it from available space
        // before comparing with the item size.
        const val SDCARD_AVAILABLE_SPACE = 1024 * 1024 * 100L
    }

    /**
     * Runs on Dispatchers.IO so the blocking repository reads, Retrofit execute calls and file I/O
     * inside stay off the caller's thread.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // fetch UserInfo
        if (!ServerConstants.isCmsDomainSet()) {
            // Without a CMS domain no download is attempted; the channel is closed, though no
            // observer is running yet.
            if (!fetchUserInfo()) {
                dataChannel.close()

                return@withContext Result.failure()
            }
        }

        // 진행 상태 전달
        val progressJob = async { observeProgress() }

        // Get transfer items to download
        val items = TransferRepository(context).selectTransferStatusList(1, 2)
        // Null and empty are treated alike: a success with RESULT_LAST_REQUEST = -1, so callers
        // can tell that nothing was processed.
        if (items.isNullOrEmpty()) {
            dataChannel.close()

            val output = Data.Builder()
                .put(RESULT_LAST_REQUEST, -1L)
                .build()

            return@withContext Result.success(output)
        }

        itemCount = items.size.toLong()
        totalSize = items.sumOf { it.size ?: 0L }

        // Entering the foreground before any download starts lets the worker keep running while
        // transfers are long.
        updateForeground()

        delay(1000)
        // Items flow in order through the storage, space and network filter and resourceKey
        // lookup, then up to getThreadPoolSize(context) items download at once. catch only logs,
        // so a thrown error ends the flow but doWork still returns success.
        items.asFlow()
            .filter { checkStorageAvailable(it) }
            .map { fillResourceKey(it) }
            .flatMapMerge(ThreadPoolUtils.getThreadPoolSize(context)) { item ->
                flow { emit(processItem(item)) }
            }
            .catch { e -> Timber.e(e) }
            .collect()

        delay(1000)

        // Closing ends the for loop in observeProgress once queued Data is drained; without it
        // progressJob.await() would never return.
        dataChannel.close()
        progressJob.await()

        val output = Data.Builder()
            .put(RESULT_LAST_REQUEST, inputData.getLong(LAST_REQUEST, 0))
            .build()

        return@withContext Result.success(output)
    }

    /**
     * 사용자 정보 조회
     */
    private suspend fun fetchUserInfo(): Boolean {
        // safeApiCall wraps the call in an ApiResult; any non-Success result makes this return
        // false.
        val result = safeApiCall(
            Dispatchers.IO,
            ErrorDialogHelper.ServerType.API_SERVER
        ) {
            DriveApi.client.getUser()
        }
        when (result) {
            is ApiResult.Success -> {
                val getUserResponse = result.result.result
                if (getUserResponse != null) {
                    // The domain and the register info are stored before validation, so even an
                    // invalid response is saved.
                    ServerConstants.setCmsDomain(getUserResponse.cmsDomain)

                    UserPreferences.getInstance(context)
                        .setGetRegisterInfo(getUserResponse)

                    // Success needs both cmsDomain and userId to be non-empty; otherwise the
                    // response is logged and doWork fails.
                    if (getUserResponse.cmsDomain.isNullOrEmpty() || getUserResponse.userId.isNullOrEmpty()) {
                        Timber.tag("UserInfo").e(
                            Throwable(),
                            "GetUserResponse is invalidate.\n%s",
                            getUserResponse.toString()
                        )
                        return false
                    }
                    return true
                }
                Timber.tag("UserInfo").e(Throwable(), "GetUserResponse is null")
                return false
            }
            else -> {
                return false
            }
        }
    }

    /**
     * 진행 상태를 채널에서 받아 WorkManager progress로 전달
     */
    suspend fun observeProgress() {
        // Iteration suspends until Data arrives and stops after the channel is closed and emptied.
        for (data in dataChannel) {
            setProgress(data)
            // 50 ms between setProgress calls spaces out updates; bursts wait in the unlimited
            // buffer instead of being dropped.
            delay(50)
        }
    }

    /**
     * 개별 아이템 처리
     */
    suspend fun processItem(item: TransferItem, retryPolicy: RetryPolicy = RetryPolicy()) {
        // Items whose status is 1 or 4 are skipped without a request; requestDownload proceeds
        // after its download only when status is 1.
        if (item.status == 1 || item.status == 4) {
            return
        }

        updateOldPathIfNeeded(item)

        // The same retryPolicy instance goes through requestDownload and back into processItem on
        // retry, so one policy spans every attempt for an item.
        requestDownload(item, retryPolicy)
    }

    /**
     * Update TransferItem data if it is stored in the old file storage base path
     */
    private suspend fun updateOldPathIfNeeded(item: TransferItem) {
        val oldPath = StoragePaths.getOldFileStorageBasePath()

        val downloadData = item.data
        val changeData = if (downloadData != null) {
            // The match ignores case; for example oldPath "/old" and data "/old/a.jpg" give
            // getFileStorageBasePath() + "/a.jpg".
            if (downloadData.startsWith(oldPath, ignoreCase = true)) {
                val newPath = StoragePaths.getFileStorageBasePath()
                newPath + downloadData.removePrefix(oldPath)
            } else {
                null
            }
        } else {
            null
        }

        if (changeData.isNullOrEmpty()) {
            return
        }

        Timber.d("UPDATE download path  %s to %s", item.data, changeData)
        item.data = changeData
        // Both the in-memory item and the stored row get the new path, so the temp file and target
        // path below use it.
        repository.updateData(item.id, changeData)
    }

    /** resourceKey 채우기 */
    private fun fillResourceKey(item: TransferItem): TransferItem {
        if (item.resourceKey.isNullOrEmpty()) {
            val resourceKey = fetchResourceKey(item)
            // A failed or empty lookup leaves resourceKey as it was; requestDownload then sends an
            // empty string.
            if (!resourceKey.isNullOrEmpty()) {
                item.resourceKey = resourceKey
            }
        }
        return item
    }

    /** resourceKey가 없을 경우 API Call 하여 resourceKey를 가져옴 */
    private fun fetchResourceKey(item: TransferItem): String? {
        return try {
            // execute() is a blocking call inside the flow's map step; null path, share number or
            // owner become "", 0 and "".
            val response =
                DriveApi.client.getResourceKeyByPath(
                    item.fullPath ?: "",
                    item.shareNo ?: 0L,
                    item.ownerId ?: ""
                )
                    .execute()
            if (response.isSuccessful) {
                response.body()?.result?.resourceKey
            } else {
                null
            }
        } catch (e: Exception) {
            // Any exception, including network errors, is logged and turned into null instead of
            // stopping the flow.
            Timber.tag("TransferUpload").w(e, "getResourceKey Exception item=%s", item.toString())
            null
        }
    }

    private suspend fun requestDownload(item: TransferItem, retryPolicy: RetryPolicy = RetryPolicy()) {
        try {
            val tempFile = TransferFileHelper.getTempFile(item.data, item.fullPath)
            val tempFilePath = tempFile.absolutePath

            val file = File(tempFilePath)
            val available = file.exists()

            // 임시 파일이 있으면 이어받기
            val range: String? = if (available) {
                // Resumes from the bytes already in the temp file, e.g. a 4096-byte temp file
                // gives "bytes=4096-"; downloadStream opens the file in append mode to match.
                String.format("bytes=%s-", file.length().toString())
            } else {
                null
            }

            updateStatus(item, TransferItem.Status.STARTED)

            val responseBody: ResponseBody
            val resourceKey = item.resourceKey ?: ""
            val useMobileNetwork = TransferPreferences.getInstance(context).useMobileNetwork
            val wifiConnected = WifiUtils.isWifiConnected(context)

            val encryptApply: String? = null

            // Version resources come from VersionApi and all others from DownloadApi, with the
            // same arguments.
            if (item.versionResourceType === TransferItem.ResourceType.version) {
                responseBody = VersionApi.client.downloadFileApi(
                    range,
                    resourceKey,
                    item.versionResourceType,
                    encryptApply,
                    useMobileNetwork,
                    wifiConnected
                )
            } else {
                responseBody = DownloadApi.client.downloadFileApi(
                    range,
                    resourceKey,
                    item.versionResourceType,
                    encryptApply,
                    useMobileNetwork,
                    wifiConnected
                )
            }

            // The stream is read and written in full here; afterwards item.status reflects what
            // downloadStream or reportError set.
            downloadStream(item, file, responseBody.byteStream())

            if (item.status != 1) {
                return
            }

            // The target comes from item.data, not from the temp file, and may be renamed to avoid
            // an existing file.
            var filePath: String? = resolveTargetPath(item)

            val fileName = FileNameUtils.getFilename(filePath)
            // 파일명 예외처리
            if (filePath.isNullOrEmpty() || fileName.isNullOrEmpty()) {
                Timber.e("Filename is null. (%s)", item)
                reportError(item, 1016, "not allowed name")
                return
            }

            var destination = File(filePath)
            // renameTo fails across file systems, so Files.move is tried as a second way. If the
            // move also throws, the error is reported and the item stops there.
            if (file.exists() && !file.renameTo(destination)) {
                // Storage를 통해 rename
                try {
                    val sourcePath = file.toPath()
                    val targetPath = destination.toPath()
                    withContext(Dispatchers.IO) {
                        java.nio.file.Files.move(
                            sourcePath, targetPath
                        )
                    }
                } catch (e: IOException) {
                    reportError(item, -200, "storage error")
                    return
                }
            }

            // From here item.data and the stored row point at the final file, not the temp path.
            item.data = filePath
            repository.updateData(item.id, filePath)

            synchronized(this) { completedCount++ }

            // media scan
            MediaScanner(applicationContext, destination.absolutePath).scan()
        } catch (e: HttpException) {
            // A JSON error body is parsed as ErrorResponse; a missing body or a parse failure
            // reports -999 with a null message.
            val errorString = e.response()?.errorBody()?.string()
            val response = if (errorString != null) {
                runCatching { Gson().fromJson(errorString, ErrorResponse::class.java) }.getOrNull()
            } else {
                null
            }

            reportError(item, response?.resultCode ?: -999, response?.resultMessage)
            return
        } catch (e: IOException) {
            // Permission errors (EACCES) are reported as -300 and never retried, since repeating
            // the request would meet the same storage.
            if (e.message != null && e.message?.contains("EACCES") == true) {
                reportError(item, -300, e.message)
                return
            }
            // A retry starts again at processItem, recomputing the Range from the temp file, so
            // bytes already written are kept.
            if (retryPolicy.shouldRetry()) {
                processItem(item, retryPolicy)
                return
            }
            Timber.tag("TransferDownload").d(e, "call requestDownload item=%s", item.toString())
            reportError(item, -100, "networkError")
            return
        } catch (e: Exception) {
            // Cancellation returns without reporting, so a stopped worker does not mark the item
            // FAILED.
            if (e is CancellationException) return
            Timber.tag("TransferDownload").w(e, "call requestDownload item=%s", item.toString())
            reportError(item, -999, e.message)
            return
        }
    }

    private fun resolveTargetPath(item: TransferItem): String? {
        // Asterisks are stripped first; the name is then rebuilt from the directory if
        // FileNameUtils gives a different file name than the plain path name.
        var filePath: String? = item.data?.replace("*", "")

        val fileName = FileNameUtils.getFilename(filePath)

        if (fileName != FilenameUtils.getName(filePath)) {
            filePath = FilenameUtils.getFullPath(filePath) + fileName
        }

        // 동일한 파일명 처리
        return if (File(filePath ?: "").exists()) {
            TransferFileHelper.rename(filePath)
        } else filePath
    }

    private fun isRunnable(item: TransferItem): Boolean {
        // Reads the stored row, not the in-memory item, so a cancel, pause or delete made
        // elsewhere is seen; a missing row also stops the download.
        val dbItem = repository.getItemFromIdBlocking(item.id) ?: return false


        if (dbItem.deleted != TransferItem.DeleteState.NOT_DELETE.ordinal) return false

        if (dbItem.status == TransferItem.Status.CANCELED.ordinal || dbItem.status == TransferItem.Status.PAUSED.ordinal) {
            return false
        }

        return true
    }

    private suspend fun downloadStream(item: TransferItem, file: File, byteStreams: InputStream) {
        // Starts at the resumed length, so progress covers the whole file while downloadProgress
        // counts only this session's bytes.
        var lastProgressCount = file.length()
        val fileSize = item.size ?: 0L

        // 32 KB per read; isRunnable and the network check run once per chunk, before it is
        // written.
        val buf = ByteArray(32 * 1024)
        var downloadProgress: Long = 0
        var len: Int
        var stopped = false

        byteStreams.use { byteStream ->
            FileUtils.openOutputStream(file, file.exists()).use { output ->
                val notifyThrottle = NotifyThrottle()
                // A user stop sets stopped; a lost network only breaks, and the check after the
                // loop tells the two apart.
                while (byteStream.read(buf).also { len = it } != -1) {
                    if (!isRunnable(item)) {
                        stopped = true
                        break
                    }
                    if (!hasNetwork()) {
                        break
                    }


                    output.write(buf, 0, len)
                    downloadProgress += len.toLong()

                    lastProgressCount += len.toLong()

                    // Percent of the whole file, e.g. 3 MB on disk of a 12 MB item gives 25. An
                    // item size of 0 or null gives 0.
                    val progress = if (fileSize > 0) lastProgressCount * 100L / fileSize else 0L

                    // Throttled updates, except that reaching 100 is always sent so the final
                    // state reaches the UI and the notification.
                    if (notifyThrottle.isPossibleNotify || progress == 100L) {
                        sendProgressUpdate(item, progress, downloadProgress)
                        progressSize[file.absolutePath] = lastProgressCount
                        updateForeground()
                    }
                }
                output.flush()
            }
        }
        // On lost network the item keeps its status and the temp file keeps its bytes, so a later
        // run resumes with a Range header.
        if (!hasNetwork()) {
            // Handle network issue
            notifyNetworkUnavailable(item)
            return
        }

        if (stopped) {
            return
        }

        // Only a shorter file fails; a file equal to or longer than item.size is marked COMPLETE.
        if (file.length() < fileSize) {
            reportError(
                item,
                -999,
                "File size does not match. file.length() = ${file.length()}, fileSize = $fileSize"
            )
            return
        }


        updateStatus(item, TransferItem.Status.COMPLETE)
    }

    // Foreground service
    fun updateForeground() {
        // Builds the notification from shared fields read at call time, so values may lag while
        // other items are still running.
        setForegroundAsync(
            ForegroundInfoFactory.createForegroundInfo(
                context,
                itemCount, completedCount, progressSize.values.sum(),
                totalSize, moduleId, TransferNotificationType.DOWNLOADING
            )
        )
    }

    private fun sendProgressUpdate(item: TransferItem, progress: Long, downloadProgress: Long) {
        val updateInfo = Data.Builder()
        updateInfo.putLong(KEY_RESULT_FILE_ID, item.id)
        // updateInfo is built fresh for each update, so keys set for an earlier item, such as
        // an error code or the network flag, do not carry over into later updates.
        updateInfo.putInt(KEY_RESULT_STATUS, item.status ?: 0)
        // Floored at 1, so a download that has started never reports 0 percent.
        updateInfo.putInt(KEY_PROGRESS, progress.toInt().coerceAtLeast(1))
        updateInfo.putLong(KEY_SECONDARY_PROGRESS, downloadProgress)
        sendProgressData(updateInfo.build())
    }

    private fun notifyNetworkUnavailable(item: TransferItem) {
        val updateInfo = Data.Builder()
        updateInfo.putLong(KEY_RESULT_FILE_ID, item.id)
        // Sent without a status key, so it tells the UI the network is gone without changing the
        // stored state.
        updateInfo.putBoolean(KEY_UNAVAILABLE_NETWORK, true)
        sendProgressData(updateInfo.build())
    }

    private suspend fun updateStatus(item: TransferItem, status: TransferItem.Status) {
        item.status = status.ordinal
        // The ordinal is kept on the item so later checks in requestDownload read the same value
        // that was stored.
        repository.updateStatus(item.id, status)
        // Send progress update for UI
        val updateInfo = Data.Builder()
        updateInfo.putLong(KEY_RESULT_FILE_ID, item.id)
        updateInfo.putInt(KEY_RESULT_STATUS, item.status ?: 0)
        sendProgressData(updateInfo.build())
    }

    private suspend fun checkStorageAvailable(item: TransferItem): Boolean {
        // Check External Storage
        if (!hasExternalStorage()) {
            reportError(item, 90002, "External storage not available")
            return false
        }

        // Check Space
        if (!hasEnoughSpace(item)) {
            reportError(
                item,
                90003,
                "Insufficient storage available AvailableMemorySize == " + StorageUtils.availableMemorySize + " File Size == " + item.size
            )
            return false
        }

        if (!hasNetwork()) {
            notifyNetworkUnavailable(item)
            return false
        }

        return true
    }

    private fun hasExternalStorage(): Boolean {
        return StorageUtils.externalMemoryAvailable()
    }

    private fun hasEnoughSpace(item: TransferItem): Boolean {
        // For example 500 MB available leaves 400 MB usable, so a 400 MB item passes and a 401 MB
        // item fails with 90003.
        val available = StorageUtils.availableMemorySize - SDCARD_AVAILABLE_SPACE
        return available >= (item.size ?: 0L)
    }

    private fun hasNetwork(): Boolean {
        return NetworkUtils.isNetworkAvailable(context)
    }

    private suspend fun reportError(item: TransferItem, errorCode: Int, errorMessage: String?) {

        // For mode 3 with error 90004 the row is marked deleted before it is marked FAILED.
        if (item.mode == 3 && errorCode == 90004) {
            repository.updateDeleteWithScope(item.id)
        }

        // Report error to UI and log
        repository.updateStatus(item.id, TransferItem.Status.FAILED)
        repository.updateErrorCode(item.id, errorCode)

        // 5 is written to the in-memory item alongside the stored FAILED status, so later status
        // checks in requestDownload stop the item.
        item.status = 5
        item.errorCode = errorCode

        val updateInfo = Data.Builder()
        updateInfo.putLong(KEY_RESULT_FILE_ID, item.id)
        updateInfo.putInt(KEY_RESULT_STATUS, item.status ?: 0)
        updateInfo.putInt(KEY_RESULT_ERROR_CODE, errorCode)

        sendProgressData(updateInfo.build())

        Timber.w(
            "download Transfer Error. file=%s, resourceKey=%s, errorCode=%s, errorMessage=%s",
            item.fileName, item.resourceKey, errorCode, errorMessage ?: ""
        )
    }

    // Helper to easy send progress
    private fun sendProgressData(data: Data) {
        // Never suspends or throws: a closed channel only logs, so late reports after doWork
        // closes it are dropped.
        val sendResult = dataChannel.trySend(data)

        if (sendResult.isFailure) {
            val exception = sendResult.exceptionOrNull()
            Timber.d("DownloadWorker send fail=%s", exception)
        }
        if (sendResult.isClosed) {
            Timber.d("DownloadWorker channelClosed")
        }
    }

    private val moduleId: Int
        get() = R.string.key_module_none

    /**
     * Uses the same inputs as updateForeground, so WorkManager's own request for foreground info
     * matches the live notification.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return ForegroundInfoFactory.createForegroundInfo(
            context,
            itemCount, completedCount, progressSize.values.sum(),
            totalSize, moduleId, TransferNotificationType.DOWNLOADING
        )
    }
}
