/*
 * Shows a configurable alert dialog built on a Material dialog builder and an inflated layout
 * whose optional views stay hidden until a matching setting is supplied. A nested Builder collects
 * every setting into one DialogParams object, and show() hands that same object to a new fragment,
 * which is added under the builder's tag after removing any fragment already holding it.
 * onCreateDialog reads the params to fill and reveal views and to register buttons. Its show
 * listener then applies button colours, brings up the keyboard and takes over positive and neutral
 * clicks, so the dialog can stay open on request. onDismiss reads the click flags those handlers
 * set to decide whether the caller's dismiss listener runs.
 */
package com.naver.android.ndrive.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.naver.android.base.widget.RetainableDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.ndrive.core.databinding.FragmentDialogCommonAlertBinding
import com.nhn.android.ndrive.R

// Generic alert dialog configured through [Builder].
class CommonAlertDialogFragment : RetainableDialogFragment() {
    /**
     * Assigned only by Builder.show, not through fragment arguments; while it is null every
     * params?.run block is skipped and the fragment falls back to cancelable true.
     */
    private var params: DialogParams? = null
    /**
     * Inflated lazily on first use in onCreateDialog; the click handlers read this same instance
     * for the current input text and checkbox state.
     */
    val binding by lazy { FragmentDialogCommonAlertBinding.inflate(layoutInflater) }
    /**
     * Set by the positive button, by an IME submit action or by a list item click, and read by
     * onDismiss to decide whether the dismiss listener is suppressed.
     */
    var positiveClicked = false

    /**
     * Set only in doNeutral and read by onDismiss, just like positiveClicked.
     */
    var neutralClicked = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The builder's themed context is reused below for the list adapter, so item rows are
        // styled like the dialog.
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setView(binding.root)

