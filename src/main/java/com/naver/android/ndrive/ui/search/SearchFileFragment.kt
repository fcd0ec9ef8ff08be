/*
 * Hosts the file search screen: a search bar and a filter bar sit above one child container that
 * switches between recent keywords, auto-complete and result tabs. Typed text goes into the
 * activity-scoped SearchFilterViewModel and picks the recent or auto-complete child, and the
 * result tabs appear when the view model's onSearch emits a non-empty keyword. The search folder
 * is chosen in SearchFolderPickActivity, and its result is written into the shared view model
 * before onFolderChange is signalled. Edit mode from SearchEditModeViewModel hides both bars, and
 * the logging getters read the current child and the edit state at each event.
 */
package com.naver.android.ndrive.ui.search

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.naver.android.ndrive.core.NDriveBaseFragment
import com.naver.android.ndrive.core.databinding.SearchFileFragmentBinding
import com.naver.android.ndrive.nds.NdsAction
import com.naver.android.ndrive.nds.NdsCategory
import com.naver.android.ndrive.nds.NdsLogger
import com.naver.android.ndrive.nds.NdsScreen
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.search.auto.SearchAutoKeywordFragment
import com.naver.android.ndrive.ui.search.folder.SearchFolderPickActivity
import com.naver.android.ndrive.ui.search.recent.SearchRecentKeywordFragment
import com.naver.android.ndrive.ui.search.result.SearchEditModeViewModel
import com.naver.android.ndrive.ui.search.result.SearchFileResultTabFragment
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils

class SearchFileFragment : NDriveBaseFragment() {
    lateinit var binding: SearchFileFragmentBinding

    private val filterViewModel: SearchFilterViewModel by activityViewModels()
    private val editModeViewModel: SearchEditModeViewModel by activityViewModels()

    /**
     * Worked out at each logging call from whichever child fills the container, so the same action
     * is logged under the result screen only while the result tabs are shown.
     */
    val ndsScreen: NdsScreen
        get() = if (currentFragment is SearchFileResultTabFragment) NdsScreen.FILE_SEARCH_RESULT else NdsScreen.FILE_SEARCH

