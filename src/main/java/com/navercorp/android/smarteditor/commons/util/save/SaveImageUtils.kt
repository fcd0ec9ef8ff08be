/*
 * Moves camera images from a working file into the device's shared image collection.
 * createImageItem chooses where the working file lives. When getBeforeNougat() is true, the file
 * goes straight into the app's external files directory; otherwise it goes into the cache
 * directory. maybeCreateImageFromCached then finishes the save. In the first case it only
 * media-scans the existing file. In the second it copies the cached file into MediaStore behind a
 * pending flag, clears the flag and deletes the cached file on success. Either way it hands the
 * resulting Uri to the callback. File names come from timestamp generators, and
 * isImageNameForSaving recognises only the JPEG form.
 */
package com.navercorp.android.smarteditor.commons.util.save

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.compose.runtime.internal.StabilityInferred
import com.navercorp.android.smarteditor.commons.SEDispatchers
import com.navercorp.android.smarteditor.commons.logging.SELog
import com.navercorp.android.smarteditor.commons.util.getBeforeNougat
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.withContext

/**
 * 이미지를 저장하거나 저장된 이미지에 대한 유틸리티성 함수를 제공하는 유틸리티 객체
 */
@StabilityInferred(parameters = 0)
object SaveImageUtils {
    /**
     * Names have one-second resolution, so two JPEG names generated within the same second are
     * identical.
     */
    private const val PATTERN = "yyyyMMdd_HHmmss"
    private const val JPEG_PREFIX = "se_one_"
    private const val GIF_PREFIX = "se_one_ani_"
    private const val JPEG_POSTFIX = "_a.jpg"
    private const val GIF_POSTFIX = "_a.gif"

