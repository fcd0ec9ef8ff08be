/*
 * Lets the user type an optional link password and hands it back to the caller as an activity
 * result. The intent carries either a PropStat item or a URI string plus title, and the current
 * password, which prefills the field. A text watcher keeps the clear button's visibility and the
 * complete button's activated state in step with the input. Both the complete button and the
 * keyboard Done action go through submitPassword, which returns a result only when the text is
 * empty or matches passwordPattern.
 */
package com.naver.android.ndrive.ui.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.ActivityLinkSharingPasswordBinding
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.utils.PasswordUtils
import com.nhn.android.ndrive.R

import java.util.regex.Pattern

class LinkSharingPasswordActivity : LinkSharingSettingsBaseActivity() {

    private val binding by lazy { inflateBinding() }

    /**
     * The whole string must be four to eight ASCII letters or digits; for example "abc1" matches,
     * while "abc" and "abc_12" do not.
     */
    private val passwordPattern = Pattern.compile("^[a-zA-Z0-9]{4,8}$")

    companion object {
        private fun LinkSharingPasswordActivity.inflateBinding() = ActivityLinkSharingPasswordBinding.inflate(layoutInflater)

        fun getIntent(context: Context?, item: PropStat, currentValue: String?): Intent {
            return Intent(context, LinkSharingPasswordActivity::class.java).apply {
                putExtra("extra_item", item)
                putExtra("extra_current_value", currentValue)
            }
        }

        fun getIntent(context: Context?, uriString: String?, title: String?, currentValue: String?): Intent {
            return Intent(context, LinkSharingPasswordActivity::class.java).apply {
                putExtra("extra_uri_string", uriString)
                putExtra("extra_title", title)
                putExtra("extra_current_value", currentValue)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        val item = intent.getParcelableExtra<PropStat>("extra_item")
        val uriString = intent.getStringExtra("extra_uri_string")
        if (item == null && uriString == null)
            finish()
        else {
            setupToolbar()
            bindTitleView(item, uriString)
            setupTextWatcher()
            setupPasswordInput()
        }
    }

    private fun setupToolbar() {
        binding.toolbarLayout.toolbar.let {
            ActionbarController(this, it).apply {
                setTitle(getString(R.string.send_url_password_title), null)
                setLeftButton(ActionbarMenuType.BACK) {
                    Nds.event("AllFileShareUrl", "nor", "close")
                    finish()
                }
            }
        }
    }

    private fun bindTitleView(item: PropStat?, uriString: String?) {
        val title = intent.getStringExtra("extra_title")
        if (item != null)
            bindItemTitle(item, binding.titleLayout)
        else
            bindUriTitle(uriString, title, binding.titleLayout)
    }

    private fun setupTextWatcher() {
        val currentPassword = intent.getStringExtra("extra_current_value")
        // The watcher is registered before the setText below, so it also runs for the prefilled
        // value and both buttons start in the right state.
        binding.passwordText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                binding.clearPasswordView.visibility = if (editable != null && editable.isNotEmpty()) View.VISIBLE else View.GONE
                // Empty input counts as valid here, in line with submitPassword, which accepts
                // empty input.
                binding.passwordCompleteView.isActivated = editable == null || editable.isEmpty() || passwordPattern.matcher(editable).matches()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // no-op
            }
        })
        // A null current value leaves the field empty.
        binding.passwordText.setText(currentPassword)
        binding.passwordText.requestFocus()
    }

    private fun setupPasswordInput() {
        binding.passwordText.let { it ->
            it.filters = it.filters.plus(PasswordUtils.passwordInputFilter)
            it.setOnEditorActionListener { _, actionId, _ ->
                return@setOnEditorActionListener when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        submitPassword()
                        true
                    }
                    else -> false
                }
            }
        }
        // Clearing fires the watcher, which hides this button again and marks the complete view
        // active, since empty is valid.
        binding.clearPasswordView.setOnClickListener { binding.passwordText.setText(null) }
        binding.passwordCompleteView.setOnClickListener { submitPassword() }
    }

    private fun submitPassword() {
        val password = binding.passwordText.text.toString()
        // Invalid non-empty input only shows a toast and keeps the screen open with the text
        // unchanged.
        if (password.isNotEmpty() && !passwordPattern.matcher(password).matches()) {
            showShortToast(getString(R.string.dialog_message_folder_url_password_invalid))
        } else {
            Nds.event("AllFileShareUrlLock", "nor", "setlock")
            setResult(Activity.RESULT_OK, Intent().apply {
                // Empty input is returned as an empty string, not left out.
                putExtra("extra_current_value", binding.passwordText.text.toString())
            })
            // finish is not overridden in this class, so leaving by the back button sets no result
            // and the caller gets the platform default RESULT_CANCELED.
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The page view is logged on each resume.
        Nds.site("AllFileShareUrlLock")
    }

    public override fun onBaseWorkDone() {
        // no-op
    }

    public override fun onBaseWorkFailed() {
        // no-op
    }
}
