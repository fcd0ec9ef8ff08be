/*
 * Coil fetcher that answers a File request with a SourceResult wrapping a lazily opened
 * SELazyBufferedSource, marked as disk data.
 */
package com.navercorp.android.smarteditor.commons.image

import android.webkit.MimeTypeMap
import coil.bitmap.BitmapPool
import coil.decode.DataSource
import coil.decode.Options
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.size.Size
import java.io.File

class SELazyImageFileFetcher : Fetcher<File>{

    override suspend fun fetch(
        pool: BitmapPool,
        data: File,
        size: Size,
        options: Options
    ): FetchResult {
        // Derived from the extension only, e.g. "a.png" gives image/png; an unknown or missing
        // extension yields null, which is passed on unchanged.
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(data.extension)
        return SourceResult(
            source = SELazyBufferedSource(data, mimeType),
            mimeType = mimeType,
            dataSource = DataSource.DISK,
        )
    }

    override fun key(data: File): String? {
        // An empty path gives null, so no cache key is offered; otherwise the path string itself
        // is the key.
        return data.path.ifEmpty { null }
    }
}
