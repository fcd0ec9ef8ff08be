/*
 * Renders a login form with an ID field and a password field, and reports its state to the host
 * through a StatusCallback. Each text change runs through a watcher that refreshes that field's
 * look (padding, hint, delete button, accessibility text), then checks whether both fields are
 * filled, calling onEnable or onDisable. Focus changes swap the field background, hide the divider
 * and notify the callback, and taps on the containers or fields move focus through focusTextView.
 * The host must call setCallback before edits if it wants status events, since nothing is replayed
 * afterwards.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.content.res.AppCompatResources
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.R
import com.navercorp.nid.login.databinding.NidLoginFormViewBinding
import com.navercorp.nid.login.ext.requestFocusTextView
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.utils.DimensionUtil
import com.navercorp.nid.utils.NidSystemInfo

class NidLoginFormView : LinearLayout {
    private val binding: NidLoginFormViewBinding
    /**
     * Codes passed to NidNClicks.send when the ID or password container is tapped; setNClicks
     * replaces both.
     */
    private var id_NClicks: String = "modallog.inputID"
    private var password_NClicks: String = "modallog.inputPW"
    /**
     * Null until setCallback runs; while null, text and focus changes still update the views but
     * notify nobody.
     */
    private var callback: StatusCallback? = null

    interface StatusCallback {
        fun onEnable()
        fun onDisable()
        fun onFocusable(editTextView: View)
        fun onIdTextFocusable(hasFocus: Boolean)
    }

    /**
     * Both constructors inflate the binding into this layout, wire listeners, then run both update
     * methods so the empty starting fields get their accessibility text, padding and hidden
     * buttons before any text event fires.
     */
    constructor(context: Context?) : super(context) {
        val isDarkMode = NidSystemInfo.isDarkMode(this.context)
        val isSystemModeOn = NidSystemInfo.isDarkMode(this.context)
        binding = NidLoginFormViewBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
        updateIdState()
        updatePasswordState()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        val isDarkMode = NidSystemInfo.isDarkMode(this.context)
        val isSystemModeOn = NidSystemInfo.isDarkMode(this.context)
        binding = NidLoginFormViewBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
        updateIdState()
        updatePasswordState()
    }

    private fun initView() {
        addIdLayout()
        addPwLayout()
    }

    private fun addIdLayout() {
        // Only a tap on the outer container sends the click code; taps on the text field itself
        // move focus without sending it.
        binding.idLayout.setOnClickListener { v ->
            NidNClicks.send(id_NClicks)
            focusTextView(binding.idText)
        }
        binding.idText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Runs for user typing and for programmatic setText alike, so setId and the delete
            // button also drive updateStatus.
            override fun afterTextChanged(s: Editable) {
                updateIdState()
                updateStatus()
            }
        })
        // On every focus change, onIdTextFocusable is sent first with the new state; on gain the
        // pressed background is applied, the divider hidden and onFocusable sent. updateIdState
        // runs last so the padding logic sees the new focus state.
        binding!!.idText!!.onFocusChangeListener =
            OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                val statusCallback = callback
                statusCallback?.onIdTextFocusable(hasFocus)
                if (hasFocus) {
                    binding!!.idLayout!!
                        .background =
                        AppCompatResources.getDrawable(this.context, R.drawable.nid_edit_text_view_id_press_background)
                    binding!!.idText!!.isCursorVisible = true
                    binding!!.divider!!.visibility = INVISIBLE
                    if (callback != null) {
                        callback!!.onFocusable(binding!!.idText)
                    }
                } else {
                    binding!!.idLayout!!.background = null
                    binding!!.divider!!.visibility = VISIBLE
                }
                updateIdState()
            }
        // Focus alone does not raise the soft keyboard for this field.
        binding!!.idText!!.showSoftInputOnFocus = false
        binding!!.idText!!.setOnClickListener { v: View? -> focusTextView(binding!!.idText) }
        // Clearing the text fires the watcher, so the delete button hides and the callback gets
        // onDisable.
        binding!!.deleteId!!.setOnClickListener { v: View? ->
            binding!!.idText!!.setText("")
            focusTextView(binding!!.idText)
        }
    }

    private fun addPwLayout() {
        // One shared instance, reused by the visibility toggle, so comparing to null is enough to
        // tell the masked state from the plain one.
        val method = PasswordTransformationMethod()
        binding!!.passwordLayout!!.setOnClickListener { v: View? ->
            NidNClicks.send(password_NClicks)
            focusTextView(binding!!.passwordText)
        }
        binding!!.passwordText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                updatePasswordState()
                updateStatus()
            }
        })
        binding!!.passwordText!!.showSoftInputOnFocus = false
        // Same flow as the ID focus listener, but without an onIdTextFocusable call.
        binding!!.passwordText!!.onFocusChangeListener =
            OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    binding!!.passwordLayout!!.background = AppCompatResources.getDrawable(
                        this.context, R.drawable.nid_edit_text_view_pw_press_background
                    )
                    binding!!.passwordText!!.isCursorVisible = true
                    binding!!.divider!!.visibility = INVISIBLE
                    if (callback != null) {
                        callback!!.onFocusable(binding!!.passwordText)
                    }
                } else {
                    binding!!.passwordLayout!!.background = null
                    binding!!.divider!!.visibility = VISIBLE
                }
                updatePasswordState()
            }
        binding!!.passwordText!!.transformationMethod = method
        binding!!.passwordText!!.setOnClickListener { v: View? -> focusTextView(binding!!.passwordText) }
        binding!!.deletePassword!!.setOnClickListener { v: View? ->
            binding!!.passwordText!!.setText("")
            focusTextView(binding!!.passwordText)
        }
        binding!!.visiblePassword!!.setOnClickListener { v: View? ->
            if (binding!!.passwordText!!.transformationMethod == null) {
                binding!!.passwordText!!.transformationMethod = method
                binding!!.visiblePassword!!.setBackground(
                    AppCompatResources.getDrawable(
                        binding!!.root!!.context, R.drawable.icon_invisible
                    )
                )
            } else {
                binding!!.passwordText!!.transformationMethod = null
                binding!!.visiblePassword!!.setBackground(
                    AppCompatResources.getDrawable(
                        binding!!.root!!.context, R.drawable.icon_visible
                    )
                )
            }
            // Puts the cursor after the last character once the display changes; for an
            // 8-character password it goes to index 8.
            binding!!.passwordText!!.setSelection(binding!!.passwordText!!.text.length)
        }
    }

    fun setNClicks(id_NClicks: String, password_NClicks: String) {
        this.id_NClicks = id_NClicks
        this.password_NClicks = password_NClicks
    }

    /**
     * Callers may receive onFocusable both here and from the focus listener when the field
     * actually gains focus.
     */
    private fun focusTextView(editTextView: AutoCompleteTextView) {
        editTextView.requestFocusTextView()
        callback?.onFocusable(editTextView)
    }

    fun id(): String {
        return binding!!.idText!!.text.toString()
    }

    fun setId(id: String) {
        binding!!.idText!!.setText(id)
    }

    fun setDisableFocusMode() {
    }

    @RequiresApi(26)
    fun setEnableAutofill() {
        binding!!.idText!!.setAutofillHints(View.AUTOFILL_HINT_USERNAME)
        binding!!.idText!!.importantForAutofill = IMPORTANT_FOR_AUTOFILL_YES
        binding!!.passwordText!!.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
        binding!!.passwordText!!.importantForAutofill = IMPORTANT_FOR_AUTOFILL_YES
    }

    @RequiresApi(26)
    fun setDisableAutofill() {
        binding!!.idText!!.setAutofillHints()
        binding!!.idText!!.importantForAutofill = IMPORTANT_FOR_AUTOFILL_NO
        binding!!.passwordText!!.setAutofillHints()
        binding!!.passwordText!!.importantForAutofill = IMPORTANT_FOR_AUTOFILL_NO
    }

    fun password(): String {
        return binding!!.passwordText!!.text.toString()
    }

    /**
     * Goes through the text watcher, so the delete and visibility buttons hide and the callback
     * gets onDisable.
     */
    fun removePassword() {
        binding!!.passwordText!!.setText("")
    }

    fun setCallback(callback: StatusCallback) {
        this.callback = callback
    }

    /**
     * onEnable only when both fields are non-empty and a callback is set. For example, ID "abc"
     * with an empty password gives onDisable, and with no callback nothing is sent.
     */
    private fun updateStatus() {
        if (id()
                .isNotEmpty() && password()
                .isNotEmpty() && callback != null
        ) {
            callback!!.onEnable()
        } else {
            callback?.onDisable()
        }
    }

    /**
     * Attached to the password field only, so the keyboard action from the ID field does not reach
     * this listener.
     */
    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        binding!!.passwordText!!.setOnEditorActionListener(listener)
    }

    /**
     * Brings back the six listed views into accessibility; the visibility toggle is not part of
     * this set.
     */
    fun addAccessibilityFocus() {
        binding!!.idLayout!!.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        binding!!.idText!!.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        binding!!.deleteId!!.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        binding!!.passwordLayout!!.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        binding!!.passwordText!!.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        binding!!.deletePassword!!.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    /**
     * Overrides the View method and removes the same six views from accessibility, leaving the
     * hidden form silent to screen readers.
     */
    override fun clearAccessibilityFocus() {
        binding!!.idLayout!!.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        binding!!.idText!!.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        binding!!.deleteId!!.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        binding!!.passwordLayout!!.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        binding!!.passwordText!!.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        binding!!.deletePassword!!.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    fun setAccessibilityTraversalAfterPassword(viewId: Int) {
        // Screen readers visit the password field after the view with this id.
        binding!!.passwordText!!.accessibilityTraversalAfter = viewId
    }

    fun requestAccessibilityFocusIdLayout() {
        // Sends only an accessibility event; input focus stays where it is.
        binding!!.idText!!.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    fun requestFocusIdLayout() {
        NidLog.d(TAG, "requestFocusIdLayout()")
        focusTextView(binding!!.idText)
    }

    fun requestFocusPasswordLayout() {
        NidLog.d(TAG, "requestFocusPasswordLayout()")
        focusTextView(binding!!.passwordText)
    }

    /**
     * Removing focus runs the focus listener's else branch, which restores the divider and
     * collapses the padding if the ID is empty.
     */
    fun clearFocusIdLayout() {
        NidLog.d(TAG, "clearFocusIdLayout()")
        binding!!.idText!!.clearFocus()
    }

    /**
     * Keeps the ID field's look in step with its text and focus; it is called from construction,
     * the text watcher and the focus listener.
     */
    private fun updateIdState() {
        val id: String = binding!!.idText!!.text.toString()

        if (binding!!.idText!!.text.toString().isNotEmpty()) {
            binding!!.idText!!.contentDescription = id
        } else {
            binding!!.idText!!.contentDescription =
                this.context.getString(R.string.nid_login_form_view_accessibility_empty_id)
        }

        // An empty, unfocused field moves its offset into the container's bottom padding. For
        // example, container top 40 and field top 16 give bottom padding 24 and no field padding.
        // Before the first layout pass both tops are 0, so the padding is 0.
        if (id.isEmpty() && !binding!!.idText!!.hasFocus()) {
            val paddingBottom: Int = binding!!.idInputLayout!!.top - binding!!.idText!!.top
            binding!!.idInputLayout!!.setPadding(0, 0, 0, paddingBottom)
            binding!!.idText!!.setPadding(0, 0, 0, 0)
        } else {
            // Filled or focused, the container loses its padding and the field gets a 2dp top
            // inset.
            binding!!.idInputLayout!!.setHintEnabled(true)

            binding!!.idInputLayout!!.setPadding(0, 0, 0, 0)
            binding!!.idText!!.setPadding(0, DimensionUtil.INSTANCE.dpToPx(2f), 0, 0)
        }

        // The delete button's description is the format string with the current ID inserted.
        binding!!.deleteId!!.contentDescription = String.format(
            this.context.getString(R.string.nid_login_form_view_accessibility_delete_id),
            id
        )
        binding!!.deleteId!!.visibility =
            if (binding!!.idText!!.text.toString().isNotEmpty()) VISIBLE else GONE
    }

    /**
     * Mirrors updateIdState for the password, but the description never includes the password text
     * itself, only a filled or empty message.
     */
    private fun updatePasswordState() {
        if (binding!!.passwordText!!.text.toString().isNotEmpty()) {
            binding!!.passwordText!!.contentDescription =
                this.context.getString(R.string.nid_login_form_view_accessibility_full_password)
        } else {
            binding!!.passwordText!!.contentDescription =
                this.context.getString(R.string.nid_login_form_view_accessibility_empty_password)
        }

        // Same padding rule as the ID field, using the password container and field tops.
        if (binding!!.passwordText!!.text.isEmpty() && !binding!!.passwordText!!.hasFocus()) {
            val paddingBottom: Int =
                binding!!.passwordInputLayout!!.top - binding!!.passwordText!!.top
            binding!!.passwordInputLayout!!.setPadding(0, 0, 0, paddingBottom)
            binding!!.passwordText!!.setPadding(0, 0, 0, 0)
        } else {
            binding!!.passwordInputLayout!!.setHintEnabled(true)

            binding!!.passwordInputLayout!!.setPadding(0, 0, 0, 0)
            binding!!.passwordText!!.setPadding(0, DimensionUtil.INSTANCE.dpToPx(2f), 0, 0)
        }

        binding!!.deletePassword!!.contentDescription =
            this.context.getString(R.string.nid_login_form_view_accessibility_delete_password)
        // The delete and visibility buttons are shown together only while the password is
        // non-empty.
        binding!!.deletePassword!!.visibility =
            if (binding!!.passwordText!!.text.toString().isNotEmpty()) VISIBLE else GONE
        binding!!.visiblePassword!!.visibility =
            if (binding!!.passwordText!!.text.toString().isNotEmpty()) VISIBLE else GONE
    }

    companion object {
        /**
         * Tag used by the focus request and clear methods when logging through NidLog.
         */
        const val TAG = "NidLoginFormView"
    }
}
