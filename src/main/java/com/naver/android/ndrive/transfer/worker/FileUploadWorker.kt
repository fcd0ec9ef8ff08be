/*
 * Uploads queued transfer entries to the server from a WorkManager worker, either as manual
 * uploads or as auto-uploads, chosen by the unique-work name in the input data. doWork selects the
 * PENDING entries for that mode and runs doUpload on several of them at once. For each entry,
 * doUpload first calls check-upload to get the parent key and the resume offset, then sends the
 * file through a progress-reporting body. Both stages route API, HTTP and network failures through
 * a single shared RetryPolicy, and retries re-enter doUpload. After an upload succeeds, the worker
 * syncs the favorite flag, stores the resource identifiers and schedules deletion of the temp
 * file.
 */
package com.naver.android.ndrive.transfer.worker

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.naver.android.mybox.tracker.Tracker
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.model.file.CheckUploadResponse
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.transfer.TransferRepository
import com.naver.android.ndrive.transfer.model.Proceed
import com.naver.android.ndrive.transfer.model.ProgressRequestBody
import com.naver.android.ndrive.utils.FileTypeUtils
import com.naver.android.ndrive.utils.ImageUtils
import com.naver.android.ndrive.utils.TempFileUtils
import com.naver.android.ndrive.utils.TransferUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaType
import timber.log.Timber
import java.io.File

/**
 * The application context is passed to the base worker, so the worker does not hold on to the
 * caller's context.
 */
class FileUploadWorker(context: Context, params: WorkerParameters) : FileTransferBaseWorker(context.applicationContext, params) {
    companion object {
        /**
         * Input-data key whose value decides whether this worker runs in auto-upload mode.
         */
        const val KEY_UNIQUE_WORK_NAME = "uploadMode"
        /**
         * Input-data flag that updateErrorForOtherApp reads when it chooses an error code.
         */
        const val KEY_FROM_OTHER_APP = "fromOtherApp"
    }

    /**
     * True only when the unique-work name equals "AUTO_UPLOAD_WORK". It is evaluated once and then
     * drives the list selection, the folder creation and the transfer mode.
     */
    private val isAutoUploadWorker by lazy { inputData.getString(KEY_UNIQUE_WORK_NAME) == "AUTO_UPLOAD_WORK" }

    override fun getTransferMode() = if (isAutoUploadWorker) {
        TransferEntity.TransferMode.AUTO_UPLOAD
    } else {
        TransferEntity.TransferMode.UPLOAD
    }

    /**
     * The MIME type comes from the entry's extension, and the body starts streaming at offset so
     * an interrupted upload can resume.
     */
    private fun createRequestBody(targetFile: File, transferItem: TransferEntity, offset: Long) =
        ProgressRequestBody(FileTypeUtils.getMimeTypeFromExtension(transferItem.extension).toMediaType(),
            targetFile,
            offset,
            object : Proceed {
                override fun keepGoing(): Boolean {
                    // The body stops as soon as the network no longer suits the entry's mode or
                    // the entry is no longer active, for example after it is canceled.
                    if (!isNetworkAvailableForMode(transferItem.mode)) return false
                    return isActiveItemById(transferItem.id)
                }
            },
            UploadProgressListener(targetFile, this, transferItem, offset)
        )

