/*
 * Draws a circular picture. The constructor reads the civ_* attributes into three paints and a
 * border width. onDraw then paints, in order, a filled background circle, the image through a
 * bitmap shader scaled to cover that circle, and a stroked ring around it. Drawables that are not
 * BitmapDrawables are rendered into a new bitmap on every draw.
 */
package co.vellezo.offerwall.integration.points

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import co.vellezo.offerwall.R
import kotlin.math.max
import kotlin.math.min

/**
 * An image view that shows its image cropped to a circle, on a background circle, with an optional
 * border and shadow (the civ_* attributes).
 */
class CircularImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    /**
     * Stays 0 unless civ_border is on (its default) and a width is given. onDraw shrinks the
     * circle by this amount so the ring still fits inside the view.
     */
    private var borderWidth = 0f
    private val shaderMatrix = Matrix()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CircularImageView, defStyleAttr, 0)
        try {
            circlePaint.color = a.getColor(R.styleable.CircularImageView_civ_circle_color, Color.WHITE)
            if (a.getBoolean(R.styleable.CircularImageView_civ_border, true)) {
                borderWidth = a.getDimension(R.styleable.CircularImageView_civ_border_width, 0f)
                borderPaint.color = a.getColor(R.styleable.CircularImageView_civ_border_color, Color.WHITE)
                borderPaint.strokeWidth = borderWidth
            }
            if (a.getBoolean(R.styleable.CircularImageView_civ_shadow, false)) {
                val radius = a.getFloat(R.styleable.CircularImageView_civ_shadow_radius, 8f)
                val color = a.getColor(R.styleable.CircularImageView_civ_shadow_color, Color.BLACK)
                // The shadow is drawn under the background circle and needs a software layer.
                setLayerType(LAYER_TYPE_SOFTWARE, null)
                // The shadow falls half its blur radius below the circle; the default radius 8
                // gives a y offset of 4.
                circlePaint.setShadowLayer(radius, 0f, radius / 2, color)
            }
        } finally {
            // Done in finally so the typed array goes back to the system even if an attribute
            // lookup throws.
            a.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Taking the smaller padded side makes the circle fit both ways. For a 100 by 60 view with
        // no padding and a border of 4, size is 60, radius is 30 − 4 = 26, and the ring spans 26
        // to 30.
        val size = min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom)
        if (size <= 0) {
            return
        }
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val radius = size / 2f - borderWidth
        canvas.drawCircle(cx, cy, radius, circlePaint)

        val bitmap = toBitmap(drawable)
        if (bitmap != null) {
            val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            // Center-crop the bitmap onto the circle.
            val scale = (radius * 2) / min(bitmap.width, bitmap.height)
            // The scale makes the shorter bitmap side equal the circle's diameter. For a 200 by
            // 100 bitmap on a 52 pixel circle the scale is 0.52. The translation then centres the
            // scaled 104 by 52 image on cx, cy, and CLAMP covers any edge that falls short.
            shaderMatrix.setScale(scale, scale)
            shaderMatrix.postTranslate(cx - bitmap.width * scale / 2f, cy - bitmap.height * scale / 2f)
            shader.setLocalMatrix(shaderMatrix)
            imagePaint.shader = shader
            canvas.drawCircle(cx, cy, radius, imagePaint)
        }
        if (borderWidth > 0f) {
            // A stroke is centred on its path, so radius plus half the width puts the whole ring
            // just outside the image.
            canvas.drawCircle(cx, cy, radius + borderWidth / 2f, borderPaint)
        }
    }

    private fun toBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) {
            return null
        }
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        // A drawable with no intrinsic size, such as a ColorDrawable reporting −1, takes the
        // view's size instead, kept at least 1 because createBitmap rejects zero.
        val w = max(drawable.intrinsicWidth, 1).takeIf { drawable.intrinsicWidth > 0 } ?: max(width, 1)
        val h = max(drawable.intrinsicHeight, 1).takeIf { drawable.intrinsicHeight > 0 } ?: max(height, 1)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, w, h)
        drawable.draw(canvas)
        return bitmap
    }
}
