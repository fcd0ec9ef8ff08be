/*
 * Shows a dialog that asks for a password twice and passes it to passwordPositiveListener once
 * both fields hold the same text. Text watchers on both fields enable the OK button only while
 * both are filled, and they hide the mismatch error on input. Focusing a field empties it, and
 * each field's clear button shows only while that field is focused and non-empty. The OK button
 * and the confirm field's Done action both run validateAndSubmit, which never dismisses the dialog
 * itself. The three lateinit listeners are read from click, cancel and show callbacks, so they
 * must be assigned before those callbacks fire.
 */
package com.naver.android.ndrive.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.naver.android.base.widget.RetainableDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.ndrive.core.databinding.FragmentDialogEncryptBinding
import com.naver.android.ndrive.utils.HtmlUtil
import com.naver.android.ndrive.utils.ToastUtils
import com.nhn.android.ndrive.R

class EncryptDialog : RetainableDialogFragment() {
    lateinit var onNegativeClickListener: OnDialogButtonClickListener
    lateinit var passwordPositiveListener: OnDialogButtonClickListener
    lateinit var onCancelListener: DialogInterface.OnCancelListener
    /**
     * Resolved lazily because requireContext needs an attached fragment, and the first read
     * happens inside listeners that run after the dialog exists.
     */
    val blue by lazy {
        ContextCompat.getColor(requireContext(), R.color.component_brand_color)
    }

    val red by lazy {
        ContextCompat.getColor(requireContext(), R.color.font_red)
    }

    lateinit var binding: FragmentDialogEncryptBinding

    /**
     * The watchers below cast dialog to AlertDialog, which holds because this method returns the
     * dialog made by MaterialAlertDialogBuilder.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = FragmentDialogEncryptBinding.inflate(this.layoutInflater)

        val colorText2 = getString(R.string.dialog_encrypt_description_2)
        val coloredDescription2 = HtmlUtil.colorText(binding.root.context, colorText2, R.color.font_brand_color)
        binding.benefit2.text = coloredDescription2

        val colorText3 = getString(R.string.dialog_encrypt_description_3)
        val coloredDescription3 = HtmlUtil.colorText(binding.root.context, colorText3, R.color.font_red)
        binding.benefit3.text = coloredDescription3

        binding.password.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Empty text leaves the tint and error unchanged; only non-empty text resets
                    // the tint to blue and hides the mismatch error.
                    if (!s.isNullOrEmpty()) {
                        foregroundTintList = ColorStateList.valueOf(blue)
                        binding.passwordError.visibility = View.INVISIBLE
                    }
                    // After refreshing the clear buttons, OK is enabled only when both fields are
                    // non-empty.
                    updateClearButtons()
                    (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = !isPasswordIncomplete()
                }

                override fun afterTextChanged(s: Editable?) {}
            })
            // Focusing a field clears its content
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Clearing the text fires the watcher, so OK is disabled at once: with both
                    // fields filled, focusing the password field empties it and
                    // isPasswordIncomplete becomes true.
                    setText(null)
                    foregroundTintList = ColorStateList.valueOf(blue)
                } else {
                    // A transparent tint hides the field's foreground while it is unfocused.
                    foregroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                }
                updateClearButtons()
            }
            // Returning true consumes Next on an empty password, so focus stays and the field
            // turns red; with text it returns false and the default Next moves focus on.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT && text.isNullOrEmpty()) {
                    foregroundTintList = ColorStateList.valueOf(red)
                    true
                } else {
                    false
                }
            }
        }

        binding.passwordClear.setOnClickListener {
            binding.password.text = null
        }

        binding.passwordConfirm.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (!s.isNullOrEmpty()) {
                        foregroundTintList = ColorStateList.valueOf(blue)
                        binding.passwordError.visibility = View.INVISIBLE
                    }
                    updateClearButtons()
                    (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = !isPasswordIncomplete()
                }

                override fun afterTextChanged(s: Editable?) {}
            })

            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    setText(null)
                    foregroundTintList = ColorStateList.valueOf(blue)
                } else {
                    foregroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                }
                updateClearButtons()
            }
        }

        binding.passwordConfirmClear.setOnClickListener {
            binding.passwordConfirm.text = null
        }

        // Done on the confirm field runs the same checks as the OK button.
        binding.passwordConfirm.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validateAndSubmit()
                true
            } else {
                false
            }
        }

        // The keyboard is hidden first so it does not cover the help dialog, which is not
        // cancelable and closes only through its OK button.
        binding.help.setOnClickListener {
            (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
                hideSoftInputFromWindow(binding.root.windowToken, 0)
            }
            MaterialAlertDialogBuilder(requireContext())
                .setView(R.layout.dialog_encrypt_help)
                .setPositiveButton(R.string.dialog_button_ok, null)
                .setCancelable(false)
                .show()
        }

        return MaterialAlertDialogBuilder(requireContext()).apply {
            setView(binding.root)
            // A null listener is set here and replaced in the show listener, so a tap on OK
            // validates instead of closing the dialog.
            setPositiveButton(R.string.dialog_button_ok, null)
            // Cancel reports an empty string and false to the negative listener.
            setNegativeButton(R.string.dialog_cancel) { _, _ ->
                onNegativeClickListener.onClick("", false)
            }
        }.create().apply {
            setCanceledOnTouchOutside(false)
            setOnShowListener {
                binding.password.apply {
                    requestFocus()
                    // The keyboard opens 200 ms after focus is requested, posted on the field
                    // itself.
                    postDelayed({ showKeyboard(this) }, 200)
                }

                // Positive button validates instead of dismissing the dialog
                getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                    validateAndSubmit()
                }
                // The cancel listener is attached only once the dialog is shown.
                setOnCancelListener(onCancelListener)
            }
        }
    }

    private fun EncryptDialog.showKeyboard(view: EditText) {
        view.apply {
            // Puts the caret after any existing text.
            setSelection(text.length)
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun EncryptDialog.updateClearButtons() {
        // Each clear button is visible only when its own field is focused and non-empty; otherwise
        // it is GONE.
        binding.passwordClear.visibility = if (binding.password.text.isNullOrEmpty() || !binding.password.isFocused) View.GONE else View.VISIBLE
        binding.passwordConfirmClear.visibility = if (binding.passwordConfirm.text.isNullOrEmpty() || !binding.passwordConfirm.isFocused) View.GONE else View.VISIBLE
    }

    /**
     * True if either field is empty.
     */
    private fun EncryptDialog.isPasswordIncomplete() = binding.password.text.isNullOrEmpty() || binding.passwordConfirm.text.isNullOrEmpty()

    /**
     * Compares string contents, not the Editable objects.
     */
    private fun EncryptDialog.passwordsMatch() = binding.password.text.toString() == binding.passwordConfirm.text.toString()

    /**
     * Example traces: "abc" and "" tint the confirm field red with no error text; "abc" and "abd"
     * also show passwordError; "abc" and "abc" call the listener with "abc" and false.
     */
    private fun validateAndSubmit() {
        binding.passwordError.visibility = View.INVISIBLE
        if (isPasswordIncomplete()) {
            binding.passwordConfirm.foregroundTintList = ColorStateList.valueOf(red)
        } else if (!passwordsMatch()) {
            binding.passwordError.visibility = View.VISIBLE
            binding.passwordConfirm.foregroundTintList = ColorStateList.valueOf(red)
        } else {
            passwordPositiveListener.onClick(binding.password.text.toString(), false)
        }
    }

    private fun showToast(@StringRes message: Int) {
        ToastUtils.toast(message, Toast.LENGTH_SHORT)
    }
}