    // checkUpload 결과에 따라 업로드를 요청하고, 실패 시 재시도 정책에 따라 재시도하거나 에러로 기록
    internal suspend fun doUpload(item: TransferEntity, retryItem: RetryPolicy = RetryPolicy()) {
        // Finished and canceled entries are skipped, which also ends any retry recursion that
        // reaches such an entry.
        if (item.status == TransferEntity.TransferStatus.COMPLETE.ordinal || item.status == TransferEntity.TransferStatus.CANCELED.ordinal) return

        if (!isNetworkAvailableForMode(item.mode)) {
            updateInfoNetworkNotAvailable(item.id)
            return
        }

        // Duplicate-error details from an earlier attempt are cleared before this attempt can
        // record new ones.
        resetDuplicatedErrorCode(item)

        val targetFile = File(item.data ?: "")
        // A missing local file is recorded as error 90004, and no server request is made.
        if (!targetFile.exists()) {
            updateInfoError(item, 90004)
            return
        }
        updateInfoStatus(item, TransferEntity.TransferStatus.STARTED)

        val checkUploadResult = requestCheckUpload(item, targetFile)
        when (checkUploadResult) {
            is ResultWrapper.Success -> {
                val result = checkUploadResult.result.result
                try {
                    // The parent key returned by the server replaces the entry's folder key, and a
                    // missing offset means the upload starts from byte 0.
                    item.folderResourceKey = result?.toParentKey ?: item.folderResourceKey
                    val offset = result?.offset ?: 0L
                    requestUpload(item, targetFile, offset, retryItem)
                } catch (e: Exception) {
                    // Cancellation is rethrown so that stopping the worker is not treated as an
                    // upload failure to retry.
                    if (e is CancellationException) throw e
                    // Retries reuse the same RetryPolicy instance, so the check-upload and upload
                    // stages draw on one shared retry allowance.
                    if (retryItem.shouldRetry()) {
                        doUpload(item, retryItem)
                    } else {
                        updateInfoErrorCheckIfDuplicated(item, checkUploadResult.result)
                    }
                }
            }
            is ResultWrapper.ApiError -> onApiError(item, retryItem, checkUploadResult.result.codeInt) {
                // When no retry is made, duplicate codes from check-upload get their special
                // handling here.
                updateInfoErrorCheckIfDuplicated(item, checkUploadResult.result)
            }
            is ResultWrapper.HttpError -> onHttpError(item, retryItem, checkUploadResult.code, checkUploadResult.message)
            // A network error retries while the policy allows; once it is used up, the entry is
            // marked as network-unavailable instead of failed.
            ResultWrapper.NetworkError -> {
                if (!retryItem.shouldRetry()) updateInfoNetworkNotAvailable(item.id)
                else doUpload(item, retryItem)
            }
        }
    }

    private suspend fun onApiError(item: TransferEntity, retryItem: RetryPolicy, code: Int, callback: suspend () -> Unit){
        // A retry needs both conditions: the code must be one the policy retries, and the policy
        // must still allow another attempt.
        if (retryItem.needToRetry(code) && retryItem.shouldRetry()) {
            doUpload(item, retryItem)
        } else {
            callback()
            // After the error is recorded, a prepared temp file, if one exists, becomes the
            // entry's data.
            updateTempFileInfoIfExists(item)
        }
    }

    private suspend fun onHttpError(item: TransferEntity, retryItem: RetryPolicy, code: Int, message: String?){
        // HTTP errors for entries that are no longer active are ignored completely.
        if (!isActiveItem(item)) return

        if (listOf(1206, 4101, 6004, 2002).contains(code)) {
            // For these codes, the code is passed with the PENDING and FAILED statuses to a bulk
            // update, so the effect reaches beyond this one entry.
            repository.updateErrorCodeAndStatusAll(code, TransferEntity.TransferStatus.PENDING, TransferEntity.TransferStatus.FAILED)
        } else if (retryItem.shouldRetry()) {
            Timber.w("upload api ResultWrapper.HttpError: code= $code, message= ${message ?: ""}")
            doUpload(item, retryItem)
        } else {
            updateInfoError(item, code, message)
        }
    }

    private suspend fun requestCheckUpload(item: TransferEntity, targetFile: File): ResultWrapper<CheckUploadResponse> {
        // Overwrite takes precedence over folder creation. For example, an auto-upload entry
        // outside the auto-upload root with overwrite 1 is sent as "overwrite", but it still
        // carries displayFolder as the folder name and gets "root" as its folder key.
        val uploadType = if (item.overwrite == 1) "overwrite" else if (shouldCreateFolder(item)) "createfolder" else "none"
        val folderName = if (shouldCreateFolder(item)) item.displayFolder else null
        if (shouldCreateFolder(item)) {
            // The entry itself is changed here, so the "root" key stays on it unless the
            // check-upload result sets a parent key.
            item.folderResourceKey = "root"
        }
        return workerRepository.requestCheckUpload(item, targetFile, uploadType, folderName)
    }

