/*
 * Runs the dialog where the user picks and confirms a vault password before activation. Both
 * fields' listeners feed an eight-value State into updateInputState, which sets the tint, error
 * text and keyboard focus of one field. A valid submit shows progress and calls requestActivate. A
 * verified activateResult then chains requestVerify. A verified actionResult hands the password to
 * the activity-scoped VaultViewModel for the biometric prompt and closes the dialog. Error codes
 * from the dialog view model pick a follow-up dialog or a generic error dialog.
 */
package com.naver.android.ndrive.ui.dialog.vault

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.ndrive.common.support.utils.extensions.showKeyboard
import com.naver.android.ndrive.core.databinding.VaultPasswordSetDialogBinding
import com.naver.android.ndrive.data.preferences.VaultStatus
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.base.widget.RetainableDialogFragment
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.vault.VaultViewModel
import com.naver.android.ndrive.utils.PasswordUtils
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch

/**
 * screen is passed to the follow-up dialogs opened from the error handler.
 */
class VaultActivateDialogFragment(val screen: String) : RetainableDialogFragment() {
    /**
     * Lazy because requireContext only works once the fragment is attached, so the colour is
     * resolved on first use.
     */
    val blue: Int by lazy {
        ContextCompat.getColor(requireContext(), R.color.component_brand_color)
    }
    val red: Int by lazy {
        ContextCompat.getColor(requireContext(), R.color.font_red)
    }

    /**
     * Scoped to the host activity, so the refresh, info and biometric requests reach the screen
     * behind the dialog.
     */
    private val activityViewModel: VaultViewModel by activityViewModels { VaultViewModel.factory }
    private val viewModel: VaultDialogViewModel by viewModels { VaultDialogViewModel.factory }

    private lateinit var binding: VaultPasswordSetDialogBinding

    /**
     * onCreateDialog can run more than once on the same instance, and this flag keeps the
     * collector and observers from being registered again. Without it, a single error would be
     * handled once per registration.
     */
    private var viewModelInitialized = false

    /**
     * Each value touches only one field: the INPUT values and INVALID act on input, while the
     * CONFIRM values and NOT_MATCH act on confirm.
     */
    enum class State {
        NORMAL_INPUT, NORMAL_CONFIRM, INVALID, NOT_MATCH,
        FOCUSED_INPUT, FOCUSED_CONFIRM, EMPTY_INPUT, EMPTY_CONFIRM,
    }

    /**
     * The EMPTY states tint the field red and move the keyboard to it, but leave the error text as
     * it is. INVALID and NOT_MATCH also show a message, and the NORMAL and FOCUSED states hide it.
     */
    private fun updateInputState(state: State) {
        when (state) {
            State.NORMAL_INPUT -> {
                binding.input.foregroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                binding.error1.isVisible = false
            }

            State.NORMAL_CONFIRM -> {
                binding.confirm.foregroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                binding.error2.isVisible = false
            }

            State.INVALID -> {
                binding.input.foregroundTintList = ColorStateList.valueOf(red)
                binding.error1.apply {
                    isVisible = true
                    setText(R.string.error_passwordlogic)
                }
                binding.input.showKeyboard()
            }

            State.NOT_MATCH -> {
                binding.confirm.foregroundTintList = ColorStateList.valueOf(red)
                binding.error2.apply {
                    isVisible = true
                    setText(R.string.dialog_message_encrypt_passord_confirm_incorrect)
                }
                binding.confirm.showKeyboard()
            }

            State.FOCUSED_INPUT -> {
                binding.input.foregroundTintList = ColorStateList.valueOf(blue)
                binding.error1.isVisible = false
            }

            State.FOCUSED_CONFIRM -> {
                binding.confirm.foregroundTintList = ColorStateList.valueOf(blue)
                binding.error2.isVisible = false
            }

            State.EMPTY_INPUT -> {
                binding.input.foregroundTintList = ColorStateList.valueOf(red)
                binding.input.showKeyboard()
            }

            State.EMPTY_CONFIRM -> {
                binding.confirm.foregroundTintList = ColorStateList.valueOf(red)
                binding.confirm.showKeyboard()
            }
        }
    }

