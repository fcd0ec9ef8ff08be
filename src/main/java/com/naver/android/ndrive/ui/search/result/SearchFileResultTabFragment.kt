/*
 * Hosts a two-page search result screen, one page for file-name results and one for body-text
 * results, with a tab strip driven by shared activity-scoped view models. Result counts arriving
 * from the tab view model can jump to the only tab that has results, and they refresh both tab
 * titles. The user's tab choices are written back to the same view model and logged. Edit mode,
 * from another shared view model, freezes swiping and tab switching until it ends. Dialog clicks
 * are forwarded to whichever page is showing.
 */
package com.naver.android.ndrive.ui.search.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.utils.extensions.reduceDragSensitivity
import com.naver.android.ndrive.core.databinding.SearchResultFragmentBinding
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.search.SearchFilterViewModel
import com.naver.android.ndrive.utils.enableTabs
import com.nhn.android.ndrive.R

class SearchFileResultTabFragment : NDriveBaseFragment() {

    companion object {
        const val ARGS_INITIAL_SEARCH_KEYWORD = "args_initial_search_keyword"
        const val ARGS_ONLY_FILE_SEARCH = "args_only_file_search"
        const val ARGS_IS_VAULT = "args_is_vault"

        /**
         * Stores the options in the arguments bundle rather than in fields, so the platform keeps
         * them when it recreates the fragment; buildPagerAdapter reads them back.
         */
        fun create(
            initKeyword: String = "",
            onlyFileSearch: Boolean = false,
            isVault: Boolean = false
        ): SearchFileResultTabFragment {
            return SearchFileResultTabFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_INITIAL_SEARCH_KEYWORD, initKeyword)
                    putBoolean(ARGS_ONLY_FILE_SEARCH, onlyFileSearch)
                    putBoolean(ARGS_IS_VAULT, isVault)
                }
            }
        }
    }

    /**
     * Built on first use, normally when setupTabs assigns it to the pager, so the arguments are
     * already set by then.
     */
    private val viewPagerAdapter: SearchResultViewPager by lazy { buildPagerAdapter() }

    private var fileSearchTab: TabLayout.Tab? = null
    private var nameSearchTab: TabLayout.Tab? = null

    private val tabViewModel: SearchTabViewModel by activityViewModels()
    private val editModeViewModel: SearchEditModeViewModel by activityViewModels()
    private val filterViewModel: SearchFilterViewModel by activityViewModels()

    /**
     * Reads binding, so it throws if used before onCreateView has run.
     */
    val currentFragment: Fragment?
        get() {
            return viewPagerAdapter.getFragment(binding.viewPager.currentItem)
        }

    val ndsCategory: String
        get() {
            // A null edit-mode value counts as normal mode.
            return if (editModeViewModel.onEditMode.value == true) {
                "edit_list"
            } else {
                "nor_list"
            }
        }

    val ndsScreen: String
        get() {
            // Gives "FileSearchResult" only when the page fragment is itself of this class;
            // otherwise "FileSearch".
            return if (currentFragment is SearchFileResultTabFragment) {
                "FileSearchResult"
            } else {
                "FileSearch"
            }
        }

    lateinit var binding: SearchResultFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchResultFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDialogClick(type: DialogType?, which: Int) {
        super.onDialogClick(type, which)
        // The base handling runs first, then the same click goes to the visible page, but only if
        // that page is an NDriveBaseFragment.
        currentFragment.apply {
            if (this is NDriveBaseFragment) {
                onDialogClick(type, which)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        Nds.site("FileSearchResult")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tabs and the adapter must exist before edit-mode changes try to lock them.
        setupTabs()
        observeEditMode()
    }

    private fun observeEditMode() {
        // 편집모드여부에 따라 탭 활성화
        editModeViewModel.onEditMode.observe(viewLifecycleOwner) {
            if (it) {
                lockTabs()
            } else {
                unlockTabs()
            }
        }

    }

    private fun setupTabs() {
        // A missing count from the other stream is passed as -1, so no automatic switch happens
        // until both counts are known.
        tabViewModel.onBodySearchResultCount.observe(viewLifecycleOwner) {
            autoSelectTab(
                bodySearchResultCount = it,
                fileSearchResultCount = tabViewModel.onFileSearchResultCount.value ?: -1
            )
            updateTabTitles()
        }

        tabViewModel.onBodySearchPossible.observe(viewLifecycleOwner) {
            updateTabTitles()
        }

        // 검색결과에 따라 탭 배치
        tabViewModel.onFileSearchResultCount.observe(viewLifecycleOwner) {
            autoSelectTab(
                bodySearchResultCount = tabViewModel.onBodySearchResultCount.value ?: -1,
                fileSearchResultCount = it
            )
            updateTabTitles()
        }

        // 뷰페이저 어댑터 설정
        binding.viewPager.adapter = viewPagerAdapter
        // Keeps one page on each side of the current one alive, so switching tabs does not rebuild
        // the other result list.
        binding.viewPager.reduceDragSensitivity()
        binding.viewPager.offscreenPageLimit = 1

        // link tab layout and viewpager
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab: TabLayout.Tab, position: Int ->
            when (position) {
                // Any position other than the file-name ordinal is treated as the body-search tab,
                // even though the field is named nameSearchTab.
                SearchResultViewPager.TabType.FILE_NAME.ordinal -> {
                    fileSearchTab = tab
                }
                else -> {
                    nameSearchTab = tab
                }
            }

            // The title must be set before it is copied into the content description on the next
            // line.
            updateTabTitles()
            tab.contentDescription = tab.text
        }.attach()


        // 첫탭
        tabViewModel.onTabSelected.value = SearchResultViewPager.TabType.FILE_NAME

        // 탭 선택처리
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Any selection stops automatic landing, so later count updates no longer move the
                // pager. A page change made by autoSelectTab also reaches this listener through
                // the mediator, so the first automatic jump clears the flag as well.
                tabViewModel.tabAutoLanding = false
                val category = this@SearchFileResultTabFragment.ndsCategory
                tab?.position.apply {
                    // A null position is not equal to the file-name ordinal, so it selects the
                    // body-search tab.
                    if (this != SearchResultViewPager.TabType.FILE_NAME.ordinal) {
                        tabViewModel.onTabSelected.value = SearchResultViewPager.TabType.BODY_SEARCH
                        Nds.event("FileSearchResult", category, "namesearchresult_tab")
                    } else {
                        tabViewModel.onTabSelected.value = SearchResultViewPager.TabType.FILE_NAME
                        Nds.event("FileSearchResult", category, "textsearchresult_tab")
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // 이름검색만 지원하는경우
        if (arguments?.getBoolean(ARGS_ONLY_FILE_SEARCH, false) == true) {
            // Only the tab strip is hidden. The pager and its adapter are still set up as usual.
            binding.tabLayout.visibility = View.GONE
        }
    }

    private fun autoSelectTab(bodySearchResultCount: Int, fileSearchResultCount: Int) {
        // The pager moves only when exactly one kind of result is empty. For example, body 3 and
        // file 0 opens the body tab, and body 0 and file 5 opens the file tab. Body 3 with file 3
        // or file -1 changes nothing.
        if (tabViewModel.tabAutoLanding) {
            if (bodySearchResultCount > 0 && fileSearchResultCount == 0) {
                binding.viewPager.setCurrentItem(SearchResultViewPager.TabType.BODY_SEARCH.ordinal)
            } else if (bodySearchResultCount == 0 && fileSearchResultCount > 0) {
                binding.viewPager.setCurrentItem(SearchResultViewPager.TabType.FILE_NAME.ordinal)
            }
        }
    }

    private fun updateBodySearchTabTitle(tab: TabLayout.Tab) {
        val userPref = UserPreferences.getInstance(requireContext())
        // 문서검색 아예 설정을 끔
        if (userPref.useDocIndex != "Y") {
            tab.text = getString(R.string.textsearch_disabled)
        } else {
            // 문서검색을 설정해놨는데 이 조건에서는 지원안함
            if (filterViewModel.shouldNotSupportBodySearch()) {
                tab.text = getString(R.string.tabtitle_textsearch_notsupported)
            } else {
                // An unknown count (-1) shows the plain title; only an exact 0 adds the suffix.
                val resultCount = tabViewModel.onBodySearchResultCount.value ?: -1
                if (resultCount == 0) {
                    tab.text = "${getString(SearchResultViewPager.TabType.BODY_SEARCH.stringId)} ${getString(R.string.none)}"
                } else {
                    tab.text = getString(SearchResultViewPager.TabType.BODY_SEARCH.stringId)
                }
            }
        }
    }

    private fun updateFileSearchTabTitle(tab: TabLayout.Tab) {
        val resultCount = tabViewModel.onFileSearchResultCount.value ?: -1
        if (resultCount == 0) {
            tab.text = "${getString(SearchResultViewPager.TabType.FILE_NAME.stringId)} ${getString(R.string.none)}"
        } else {
            tab.text = getString(SearchResultViewPager.TabType.FILE_NAME.stringId)
        }
    }

    private fun updateTabTitles() {
        // Either tab may still be null before the mediator has created it, so each one is updated
        // only if it exists.
        fileSearchTab?.apply {
            updateFileSearchTabTitle(this)
        }
        nameSearchTab?.apply {
            updateBodySearchTabTitle(this)
        }

    }

    private fun buildPagerAdapter(): SearchResultViewPager {
        return SearchResultViewPager(
            this,
            arguments?.getString(ARGS_INITIAL_SEARCH_KEYWORD, "") ?: "",
            arguments?.getBoolean(ARGS_IS_VAULT, false) ?: false
        )
    }

    // 편집모드에서는 스와이프와 다른 탭 선택을 막음
    private fun lockTabs() {
        // Blocks swiping, and passes the current page index with a disabled flag to the tab layout
        // so that other tabs cannot be tapped.
        binding.viewPager.isUserInputEnabled = false
        binding.tabLayout.enableTabs(binding.viewPager.currentItem, false)
    }

    private fun unlockTabs() {
        // Mirrors lockTabs with the flag set to true, and it also runs when the first edit-mode
        // value is false.
        binding.viewPager.isUserInputEnabled = true
        binding.tabLayout.enableTabs(binding.viewPager.currentItem, true)
    }
}
