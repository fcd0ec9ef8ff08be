/*
 * Picks a Coil decoder for each fetched source and wraps it so that a still decode either reuses a
 * bitmap from CoilImageCache or stores its output there. When the request asks to animate,
 * animated sources skip the cache and go through the platform ImageDecoder under ParallelismLock.
 * HEIC/HEIF decodes take permits from their own semaphore, while other stills and video frames
 * share ParallelismLock.
 */
package com.navercorp.android.smarteditor.commons.image

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import androidx.core.graphics.drawable.toBitmap
import coil.ImageLoader
import coil.decode.BitmapFactoryDecoder
import coil.decode.DecodeResult
import coil.decode.DecodeUtils
import coil.decode.Decoder
import coil.decode.ImageDecoderDecoder
import coil.decode.VideoFrameDecoder
import coil.decode.isAnimatedHeif
import coil.decode.isAnimatedWebP
import coil.decode.isGif
import coil.fetch.SourceResult
import coil.request.Options
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class ImageDecoderFactory(
    private val context: Context,
) : Decoder.Factory {

    companion object {
        private const val MIME_TYPE_HEIF = "image/heif"
        private const val MIME_TYPE_HEIC = "image/heic"
        private val SLOW_MIME_TYPES = setOf(MIME_TYPE_HEIC, MIME_TYPE_HEIF)

        /** Separate limit on concurrent decodes for the slow formats (HEIC/HEIF). */
        private val SlowParallelismLock = Semaphore(4)
        /**
         * Both semaphores live in the companion, so all factory instances share their four permits
         * each.
         */
        private val ParallelismLock = Semaphore(4)
    }

    /**
     * Checks the header bytes for GIF, animated WebP or animated HEIF; if that check throws, it
     * falls back to whether the MIME type is image/gif.
     */
    private fun SourceResult.isAnimated(): Boolean {
        val source = this.source.source()
        return runCatching {
            DecodeUtils.isGif(source) || DecodeUtils.isAnimatedWebP(source) || DecodeUtils.isAnimatedHeif(source)
        }.getOrElse {
            mimeType == "image/gif"
        }
    }

    override fun create(
        result: SourceResult,
        options: Options,
        loader: ImageLoader,
    ): Decoder {
        // The animated path needs an "animate" parameter equal to true, so a missing parameter or
        // any other value falls through to a still decode.
        if (options.parameters.entry("animate")?.value == true && result.isAnimated()) {
            val decoder = ImageDecoderDecoder(result.source, options)
            return ParallelismLockDecoder(decoder, ParallelismLock)
        }

        // Example: image/heic takes the slow lock, video/mp4 is wrapped in the lock decoder, and
        // image/png or a null MIME type gets BitmapFactoryDecoder with the shared lock.
        val delegate = if (result.mimeType in SLOW_MIME_TYPES) {
            BitmapFactoryDecoder(result.source, options, SlowParallelismLock)
        } else if (result.mimeType?.startsWith("video/") == true) {
            ParallelismLockDecoder(VideoFrameDecoder(result.source, options), ParallelismLock)
        } else {
            BitmapFactoryDecoder(result.source, options, ParallelismLock)
        }

        return CachingDecoder(
            context = context,
            options = options,
            sourceResult = result,
            delegate = delegate,
        )
    }

    /**
     * Every instance compares equal and shares one hash, so Coil treats any two of these factories
     * as the same one.
     */
    override fun equals(other: Any?) = other is ImageDecoderFactory

    override fun hashCode() = ImageDecoderFactory::class.java.hashCode()

    /**
     * Reads through the bitmap cache before delegating and stores the delegate's output afterward,
     * with each step gated by the request's disk cache policy.
     */
    private class CachingDecoder(
        private val context: Context,
        private val options: Options,
        private val sourceResult: SourceResult,
        private val delegate: Decoder,
    ) : Decoder {

        override suspend fun decode(): DecodeResult? {
            val cachedBitmap =
                if (options.diskCachePolicy.readEnabled) with(CoilImageCache) {
                    context.getCachedBitmap(options = options)
                } else null
            if (cachedBitmap != null) {
                // On a hit the delegate never reads the source, so the source is closed here to
                // release it.
                sourceResult.source.close()
                return DecodeResult(
                    drawable = BitmapDrawable(context.resources, cachedBitmap),
                    isSampled = false,
                )
            }

            val result = delegate.decode()
            // A null result is neither cached nor changed, and the drawable is flattened with
            // toBitmap before it is stored.
            if (result != null && options.diskCachePolicy.writeEnabled) {
                with(CoilImageCache) { context.cacheBitmap(
                    options = options,
                    bitmap = result.drawable.toBitmap(),
                ) }
            }
            return result
        }
    }

    private class ParallelismLockDecoder(
        private val delegate: Decoder,
        private val parallelismLock: Semaphore,
    ) : Decoder {

        /**
         * Suspends until a permit is free and releases the permit once the delegate returns or
         * throws.
         */
        override suspend fun decode() = parallelismLock.withPermit {
            delegate.decode()
        }
    }
}