    /**
     * A clear button shows only while its own field both has text and has focus.
     */
    private fun updateClearButtons() = with(binding) {
        inputClear.isVisible = !input.text.isNullOrEmpty() && input.isFocused
        confirmClear.isVisible = !confirm.text.isNullOrEmpty() && confirm.isFocused
    }

    /**
     * Both fields must be non-empty to enable the positive button, but that alone does not mean
     * the password is valid; submitPassword still checks it.
     */
    private fun updateConfirmButton() = with(binding) {
        val enabled = !input.text.isNullOrEmpty() && !confirm.text.isNullOrEmpty()
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = enabled
    }

    /**
     * Checks run in a fixed order and stop at the first failure: input emptiness, input format,
     * confirm emptiness, then equality. For example, input "abc123!" with confirm "abc123" passes
     * the first three checks and ends at NOT_MATCH.
     */
    private fun submitPassword() {
        // checkPassword: 1 = empty, 2 = invalid
        when (viewModel.checkPassword(binding.input.text)) {
            VaultDialogViewModel.EMPTY -> {
                updateInputState(State.EMPTY_INPUT)
                return
            }

            VaultDialogViewModel.MALFORMED -> {
                updateInputState(State.INVALID)
                return
            }

            else -> {}
        }

        if (binding.confirm.text.isNullOrEmpty()) {
            updateInputState(State.EMPTY_CONFIRM)
            return
        } else if (binding.input.text.toString() != binding.confirm.text.toString()) {
            updateInputState(State.NOT_MATCH)
            return
        }
        (activity as BaseActivity).showProgress()
        viewModel.requestActivate(binding.input.text.toString())
    }

    private fun initViewModel() {
        // flowWithLifecycle pauses collection while the fragment is below STARTED, so no dialogs
        // are opened from the background.
        lifecycleScope.launch {
            viewModel.error.flowWithLifecycle(lifecycle).collect {
                when (it.errorCode) {
                    // Codes 3503, 3600 and 3602 each show their own dialog, refresh the activity
                    // view model and close this dialog. Any other code shows a generic error
                    // dialog and leaves this dialog open for another try.
                    3503 -> {
                        TaskBlockedDialogOpener.showTaskNotice(activity, screen)
                        activityViewModel.refreshUi()
                        dismiss()
                    }

                    3600 -> {
                        VaultDialogHelper.showVaultStatusAlertDialog(activity, parentFragmentManager, VaultStatus.REQUIRE_PAY, screen)
                        activityViewModel.requestInfo()
                        activityViewModel.refreshUi()
                        dismiss()
                    }

                    3602 -> {
                        DialogHelper.showDialog(activity as BaseActivity, DialogType.VaultAlreadyActivated)
                        activityViewModel.requestInfo()
                        dismiss()
                    }

                    else -> {
                        DialogHelper.showErrorDialog(activity as BaseActivity, it.serverType, it.errorCode, it.errorMessage)
                    }
                }
            }
        }
        // A verified activation moves straight on to requestVerify with the same password and
        // keeps the progress visible. Only an unverified result hides the progress here.
        viewModel.activateResult.observe(this) { result ->
            if (result.verified) {
                viewModel.requestVerify(result.password)
            } else {
                (activity as BaseActivity).hideProgress()
            }
        }
        // Wrapped in launch because emit is a suspending call. The dialog is dismissed only after
        // the biometric request has been emitted.
        viewModel.actionResult.observe(this) { result ->
            lifecycleScope.launch {
                (activity as BaseActivity).hideProgress()
                if (result.verified) {
                    activityViewModel.askForBiometricOption.emit(VaultViewModel.AskBiometricOption(result.password, true))
                    dismiss()
                }
            }
        }
    }

