/*
 * Runs a file search screen inside the vault. On creation it marks the window secure unless a
 * developer option is on, then inflates the layout and selects the vault's recent-keyword history.
 * It then sets up the toolbar and places a SearchFileFragment in the searchFragment container. The
 * fragment's search-box focus decides whether the toolbar is shown, and dialog clicks that reach
 * the activity are passed on to that fragment. Callers use startActivity, which stores the
 * resource key and href as extras that createSearchFragment reads back.
 */
package com.naver.android.ndrive.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.naver.android.ndrive.core.databinding.ActivitySearchVaultBinding
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.search.main.SearchBaseFragment
import com.naver.android.ndrive.ui.search.main.SearchFileFragment
import com.naver.android.ndrive.ui.search.recent.RecentKeywordViewModel
import com.naver.android.ndrive.ui.setting.DeveloperOptions
import com.naver.android.ndrive.ui.vault.VaultBaseActivity
import com.nhn.android.ndrive.R

class SearchVaultActivity : VaultBaseActivity() {
    private val binding by lazy { getBinding(this) }
    /**
     * Lazy because it finds R.id.toolbar with findViewById, which only succeeds after
     * setContentView has run; its first use is in initActionbar.
     */
    private val actionbarController by lazy { getActionbarController(this) }
    private val recentKeywordViewModel: RecentKeywordViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE keeps the window out of screenshots and non-secure displays; it is set only
        // while the VAULT_SCREEN_SECURE developer option is off.
        if (DeveloperOptions.VAULT_SCREEN_SECURE.isOn.not()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }

        setContentView(binding.root)

        // initActionbar has to come after setContentView because the controller looks the toolbar
        // up in the inflated layout.
        initSearchHistory()
        initActionbar()
        showSearchFragment()
    }

    override fun onBaseWorkDone() { }

    override fun onBaseWorkFailed() { }

    /**
     * Returns whatever showSearchFragment last put in the searchFragment container, or null until
     * that transaction has been committed.
     */
    override fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.searchFragment)
    }

    /**
     * The base activity handles the click first, and then it is forwarded only when the current
     * fragment is an NDriveBaseFragment; a null or different fragment gets nothing.
     */
    override fun onDialogClick(type: DialogType?, which: Int) {
        super.onDialogClick(type, which)

        if (currentFragment is NDriveBaseFragment) {
            (currentFragment as NDriveBaseFragment).onDialogClick(type, which)
        }
    }

    override fun isRestrictedToEnter(): Boolean {
        return true
    }

    private fun initSearchHistory() {
        // Picks the vault variant of the recent-keyword history before the search fragment is
        // created.
        recentKeywordViewModel.initHistoryPrefs(isVault = true)
    }

    private fun initActionbar() {
        binding.toolbarLayout.root.apply {
            // Keeps the left, top and right padding and sets the bottom padding to minus
            // search_bar_top_margin.
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                -resources.getDimensionPixelSize(R.dimen.search_bar_top_margin)
            )
        }
        // Starts from an empty menu container, then shows a plain title and a left close button
        // that finishes the activity.
        actionbarController.clearMenuContainer()
        actionbarController.setTitleType(ActionbarTitleType.TITLE)
        actionbarController.setTitle(getString(R.string.lockedfolder_search))
        actionbarController.setLeftButton(ActionbarMenuType.CLOSE) {
            onCloseClick()
        }
    }

    private fun showSearchFragment() {
        // replace swaps out any fragment already in the container, and this runs on every
        // onCreate, so a recreated activity also gets a new fragment built from the intent.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.searchFragment, createSearchFragment())
            commit()
        }
    }

    private fun createSearchFragment(): SearchBaseFragment {
        // resourceKey stays null when the extra is missing; href falls back to the
        // locked_folder_menu string, so the fragment always gets a non-null href.
        val resourceKey: String? = intent?.getStringExtra(EXTRA_RESOURCE_KEY)
        val href: String = intent?.getStringExtra(EXTRA_HREF) ?: getString(R.string.locked_folder_menu)

        return SearchFileFragment.newInstance(null, resourceKey, "vaultTypeFolder", href, true, true)
            .apply {
                // Observed with the activity as lifecycle owner, so toolbar updates stop once the
                // activity is destroyed.
                changeFocusSearchBox.observe(this@SearchVaultActivity) { isFocus ->
                    updateToolbarVisibility(isFocus)
                }
            }
    }

    private fun updateToolbarVisibility(isFocus: Boolean) {
        // Focus true sets GONE, which frees the toolbar's space; any other value makes it visible
        // again, e.g. focusing the search box hides the toolbar and leaving the box restores it.
        binding.toolbarLayout.root.visibility = when (isFocus) {
            true -> View.GONE
            else -> View.VISIBLE
        }
    }

    private fun onCloseClick() {
        finish()
    }

    companion object {
        private fun getActionbarController(activity: SearchVaultActivity) = ActionbarController(activity, activity.findViewById<Toolbar>(R.id.toolbar))

        private fun getBinding(activity: SearchVaultActivity) = ActivitySearchVaultBinding.inflate(activity.layoutInflater)

        const val EXTRA_RESOURCE_KEY = "extra_resource"
        const val EXTRA_HREF = "extra_href"

        @JvmStatic
        fun startActivity(context: Context?, resourceKey: String, href: String) {
            // A null context does nothing; otherwise both extras are set before launch.
            context?.let {
                val intent = Intent(it, SearchVaultActivity::class.java).apply {
                    putExtra(EXTRA_RESOURCE_KEY, resourceKey)
                    putExtra(EXTRA_HREF, href)
                }

                it.startActivity(intent)
            }
        }
    }
}
