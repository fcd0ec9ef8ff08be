/*
 * Lets the user pick one of five access-count limits for a shared link and returns the pick to the
 * caller. A caller builds the launch intent with one of the two getIntent factories, passing
 * either a PropStat item or a URL plus title, and the current limit under extra_current_value.
 * onCreate binds the title and the five rows, then preselects the row that matches the incoming
 * limit. Each row tap runs selectCountType again, so one row is checked and activated at a time.
 * The overridden finish reads the checked radio button, logs it and sets RESULT_OK with that
 * limit, so every way of closing the screen returns the current selection.
 */
package com.naver.android.ndrive.ui.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.ActivityLinkSharingAccessCountBinding
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.nhn.android.ndrive.R

class LinkSharingAccessCountActivity : LinkSharingSettingsBaseActivity() {

    /**
     * Inflated lazily on first access; setContentView in onCreate is that first access, so later
     * calls see the same view tree.
     */
    private val binding by lazy { ActivityLinkSharingAccessCountBinding.inflate(layoutInflater) }

    /**
     * Left empty; nothing on this screen reacts to the base work finishing or failing.
     */
    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Either extra is enough to show the screen: a PropStat item takes priority for the title,
        // otherwise the URL is shown with the optional extra_title.
        val item: PropStat? = intent.getParcelableExtra("extra_item")
        val currentUrl = intent.getStringExtra("extra_uri_string")
        // With neither extra there is nothing to title the screen with, so it closes before any
        // view is bound.
        if (item == null && currentUrl == null) {
            finish()
            return
        }

