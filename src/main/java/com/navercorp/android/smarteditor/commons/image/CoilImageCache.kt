/*
 * Keeps a disk cache of bitmaps for Coil requests, stored as lossy WebP in a DiskLruCache. The
 * cache is opened lazily on first use and then shared through a volatile field guarded by
 * double-checked locking. Keys are built from request parameters that ImageCacheKeyInterceptor
 * sets: the path key, the requested size and the modification time, joined and then hashed.
 * cacheBitmap writes an entry and then reads it back through getCachedBitmap, so callers receive
 * the copy decoded from disk.
 */
package com.navercorp.android.smarteditor.commons.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.StatFs
import coil.request.Options
import coil.size.Dimension
import coil.size.Size
import com.jakewharton.disklrucache.DiskLruCache
import java.io.File
import okio.ByteString.Companion.encodeUtf8

object CoilImageCache {
    /**
     * These are the lower and upper bounds that computeDiskCacheSize clamps its result to.
     */
    const val MIN_DISK_CACHE_SIZE = 5L * 1024 * 1024
    const val MAX_DISK_CACHE_SIZE = 250L * 1024 * 1024

    /**
     * Volatile lets a thread see a cache opened by another thread when it reads the field outside
     * the lock in getDiskCache.
     */
    @Volatile
    private var diskLruCache: DiskLruCache? = null

    /**
     * path, date_modified, size 들어간 key 를 MD5 로 해시해서 사용한다.
     */
    private fun hashKey(key: String) = key.encodeUtf8().md5().hex()

    /**
     * The Nothing return type lets this call stand on the right-hand side of an elvis operator.
     */
    private fun throwMissingKey(): Nothing = throw IllegalStateException("required key is missing")

    private fun computeDiskCacheSize(cacheDir: File): Long {
        return runCatching {
            cacheDir.mkdirs()
            val stat = StatFs(cacheDir.absolutePath)
            // Takes one 250th of the total bytes of the volume that holds cacheDir. A 64 GiB
            // volume gives about 262 MiB, which coerceIn then caps at 250 MiB. If mkdirs or StatFs
            // throws, the minimum size is used instead.
            stat.blockCountLong * stat.blockSizeLong / 250
        }
            .getOrDefault(MIN_DISK_CACHE_SIZE)
            .coerceIn(MIN_DISK_CACHE_SIZE, MAX_DISK_CACHE_SIZE) // 최소 5MB, 최대 250MB
    }

    private fun Options.buildCacheKey(): String {
        // If the path parameter is absent, key building throws IllegalStateException for both
        // reads and writes.
        val backupKey = parameters.entry(ImageCacheKeyInterceptor.KEY_PATH_KEY)?.toString() ?: throwMissingKey()

        val sizeKey = if (size == Size.ORIGINAL) {
            "original_size"
        } else {
            // Any dimension that is not in pixels becomes -1. For example, a 300 px width with a
            // non-pixel height gives the size key "300_-1".
            val width = if (size.width is Dimension.Pixels) {
                (size.width as Dimension.Pixels).px
            } else {
                -1
            }
            val height = if (size.height is Dimension.Pixels) {
                (size.height as Dimension.Pixels).px
            } else {
                -1
            }
            "${width}_$height"
        }

        // Including the modification time means a file changed in place gets a new key and misses
        // its old entry.
        val dateModified = parameters.entry(ImageCacheKeyInterceptor.KEY_DATE_MODIFIED)?.value?.toString() ?: ""

        val key = "${backupKey}_${sizeKey}_${dateModified}"

        return hashKey(key)
    }

    private fun Context.getDiskCache(): DiskLruCache {
        // The first read happens without the lock and the second under it, so only one
        // DiskLruCache is opened for this object.
        return diskLruCache ?: synchronized(this@CoilImageCache) {
            diskLruCache ?: run {
                // The external cache directory is preferred, with a fallback to the internal one.
                val cacheDir = File(externalCacheDir ?: this.cacheDir, "heif_cache")
                val diskCacheSize = computeDiskCacheSize(cacheDir)
                // DiskLruCache is opened with one value per entry, which is why the streams below
                // use index 0.
                DiskLruCache.open(cacheDir, 1, 1, diskCacheSize)
                    .also { diskLruCache = it }
            }
        }
    }

    fun Context.cacheBitmap(options: Options, bitmap: Bitmap): Bitmap? {
        getDiskCache()
            .edit(options.buildCacheKey())
            ?.run {
                this.newOutputStream(0).use { bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, 80, it) }
                commit()
            }
            ?: return null

        // The bitmap returned is decoded again from disk rather than being the one passed in.
        return getCachedBitmap(options)
    }

    /**
     * get returns null for a key that is not in the cache, so a miss yields null.
     */
    fun Context.getCachedBitmap(options: Options): Bitmap? = getDiskCache()[options.buildCacheKey()]?.run { getInputStream(0).use { BitmapFactory.decodeStream(it) } }
}
