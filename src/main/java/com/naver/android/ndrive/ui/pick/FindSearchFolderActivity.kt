/*
 * Searches folders by name and lets the user pick one. A single RecyclerView switches between the
 * recent-keyword adapter and the result adapter. search() queries the file search API scoped by
 * the resource key from the intent, asking for folders only, sorted by name ascending, and only
 * the first PAGING_ROW rows. The results are converted to PropStats, filtered, and shown. Tapping
 * a result ends the activity with RESULT_OK and the folder's extras; the view model supplies the
 * folders to leave out and the item type.
 */
package com.naver.android.ndrive.ui.pick

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.core.databinding.FindSearchActivityBinding
import com.naver.android.ndrive.core.databinding.FindSearchedItemBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.model.file.SearchFileResponse
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.nhn.android.ndrive.R

/**
 * Searches the folders under the picker's folder by name. The recent searches are listed until a
 * search runs; a picked folder goes back to the caller with the extras a pick from the folder
 * picker's list carries. For a copy or a move, the folder being moved is left out of the results.
 */
class FindSearchFolderActivity : NDriveBaseActivity() {

    private lateinit var binding: FindSearchActivityBinding
    /**
     * noAccessFolderList and itemType are read from this view model when results are shown and
     * when a folder is picked.
     */
    private val viewModel: FindSearchFolderViewModel by viewModels()
    private val searchedAdapter = FindSearchedAdapter()
    private val resultAdapter = FolderResultAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FindSearchActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The layout's toolbar is the bar, as in the pickers that open this search: its title and close.
        ActionbarController(this, binding.toolbarLayout.toolbar).apply {
            setTitleType(ActionbarTitleType.TITLE)
            setTitle(getString(R.string.find_folder_search_title))
            setLeftButton(ActionbarMenuType.CLOSE) { finish() }
        }