    /**
     * A null edit-mode value counts as the normal list.
     */
    val ndsCategory: NdsCategory
        get() = if (editModeViewModel.onEditMode.value == true) NdsCategory.EDIT_LIST else NdsCategory.NOR_LIST

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.search_file_fragment, container, false)
        return binding.root
    }

    /**
     * After the base handling, the click is passed on to the visible child if it is an
     * NDriveBaseFragment.
     */
    override fun onDialogClick(type: DialogType?, id: Int) {
        super.onDialogClick(type, id)
        (currentFragment as? NDriveBaseFragment)?.onDialogClick(type, id)
    }

    override fun onPause() {
        super.onPause()

        binding.searchBar.clearEditTextFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeSearchBar()
        observeSearchFilter()
        observeEditMode()

        // Recent keywords are the first child; showChildFragment does nothing if a fragment with
        // this class tag is already there, for example one restored after recreation.
        showChildFragment(SearchRecentKeywordFragment())
    }

    val currentFragment: Fragment?
        get() = childFragmentManager.findFragmentById(R.id.search_child_fragment_container)

    private fun observeEditMode() {
        // Both the filter bar and the search bar are hidden while in edit mode
        editModeViewModel.onEditMode.observe(viewLifecycleOwner) { onEditMode ->
            binding.searchFileFilterBar.isGone = onEditMode
            binding.searchBar.isGone = onEditMode
        }
    }

    private fun observeSearchFilter() {
        binding.searchFileFilterBar.onSearchFolderName.observe(viewLifecycleOwner) {
            NdsLogger.event(ndsScreen, ndsCategory, NdsAction.CHANGE_LOCATION)
            launchFolderPicker()
        }

        binding.searchFileFilterBar.onFileFilter.observe(viewLifecycleOwner) {
            NdsLogger.event(ndsScreen, ndsCategory, NdsAction.CHANGE_SEARCH_OPTION)
            SearchFilterBottomView.showDialog(childFragmentManager, ndsScreen)
        }

        filterViewModel.fileType.observe(viewLifecycleOwner) {
            binding.searchFileFilterBar.setFileFilter(it.fileTypeName, filterViewModel.dateTypeName)
        }

        filterViewModel.dateType.observe(viewLifecycleOwner) {
            binding.searchFileFilterBar.setFileFilter(filterViewModel.fileTypeName, it.dateTypeName)
        }

        // These are set once from the current view model state and not observed; an empty href
        // leaves the bar's folder name as it is.
        updateFolderName(filterViewModel.href)
        updateFolderIcon(filterViewModel.folderRootType)
    }

    private fun observeSearchBar() {
        // Both arguments are ignored, so losing focus is logged as well as gaining it.
        binding.searchBar.setEditTextOnFocusChangeListener { _, _ ->
            NdsLogger.event(ndsScreen, ndsCategory, NdsAction.FOCUS_TEXT_BOX)
        }
        binding.searchBar.onSearch.observe(viewLifecycleOwner) {
            filterViewModel.searchKeyword = it
        }
        binding.searchBar.onTextChanged.observe(viewLifecycleOwner) {
            filterViewModel.inputKeyword = it

            // Null or empty text goes back to recent keywords, and any text shows auto-complete;
            // further typing keeps the same auto-complete instance because of the tag check.
            if (it.isNullOrEmpty()) {
                showChildFragment(SearchRecentKeywordFragment())
            } else {
                showChildFragment(SearchAutoKeywordFragment())
            }
        }

        filterViewModel.onSearch.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                binding.searchBar.setInputText(it)
                binding.searchBar.hideKeyboard()

                showChildFragment(SearchFileResultTabFragment())
            }
        }

        // Resets the scope to the root: the folder label takes the ALL file type's name, the icon
        // and root type become rootAll, the key and href are cleared, and then onFolderChange is
        // signalled.
        filterViewModel.onRootSearchChange.observe(viewLifecycleOwner) {
            updateFolderName(SearchFilterBottomView.FileType.ALL.fileTypeName)
            updateFolderIcon("rootAll")
            filterViewModel.folderRootType = "rootAll"
            filterViewModel.folderResourceKey = ""
            filterViewModel.href = ""
            filterViewModel.onFolderChange.value = Unit
        }
    }

    private fun showChildFragment(fragment: Fragment) {
        // The tag is the class name, so asking for the class already shown keeps the existing
        // instance, while a different class replaces it.
        if (childFragmentManager.findFragmentByTag(fragment.javaClass.name) != null) {
            return
        }

        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.search_child_fragment_container, fragment, fragment.javaClass.name)
        transaction.commit()
    }

    /**
     * Registered as a property initializer, so it runs before the fragment is created, as the
     * Activity Result API requires; only RESULT_OK is handled, and a missing intent or extra
     * becomes an empty string.
     */
    private val folderPickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            with(it.data) {
                filterViewModel.folderResourceKey = this?.getStringExtra("extraResourceKey") ?: ""
                filterViewModel.folderRootType = this?.getStringExtra("extraRootTypeKey") ?: ""
                filterViewModel.href = this?.getStringExtra("extraHrefKey") ?: ""
                updateFolderName(filterViewModel.href)
                updateFolderIcon(filterViewModel.folderRootType)
            }

            // Signalled only after all three fields are set, so observers read a consistent key,
            // root type and href.
            filterViewModel.onFolderChange.value = Unit
        }
    }

    private fun launchFolderPicker() {
        // Does nothing while the fragment is not attached to an activity.
        activity?.let { activity ->
            val intent = SearchFolderPickActivity.createIntent(
                activity,
                filterViewModel.folderResourceKey,
                filterViewModel.folderRootType
            )
            folderPickLauncher.launch(intent)
        }
    }

    private fun updateFolderName(href: String) {
        // For example, "/docs/photos/" loses its trailing slash to give "/docs/photos", and
        // getName then returns "photos"; without that removeSuffix step the name would be empty.
        if (href.isEmpty()) return

        binding.searchFileFilterBar.setFolderName(
            FilenameUtils.getName(href.removeSuffix("/"))
        )
    }

    private fun updateFolderIcon(folderRootType: String) {
        // rootAll and rootMy get the mybox icon; any other root type, including an empty one, gets
        // the blue folder icon.
        if (folderRootType == "rootAll" ||
            folderRootType == "rootMy") {
            binding.searchFileFilterBar.setFolderIcon(R.drawable.mobile_icon_20_mybox)
        } else {
            binding.searchFileFilterBar.setFolderIcon(R.drawable.mobile_icon_20_folder_blue)
        }
    }
}
