/*
 * A base dialog fragment that inflates a shared container with a content slot and positive and
 * negative buttons, and reports clicks and dismissal to an optional listener. Subclasses fill the
 * content in onInflateContent during onCreateView, then finish setup in onContentInflated once the
 * buttons are styled and wired. Arguments can hide either button. The binding is valid only
 * between onCreateView and onDestroyView. On each resume the window gets a transparent background
 * and a fixed width.
 */
package com.navercorp.android.smarteditor.commons.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.airbnb.paris.extensions.style
import com.navercorp.android.smarteditor.commons.R
import com.navercorp.android.smarteditor.commons.databinding.SeDialogFragmentBinding

@StabilityInferred(parameters = 0)
open class SEDialogFragment: DialogFragment() {
    protected val viewModel by viewModels<SEDialogViewModel>()
    private var _containerBinding: SeDialogFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * outside that window.
     */
    protected val binding get() = _containerBinding!!

    protected open val positiveButtonStyle: Int = R.style.SE_Dialog_Button_Positive
    protected open val negativeButtonStyle: Int = R.style.SE_Dialog_Button_Negative

    /**
     * This is a plain field, not stored in arguments, so a recreated fragment starts with no
     * listener until one is set again.
     */
    var listener: SEDialogEventListener? = null

    open fun onContentInflated() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The feature must be requested before the dialog's content view is set, which happens
        // after onCreateView returns.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _containerBinding = SeDialogFragmentBinding.inflate(inflater, container, false)
        onInflateContent(binding.content)
        return binding.root
    }

    open fun onInflateContent(layout: FrameLayout) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        binding.positiveBtn.style(positiveButtonStyle)

        // A missing argument bundle or key reads as not true, so the button stays visible.
        binding.positiveBtn.visibility = if (arguments?.getBoolean(KEY_REMOVE_POSITIVE_BTN) == true) {
            View.GONE
        } else {
            View.VISIBLE
        }

        binding.negativeBtn.style(negativeButtonStyle)

        binding.negativeBtn.visibility = if (arguments?.getBoolean(KEY_REMOVE_NEGATIVE_BTN) == true) {
            View.GONE
        } else {
            View.VISIBLE
        }

        binding.positiveBtn.setOnClickListener { view -> onPositiveButtonClick(this, view) }
        binding.negativeBtn.setOnClickListener { view -> onNegativeButtonClick(this, view) }
        onContentInflated()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view hierarchy be released while the fragment instance
        // lives on.
        _containerBinding = null
    }

    override fun onResume() {
        super.onResume()

        stretchDialogHorizontally()
    }

    open fun stretchDialogHorizontally() {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The width comes from a dimension resource and the height wraps the content.
        dialog?.window?.setLayout(
            resources.getDimensionPixelSize(R.dimen.se_dialog_width),
            ViewGroup.LayoutParams.WRAP_CONTENT,

            )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    companion object {
        const val KEY_REMOVE_POSITIVE_BTN = "remove_positive_btn"
        const val KEY_REMOVE_NEGATIVE_BTN = "remove_negative_btn"

        /**
         * The click callback fires before dismiss, so the listener hears the click first and then
         * onDismiss.
         */
        private fun onPositiveButtonClick(fragment: SEDialogFragment, view: View) {
            fragment.listener?.onPositiveButtonClicked()
            fragment.dismiss()
        }

        private fun onNegativeButtonClick(fragment: SEDialogFragment, view: View) {
            fragment.listener?.onNegativeButtonClicked()
            fragment.dismiss()
        }
    }
}
