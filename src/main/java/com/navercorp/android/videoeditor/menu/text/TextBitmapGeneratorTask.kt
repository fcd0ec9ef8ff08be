/*
 * Renders text segments to PNG files off the main thread. For each segment that has no image path
 * and a positive size, it draws onto a bitmap the size of the whole layout, translated to the
 * segment's position, and stores the saved file's path on the segment. Non-blank text gets a
 * filled background and a stroked outline under the filled text; blank text gets only a centered
 * white hint. The three paints are reused across segments, and the result callback runs on the
 * main thread only when the loop finishes without being cancelled.
 */
package com.navercorp.android.videoeditor.menu.text

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.AsyncTask
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.DisplayMetrics
import android.util.TypedValue
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.common.textview.TextFontUtils
import com.navercorp.android.videoeditor.model.TextSegment
import com.navercorp.android.videoeditor.model.helper.TextAlignType
import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils.dpToPixel
import com.navercorp.android.videosdklib.model.attribute.FontType
import com.navercorp.android.videosdklib.tools.FileIOHelper
import java.lang.ref.WeakReference

class TextBitmapGeneratorTask(builder: Builder) :
    AsyncTask<MutableList<TextSegment>?, Void?, Boolean>() {

    /**
     * Width and height are required; padding defaults to 0, and the metrics, context and callback
     * stay null unless set.
     */
    class Builder(internal var layoutWidth: Int, internal var layoutHeight: Int) {

        internal var padding: Int = 0
        internal var displayMetrics: DisplayMetrics? = null
        internal var callback: (() -> Unit)? = null
        internal var context: Context? = null

        fun build(): TextBitmapGeneratorTask {
            return TextBitmapGeneratorTask(this)
        }

        fun setPadding(padding: Int): Builder {
            this.padding = padding
            return this
        }

        fun setDisplayMetrics(displayMetrics: DisplayMetrics): Builder {
            this.displayMetrics = displayMetrics
            return this
        }

        fun setResultCallback(callback: () -> Unit): Builder {
            this.callback = callback
            return this
        }

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }
    }

    private val layoutWidth: Int = builder.layoutWidth
    private val layoutHeight: Int = builder.layoutHeight
    private val padding: Int = builder.padding
    private val displayMetrics: DisplayMetrics? = builder.displayMetrics
    private val callback: (() -> Unit)? = builder.callback
    /**
     * Held weakly so a running task does not keep the context alive; once it is cleared, fonts are
     * not loaded and blank text is not replaced by the hint.
     */
    private val contextRef: WeakReference<Context>? = if (null == builder.context) null else WeakReference(builder.context!!)

    private val backgroundPaint: Paint = Paint()
    private val strokePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    override fun doInBackground(vararg params: MutableList<TextSegment>?): Boolean {
        // Only the first argument is read; a null list completes with true and does no work.
        params[0]?.forEach { textSegment ->
            if (isCancelled) return false
            // Segments that already have an image are skipped, which makes reruns incremental; a
            // failed save leaves the path null, so that segment is drawn again on the next run.
            if (!textSegment.textImagePath.isNullOrBlank() ||
                textSegment.textAttribute.textWidth <= 0 ||
                textSegment.textAttribute.textHeight <= 0
            ) return@forEach

            val bitmap = Bitmap.createBitmap(layoutWidth, layoutHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            val textWidth = textSegment.textAttribute.textWidth
            val textHeight = textSegment.textAttribute.textHeight
            val left = textSegment.textAttribute.textX
            val top = textSegment.textAttribute.textY
            val isBlank = textSegment.textAttribute.text.isBlank()

            // All drawing below uses coordinates relative to the segment's top-left corner.
            canvas.translate(left, top)

            if (!isBlank) {
                drawBackground(textSegment, canvas, textWidth, textHeight)
                drawBorder(textSegment, padding, canvas, false)
            }
            drawText(textSegment, padding, canvas, isBlank)

            val file = FileIOHelper.saveBitmapAsFile(bitmap, Bitmap.CompressFormat.PNG)
            textSegment.textImagePath = file?.path
            // Released right after saving, since each segment allocates a full-layout ARGB bitmap.
            bitmap.recycle()
        }

        return true
    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)

        if (true == result) {
            callback?.invoke()
        }
    }

    private fun drawBackground(textSegment: TextSegment, canvas: Canvas, textWidth: Int, textHeight: Int) {
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.color = TextColorUtils.getColorState(
            textSegment.textAttribute.backgroundColor,
            textSegment.textAttribute.backgroundColorIntensity
        )

        // Covers the segment's whole box from its origin, not just the measured text.
        canvas.drawRect(Rect(0, 0, textWidth, textHeight), backgroundPaint)
    }

    private fun drawBorder(textSegment: TextSegment, padding: Int, canvas: Canvas, isBlank: Boolean) {
        val color: Int = textSegment.textAttribute.borderColor
        val width: Float = textSegment.textAttribute.borderSize.toFloat()

        // A zero color (fully transparent) or a zero border size means no outline is drawn.
        if (0 == color || 0f == width || isBlank) {
            return
        }

        // Saved so that the translation drawLayout applies is undone, letting drawText start again
        // from the segment origin.
        canvas.save()

        val fontSize = textSegment.textAttribute.fontSize.toFloat()
        strokePaint.color = textSegment.textAttribute.fontColor
        val typeface = contextRef?.get()?.let { context ->
            TextFontUtils.createFontTypeFace(context, textSegment.textAttribute.font)
        }
        if (null != typeface) strokePaint.typeface = typeface
        strokePaint.typeface = TextFontUtils.setBoldTypeface(strokePaint.typeface, textSegment.textAttribute.isBold)
        strokePaint.textSize = fontSize
        // Scales the border with the font relative to 20 dp text: if dpToPixel(20f) returns 40 and
        // the font is 60 px, radio is 1.0, so a border size of 3 becomes 3 dip, converted to
        // pixels with the given metrics.
        val radio: Float = fontSize / dpToPixel(20f) / 1.5f
        strokePaint.strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            width * radio,
            displayMetrics
        )
        strokePaint.color = color
        strokePaint.strokeJoin = Paint.Join.ROUND
        strokePaint.style = Paint.Style.STROKE

        val text = resolveText(textSegment.textAttribute.text)

        drawLayout(
            text,
            textSegment.textAttribute.textWidth,
            fontSize,
            textSegment.textAttribute.textHeight,
            textSegment.alignment,
            strokePaint,
            padding,
            canvas
        )

        canvas.restore()
    }

    private fun drawText(textSegment: TextSegment, padding: Int, canvas: Canvas, isBlank: Boolean) {
        val fontSize = textSegment.textAttribute.fontSize.toFloat()
        // Blank text is drawn as a white, centered hint in a fixed font, whatever the segment's
        // own style is.
        textPaint.color = if (isBlank) {
            Color.WHITE
        } else {
            TextColorUtils.getColorState(
                textSegment.textAttribute.fontColor,
                textSegment.textAttribute.fontColorIntensity
            )
        }
        textPaint.textSize = fontSize
        textPaint.style = Paint.Style.FILL

        contextRef?.get()?.let { context ->
            textPaint.typeface = TextFontUtils.createFontTypeFace(
                context,
                if (isBlank) FontType.NANUM_SQUARE else textSegment.textAttribute.font
            )
        }

        textPaint.typeface = TextFontUtils.setBoldTypeface(textPaint.typeface, textSegment.textAttribute.isBold)

        val text = resolveText(textSegment.textAttribute.text)

        drawLayout(
            text,
            textSegment.textAttribute.textWidth,
            fontSize,
            textSegment.textAttribute.textHeight,
            if (isBlank) TextAlignType.CENTER else textSegment.alignment,
            textPaint,
            padding,
            canvas
        )
    }

    private fun drawLayout(
        text: String,
        textWidth: Int,
        fontSize: Float,
        textViewHeight: Int,
        textAlignType: TextAlignType,
        paint: TextPaint,
        padding: Int,
        canvas: Canvas
    ) {
        val textHeight = measureTextHeight(text, paint, textWidth, fontSize)
        // Centers the wrapped text vertically in the segment box: a box 200 px high holding 120 px
        // of text starts drawing at 40.
        val top = (textViewHeight - textHeight) / 2f
        val layoutAlignment: Layout.Alignment

        when (textAlignType) {
            TextAlignType.CENTER -> {
                layoutAlignment = Layout.Alignment.ALIGN_CENTER
                canvas.translate(0.0f, top)
            }

            // Left and right alignments are inset horizontally by padding; centered text is not.
            TextAlignType.LEFT -> {
                layoutAlignment = Layout.Alignment.ALIGN_NORMAL
                canvas.translate(padding.toFloat(), top)
            }

            TextAlignType.RIGHT -> {
                layoutAlignment = Layout.Alignment.ALIGN_OPPOSITE
                canvas.translate(-padding.toFloat(), top)
            }
        }

        // Wraps at textWidth with the same spacing and padding flags as measureTextHeight, so the
        // drawn height matches the one used for centering.
        StaticLayout(
            text,
            paint,
            textWidth,
            layoutAlignment,
            1.0f,
            0.0f,
            true
        ).draw(canvas)
    }

    private fun measureTextHeight(text: String, paint: TextPaint, textWidth: Int, textSize: Float): Int {
        // Sets the size on the shared paint as a side effect; alignment does not change the
        // measured height.
        paint.textSize = textSize
        val layout =
            StaticLayout(text, paint, textWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true)

        return layout.height
    }

    // Blank text is replaced by the input hint when a context is available
    private fun resolveText(text: String): String {
        var resultText = text
        if (text.isBlank()) {
            contextRef?.get()?.let { context ->
                resultText = context.getString(R.string.text_input_hint)
            }
        }

        return resultText
    }
}
