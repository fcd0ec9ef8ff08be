/*
 * Runs a dialog for changing the vault password, with three fields for the current password, the
 * new password and its confirmation. The later fields can take focus only once every earlier field
 * holds a valid password. Each keystroke, focus change, editor action and click is mapped to a
 * State, and applyState turns that State into tint colours, error text and keyboard focus.
 * Submitting runs submitPasswordChange, which validates the fields and then calls requestChange on
 * the dialog view model. The results come back through the observers that initViewModel registers
 * once: success toasts and dismisses, a wrong password shows a try count, and a block locks every
 * field.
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
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.ndrive.common.support.utils.extensions.showKeyboard
import com.naver.android.ndrive.core.databinding.VaultPasswordChangeDialogBinding
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.base.widget.RetainableDialogFragment
import com.naver.android.ndrive.ui.vault.VaultViewModel
import com.naver.android.ndrive.utils.PasswordUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch

// checkPassword() results: 0 = valid, 1 = empty, 2 = invalid
class VaultPasswordChangeDialogFragment : RetainableDialogFragment() {
    /**
     * Shared with the hosting activity, so the new password can be handed on after a successful
     * change, even though this dialog dismisses itself.
     */
    private val activityVm: VaultViewModel by activityViewModels { VaultViewModel.factory }

    private val dialogVm: VaultDialogViewModel by viewModels { VaultDialogViewModel.factory }
    /**
     * Alias used by every call in this class; it always resolves to the fragment-scoped dialogVm.
     */
    private val viewModel: VaultDialogViewModel get() = dialogVm

    private lateinit var binding: VaultPasswordChangeDialogBinding

    /**
     * Guards initViewModel so observers and collectors are registered only once per fragment
     * instance, even if onCreateDialog runs again on that instance; a second registration would
     * apply every state and toast twice.
     */
    private var viewModelInitialized = false

    /**
     * The colours are resolved lazily on first use in applyState, so requireContext is called only
     * while the fragment is attached.
     */
    val blue: Int by lazy { ContextCompat.getColor(requireContext(), R.color.component_brand_color) }
    val red: Int by lazy { ContextCompat.getColor(requireContext(), R.color.red) }
    val dimmed: Int by lazy { ContextCompat.getColor(requireContext(), R.color.component_5th_66) }

    /**
     * States fall into groups. NORMAL_* clear a field's tint after it loses focus. FOCUSED_* tint
     * it blue. EMPTY_* tint it red without a message. INVALID_*, NOT_MATCH and WRONG tint it red
     * and show a message. WRONG_BLOCKED locks all fields.
     */
    enum class State {
        NORMAL_BEFORE, NORMAL_INPUT, NORMAL_CONFIRM,
        INVALID_FROM, INVALID_TO, NOT_MATCH, WRONG, WRONG_BLOCKED,
        FOCUSED_BEFORE, FOCUSED_INPUT, FOCUSED_CONFIRM,
        EMPTY_FROM, EMPTY_TO, EMPTY_CONFIRM
    }

    /**
     * The collected try-count value is ignored; any emission puts focus on the current-password
     * field.
     */
    private fun initViewModel() {
        lifecycleScope.launch {
            viewModel.tryCountResult.flowWithLifecycle(lifecycle).collect { _ ->
                applyState(State.FOCUSED_BEFORE)
                binding.before.showKeyboard(200L)
            }
        }

        // Pairs with the showProgress call in submitPasswordChange, so the progress indicator is
        // hidden on both outcomes. The block runs in a coroutine because emit on the activity flow
        // suspends.
        viewModel.actionResult.observe(this) { result ->
            lifecycleScope.launch {
                (activity as BaseActivity).hideProgress()

                // On a failed verification, only the current-password field is cleared and
                // re-focused; the new and confirmation fields keep their text.
                if (!result.verified) {
                    binding.before.setText(null as CharSequence?)
                    binding.before.showKeyboard()
                } else {
                    ToastUtils.toast(R.string.newpassword_changed, Toast.LENGTH_SHORT)

                    // The new password goes to the activity view model before dismiss, because
                    // after dismissal this fragment's view model is no longer reachable.
                    activityVm.askForBiometricOption.emit(
                        VaultViewModel.AskBiometricOption(result.password, false)
                    )
                    dismiss()
                }
            }
        }

        lifecycleScope.launch {
            // Server errors pick the visual state by code; any code other than the two handled
            // here falls through to a generic error dialog.
            viewModel.error.flowWithLifecycle(lifecycle).collect { error ->
                when (error.errorCode) {
                    3601 -> {
                        // applyState runs first because WRONG sets a plain message, which the next
                        // lines then overwrite with the attempt count.
                        applyState(State.WRONG)

                        // The attempt count is read from the message text. For example, "3" gives
                        // "(3/10)", while a null or non-numeric message falls back to "(1/10)".
                        val tryCount = error.errorMessage?.toIntOrNull() ?: 1
                        binding.error1.text = "${getString(R.string.error_password_wrong)} (${tryCount}/10)"
                    }
                    // This state makes all three fields unfocusable, so the user can no longer
                    // type, and the click hints on the later fields stop firing because they
                    // require the first field to be focusable.
                    3606 ->
                        applyState(State.WRONG_BLOCKED)
                    else -> {
                        DialogHelper.showErrorDialog(
                            activity as BaseActivity,
                            error.serverType, error.errorCode, error.errorMessage
                        )
                        binding.input.showKeyboard()
                    }
                }
            }
        }
    }

    /**
     * Each case changes only one field's tint and its matching error view, plus the keyboard where
     * input is needed; WRONG_BLOCKED is the only case that touches all three fields.
     */
    internal fun applyState(state: State) {
        when (state) {
            State.NORMAL_BEFORE -> {
                binding.before.setForegroundTintList(ColorStateList.valueOf(Color.TRANSPARENT))
                //NOTE 암호 불일치나 틀렸습니다(n/10) 메세지만 숨긴다.
                binding.error1.visibility = View.GONE
            }
            State.NORMAL_INPUT -> {
                binding.input.setForegroundTintList(ColorStateList.valueOf(Color.TRANSPARENT))
                //NOTE 암호 불일치 메세지만 숨긴다.
                binding.error2.visibility = View.GONE
            }
            State.NORMAL_CONFIRM -> {
                binding.confirm.setForegroundTintList(ColorStateList.valueOf(Color.TRANSPARENT))
                binding.error3.visibility = View.GONE
            }

            State.WRONG -> {
                binding.before.setForegroundTintList(ColorStateList.valueOf(red))
                //NOTE 틀렸음을 메세지를 보인다.
                binding.error1.visibility = View.VISIBLE
                binding.error1.setText(R.string.error_password_wrong)
                binding.before.showKeyboard()
            }
            State.WRONG_BLOCKED -> {
                binding.error1.text = getString(R.string.error_password_blocked)
                binding.error1.visibility = View.VISIBLE

                // The current-password field is drawn in dimmed colours so that it looks disabled
                // while it cannot take focus.
                binding.before.let {
                    it.isFocusable = false;
                    it.isFocusableInTouchMode = false;
                    it.setForegroundTintList(ColorStateList.valueOf(Color.TRANSPARENT))
                    it.setBackgroundTintList(ColorStateList.valueOf(dimmed))
                    it.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.font_sub_66))
                }
                binding.input.let {
                    it.isFocusable = false;
                    it.isFocusableInTouchMode = false;
                }
                binding.confirm.let {
                    it.isFocusable = false;
                    it.isFocusableInTouchMode = false;
                }
            }

            State.INVALID_FROM -> {
                binding.before.setForegroundTintList(ColorStateList.valueOf(red))
                binding.error1.visibility = View.VISIBLE
                binding.error1.setText(R.string.error_passwordlogic)
                binding.before.showKeyboard()
            }
            State.INVALID_TO -> {
                binding.input.setForegroundTintList(ColorStateList.valueOf(red))
                binding.error2.visibility = View.VISIBLE
                binding.error2.setText(R.string.error_passwordlogic)
                binding.input.showKeyboard()
            }
            State.NOT_MATCH -> {
                binding.confirm.setForegroundTintList(ColorStateList.valueOf(red))
                binding.error3.visibility = View.VISIBLE
                binding.error3.setText(R.string.dialog_message_encrypt_passord_confirm_incorrect)
                binding.confirm.showKeyboard()
            }
            // Hides the message the same way NORMAL_BEFORE does but tints the field blue, so the
            // field looks active.
            State.FOCUSED_BEFORE -> {
                binding.before.setForegroundTintList(ColorStateList.valueOf(blue))
                //NOTE 암호 불일치나 틀렸습니다(n/10) 메세지만 숨긴다.
                binding.error1.visibility = View.GONE
            }
            State.FOCUSED_INPUT -> {
                binding.input.setForegroundTintList(ColorStateList.valueOf(blue))
                //NOTE 암호 불일치 메세지만 숨긴다.
                binding.error2.visibility = View.GONE
            }
            State.FOCUSED_CONFIRM -> {
                binding.confirm.setForegroundTintList(ColorStateList.valueOf(blue))
                binding.error3.visibility = View.GONE
            }
            // Empty fields get a red tint but no message text; any earlier message under the field
            // stays as it was.
            State.EMPTY_FROM -> {
                binding.before.setForegroundTintList(ColorStateList.valueOf(red))
                binding.before.showKeyboard()
            }
            State.EMPTY_TO -> {
                binding.input.setForegroundTintList(ColorStateList.valueOf(red))
                binding.input.showKeyboard()
            }
            State.EMPTY_CONFIRM -> {
                binding.confirm.setForegroundTintList(ColorStateList.valueOf(red))
                binding.confirm.showKeyboard()
            }
        }
    }

    /**
     * A clear button shows only for a field that both has focus and holds text, so at most one
     * clear button is visible at a time.
     */
    private fun updateClearButtons() {
        binding.beforeClear.visibility = if (binding.before.text?.isNotEmpty() == true && binding.before.isFocused) View.VISIBLE else View.GONE
        binding.inputClear.visibility = if (binding.input.text?.isNotEmpty() == true && binding.input.isFocused) View.VISIBLE else View.GONE
        binding.confirmClear.visibility = if (binding.confirm.text?.isNotEmpty() == true && binding.confirm.isFocused) View.VISIBLE else View.GONE
    }

    /**
     * The positive button is enabled only when all three fields pass checkPassword as VALID;
     * whether the new password and its confirmation match is checked only on submit.
     */
    private fun updateConfirmEnabled() {
        val enabled = viewModel.checkPassword(binding.before.text) == VaultDialogViewModel.VALID && viewModel.checkPassword(binding.input.text) == VaultDialogViewModel.VALID && viewModel.checkPassword(binding.confirm.text) == VaultDialogViewModel.VALID
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = enabled
    }

    /**
     * Checks run in a fixed order: the current password first, then the new password, then the
     * confirmation. Only the first failure is shown; for example, an empty current password gives
     * EMPTY_FROM even if the new password is malformed.
     */
    private fun submitPasswordChange() {
        val from = viewModel.checkPassword(binding.before.text)
        val to = viewModel.checkPassword(binding.input.text)
        if (from == VaultDialogViewModel.EMPTY) {
            applyState(State.EMPTY_FROM)
        } else if (from == VaultDialogViewModel.MALFORMED) {
            applyState(State.INVALID_FROM)
        } else if (to == VaultDialogViewModel.EMPTY) {
            applyState(State.EMPTY_TO)
        } else if (to == VaultDialogViewModel.MALFORMED) {
            applyState(State.INVALID_TO)
        } else {
            // The confirmation is checked only for emptiness and equality, not with checkPassword;
            // a mismatch stops the request before any progress indicator appears.
            if (binding.confirm.text.isNullOrEmpty()) {
                applyState(State.EMPTY_CONFIRM)
                return
            }

            if (binding.input.text.toString() != binding.confirm.text.toString()) {
                applyState(State.NOT_MATCH)
                return
            }

            (activity as BaseActivity).showProgress()
            viewModel.requestChange(binding.before.text.toString(), binding.input.text.toString())
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (!viewModelInitialized) {
            initViewModel()
            viewModelInitialized = true
        }

        // The binding is created after the observers are registered, but they use it only when
        // flows emit under the lifecycle.
        binding = VaultPasswordChangeDialogBinding.inflate(layoutInflater)

        // The answer arrives through tryCountResult, which focuses the first field and opens the
        // keyboard.
        viewModel.requestPasswordTryCount()

        binding.before.let { tv ->
            tv.filters += PasswordUtils.getPasswordInputFilter()
            tv.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Typing in the current-password field decides whether the later fields may
                    // take focus. Because the confirmation field needs both earlier fields valid,
                    // making the first field invalid locks the confirmation field again as well.
                    val isValid = viewModel.isValidPassword(s)

                    binding.input.let {
                        it.isFocusable = isValid
                        it.isFocusableInTouchMode = isValid
                    }
                    binding.confirm.let {
                        it.isFocusable = isValid && viewModel.isValidPassword(binding.input.text)
                        it.isFocusableInTouchMode = it.isFocusable
                    }
                    // Clearing a field to empty does not reapply the focused state, so a red empty
                    // state stays until the user types again.
                    if (!s.isNullOrEmpty()) {
                        applyState(State.FOCUSED_BEFORE)
                    }
                    updateClearButtons()
                    updateConfirmEnabled()
                }

                override fun afterTextChanged(s: Editable?) {}
            })
            // The Next action moves on to the new-password field only when the current password is
            // VALID; otherwise it flags the field and keeps focus there.
            tv.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    val beforeResult = viewModel.checkPassword(tv.text)
                    if (beforeResult == VaultDialogViewModel.EMPTY) {
                        applyState(State.EMPTY_FROM)
                    } else if (beforeResult == VaultDialogViewModel.MALFORMED) {
                        applyState(State.INVALID_FROM)
                    } else {
                        binding.input.requestFocus()
                    }
                    true
                } else {
                    false
                }
            }
            // Gaining focus erases whatever was typed, so returning to this field always starts
            // from an empty field. Losing focus validates the text and sets either an error state
            // or NORMAL_BEFORE.
            tv.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    val beforeResult = viewModel.checkPassword(tv.text)
                    when (beforeResult) {
                        VaultDialogViewModel.EMPTY -> applyState(State.EMPTY_FROM)
                        VaultDialogViewModel.MALFORMED -> applyState(State.INVALID_FROM)
                        else -> applyState(State.NORMAL_BEFORE)
                    }
                } else {
                    tv.setText(null as CharSequence?)
                    // keep an error message that is already shown
                    if (!binding.error1.isVisible) applyState(State.FOCUSED_BEFORE)
                }
                updateClearButtons()
            }
        }
        binding.beforeClear.setOnClickListener {
            binding.before.setText(null as CharSequence?)
        }

        // Starts unfocusable and is unlocked by the current-password watcher once that field holds
        // a valid password.
        binding.input.let { tv ->
            tv.isFocusable = false
            tv.filters += PasswordUtils.getPasswordInputFilter()
            tv.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    binding.confirm.let {
                        it.isFocusable = viewModel.isValidPassword(s)
                        it.isFocusableInTouchMode = it.isFocusable
                    }
                    if (!s.isNullOrEmpty()) {
                        applyState(State.FOCUSED_INPUT)
                    }
                    updateClearButtons()
                    updateConfirmEnabled()
                }
                override fun afterTextChanged(s: Editable?) {}
            })
            tv.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    val inputResult = viewModel.checkPassword(tv.text)
                    if (inputResult == VaultDialogViewModel.EMPTY) {
                        applyState(State.EMPTY_TO)
                    } else if (inputResult == VaultDialogViewModel.MALFORMED) {
                        applyState(State.INVALID_TO)
                    } else {
                        binding.confirm.requestFocus()
                    }
                    true
                } else {
                    false
                }
            }
            // A tap on the still-locked field explains why it is locked by flagging the
            // current-password field. The check on binding.before.isFocusable skips this hint once
            // the fields are blocked.
            tv.setOnClickListener {
                if (!it.isFocusable && binding.before.isFocusable) {
                    val beforeResult = viewModel.checkPassword(binding.before.text)
                    if (beforeResult == VaultDialogViewModel.EMPTY) {
                        applyState(State.EMPTY_FROM)
                    } else if (beforeResult == VaultDialogViewModel.MALFORMED) {
                        applyState(State.INVALID_FROM)
                    }
                }
            }
            // Leaving the field empty does not flag it here; only a malformed value sets
            // INVALID_TO. An empty value is caught later, on submit or by the Next action.
            tv.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    val inputResult = viewModel.checkPassword(tv.text)
                    if (inputResult == VaultDialogViewModel.MALFORMED) {
                        applyState(State.INVALID_TO)
                    } else {
                        applyState(State.NORMAL_INPUT)
                    }
                } else {
                    // As with the first field, gaining focus erases the previous entry.
                    tv.setText(null as CharSequence?)
                    applyState(State.FOCUSED_INPUT)
                }
                updateClearButtons()
            }
        }
        binding.inputClear.setOnClickListener {
            binding.input.setText(null as CharSequence?)
        }

        // Starts locked and becomes focusable only when both earlier fields hold valid passwords.
        binding.confirm.let { tv ->
            tv.isFocusable = false
            tv.filters += PasswordUtils.getPasswordInputFilter()
            tv.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (!s.isNullOrEmpty()) {
                        applyState(State.FOCUSED_CONFIRM)
                    }
                    updateClearButtons()
                    updateConfirmEnabled()
                }
                override fun afterTextChanged(s: Editable?) {}
            })
            // The Done action on the last field submits exactly as the positive button does.
            tv.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitPasswordChange()
                    true
                } else false
            }
            // A tap on the locked field flags the first earlier field that is not VALID. For
            // example, with a valid current password and an empty new password, it shows EMPTY_TO.
            tv.setOnClickListener {
                if (!it.isFocusable && binding.before.isFocusable) {
                    val beforeResult = viewModel.checkPassword(binding.before.text)
                    when (beforeResult) {
                        VaultDialogViewModel.VALID -> {
                            val inputResult = viewModel.checkPassword(binding.input.text)
                            if (inputResult == VaultDialogViewModel.EMPTY) {
                                applyState(State.EMPTY_TO)
                            } else if (inputResult == VaultDialogViewModel.MALFORMED) {
                                applyState(State.INVALID_TO)
                            }
                        }
                        VaultDialogViewModel.EMPTY -> applyState(State.EMPTY_FROM)
                        VaultDialogViewModel.MALFORMED -> applyState(State.INVALID_FROM)
                    }
                }
            }
            // Gaining focus clears the confirmation; losing focus resets it to NORMAL_CONFIRM
            // without validating it.
            tv.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    tv.setText(null as CharSequence?)
                    applyState(State.FOCUSED_CONFIRM)
                } else {
                    applyState(State.NORMAL_CONFIRM)
                }
                updateClearButtons()
            }
        }
        binding.confirmClear.setOnClickListener {
            binding.confirm.setText(null as CharSequence?)
        }
        // Opens the host fragment in RESET mode in the same fragment manager and then dismisses
        // this dialog.
        binding.linkText.setOnClickListener {
            val fragmentTransaction = parentFragmentManager.beginTransaction()
            fragmentTransaction.add(VaultPasswordHostFragment.newInstance(VaultPasswordHostFragment.Type.RESET), "VaultPasswordVerifyHostFragment")
            fragmentTransaction.commit()
            dismiss()
        }

        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setTitle(R.string.lockedfolder_passwordchange)
        builder.setView(binding.root)
        // The positive listener is null here because its real handler is set on show.
        builder.setPositiveButton(R.string.changepasscode_done, null)
        builder.setNegativeButton(R.string.dialog_cancel, null)
        // Back presses and outside taps cannot dismiss the dialog; only the negative button, a
        // successful change and the reset link close it.
        isCancelable = false
        val dialog = builder.create()
        // getButton returns the button only once the dialog has been shown, so the click handler
        // and the initial disabled state are set here.
        dialog.setOnShowListener { _ ->
            val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            // the dialog is dismissed only after the change result arrives
            button.setOnClickListener {
                submitPasswordChange()
            }
            // Starts disabled; only updateConfirmEnabled enables it, once all three fields are
            // valid.
            button.isEnabled = false
        }
        return dialog
    }

    companion object {
        /**
         * Tag for callers that show or look up this dialog.
         */
        const val TAG = "VaultPasswordChangeDialogFragment"
    }
}