        // One layout manager serves both adapters, which are swapped on the same list.
        binding.folderList.layoutManager = LinearLayoutManager(this)
        // The complete button stays hidden here: a folder is chosen by tapping its row.
        binding.folderCompleteButton.isVisible = false
        searchedAdapter.listener = object : FindSearchedAdapter.OnSearchedFolderListener {
            // The keyword is searched exactly as stored, without the trim applied to typed input.
            override fun onItemClick(position: Int, item: String) {
                binding.inputFolderSearch.setText(item)
                search(item)
            }

            // Removing a single keyword does nothing on this screen, and the remove-all control is
            // kept hidden.
            override fun onRemoveItem(position: Int, item: String) = Unit
        }
        // Only the IME search action is consumed. Returning false for any other action lets the
        // default editor handling run.
        binding.inputFolderSearch.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(view.text.toString().trim())
                true
            } else {
                false
            }
        }
        // The icon searches the same trimmed text as the keyboard action; blank input stops in
        // search().
        binding.folderSearchIcon.setOnClickListener { search(binding.inputFolderSearch.text.toString().trim()) }
        // Clearing the field returns to the recent-keyword list, whatever results were shown.
        binding.inputTextCancel.setOnClickListener {
            binding.inputFolderSearch.text = null
            showSearchedKeywords()
        }
        showSearchedKeywords()
    }

    /**
     * Reloads the stored keywords and swaps the list back to them. The recent label shows only
     * when there are keywords; otherwise the no-search empty view shows.
     */
    private fun showSearchedKeywords() {
        searchedAdapter.reloadItems()
        binding.folderList.adapter = searchedAdapter
        val hasKeywords = searchedAdapter.itemCount > 0
        binding.recentSearchLabel.isVisible = hasKeywords
        binding.entireRemove.isVisible = false
        binding.noSearchEmptyView.isVisible = !hasKeywords
        binding.noSearchResultEmptyView.isVisible = false
    }

    private fun search(keyword: String) {
        // Empty input returns before the progress is shown, so no spinner is left running.
        if (keyword.isEmpty()) return
        showProgress()
        // An empty resource-key extra is passed as null, the same as a missing one. Only the first
        // page is requested (startNum 0, up to 200 rows), and this screen never asks for more.
        ApiFileApis.client.search(
            keyword = keyword,
            resourceKey = intent.getStringExtra(EXTRA_RESOURCE_KEY)?.takeIf { it.isNotEmpty() },
            resourceOption = DriveConstants.ResourceOption.FOLDER.value,
            sort = DriveConstants.Sort.NAME.value,
            order = DriveConstants.Order.ASCENDING.value,
            startNum = 0,
            pagingRow = PAGING_ROW,
        ).enqueue(object : DriveApiCallback<SearchFileResponse>() {
            override fun onResponse(result: SearchFileResponse) {
                hideProgress()
                // A null list becomes empty, which leads to the no-result view.
                showResults(ModelConverter.toPropStats(result.result.list.orEmpty()))
            }

            override fun onFailure(code: Int, message: String?) {
                hideProgress()
                // Progress is hidden before the error dialog, on failure as well as on success.
                showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, code, message)
            }
        })
    }

    /**
     * Replaces the list with the filtered results and shows the no-result view only when nothing
     * survives the filter.
     */
    private fun showResults(list: List<PropStat>) {
        // The folder that is being copied or moved can't be its own target.
        val excluded = viewModel.noAccessFolderList.map { it.resourceKey }
        // Non-folders are dropped as well, even though the request already asks for folders. For
        // example, if "A" is in the excluded keys, a result whose resourceKey is "A" is removed.
        resultAdapter.items = list.filter { it.isFolder && it.resourceKey !in excluded }
        binding.folderList.adapter = resultAdapter
        binding.recentSearchLabel.isVisible = false
        binding.noSearchEmptyView.isVisible = false
        binding.noSearchResultEmptyView.isVisible = resultAdapter.items.isEmpty()
    }

    /**
     * The extras use the same keys that createIntent puts: "extraResourceKey" matches
     * EXTRA_RESOURCE_KEY, together with fetch_path, item_type and share_no. The folder's
     * ownership, owner id and share name are added as well.
     */
    private fun onFolderPicked(propStat: PropStat) {
        val data = Intent().apply {
            putExtra("fetch_path", propStat.href)
            putExtra("extraResourceKey", propStat.resourceKey)
            putExtra("item_type", viewModel.itemType)
            putExtra("ownership", propStat.ownership)
            putExtra("owner_id", propStat.ownerId)
            putExtra("share_no", propStat.shareNo)
            putExtra("share_name", propStat.sharedFolderName)
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Reuses the recent-search row layout with its recent and remove parts hidden. The row title
     * is the folder's href.
     */
    private inner class FolderResultAdapter : RecyclerView.Adapter<FolderResultAdapter.ViewHolder>() {
        var items: List<PropStat> = emptyList()
            set(value) {
                field = value
                // Every assignment redraws the whole list; there is no per-item diff.
                notifyDataSetChanged()
            }

        inner class ViewHolder(val binding: FindSearchedItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(FindSearchedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.binding.searchTitle.text = item.href
            holder.binding.recentSearch.visibility = View.GONE
            holder.binding.removeIcon.visibility = View.GONE
            /**
             * The click handler captures the item bound at this moment, so a recycled row picks
             * its current folder.
             */
            holder.binding.root.setOnClickListener { onFolderPicked(item) }
        }

        override fun getItemCount() = items.size
    }

    companion object {
        private const val EXTRA_RESOURCE_KEY = "extraResourceKey"
        /**
         * The maximum number of rows the single search request asks for.
         */
        private const val PAGING_ROW = 200

        /**
         * Builds the intent that opens this screen. The resource key put here scopes every search
         * the screen makes; the other extras are stored on the intent as given.
         */
        @JvmStatic
        fun createIntent(
            context: Context?,
            useType: FolderPickerActivity.UseType,
            resourceKey: String?,
            path: String?,
            shareNo: Long,
            itemType: ItemFetchManager.ItemType?,
        ): Intent = Intent(context, FindSearchFolderActivity::class.java).apply {
            putExtra("use_type", useType)
            putExtra(EXTRA_RESOURCE_KEY, resourceKey)
            putExtra("fetch_path", path)
            putExtra("share_no", shareNo)
            putExtra("item_type", itemType)
        }
    }
}
