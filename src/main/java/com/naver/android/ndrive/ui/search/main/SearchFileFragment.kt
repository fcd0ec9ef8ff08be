/*
 * Runs the file search screen: a search bar, a folder and filter bar, and one child container that
 * switches between recent keywords, keyword suggestions and the result tabs. Launch arguments are
 * copied in onViewCreated into the activity-scoped SearchFilterViewModel, and the shared view
 * models then carry keyword, folder, filter, tab-count and edit-mode state between this fragment
 * and its children. Typing swaps the suggestion children, and a non-empty keyword from
 * filterViewModel.onSearch installs the result tabs. Edit mode hides the search bar and shows a
 * toolbar titled with the checked count. A folder picker started through an activity-result
 * launcher writes the chosen folder back and signals onFolderChange.
 */
package com.naver.android.ndrive.ui.search.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.FragmentSearchFileBinding
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.search.SearchFilterBottomView
import com.naver.android.ndrive.ui.search.SearchFilterViewModel
import com.naver.android.ndrive.ui.search.auto.SearchAutoKeywordFragment
import com.naver.android.ndrive.ui.search.folder.SearchFolderPickActivity
import com.naver.android.ndrive.ui.search.recent.RecentKeywordViewModel
import com.naver.android.ndrive.ui.search.recent.SearchRecentKeywordFragment
import com.naver.android.ndrive.ui.search.result.SearchEditModeViewModel
import com.naver.android.ndrive.ui.search.result.SearchFileResultTabFragment
import com.naver.android.ndrive.ui.search.result.SearchResultViewPager
import com.naver.android.ndrive.ui.search.result.SearchTabViewModel
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

class SearchFileFragment : SearchBaseFragment() {

