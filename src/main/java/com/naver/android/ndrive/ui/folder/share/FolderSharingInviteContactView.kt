/*
 * Builds the chip-like views used while entering invite contacts: a colored text chip for a valid
 * or invalid contact, an editable field for the contact being typed, and a chip with a delete
 * control. Every builder is a companion function that takes a Context and the contact string. Each
 * one returns a detached view and passes events back to the caller through lambdas, so the caller
 * places the views and keeps the contact state. Valid and invalid chips share createContactView
 * and differ only in text color and background drawable.
 */
package com.naver.android.ndrive.ui.folder.share

import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.naver.android.ndrive.core.databinding.FolderSharingInviteDeleteContactViewBinding
import com.naver.android.ndrive.ui.widget.Utils
import com.nhn.android.ndrive.R

class FolderSharingInviteContactView {

    companion object {

        fun getValidContactView(context: Context, contact: String, onClick: (View) -> Unit): View {
            return createContactView(context, contact, R.color.font_brand_color, R.drawable.round_rectangle_invite_contact_valid, onClick = onClick)
        }

        fun getInvalidContactView(context: Context, contact: String, onClick: (View) -> Unit): View {
            return createContactView(context, contact, R.color.font_red, R.drawable.round_rectangle_invite_contact_invalid, onClick = onClick)
        }

        fun getEditContactView(context: Context, contact: String, onAfterTextChanged: (EditText, Editable?) -> Unit, onKeyEvent: (EditText) -> Unit): View {
            // A plain EditText despite the variable name; its text starts as contact and stays
            // editable.
            val autoCompleteTextView = EditText(context)

            autoCompleteTextView.apply {
                setText(SpannableStringBuilder(contact))
                textSize = 14f
                includeFontPadding = false
                // A color resource loads as a solid drawable and replaces the default EditText
                // background.
                setBackground(ResourcesCompat.getDrawable(context.resources, R.color.component_main, null))
                // The 10dp minimum width keeps an empty field at a visible, tappable size.
                minWidth = Utils.dpToPx(context, 10f)
                setTextColor(resources.getColor(R.color.font_main, null))
                // Padding comes from dimension resources in pixels, cut to whole numbers by toInt,
                // with zero start and bottom padding.
                setPadding(
                    0,
                    resources.getDimension(R.dimen.invite_member_contact_view_top_padding).toInt(),
                    resources.getDimension(R.dimen.invite_member_contact_view_end_margin).toInt(),
                    0
                )
            }

            // Focus is requested in a posted task, so it runs after the current call returns and
            // the caller has had the chance to add the view to a layout.
            autoCompleteTextView.post {
                autoCompleteTextView.requestFocus()
            }

            autoCompleteTextView.addTextChangedListener(object : TextWatcher {
                // Passes the field itself along with its new text, so the caller can read or
                // change the field.
                override fun afterTextChanged(s: Editable?) {
                    onAfterTextChanged.invoke(autoCompleteTextView, s)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })

            // Acts only on the ACTION_DOWN of Enter, so the matching ACTION_UP doesn't fire the
            // callback a second time.
            autoCompleteTextView.setOnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    onKeyEvent.invoke(autoCompleteTextView)
                }
                // Returning false leaves the key event unconsumed, so the EditText's default Enter
                // handling still runs.
                return@setOnKeyListener false
            }

            return autoCompleteTextView
        }

        fun getDeleteContactView(context: Context, contact: String, onClick: (View) -> Unit, onClickDelete: (View) -> Unit): View {
            // Inflated with no parent, so the root's layout attributes from XML are dropped; when
            // added, the view gets the container's default params unless the caller supplies
            // others.
            val contactView = FolderSharingInviteDeleteContactViewBinding.inflate(LayoutInflater.from(context))

            contactView.contactText.text = contact
            // Both callbacks receive the chip root, not the tapped child view.
            contactView.contactText.setOnClickListener { onClick.invoke(contactView.root) }
            contactView.delete.setOnClickListener { onClickDelete.invoke(contactView.root) }

            return contactView.root
        }

        /**
         * paddingEnd defaults to 11dp, and neither public caller overrides it. Every chip
         * therefore has 11dp start and end padding and 6dp top and bottom padding, each converted
         * through Utils.dpToPx.
         */
        private fun createContactView(context: Context, contact: String, color: Int, drawable: Int, paddingEnd: Float = 11f, onClick: (View) -> Unit): TextView {
            val contactView = TextView(context)

            contactView.apply {
                text = contact
                textSize = 14f
                setTextColor(resources.getColor(color, null))
                setPadding(
                    Utils.dpToPx(context, 11f),
                    Utils.dpToPx(context, 6f),
                    Utils.dpToPx(context, paddingEnd),
                    Utils.dpToPx(context, 6f)
                )
                setBackgroundResource(drawable)
                // The onClick lambda receives this TextView as its View argument.
                setOnClickListener(onClick)
            }
            return contactView
        }
    }
}