    private fun shouldCreateFolder(item: TransferEntity): Boolean {
        // Folder creation applies only to auto-upload entries that are not in the auto-upload
        // root.
        return isAutoUploadWorker && !item.isAutoUploadRoot(context)
    }

    private suspend fun requestUpload(item: TransferEntity, targetFile: File, offset: Long, retryItem: RetryPolicy = RetryPolicy()) {
        when (val uploadResult = workerRepository.requestUpload(item, targetFile, offset, createRequestBody(targetFile, item, offset))
        ) {
            is ResultWrapper.Success -> {
                // Steps on success, in order: sync the favorite flag, save the resource number and
                // key, mark the entry COMPLETE and count it in completedSize.
                uploadResult.result.result.resourceKey.let { resourceKey ->
                    updateFavoriteStatus(item, resourceKey)
                    updateUploadedItem(item, resourceKey)
                    updateInfoStatus(item, TransferEntity.TransferStatus.COMPLETE)
                    completedSize++

                    GlobalScope.launch(Dispatchers.IO) {
                        val safeWaitTime = SettingsPreferences.getInstance(context).photoListUpdateDelay
                        delay(safeWaitTime)
                        TempFileUtils.deleteTempFile(context, item.data)
                    }
                }
            }
            is ResultWrapper.ApiError -> onApiError(item, retryItem, uploadResult.result.codeInt) {
                updateInfoError(item, uploadResult.result.codeInt, uploadResult.result.message)
            }
            is ResultWrapper.HttpError -> onHttpError(item, retryItem, uploadResult.code, uploadResult.message)
            ResultWrapper.NetworkError -> {
                if (!retryItem.shouldRetry()) updateInfoNetworkNotAvailable(item.id)
                else doUpload(item, retryItem)
            }
        }
    }

