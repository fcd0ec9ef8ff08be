package com.navercorp.android.smarteditor.commons.image

import android.content.ContentResolver
import android.net.Uri
import coil.bitmap.BitmapPool
import coil.decode.DataSource
import coil.decode.Options
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.size.Size

class SELazyImageUriFetcher : Fetcher<Uri> {
    override suspend fun fetch(
        pool: BitmapPool,
        data: Uri,
        size: Size,
        options: Options
    ): FetchResult {
        // Null when the provider reports no type, and that null goes to both the source and the
        // result.
        val mimeType = options.context.contentResolver.getType(data)
        return SourceResult(
            source = SELazyBufferedSource(data, mimeType),
            mimeType = mimeType,
            dataSource = DataSource.DISK
        )
    }

    override fun handles(data: Uri): Boolean {
        return data.scheme == ContentResolver.SCHEME_CONTENT
    }

    /**
     * The whole URI string is the key, so URIs that differ only in their query parameters get
     * separate cache entries.
     */
    override fun key(data: Uri): String {
        return data.toString()
    }
}
