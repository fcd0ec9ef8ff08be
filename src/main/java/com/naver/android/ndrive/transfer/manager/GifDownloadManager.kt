/*
 * Downloads an animated GIF that the server assembles from a list of image ids, saves it under the
 * app's storage root and records it as a finished download. startDownload drives the flow. It
 * picks an output path that does not clash, sends a plain-text body with the canvas size, delay
 * and image ids, and streams the response to disk, checking the network before each read. It then
 * runs a media scan and inserts a TransferEntity before calling onComplete. Failures become error
 * codes passed to onError, while coroutine cancellation is rethrown.
 */
package com.naver.android.ndrive.transfer.manager

import android.content.Context
import com.google.gson.Gson
import com.naver.android.ndrive.api.ThumbApis
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.constants.NDriveConstants
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.model.ErrorBodyResponse
import com.naver.android.ndrive.transfer.TransferRepository
import com.naver.android.ndrive.transfer.utils.DownloadUtils
import com.naver.android.ndrive.transfer.utils.SingleMediaScanner
import com.naver.android.ndrive.utils.FileTypeUtils
import com.naver.android.ndrive.utils.SettingsUtils
import com.rennedex.mybox.base.login.NaverLogin
import java.io.File
import java.io.IOException
import java.io.InputStream
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.apache.commons.io.FileUtils
import org.apache.commons.io.FilenameUtils
import retrofit2.HttpException
import timber.log.Timber

/**
 * The context supplies the repository, the display metrics used in the request and the network
 * check used while writing.
 */
class GifDownloadManager(val context: Context) {

    private val repository = TransferRepository(context)

    // Copies until the end of the stream, or fails with an IOException when the network is no longer available.
    @Throws(IOException::class)
    private fun writeStream(file: File, inputStream: InputStream) {
        // use closes both streams even when the loop throws. The output opens in append mode only
        // if the file already exists at this point.
        inputStream.use { source ->
            FileUtils.openOutputStream(file, file.exists()).use { output ->
                val buffer = ByteArray(32768)
                // The network is checked before every read. If it drops mid-transfer, an
                // IOException is thrown so the partial file is not treated as a completed download.
                while (true) {
                    if (!isNetworkAvailable()) throw IOException("Network is not available")
                    val bytesRead = source.read(buffer)
                    if (bytesRead == -1) break
                    output.write(buffer, 0, bytesRead)
                }
                output.flush()
            }
        }
    }

    private fun buildOutputPath(fileName: String): String {
        val basePath = NDriveConstants.getFileStorageRootPath() + fileName + GIF_EXTENSION
        // For fileName "clip" the base path is the storage root plus "clip.gif". If that path is
        // already taken, DownloadUtils.generateUniqueFileName supplies the path instead.
        return if (File(basePath).exists()) {
            DownloadUtils.generateUniqueFileName(basePath)
        } else {
            basePath
        }
    }

    /**
     * An empty id list yields null, which is passed on unchanged to requestGifDownloadUrl.
     */
    private fun buildRequestBody(imageIds: List<Long>): RequestBody? {
        if (imageIds.isEmpty()) return null
        return StringBuilder().apply {
            append(GIF_SAFE_EXTENSION)
            val displayMetrics = context.resources.displayMetrics
            val width = displayMetrics.widthPixels
            val height = displayMetrics.heightPixels
            // The canvas part is added when either dimension is positive. For ids [5, 7] on a 1080
            // by 1920 display, the body is
            // "animation&canvasSize=1080x1920&maxDelay=33&images=5|7".
            if (width > 0 || height > 0) {
                append("&$GIF_PARAM_CANVAS=$width${GIF_PARAM_CANVAS_SIZE_SEPARATOR}$height")
            }
            append("$GIF_PARAM_MAX_DELAY=$GIF_PARAM_MAX_DELAY_VALUE")
            append("$GIF_PARAM_IMAGES_TAG${imageIds.first()}")
            // The remaining ids follow the first one. For ids [5, 7] the tail is "&images=5|7".
            imageIds.drop(1).forEach { append("${GIF_PARAM_IMAGES_SEPARATOR}$it") }
        }.toString()
            .toRequestBody(GIF_MEDIA_TYPE_TEXT.toMediaTypeOrNull())
    }

