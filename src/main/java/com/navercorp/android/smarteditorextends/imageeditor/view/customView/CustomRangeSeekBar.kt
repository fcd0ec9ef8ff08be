/*
 * Maps the platform SeekBar's zero-based progress onto a display range read from the styled
 * attributes min (default 0) and max (default 100). The underlying max is set to the span between
 * them, so raw progress 0..span corresponds to display values minValue..maxValue. Both the wrapped
 * change listener and setProgressByDisplayValue convert through minValue, so callers only ever see
 * or pass display values.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

import com.navercorp.android.smarteditorextends.imageeditor.R

/**
 * Seekbar which will handle progress values from X to Y.
 */
abstract class CustomRangeSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.seekBarStyle
) : TextThumbSeekBar(context, attrs, defStyle) {

    val minValue: Int
    val maxValue: Int

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRangeSeekBar)
        minValue = typedArray.getInt(R.styleable.CustomRangeSeekBar_min, 0)
        maxValue = typedArray.getInt(R.styleable.CustomRangeSeekBar_max, 100)
        typedArray.recycle()

        // Example: min -50 and max 50 give a SeekBar max of 100, so raw progress 30 is shown as
        // -20.
        max = maxValue - minValue
    }

    /**
     * Return value in range [minValue, maxValue]
     */
    override fun getProgressDisplayValue(): Int {
        return progress + minValue
    }

    override fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener?) {
        // Each listener is wrapped so that onProgressChanged reports the display value instead of
        // the raw progress; a null listener still installs a wrapper that simply drops every
        // callback.
        super.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                l?.onProgressChanged(seekBar, progressDisplayValue, fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                l?.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                l?.onStopTrackingTouch(seekBar)
            }
        })
    }

    fun setProgressByDisplayValue(progressDisplayValue: Int) {
        // No range check happens here; the platform setProgress clamps to 0..max, so with min -50
        // a display value of 60 becomes raw 110 and is clamped to 100.
        progress = progressDisplayValue - minValue
    }
}
