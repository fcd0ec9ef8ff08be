package com.navercorp.android.smarteditor.commons.image

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.palette.graphics.Palette

import coil.request.Disposable
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.target.ImageViewTarget
import coil.util.CoilUtils

import com.navercorp.android.smarteditor.commons.SEPrivate

import java.io.File

/**
 * Request parameter key; read by code outside this file.
 */
const val SE_COIL_KEY_ANIMATE = "animate"

/**
 * Maximum image dimension in pixels.
 */
@SEPrivate
const val MAX_IMAGE_SIZE = 4096

/**
 * Whether any of the given [dimensions] (width, height) pairs exceeds [MAX_IMAGE_SIZE].
 */
fun anyExceedingDimension(dimensions: List<Pair<Int, Int>>): Boolean =
    dimensions.any { (w, h) -> w > MAX_IMAGE_SIZE || h > MAX_IMAGE_SIZE }

/**
 * ImageView extension to load an image with a blur effect on API 31 and above,
 * or with a single-color background derived from the loaded image below that.
 * The placeholder key is set automatically for [File] data (see [usePlaceholderKey]).
 */
fun ImageView.loadAnyWithBlur(
    any: Any?,
    animate: Boolean = false,
    usePlaceholderKey: Boolean = true,
    requestBuilderApply: (ImageRequest.Builder.() -> Unit) = {}
): Disposable {
    // Strings the mapper recognises as file paths become File, so they get the File-only
    // placeholder key below; other strings are passed to Coil unchanged.
    val data = if (any is String && SEFileStringMapper.INSTANCE.handles(any)) File(any) else any
    // A null source becomes 0, so Coil still runs a request and the target is updated rather than
    // left showing the previous image.
    val imageRequestBuilder =  ImageRequest.Builder(context)
        .data(data ?: 0)
        .apply {
            // Below API 31 RenderEffect does not exist, so blur is imitated by a palette target
            // that shows only a color derived from the image instead of the image itself.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                target(this@loadAnyWithBlur.createPaletteTarget())
            } else {
                target(this@loadAnyWithBlur)
            }
        }
        .size(LimitedViewSizeResolver(MAX_IMAGE_SIZE, this@loadAnyWithBlur))
        .apply {
            // The placeholder key only works if the earlier load stored its result under the same
            // path-and-timestamp key.
            if (usePlaceholderKey && data is File) {
                // lastModified is read here, so a file rewritten on disk yields a new key and a
                // stale cached bitmap is not reused as placeholder.
                placeholderMemoryCacheKey(createGalleryPickerCacheKey(
                    filePath = data.path,
                    fileLastModified = data.lastModified()
                ))
            }
        }
        .apply(requestBuilderApply)
        .build()
    // The blur is set on the view itself, so it stays on for any later content in this ImageView
    // until the render effect is cleared.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // Both radii are 100 pixels; MIRROR tiling reflects edge pixels so the blurred border does
        // not fade toward transparent.
        setRenderEffect(RenderEffect.createBlurEffect(100f, 100f, Shader.TileMode.MIRROR))
    }
    // The animated loader is chosen only when asked for; static images use the default loader.
    return if (animate) {
        context.seAnimatedImageLoader.enqueue(imageRequestBuilder)
    } else {
        context.seImageLoader.enqueue(imageRequestBuilder)
    }
}

/**
 * A function that loads an [Any] image source into the [ImageView].
 * The placeholder key is set automatically for [File] data (see [usePlaceholderKey]).
 */
fun ImageView.loadAny(
    any: Any?,
    animate: Boolean = false,
    usePlaceholderKey: Boolean = true,
    requestBuilderApply: (ImageRequest.Builder.() -> Unit) = {},
): Disposable {
    val data = if (any is String && SEFileStringMapper.INSTANCE.handles(any)) File(any) else any
    val imageRequestBuilder =  ImageRequest.Builder(context)
        .data(data ?: 0)
        .target(this@loadAny)
        .size(LimitedViewSizeResolver(MAX_IMAGE_SIZE, this@loadAny))
        .apply {
            if (usePlaceholderKey && data is File) {
                placeholderMemoryCacheKey(createGalleryPickerCacheKey(
                    filePath = data.path,
                    fileLastModified = data.lastModified()
                ))
            }
        }
        .apply(requestBuilderApply)
        .build()
    return if (animate) {
        context.seAnimatedImageLoader.enqueue(imageRequestBuilder)
    } else {
        context.seImageLoader.enqueue(imageRequestBuilder)
    }
}

/**
 * An ImageView extension function that loads an image from a drawable resource.
 *
 * @param drawableRes The [DrawableRes] drawable resource id.
 */
fun ImageView.load(
    @DrawableRes drawableRes: Int,
    animate: Boolean = false,
    requestBuilderApply: (ImageRequest.Builder.() -> Unit) = {},
): Disposable {
    val imageRequestBuilder =  ImageRequest.Builder(context)
        .data(drawableRes)
        .target(this)
        .size(LimitedViewSizeResolver(MAX_IMAGE_SIZE, this))
        .apply(requestBuilderApply)
        .build()
    return if (animate) {
        context.seAnimatedImageLoader.enqueue(imageRequestBuilder)
    } else {
        context.seImageLoader.enqueue(imageRequestBuilder)
    }
}

