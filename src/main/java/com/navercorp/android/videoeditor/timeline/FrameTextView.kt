/*
 * Lays out and draws text that can be replaced after creation. The text source is a
 * SpannableStringBuilder passed as both base and display text, so the DynamicLayout reflows
 * whenever updateText rewrites it. Instances come only from the private constructor through
 * Builder, usually via the `create` DSL block. Text is drawn at the builder's left/top offset.
 */
package com.navercorp.android.videoeditor.timeline

import android.graphics.Canvas
import android.graphics.Paint
import android.text.DynamicLayout
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.TextPaint

internal class FrameTextView private constructor(
    private val dynamicText: CharSequence,
    display: CharSequence,
    paint: TextPaint,
    width: Int,
    align: Layout.Alignment,
    spacingMult: Float,
    spacingAdd: Float,
    includePad: Boolean,
    private val offsetX: Float,
    private val offsetY: Float
) : DynamicLayout(dynamicText, display, paint, width, align, spacingMult, spacingAdd, includePad) {

    fun drawTextToCanvas(canvas: Canvas) {
        // Saving and restoring keeps the translation from leaking into later drawing on the same
        // canvas.
        canvas.save()
        canvas.translate(offsetX, offsetY)
        draw(canvas)
        canvas.restore()
    }

    fun updateText(text: String) {
        // The cast holds because Builder always supplies its SpannableStringBuilder. Clearing and
        // appending edits that object in place, so the layout reflows.
        with(dynamicText as SpannableStringBuilder) {
            clear()
            append(text)
        }
    }

    @TimelineFrameDsl
    class Builder {
        val text = SpannableStringBuilder()
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        var textWidth = 0
        var left = 0f
        var top = 0f
        /**
         * Uses normal alignment, single line spacing and font padding, with a width of 0 unless
         * `textWidth` was set.
         */
        fun build(): FrameTextView {
            return FrameTextView(
                text, text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL,
                1f, 0f, true, left, top
            )
        }
    }

    companion object {
        fun create(block: Builder.() -> Unit): FrameTextView {
            val builder = Builder()
            block(builder)
            return builder.build()
        }
    }
}