        initActionbar()
        bindTitle(item, currentUrl)
        bindViews()
    }

    override fun onResume() {
        super.onResume()
        Nds.site("AllFileShareUrlaccess")
    }

    private fun bindTitle(item: PropStat?, currentUrl: String?) {
        // Only the URL branch uses this title; the PropStat branch ignores it.
        val title = intent.getStringExtra("extra_title")
        if (item != null) {
            bindItemTitle(item, binding.titleLayout)
        } else {
            bindUriTitle(currentUrl, title, binding.titleLayout)
        }
    }

    private fun bindViews() {
        // A missing extra reads as 0. Any value that equals none of the first four COUNT_TYPES
        // entries, 0 included, falls through to the fifth row in selectCountType.
        val currentCount = intent.getIntExtra("extra_current_value", 0)
        selectCountType(currentCount)
        // Labels, click handlers, selectCountType and finish all index COUNT_TYPES in the same
        // order, so row n shows, selects and returns entry n.
        binding.type1Text.text = getAccessCountText(LinkSharingConstants.COUNT_TYPES[0])
        binding.type2Text.text = getAccessCountText(LinkSharingConstants.COUNT_TYPES[1])
        binding.type3Text.text = getAccessCountText(LinkSharingConstants.COUNT_TYPES[2])
        binding.type4Text.text = getAccessCountText(LinkSharingConstants.COUNT_TYPES[3])
        binding.type5Text.text = getAccessCountText(LinkSharingConstants.COUNT_TYPES[4])

        binding.type1Layout.setOnClickListener { selectCountType(LinkSharingConstants.COUNT_TYPES[0]) }
        binding.type2Layout.setOnClickListener { selectCountType(LinkSharingConstants.COUNT_TYPES[1]) }
        binding.type3Layout.setOnClickListener { selectCountType(LinkSharingConstants.COUNT_TYPES[2]) }
        binding.type4Layout.setOnClickListener { selectCountType(LinkSharingConstants.COUNT_TYPES[3]) }
        binding.type5Layout.setOnClickListener { selectCountType(LinkSharingConstants.COUNT_TYPES[4]) }
    }

    private fun initActionbar() {
        ActionbarController(this, binding.toolbarLayout.toolbar).apply {
            setTitle(getString(R.string.url_access_limit_title), null)
            // The back arrow goes through onCloseClicked, which logs a close event and then calls
            // finish, and finish returns the current selection.
            setLeftButton(ActionbarMenuType.BACK) { onCloseClicked() }
        }
    }

    /**
     * Null or -1 render as the "not set" string; any other number is substituted into the limit
     * string, so 10 yields that string with 10 in it.
     */
    private fun getAccessCountText(count: Int?): String {
        return if (count == null || count == -1) {
            getString(R.string.notset)
        } else {
            getString(R.string.url_aceess_limit, count)
        }
    }

    private fun onCloseClicked() {
        Nds.event("AllFileShareUrl", "nor", "close")
        finish()
    }

    /**
     * Activation is cleared first so that only the chosen row stays activated; the radio group
     * tracks the checked button on its own.
     */
    private fun selectCountType(countType: Int) {
        clearTypeActivation()
        when (countType) {
            LinkSharingConstants.COUNT_TYPES[0] -> {
                binding.accessCountRadioGroup.check(R.id.type1CheckView)
                binding.type1Layout.isActivated = true
            }
            LinkSharingConstants.COUNT_TYPES[1] -> {
                binding.accessCountRadioGroup.check(R.id.type2CheckView)
                binding.type2Layout.isActivated = true
            }
            LinkSharingConstants.COUNT_TYPES[2] -> {
                binding.accessCountRadioGroup.check(R.id.type3CheckView)
                binding.type3Layout.isActivated = true
            }
            LinkSharingConstants.COUNT_TYPES[3] -> {
                binding.accessCountRadioGroup.check(R.id.type4CheckView)
                binding.type4Layout.isActivated = true
            }
            else -> {
                binding.accessCountRadioGroup.check(R.id.type5CheckView)
                binding.type5Layout.isActivated = true
            }
        }
    }

    private fun clearTypeActivation() {
        binding.type1Layout.isActivated = false
        binding.type2Layout.isActivated = false
        binding.type3Layout.isActivated = false
        binding.type4Layout.isActivated = false
        binding.type5Layout.isActivated = false
    }

    // Logs the chosen limit and hands it back to the caller as the result
    override fun finish() {
        // Maps the checked radio id back to its COUNT_TYPES entry; if no button is checked, the id
        // matches no case and the fifth entry is returned.
        val selectedCount = when (binding.accessCountRadioGroup.checkedRadioButtonId) {
            R.id.type1CheckView -> LinkSharingConstants.COUNT_TYPES[0]
            R.id.type2CheckView -> LinkSharingConstants.COUNT_TYPES[1]
            R.id.type3CheckView -> LinkSharingConstants.COUNT_TYPES[2]
            R.id.type4CheckView -> LinkSharingConstants.COUNT_TYPES[3]
            else -> LinkSharingConstants.COUNT_TYPES[4]
        }
        when (selectedCount) {
            LinkSharingConstants.COUNT_TYPES[0] -> Nds.event(
                "AllFileShareUrlaccess",
                "nor",
                "access2"
            )
            LinkSharingConstants.COUNT_TYPES[1] -> Nds.event(
                "AllFileShareUrlaccess",
                "nor",
                "access10"
            )
            LinkSharingConstants.COUNT_TYPES[2] -> Nds.event(
                "AllFileShareUrlaccess",
                "nor",
                "access50"
            )
            LinkSharingConstants.COUNT_TYPES[3] -> Nds.event(
                "AllFileShareUrlaccess",
                "nor",
                "access100"
            )
            else -> Nds.event(
                "AllFileShareUrlaccess",
                "nor",
                "accessnolimit"
            )
        }
        // Uses the same extra key as the launch intent;
        // LinkSharingBaseFragment.onAccessCountResult reads the value back from it.
        val result = Intent().apply {
            putExtra("extra_current_value", selectedCount)
        }
        setResult(Activity.RESULT_OK, result)
        super.finish()
    }

    companion object {
        /**
         * Item variant; no URL or title extras are set, so bindTitle takes the PropStat branch.
         */
        fun getIntent(context: Context?, item: PropStat, currentValue: Int?): Intent {
            return Intent(context, LinkSharingAccessCountActivity::class.java).apply {
                putExtra("extra_item", item)
                putExtra("extra_current_value", currentValue)
            }
        }

        /**
         * URL variant; no item is set, so bindTitle shows the URL with the given title, and a null
         * currentUrl makes onCreate finish at once.
         */
        fun getIntent(
            context: Context?,
            currentUrl: String?,
            title: String?,
            currentValue: Int?
        ): Intent {
            return Intent(context, LinkSharingAccessCountActivity::class.java).apply {
                putExtra("extra_uri_string", currentUrl)
                putExtra("extra_title", title)
                putExtra("extra_current_value", currentValue)
            }
        }
    }
}
