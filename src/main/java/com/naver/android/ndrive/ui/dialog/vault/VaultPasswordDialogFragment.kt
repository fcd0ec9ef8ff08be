/*
 * Shows a vault password dialog, checks the typed password's length and sends it to a view model
 * that the dialog shares with its parent fragment. The argument type chooses the title, the result
 * key and whether OK calls deactivate or verify. Cancel, biometric and reset choices go back to
 * the host as fragment results under that key. The view model's error flow, action result and
 * try-count flow then drive the input tint, the error text and the closing of the dialog.
 */
package com.naver.android.ndrive.ui.dialog.vault

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.ndrive.common.support.utils.extensions.nonNullArguments
import com.naver.android.ndrive.common.support.utils.extensions.showKeyboard
import com.naver.android.ndrive.core.databinding.VaultPasswordDialogBinding
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.base.widget.RetainableDialogFragment
import com.naver.android.ndrive.utils.PasswordUtils
import com.naver.android.ndrive.utils.toPx
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch

class VaultPasswordDialogFragment : RetainableDialogFragment() {

    /**
     * Each state sets the input's foreground tint: NORMAL clears it, FOCUSED turns it blue and
     * hides the error text, INVALID and EMPTY turn it red, and EMPTY also opens the keyboard.
     */
    enum class State {
        NORMAL,
        FOCUSED,
        INVALID,
        EMPTY
    }

    /**
     * Read lazily from the arguments written by newInstance, so it must not be touched before
     * those arguments exist.
     */
    private val type by lazy { nonNullArguments().getSerializable("type") as VaultPasswordHostFragment.Type }
    /**
     * Scoped to the parent fragment, so the host and this dialog use one view model instance.
     */
    private val viewModel: VaultDialogViewModel by viewModels({ requireParentFragment() }) { VaultDialogViewModel.factory }
    private lateinit var binding: VaultPasswordDialogBinding

    /**
     * Stops a repeated onCreateDialog call on the same instance from adding a second set of
     * collectors and a second observer.
     */
    private var viewModelInitialized = false