    companion object {
        @JvmStatic
        val EXTRA_KEYWORD = "extra_keyword"
        const val EXTRA_RESOURCE_KEY = "extra_resource_key"
        const val EXTRA_FOLDER_TYPE = "extra_folder_type"
        const val EXTRA_HREF_KEY = "extra_href_Key"
        const val EXTRA_ONLY_FILE_SEARCH = "extra_only_file_search"
        const val EXTRA_IS_VAULT = "extra_is_vault"

        /**
         * Null keyword and resourceKey are stored as null. The folderType and href defaults match
         * the fallbacks readArguments uses when a key is missing.
         */
        @JvmStatic
        fun newInstance(
            keyword: String? = null,
            resourceKey: String? = null,
            folderType: String = "rootAllTypeFolder",
            href: String = "",
            onlyFileSearch: Boolean = false,
            isVault: Boolean = false
        ): SearchFileFragment = SearchFileFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_KEYWORD, keyword)
                putString(EXTRA_RESOURCE_KEY, resourceKey)
                putString(EXTRA_FOLDER_TYPE, folderType)
                putString(EXTRA_HREF_KEY, href)
                putBoolean(EXTRA_ONLY_FILE_SEARCH, onlyFileSearch)
                putBoolean(EXTRA_IS_VAULT, isVault)
            }
        }
    }

    /**
     * Inflated without a parent on first access and held for the fragment instance, so every
     * onCreateView call returns this same root.
     */
    private val binding by lazy { FragmentSearchFileBinding.inflate(LayoutInflater.from(context)) }

    /**
     * Casts the host to AppCompatActivity on first use, which is setupEditActionbar during
     * onViewCreated.
     */
    private val actionbarController by lazy {
        ActionbarController(activity as AppCompatActivity, binding.toolbarLayout.toolbar)
    }

    /**
     * Read once per instance; a missing Bundle or key yields false.
     */
    private val onlyFileSearch: Boolean by lazy {
        arguments?.getBoolean(EXTRA_ONLY_FILE_SEARCH, false) ?: false
    }

    private val isVault: Boolean by lazy {
        arguments?.getBoolean(EXTRA_IS_VAULT, false) ?: false
    }

    /**
     * Scoped to the host activity, so any fragment of that activity that asks for these types gets
     * the same instances.
     */
    private val filterViewModel: SearchFilterViewModel by activityViewModels()
    private val tabViewModel: SearchTabViewModel by activityViewModels()
    private val editModeViewModel: SearchEditModeViewModel by activityViewModels()
    private val recentKeywordViewModel: RecentKeywordViewModel by activityViewModels()

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    private val folderPickLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onFolderPickResult(result)
    }

    /**
     * Analytics category: "edit_list" only when onEditMode is exactly true, so a null value counts
     * as the normal list.
     */
    val ndsCategory: String
        get() = if (editModeViewModel.onEditMode.value == true) "edit_list" else "nor_list"
    /**
     * Depends on whichever child currently holds the container, so it changes as showChildFragment
     * swaps content.
     */
    val ndsScreen: String
        get() {
            return if(currentFragment is SearchFileResultTabFragment){
                "FileSearchResult"
            }else{
                "FileSearch"
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments go into filterViewModel before the observers below attach, so those observers
        // see the launch keyword and folder as current values.
        readArguments()
        setupEditActionbar()
        observeSearchBar()
        observeFilterBar()
        observeEditMode()

        // Initial child content; later observer callbacks may replace it.
        showChildFragment(SearchRecentKeywordFragment())
    }

    override fun onPause() {
        super.onPause()
        binding.searchBar.clearEditTextFocus()
    }

    /**
     * Also forwards the click to the current child when it is an NDriveBaseFragment.
     */
    override fun onDialogClick(type: DialogType?, which: Int) {
        super.onDialogClick(type, which)
        (currentFragment as? NDriveBaseFragment)?.onDialogClick(type, which)
    }

    /**
     * Back is consumed in order: leave edit mode first, then let the search bar handle it (true
     * means handled, and the search-box focus flag is cleared), otherwise defer to the base class.
     */
    override fun onBackPressed(): Boolean {
        when {
            editModeViewModel.onEditMode.value == true -> {
                editModeViewModel.onEditMode.value = false
                return true
            }

            binding.searchBar.onBackPressed() -> {
                changeFocusSearchBox.value = false
                return true
            }

            else -> {
                return super.onBackPressed()
            }
        }
    }

    /**
     * An empty keyword is ignored. A non-empty one becomes both the input text and the active
     * search, and is added to the recent set.
     */
    private fun readArguments() {
        arguments?.run {
            getString(EXTRA_KEYWORD)?.let { keyword ->
                if (keyword.isNotEmpty()) {
                    filterViewModel.setInputKeyword(keyword)
                    filterViewModel.setSearchKeyword(keyword)
                    recentKeywordViewModel.putRecentSearchSet(keyword)
                }
            }
            filterViewModel.folderRootType = getString(EXTRA_FOLDER_TYPE) ?: "rootAllTypeFolder"
            filterViewModel.href = getString(EXTRA_HREF_KEY) ?: ""
            // May stay null when no resource key was passed.
            filterViewModel.folderResourceKey = getString(EXTRA_RESOURCE_KEY)
        }
    }

    /**
     * The edit toolbar is fully configured but stays hidden until observeEditMode shows it. Its
     * close button goes through onBackPressed, which leaves edit mode first.
     */
    private fun setupEditActionbar() {
        actionbarController.run {
            clearMenuContainer()
            listMode = ListMode.EDIT
            setLeftButton(ActionbarMenuType.CLOSE) { this@SearchFileFragment.onBackPressed() }
        }
        binding.run {
            toolbarLayout.root.visibility = View.GONE
            updateEditTitle()
        }
    }

    private fun observeSearchBar() {
        binding.searchBar.run {
            if(onlyFileSearch){
                setHint(getString(R.string.lockedfolder_search_placeholder))
            }else{
                setHint(getString(R.string.search_input_hint))
            }
            // First callback acts as back. Second enters edit mode after clearing the checked
            // count.
            setButtonClickListener(
                {
                    this@SearchFileFragment.onBackPressed()
                },
                {
                    editModeViewModel.run {
                        clearCheckedCount()
                        onEditMode.value = true
                    }
                }
            )
            setEditTextOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    Nds.event(ndsScreen, ndsCategory, "focustextbox")
                    changeFocusSearchBox.value = true
                }
            }
            // Each submitted search resets the tab result counts before the new keyword is
            // applied.
            onSearch.observe(viewLifecycleOwner) { keyword ->
                tabViewModel.initResultCount()
                filterViewModel.setSearchKeyword(keyword)
            }
            // Any text change hides the edit button and picks a child: null or empty shows recent
            // keywords, otherwise suggestions. Because showChildFragment skips a class already
            // present, further typing keeps the existing suggestion fragment.
            onTextChanged.observe(viewLifecycleOwner) { keyword ->
                filterViewModel.setInputKeyword(keyword)
                setVisibleEditButton(false)

                val fragment =
                    if (keyword.isNullOrEmpty()) SearchRecentKeywordFragment() else SearchAutoKeywordFragment()
                showChildFragment(fragment)
            }
        }
        filterViewModel.run {
            // Empty keywords are ignored. A non-empty one fills the bar, hides the keyboard and
            // shows result tabs, unless a result tab fragment is already attached.
            onSearch.observe(viewLifecycleOwner) { keyword ->
                if (keyword.isNotEmpty()) {
                    changeFocusSearchBox.value = true
                    binding.searchBar.run {
                        setVisibleLeftButton(true)
                        setInputText(keyword)
                        hideKeyboard()
                    }
                    showChildFragment(SearchFileResultTabFragment.create(keyword, onlyFileSearch, isVault))
                }
            }
            // Resets the search scope to the all-types root and notifies listeners. The file-type
            // name goes through the same href parsing as folder paths.
            onRootSearchChange.observe(viewLifecycleOwner) {
                updateFolderName(SearchFilterBottomView.FileType.ALL.fileTypeName)
                updateFolderIcon("rootAllTypeFolder")
                filterViewModel.folderRootType = "rootAllTypeFolder"
                filterViewModel.folderResourceKey = ""
                filterViewModel.href = ""
                filterViewModel.onFolderChange.value = Unit
            }
        }
        // Any count or tab change recomputes whether the edit button is shown.
        tabViewModel.run {
            onFileSearchResultCount.observe(viewLifecycleOwner) {
                updateSearchButtonVisibility()
            }
            onBodySearchResultCount.observe(viewLifecycleOwner) {
                updateSearchButtonVisibility()
            }
            onTabSelected.observe(viewLifecycleOwner) {
                updateSearchButtonVisibility()
            }
        }
    }

    private fun observeFilterBar() {
        binding.searchFileFilterBar.run {
            // Tapping the folder name opens the picker. Tapping the filter opens the filter bottom
            // sheet.
            onSearchFolderName.observe(viewLifecycleOwner) {
                Nds.event(ndsScreen, ndsCategory, "changelocation")
                launchFolderPick()
            }
            onFileFilter.observe(viewLifecycleOwner) {
                Nds.event(ndsScreen, ndsCategory, "change_searchoption")
                SearchFilterBottomView.showDialog(childFragmentManager, ndsScreen)
            }
        }
        filterViewModel.run {
            // Each observer pairs the new value with the current value of the other filter, so the
            // bar always shows both.
            fileType.observe(viewLifecycleOwner) { binding.searchFileFilterBar.setFileFilter(it.fileTypeName, dateTypeName) }
            dateType.observe(viewLifecycleOwner) { binding.searchFileFilterBar.setFileFilter(fileTypeName, it.dateTypeName) }
        }
        // Shows the folder from the arguments. An empty href leaves the label as it was.
        updateFolderName(filterViewModel.href)
        updateFolderIcon(filterViewModel.folderRootType)
    }

    private fun observeEditMode() {
        editModeViewModel.onEditMode.observe(viewLifecycleOwner) {
            binding.run {
                searchBar.visibility = if (it) View.GONE else View.VISIBLE
                // The filter bar is disabled while editing, and the keyboard is hidden whenever
                // the edit toolbar becomes visible.
                searchFileFilterBar.isEnabled = !it
                toolbarLayout.root.visibility = if (it) View.VISIBLE else View.GONE

                if (toolbarLayout.root.isVisible) {
                    searchBar.hideKeyboard()
                    updateEditTitle()
                }
            }
        }
        editModeViewModel.onChangeCheckedCount.observe(viewLifecycleOwner) {
            updateEditTitle()
        }
    }

    /**
     * Child fragments are tagged by class name. If a fragment of the same class is already
     * attached, nothing is committed. commit() is asynchronous, so currentFragment can still
     * report the old child right after this call.
     */
    private fun showChildFragment(fragment: Fragment) {
        childFragmentManager.run {
            if (findFragmentByTag(fragment::class.java.name) == null) {
                beginTransaction().run {
                    replace(R.id.search_child_fragment_container, fragment, fragment::class.java.name)
                    commit()
                }
            }
        }
    }

    private fun launchFolderPick() {
        activity?.let {
            // Passes the current folder key and root type to the picker.
            val intent = SearchFolderPickActivity.createIntent(it, filterViewModel.folderResourceKey, filterViewModel.folderRootType)
            folderPickLauncher.launch(intent)
        }
    }

    private fun onFolderPickResult(result: ActivityResult) {
        // A cancelled result changes nothing. Missing extras become empty strings, and an empty
        // root type falls to the default icon in updateFolderIcon. The picked href only updates
        // the label; filterViewModel.href is not assigned here.
        if (result.resultCode == Activity.RESULT_OK) {
            filterViewModel.folderResourceKey = result.data?.getStringExtra("extraResourceKey") ?: ""
            filterViewModel.folderRootType = result.data?.getStringExtra("extraFolderTypeKey") ?: ""

            val href = result.data?.getStringExtra("extraHrefKey") ?: ""
            updateFolderName(href)
            updateFolderIcon(filterViewModel.folderRootType)
            filterViewModel.onFolderChange.value = Unit
        }
    }

    private fun updateEditTitle() {
        // A null count is treated as 0, which gives the plain edit title. For 3 checked items the
        // title uses the count variant with "3" as the highlighted extra text.
        when (val count: Int = editModeViewModel.onChangeCheckedCount.value ?: 0) {
            0 -> {
                actionbarController.run {
                    setTitleType(ActionbarTitleType.TITLE)
                    setTitle(getString(R.string.folder_gnb_edit_title), null)
                }
            }
            else -> {
                actionbarController.run {
                    setTitleExtraColor(ContextCompat.getColor(binding.root.context, R.color.actionbar_title_extra_select))
                    setTitleType(ActionbarTitleType.TITLE_EXTRA)
                    setTitle(getString(R.string.folder_gnb_edit_title_with_count), null)
                    setTitleExtra(count.toString(), null)
                }
            }
        }
    }

    /**
     * Takes the last path segment after dropping one trailing slash, e.g. "/photos/trip/" becomes
     * "/photos/trip" and then "trip". "/.vault/" maps to the locked-folder label instead.
     */
    private fun updateFolderName(href: String) {
        if (href.isEmpty()) {
            return
        }
        if (href == "/.vault/") {
            binding.searchFileFilterBar.setFolderName(getString(R.string.locked_folder_menu))
        } else {
            val folderName = FilenameUtils.getName(StringUtils.removeEnd(href, "/"))
            binding.searchFileFilterBar.setFolderName(folderName)
        }
    }

    /**
     * Any type not listed, including an empty string, gets the plain blue folder icon.
     */
    private fun updateFolderIcon(folderType: String) {
        when (folderType) {
            "rootAllTypeFolder", "rootMyTypeFolder" -> {
                binding.searchFileFilterBar.setFolderIcon(R.drawable.mobile_icon_20_mybox)
            }
            "ShareTypeFolder", "rootShareTypeFolder" -> {
                binding.searchFileFilterBar.setFolderIcon(R.drawable.mobile_icon_20_sharefolder)
            }
            "vaultTypeFolder" -> {
                binding.searchFileFilterBar.setFolderIcon(R.drawable.mobile_thumbnail_locked_folder_20)
            }
            else -> {
                binding.searchFileFilterBar.setFolderIcon(R.drawable.mobile_icon_20_folder_blue)
            }
        }
    }

    /**
     * Uses the count for the selected tab, defaulting to FILE_NAME when no tab is set. A missing
     * count becomes -1, so the edit button shows only for a positive count; BODY_SEARCH with 0
     * results hides it.
     */
    private fun updateSearchButtonVisibility() {
        val tabType: SearchResultViewPager.TabType = tabViewModel.onTabSelected.value ?: SearchResultViewPager.TabType.FILE_NAME
        val count: Int = when (tabType) {
            SearchResultViewPager.TabType.BODY_SEARCH -> tabViewModel.onBodySearchResultCount.value ?: -1
            else -> tabViewModel.onFileSearchResultCount.value ?: -1
        }
        binding.searchBar.setVisibleEditButton(count > 0)
    }

    /**
     * Null until the first child transaction has executed.
     */
    val currentFragment: Fragment?
        get() = childFragmentManager.findFragmentById(R.id.search_child_fragment_container)
}
