/*
 * Runs pending download entries as a coroutine worker: a queue consumer (processQueue) is started,
 * the PENDING download rows are loaded, and each row passes through filter and map flows before
 * per-entity download flows are merged with a bounded concurrency. Each download goes through
 * doDownload's status and network checks, then requestDownload, which fills a temp file (appending
 * when one exists), moves it to a unique final path, updates the database and triggers a media
 * scan. Failures become row statuses by exception type, and IOExceptions retry through the same
 * RetryPolicy. Concurrent downloads share completedSize, progressSize and the foreground
 * notification, and dataChannel must be closed before processQueue is awaited.
 */
package com.naver.android.ndrive.transfer.worker

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.Gson
import com.naver.android.ndrive.common.support.transfer.IntervalProgressHelper
import com.naver.android.ndrive.constants.NDriveConstants
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.model.ErrorBodyResponse
import com.naver.android.ndrive.transfer.TransferRepository
import com.naver.android.ndrive.transfer.utils.DownloadUtils
import com.naver.android.ndrive.transfer.utils.SingleMediaScanner
import com.naver.android.ndrive.utils.TempFileUtils
import com.naver.android.ndrive.utils.TransferUtil
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.file.Files
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapMerge
import org.apache.commons.io.FileUtils
import org.apache.commons.io.FilenameUtils
import retrofit2.HttpException

