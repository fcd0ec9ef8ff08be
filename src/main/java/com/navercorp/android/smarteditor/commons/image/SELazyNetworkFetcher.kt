/*
 * Loads http and https images for Coil, returning a disk-cached body right away when disk reads
 * are allowed and otherwise returning a source that wraps a deferred network call. The mime type
 * is guessed from the URL's extension. Inside the deferred call, Coil's cache policies in Options
 * are turned into OkHttp cache-control headers. On a main-thread dispatcher the call runs
 * synchronously, and only when network reads are off. Elsewhere it is enqueued and awaited through
 * ContinuationCallback, so cancelling the coroutine cancels the HTTP call. GIF bodies may be
 * copied into SECoilImageCache.
 */
package com.navercorp.android.smarteditor.commons.image

import android.content.Context
import android.net.Uri
import android.os.NetworkOnMainThreadException
import android.webkit.MimeTypeMap
import coil.bitmap.BitmapPool
import coil.decode.DataSource
import coil.decode.Options
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.network.HttpException
import coil.size.Size
import java.io.IOException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.Response
import okio.Okio

internal class SELazyNetworkFetcher(
    private val context: Context,
    private val callFactory: Call.Factory,
) : Fetcher<Uri> {
    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun fetch(
        pool: BitmapPool,
        data: Uri,
        size: Size,
        options: Options
    ): FetchResult {
        // The extension-based guess is computed once and reused for the disk result, the deferred
        // source and the network result.
        val mimeType = getMimeType(
            mimeTypeMap = MimeTypeMap.getSingleton(),
            url = data.toString()
        )
        val url = HttpUrl.get(data.toString())
        // This follows Coil's disk read policy; a hit returns a DataSource.DISK result and the
        // network path below is never built.
        val useDiskCache = options.diskCachePolicy.readEnabled
        if (useDiskCache) {
            SECoilImageCache.getCachedNetworkResponse(
                context = context,
                imageUrl = url.toString()
            )?.let { cachedBody ->
                return SourceResult(
                    source = Okio.buffer(cachedBody),
                    mimeType = mimeType,
                    dataSource = DataSource.DISK
                )
            }
        }
        // No request is made in fetch itself; it returns at once, and the lambda passed below
        // builds and runs the request only when it is invoked.
        return SourceResult(
            source = SELazyBufferedSource(
                fetch = LazyNetworkFetch(
                    mimeType = mimeType,
                    lazyFetch = {
                        val request = Request.Builder()
                            .url(url)
                            .headers(options.headers)
                        if (!options.networkCachePolicy.readEnabled && useDiskCache) {
                            // With network reads off and disk reads on, FORCE_CACHE lets OkHttp
                            // answer only from its own cache.
                            request.cacheControl(CacheControl.FORCE_CACHE)
                        } else if (options.networkCachePolicy.readEnabled && !useDiskCache) {
                            // With network reads on and disk reads off, FORCE_NETWORK skips cached
                            // copies when disk writes are allowed. Otherwise no-cache plus
                            // no-store also keeps the response out of OkHttp's cache.
                            if (options.diskCachePolicy.writeEnabled) {
                                request.cacheControl(CacheControl.FORCE_NETWORK)
                            } else {
                                request.cacheControl(noStoreCacheControl)
                            }
                        } else if (!options.networkCachePolicy.readEnabled && !useDiskCache) {
                            // With both reads off, only-if-cached makes OkHttp reply 504 when
                            // nothing is cached, and that reply then fails the success check
                            // below.
                            request.cacheControl(cacheOnlyIfCachedControl)
                        }
                        val response = if (coroutineContext[CoroutineDispatcher] is MainCoroutineDispatcher) {
                            // A request that may hit the network must not block the main thread.
                            if (options.networkCachePolicy.readEnabled) throw NetworkOnMainThreadException()
                            // This is reached on the main dispatcher only when network reads are
                            // off, so the blocking execute is limited to cache-only requests.
                            callFactory.newCall(request.build()).execute()
                        } else {
                            callFactory.newCall(request.build()).awaitResponse()
                        }
                        check(response.isSuccessful) {
                            // These lines run inside check's lazy message, so the body is closed
                            // and an HttpException is thrown instead of check's
                            // IllegalStateException.
                            response.body()?.close()
                            throw HttpException(response)
                        }
                        requireNotNull(response.body()) { "Null response body!" }.run {
                            // The server's content type, not the URL guess, drives the GIF test
                            // and is reported in the result.
                            val mediaType = contentType()
                            LazyNetworkFetch.Result(
                                mimeType = mediaType,
                                okioSource = MirroredSource(source())
                                    .let {
                                        // GIFs are written to the disk cache while the mirror is read.
                                        if (options.diskCachePolicy.writeEnabled && mediaType == MediaType.parse("image/gif")) {
                                            SECoilImageCache.cacheNetworkResponse(
                                                context = context,
                                                imageUrl = url.toString(),
                                                okioSource = it.original()
                                            )
                                            it.mirror()
                                        } else {
                                            // Bodies that are not GIFs, or that arrive while disk
                                            // writes are off, are returned unmirrored and never
                                            // cached here.
                                            it.original()
                                        }
                                    }
                            )
                        }
                    }
                ),
                mimeType = mimeType
            ),
            mimeType = mimeType,
            dataSource = DataSource.NETWORK
        )
    }

    override fun handles(data: Uri): Boolean {
        // Schemes are compared exactly, so only these two lowercase values are accepted.
        return data.scheme == "http" || data.scheme == "https"
    }

    /**
     * The key is the whole URI, including query and fragment, so URLs that differ only there get
     * separate entries.
     */
    override fun key(data: Uri) = data.toString()

    private suspend inline fun Call.awaitResponse(): Response {
        return suspendCancellableCoroutine {
            // One object serves as both the OkHttp callback and the cancellation handler, so a
            // cancelled coroutine cancels the enqueued call.
            val callback = ContinuationCallback(this, it)
            enqueue(callback)
            it.invokeOnCancellation(callback)
        }
    }

    private fun getMimeType(mimeTypeMap: MimeTypeMap, url: String?): String? {
        if (url == null || url.isBlank()) return null
        val extension = url
            .substringBeforeLast('#')
            .substringBeforeLast('?')
            .substringAfterLast('/')
            .substringAfterLast('.', "")
        return mimeTypeMap.getMimeTypeFromExtension(extension)
    }

    internal class ContinuationCallback(
        private val call: Call,
        private val continuation: CancellableContinuation<Response>,
    ) : Callback, (Throwable?) -> Unit {

        override fun onResponse(call: Call, response: Response) {
            continuation.resume(response)
        }

        override fun onFailure(call: Call, e: IOException) {
            // A failure caused by cancelling is dropped, because the continuation has already been
            // cancelled by then.
            if (!call.isCanceled()) {
                continuation.resumeWithException(e)
            }
        }

        override fun invoke(cause: Throwable?) {
            try {
                // Exceptions from cancel are swallowed, since this runs as the coroutine's
                // cancellation handler.
                call.cancel()
            } catch (e: Throwable) {
            }
        }
    }

    companion object {
        /**
         * no-cache forces revalidation, and no-store keeps the response out of OkHttp's cache.
         */
        internal val noStoreCacheControl = CacheControl.Builder()
            .noCache()
            .noStore()
            .build()

        internal val cacheOnlyIfCachedControl = CacheControl.Builder()
            .noCache()
            .onlyIfCached()
            .build()
    }
}
