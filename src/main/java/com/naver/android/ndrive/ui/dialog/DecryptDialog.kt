/*
 * A password-entry dialog fragment that wraps an inflated layout in an AlertDialog, hands the
 * typed text to caller-supplied listeners, and recolors the field's foreground tint by state:
 * brand color while typing, red after an error, transparent when unfocused. The three listener
 * properties are lateinit, so they must be assigned before the dialog is shown or a button is
 * used. The binding exists only once onCreateDialog has run, so blockInput, setErrorMessage and
 * showKeyboard must be called after that. The positive button is enabled only while the field
 * holds text.
 */
package com.naver.android.ndrive.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.naver.android.base.widget.RetainableDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.ndrive.common.support.utils.extensions.showKeyboard as showViewKeyboard
import com.naver.android.ndrive.core.databinding.FragmentDialogDecryptBinding
import com.nhn.android.ndrive.R

class DecryptDialog : RetainableDialogFragment() {
    lateinit var binding: FragmentDialogDecryptBinding

    lateinit var onCancelListener: DialogInterface.OnCancelListener
    lateinit var onNegativeClickListener: OnDialogButtonClickListener
    lateinit var passwordPositiveListener: OnDialogButtonClickListener

    /**
     * Resolved lazily because requireContext throws before the fragment is attached, so the first
     * read must come after attachment.
     */
    val blue by lazy {
        ContextCompat.getColor(requireContext(), R.color.component_brand_color)
    }
    val red by lazy {
        ContextCompat.getColor(requireContext(), R.color.font_red)
    }
    val dimmed by lazy {
        ContextCompat.getColor(requireContext(), R.color.component_5th_66)
    }

    // Shows the password field dimmed and stops it from taking focus
    fun blockInput() {
        binding.password.apply {
            foregroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            backgroundTintList = ColorStateList.valueOf(dimmed)
            setHintTextColor(ContextCompat.getColor(requireContext(), R.color.font_sub_66))
            // With focus blocked, the focus listener below never fires, so the text is not wiped
            // and the tint is not recolored.
            isFocusable = false
            isFocusableInTouchMode = false
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = FragmentDialogDecryptBinding.inflate(layoutInflater)

        // region EditText Listeners
        binding.password.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val isEmpty = s.isNullOrEmpty()

                    // Empty text leaves the tint unchanged, so a red error tint stays until the
                    // user types a character.
                    if (!isEmpty) {
                        foregroundTintList = ColorStateList.valueOf(blue)
                        binding.errorMessage.visibility = View.GONE
                    }

                    // Typing "a" shows the clear button and enables OK; clearing the field hides
                    // the button and disables OK again.
                    binding.passwordClear.visibility = if (isEmpty) View.GONE else View.VISIBLE
                    (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = (s?.length ?: 0) >= 1
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

            // Gaining focus wipes the text, which runs onTextChanged with empty input and disables
            // OK. Typing only hides the error message and never clears its text, so after any
            // error, refocusing shows red until setErrorMessage is given an empty message.
            setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    setText(null)
                    if (!binding.errorMessage.text.isNullOrEmpty()) {
                        foregroundTintList = ColorStateList.valueOf(red)
                    } else {
                        foregroundTintList = ColorStateList.valueOf(blue)
                    }
                } else {
                    foregroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                }
            }

            // The Done key submits exactly as OK does; returning true consumes the action.
            setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    passwordPositiveListener.onClick(binding.password.text.toString(), false)
                    return@setOnEditorActionListener true
                }

                false
            }
        }
        binding.passwordClear.setOnClickListener {
            binding.password.setText(null)
        }
        // endregion

        return MaterialAlertDialogBuilder(requireContext())
            .also {
                it.setView(binding.root)
                // No builder listener here; the click handler is attached on show instead, which
                // replaces the default auto-dismiss, so the dialog stays open to display an error.
                it.setPositiveButton(R.string.dialog_button_ok, null)
                // Cancel reports an empty string rather than the typed text.
                it.setNegativeButton(R.string.dialog_cancel) { _, _ -> onNegativeClickListener.onClick("", false) }
            }
            .create()
            .also {
                it.setCanceledOnTouchOutside(false)
                it.setOnShowListener { _ ->
                    binding.password.showViewKeyboard()
                    it.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                        passwordPositiveListener.onClick(binding.password.text.toString(), false)
                    }
                    // The cancel listener is attached only at show time, so onCancelListener must
                    // be assigned by then.
                    it.setOnCancelListener(onCancelListener)
                }
            }
    }

    /**
     * A null or empty message hides the error and makes the tint transparent. Any call clears the
     * input, reopens the keyboard and disables OK until the user types again.
     */
    fun setErrorMessage(msg: String?) {
        val isEmpty = msg.isNullOrEmpty()

        binding.password.apply {
            foregroundTintList = if (!isEmpty) ColorStateList.valueOf(red) else ColorStateList.valueOf(Color.TRANSPARENT)
            setText(null)
            showViewKeyboard()
        }
        binding.errorMessage.apply {
            text = msg
            visibility = if (!isEmpty) View.VISIBLE else View.GONE
        }
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
    }

    fun showKeyboard() {
        binding.password.showViewKeyboard(300)
    }
}
