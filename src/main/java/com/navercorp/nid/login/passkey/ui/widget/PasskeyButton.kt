package com.navercorp.nid.login.passkey.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.navercorp.nid.login.R
import com.navercorp.nid.login.databinding.PasskeyButtonBinding

/**
 * The "sign in with a passkey" button: the passkey icon and a label, short by default.
 */
class PasskeyButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val binding = PasskeyButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        isFocusable = true
        isClickable = true
        binding.icon.setImageResource(R.drawable.passkey_button_icon)
        binding.text.setText(R.string.passkey_button)
    }

    /**
     * Shows the long label, for screens with room for it.
     */
    fun setFullText() {
        binding.text.setText(R.string.passkey_button_full_text)
    }
}