        params?.run {
            title?.let {
                binding.titleText.run {
                    visibility = View.VISIBLE
                    text = title
                }
            }
            // Applied even when no title was given, in which case the title view stays hidden.
            titleColor?.let { binding.titleText.setTextColor(it) }

            message?.let {
                binding.descriptionText.run {
                    visibility = View.VISIBLE
                    text = it
                }
            }

            message2?.let {
                binding.descriptionText2.run {
                    visibility = View.VISIBLE
                    text = it
                }
            }

            // The wrapper view is revealed while the text goes into a child view inside it.
            subMessage?.let {
                binding.subDescription.visibility = View.VISIBLE
                binding.subDescriptionText.text = it
            }

            subMessageLinkTitle?.let {
                binding.subDescriptionLink.run {
                    visibility = View.VISIBLE
                    text = it
                    setOnClickListener(subMessageLinkClickListener)
                }
            }

            icon?.let {
                binding.titleIcon.run {
                    visibility = View.VISIBLE
                    setImageDrawable(it)
                }
            }

            linkTitle?.let {
                binding.linkText.run {
                    visibility = View.VISIBLE
                    text = it
                    setOnClickListener(linkClickListener)
                }
            }

            // The icon goes on the start side of the link text; without a link title that view
            // stays hidden.
            linkIcon?.let {
                binding.linkText.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
            }

            editTextStyle?.let {
                binding.input.run {
                    visibility = View.VISIBLE
                    setText(it.initialValue)
                    hint = it.hint
                    isSingleLine = it.singleLine
                    imeOptions = it.imeOptions
                    inputType = it.inputType

                    // GO, SEARCH, SEND and DONE act as a positive press: the listener gets the
                    // typed text and checkbox state, and the dialog closes unless
                    // keepDialogOpenOnPositive is set. Returning true consumes the action, and any
                    // other action returns false to keep default handling.
                    setOnEditorActionListener { view, actionId, event ->
                        if (actionId == EditorInfo.IME_ACTION_GO ||
                            actionId == EditorInfo.IME_ACTION_SEARCH ||
                            actionId == EditorInfo.IME_ACTION_SEND ||
                            actionId == EditorInfo.IME_ACTION_DONE
                        ) {
                            positiveClicked = true
                            positiveClickListener?.onClick(view.text.toString(), binding.checkbox.isChecked)
                            if (keepDialogOpenOnPositive.not()) {
                                dialog?.dismiss()
                            }
                            true
                        } else {
                            false
                        }
                    }
                }
            }

            items?.let {
                binding.list.run {
                    visibility = View.VISIBLE
                    // Each item is bound into the view with id title inside the
                    // item_common_alert_dialog row layout.
                    adapter = ArrayAdapter(builder.context, R.layout.item_common_alert_dialog, androidx.media.R.id.title, it)
                }
            }
            // A tap calls the caller's listener, marks a positive click and then dismisses,
            // whatever keepDialogOpenOnPositive says. So with blockDismissListenerOnPositive set,
            // picking an item also suppresses the dismiss listener.
            itemClickListener?.let {
                binding.list.run {
                    setOnItemClickListener { parent, view, position, id ->
                        it.onItemClick(parent, view, position, id)
                        positiveClicked = true
                        dialog?.dismiss()
                    }
                }
            }

            checkboxTitle?.let {
                binding.checkbox.run {
                    visibility = View.VISIBLE
                    text = it
                    isChecked = checkboxInitialChecked
                    setOnClickListener {
                        this.toggle()
                    }
                }
            }

            // Registering the button here makes the dialog create and show it, but the show
            // listener replaces its click handler with done(). Presses therefore follow
            // keepDialogOpenOnPositive instead of this lambda.
            positiveTitle?.let {
                builder.setPositiveButton(it) { _, _ ->
                    positiveClicked = true
                    positiveClickListener?.onClick(binding.input.text.toString(), binding.checkbox.isChecked)
                }
            }
            negativeTitle?.let {
                // The negative button keeps AlertDialog's default handling: the listener runs and
                // the dialog then dismisses itself. No click flag is set, so the dismiss listener
                // is never blocked on this path.
                builder.setNegativeButton(it) { _, _ -> negativeClickListener?.onClick(binding.input.text.toString(), binding.checkbox.isChecked) }
            }
            neutralTitle?.let {
                builder.setNeutralButton(it) { _, _ -> neutralClickListener?.onClick(binding.input.text.toString(), binding.checkbox.isChecked) }
            }

            builder.setCancelable(this.cancelable)
        }

        // The fragment's own flag is set as well as the builder's, because DialogFragment governs
        // cancelation of the dialog it hosts.
        this.isCancelable = this.params?.cancelable ?: true
        val createdDialog = builder.create()
        // Buttons are looked up only once the dialog is shown, since AlertDialog creates them
        // while showing.
        createdDialog.setOnShowListener {
            params?.run {
                positiveColor?.let {
                    createdDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(it)
                }

                neutralColor?.let {
                    createdDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(it)
                }

                neutralDrawable?.let {
                    // neutralDrawable is a resource id, drawn at the start edge of the neutral
                    // button.
                    createdDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0)
                }

            }

            // Only a revealed input gets focus. After a 200 ms delay the caret moves to the end of
            // the text (for example position 5 for an initial value of five characters) and the
            // soft keyboard is requested.
            binding.input.run {
                if (isVisible) {
                    requestFocus()
                    postDelayed({
                        setSelection(length())
                        val imm =
                            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                    }, 200)
                }
            }


