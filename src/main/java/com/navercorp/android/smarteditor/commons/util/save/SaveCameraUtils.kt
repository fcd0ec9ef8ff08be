/*
 * Names, stages and publishes captured media files. createSaveCameraItem pairs a path in the cache
 * directory with a relative destination. Once the cached file exists, createUriFromCached copies
 * it under external storage, deletes the cache copy and asks the media scanner for a content URI.
 * File names join a fixed prefix, a local timestamp and a fixed suffix, so isImageNameForSaving
 * can recognise the JPEG names made here.
 */
package com.navercorp.android.smarteditor.commons.util.save

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import com.navercorp.android.smarteditor.commons.SEDispatchers
import com.navercorp.android.smarteditor.commons.logging.SELog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object SaveCameraUtils {
    /**
     * The stamp has one-second resolution, so two names of one kind made within the same second
     * are identical.
     */
    private const val PATTERN = "yyyyMMdd_HHmmss"

    private const val JPEG_PREFIX = "se_one_"
    private const val JPEG_POSTFIX = "_a.jpg"

    private const val VIDEO_PREFIX = "se_one_vod_"
    private const val VIDEO_POSTFIX = "_a.mp4"

    private const val GIF_PREFIX = "se_one_ani_"
    private const val GIF_POSTFIX = "_a.gif"

    fun getNewJpegImageNameForSaving() = JPEG_PREFIX + getTimestamp() + JPEG_POSTFIX

    fun getNewVideoNameForSaving() = VIDEO_PREFIX + getTimestamp() + VIDEO_POSTFIX

    fun getNewGifImageNameForSaving() = GIF_PREFIX + getTimestamp() + GIF_POSTFIX

    private fun getTimestamp() : String{
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        val simpleDateFormat = SimpleDateFormat(PATTERN, Locale.getDefault());
        val date = Date()
        return simpleDateFormat.format(date)
    }

    /**
     * Only JPEG names match. A video name also starts with se_one_ but ends in _a.mp4, so it
     * returns false, and null also returns false.
     */
    fun isImageNameForSaving(filename: String?) : Boolean{
        if (filename == null) {
            return false
        }

        return (
                filename.startsWith(JPEG_PREFIX) &&
                        filename.endsWith(JPEG_POSTFIX)
                )
    }

    // Builds the target path under external storage and creates missing parent directories.
    internal fun prepareExternalPath(relativePath: String, fileName: String): String {
        val filePath = buildString {
            append(Environment.getExternalStorageDirectory())
            append(File.separator)
            append(relativePath)
            append(File.separator)
            append(fileName)
        }

        File(filePath).let {
            // The result of mkdirs is ignored, so a failure only shows later, when the output
            // stream cannot be opened.
            if (it.parentFile?.exists() == false) {
                it.parentFile?.mkdirs()
            }
        }

        return filePath
    }

    suspend fun createSaveCameraItem(context: Context, relativePath: String, fileName: String): SaveCameraItem {
        return withContext(SEDispatchers.IO) {
            // Only a path is built here. No file exists until something writes to it.
            val cacheFile = File(context.cacheDir, fileName)

            SaveCameraItem(
                cachedPath = cacheFile.path,
                relativePath = relativePath
            )
        }
    }


    suspend fun createUriFromCached(context: Context, saveCameraItem: SaveCameraItem): Uri? {
        return withContext(SEDispatchers.IO) {
            // Any exception from path setup or copying becomes null through getOrNull, and the
            // cache file is then left in place.
            val newTempFile = runCatching {
                val cacheFile = File(saveCameraItem.cachedPath)
                // The external copy keeps the cached file's name under
                // externalStorage/relativePath.
                val saveFile = File(prepareExternalPath(saveCameraItem.relativePath, cacheFile.name))

                FileOutputStream(saveFile).use { fos ->
                    FileInputStream(cacheFile).use { fis ->
                        fis.copyTo(fos)
                    }
                }

                // Deletion runs only after both streams have closed on a complete copy.
                deleteCache(saveCameraItem)

                saveFile
            }.getOrNull()

            val mediaScannerPath = newTempFile?.path
                ?: return@withContext null

            // Turns the scanner callback into a suspending result. The URI passed to the callback
            // can be null, and it is returned unchanged.
            return@withContext suspendCancellableCoroutine { continuation ->
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(mediaScannerPath),
                    null
                ) { _, uri ->
                    continuation.resume(uri)
                }
            }
        }
    }

    /**
     * Errors are logged rather than rethrown, so a failed deletion never stops the caller.
     */
    fun deleteCache(saveCameraItem: SaveCameraItem) {
        try {
            val existFile = File(saveCameraItem.cachedPath)

            if (existFile.exists()) {
                existFile.delete()
            }
        } catch (t: Throwable) {
            SELog.e("SaveImageUtils.deleteCache", t, true)
        }
    }
}
