/*
 * Measures a view for Coil and caps its longer side at maxSize, scaling the other side to keep the
 * aspect ratio. The measuring comes from a ViewSizeResolver chosen by createSizeResolver: Coil's
 * plain resolver when multiplier is exactly 1, and ScaledViewSizeResolver otherwise.
 */
package com.navercorp.android.smarteditor.commons.image

import android.view.View
import coil.size.PixelSize
import coil.size.Size
import coil.size.ViewSizeResolver
import kotlin.PublishedApi
import kotlin.math.roundToInt

/**
 * PublishedApi allows public inline functions in this module to construct this internal class.
 */
@PublishedApi
internal class SELimitedViewSizeResolver<T : View>(
    private val maxSize: Int,
    view: T,
    subtractPadding: Boolean = true,
    multiplier: Float = 1f,
) : ViewSizeResolver<T> by createSizeResolver(view, subtractPadding, multiplier) {

    override suspend fun size(): Size {
        // The measured size is assumed to be a PixelSize; any other Size makes this cast throw.
        val (width, height) = super.size() as PixelSize
        val ratio = width.toFloat() / height
        val (limitedWidth, limitedHeight) = when {
            // With maxSize 1000, a 2000x1000 view has ratio 2 and becomes 1000x500. A square
            // 1500x1500 view also lands here and becomes 1000x1000.
            width >= height && width > maxSize -> maxSize to (maxSize / ratio).roundToInt()
            height > width -> {
                // With maxSize 1000, a 600x1200 view has ratio 0.5 and becomes 500x1000. A
                // portrait view within the limit is kept as is.
                if (height > maxSize) {
                    (maxSize * ratio).roundToInt() to maxSize
                } else {
                    width to height
                }
            }

            else -> width to height
        }
        return PixelSize(limitedWidth, limitedHeight)
    }

    companion object {

        private fun <T : View> createSizeResolver(
            view: T,
            subtractPadding: Boolean,
            multiplier: Float
        ): ViewSizeResolver<T> {
            return if (multiplier == 1.0f) {
                ViewSizeResolver.create(view, subtractPadding)
            } else {
                ScaledViewSizeResolver(multiplier, view, subtractPadding)
            }
        }

        private class ScaledViewSizeResolver<T : View>(
            private val multiplier: Float,
            view: T,
            subtractPadding: Boolean = true,
        ) : ViewSizeResolver<T> by ViewSizeResolver.create(view, subtractPadding) {

            override suspend fun size(): Size {
                // Both sides are scaled and rounded to the nearest integer. With multiplier 0.5, a
                // 301x200 view gives 150.5 and 100, which round to 151x100.
                val (width, height) = super.size() as PixelSize
                return PixelSize(
                    width = (width * multiplier).roundToInt(),
                    height = (height * multiplier).roundToInt()
                )
            }
        }
    }
}