/**
 * An ImageView extension function that loads a file path String.
 * Uses the [SEFileStringMapper] to resolve the file path to a file.
 *
 * @param filePath The file path to load the image from.
 * @param animate Whether the image should be animated.
 * @param usePlaceholderKey Whether to set a placeholder key for the image. Defaults to `true`.
 *                         The placeholder key is used as the memory cache placeholder key.
 */
fun ImageView.load(
    filePath: String?,
    animate: Boolean = false,
    usePlaceholderKey: Boolean = true,
    requestBuilderApply: (ImageRequest.Builder.() -> Unit) = {},
): Disposable {
    // A null path skips the mapper and reaches the request as 0.
    val handledFilePath = if (filePath != null && SEFileStringMapper.INSTANCE.handles(filePath)) {
        File(filePath)
    } else {
        filePath
    }
    val imageRequestBuilder =  ImageRequest.Builder(context)
        .data(handledFilePath ?: 0)
        .target(this)
        .size(LimitedViewSizeResolver(MAX_IMAGE_SIZE, this))
        .apply {
            if (usePlaceholderKey && handledFilePath is File) {
                placeholderMemoryCacheKey(
                    createGalleryPickerCacheKey(
                        filePath = handledFilePath.path,
                        fileLastModified = handledFilePath.lastModified()
                    )
                )
            }
        }
        .apply(requestBuilderApply)
        .build()
    return if (animate) {
        context.seAnimatedImageLoader.enqueue(imageRequestBuilder)
    } else {
        context.seImageLoader.enqueue(imageRequestBuilder)
    }
}

/**
 * An ImageView extension function that loads an image from a [File] data.
 *
 * @param file The [File] data.
 * @param animate Whether the image should be animated.
 * @param requestBuilderApply The function that applies additional configuration to the [ImageRequest.Builder].
 */
fun ImageView.load(
    file: File?,
    animate: Boolean = false,
    usePlaceholderKey: Boolean = true,
    requestBuilderApply: (ImageRequest.Builder.() -> Unit) = {},
): Disposable {
    val imageRequestBuilder =  ImageRequest.Builder(context)
        .data(file ?: 0)
        .target(this)
        .size(LimitedViewSizeResolver(MAX_IMAGE_SIZE, this))
        .apply {
            // Unlike the String and Any overloads, every non-null File gets the key, with no
            // mapper check.
            if (usePlaceholderKey && file != null) {
                placeholderMemoryCacheKey(createGalleryPickerCacheKey(
                    filePath = file.path,
                    fileLastModified = file.lastModified()
                ))
            }
        }
        .apply(requestBuilderApply)
        .build()
    return if (animate) {
        context.seAnimatedImageLoader.enqueue(imageRequestBuilder)
    } else {
        context.seImageLoader.enqueue(imageRequestBuilder)
    }
}

/**
 * An ImageView extension function that loads an image from a [Drawable] data.
 *
 * @param drawable The [Drawable] data.
 * @param animate Whether the image should be animated.
 * @param requestBuilderApply The function that applies additional configuration to the [ImageRequest.Builder].
 */
fun ImageView.load(
    drawable: Drawable?,
    animate: Boolean = false,
    requestBuilderApply: (ImageRequest.Builder.() -> Unit) = {},
): Disposable {
    val imageRequestBuilder =  ImageRequest.Builder(context)
        .data(drawable ?: 0)
        .target(this)
        .size(LimitedViewSizeResolver(MAX_IMAGE_SIZE, this))
        .apply(requestBuilderApply)
        .build()
    return if (animate) {
        context.seAnimatedImageLoader.enqueue(imageRequestBuilder)
    } else {
        context.seImageLoader.enqueue(imageRequestBuilder)
    }
}

/**
 * An ImageView extension function that loads an image from a [Bitmap] data.
 *
 * @param bitmap The [Bitmap] data.
 * @param animate Whether the image should be animated.
 * @param requestBuilderApply The function that applies additional configuration to the [ImageRequest.Builder].
 */
fun ImageView.load(
    bitmap: Bitmap?,
    animate: Boolean = false,
    requestBuilderApply: (ImageRequest.Builder.() -> Unit) = {},
): Disposable {
    val imageRequestBuilder =  ImageRequest.Builder(context)
        .data(bitmap ?: 0)
        .target(this)
        .size(LimitedViewSizeResolver(MAX_IMAGE_SIZE, this))
        .apply(requestBuilderApply)
        .build()
    return if (animate) {
        context.seAnimatedImageLoader.enqueue(imageRequestBuilder)
    } else {
        context.seImageLoader.enqueue(imageRequestBuilder)
    }
}

/**
 * An ImageView extension function that loads an image from a [Uri] data.
 *
 * @param uri The [Uri] data.
 * @param animate Whether the image should be animated.
 * @param requestBuilderApply The function that applies additional configuration to the [ImageRequest.Builder].
 */
