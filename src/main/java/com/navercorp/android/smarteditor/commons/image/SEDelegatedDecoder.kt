/*
 * Wraps another Coil decoder so that decoding is throttled by semaphores and backed by
 * SECoilImageCache. decode first looks up a cached bitmap; on a hit it closes the source and
 * returns that bitmap without touching the delegate. On a miss it picks a semaphore through
 * acquireSemaphore, runs the delegate while holding one of its permits, and then stores the result
 * in the cache when disk writes are allowed. Cache errors other than cancellation are swallowed,
 * so the cache can never fail a decode.
 */
package com.navercorp.android.smarteditor.commons.image

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import androidx.core.graphics.drawable.toBitmap
import coil.bitmap.BitmapPool
import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.request.CachePolicy
import coil.request.Options
import coil.size.Size
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit
import okio.BufferedSource
import java.util.concurrent.CancellationException

internal class SEDelegatedDecoder(
    private val context: Context,
    private val defaultSemaphore: Semaphore,
    private val prioritySemaphore: Semaphore,
    private val additionalSemaphore: Semaphore?,
    private val delegate: Decoder
) : Decoder {
    private val acquireMutex = Mutex()
    private val acquirePriorityMutex = Mutex()

    /**
     * Without an additional semaphore this picks one immediately and never waits. Otherwise it
     * polls every 30 ms until a candidate shows a free permit. A separate mutex for normal and
     * prioritized requests means at most one request of each kind polls at a time.
     */
    private suspend fun acquireSemaphore(options: Options): Semaphore {
        val isPrioritize = options.parameters.value<Boolean>("prioritize_image_request") == true
        if (additionalSemaphore == null) {
            return selectSemaphore(isPrioritize)
        }
        val mutex = if (isPrioritize) acquirePriorityMutex else acquireMutex
        mutex.withLock {
            delay(30)
            while (true) {
                val selected = if (!isPrioritize) {
                    when {
                        defaultSemaphore.availablePermits > 0 -> defaultSemaphore
                        additionalSemaphore.availablePermits > 0 -> additionalSemaphore
                        else -> null
                    }
                } else {
                    // priority 기능은 priority 자리가 남은 경우에만 제공하고, 나머지는 일반 요청과 동일하게 처리한다
                    when {
                        // A prioritized request uses the priority semaphore only when the default
                        // one is full. For example, with default at 0 free and priority at 2 free
                        // it gets priority; with default at 1 free it gets default like any other
                        // request.
                        defaultSemaphore.availablePermits == 0 && prioritySemaphore.availablePermits > 0 -> prioritySemaphore
                        defaultSemaphore.availablePermits > 0 -> defaultSemaphore
                        additionalSemaphore.availablePermits > 0 -> additionalSemaphore
                        else -> null
                    }
                }
                // selected is null when nothing is free, which counts as 0, so the loop sleeps and
                // checks again.
                if ((selected?.availablePermits ?: 0) != 0) {
                    return selected as Semaphore
                }
                delay(30)
            }
        }
    }

    private fun selectSemaphore(isPrioritize: Boolean): Semaphore {
        // This path needs more than one free priority permit. With default full and exactly 1
        // priority permit left, the request falls back to the default semaphore.
        return if (isPrioritize && defaultSemaphore.availablePermits == 0 && prioritySemaphore.availablePermits > 1)
            prioritySemaphore
        else
            defaultSemaphore
    }

    override suspend fun decode(pool: BitmapPool, source: BufferedSource, size: Size, options: Options): DecodeResult {
        val cached = try {
            // GIF sources skip the cache when disk reads are off or animation is requested, so the
            // delegate decodes them.
            if ((!options.isDiskCacheReadEnabled || options.parameters.value<Boolean>("animate") == true)
                && (source as? SELazyBufferedSource)?.mimeType == "image/gif"
            ) {
                null
            } else {
                SECoilImageCache.getCachedBitmap(context, options, size)
            }
        } catch (exception: TimeoutCancellationException) {
            null
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Throwable) {
            null
        }
        if (cached != null) {
            source.close()
            // The delegate never reads the source here, so it is closed directly. The false flag
            // marks the result as not sampled.
            return DecodeResult(BitmapDrawable(context.resources, cached), false)
        }

        // Network-backed lazy sources are resolved before a permit is taken, so fetching does not
        // hold a decode slot.
        val bufferedSource = if (source is SELazyBufferedSource &&
            source.actual is LazyNetworkFetch
        ) {
            source.getActualBufferedSource(context)
        } else {
            null
        }
        val decoded = acquireSemaphore(options).withPermit {
            // Other lazy sources are resolved inside the permit, except for SEVideoDecoder, which
            // receives the lazy source itself.
            val decodeSource = bufferedSource ?: if (source is SELazyBufferedSource && delegate !is SEVideoDecoder) {
                source.getActualBufferedSource(options.context)
            } else {
                source
            }
            delegate.decode(pool, requireNotNull(decodeSource), size, options)
        }

        if (options.isDiskCacheWriteEnabled) {
            try {
                // An animated result is cached only when animation was not requested. toBitmap
                // flattens it into a single still bitmap.
                if (decoded.drawable !is Animatable || options.parameters.value<Boolean>("animate") != true) {
                    SECoilImageCache.cacheBitmap(context, options, size, decoded.drawable.toBitmap())
                }
            } catch (exception: TimeoutCancellationException) {
                // Ignore
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Throwable) {
                // Ignore
            }
        }

        return decoded
    }

    override fun handles(source: BufferedSource, mimeType: String?): Boolean {
        // Whether a source is handled depends only on the delegate.
        return delegate.handles(source, mimeType)
    }

    companion object {
        /**
         * READ_ONLY counts as readable here, and WRITE_ONLY counts as writable below.
         */
        private val Options.isDiskCacheReadEnabled: Boolean
            get() = diskCachePolicy == CachePolicy.ENABLED || diskCachePolicy == CachePolicy.READ_ONLY

        private val Options.isDiskCacheWriteEnabled: Boolean
            get() = diskCachePolicy == CachePolicy.ENABLED || diskCachePolicy == CachePolicy.WRITE_ONLY
    }
}
