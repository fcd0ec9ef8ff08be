/*
 * Rounded button that wraps an inner button and a progress animation, and passes enabled state,
 * click listener and accessibility settings through to the inner button. Text set from a resource
 * is wrapped in a span that is bold when the button is enabled and normal when it is disabled.
 * setEnabled changes the text color and rebuilds this span from the current text. Text set as a
 * String is not styled until the next setEnabled call.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.navercorp.nid.login.R
import com.navercorp.nid.login.databinding.NidRoundedButtonViewBinding

/**
 * 둥근 버튼 뷰
 */
internal class NidRoundedButtonView : LinearLayout {
    constructor(context: Context?) : super(context) {
        binding = NidRoundedButtonViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = NidRoundedButtonViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val binding: NidRoundedButtonViewBinding

    /**
     * Resource text goes through applyTextStyle so its weight matches the current enabled state.
     */
    fun setText(@StringRes id: Int) {
        val text = binding.root.context.getString(id)
        applyTextStyle(text)
    }

    fun setText(text: String) {
        binding.button.text = text
    }

    /**
     * The span covers the whole string, from 0 to its length, so "Login" is styled over indices 0
     * to 5; an empty string gets an empty range.
     */
    private fun applyTextStyle(string: String) {
        val spannableString = SpannableString(string)
        if (binding.button.isEnabled) {
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                0, string.length, 0
            )
        } else {
            spannableString.setSpan(
                StyleSpan(Typeface.NORMAL),
                0, string.length, 0
            )
        }

        binding.button.text = spannableString
    }

    // 접근성 - 버튼을 접근성 포커스 대상으로 설정한다.
    fun addAccessibilityFocus() {
        binding.button.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    override fun clearAccessibilityFocus() {
        binding.button.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * Reads the inner button's state, which setEnabled keeps in step with this layout's own flag.
     */
    override fun isEnabled(): Boolean {
        return binding.button.isEnabled
    }

    /**
     * The view is hidden before pausing, so the frame it stops on is never shown.
     */
    fun pauseAnimation() {
        val animationView = binding.progressAnimation
        animationView.visibility = GONE
        animationView.pauseAnimation()
    }

    fun playAnimation() {
        val animationView = binding.progressAnimation
        animationView.visibility = VISIBLE
        animationView.playAnimation()
    }

    fun setAccessibility(text: String) {
        binding.button.contentDescription = text
    }

    /**
     * The inner button must be enabled or disabled before applyTextStyle runs, because that method
     * reads its state to pick bold or normal. toString drops earlier spans, so the style is
     * rebuilt from plain text.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            binding.button.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.nid_rounded_button_view_selector_enabled_button_text
                )
            )
        } else {
            binding.button.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.nid_rounded_button_view_selector_disabled_button_text
                )
            )
        }
        binding.button.isEnabled = enabled
        applyTextStyle(binding.button.text.toString())
    }

    /**
     * The listener is attached to the inner button, and this layout keeps no click listener of its
     * own.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.button.setOnClickListener(listener)
    }
}
