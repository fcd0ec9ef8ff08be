/*
 * Shows a dialog where the user enters a new vault password twice and submits it, together with
 * the session key passed into newInstance, through VaultDialogViewModel. The two text fields move
 * through the State values via applyState, driven by their text watchers, focus listeners and IME
 * actions. submitReset validates the fields in a fixed order before it shows progress and calls
 * requestReset. initViewModel hides progress once the view model reports an error or a result, and
 * may dismiss the dialog. On dismissal, onDismiss reports through a fragment result whether the
 * session error path was taken.
 */
package com.naver.android.ndrive.ui.dialog.vault

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.ndrive.common.support.utils.extensions.showKeyboard
import com.naver.android.ndrive.core.databinding.VaultPasswordSetDialogBinding
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.base.widget.RetainableDialogFragment
import com.naver.android.ndrive.ui.vault.VaultViewModel
import com.naver.android.ndrive.utils.PasswordUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch

class VaultPasswordResetDialogFragment : RetainableDialogFragment() {
    companion object {
        const val TAG = "VaultResetDialogFragment"

        /**
         * The key is read back in submitReset, and an empty string is sent if the argument is
         * missing.
         */
        fun newInstance(sessionKey: String): VaultPasswordResetDialogFragment {
            return VaultPasswordResetDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("sessionKey", sessionKey)
                }
            }
        }

        /**
         * Bundle key for the boolean fragment result posted under TAG in onDismiss.
         */
        const val SESSION_ERROR = "sessionError"
    }

    /**
     * Each state changes only one field (input or confirm): its foreground tint, and in most
     * states the visibility of that field's error label.
     */
    enum class State {
        NORMAL_INPUT,
        NORMAL_CONFIRM,

        INVALID, // 정책 위반
        NOT_MATCH, // 확인값 불일치

        FOCUSED_INPUT,
        FOCUSED_CONFIRM,

        EMPTY_INPUT,
        EMPTY_CONFIRM,
    }

    /**
     * Resolved lazily on first use, so it needs the fragment to be attached to a context by then.
     */
    val blue: Int by lazy {
        ContextCompat.getColor(requireContext(), R.color.component_brand_color)
    }

    val red: Int by lazy {
        ContextCompat.getColor(requireContext(), R.color.red)
    }

    private val activityViewModel: VaultViewModel by activityViewModels { VaultViewModel.factory }
    private val dialogViewModel: VaultDialogViewModel by viewModels { VaultDialogViewModel.factory }

    private lateinit var binding: VaultPasswordSetDialogBinding

    private var viewModelInitialized = false

    /**
     * EMPTY_INPUT and EMPTY_CONFIRM turn the tint red but leave the error label as it is, so an
     * error message already shown stays visible.
     */
    private fun applyState(state: State) {
        when (state) {
            State.NORMAL_INPUT -> binding.input.apply {
                foregroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                binding.error1.visibility = View.GONE
            }
            State.NORMAL_CONFIRM -> binding.confirm.apply {
                foregroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                binding.error2.visibility = View.GONE
            }
            State.INVALID -> binding.input.apply {
                foregroundTintList = ColorStateList.valueOf(red)
                binding.error1.visibility = View.VISIBLE
                binding.error1.setText(R.string.error_passwordlogic)
                showKeyboard()
            }
            State.NOT_MATCH -> binding.confirm.apply {
                foregroundTintList = ColorStateList.valueOf(red)
                binding.error2.visibility = View.VISIBLE
                binding.error2.setText(R.string.settings_passcode_input_wrong_message)
                showKeyboard()
            }
            State.FOCUSED_INPUT -> binding.input.apply {
                foregroundTintList = ColorStateList.valueOf(blue)
                binding.error1.visibility = View.GONE
            }
            State.FOCUSED_CONFIRM -> binding.confirm.apply {
                foregroundTintList = ColorStateList.valueOf(blue)
                binding.error2.visibility = View.GONE
            }
            State.EMPTY_INPUT -> binding.input.apply {
                foregroundTintList = ColorStateList.valueOf(red)
                showKeyboard()
            }
            State.EMPTY_CONFIRM -> binding.confirm.apply {
                foregroundTintList = ColorStateList.valueOf(red)
                showKeyboard()
            }
        }
    }

    /**
     * A clear button appears only while its field both has text and holds focus, so it is
     * refreshed on text changes and on focus changes.
     */
    private fun updateClearButtons() {
        binding.inputClear.isVisible = !binding.input.text.isNullOrEmpty() && binding.input.isFocused
        binding.confirmClear.isVisible = !binding.confirm.text.isNullOrEmpty() && binding.confirm.isFocused
    }

    /**
     * This casts dialog to AlertDialog, so it may only run after onCreateDialog has returned the
     * built dialog. The button is enabled only when both fields are non-empty.
     */
    private fun updateSubmitEnabled() {
        val input = binding.input.text
        val confirm = binding.confirm.text
        val enabled = !(input.isNullOrEmpty() || confirm.isNullOrEmpty())
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = enabled
    }

    /**
     * The checks run in a fixed order: input empty, input malformed, confirm empty, mismatch. The
     * request is sent only if all of them pass, and each failure stops at the first matching
     * state.
     */
    private fun submitReset() {
        // validation check (1: empty, 2: invalid)
        when (dialogViewModel.checkPassword(binding.input.text)) {
            VaultDialogViewModel.EMPTY -> {
                applyState(State.EMPTY_INPUT)
                return
            }

            VaultDialogViewModel.MALFORMED -> {
                applyState(State.INVALID)
                return
            }
        }

        // validation check
        if (binding.confirm.text.isNullOrEmpty()) {
            applyState(State.EMPTY_CONFIRM)
            return
        }

        // validation check (with confirm)
        if (binding.input.text.toString() != binding.confirm.text.toString()) {
            applyState(State.NOT_MATCH)
            return
        }

        // request
        (activity as BaseActivity).showProgress()
        dialogViewModel.requestReset(
            binding.input.text.toString(),
            arguments?.getString("sessionKey") ?: ""
        )
    }

    /**
     * Set only by the error collector and read by onDismiss to tell the caller how the dialog
     * ended.
     */
    private var sessionError = false

    /**
     * Both listeners hide the progress that submitReset showed. Without this, a failed or finished
     * request would leave the progress indicator on screen.
     */
    private fun initViewModel() {
        lifecycleScope.launch {
            dialogViewModel.error.flowWithLifecycle(lifecycle)
                .collect { error ->
                    (activity as BaseActivity).hideProgress()

                    // For error code 2112 the dialog closes with sessionError set and no error
                    // dialog is shown. Any other error keeps this dialog open behind an error
                    // dialog, so the user can retry.
                    if (error.errorCode == 2112) {
                        sessionError = true
                        dismiss()
                        return@collect
                    }

                    DialogHelper.showErrorDialog(activity as BaseActivity, error.serverType, error.errorCode, error.errorMessage)
                }
        }

        dialogViewModel.actionResult.observe(this) {
            (activity as BaseActivity).hideProgress()
            // An unverified result only hides the progress and leaves the dialog open.
            if (it.verified) {
                ToastUtils.toast(R.string.toast_password_reset, Toast.LENGTH_SHORT)
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The guard keeps collectors and observers from being registered twice when onCreateDialog
        // runs again on the same fragment instance.
        if (!viewModelInitialized) {
            initViewModel()
            viewModelInitialized = true
        }

        binding = VaultPasswordSetDialogBinding.inflate(layoutInflater)

        //state
        applyState(State.NORMAL_INPUT)

        // password input
        binding.input.apply {
            // The password filter is appended to any existing filters instead of replacing them.
            filters += PasswordUtils.getPasswordInputFilter()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    binding.confirm.run {
                        // The confirm field can take focus only while the current input passes
                        // isValidPassword, so the user cannot type a confirmation for an invalid
                        // password.
                        dialogViewModel.isValidPassword(s).let {
                            isFocusable = it
                            isFocusableInTouchMode = it
                        }
                    }

                    if (!s.isNullOrEmpty()) {
                        applyState(State.FOCUSED_INPUT)
                    }

                    updateClearButtons()
                    updateSubmitEnabled()
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            // NEXT moves focus to the confirm field only when checkPassword passes. It returns
            // true in every case, which consumes the action so the IME does not move focus on its
            // own.
            setOnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        when (dialogViewModel.checkPassword(text)) {
                            VaultDialogViewModel.EMPTY -> {
                                applyState(State.EMPTY_INPUT)
                                return@setOnEditorActionListener true
                            }
                            VaultDialogViewModel.MALFORMED -> {
                                applyState(State.INVALID)
                                return@setOnEditorActionListener true
                            }
                            else -> {
                                binding.confirm.requestFocus()
                            }
                        }
                        true
                    }
                    else -> false
                }
            }
            // Losing focus checks the input and shows its state. Gaining focus erases the input,
            // so going back to the field means retyping the password, and the resulting text
            // change makes the confirm field unfocusable again.
            setOnFocusChangeListener { v, hasFocus ->
                when {
                    !hasFocus -> {
                        when (dialogViewModel.checkPassword(text)) {
                            VaultDialogViewModel.EMPTY -> applyState(State.EMPTY_INPUT)
                            VaultDialogViewModel.MALFORMED -> applyState(State.INVALID)
                            else -> applyState(State.NORMAL_INPUT)
                        }
                    }
                    else -> {
                        setText(null)
                        applyState(State.FOCUSED_INPUT)
                    }
                }
                updateClearButtons()
            }
        }
        binding.inputClear.setOnClickListener {
            // Setting the text to null fires the text watcher, which updates the clear buttons and
            // the submit button.
            binding.input.text = null
        }

        // password confirm
        binding.confirm.run {
            // state
            applyState(State.NORMAL_CONFIRM)

            // default disabled
            isFocusable = false

            filters += PasswordUtils.getPasswordInputFilter()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (!s.isNullOrEmpty()) {
                        applyState(State.FOCUSED_CONFIRM)
                    }
                    updateClearButtons()
                    updateSubmitEnabled()
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            setOnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        submitReset()
                        true
                    }
                    else -> false
                }
            }
            // This runs while the confirm field cannot take focus, that is, while the input is
            // invalid. The INVALID state is shown on the input field, not on the confirm field.
            setOnClickListener {
                if (!isFocusable) {
                    applyState(State.INVALID)
                }
            }
            // Focusing the confirm field clears any earlier confirmation. Leaving it resets it to
            // the normal look without validating it.
            setOnFocusChangeListener { v, hasFocus ->
                when {
                    hasFocus -> {
                        setText(null)
                        applyState(State.FOCUSED_CONFIRM)
                    }
                    else -> applyState(State.NORMAL_CONFIRM)
                }
                updateClearButtons()
            }
        }
        binding.confirmClear.setOnClickListener {
            binding.confirm.text = null
        }

        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setTitle(R.string.lockedfolder_set_password)
        builder.setView(binding.root)
        // The listener is null here and is attached in the show listener instead. That way a tap
        // that fails validation does not dismiss the dialog, which AlertDialog does automatically
        // for builder-set listeners.
        builder.setPositiveButton(R.string.setpassword, null)
        // Cancel dismisses the dialog and asks the activity view model to refresh, with
        // sessionError still false.
        builder.setNegativeButton(R.string.dialog_cancel) { dialog, which ->
            activityViewModel.refreshUi()
        }

        // Back presses and outside touches cannot close the dialog, so only the two buttons or the
        // view model callbacks end it.
        setCancelable(false)

        return builder.create()
            .apply {
                setOnShowListener {
                    // The button exists only after the dialog is shown, so its click handler and
                    // its initial disabled state are set here.
                    val button = getButton(DialogInterface.BUTTON_POSITIVE)
                    button.setOnClickListener {
                        submitReset()
                    }
                    button.isEnabled = false

                    binding.input.showKeyboard(200)
                }
            }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every dismissal posts the result, including a cancel, a success or a session error, so a
        // listener for TAG receives one value per dismissal.
        setFragmentResult(TAG, bundleOf(SESSION_ERROR to sessionError))
    }
}
