/*
 * Encodes a list of bitmaps into an animated GIF that is written straight into the shared
 * MediaStore images collection. Progress is reported through a cold Flow that runs on the IO
 * dispatcher. createGifFrom inserts a pending entry, streams the frames through AnimatedGifEncoder
 * into that entry's file descriptor, and then finalizes the entry to read back its file path. Any
 * failure removes the entry and ends the flow with a 100 update whose path is null.
 */
package com.navercorp.smarteditor.gifeditor.editor.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import com.naver.mei.sdk.core.gif.encoder.AnimatedGifEncoder
import com.navercorp.android.smarteditor.commons.SEDispatchers
import com.navercorp.android.smarteditor.commons.util.save.SaveCameraUtils
import com.navercorp.smarteditor.gifeditor.config.SEGifEditorRules
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GifEncoder(rules: SEGifEditorRules) {
    /**
     * Relative location under the shared Pictures folder, for example Pictures/ followed by
     * generatedGifRelativePath, passed to MediaStore as RELATIVE_PATH.
     */
    private val savingDirectory: String = android.os.Environment.DIRECTORY_PICTURES + File.separator + rules.generatedGifRelativePath

    /**
     * IS_PENDING set to 1 keeps the entry hidden from other apps while it is written. A null
     * insert result becomes FileNotFoundException, so the caller's runCatching treats it as a
     * failed insert.
     */
    private fun insertPendingGif(resolver: ContentResolver, fileName: String): android.net.Uri {
        val collection = android.provider.MediaStore.Images.Media.getContentUri(
            android.provider.MediaStore.VOLUME_EXTERNAL_PRIMARY
        )
        val values = android.content.ContentValues().apply {
            put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(android.provider.MediaStore.MediaColumns.MIME_TYPE, "image/gif")
            put(android.provider.MediaStore.MediaColumns.IS_PENDING, 1)
            put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH, savingDirectory)
        }
        return resolver.insert(collection, values) ?: throw FileNotFoundException()
    }

    /**
     * Separate runCatching blocks let the file path still be removed when the MediaStore delete
     * fails; errors from both steps are swallowed.
     */
    private fun deleteFailedGif(resolver: ContentResolver, uri: android.net.Uri, path: String?) {
        runCatching {
            resolver.delete(uri, null, null)
        }
        runCatching {
            path?.let { File(it).takeIf { file -> file.exists() }?.delete() }
        }
    }

    /**
     * Clears IS_PENDING to publish the entry, then reads its DATA column for a filesystem path; a
     * null cursor or null column value ends in FileNotFoundException.
     */
    private fun finalizePendingGif(resolver: ContentResolver, uri: android.net.Uri): String {
        val values = android.content.ContentValues().apply {
            put(android.provider.MediaStore.MediaColumns.IS_PENDING, 0)
        }
        resolver.update(uri, values, null, null)
        resolver.query(
            uri,
            arrayOf(android.provider.MediaStore.Images.Media.DATA),
            null,
            null,
            null
        )?.use { cursor ->
            cursor.moveToFirst()
            cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Images.Media.DATA))?.let { return it }
        }
        throw FileNotFoundException()
    }

    fun createGifFrom(
        context: Context,
        bitmaps: List<Bitmap>,
        delay: Int,
        quality: Int
    ): Flow<GifCreatorProgress> = flow<GifCreatorProgress> {
        val encoder = AnimatedGifEncoder()
        var newPath: String? = null
        val resolver = context.contentResolver
        // If no entry can be created, the flow emits a single 100 update with a null path and
        // stops.
        val newFileUri = runCatching {
            insertPendingGif(resolver, SaveCameraUtils.getNewGifImageNameForSaving())
        }.getOrElse {
            emit(GifCreatorProgress(100, null))
            return@flow
        }
        val isSaved = runCatching {
            resolver.openFileDescriptor(newFileUri, "w", null)?.use { descriptor ->
                val finished = java.io.FileOutputStream(descriptor.fileDescriptor).use { output ->
                    encoder.start(output)
                    encoder.setRepeat(0)
                    encoder.setDelay(delay)
                    encoder.setQuality(quality)
                    encoder.setMapQuality(7)

                    // Spreads 0 to 99 across the frames: with 4 frames the step is 25, giving 24,
                    // 49, 74 and 99, and the final 100 comes only after saving.
                    val progressStep = 100f / bitmaps.size

                    var index = 0
                    bitmaps.forEach { frame ->
                        encoder.addFrame(frame)
                        emit(GifCreatorProgress(((progressStep * ++index) - 1).toInt(), null))
                    }

                    encoder.finish()
                }
                // Runs even when finish reports false, so newPath is known and deleteFailedGif can
                // remove that file as well.
                newPath = finalizePendingGif(resolver, newFileUri)
                finished
            } ?: false
        }.getOrElse {
            newPath = null
            false
        }
        // Cleanup runs before the last emit, so a collector receiving a null path never finds a
        // half-written entry left behind.
        if (!isSaved) deleteFailedGif(resolver, newFileUri, newPath)
        emit(GifCreatorProgress(100, if (isSaved) newPath else null))
    }.flowOn(SEDispatchers.IO)
}
