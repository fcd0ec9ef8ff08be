/*
 * Draws its bitmap inside a rectangle with rounded corners of the styled radius. onDraw takes the
 * bitmap set through setImageBitmap, or the current drawable's bitmap on the first draw. It makes
 * a copy transformed by rotation, scale type and scale factors, then fills the view bounds through
 * a shader of that copy.
 */
package com.navercorp.android.videoeditor.common.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.ImageView
import com.navercorp.android.videoeditor.R

class RoundCornerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ImageView(context, attrs, defStyleAttr) {

    /**
     * Radius in pixels. It is 0 when the attribute is unset, which gives square corners.
     */
    private val radius: Float
    /**
     * Once set, it changes only through setImageBitmap. Later drawable changes are not read.
     */
    private lateinit var bitmap: Bitmap

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView)
        radius = typedArray.getDimension(R.styleable.RoundCornerImageView_radius, 0F)
        typedArray.recycle()
    }

    private fun applyScaleTypeMatrix(matrix: Matrix, bitmapWidth: Float, bitmapHeight: Float) {
        when (scaleType) {
            ImageView.ScaleType.CENTER -> TODO()
            ImageView.ScaleType.CENTER_CROP -> TODO()
            ImageView.ScaleType.CENTER_INSIDE -> TODO()
            ImageView.ScaleType.FIT_CENTER -> TODO()
            ImageView.ScaleType.FIT_END -> TODO()
            ImageView.ScaleType.FIT_START -> TODO()
            ImageView.ScaleType.MATRIX -> TODO()
            // Each axis is scaled on its own. A 200x100 bitmap in a 400x400 view scales by 2 and
            // 4.
            ImageView.ScaleType.FIT_XY -> matrix.setScale(width / bitmapWidth, height / bitmapHeight)
            else -> {}
        }
    }

    private fun createBitmapPaint(bitmap: Bitmap): Paint {
        return Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            // With REPEAT, a copy smaller than the view is tiled to fill the rect instead of
            // stretched.
            shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        }
    }

    private fun transformBitmap(bitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        if (rotation != 0F) {
            matrix.setRotate(rotation)
        }
        if (scaleType != null) {
            applyScaleTypeMatrix(matrix, bitmap.width.toFloat(), bitmap.height.toFloat())
        }
        if (scaleX != 1F && scaleY != 1F) {
            matrix.preScale(scaleX, scaleY)
        }
        // The copy's size follows the transformed bounds. In the FIT_XY example, 200x100 becomes
        // 400x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // With no drawable, the plain ImageView drawing is used. A drawable that is not a
        // BitmapDrawable throws at the cast.
        if (!::bitmap.isInitialized) {
            if (drawable == null) {
                super.onDraw(canvas)
                return
            }
            bitmap = (drawable as BitmapDrawable).bitmap
        }

        val rect = RectF(0F, 0F, width.toFloat(), height.toFloat())
        val paint = createBitmapPaint(transformBitmap(bitmap))

        canvas.drawRoundRect(
            rect,
            radius,
            radius,
            paint,
        )
    }

    override fun setImageBitmap(bm: Bitmap?) {
        // A null argument keeps the cached bitmap, while the ImageView itself clears its drawable.
        bm?.let {
            bitmap = it
        }
        super.setImageBitmap(bm)
    }

}