    val red: Int by lazy { ContextCompat.getColor(requireContext(), R.color.red) }
    val blue: Int by lazy { ContextCompat.getColor(requireContext(), R.color.component_brand_color) }
    val dimmed: Int by lazy { ContextCompat.getColor(requireContext(), R.color.component_5th_66) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (!viewModelInitialized) {
            initViewModel()
            viewModelInitialized = true
        }

        binding = VaultPasswordDialogBinding.inflate(layoutInflater)
        // The reply comes through tryCountResult, which resets the tint and opens the keyboard.
        viewModel.requestPasswordTryCount()
        binding.input.run {
            filters += PasswordUtils.getPasswordInputFilter()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // no op
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    s?.let {
                        // Any typed text returns the field to FOCUSED, which also hides an earlier
                        // error message.
                        if (it.isNotEmpty()) updateState(State.FOCUSED)
                    }
                    // The positive button is enabled only for 4 to 8 characters: "abc" leaves it
                    // off and "abcd" turns it on, while a null s gives a null length, which is
                    // outside the range.
                    binding.clear.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                    (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = s?.length in 4..8
                }

                override fun afterTextChanged(s: Editable?) {
                    // no op
                }
            })
            // Gaining focus erases whatever was typed before.
            setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    setText(null)
                    updateState(State.FOCUSED)
                } else {
                    updateState(State.NORMAL)
                }
            }

            // The keyboard's Done action runs the same path as the OK button.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onOkClick()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
        }

        binding.clear.setOnClickListener {
            binding.input.run {
                setText(null)
            }
        }

        // The positive button gets a null listener here so the builder does not dismiss the dialog
        // on click, and the real handler is attached on show.
        val builder = MaterialAlertDialogBuilder(requireContext())
            .setTitle(type.title)
            .setView(binding.root)
            .setPositiveButton(R.string.dialog_button_ok, null)
            .setNegativeButton(R.string.dialog_cancel) { _, _ ->
                setFragmentResult(type.requestKey, bundleOf(IS_CANCELED to true))
            }

        // Only when the host passed biometrics as enabled does the dialog offer a button that
        // reports startBiometric.
        if (this.arguments?.getBoolean(IS_BIOMETRIC_ENABLED) == true) {
            builder.setNeutralButton(R.string.lockedfolder_biopassword) { _, _ ->
                setFragmentResult(type.requestKey, bundleOf("startBiometric" to true))
            }
        }

        // Reports the same IS_CANCELED result as the negative button.
        builder.setOnCancelListener {
            setFragmentResult(type.requestKey, bundleOf(IS_CANCELED to true))
        }

        // Back presses and taps outside the dialog do not cancel it.
        isCancelable = false

        // The reset link reports startReset and then closes the dialog.
        binding.linkText.setOnClickListener {
            setFragmentResult(type.requestKey, bundleOf("startReset" to true))
            dismiss()
        }

        return builder.create().apply {
            // Dialog buttons can be fetched only once the dialog is shown. The positive button
            // starts disabled until the text watcher sees a valid length.
            setOnShowListener {
                with(getButton(AlertDialog.BUTTON_POSITIVE)) {
                    setOnClickListener {
                        onOkClick()
                    }
                    isEnabled = false
                }

                // Adds a fingerprint icon at the start of the neutral button, with 4 converted to
                // pixels as padding.
                with(getButton(AlertDialog.BUTTON_NEUTRAL)) {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.mobile_img_18_fingerprint_b,
                        0,
                        0,
                        0
                    )
                    compoundDrawablePadding = toPx(4)
                    setTextColor(ContextCompat.getColor(context, R.color.cloud_brand_color))
                }
            }
        }
    }

    /**
     * Empty input only turns the field red. Otherwise progress is shown and the text goes to
     * requestDeactivate for the DEACTIVATE type or to requestVerify for any other type.
     */
    private fun onOkClick() {
        if (binding.input.text.isNullOrEmpty()) {
            updateState(State.EMPTY)
        } else {
            (activity as BaseActivity).showProgress()
            if (type == VaultPasswordHostFragment.Type.DEACTIVATE) {
                viewModel.requestDeactivate(binding.input.text.toString())
            } else {
                viewModel.requestVerify(binding.input.text.toString())
            }
        }
    }

    private fun initViewModel() {
        lifecycleScope.launch {
            viewModel.error.flowWithLifecycle(lifecycle).collect {
                when (it.errorCode) {
                    // wrong password; the error message carries the try count
                    3601 -> {
                        updateState(State.INVALID)
                        binding.errorMessage.text =
                            getString(R.string.error_password_wrong) + " (" + (it.errorMessage?.toIntOrNull()
                                ?: 1) + "/10)"
                        binding.errorMessage.visibility = View.VISIBLE
                    }

                    // password input blocked
                    3606 -> {
                        // The field can no longer take focus, so the focus listener can no longer
                        // clear it, and the dimmed tint marks it inactive.
                        updateState(State.INVALID)
                        with(binding.input) {
                            isFocusable = false
                            isFocusableInTouchMode = false
                            foregroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                            backgroundTintList = ColorStateList.valueOf(dimmed)
                            setHintTextColor(ContextCompat.getColor(requireContext(), R.color.font_sub_66))
                        }
                        binding.errorMessage.text = getString(R.string.error_password_blocked)
                        binding.errorMessage.visibility = View.VISIBLE
                    }
                }
            }
        }

        // Tied to this fragment's lifecycle. A verified result hides the progress and closes the
        // dialog, and any other result clears the field and opens the keyboard.
        viewModel.actionResult.observe(this) {
            if (it.verified) {
                (activity as BaseActivity).hideProgress()
                dismiss()
            } else {
                binding.input.run {
                    setText(null)
                    showKeyboard()
                }
            }
        }

        lifecycleScope.launch {
            // Each try-count emission resets the tint and opens the keyboard, with 200L passed to
            // showKeyboard.
            viewModel.tryCountResult.flowWithLifecycle(lifecycle).collect {
                updateState(State.NORMAL)
                binding.input.showKeyboard(200L)
            }
        }
    }

    /**
     * Only FOCUSED hides the error message, so INVALID keeps the text set by the error collector
     * on screen.
     */
    internal fun updateState(state: State) {
        when (state) {
            State.NORMAL -> {
                binding.input.run {
                    foregroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                }
            }

            State.FOCUSED -> {
                binding.input.run {
                    foregroundTintList = ColorStateList.valueOf(blue)
                }
                binding.errorMessage.visibility = View.GONE
            }

            State.INVALID -> {
                binding.input.run {
                    foregroundTintList = ColorStateList.valueOf(red)
                }
            }

            State.EMPTY -> {
                binding.input.run {
                    foregroundTintList = ColorStateList.valueOf(red)
                    showKeyboard()
                }
            }
        }
    }

    companion object {
        private const val IS_BIOMETRIC_ENABLED = "is_biometric_enabled"
        const val IS_CANCELED = "is_canceled"
        const val TAG = "VaultDeactivateDialogFragment"

        /**
         * Packs type and the biometric flag into the arguments that type and onCreateDialog read
         * later.
         */
        fun newInstance(type: VaultPasswordHostFragment.Type, isBiometricEnabled: Boolean) =
            VaultPasswordDialogFragment().apply {
                arguments = bundleOf("type" to type, IS_BIOMETRIC_ENABLED to isBiometricEnabled)
            }
    }

    /**
     * Adds the dialog in its own transaction with commitAllowingStateLoss, so showing it after the
     * host's state is saved does not throw.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        with(manager.beginTransaction()) {
            setReorderingAllowed(true)
            add(this@VaultPasswordDialogFragment, tag)
            commitAllowingStateLoss()
        }
    }
}
