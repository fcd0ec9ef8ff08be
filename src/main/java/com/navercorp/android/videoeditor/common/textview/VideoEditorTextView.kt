/*
 * Text view that renders a text segment's attributes with an outline by drawing each frame twice:
 * a stroked pass in outlineColor, then a filled pass in the real text colours. When its text
 * equals the input hint and differs from the segment's stored text, it enters placeholder mode. In
 * that mode the colour, background, gravity and typeface setters are redirected to fixed
 * placeholder values, invalidate is ignored and drawing is one plain pass. onTextChanged detects
 * this mode and reapplies the segment's styling whenever it flips. Layout helpers size and place
 * the view from the segment's stored region.
 */
package com.navercorp.android.videoeditor.common.textview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.menu.text.TextColorUtils
import com.navercorp.android.videoeditor.model.TextSegment
import com.navercorp.android.videoeditor.model.helper.TextAlignType
import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils.dpToPixel
import com.navercorp.android.videosdklib.model.attribute.FontType
import com.navercorp.android.videosdklib.model.attribute.TextAttributeData

class VideoEditorTextView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : AppCompatTextView(context, attrs, defStyleAttr) {
        // Set by callers before a re-measure and cleared on every layout pass, so the relaxed
        // width measurement lasts only until the next layout.
        private var editingText: Boolean = false
        private var showingPlaceHolder: Boolean = false

        // While the placeholder shows, setTextColor uses this for every colour request.
        @ColorInt
        var placeHolderTextColor: Int = Color.WHITE

        // Kept so the placeholder check can compare against the stored text and restore styling;
        // while null, updateTextStyle does nothing.
        private var textSegment: TextSegment? = null

        var outlineWidth: Int = 1

        @ColorInt
        var outlineColor: Int = Color.WHITE

        // Forced by setTypeface while the placeholder shows, whatever typeface is requested.
        private val defaultTypeface = TextFontUtils.createFontTypeFace(context, FontType.NANUM_SQUARE)

        private val centerGravity = Gravity.CENTER