    /**
     * Copies the file into the app's external files directory, records its absolute path in the
     * DATA column and inserts a row. Any exception, including one from insert, makes the result
     * null.
     */
    private fun copyImageFile(
        context: Context,
        contentValues: ContentValues,
        cachedFile: File,
        relativePath: String
    ): Uri? = runCatching {
        val newImageFileName = cachedFile.name
        val newFilePath = createImageFilePath(
            context = context,
            relativePath = relativePath,
            name = newImageFileName
        )
        val newFile = File(newFilePath)
        FileOutputStream(newFile).use { fileOutputStream ->
            val fileInputStream = FileInputStream(cachedFile)
            fileInputStream.use {
                fileInputStream.copyTo(fileOutputStream)
            }
        }
        contentValues.put(MediaStore.MediaColumns.DATA, newFile.absolutePath)
        context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        )
    }.getOrElse {
        null
    }

    /**
     * Scoped Storage를 사용하도록 변경된 버전에서만 사용 가능한 저장 기능
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    internal fun copyImageToScopedStorage(
        contentResolver: ContentResolver,
        contentValues: ContentValues,
        cachedFile: File,
        relativePath: String
    ): Uri? {
        // RELATIVE_PATH picks the folder on the primary volume, and IS_PENDING set to 1 keeps the
        // row hidden from other apps until the bytes are written.
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
        contentValues.put(MediaStore.Images.Media.IS_PENDING, 1)
        val fileUri = contentResolver.insert(
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
            contentValues
        ) ?: return null

        // A thrown exception and a null file descriptor both end as null here, which sends control
        // to the delete below.
        return runCatching {
            contentResolver.openFileDescriptor(fileUri, "w")?.use {
                FileOutputStream(it.fileDescriptor).use { fileOutputStream ->
                    val fileInputStream = FileInputStream(cachedFile)
                    fileInputStream.use {
                        fileInputStream.copyTo(fileOutputStream)
                    }
                }
                // Clearing first makes the update send only IS_PENDING = 0 instead of rewriting
                // every column. The caller's ContentValues is mutated, so afterwards it holds just
                // that one entry.
                contentValues.clear()
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                contentResolver.update(fileUri, contentValues, null, null)
                // A null file descriptor also yields null; the pending entry is then removed.
                fileUri
            }
        }.getOrElse {
            null
        } ?: run {
            // A failed delete is swallowed, and the method still returns null.
            runCatching { contentResolver.delete(fileUri, null, null) }
            null
        }
    }

    /**
     * Builds "<external files dir>/<relativePath>/<name>" and creates any missing parent
     * directories, but not the file itself. The apply blocks return the path string unchanged. For
     * example, relativePath "Pictures/x" and name "a.jpg" end in ".../Pictures/x/a.jpg".
     */
    internal fun createImageFilePath(
        context: Context,
        relativePath: String,
        name: String
    ): String = (context.getExternalFilesDir(null).toString() +
        File.separator +
        relativePath +
        File.separator +
        name)
        .apply {
            File(this).apply {
                if (this.parentFile?.exists()?.not() == true) {
                    parentFile?.mkdirs()
                }
            }
        }

    /**
     * 저장할 이미지의 캐시 경로와 상대 경로를 담은 ImageCameraItem을 생성해 반환한다.
     * @param context 컨텍스트
     * @param relativePath 대상 이미지의 상대적 위치
     * @param name 대상 이미지의 이름
     */
    suspend fun createImageItem(
        context: Context,
        relativePath: String,
        name: String
    ): ImageCameraItem = withContext(SEDispatchers.IO) {
        // On this branch the file is created at its final location, so maybeCreateImageFromCached
        // later only needs a media scan.
        if (getBeforeNougat()) {
            ImageCameraItem(
                cachedPath = createImageFilePath(context, relativePath, name),
                relativePath = relativePath
            )
        } else {
            // Cache files sit flat in cacheDir under their name; relativePath is kept only for the
            // later MediaStore insert.
            ImageCameraItem(
                cachedPath = File(context.cacheDir, name).path,
                relativePath = relativePath
            )
        }
    }

    /**
     * Failures are logged and never rethrown. A delete that returns false without throwing is not
     * logged.
     */
    fun deleteImageItem(imageCameraItem: ImageCameraItem) {
        runCatching {
            val cachedFile = File(imageCameraItem.cachedPath)
            if (cachedFile.exists()) {
                cachedFile.delete()
            }
        }.onFailure {
            SELog.e("SaveImageUtils.deleteImageItem", it, true)
        }
    }

    suspend fun maybeCreateImageFromCached(
        context: Context,
        imageCameraItem: ImageCameraItem,
        onUriFounded: (Uri?) -> Unit
    ) {
        // This branch skips the IO dispatcher; the callback fires when the scan completes.
        if (getBeforeNougat()) {
            imageCameraItem.getContentUri(context) {
                onUriFounded(it)
            }
        } else {
            // Here the callback is invoked inside the IO context, after the copy attempt.
            withContext(SEDispatchers.IO) {
                val cachedFile = File(imageCameraItem.cachedPath)
                val newImageFileName = cachedFile.name
                // A missing cached file gives length 0, so the row is created with SIZE 0 before
                // the copy fails.
                val length = cachedFile.length()

                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, newImageFileName)
                values.put(MediaStore.MediaColumns.SIZE, length)
                // The MIME type is GIF for GIF-named files and JPEG otherwise.
                values.put(
                    MediaStore.MediaColumns.MIME_TYPE,
                    if (newImageFileName.endsWith(GIF_POSTFIX)) "image/gif" else "image/jpeg"
                )

                val contentResolver = context.contentResolver

                val newImageContentUri = copyImageToScopedStorage(
                    contentResolver = contentResolver,
                    contentValues = values,
                    cachedFile = cachedFile,
                    relativePath = imageCameraItem.relativePath
                )

                // The cached file is deleted only when the copy succeeded, so a null Uri leaves the
                // image in the cache.
                if (newImageContentUri != null) {
                    deleteImageItem(imageCameraItem)
                }

                // 이미지 파일을 담당하는 콘텐트 Uri를 콜백으로 전달한다.
                onUriFounded(newImageContentUri)
            }
        }
    }

    /**
     * Each read builds a fresh name from the current time in the default locale.
     */
    val newJpegImageNameForSaving: String
        get() = JPEG_PREFIX + SimpleDateFormat(PATTERN, Locale.getDefault()).format(Date()) + JPEG_POSTFIX

    val newGifImageNameForSaving: String
        get() = GIF_PREFIX + SimpleDateFormat(PATTERN, Locale.getDefault()).format(Date()) + GIF_POSTFIX

    /**
     * GIF names also start with "se_one_" because "se_one_ani_" begins with it, but they end in
     * "_a.gif", so they return false. Only "se_one_…_a.jpg" returns true.
     */
    fun isImageNameForSaving(name: String?) = when (name) {
        null -> false
        else -> name.startsWith(JPEG_PREFIX) && name.endsWith(JPEG_POSTFIX)
    }
}