    /**
     * The entity is created already in COMPLETE status, with its size taken from the written file.
     * groupId and both dates come from the current time in milliseconds.
     */
    private fun createTransferEntity(file: File): TransferEntity {
        val fullPath = file.absolutePath
        val extension = FilenameUtils.getExtension(fullPath)
        return TransferEntity().apply {
            groupId = System.currentTimeMillis().toString()
            userId = NaverLogin.getLoginId()
            data = fullPath
            size = file.length()
            mode = TransferEntity.TransferMode.DOWNLOAD.ordinal
            fileType = FileType.from(extension).value
            fileName = FilenameUtils.getName(fullPath)
            this.extension = extension
            mimeType = FileTypeUtils.getMimeTypeFromExtension(extension)
            this.fullPath = fullPath
            dateAdded = System.currentTimeMillis()
            dateModified = System.currentTimeMillis()
            status = TransferEntity.TransferStatus.COMPLETE.ordinal
            errorCode = TransferEntity.TransferErrorCode.NONE.ordinal
            deleted = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal
            read = 0
        }
    }

    private fun isNetworkAvailable(): Boolean = SettingsUtils.isNetworkAvailable(context)

    suspend fun startDownload(
        fileName: String,
        imageIds: List<Long>,
        onComplete: suspend () -> Unit,
        onError: suspend (code: Int, message: String?) -> Unit
    ) {
        try {
            val outputPath = buildOutputPath(fileName)
            val file = File(outputPath)
            // buildRequestBody returns null when imageIds is empty.
            val responseBody = ThumbApis.getClient().requestGifDownloadUrl(buildRequestBody(imageIds))
            // A null body makes requireNotNull throw IllegalArgumentException, which the final
            // catch reports as STATUS_CODE_DEFAULT_ERROR.
            writeStream(file, requireNotNull(responseBody) { "No gif body" }.byteStream())
            // The media scan and the transfer record insert both run before onComplete is called.
            SingleMediaScanner(context.applicationContext, file.absolutePath).scan()
            val entity = createTransferEntity(file)
            repository.insert(entity)
            onComplete()
        } catch (e: HttpException) {
            // The error body is parsed as ErrorBodyResponse. When the body or its resultCode is
            // absent, or the body is not JSON, the -999 default code is used.
            val errorBody = e.response()?.errorBody()?.string()
            val response = if (errorBody != null) {
                // runCatching turns malformed JSON into null instead of a second exception inside
                // the catch block.
                runCatching { Gson().fromJson(errorBody, ErrorBodyResponse::class.java) }.getOrNull()
            } else null
            Timber.tag(LOG_TAG).w(e, "call requestDownload ${GIF_EXTENSION_TYPE}")
            onError(
                response?.resultCode ?: STATUS_CODE_DEFAULT_ERROR,
                response?.resultMessage
            )
        } catch (e: IOException) {
            Timber.tag(LOG_TAG).w(e, "call requestDownload ${GIF_EXTENSION_TYPE}")
            // Every IOException is reported with STATUS_CODE_ERR_UNKNOWN_HOST_EXCEPTION, including
            // the network-loss exception thrown by writeStream.
            onError(STATUS_CODE_ERR_UNKNOWN_HOST_EXCEPTION, e.toString())
        } catch (e: CancellationException) {
            // This catch must stay ahead of the Exception catch. Otherwise cancellation would be
            // reported through onError instead of propagating to the calling coroutine.
            throw e
        } catch (e: Exception) {
            Timber.tag(LOG_TAG).w(e, "call requestDownload ${GIF_EXTENSION_TYPE}")
            onError(STATUS_CODE_DEFAULT_ERROR, e.toString())
        }
    }

    companion object {
        private const val LOG_TAG = "TransferDownload"
        /**
         * This code is sent to onError for every IOException.
         */
        private const val STATUS_CODE_ERR_UNKNOWN_HOST_EXCEPTION = -100
        /**
         * This is the fallback code for unparsable HTTP error bodies and for any other
         * non-cancellation exception.
         */
        private const val STATUS_CODE_DEFAULT_ERROR = -999
        private const val GIF_EXTENSION_TYPE = "gif"
        private const val GIF_EXTENSION = ".$GIF_EXTENSION_TYPE"

        private const val GIF_SAFE_EXTENSION = "animation"
        private const val GIF_PARAM_CANVAS = "canvasSize"
        private const val GIF_PARAM_CANVAS_SIZE_SEPARATOR = "x"
        private const val GIF_PARAM_MAX_DELAY = "&maxDelay"
        private const val GIF_PARAM_MAX_DELAY_VALUE = 33
        private const val GIF_PARAM_IMAGES_TAG = "&images="
        private const val GIF_PARAM_IMAGES_SEPARATOR = "|"
        private const val GIF_MEDIA_TYPE_TEXT = "text/plain"
    }
}
