package com.navercorp.android.smarteditorextends.imageeditor.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.jvm.JvmStatic

object FileUtils {

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun insertMediaUri(resolver: ContentResolver, relativePath: String, fileName: String): Uri {
        val collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // IS_PENDING = 1 keeps the entry hidden from other apps until the write finishes and
            // finalizeAndGetPath clears it.
            put(MediaStore.Images.Media.IS_PENDING, 1)
            put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
        }
        // A null insert result is reported as FileNotFoundException, the only failure type
        // saveImage exposes.
        return resolver.insert(collection, values) ?: throw FileNotFoundException()
    }

    @Suppress("DEPRECATION")
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveToMediaStore(context: Context, bitmap: Bitmap, relativePath: String, fileName: String): String {
        val resolver = context.contentResolver!!
        val uri = insertMediaUri(resolver, relativePath, fileName)
        val success = writeBitmapToDescriptor(resolver, uri, bitmap)
        return finalizeAndGetPath(resolver, success, uri)
    }

    @Suppress("DEPRECATION")
    private fun saveToExternalStorage(context: Context, bitmap: Bitmap, relativePath: String, fileName: String): String {
        // The image is written as JPEG at quality 90, and the scan makes the file visible in the
        // gallery.
        val path = "${Environment.getExternalStorageDirectory()}${File.separator}$relativePath${File.separator}$fileName"
        (File(path)).parentFile?.let {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
        FileOutputStream(path).use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        MediaScannerConnection.scanFile(context, arrayOf(path), arrayOf("image/jpeg"), null)
        return path
    }

    /**
     * Checks whether the file on the given path is exists
     * @param path The path of the file
     * @throws FileNotFoundException Throws if it is not exists the file on the given path
     */
    @Throws(FileNotFoundException::class)
    @JvmStatic
    fun checkFileExist(path: String?) {
        // A null path counts as a missing file rather than a separate error.
        if (path == null) {
            throw FileNotFoundException()
        }

        if (!File(path).exists()) {
            throw FileNotFoundException()
        }
    }

    private fun writeBitmapToDescriptor(resolver: ContentResolver, uri: Uri, bitmap: Bitmap): Boolean {
        // False when no descriptor is returned or when compress reports failure.
        return resolver.openFileDescriptor(uri, "w", null)?.use {
            FileOutputStream(it.fileDescriptor).use { outStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream)
            }
        } ?: false
    }

    @Suppress("DEPRECATION")
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun finalizeAndGetPath(resolver: ContentResolver, success: Boolean, uri: Uri): String {
        // A failed write deletes the pending entry so no empty placeholder is left in the
        // MediaStore.
        if (!success) {
            resolver.delete(uri, null, null)
            throw FileNotFoundException()
        }
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.IS_PENDING, 0)
        }
        // Clearing IS_PENDING publishes the image; this happens before the path query.
        resolver.update(uri, values, null, null)

        val dataColumn = MediaStore.Images.Media.DATA
        var path: String? = null
        resolver.query(uri, arrayOf(dataColumn), null, null, null)?.use {
            // If the cursor is empty, getString will throw, and saveImage rewraps that as
            // FileNotFoundException.
            it.moveToFirst()
            path = it.getString(it.getColumnIndexOrThrow(dataColumn))
        }
        // A missing DATA value is treated as a failed save.
        return path ?: throw FileNotFoundException()
    }

    /**
     * Saves image to the gallery through the MediaStore
     *
     * @param context The context whose content resolver is used.
     * @param image  The image Bitmap to be saved.
     * @param relativePath The relative path used when it is stored in the gallery.
     * @param fileName The file name used when it is stored in the gallery.
     * @throws FileNotFoundException Throws if it fails to save the file
     * @return The file path of the saved image
     */
    @Throws(FileNotFoundException::class)
    @JvmStatic
    fun saveImage(context: Context, image: Bitmap, relativePath: String, fileName: String): String {
        // Only the MediaStore route is used here, so this path needs API Q or newer.
        return try {
            saveToMediaStore(context, image, relativePath, fileName)
        } catch (e: Throwable) {
            // Any other Throwable, including Errors, is rewrapped so callers only ever see
            // FileNotFoundException, keeping the message but not the cause.
            if (e is FileNotFoundException) {
                throw e
            } else {
                throw FileNotFoundException(e.message)
            }
        }
    }
}