fun ImageView.load(
    uri: Uri?,
    animate: Boolean = false,
    requestBuilderApply: (ImageRequest.Builder.() -> Unit) = {},
): Disposable {
    val imageRequestBuilder =  ImageRequest.Builder(context)
        .data(uri ?: 0)
        .target(this)
        .size(LimitedViewSizeResolver(MAX_IMAGE_SIZE, this))
        .apply(requestBuilderApply)
        .build()
    return if (animate) {
        context.seAnimatedImageLoader.enqueue(imageRequestBuilder)
    } else {
        context.seImageLoader.enqueue(imageRequestBuilder)
    }
}

/**
 * An ImageView extension function that loads an image from a [okhttp3.HttpUrl] data.
 *
 * @param httpUrl The [okhttp3.HttpUrl] data.
 * @param animate Whether the image should be animated.
 * @param requestBuilderApply The function that applies additional configuration to the [ImageRequest.Builder].
 */
fun ImageView.load(
    httpUrl: okhttp3.HttpUrl?,
    animate: Boolean = false,
    requestBuilderApply: (ImageRequest.Builder.() -> Unit) = {},
): Disposable {
    val imageRequestBuilder =  ImageRequest.Builder(context)
        .data(httpUrl ?: 0)
        .target(this)
        .size(LimitedViewSizeResolver(MAX_IMAGE_SIZE, this))
        .apply(requestBuilderApply)
        .build()
    return if (animate) {
        context.seAnimatedImageLoader.enqueue(
            imageRequestBuilder
        )
    } else {
        context.seImageLoader.enqueue(
            imageRequestBuilder
        )
    }
}

/**
 * Null when no request has finished for this view.
 */
val ImageView.result: ImageResult? get() = CoilUtils.result(this)

@PublishedApi
internal const val KEY_PRIORITIZE_IMAGE_REQUEST = "prioritize_image_request"
/**
 * Only sets a request parameter; its effect depends on whichever loader or interceptor reads this
 * key.
 */
fun ImageRequest.Builder.prioritize(): ImageRequest.Builder = apply {
    // A null memory cache key leaves this parameter out of the memory cache key, so prioritized
    // and normal requests for the same data share cache entries.
    this.setParameter(KEY_PRIORITIZE_IMAGE_REQUEST, true, null)
}

fun ImageRequest.Builder.sizeMultiplier(
    multiplier: Float,
    view: View
): ImageRequest.Builder {
    // The multiplier scales the size taken from the view, still within the MAX_IMAGE_SIZE limit.
    return this.size(LimitedViewSizeResolver(MAX_IMAGE_SIZE, view, multiplier = multiplier))
}

fun ImageView.clear() {
    // Cancels any in-flight request attached to this view; the currently shown drawable is not
    // removed here.
    CoilUtils.dispose(this)
}

@PublishedApi
internal fun ImageView.createPaletteTarget(): ImageViewTarget {
    return object : ImageViewTarget(this) {
        override fun onSuccess(drawable: Drawable) {
            // The decoded image is never shown below API 31; the view is cleared so only the
            // palette color fills it.
            this@createPaletteTarget.setImageDrawable(null)
            applyPaletteBackground(drawable)
        }
        
        private fun applyPaletteBackground(drawable: Drawable) {
            try {
                // Only BitmapDrawable exposes a bitmap for Palette; any other drawable type, such
                // as an animated one, takes the dim fallback.
                when (val bitmap = (drawable as? BitmapDrawable)?.bitmap) {
                    null -> {
                        // Fallback: dim the view
                        view.alpha = 0.3f
                    }
                    else -> {
                        // Reading pixels of a recycled bitmap throws, so a recycled bitmap gets
                        // the same dimmed fallback as a non-bitmap drawable.
                        if (!bitmap.isRecycled) {
                            // Palette generation runs asynchronously, so the background color
                            // arrives after onSuccess returns.
                            Palette.from(bitmap)
                                .generate { palette ->
                                    applyPaletteColor(palette)
                                }
                        } else {
                            view.alpha = 0.3f
                        }
                    }
                }
            } catch (_: Exception) {
                // Fallback: dim the view
                view.alpha = 0.3f
            }
        }
        
        private fun applyPaletteColor(palette: Palette?) {
            // Each getter returns its fallback when that swatch is missing, so the chain keeps the
            // last present one in order dark vibrant, vibrant, dark muted, muted, and gray when
            // none exists or the palette is null.
            val color = palette?.getMutedColor(Color.GRAY)
                ?.let { palette.getDarkMutedColor(it) }
                ?.let { palette.getVibrantColor(it) }
                ?.let { palette.getDarkVibrantColor(it) }
                ?: Color.GRAY
            
            view.alpha = 1f
            view.background = ColorDrawable(color)
        }
    }
}

internal fun createGalleryPickerCacheKey(
    filePath: String,
    fileLastModified: Long
): String {
    // The modification time is part of the key so an edited file at the same path does not match
    // an old entry; for "/a.jpg" modified at 1000 the key is "/a.jpg:1000". A missing file reports
    // 0 from lastModified.
    return "$filePath:$fileLastModified"
}
