package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import com.navercorp.nid.login.databinding.NidRadioButtonViewBinding

/**
 * 라디오 버튼 뷰: a choice of the logout popup. The icon shows whether it is chosen; part of its
 * text may be drawn in a highlight colour.
 */
internal class NidRadioButtonView : LinearLayout {
    constructor(context: Context?) : super(context) {
        binding = NidRadioButtonViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = NidRadioButtonViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val binding: NidRadioButtonViewBinding

    private var checked = false

    fun isChecked(): Boolean = checked

    fun setChecked() {
        checked = true
        binding.icon.isSelected = true
        isSelected = true
    }

    fun setUnChecked() {
        checked = false
        binding.icon.isSelected = false
        isSelected = false
    }

    fun setText(text: String) {
        binding.message.text = text
    }

    /** Draws each occurrence of highlight within the text in the given colour. */
    fun setHighlightText(highlight: String, @ColorInt color: Int) {
        val text = binding.message.text?.toString() ?: return
        if (highlight.isEmpty()) return
        val spannable = SpannableString(text)
        var start = text.indexOf(highlight)
        while (start >= 0) {
            spannable.setSpan(
                ForegroundColorSpan(color), start, start + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            start = text.indexOf(highlight, start + highlight.length)
        }
        binding.message.text = spannable
    }
}
