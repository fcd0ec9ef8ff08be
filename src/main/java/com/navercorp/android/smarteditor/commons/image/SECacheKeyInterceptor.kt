/*
 * Rewrites each Coil request before it proceeds: it stores the data's string form under the path
 * parameter and, unless the caller already set one, adds a modification time. That time comes from
 * MediaStore for a Uri, from the file itself for a File, or from the mapped file for a String that
 * SEFileStringMapper handles. Other data types get only the path parameter.
 */
package com.navercorp.android.smarteditor.commons.image

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import coil.intercept.Interceptor
import coil.request.ImageRequest
import coil.request.ImageResult
import java.io.File

/**
 * Adds the source path and its last modification time as request parameters,
 * so that a changed file does not hit a stale cache entry.
 */
class SECacheKeyInterceptor constructor(context: Context): Interceptor {
    private val contentResolver = context.applicationContext.contentResolver

    companion object {
        const val KEY_PATH_KEY = "path_key"
        @PublishedApi
        internal const val KEY_DATE_MODIFIED = "date_modified"
    }

    /**
     * Returns null when the query yields no cursor or the read throws, as getLong does on an empty
     * cursor. The use block closes the cursor either way.
     */
    private fun getDateModified(uri: Uri): Long? {
        val projection = arrayOf(MediaStore.MediaColumns.DATE_MODIFIED)
        val cursor = contentResolver.query(
            uri,
            projection,
            null,
            null,
            null
        )
        cursor?.use {
            return runCatching {
                it.moveToFirst()
                it.getLong(0)
            }.getOrNull()
        }
        return null
    }

    private fun withDateModified(builder: ImageRequest.Builder, originalRequest: ImageRequest): ImageRequest.Builder {
        // Keep a modification time the caller already supplied
        if (originalRequest.parameters.value(KEY_DATE_MODIFIED) != null) {
            return builder
        }
        val data = originalRequest.data
        // A Uri whose lookup fails still gets the parameter, with a null value.
        when (data) {
            is Uri -> builder.setParameter(KEY_DATE_MODIFIED, getDateModified(data))
            is File -> builder.setParameter(KEY_DATE_MODIFIED, data.lastModified())
            is String -> {
                if (SEFileStringMapper.handles(data)) {
                    builder.setParameter(KEY_DATE_MODIFIED, SEFileStringMapper.map(data).lastModified())
                }
            }
        }
        return builder
    }

    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        // The null third argument leaves the path out of the memory cache key.
        return withDateModified(chain.request.newBuilder()
            .setParameter(KEY_PATH_KEY, chain.request.data.toString(), null), chain.request)
            .build()
            .let { chain.proceed(it) }
    }
}
