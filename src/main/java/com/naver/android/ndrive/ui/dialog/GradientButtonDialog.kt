/*
 * Shows a non-cancelable confirmation dialog with a gradient-text positive button, an optional
 * sub-description and an optional tint for the icon and title. The companion showDialog copies all
 * texts and callbacks into a new fragment's fields and adds it under its class-name tag, replacing
 * any earlier instance. onCreateDialog later reads those fields to bind the layout. Each button
 * runs its callback and then dismisses the dialog, and onDismiss forwards the dismissal to the
 * supplied listener.
 */
package com.naver.android.ndrive.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.naver.android.base.widget.RetainableDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.ndrive.core.databinding.GradientButtonDialogBinding
import com.naver.android.ndrive.utils.setGradientTextShader
import com.nhn.android.ndrive.R

class GradientButtonDialog : RetainableDialogFragment() {
    private var title: String? = null
    private var description: String? = null
    private var subDescription: String? = null
    private var negativeTitle: String? = null
    private var positiveTitle: String? = null
    /**
     * The callbacks default to no-ops, so a button click never invokes null; showDialog always
     * replaces them.
     */
    private var onClickPositive: () -> Unit = {}
    private var onClickNegative: () -> Unit = {}
    private var onDismissListener: DialogInterface.OnDismissListener? = null
    /**
     * A color resource id; when it is null, the icon and the title keep their layout colors.
     */
    private var tintColorId: Int? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = GradientButtonDialogBinding.inflate(layoutInflater).apply {
            this.title.text = this@GradientButtonDialog.title
            this.description.text = this@GradientButtonDialog.description
            this.negativeButton.text = this@GradientButtonDialog.negativeTitle
            this.positiveButton.text = this@GradientButtonDialog.positiveTitle
            this.positiveButton.setGradientTextShader()
            // The sub-description view is made visible only when text is given; otherwise it keeps
            // the visibility set in the layout.
            this@GradientButtonDialog.subDescription?.let {
                this.subDescription.visibility = View.VISIBLE
                this.subDescription.text = it
            }
            // The id is resolved through the fragment's context; with no context, nothing is
            // tinted, and the same color is used for the icon filter and the title text.
            tintColorId?.let { id ->
                val color = context?.getColor(id)
                color?.let {
                    this.icon.setColorFilter(color)
                    this.title.setTextColor(color)
                }
            }
            // The callback runs before dismiss(), so the dismiss listener always fires after the
            // button's own action.
            this.negativeButton.setOnClickListener {
                onClickNegative.invoke()
                dismiss()
            }
            this.positiveButton.setOnClickListener {
                onClickPositive.invoke()
                dismiss()
            }
        }

        return MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialogTheme)
            .setView(binding.root).create().also { dialog ->
                dialog.window?.let {
                    it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                }

                // Full width is applied again once the dialog is showing, so the size holds for
                // the displayed window as well as for the one set before showing.
                dialog.setOnShowListener {
                    dialog.window?.let {
                        it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    }
                    // Back presses and outside taps then do nothing, which leaves the two buttons
                    // as the only way to close the dialog.
                    dialog.setCancelable(false)
                }
            }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The external listener runs before the fragment's own dismissal handling.
        onDismissListener?.onDismiss(dialog)
        super.onDismiss(dialog)
    }

    companion object {
        @JvmStatic
        fun showDialog(
            fragmentManager: FragmentManager?,
            title: String,
            description: String,
            subDescription: String? = null,
            negativeTitle: String,
            positiveTitle: String,
            tintColorId: Int? = null,
            onClickNegative: () -> Unit,
            onClickPositive: () -> Unit,
            onDismissListener: DialogInterface.OnDismissListener
        ) {
            // With no manager, the call returns without showing anything and without invoking any
            // callback.
            fragmentManager ?: return
            val transaction = fragmentManager.beginTransaction() ?: return
            // Removing an earlier instance in the same transaction keeps at most one of these
            // dialogs under the tag.
            val prev = fragmentManager.findFragmentByTag(GradientButtonDialog::class.java.name)
            prev?.run {
                transaction.remove(this)
            }
            GradientButtonDialog().apply {
                this.title = title
                this.description = description
                this.subDescription = subDescription
                this.negativeTitle = negativeTitle
                this.positiveTitle = positiveTitle
                this.tintColorId = tintColorId
                this.onClickNegative = onClickNegative
                this.onClickPositive = onClickPositive
                this.onDismissListener = onDismissListener
            }.run {
                transaction.add(this, GradientButtonDialog::class.java.name)
                // Commits even after the host's state was saved, so the add may be lost if the
                // state is later restored.
                transaction.commitAllowingStateLoss()
            }
        }
    }
}