    private fun updateFavoriteStatus(item: TransferEntity, resourceKey: String?) {
        // Favorite sync runs only when the setting is on, a resource key exists and the entry is
        // neither URL-shared nor in the vault.
        if (SettingsPreferences.getInstance().syncFavorite && resourceKey != null && !item.isUrlShared() && !item.isVault()) {
            val path = item.data
            // A stored media URI is used as is; otherwise one is looked up from the local file
            // path.
            val mediaUri = if (!item.mediaUri.isNullOrEmpty() || path == null) {
                item.mediaUri
            } else {
                ImageUtils.getContentUriFromFilePath(Uri.fromFile(File(path)), context.contentResolver)
            }

            // Failures during the MediaStore query are logged and do not stop the upload from
            // completing.
            mediaUri?.runCatching {
                if(isNotEmpty()){
                    val cursor = context.contentResolver.query(Uri.parse(mediaUri), arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.IS_FAVORITE), null, null, null)
                    cursor?.use {
                        if (it.moveToFirst()) {
                            val index = it.getColumnIndex(MediaStore.Images.Media.IS_FAVORITE)
                            // This return leaves updateFavoriteStatus itself, because runCatching
                            // and use are inline.
                            if (index < 0) return
                            item.favorite = it.getInt(index)
                            Timber.d("Sync favorite(${item.favorite}) $mediaUri")
                            // The server file is updated only when the local media is marked as a
                            // favorite.
                            if (item.favorite > 0) {
                                workerRepository.requestUpdateFile(resourceKey)
                            }
                        }
                    }
                }
            }?.onFailure { t ->
                Timber.tag(getTransferTag()).w(t)
            }
        }
    }

    private fun updateUploadedItem(transferItem: TransferEntity, resourceKey: String?) {
        if (resourceKey != null) {
            // The warning below is also logged when a resource key exists but no resource number
            // can be found for it.
            workerRepository.getResourceNo(transferItem,  resourceKey)?.let {
                transferItem.resourceNo = it.toLong()
                transferItem.resourceKey = resourceKey
                repository.updateData(transferItem)
                return
            }
        }

        Timber.tag(getTransferTag()).w("UploadedItem Update Fail. ResourceKey is empty.")
    }

    private suspend fun updateInfoErrorCheckIfDuplicated(item: TransferEntity, checkUpdateResult: CheckUploadResponse) {
        val result = checkUpdateResult.result
        val code = checkUpdateResult.codeInt
        // Codes 1009 and 1007 take the duplicate path.
        if (arrayOf(1009, 1007).contains(code)) {
            // An auto-upload entry whose size equals the server's content length counts as already
            // uploaded. Any other case records the duplicate details and then falls through to the
            // error.
            if (item.mode != TransferEntity.TransferMode.AUTO_UPLOAD.ordinal || item.size != result?.contentLength) {
                // If the key or the number cannot be resolved, the method returns without
                // recording any error.
                val resourceKey = workerRepository.getResourceKey(item) ?: return
                val resourceNo = workerRepository.getResourceNo(item, resourceKey) ?: return
                // 중복 정보를 기록한 뒤 아래에서 에러로 처리
                repository.updateDuplicatedErrorCode(item.id, result?.lastModified, result?.contentLength, resourceNo, resourceKey)
            } else {
                // else : goto completed
                updateInfoStatus(item, TransferEntity.TransferStatus.COMPLETE)

                item.fullPath?.let {
                    // The full size is credited to the progress map so the progress totals treat
                    // this entry as finished.
                    progressSize[it] = item.size ?: 0L
                }
                return
            }
        }

        updateInfoError(item, code, checkUpdateResult.message)
    }

    internal suspend fun updateErrorForOtherApp(item: TransferEntity) {
        val fromOtherApp = inputData.getBoolean(KEY_FROM_OTHER_APP, false)
        val isPhotoOriginalSize =
            SettingsPreferences.getInstance(context).photoUploadSize == 203
        // Example: an entry that already has 90020 keeps 90020. An entry from this app with a
        // photo upload size other than 203 gets 10001. Every other case gets 90020.
        updateInfoError(item, if (item.errorCode != 90020 && !fromOtherApp && !isPhotoOriginalSize) 10001 else 90020)
    }

    private suspend fun updateTempFileInfoIfExists(item: TransferEntity) {
        val reserved = item.reserved
        // Only an existing file named by reserved replaces the entry's stored data and size.
        if (reserved.isNullOrEmpty()) return
        val file = File(reserved)
        if (!file.exists()) return
        repository.updateData(item.id, reserved)
        repository.updateSize(item.id, file.length())
    }

    // 메인 진입 포인트.
    override suspend fun doWork() = withContext(Dispatchers.IO) {
        fun successResult() =
            ListenableWorker.Result.success(workDataOf("resultLastRequest" to -1L))

        // The queue processor runs concurrently. On the normal path, the channel is closed before
        // its result is awaited.
        val resultJob = async { processQueue() }
        val transferRepository = TransferRepository(context)

        val list = if (isAutoUploadWorker) transferRepository.selectTransferList(TransferEntity.TransferMode.AUTO_UPLOAD, TransferEntity.TransferStatus.PENDING)
                    else transferRepository.selectTransferList(TransferEntity.TransferMode.UPLOAD, TransferEntity.TransferStatus.PENDING)
        // With nothing pending, closing the channel lets the concurrent processor finish, and the
        // worker returns success at once.
        if (list.isNullOrEmpty()) {
            dataChannel.close()
            return@withContext successResult()
        }

        if (isAutoUploadWorker) {
            Tracker.action("Application", "exe", "autoupload")
        }

        // Entries with no size count as 0 in the total used for progress.
        totalSize = list.sumOf { it.size ?: 0L }
        updateForegroundNotification()
        delay(1000L)

        // Entries are filtered again when they are collected, and at most getThreadPoolSize
        // uploads run at the same time.
        list.asFlow()
            .filter { isActiveItem(it) }
            .filter { isNetworkAvailableForMode(it.mode) }
            .flatMapMerge(TransferUtil.getThreadPoolSize(context)) { item ->
                flow { emit(doUpload(item)) }
            }
            .collect()
        delay(1000L)

        dataChannel.close()
        resultJob.await()
        // The input's lastRequest value is returned as the result, defaulting to 0. The empty-list
        // path returns -1 instead.
        ListenableWorker.Result.success(workDataOf("resultLastRequest" to inputData.getLong("lastRequest", 0L)))
    }

}