        init {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.VideoEditorTextView)
            outlineWidth = attributes.getInt(R.styleable.VideoEditorTextView_textOutlineWidth, 1)
            outlineColor = attributes.getColor(R.styleable.VideoEditorTextView_textOutlineColor, Color.WHITE)
            attributes.recycle()
        }

        /***
         * 데이터로 부터 Text View를 설정합니다.
         *
         * 1. Text View의 글자 색상을 설정합니다.
         * 2. Text View의 배경 색상을 설정합니다.
         * 3. Text View의 글꼴을 설정합니다.
         */
        fun setTextAttributes(textSegment: TextSegment) {
            // Assigned before the text is set, because setting text triggers the placeholder check
            // against this segment.
            this.textSegment = textSegment
            val data = textSegment.textAttribute

            // Blank stored text shows the hint string, which the placeholder check then flags,
            // because it differs from the stored text.
            text = getDisplayText(data)
            setTextColor(TextColorUtils.getColorState(data.fontColor, data.fontColorIntensity))
            setBackgroundColor(TextColorUtils.getColorState(data.backgroundColor, data.backgroundColorIntensity))

            val targetFontType = TextFontUtils.createFontTypeFace(context, data.font)
            typeface = targetFontType

            // Size is applied only to newly created segments; others keep their current size.
            if (textSegment.newText) {
                textSize = data.fontSize.toFloat()
            }

            // Runs after the new typeface is assigned, so the bold or normal style applies to that
            // font.
            setBoldTypeface(textSegment)

            // These take effect only at the next draw.
            outlineColor = data.borderColor
            outlineWidth = data.borderSize
        }

        /**
         * Typeface에 bold 속성을 적용합니다.
         */
        private fun setBoldTypeface(segment: TextSegment) {
            if (segment.textAttribute.isBold) {
                setTypeface(typeface, Typeface.BOLD)
            } else {
                setTypeface(typeface, Typeface.NORMAL)
            }
        }

        // 플레이스홀더 표시 중에는 빈 문자열을 반환합니다.
        val textValue: String
            get() = if (showingPlaceHolder) "" else text.toString()

        override fun setBackgroundColor(color: Int) {
            super.setBackgroundColor(if (showingPlaceHolder) Color.TRANSPARENT else color)
        }

        override fun setTextColor(color: Int) {
            super.setTextColor(if (showingPlaceHolder) this.placeHolderTextColor else color)
        }

        override fun setGravity(gravity: Int) {
            super.setGravity(if (showingPlaceHolder) this.centerGravity else gravity)
        }

        override fun setTypeface(typeface: Typeface?) {
            super.setTypeface(if (showingPlaceHolder) defaultTypeface else typeface)
        }

        // Redraw requests are dropped while the placeholder shows.
        override fun invalidate() {
            if (showingPlaceHolder) {
                return
            }

            super.invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            if (showingPlaceHolder) {
                super.onDraw(canvas)
                return
            }

            // Saved first because setTextColor(outlineColor) below replaces the text colours, and
            // the fill pass puts them back.
            val textColor = textColors

            paint.style = Paint.Style.STROKE
            // The outline scales with the text size. Example: if dpToPixel(20f) returns 40 and
            // textSize is 60, scale is 60/40/1.5 = 1, so the stroke is outlineWidth dp in pixels;
            // doubling textSize doubles the stroke.
            val scale = textSize / dpToPixel(20f) / 1.5f
            paint.strokeWidth =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    outlineWidth * scale,
                    context.resources.displayMetrics,
                )
            paint.strokeJoin = Paint.Join.ROUND
            // Placeholder mode is off here, so the override passes outlineColor through.
            setTextColor(outlineColor)
            super.onDraw(canvas)

            paint.style = Paint.Style.FILL
            // The ColorStateList overload is not overridden, so the saved colours come back
            // unchanged.
            setTextColor(textColor)
            super.onDraw(canvas)
        }

        var isEditingText: Boolean
            get() = editingText
            set(editingText) {
                this.editingText = editingText
            }

        override fun onLayout(
            changed: Boolean,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
        ) {
            super.onLayout(changed, left, top, right, bottom)
            // Resets editing so the relaxed measurement in onMeasure covers only one pass.
            isEditingText = false
        }

        override fun onMeasure(
            widthMeasureSpec: Int,
            heightMeasureSpec: Int,
        ) {
            // While editing, the width is measured with UNSPECIFIED mode, so the text can take its
            // natural width instead of being held to the given one.
            if (this.editingText) {
                super.onMeasure(View.MeasureSpec.makeMeasureSpec(widthMeasureSpec, View.MeasureSpec.UNSPECIFIED), heightMeasureSpec)
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }

        override fun onTextChanged(
            text: CharSequence?,
            start: Int,
            lengthBefore: Int,
            lengthAfter: Int,
        ) {
            // The placeholder state is updated before the base class handles the change.
            setPlaceHolder(text.toString())
            super.onTextChanged(text, start, lengthBefore, lengthAfter)
        }

        fun requestTextLayoutWithRegionSize(
            regionWidth: Int,
            regionHeight: Int,
        ) {
            // Assumes the view already has layout params; they are changed in place and reassigned
            // so that a new layout is requested.
            val layoutParams = layoutParams
            layoutParams.width = regionWidth
            layoutParams.height = regionHeight
            setLayoutParams(layoutParams)
        }

        fun setLayoutWrapContent() {
            val layoutParams = layoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            setLayoutParams(layoutParams)
        }

        @SuppressLint("RtlHardcoded")
        fun setAlignmentType(alignmentType: TextAlignType) {
            val gravity =
                when (alignmentType) {
                    // The horizontal side comes from the segment; vertical centring is kept in
                    // every case.
                    TextAlignType.RIGHT -> Gravity.RIGHT or Gravity.CENTER_VERTICAL
                    TextAlignType.CENTER -> Gravity.CENTER
                    TextAlignType.LEFT -> Gravity.LEFT or Gravity.CENTER_VERTICAL
                }
            setGravity(gravity)
        }

        /**
         * 텍스트 레이아웃을 설정합니다.
         *
         * 1. Layout Params를 설정합니다. (너비, 길이)
         * 2. 위치 정보를 설정합니다.
         */
        fun setTextLayout(data: TextSegment) {
            val textAttributes = data.textAttribute
            requestTextLayoutWithRegionSize(textAttributes.textWidth, textAttributes.textHeight)
            x = textAttributes.textX
            y = textAttributes.textY
        }

        private fun setPlaceHolder(text: String) {
            val oldShowingPlaceHolder = this.showingPlaceHolder
            val textAttribute = this.textSegment?.textAttribute
            // With no segment the comparison is false, so the hint text alone turns the
            // placeholder on.
            val textSame = textAttribute?.text == text
            // Example: with stored text "" and the hint displayed, the placeholder shows; if the
            // stored text is itself the hint string, it counts as real text.
            val showPlaceHolder = !textSame && (text == resources.getString(R.string.text_input_hint))

            this.showingPlaceHolder = showPlaceHolder
            // Styling is reapplied only when placeholder mode flips, not on every text change.
            updateTextStyle(oldShowingPlaceHolder != showingPlaceHolder)
        }

        private fun getDisplayText(data: TextAttributeData): CharSequence {
            return if (data.text.isBlank()) {
                context.getString(R.string.text_input_hint)
            } else {
                data.text
            }
        }

        private fun updateTextStyle(change: Boolean) {
            if (change && textSegment != null) {
                val textAttribute = textSegment!!.textAttribute

                if (textAttribute != null) {
                    // Runs after showingPlaceHolder has changed, so on entering the mode the
                    // overrides substitute placeholder values, and on leaving it the segment's
                    // colours, alignment and font come back.
                    setTextColor(TextColorUtils.getColorState(textAttribute.fontColor, textAttribute.fontColorIntensity))
                    setBackgroundColor(TextColorUtils.getColorState(textAttribute.backgroundColor, textAttribute.backgroundColorIntensity))
                    setAlignmentType(textSegment!!.alignment)
                    typeface = TextFontUtils.createFontTypeFace(context, textAttribute.font)
                    // Bold is applied only once real text is shown.
                    if (!showingPlaceHolder) {
                        setBoldTypeface(textSegment!!)
                    }
                }
            }
        }
    }