class FileDownloadWorker(context: Context, params: WorkerParameters) :
    FileTransferBaseWorker(context.applicationContext, params) {

    override fun getTransferMode(): TransferEntity.TransferMode = TransferEntity.TransferMode.DOWNLOAD

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            // Started before the rows are read so the consumer already drains dataChannel while
            // downloads run.
            val processQueue = async { processQueue() }

            val transferRepository = TransferRepository(context)
            val infoList = transferRepository.selectTransferList(getTransferMode(), TransferEntity.TransferStatus.PENDING)

            // With nothing pending the channel is still closed so the consumer can finish, and -1
            // is reported instead of the input lastRequest.
            if (infoList.isNullOrEmpty()) {
                dataChannel.close()
                return@withContext Result.success(workDataOf("resultLastRequest" to -1L))
            }

            // totalSize counts entries, while startOffset sums their byte sizes, with a null size
            // counting as 0.
            totalSize = infoList.size.toLong()
            startOffset = infoList.sumOf { it.size ?: 0L }
            updateForegroundNotification()
            refreshUserDataIfStale()

            delay(1000)

            DownloadEntityFilterFlow(infoList.asFlow(), this@FileDownloadWorker)
                .let { DownloadEntityMapFlow(it, this@FileDownloadWorker) }
                .let { DownloadEntityFilterNotFlow(it) }
                .flatMapMerge(TransferUtil.getThreadPoolSize(context)) { info ->
                    DownloadFlowFactory(this@FileDownloadWorker)(info)
                }
                .collect()

            delay(1000)

            // Closing only after collect returns lets processQueue drain the remaining items and
            // end, so the await below cannot hang on an open channel.
            dataChannel.close()

            processQueue.await()

            // Echoes the caller's lastRequest (0 when absent) back as the result.
            val inputLastRequest = inputData.getLong("lastRequest", 0L)
            Result.success(workDataOf("resultLastRequest" to inputLastRequest))
        }
    }

    internal suspend fun downloadEntity(info: TransferEntity) = doDownload(info)

    /**
     * The same RetryPolicy instance is passed back on each retry, so its state carries across
     * attempts; a retry repeats every check below.
     */
    private suspend fun doDownload(info: TransferEntity, retryPolicy: RetryPolicy = RetryPolicy()) {
        // 이미 완료된 작업의 경우에도...
        if (info.status == TransferEntity.TransferStatus.COMPLETE.ordinal) {
            return
        }

        // 이미 캔슬된 작업인 경우에...
        if (info.status == TransferEntity.TransferStatus.CANCELED.ordinal) {
            return
        }

        // 파일 사이즈 오류(422)인 경우 실패 처리
        if (info.errorCode == 422) {
            // The row is failed without any request being made.
            updateInfoStatus(info, TransferEntity.TransferStatus.FAILED)
            return
        }

        if (!isNetworkAvailableForMode(info.mode)) {
            updateInfoNetworkNotAvailable(info.id)
            return
        }

        // Both steps run before the request so it uses the current data path.
        resetDuplicatedErrorCode(info)
        updateOldPathIfNeeded(info)
        requestDownload(info, retryPolicy)
    }

    /**
     * Downloads the file.
     *
     * @param info the [TransferEntity]
     */
    private suspend fun requestDownload(info: TransferEntity, retryPolicy: RetryPolicy = RetryPolicy()) {
        try {
            updateInfoStatus(info, TransferEntity.TransferStatus.STARTED)

            // The temp file stays on disk between attempts, so a later run can resume from its
            // length.
            val tempFilePath = DownloadUtils.getTempFile(info.data, info.fullPath).absolutePath
            val targetFile = File(tempFilePath)

            // tempFile의 사이즈와 info의 size가 같으면 다운로드 하지 않음
            // tempFile이 있는 경우 이어받기를 해야하는 상황 (실패하더라도 이어받기가 가능하도록 한다.)
            var skipDownload = false
            // The download is skipped when the temp length equals info.size; with a null size it
            // is never skipped.
            if (targetFile.exists()) {
                info.size?.let { size ->
                    if (targetFile.length() == size) {
                        skipDownload = true
                    }
                }
            }

            if (!skipDownload) {
                val responseBody = workerRepository
                    .requestDownload(info, targetFile)

                writeStreamToFile(info, targetFile, responseBody.byteStream())
            }

            // A name already taken on disk yields a generated unique name, so an existing file is
            // not overwritten.
            val finalTransferredTarget = getTargetPath(info)

            val target = File(finalTransferredTarget)

            // 이름을 다시 설정한다.
            moveTempFileToOriginalPath(info, targetFile, target)

            // data 값 설정 및 DB 업데이트
            info.data = finalTransferredTarget
            repository.updateData(info.id, finalTransferredTarget)
            updateInfoStatus(info, TransferEntity.TransferStatus.COMPLETE)
            // Locked because several downloads run concurrently under flatMapMerge.
            synchronized(this) { completedSize += 1 }

            SingleMediaScanner(applicationContext, target.absolutePath).scan()
        } catch (e: TransferException) {
            // A pause, cancel or delete made during the copy leaves the item's status as it is.
            if (!isActiveItemById(info.id)) return
            // network not available exception
            if (e.errorCode == -100) {
                updateInfoNetworkNotAvailable(info.id)
            } else {
                updateInfoError(info, e.errorCode, e.message)
            }
        } catch (e: HttpException) {
            // 401: 모든 대기 중인 전송을 실패 처리
            if (e.code() == 401) {
                // A 401 marks every PENDING row FAILED with code 401 and returns without a
                // separate update for this row.
                repository.updateErrorCodeAndStatusAll(
                    e.code(),
                    TransferEntity.TransferStatus.PENDING,
                    TransferEntity.TransferStatus.FAILED
                )
                return
            }

            val error = e.response()
            val errorBody = error?.errorBody()?.string()
            // A missing or unparsable error body leaves errorResponse null, giving code -999 and
            // no message.
            val errorResponse = if (errorBody != null) runCatching { Gson().fromJson(errorBody, ErrorBodyResponse::class.java) }.getOrNull() else null
            updateInfoError(info, errorResponse?.resultCode ?: -999, errorResponse?.resultMessage)
        } catch (e: IOException) {
            // 저장 공간 접근 에러.
            if (e.message?.contains(ERROR_STORAGE_PERMISSION_DENIED) == true) {
                updateInfoError(info, -300, e.message)
            } else {
                // Retrying calls doDownload again rather than requestDownload, so status and
                // network are rechecked first.
                if (retryPolicy.shouldRetry()) {
                    doDownload(info, retryPolicy)
                } else {
                    // Once retries are exhausted, the row is marked network-unavailable rather
                    // than failed.
                    updateInfoNetworkNotAvailable(info.id)
                }
            }
        } catch (e: Exception) {
            // Coroutine cancellation returns without recording an error on the row.
            if (e is CancellationException) return
            updateInfoError(info, -999, e.message)
        }

        return
    }

    /**
     * data path 업데이트 (old storage base path -> current storage base path)
     */
    private suspend fun updateOldPathIfNeeded(info: TransferEntity) {
        val oldFileStorageBasePath = NDriveConstants.getOldFileStorageBasePath()
        val newFileStorageBasePath = when {
            info.data == null -> null
            // Only paths under the old storage base are rewritten, and the database is updated
            // along with info.data.
            info.data!!.startsWith(oldFileStorageBasePath, ignoreCase = true) -> {
                val fileStorageBasePath = NDriveConstants.getFileStorageBasePath()
                info.data!!.replaceFirst(oldFileStorageBasePath, fileStorageBasePath)
            }
            else -> null
        }

        if (newFileStorageBasePath != null) {
            info.run {
                data = newFileStorageBasePath
                repository.updateData(id, newFileStorageBasePath)
            }
        }
    }

    /**
     * Writes the [stream] to the [file].
     *
     * @param stream the [InputStream] to write
     */
    private fun writeStreamToFile(
        info: TransferEntity,
        file: File,
        stream: InputStream,
    ) {
        // Bytes already in the temp file; counted with the bytes read this session for the
        // percent.
        val length = file.length()
        val fileSize = (info.size) ?: 0L
        val bufferSize: Int = 32 * 1024
        val buffer = ByteArray(bufferSize)
        val intervalProgressHelper = IntervalProgressHelper()
        var remote: Long = 0

        stream.use { inputStream ->
            val fullSize = fileSize
            var len: Int
            // Opens in append mode when the file exists, so the server response is written after
            // the existing bytes.
            FileUtils.openOutputStream(file, file.exists()).use { fos ->
                while (inputStream.read(buffer).also { len = it } != -1) {
                    // Breaking out leaves a short temp file; the length check below then throws,
                    // and the catch ignores it because the item is no longer active.
                    if (!isActiveItemById(info.id)) {
                        break
                    }

                    if (!isNetworkAvailableForMode(info.mode)) {
                        break
                    }

                    fos.write(buffer, 0, len)
                    remote += len
                    val local = length
                    // E.g. size 1000, 400 bytes already on disk, 300 read now: (400 + 300) * 100 /
                    // 1000 = 70. An unknown size reports 0.
                    val percent = if (fullSize > 0) (local + remote) * 100 / fullSize else 0L
                    // Throttled by IntervalProgressHelper, except that 100 percent always passes.
                    if (intervalProgressHelper.isPossibleNotify() || percent == 100L) {
                        sendProgress(info, percent)

                        // Keyed by temp path and holds total bytes on disk, earlier sessions
                        // included.
                        progressSize[file.absolutePath] = length + remote
                        updateForegroundNotification()
                    }
                }
                fos.flush()
            }
        }

        // Checked after the streams close so a network break is reported as -100 instead of a size
        // mismatch.
        if (!isNetworkAvailableForMode(info.mode)) {
            throw TransferException(info, -100, "network not available")
        }

        // Only a shorter file fails; a longer one passes, and a null size (0) never fails.
        if (file.length() < fileSize) {
            val message = "File size does not match. file.length() = ${file.length()}, fileSize = $fileSize"
            throw TransferException(info, errorMessage = message)
        }
    }

    /**
     * 저장될 최종 경로를 구한다. 같은 이름의 파일이 있으면 고유한 이름을 만든다.
     *
     * @param info
     */
    private fun getTargetPath(info: TransferEntity): String {
        // Asterisks are stripped, and a null data path gives an empty string.
        var targetPath = info.data?.replace("*", "") ?: return ""

        val filename = TempFileUtils.getFilename(targetPath)
        // When TempFileUtils gives a name different from the path's last segment, the directory is
        // kept and only the name is replaced.
        if (filename != FilenameUtils.getName(targetPath)) {
            targetPath = FilenameUtils.getFullPath(targetPath) + filename
        }

        return if (File(targetPath).exists()) {
            DownloadUtils.generateUniqueFileName(targetPath)
        } else {
            targetPath
        }
    }

    /**
     * 다운로드 완료 후 tempFile을 최종 경로로 옮긴다.
     *
     * @param info
     * @param tempFile
     * @param dest
     */
    private suspend fun moveTempFileToOriginalPath(info: TransferEntity, tempFile: File, dest: File) {
        // Recomputed only to validate the name; the move itself uses dest.
        val targetPath = getTargetPath(info)

        val filename = TempFileUtils.getFilename(targetPath)

        if (targetPath.isEmpty() || filename.isNullOrEmpty()) {
            throw TransferException(info, errorMessage = "Filename is null. Name not allowed.")
        }

        // renameTo is tried first, with Files.move as fallback; a missing temp file is not an
        // error here.
        if (tempFile.exists() && !tempFile.renameTo(dest)) {
            try {
                withContext(Dispatchers.IO) {
                    Files.move(tempFile.toPath(), dest.toPath())
                }
            } catch (e: IOException) {
                // Move failures surface as code -200 through requestDownload's TransferException
                // handler.
                throw TransferException(info, -200, "Storage Error. File Move Failed. " + e.message)
            }
        }
    }

    companion object {
        /**
         * Matched as a substring of the IOException message, mapping the error to code -300
         * instead of a retry.
         */
        const val ERROR_STORAGE_PERMISSION_DENIED = "EACCES"

        const val SDCARD_AVAILABLE_SPACE = 100 * 1024 * 1024L // 100MByte
    }
}
