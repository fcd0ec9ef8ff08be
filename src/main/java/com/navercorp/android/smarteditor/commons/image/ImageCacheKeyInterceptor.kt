/*
 * Acts as a Coil interceptor that adds, before each request proceeds, the parameters
 * CoilImageCache builds its keys from. It sets the request data's string form as the path key.
 * Where it can, it also sets the source's modification time: from MediaStore for Uri data, from
 * the file for File data, and from the path for strings that SEFileStringMapper handles. A request
 * that already has a date modified parameter keeps it.
 */
package com.navercorp.android.smarteditor.commons.image

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import coil.intercept.Interceptor
import coil.request.ImageRequest
import coil.request.ImageResult
import java.io.File

class ImageCacheKeyInterceptor(context: Context) : Interceptor {
    /**
     * Only the application context's resolver is kept, so no reference to the passed context
     * remains after construction.
     */
    private val contentResolver: ContentResolver = context.applicationContext.contentResolver

    private fun queryDateModified(uri: Uri): Long? {
        // A null cursor yields null, and use closes the cursor. On an empty cursor getLong throws,
        // and runCatching turns that into null.
        return contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATE_MODIFIED), null, null, null)?.use {
            runCatching {
                it.moveToFirst()
                it.getLong(0)
            }.getOrNull()
        }
    }

    private fun ImageRequest.Builder.addDateModified(request: ImageRequest): ImageRequest.Builder {
        if (request.parameters.entry(KEY_DATE_MODIFIED) == null) {
            val data = request.data

            if (data is Uri) {
                // When the query gives null, the parameter is still set, with a null value.
                return setParameter(KEY_DATE_MODIFIED, queryDateModified(data))
            }

            if (data is File) {
                return setParameter(KEY_DATE_MODIFIED, data.lastModified())
            }

            if (data is String) {
                // Strings the mapper does not handle get no date parameter at all.
                if (SEFileStringMapper.INSTANCE.handles(data)) {
                    return setParameter(KEY_DATE_MODIFIED, File(data).lastModified())
                }
            }
        }

        return this
    }

    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        val newRequest = chain.request.newBuilder()
            .setParameter(KEY_PATH_KEY, chain.request.data.toString(), null)
            .addDateModified(chain.request)
            .build()

        return chain.proceed(newRequest)
    }

    companion object {
        const val KEY_PATH_KEY = "path_key"

        @PublishedApi
        internal const val KEY_DATE_MODIFIED = "date_modified"
    }
}