    /**
     * The binding is assigned before anything else so that updateInputState and the listeners can
     * use it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = with(VaultPasswordSetDialogBinding.inflate(layoutInflater).also { binding = it }) {
        if (!viewModelInitialized) {
            initViewModel()
            viewModelInitialized = true
        }
        updateInputState(State.NORMAL_INPUT)
        input.apply {
            // The filter is appended with += so the EditText's existing filters are kept.
            filters += PasswordUtils.getPasswordInputFilter()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // The confirm field can take focus only while the current input passes
                // isValidPassword. Shortening the input to an invalid value makes it unfocusable
                // again.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    confirm.apply {
                        isFocusable = viewModel.isValidPassword(s)
                        isFocusableInTouchMode = isFocusable
                    }
                    // Erasing the text does not reset the tint, because the state changes only
                    // when the text is non-empty.
                    if (!s.isNullOrEmpty()) {
                        updateInputState(State.FOCUSED_INPUT)
                    }
                    updateClearButtons()
                    updateConfirmButton()
                }

                override fun afterTextChanged(s: Editable?) {}
            })
            // IME_ACTION_NEXT moves to confirm only if the input is neither empty nor malformed;
            // otherwise it shows the matching error. Returning true consumes the action so the
            // keyboard does not move focus itself.
            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        when (viewModel.checkPassword(text)) {
                            VaultDialogViewModel.EMPTY -> updateInputState(State.EMPTY_INPUT)
                            VaultDialogViewModel.MALFORMED -> updateInputState(State.INVALID)
                            else -> confirm.requestFocus()
                        }
                        true
                    }

                    else -> false
                }
            }
            // On losing focus the input is validated. Gaining focus erases its text, so coming
            // back to the field means typing the password again.
            setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    when (viewModel.checkPassword(text)) {
                        VaultDialogViewModel.EMPTY -> updateInputState(State.EMPTY_INPUT)
                        VaultDialogViewModel.MALFORMED -> updateInputState(State.INVALID)
                        else -> updateInputState(State.NORMAL_INPUT)
                    }
                } else {
                    setText(null)
                    updateInputState(State.FOCUSED_INPUT)
                }
                updateClearButtons()
            }
        }
        inputClear.setOnClickListener { input.setText(null) }

        updateInputState(State.NORMAL_CONFIRM)
        confirm.let {
            // confirm starts unfocusable, so a tap on it reaches the click listener below instead
            // of opening the keyboard.
            it.isFocusable = false
            it.filters += PasswordUtils.getPasswordInputFilter()
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (!s.isNullOrEmpty()) {
                        updateInputState(State.FOCUSED_CONFIRM)
                    }
                    updateClearButtons()
                    updateConfirmButton()
                }

                override fun afterTextChanged(s: Editable?) {}
            })
            // IME_ACTION_DONE runs the same submitPassword as the positive button.
            it.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        submitPassword()
                        true
                    }

                    else -> false
                }
            }
            // The listener acts only while confirm is unfocusable, meaning the input is not yet
            // valid. It shows the input's problem, for example EMPTY_INPUT when nothing has been
            // typed.
            it.setOnClickListener {
                if (!it.isFocusable) {
                    when (viewModel.checkPassword(input.text)) {
                        VaultDialogViewModel.EMPTY -> updateInputState(State.EMPTY_INPUT)
                        VaultDialogViewModel.MALFORMED -> updateInputState(State.INVALID)
                    }
                }
            }
            // Like the input field, confirm erases its text whenever it gains focus.
            it.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    it.setText(null)
                    updateInputState(State.FOCUSED_CONFIRM)
                } else {
                    updateInputState(State.NORMAL_CONFIRM)
                }
                updateClearButtons()
            }
        }
        confirmClear.setOnClickListener { confirm.setText(null) }

        MaterialAlertDialogBuilder(requireContext()).run {
            setTitle(R.string.lockedfolder_set_password)
            setView(root)
            // A null listener is passed here so the click can be replaced in setOnShowListener. An
            // AlertDialog's own button handling would dismiss the dialog even when validation
            // fails.
            setPositiveButton(R.string.setpassword, null)
            setNegativeButton(R.string.dialog_cancel) { _, _ ->
                activityViewModel.refreshUi()
            }
            // The dialog cannot be cancelled by back or an outside tap, so the negative button is
            // the only way out, and it also refreshes the activity view model.
            isCancelable = false
            create().apply {
                setOnShowListener {
                    // getButton is looked up in the show listener because the dialog's buttons are
                    // not available before it is shown. The button starts disabled until
                    // updateConfirmButton sees text in both fields.
                    getButton(DialogInterface.BUTTON_POSITIVE).apply {
                        setOnClickListener {
                            submitPassword()
                        }
                        isEnabled = false
                    }
                    // The keyboard is opened on the input field once the dialog is on screen, with
                    // 200 passed to showKeyboard.
                    input.showKeyboard(200)
                }
            }
        }
    }

    companion object {
        const val TAG = "VaultActivateDialogFragment"
    }
}
