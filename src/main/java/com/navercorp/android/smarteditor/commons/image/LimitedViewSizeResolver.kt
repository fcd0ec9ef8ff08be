/*
 * Works out the target size for Coil image requests from a view's measured size. The measurement
 * may first be scaled by a multiplier, and the result is then capped at maxSize. The companion's
 * create picks either Coil's plain ViewSizeResolver or the scaling SEMultiplierSizeResolver. The
 * class delegates the ViewSizeResolver interface to one such resolver and keeps a second one in
 * sizeResolver, which size() queries. size() clamps pixel dimensions so that the longer side fits
 * within maxSize, keeps the aspect ratio, and leaves undefined dimensions as they are.
 */
package com.navercorp.android.smarteditor.commons.image

import android.view.View
import coil.size.Dimension
import coil.size.Size
import coil.size.ViewSizeResolver
import kotlin.math.roundToInt

@PublishedApi
internal class LimitedViewSizeResolver<T : View>(
    private val maxSize: Int,
    view: T,
    subtractPadding: Boolean = true,
    multiplier: Float = 1.0f
) : ViewSizeResolver<T> by create(view, subtractPadding, multiplier) {

    /**
     * size() reads the measurement from this instance, built from the same arguments as the
     * delegate, so the multiplier is applied before the cap: 600x300 measured with multiplier 2
     * gives 1200x600, and maxSize 1000 then turns it into 1000x500.
     */
    private val sizeResolver: ViewSizeResolver<T> = create(view, subtractPadding, multiplier)

    override suspend fun size(): Size {
        val superSize = sizeResolver.size()
        val width = superSize.width
        val height = superSize.height

        // Width and height are chosen by two separate when blocks over the same case table; in the
        // Pixels-Pixels case each block computes the full scaled pair and keeps one component.
        return Size(
            width = when {
                width is Dimension.Undefined && height is Dimension.Undefined -> {
                    width
                }

                // Only the width is known, so it is simply capped: 1500 with maxSize 1000 becomes
                // 1000, and 700 stays 700.
                width is Dimension.Pixels && height is Dimension.Undefined -> {
                    Dimension.Pixels(width.px.coerceAtMost(maxSize))
                }

                width is Dimension.Undefined && height is Dimension.Pixels -> {
                    width
                }

                width is Dimension.Pixels && height is Dimension.Pixels -> {

                    // ratio is width/height; when the longer side exceeds maxSize, that side
                    // becomes maxSize and the other is scaled by ratio and rounded, e.g. 2000x1000
                    // with maxSize 1000 gives ratio 2 and (1000, 500); sides that already fit are
                    // returned unchanged.
                    val (newWidth, _) = (width.px.toFloat() / height.px.toFloat()).let { ratio ->
                        when {
                            width.px >= height.px -> {
                                if (width.px > maxSize) {
                                    maxSize to (maxSize / ratio).roundToInt()
                                } else {
                                    width.px to height.px
                                }
                            }

                            // Portrait case: 600x1200 with maxSize 800 gives ratio 0.5, so (400,
                            // 800).
                            height.px > width.px -> {
                                if (height.px > maxSize) {
                                    (maxSize * ratio).roundToInt() to maxSize
                                } else {
                                    width.px to height.px
                                }
                            }

                            else -> {
                                width.px to height.px
                            }
                        }
                    }
                    Dimension.Pixels(newWidth)
                }

                else -> {
                    // Any Dimension combination not matched above aborts size() with
                    // IllegalArgumentException.
                    throw IllegalArgumentException("Failed requirement.")
                }
            },
            height = when {
                width is Dimension.Undefined && height is Dimension.Undefined -> {
                    height
                }

                width is Dimension.Pixels && height is Dimension.Undefined -> {
                    height
                }

                width is Dimension.Undefined && height is Dimension.Pixels -> {
                    Dimension.Pixels(height.px.coerceAtMost(maxSize))
                }

                width is Dimension.Pixels && height is Dimension.Pixels -> {

                    // Repeats the width block's pair computation and keeps the second component,
                    // so both returned sides come from the same scaled pair.
                    val (_, newHeight) = (width.px.toFloat() / height.px.toFloat()).let { ratio ->
                        when {
                            width.px >= height.px -> {
                                if (width.px > maxSize) {
                                    maxSize to (maxSize / ratio).roundToInt()
                                } else {
                                    width.px to height.px
                                }
                            }

                            height.px > width.px -> {
                                if (height.px > maxSize) {
                                    (maxSize * ratio).roundToInt() to maxSize
                                } else {
                                    width.px to height.px
                                }
                            }

                            else -> {
                                width.px to height.px
                            }
                        }
                    }
                    Dimension.Pixels(newHeight)
                }

                else -> {
                    throw IllegalArgumentException("Failed requirement.")
                }
            }
        )
    }

    companion object {
        private fun <T : View> create(
            view: T,
            subtractPadding: Boolean,
            multiplier: Float
        ): ViewSizeResolver<T> {
            // A multiplier of exactly 1.0f skips the scaling wrapper, because scaling by 1 would
            // leave every pixel value unchanged.
            return if (multiplier == 1.0f) {
                ViewSizeResolver(
                    view = view,
                    subtractPadding = subtractPadding
                )
            } else {
                SEMultiplierSizeResolver(
                    multiplier = multiplier,
                    view = view,
                    subtractPadding = subtractPadding
                )
            }
        }

        // A ViewSizeResolver that wraps a ViewSizeResolver and multiplies the measured size by a constant value.
        private class SEMultiplierSizeResolver<T : View>(
            private val multiplier: Float,
            view: T,
            subtractPadding: Boolean = true
        ) : ViewSizeResolver<T> by ViewSizeResolver(
            view = view,
            subtractPadding = subtractPadding
        ) {

            /**
             * Each Pixels dimension is multiplied and rounded to the nearest integer, e.g. 333 px
             * with multiplier 1.5 becomes 500 (499.5 rounds up); Undefined stays Undefined.
             */
            override suspend fun size(): Size {
                val size = super.size()
                val width = size.width
                val height = size.height
                return Size(
                    when (width) {
                        is Dimension.Pixels -> Dimension.Pixels((width.px * multiplier).roundToInt())
                        is Dimension.Undefined -> width
                    },
                    when (height) {
                        is Dimension.Pixels -> Dimension.Pixels((height.px * multiplier).roundToInt())
                        is Dimension.Undefined -> height
                    },
                )
            }
        }
    }
}
