/*
 * Builds Coil decoders that each wrap a concrete decoder in SEDelegatedDecoder and hand it the
 * concurrency semaphores. The default and priority semaphores belong to the factory instance, so
 * every decoder from one factory draws on the same permits. Each call creates a fresh one-permit
 * video semaphore, except the HEIF path, which passes none. The animated and HEIF decoders choose
 * their input by MIME type. When the type is unknown and the source is a lazy network fetch, their
 * handles method runs the fetch first to learn the type.
 */
package com.navercorp.android.smarteditor.commons.image

import android.content.Context
import androidx.annotation.IntRange
import coil.bitmap.BitmapPool
import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.decode.ImageDecoderDecoder
import coil.decode.Options
import coil.size.Size
import kotlinx.coroutines.sync.Semaphore
import okio.BufferedSource

/**
 * The factory for creating various decoder instances.
 * 전체 디코더의 병렬성 관리 및 디코더로 디스패치 하는 역할을 한다.
 */
internal class SEDecoderFactory(
    @IntRange(from = 1) parallelism: Int
) {

    /**
     * Shared across all decoders from this factory, and sized by the constructor's parallelism,
     * which must be at least 1.
     */
    private val defaultSemaphore = Semaphore(parallelism)
    /**
     * Fixed at two permits regardless of parallelism.
     */
    private val prioritySemaphore = Semaphore(2)

    fun createDefaultDecoder(context: Context): Decoder {
        // The Semaphore(1) is new on each call, so it limits only this one decoder instance.
        return SEDelegatedDecoder(
            context = context,
            defaultSemaphore = defaultSemaphore,
            prioritySemaphore = prioritySemaphore,
            videoSemaphore = Semaphore(1),
            decoder = SEBitmapFactoryDecoder(context)
        )
    }

    fun createVideoDecoder(context: Context): Decoder {
        val decoder = SEVideoDecoder(context)
        return SEDelegatedDecoder(
            context = context,
            defaultSemaphore = defaultSemaphore,
            prioritySemaphore = prioritySemaphore,
            videoSemaphore = Semaphore(1),
            decoder = decoder
        )
    }

    fun createAnimatedImageDecoder(context: Context): Decoder {
        val decoder = object : Decoder {
            private val decoder = ImageDecoderDecoder(context)
            override suspend fun decode(
                pool: BitmapPool, source: BufferedSource, size: Size, options: Options
            ): DecodeResult {
                return decoder.decode(pool, source, size, options)
            }

            override fun handles(source: BufferedSource, mimeType: String?): Boolean {
                // With no MIME type, a lazy source backed by LazyNetworkFetch is fetched to read
                // its type, so handles can perform network I/O. Other lazy sources give null and
                // are declined.
                val subMimeType = if (mimeType == null && source is SELazyBufferedSource) {
                    when (val fetch = source.actual) {
                        is LazyNetworkFetch -> fetch.fetch().let { fetch.mimeType }

                        else -> null
                    }
                } else {
                    mimeType
                }

                // The lazy source is resolved to its real buffered source only for animated types,
                // and ImageDecoderDecoder then makes the final check with the original mimeType.
                return if (subMimeType in SEBitmapFactoryDecoder.ANIMATED_MIME_TYPES) {
                    val subSource =
                        (source as? SELazyBufferedSource)?.getActualBufferedSource(context)
                            ?: source
                    decoder.handles(subSource, mimeType)
                } else {
                    false
                }
            }

        }
        return SEDelegatedDecoder(
            context = context,
            defaultSemaphore = defaultSemaphore,
            prioritySemaphore = prioritySemaphore,
            videoSemaphore = Semaphore(1),
            decoder = decoder
        )
    }

    fun createHeifDecoder(context: Context): Decoder {
        // No video semaphore is given here, unlike the other decoders.
        return SEDelegatedDecoder(
            context = context,
            defaultSemaphore = defaultSemaphore,
            prioritySemaphore = prioritySemaphore,
            videoSemaphore = null,
            decoder = object : Decoder {
                private val decoder = SEBitmapFactoryDecoder(context)
                override suspend fun decode(
                    pool: BitmapPool, source: BufferedSource, size: Size, options: Options
                ): DecodeResult {
                    return decoder.decode(pool, source, size, options)
                }

                override fun handles(source: BufferedSource, mimeType: String?): Boolean {
                    val subMimeType = if (mimeType == null && source is SELazyBufferedSource) {
                        when (val fetch = source.actual) {
                            is LazyNetworkFetch -> fetch.fetch().let { fetch.mimeType }

                            else -> null
                        }
                    } else {
                        mimeType
                    }

                    // The choice depends on the MIME type alone: the source bytes are not
                    // inspected, and a null type is declined.
                    return subMimeType in SEBitmapFactoryDecoder.SLOW_MIME_TYPES
                }
            }
        )
    }

}