            // Button clicks are handled here so the dialog may stay open.
            createdDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                done(createdDialog, it)
            }

            createdDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener {
                doNeutral(createdDialog, it)
            }
        }
        return createdDialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The dismiss listener runs unless a blocked button caused the dismissal. For example,
        // with blockPositive true a positive press skips it, while the negative button, back or an
        // outside touch still calls it. With params null the listener is null, so nothing is
        // called.
        if (!(((params?.blockDismissListenerOnPositive ?: false) && positiveClicked) || ((params?.blockDismissListenerOnNeutral ?: false) && neutralClicked))) {
            params?.dismissListener?.onDismiss(dialog)
        }
        super.onDismiss(dialog)
    }

    /**
     * With params null the result of != true is still true, so the dialog dismisses; it stays open
     * only when keepDialogOpenOnPositive is explicitly true.
     */
    private fun done(createdDialog: AlertDialog, view: View) {
        positiveClicked = true
        params?.positiveClickListener?.onClick(binding.input.text.toString(), binding.checkbox.isChecked)
        if (params?.keepDialogOpenOnPositive != true) {
            createdDialog.dismiss()
        }
    }

    /**
     * Mirrors done() for the neutral button, using keepDialogOpenOnNeutral and the neutralClicked
     * flag.
     */
    private fun doNeutral(createdDialog: AlertDialog, view: View) {
        neutralClicked = true
        params?.neutralClickListener?.onClick(binding.input.text.toString(), binding.checkbox.isChecked)
        if (params?.keepDialogOpenOnNeutral != true) {
            createdDialog.dismiss()
        }
    }

    // region [Constructor]
    class Builder(
        val tag: String = CommonAlertDialogFragment::class.java.name,
    ) {
        /**
         * show() hands this exact object to the fragment, so setter calls made after show() change
         * the params of the fragment already shown.
         */
        private val params = DialogParams()
        /**
         * Any fragment already using this builder's tag is removed, so one tag maps to at most one
         * dialog. State loss is allowed, so this also works after the host state is saved.
         */
        fun removeIfShowing(fragmentManager: FragmentManager) {
            fragmentManager.findFragmentByTag(tag)?.let {
                fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }

        fun setIcon(icon: Drawable?) = apply { params.icon = icon }
        fun setCancelable(cancelable: Boolean) = apply { params.cancelable = cancelable }
        /**
         * Leaving titleColor out resets any colour set by an earlier call to null.
         */
        fun setTitle(title: CharSequence, @ColorInt titleColor: Int? = null) = apply {
            params.title = title
            params.titleColor = titleColor
        }

        fun setMessage(message: CharSequence) = apply { params.message = message }
        fun setMessage2(message: CharSequence) = apply { params.message2 = message }

        fun setSubMessage(subMessage: CharSequence) = apply { params.subMessage = subMessage }
        fun setSubMessageLink(title: String, clickListener: View.OnClickListener?) = apply {
            params.subMessageLinkTitle = title
            params.subMessageLinkClickListener = clickListener
        }

        fun setLinkButton(title: String, icon: Drawable? = null, clickListener: View.OnClickListener?) = apply {
            params.linkTitle = title
            params.linkIcon = icon
            params.linkClickListener = clickListener
        }

        fun setItems(items: Array<CharSequence>, listener: AdapterView.OnItemClickListener) = apply {
            params.items = items
            params.itemClickListener = listener
        }

        fun setCheckbox(title: String, checkboxInitialChecked: Boolean) = apply {
            params.checkboxTitle = title
            params.checkboxInitialChecked = checkboxInitialChecked
        }

        fun setPositiveButton(title: String, listener: OnDialogButtonClickListener? = null, keepDialogOpenOnPositive: Boolean = false, @ColorInt positiveColor: Int? = null) = apply {
            params.positiveTitle = title
            params.positiveColor = positiveColor
            params.positiveClickListener = listener
            params.keepDialogOpenOnPositive = keepDialogOpenOnPositive
        }

        /**
         * Fixes keepDialogOpenOnPositive to false and leaves positiveColor null.
         */
        fun setPositiveButton(title: String, listener: OnDialogButtonClickListener?) = setPositiveButton(title, listener, false)

        fun setNegativeButton(title: String, listener: OnDialogButtonClickListener? = null) = apply {
            params.negativeTitle = title
            params.negativeClickListener = listener
        }

        fun setNeutralButton(title: String, listener: OnDialogButtonClickListener? = null, keepDialogOpenOnNeutral: Boolean = false, @ColorInt neutralColor: Int? = null, @DrawableRes neutralDrawable: Int? = null) = apply {
            params.neutralTitle = title
            params.neutralClickListener = listener
            params.keepDialogOpenOnNeutral = keepDialogOpenOnNeutral
            params.neutralColor = neutralColor
            params.neutralDrawable = neutralDrawable
        }

        /**
         * With the defaults, inputType is TYPE_NULL and imeOptions is IME_NULL, so only callers
         * passing their own values get a typed keyboard or a submit action.
         */
        fun setTextInput(initialValue: String = "", inputType: Int = InputType.TYPE_NULL, imeOptions: Int = EditorInfo.IME_NULL, hint: CharSequence? = null, singleLine: Boolean = false) = apply {

            params.editTextStyle = EditTextStyle(
                initialValue = initialValue,
                inputType = inputType,
                imeOptions = imeOptions,
                hint = hint,
                singleLine = singleLine
            )
        }

        /**
         * Passes false for blockPositive, and blockNeutral takes its default of false, so the
         * listener runs on every dismissal.
         */
        fun setDismissListener(listener: DialogInterface.OnDismissListener?) = setDismissListener(listener, false)

        fun setDismissListener(listener: DialogInterface.OnDismissListener?, blockPositive: Boolean = false, blockNeutral: Boolean = false) = apply {
            params.dismissListener = listener
            params.blockDismissListenerOnPositive = blockPositive
            params.blockDismissListenerOnNeutral = blockNeutral
        }

        /**
         * The transaction commits asynchronously, so the returned fragment may not be attached yet
         * when show() returns.
         */
        fun show(fragmentManager: FragmentManager): DialogFragment {
            removeIfShowing(fragmentManager)

            val newFragment = CommonAlertDialogFragment().also {
                it.params = params
            }

            fragmentManager.beginTransaction().run {
                add(newFragment, tag)
                commitAllowingStateLoss()
            }
            return newFragment
        }
    }
    // endregion

    // region [Private Data Class]
    private data class DialogParams(
        var icon: Drawable? = null,
        var title: CharSequence? = null,
        @ColorInt var titleColor: Int? = null,
        var message: CharSequence? = null,
        var message2: CharSequence? = null,
        var subMessage: CharSequence? = null,
        var subMessageLinkTitle: String? = null,
        var subMessageLinkClickListener: View.OnClickListener? = null,
        var linkIcon: Drawable? = null,
        var linkTitle: String? = null,
        var linkClickListener: View.OnClickListener? = null,
        var items: Array<CharSequence>? = null,
        var itemClickListener: AdapterView.OnItemClickListener? = null,
        var checkboxTitle: String? = null,
        var checkboxInitialChecked: Boolean = false,
        var positiveTitle: String? = null,
        @ColorInt var positiveColor: Int? = null,
        var positiveClickListener: OnDialogButtonClickListener? = null,
        var keepDialogOpenOnPositive: Boolean = false,
        var negativeTitle: String? = null,
        var negativeClickListener: OnDialogButtonClickListener? = null,
        var neutralTitle: String? = null,
        var neutralColor: Int? = null,
        @DrawableRes var neutralDrawable: Int? = null,
        var neutralClickListener: OnDialogButtonClickListener? = null,
        var keepDialogOpenOnNeutral: Boolean = false,
        var editTextStyle: EditTextStyle? = null,
        var cancelable: Boolean = true,
        var dismissListener: DialogInterface.OnDismissListener? = null,
        var blockDismissListenerOnPositive: Boolean = false,
        var blockDismissListenerOnNeutral: Boolean = false,
    )

    /**
     * Copied field by field onto the input view in onCreateDialog; its presence alone is what
     * makes the input visible.
     */
    private data class EditTextStyle(
        var initialValue: String,
        var inputType: Int,
        var imeOptions: Int,
        var hint: CharSequence? = null,
        var singleLine: Boolean
    )
    // endregion
}
