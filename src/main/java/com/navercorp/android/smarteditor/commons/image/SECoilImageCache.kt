/*
 * Provides a disk cache for decoded bitmaps and for raw network responses, both stored in one
 * lazily opened DiskLruCache. Bitmap entries are keyed by the "path_key" and "date_modified"
 * request parameters plus the target size, and network entries by URL. Every key is MD5-hashed to
 * hex before it reaches the cache. cacheBitmap writes the compressed image, commits it, and then
 * decodes it back through getCachedBitmap, so the caller receives the copy that was read from
 * disk.
 */
package com.navercorp.android.smarteditor.commons.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.StatFs
import coil.decode.Options
import coil.size.OriginalSize
import coil.size.PixelSize
import coil.size.Size
import com.jakewharton.disklrucache.DiskLruCache
import java.io.File
import okio.ByteString.Companion.encodeUtf8
import okio.Source
import okio.buffer
import okio.source

object SECoilImageCache {

    private val MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024L // 5MB
    private val MAX_DISK_CACHE_SIZE = 250 * 1024 * 1024L // 250MB

    @Volatile
    private var diskLruCache: DiskLruCache? = null

    private fun hashKey(value: String): String {
        return value.encodeUtf8().md5().hex()
    }

    private fun calculateDiskCacheSize(dir: File): Long {
        return try {
            val statFs = StatFs(dir.absolutePath)
            // One two-hundred-fiftieth of the volume, clamped to the range: a 1 GiB volume gives
            // about 4.3 MB, raised to 5 MB; a 64 GiB volume gives about 275 MB, capped at 250 MB.
            // If StatFs fails, 5 MB is used.
            val size = statFs.blockCountLong * statFs.blockSizeLong / 250 // 전체 저장 공간의 1/250
            size.coerceIn(minimumValue = MIN_DISK_CACHE_SIZE, maximumValue = MAX_DISK_CACHE_SIZE)
        } catch (e: Throwable) {
            MIN_DISK_CACHE_SIZE
        }
    }

    private fun buildCacheKey(
        options: Options,
        size: Size
    ): String {
        // A missing "path_key" or an unsupported Size type throws IllegalStateException, while a
        // missing "date_modified" becomes an empty string. For example, path "a" at PixelSize(100,
        // 200) with no date hashes "a_100_200_".
        val pathKey = options.parameters.value<Any>("path_key")?.toString() ?: error("required key is missing")
        val sizeKey = when (size) {
            is OriginalSize -> "original_size"
            is PixelSize -> "${size.width}_${size.height}"
            else -> error("required key is missing")
        }
        val dateModified = options.parameters.value<Any>("date_modified")?.toString().orEmpty()
        return hashKey("${pathKey}_${sizeKey}_${dateModified}")
    }

    private fun buildUrlCacheKey(url: String): String {
        return hashKey("rawUrl:$url")
    }

    private fun getDiskLruCache(context: Context): DiskLruCache {
        // Uses double-checked locking on the volatile field, so the cache is opened only once. The
        // context from the first call fixes the directory and the size.
        return diskLruCache ?: synchronized(this) {
            diskLruCache ?: run {
                val dir = context.externalCacheDir ?: context.cacheDir
                val cacheDir = File(dir, "heif_cache")
                cacheDir.mkdirs()
                val cacheSize = calculateDiskCacheSize(cacheDir)
                // App version 1 with one value per entry, so each reader and writer uses index 0.
                DiskLruCache.open(cacheDir, 1, 1, cacheSize).also { diskLruCache = it }
            }
        }
    }

    fun cacheBitmap(
        context: Context,
        options: Options,
        size: Size,
        bitmap: Bitmap
    ): Bitmap? {
        val key = buildCacheKey(options, size)
        // edit returns null while another editor holds the same key, and in that case nothing is
        // written.
        val editor = getDiskLruCache(context).edit(key) ?: return null
        editor.newOutputStream(0).use { outputStream ->
            val format = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Bitmap.CompressFormat.WEBP_LOSSY
            } else {
                Bitmap.CompressFormat.WEBP
            }
            // Quality 80. WEBP_LOSSY is used from API 30 and plain WEBP below it.
            bitmap.compress(format, 80, outputStream)
        }
        // The commit must happen before the read below, otherwise get would not find the entry.
        editor.commit()

        // May return null if the entry cannot be read or decoded.
        return getCachedBitmap(context, options, size)
    }

    fun cacheNetworkResponse(
        context: Context,
        url: String,
        source: Source
    ) {
        val cacheKey = buildUrlCacheKey(url)
        val editor = getDiskLruCache(context).edit(cacheKey) ?: return
        // The entry is committed only after the whole source is copied; any failure aborts the
        // edit and rethrows, so no partial entry is published.
        try {
            editor.newOutputStream(0).use { outputStream ->
                source.buffer().use { sourceBuffer ->
                    while (!sourceBuffer.exhausted()) {
                        outputStream.write(sourceBuffer.readByteArray())
                    }
                }
            }
        } catch (e: Throwable) {
            editor.abort()
            throw e
        }
        editor.commit()
    }

    fun getCachedBitmap(context: Context, options: Options, size: Size): Bitmap? {
        val key = buildCacheKey(options, size)
        val snapshot = getDiskLruCache(context).get(key) ?: return null
        // decodeStream returns null for data it cannot decode.
        snapshot.getInputStream(0).use { inputStream ->
            return BitmapFactory.decodeStream(inputStream)
        }
    }

    fun getCachedNetworkResponse(
        context: Context,
        url: String
    ): Source? {
        val cacheKey = buildUrlCacheKey(url)
        val snapshot = getDiskLruCache(context).get(cacheKey) ?: return null
        // The returned Source wraps the snapshot's stream and is left open, so the caller must
        // close it.
        return snapshot.getInputStream(0).source()
    }


}
