/*
 * Shows a non-cancelable password prompt with OK and Cancel buttons and reports the typed text
 * through two listeners set by the caller. `onCreateDialog` fills the title and message from the
 * arguments, then wires the password field so that each edit updates the clear button, the tint
 * and whether OK is enabled. When a password is rejected, the caller calls `setErrorMessage`,
 * which clears the field, shows the error and disables OK while the dialog stays open. Both
 * listeners must be assigned before any button is pressed.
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
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.naver.android.base.widget.RetainableDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.ndrive.common.support.utils.extensions.showKeyboard
import com.naver.android.ndrive.core.databinding.FragmentLinkPasswordDialogBinding
import com.naver.android.ndrive.utils.PasswordUtils
import com.nhn.android.ndrive.R

class LinkPasswordDialog : RetainableDialogFragment() {

    lateinit var onCancelClickListner: OnDialogButtonClickListener
    lateinit var onOkClickListener: OnDialogButtonClickListener

    /**
     * Each color lookup falls back to 0 when no context is attached; each is resolved once and
     * then cached.
     */
    private val blue by lazy {
        context?.let { ContextCompat.getColor(it, R.color.component_brand_color) } ?: 0
    }
    private val red by lazy {
        context?.let { ContextCompat.getColor(it, R.color.font_red) } ?: 0
    }

    /**
     * The binding is inflated lazily once and shared by `onCreateDialog` and `setErrorMessage`, so
     * both work on the same views.
     */
    internal val binding by lazy { FragmentLinkPasswordDialogBinding.inflate(layoutInflater) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        arguments?.let {
            it.getString(TITLE)?.let {
                binding.title.text = it
            }
            it.getString(MESSAGE)?.let {
                binding.message.text = it
            }
        }

        with(binding.password) {
            filters += PasswordUtils.getPasswordInputFilter()

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Only a non-empty edit clears a shown error; emptying the field, as the focus
                    // listener does, leaves the error in place.
                    if (!s.isNullOrEmpty()) {
                        foregroundTintList = ColorStateList.valueOf(blue)
                        binding.errorMessage.text = null
                        binding.errorMessage.visibility = View.GONE
                    }
                    binding.passwordClear.visibility = (if (s.isNullOrEmpty()) View.GONE else View.VISIBLE)

                    val dialog: AlertDialog? = (dialog as? AlertDialog)
                    // OK is enabled only for 4 to 8 characters: "abc" has length 3 and disables
                    // it, while "abcd" enables it.
                    dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = isValidPasswordLength(s)
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Gaining focus wipes the field, then tints it red if an error message is
                    // still shown and blue otherwise.
                    setText(null)
                    foregroundTintList =
                        ColorStateList.valueOf(if (binding.errorMessage.text.isNullOrEmpty()) blue else red)
                } else {
                    foregroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                }
            }
            setOnEditorActionListener { _, actionId: Int, _ ->
                if (isValidPasswordLength(text) && actionId == 6) {
                    onOkClickListener.onClick(binding.password.text.toString(), false)
                }
                true
            }
        }

        binding.passwordClear.setOnClickListener { binding.password.text = null }

        return MaterialAlertDialogBuilder(requireContext())
            .setView(binding.root)
            .setPositiveButton(R.string.dialog_button_ok, null)
            .setNegativeButton(R.string.dialog_cancel) { _, _ -> onCancelClickListner.onClick("", false) }
            .create()
            .apply {
                // Back presses and outside touches cannot close the dialog, so only the two
                // buttons end the prompt.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }.also { dialog ->
                dialog.setOnShowListener {
                    binding.password.showKeyboard()
                    // A listener set on the button itself does not auto-dismiss the dialog, which
                    // keeps it open for `setErrorMessage` after a rejected password.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                        onOkClickListener.onClick(binding.password.text.toString(), false)
                    }
                }
            }
    }

    fun setErrorMessage(error: String?) {
        with(binding) {
            // A null or empty error removes the red tint and hides the error view instead of
            // showing one.
            val isInvalidPassword = !error.isNullOrEmpty()
            password.foregroundTintList = ColorStateList.valueOf(if (isInvalidPassword) red else Color.TRANSPARENT)
            with(password) {
                text = null
                showKeyboard()
            }
            errorMessage.text = error
            errorMessage.visibility = if (isInvalidPassword) View.VISIBLE else View.GONE
        }

        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
    }

    companion object {
        private const val TITLE = "dialog_title"
        private const val MESSAGE = "dialog_message"
        private const val MIN_PASSWORD_LENGTH = 4
        private const val MAX_PASSWORD_LENGTH = 8

        /**
         * The title and message go into the arguments so they are restored with the fragment and
         * read back in `onCreateDialog`.
         */
        fun createDialog(title: String, message: String): LinkPasswordDialog {
            return LinkPasswordDialog().apply {
                arguments = bundleOf(
                    TITLE to title,
                    MESSAGE to message
                )
            }
        }

        private fun isValidPasswordLength(s: CharSequence?): Boolean {
            // 비밀번호 4자~ 8자
            val length = s?.length ?: 0
            return length in MIN_PASSWORD_LENGTH..(MAX_PASSWORD_LENGTH)
        }
    }
}
