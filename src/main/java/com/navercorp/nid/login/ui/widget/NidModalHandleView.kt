/*
 * Modal drag handle whose handle child can act as an accessibility button. setAccessibility marks
 * the handle as a button, gives it a spoken description and installs a click listener. That
 * listener forwards to the caller only while system accessibility is on, so ordinary taps do
 * nothing. addAccessibilityFocus and clearAccessibilityFocus switch whether the handle is exposed
 * to accessibility services.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.Keep
import com.navercorp.nid.login.databinding.NidModalHandleViewBinding
import com.navercorp.nid.utils.NidSystemInfo
import com.navercorp.nid.utils.setAccessibilityButtonInfo

/**
 * 모달 핸들뷰.
 */
internal class NidModalHandleView : LinearLayout {
    constructor(context: Context?) : super(context) {
        binding = NidModalHandleViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = NidModalHandleViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val binding: NidModalHandleViewBinding

    /**
     * Clicks are passed on only when NidSystemInfo reports accessibility enabled; otherwise they
     * are dropped silently.
     */
    private fun clickIfAccessibilityEnabled(clickListener: OnClickListener, it: View) {
        if (NidSystemInfo.isAccessibilityEnabled()) {
            clickListener.onClick(it)
        }
    }

    fun addAccessibilityFocus() {
        binding.handle.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    /**
     * Overrides the View method of the same name and only hides the handle from accessibility
     * services.
     */
    override fun clearAccessibilityFocus() {
        binding.handle.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    @Keep
    fun setAccessibility(description: String, listener: OnClickListener) {
        binding.handle.setAccessibilityButtonInfo()
        binding.handle.contentDescription = description
        binding.handle.setOnClickListener {
            clickIfAccessibilityEnabled(
                listener,
                it
            )
        }
    }
}
