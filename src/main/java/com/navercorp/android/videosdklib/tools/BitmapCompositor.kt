/*
 * Draws source bitmaps onto a destination bitmap through a Canvas, with each source placed by a
 * Matrix chosen from its scale type, and also cuts centered square crops. makeComposedBitmap
 * allocates the destination and passes two sources to the two-bitmap composeBitmaps, which wraps
 * them in lists for the list version. Sources are drawn in list order, so later ones cover earlier
 * ones where they overlap.
 */
package com.navercorp.android.videosdklib.tools

import android.graphics.Bitmap
import android.graphics.Bitmap.createBitmap
import android.graphics.Canvas
import android.graphics.Matrix
import kotlin.math.max
import kotlin.math.min

/** Bitmap 영상 합성을 담당하는 객체 */
object BitmapCompositor {
    /**
     * Scale type codes read by createScaleMatrix; any other value gets an identity matrix, so that
     * source is drawn unscaled at the top-left corner.
     */
    const val BITMAP_SCALE_TYPE_FIT_XY = 0
    const val BITMAP_SCALE_TYPE_CENTER_CROP = 1
    const val BITMAP_SCALE_TYPE_FIT_CENTER = 2

    fun composeBitmaps(
        dst: Bitmap,
        src1: Bitmap,
        src2: Bitmap,
        scaleFlag1: Int,
        scaleFlag2: Int
    ) {
        val srcList = arrayListOf(src1, src2)
        val scaleFlagList = arrayListOf(scaleFlag1, scaleFlag2)
        composeBitmaps(dst, srcList, scaleFlagList)
    }

    /**
     * scaleTypeList is indexed in step with srcList, so it needs at least as many entries as
     * srcList or the lookup throws.
     */
    fun composeBitmaps(
        dst: Bitmap,
        srcList: ArrayList<Bitmap>,
        scaleTypeList: ArrayList<Int>
    ) {
        val canvas = Canvas(dst)

        srcList.forEachIndexed { i, bitmap ->
            if (bitmap != null) {
                canvas.drawBitmap(
                    bitmap,
                    createScaleMatrix(scaleTypeList[i], bitmap.width, bitmap.height, dst.width, dst.height),
                    null
                )
            }
        }
    }

    private fun createScaleMatrix(
        scaleType: Int,
        bitmapWidth: Int,
        bitmapHeight: Int,
        dstWidth: Int,
        dstHeight: Int
    ) = when (scaleType) {
        // Stretches each axis separately, so aspect ratio is not kept: 200x100 into 100x100 scales
        // by 0.5 and 1.0.
        BITMAP_SCALE_TYPE_FIT_XY -> {
            Matrix().apply {
                postScale(
                    dstWidth.toFloat() / bitmapWidth,
                    dstHeight.toFloat() / bitmapHeight
                )
            }
        }
        // The translate first centers the unscaled bitmap on dst, and scaling about dst's center
        // then keeps it centered; max makes it cover dst, e.g. 200x100 into 100x100 shifts x by
        // -50 with scale 1, showing the middle 100 columns.
        BITMAP_SCALE_TYPE_CENTER_CROP -> {
            val scale = max(dstWidth.toFloat() / bitmapWidth, dstHeight.toFloat() / bitmapHeight)
            Matrix().apply {
                postTranslate(
                    -(bitmapWidth - dstWidth) / 2f,
                    -(bitmapHeight - dstHeight) / 2f
                )
                postScale(scale, scale, dstWidth / 2f, dstHeight / 2f)
            }
        }
        // Same centering as center crop, but min makes the whole bitmap fit: 200x100 into 100x100
        // gets scale 0.5 about (50,50) and lands at x 0..100, y 25..75.
        BITMAP_SCALE_TYPE_FIT_CENTER -> {
            val scale = min(dstWidth.toFloat() / bitmapWidth, dstHeight.toFloat() / bitmapHeight)
            Matrix().apply {
                postTranslate(
                    -(bitmapWidth - dstWidth) / 2f,
                    -(bitmapHeight - dstHeight) / 2f
                )
                postScale(scale, scale, dstWidth / 2f, dstHeight / 2f)
            }
        }
        else -> {
            Matrix()
        }
    }

    /**
     * 입력 bitmap을 1:1로 center crop하는 기능
     *
     * @param src: CENTER_CROP을 적용할 입력 bitmap
     * @return 1:1 비율을 가지는 새로운 bitmap
     */
    fun centerCrop(src: Bitmap): Bitmap {
        // Takes the largest centered square: for 400x300 the crop starts at x 200-150=50 and is
        // 300x300, and a taller bitmap is cropped vertically the same way.
        return if (src.width >= src.height) {
            createBitmap(
                src,
                src.width / 2 - src.height / 2,
                0,
                src.height,
                src.height
            )
        } else {
            return createBitmap(
                src,
                0,
                src.height / 2 - src.width / 2,
                src.width,
                src.width
            )
        }
    }

    fun makeComposedBitmap(
        width: Int,
        height: Int,
        src1: Bitmap,
        src2: Bitmap,
        scaleFlag1: Int = BITMAP_SCALE_TYPE_CENTER_CROP,
        scaleFlag2: Int = BITMAP_SCALE_TYPE_CENTER_CROP,
        config: Bitmap.Config = Bitmap.Config.ARGB_8888
    ): Bitmap {
        val dstBitmap = createBitmap(width, height, config)
        composeBitmaps(dstBitmap, src1, src2, scaleFlag1, scaleFlag2)
        return dstBitmap
    }
}
