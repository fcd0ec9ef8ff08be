/*
 * Lets the user pick one of five link expiry options and hands the choice back to the caller as an
 * activity result. A caller builds the intent with either a PropStat item or a URI string plus
 * title, along with the current value, and onCreate closes at once if both item and URI are
 * missing. The radio group holds the selection: the initial value and every row click go through
 * selectExpireDateType. finish reads the selection back through getSelectedExpireDateType, logs a
 * matching tracking event and returns it under the same extra key the caller sent.
 */
package com.naver.android.ndrive.ui.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.ActivityLinkSharingExpireDateBinding
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.nhn.android.ndrive.R

class LinkSharingExpireDateActivity : LinkSharingSettingsBaseActivity() {

    /**
     * Lazy, so the layout is inflated once, on first use in onCreate, and every later view lookup
     * reaches that same view tree.
     */
    private val binding by lazy { inflateBinding() }

    companion object {
        private fun LinkSharingExpireDateActivity.inflateBinding() = ActivityLinkSharingExpireDateBinding.inflate(layoutInflater)

        /**
         * Entry point for a PropStat item; the chosen option comes back in the result under the
         * same extra_current_value key.
         */
        fun getIntent(context: Context?, item: PropStat, currentValue: Int?): Intent {
            return Intent(context, LinkSharingExpireDateActivity::class.java).apply {
                putExtra("extra_item", item)
                putExtra("extra_current_value", currentValue)
            }
        }

        /**
         * Entry point when there is no PropStat: the URI feeds the thumbnail and the title is
         * shown as plain text.
         */
        fun getIntent(context: Context?, uriString: String?, title: String?, currentValue: Int?): Intent {
            return Intent(context, LinkSharingExpireDateActivity::class.java).apply {
                putExtra("extra_uri_string", uriString)
                putExtra("extra_title", title)
                putExtra("extra_current_value", currentValue)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // Either extra is enough to fill the title row; with neither, the screen closes right
        // away.
        val item = intent.getParcelableExtra<PropStat>("extra_item")
        val uriString = intent.getStringExtra("extra_uri_string")
        if (item == null && uriString == null)
            finish()
        else {
            setupToolbar()
            bindTitleView(item, uriString)
            setupTypeViews()
        }
    }

    private fun setupToolbar() {
        binding.toolbarLayout.toolbar.let {
            ActionbarController(this, it).apply {
                setTitle(getString(R.string.url_expire_date_title), null)
                // Back runs the overridden finish, so leaving through the toolbar still returns
                // the checked option.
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

    private fun setupTypeViews() {
        // A missing extra yields 0, which goes through the same comparison chain; any value equal
        // to none of the first four entries selects the fifth row.
        selectExpireDateType(intent.getIntExtra("extra_current_value", 0))

        // Labels are built from the same DATE_TYPES entries that the rows report when clicked, so
        // each row's text and returned value stay paired by index.
        binding.type1Text.text = formatExpireDateText(LinkSharingConstants.DATE_TYPES[0])
        binding.type2Text.text = formatExpireDateText(LinkSharingConstants.DATE_TYPES[1])
        binding.type3Text.text = formatExpireDateText(LinkSharingConstants.DATE_TYPES[2])
        binding.type4Text.text = formatExpireDateText(LinkSharingConstants.DATE_TYPES[3])
        binding.type5Text.text = formatExpireDateText(LinkSharingConstants.DATE_TYPES[4])

        binding.type1Layout.setOnClickListener { selectExpireDateType(LinkSharingConstants.DATE_TYPES[0]) }
        binding.type2Layout.setOnClickListener { selectExpireDateType(LinkSharingConstants.DATE_TYPES[1]) }
        binding.type3Layout.setOnClickListener { selectExpireDateType(LinkSharingConstants.DATE_TYPES[2]) }
        binding.type4Layout.setOnClickListener { selectExpireDateType(LinkSharingConstants.DATE_TYPES[3]) }
        binding.type5Layout.setOnClickListener { selectExpireDateType(LinkSharingConstants.DATE_TYPES[4]) }
    }

    /**
     * Every row's activated state is cleared first so only one row ends up highlighted, then the
     * matching radio button is checked; the final else means any unmatched value lands on the
     * fifth row.
     */
    private fun selectExpireDateType(dateType: Int) {
        clearTypeActivation()
        if (dateType == LinkSharingConstants.DATE_TYPES[0]) {
            binding.expireDateRadioGroup.check(binding.type1CheckView.id)
            binding.type1Layout.isActivated = true
        } else if (dateType == LinkSharingConstants.DATE_TYPES[1]) {
            binding.expireDateRadioGroup.check(binding.type2CheckView.id)
            binding.type2Layout.isActivated = true
        } else if (dateType == LinkSharingConstants.DATE_TYPES[2]) {
            binding.expireDateRadioGroup.check(binding.type3CheckView.id)
            binding.type3Layout.isActivated = true
        } else if (dateType == LinkSharingConstants.DATE_TYPES[3]) {
            binding.expireDateRadioGroup.check(binding.type4CheckView.id)
            binding.type4Layout.isActivated = true
        } else {
            binding.expireDateRadioGroup.check(binding.type5CheckView.id)
            binding.type5Layout.isActivated = true
        }
    }

    private fun clearTypeActivation() {
        binding.type1Layout.isActivated = false
        binding.type2Layout.isActivated = false
        binding.type3Layout.isActivated = false
        binding.type4Layout.isActivated = false
        binding.type5Layout.isActivated = false
    }

    // null or -1 means no expire date is set
    private fun formatExpireDateText(dateType: Int?): String = dateType?.takeIf { it != -1 }?.let {
        // Any other value is passed as the format argument, so the label shows that number.
        getString(R.string.url_exprie_date, it)
    } ?: run {
        getString(R.string.notset)
    }

    /**
     * Inverse of selectExpireDateType; when no button is checked, checkedRadioButtonId matches
     * none of the ids and the else branch reports the fifth entry.
     */
    private fun getSelectedExpireDateType(): Int = when (binding.expireDateRadioGroup.checkedRadioButtonId) {
        binding.type1CheckView.id -> LinkSharingConstants.DATE_TYPES[0]
        binding.type2CheckView.id -> LinkSharingConstants.DATE_TYPES[1]
        binding.type3CheckView.id -> LinkSharingConstants.DATE_TYPES[2]
        binding.type4CheckView.id -> LinkSharingConstants.DATE_TYPES[3]
        else -> LinkSharingConstants.DATE_TYPES[4]
    }

    /**
     * Every exit goes through here, including the early one in onCreate and the toolbar back
     * button, so the result is always RESULT_OK carrying the currently checked entry.
     */
    override fun finish() {
        val dateType = getSelectedExpireDateType()

        // Each of the first four indexes logs its own event label; the else branch covers the
        // fifth entry and anything unmatched.
        if (dateType == LinkSharingConstants.DATE_TYPES[0])
            Nds.event("AllFileShareUrlexpire", "nor", "expire1day")
        else if (dateType == LinkSharingConstants.DATE_TYPES[1])
            Nds.event("AllFileShareUrlexpire", "nor", "expire7day")
        else if (dateType == LinkSharingConstants.DATE_TYPES[2])
            Nds.event("AllFileShareUrlexpire", "nor", "expire30day")
        else if (dateType == LinkSharingConstants.DATE_TYPES[3])
            Nds.event("AllFileShareUrlexpire", "nor", "expire90day")
        else
            Nds.event("AllFileShareUrlexpire", "nor", "expirenolimit")

        val intent = Intent()
        intent.putExtra("extra_current_value", dateType)
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    override fun onResume() {
        super.onResume()
        // The page view is logged on every resume, so returning to this screen from another one
        // counts again.
        Nds.site("AllFileShareUrlexpire")
    }

    /**
     * Overrides of the base-class callbacks; nothing on this screen reacts to them.
     */
    public override fun onBaseWorkDone() {
        // no-op
    }

    public override fun onBaseWorkFailed() {
        // no-op
    }
}
