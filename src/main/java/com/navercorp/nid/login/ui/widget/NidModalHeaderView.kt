/*
 * Modal header whose optional control depends on the modal type: a find-and-sign-up toggle for
 * LOGIN, an add-other-ID button for SIMPLE, and neither for any other type. setOption shows the
 * matching child, routes its click to the Callback and sets its spoken description.
 * setOptionIconRotation then turns the toggle's icon and switches its description between open and
 * closed wording. The option children are exposed to accessibility services, or hidden from them,
 * together.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.navercorp.nid.login.R
import com.navercorp.nid.login.databinding.NidModalHeaderViewBinding
import com.navercorp.nid.login.domain.vo.NidModalViewType
import com.navercorp.nid.utils.setAccessibilityButtonInfo

internal class NidModalHeaderView : LinearLayout {
    constructor(context: Context?) : super(context) {
        binding = NidModalHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = NidModalHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val binding: NidModalHeaderViewBinding

    /**
     * Both notify helpers call the same onClickOption, so the receiver can tell the buttons apart
     * only by the view passed in; the !! throws if that view is null.
     */
    private fun notifyFindAndSignUpClick(callback: Callback, view: View?) {
        callback.onClickOption(view!!)
    }

    private fun notifyAddOtherIdClick(callback: Callback, view: View?) {
        callback.onClickOption(view!!)
    }

    /**
     * The same three children are switched here and in clearAccessibilityFocus, so a child added
     * to one method must also be added to the other.
     */
    fun addAccessibilityFocus() {
        binding.option.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        binding.findAndSignUp.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        binding.addOtherId.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    override fun clearAccessibilityFocus() {
        binding.option.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        binding.findAndSignUp.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        binding.addOtherId.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * LOGIN and SIMPLE only make their own child visible and never hide the other one, so the
     * other child keeps the visibility it already had. Listeners set by an earlier call remain
     * attached.
     */
    fun setOption(type: NidModalViewType, callback: Callback) {
        when (type) {
            NidModalViewType.LOGIN -> {
                binding.findAndSignUp.visibility = VISIBLE
                binding.findAndSignUp.setOnClickListener {
                    notifyFindAndSignUpClick(
                        callback,
                        it
                    )
                }
                // Starts with the closed wording, which matches an icon that has not been rotated
                // yet.
                binding.findAndSignUp.contentDescription = context.getString(
                    R.string.nid_modal_header_view_accessibility_close_find_and_sign_up
                )
                binding.findAndSignUp.setAccessibilityButtonInfo()
            }

            NidModalViewType.SIMPLE -> {
                binding.addOtherId.visibility = VISIBLE
                binding.addOtherId.setOnClickListener { notifyAddOtherIdClick(callback, it) }
                binding.addOtherId.contentDescription = context
                    .getString(R.string.nid_modal_header_view_accessibility_add_id)
                binding.addOtherId.setAccessibilityButtonInfo()
            }

            else -> {
                binding.findAndSignUp.visibility = GONE
                binding.addOtherId.visibility = GONE
            }
        }
    }

    fun setOptionIconRotation(rotation: Float) {
        binding.findAndSignUp.setIconRotation(rotation)
        // Only exactly 180 counts as open, so a value such as 90 or 179.9 gets the closed
        // description.
        binding.findAndSignUp.contentDescription = if (rotation == 180f) {
            context.getString(R.string.nid_modal_header_view_accessibility_open_find_and_sign_up)
        } else {
            context.getString(R.string.nid_modal_header_view_accessibility_close_find_and_sign_up)
        }
    }

    /**
     * Implemented by the host to handle taps on either option child; the tapped child is passed as
     * the view.
     */
    internal interface Callback {
        fun onClickOption(view: View)
    }
}
