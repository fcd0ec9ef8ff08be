/*
 * Lets the user pick a folder to search within and returns that choice to the caller as result
 * extras. The view model's `fetcher` LiveData drives the screen: each emitted fetcher goes through
 * `openFetcher` into the adapter, and `onFetchCallback` turns its progress into list, empty or
 * error views. The adapter's `listViewType` (ROOT or FOLDER) is the shared state that decides back
 * navigation, title text and which extras are returned. Setup in `onCreate` must bind the layout
 * and create the adapter before `loadInitialFolder` runs. Finishing with a result and `onDestroy`
 * both remove the MY_ONLY_FOLDER and SHARED_ONLY_FOLDER fetchers from `ItemFetchManager`.
 */
package com.naver.android.ndrive.ui.search.folder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.naver.android.ndrive.common.support.ui.SelectedArrowView
import com.naver.android.ndrive.core.databinding.FolderPickerActivityBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.FetchConstants
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.model.file.FileItem
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.SortFilePopupWindow
import com.naver.android.ndrive.ui.folder.frags.my.FilePropertyViewModel
import com.naver.android.ndrive.ui.pick.FindSearchFolderActivity
import com.naver.android.ndrive.utils.NFileUtils
import com.nhn.android.ndrive.R
import timber.log.Timber

class SearchFolderPickActivity : NDriveBaseActivity() {
    lateinit var binding: FolderPickerActivityBinding

    /**
     * Lazy, so the toolbar lookup waits until first use in `setupActionbar`, which `onCreate`
     * calls after `setContentView`; resolving it earlier would find no toolbar.
     */
    private val actionbarController by lazy {
        ActionbarController(this, findViewById<Toolbar>(R.id.toolbar))
    }

    /**
     * Assigned in `setupAdapter`; `isRootView` and every list update read it, so nothing that
     * touches the list may run before that call.
     */
    lateinit var folderPickerAdapter: SearchFolderPickAdapter
    private val folderPickerViewModel: SearchFolderPickViewModel by viewModels()
    private val filePropertyViewModel: FilePropertyViewModel by viewModels()

    /**
     * An empty fetcher needs a network refresh, shown with progress. A fetcher that already holds
     * items has its fetch history cleared and is redrawn from what it holds.
     */
    private fun reloadFolderList() {
        if (folderPickerViewModel.getFetcherValue().itemCount <= 0) {
            showProgress()
            folderPickerViewModel.refresh(this)
        } else {
            folderPickerViewModel.getFetcherValue().clearFetchHistory()
            folderPickerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Runs each time the view model emits a fetcher, whether from `applyFileItem`, a root
     * selection or a folder click.
     */
    private fun openFetcher(fetcher: PropStatBaseItemFetcher<PropStat>) {
        folderPickerAdapter.listViewType = SearchFolderPickAdapter.ListViewType.FOLDER
        folderPickerAdapter.itemFetcher = fetcher
        // The swap changes the adapter's count and view types: the list is told at once, before any row of it is redrawn.
        folderPickerAdapter.notifyDataSetChanged()
        // Each newly emitted fetcher gets this activity's callback; without it, count changes and
        // errors from that fetcher would never reach the list views.
        fetcher.callback = onFetchCallback
        // The title first comes from the path's last segment; `requestCurrentFolderNameIfNeeded`
        // may later post a name through `currentFolderName`, which reaches `updateFolderTitle`
        // again.
        NFileUtils.getLastPath(fetcher.path).let {
            updateFolderTitle(it)
        }
        folderPickerViewModel.requestCurrentFolderNameIfNeeded()

        // Pull-to-refresh is disabled during setup and on return to the root list, and enabled only
        // once a folder fetcher is open, so the root list can never be refreshed.
        binding.swipeRefreshLayout.isEnabled = true
        reloadFolderList()
    }

    /**
     * In the root list, the checked item is one of the entries built in `loadRootFolders`, so its
     * own `resourceType` is returned. Inside a folder, its key is returned instead.
     */
    private fun returnSelectedFolder(item: PropStat) {
        val data = Intent()

        if (isRootView()) {
            data.putExtra(EXTRA_FOLDER_TYPE_KEY, item.resourceType)
            data.putExtra(EXTRA_HREF_KEY, item.href)
        } else {
            data.putExtra(EXTRA_RESOURCE_KEY, item.resourceKey)
            data.putExtra(EXTRA_HREF_KEY, item.href)
            if (folderPickerViewModel.isVaultFolder) {
                data.putExtra(EXTRA_FOLDER_TYPE_KEY, RESOURCE_TYPE_VAULT_FOLDER)
            }
            // This put replaces any vault type set just above, so a shared item always reports
            // RESOURCE_TYPE_SHARE_ROOT_FOLDER. An item that is neither vault nor shared carries no
            // folder type extra.
            if (item.isShared(this)) {
                data.putExtra(EXTRA_FOLDER_TYPE_KEY, RESOURCE_TYPE_SHARE_ROOT_FOLDER)
            }
        }
        finishWithResult(data)
    }

    /**
     * The fetchers are removed before the result is set, so nothing cached for this picker
     * outlives the finish.
     */
    private fun finishWithResult(data: Intent) {
        Timber.d("data.getExtras() == %s", data.extras)
        removeFetchers()
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Used when nothing is checked. The href returned is the displayed folder text, not a path.
     * Cases are checked in order: root list, root key of a my-only fetcher, root key of a
     * shared-except-waiting fetcher, any shared fetcher, then any other folder.
     */
    private fun returnCurrentFolder() {
        val intent = Intent()
        val fetcher = folderPickerViewModel.getFetcherValue()
        if (isRootView()) {
            intent.putExtra(EXTRA_FOLDER_TYPE_KEY, RESOURCE_TYPE_ROOT_ALL_FOLDER)
            intent.putExtra(EXTRA_HREF_KEY, binding.currentFolderText.text)
            finishWithResult(intent)
        } else if (isRootResourceKey(fetcher) && fetcher.type == ItemFetchManager.ItemType.MY_ONLY_FOLDER) {
            intent.putExtra(EXTRA_FOLDER_TYPE_KEY, RESOURCE_TYPE_ROOT_MY_FOLDER)
            intent.putExtra(EXTRA_HREF_KEY, binding.currentFolderText.text)
        } else if (isRootResourceKey(fetcher) && fetcher.type == ItemFetchManager.ItemType.SHARED_ROOT_FOLDER_EXCEPT_WAITING) {
            intent.putExtra(EXTRA_FOLDER_TYPE_KEY, RESOURCE_TYPE_SHARE_ROOT_FOLDER)
            intent.putExtra(EXTRA_HREF_KEY, binding.currentFolderText.text)
        } else if (fetcher.isShared(this)) {
            intent.putExtra(EXTRA_FOLDER_TYPE_KEY, RESOURCE_TYPE_SHARE_FOLDER)
            intent.putExtra(EXTRA_HREF_KEY, binding.currentFolderText.text)
            intent.putExtra(EXTRA_RESOURCE_KEY, fetcher.resourceKey)
        } else {
            intent.putExtra(EXTRA_RESOURCE_KEY, fetcher.resourceKey)
            intent.putExtra(EXTRA_HREF_KEY, binding.currentFolderText.text)
            if (folderPickerViewModel.isVaultFolder) {
                intent.putExtra(EXTRA_FOLDER_TYPE_KEY, RESOURCE_TYPE_VAULT_FOLDER)
            }
        }

        finishWithResult(intent)
    }

    /**
     * Reached when a fetcher reports a count of zero; `showFolderListView` undoes it once a later
     * count is non-zero.
     */
    private fun showEmptyList() {
        binding.folderList.visibility = View.INVISIBLE
        val emptyView = binding.emptyView
        emptyView.resetViews()
        emptyView.setDrawable(R.drawable.no_files)
        emptyView.setText(R.string.find_folder_empty_list)
        emptyView.visibility = View.VISIBLE
    }

    /**
     * Only shown when the adapter holds no rows. The retry button refreshes the current fetcher
     * through the view model, and success goes back through `onFetchCallback`.
     */
    private fun showFetchError(errorType: Int) {
        val emptyView = binding.emptyView
        emptyView.setError(errorType)
        emptyView.setOnButtonClickListener {
            folderPickerViewModel.refresh(this)
        }
        emptyView.visibility = View.VISIBLE
    }

    /**
     * Every terminal path stops both the progress dialog and the swipe spinner, so neither stays
     * on after a refresh, sort change or error.
     */
    private val onFetchCallback: BaseItemFetcher.OnFetchCallback = object : BaseItemFetcher.OnFetchCallback {
        override fun onCountChange(count: Int) {
            folderPickerAdapter.notifyDataSetChanged()
            if (count == 0) {
                showEmptyList()

                hideProgress()
                binding.swipeRefreshLayout.isRefreshing = false
            } else {
                showFolderListView()
            }
        }

        override fun onFetchAllComplete() {
            hideProgress()
            binding.swipeRefreshLayout.isRefreshing = false
        }

        override fun onFetchComplete() {
            folderPickerAdapter.notifyDataSetChanged()
            hideProgress()
            binding.swipeRefreshLayout.isRefreshing = false
        }

        // The toast appears on every error, but the error view only replaces an empty list, so
        // rows that are already loaded stay visible when a later page fails.
        override fun onFetchError(errorCode: Int, message: String) {
            hideProgress()
            binding.swipeRefreshLayout.isRefreshing = false
            showErrorToast(ErrorDialogHelper.ServerType.API_SERVER, errorCode)
            if (folderPickerAdapter.itemCount <= 0) {
                showFetchError(errorCode)
            }
        }
    }

    /**
     * Registered as a property initializer, since the Activity Result API requires registration
     * before the activity is started. On RESULT_OK, the search screen's intent becomes this
     * picker's result, with the href set to `share_name` when it is non-empty, else `fetch_path`.
     * For example, an empty `share_name` with `fetch_path` "/docs/" gives href "/docs/". A
     * cancelled search leaves the picker open.
     */
    private val folderSearchLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.let { data ->
                val hrefPath = data.getStringExtra("fetch_path")
                val shareName = data.getStringExtra("share_name")
                with(data) {
                    putExtra(EXTRA_HREF_KEY, if (shareName.isNullOrEmpty()) hrefPath else shareName)
                    finishWithResult(this)
                }
            }
        }
    }

    private fun openFolderSearch() {
        Intent(this, FindSearchFolderActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }.let {
            folderSearchLauncher.launch(it)
        }
    }

    /**
     * The description line is only shown in the root list (see `showRootList`), so any folder
     * title hides it.
     */
    private fun updateFolderTitle(currentFolderText: String?) {
        binding.folderDescription.visibility = View.GONE
        updateCurrentFolderText(currentFolderText)
        updateRootIcon()
    }

    /**
     * The icon follows the current fetcher's type. For MY_ONLY_FOLDER, only the path "/" gets the
     * MYBOX icon; deeper folders and unknown types get the plain folder icon.
     */
    private fun updateRootIcon() {
        val fetcherValue = folderPickerViewModel.getFetcherValue()
        when (fetcherValue.type) {
            ItemFetchManager.ItemType.SHARED_ROOT_FOLDER,
            ItemFetchManager.ItemType.SHARED_ROOT_FOLDER_EXCEPT_WAITING,
            ItemFetchManager.ItemType.SHARED_ONLY_FOLDER -> {
                binding.rootIcon.setImageResource(
                    R.drawable.mobile_thumbnail_sharefolder
                )
            }
            ItemFetchManager.ItemType.MY_ONLY_FOLDER -> {
                if (fetcherValue.path == "/") {
                    binding.rootIcon.setImageResource(
                        R.drawable.mobile_thumbnail_folder_mybox
                    )
                } else {
                    binding.rootIcon.setImageResource(R.drawable.mobile_thumbnail_folder)
                }
            }
            ItemFetchManager.ItemType.VAULT_ONLY_FOLDER -> {
                binding.rootIcon.setImageResource(
                    R.drawable.mobile_thumbnail_folder_vault
                )
            }
            else -> {
                binding.rootIcon.setImageResource(R.drawable.mobile_thumbnail_folder)
            }
        }
    }

    /**
     * Reached from `onBackPressed` when the view model has no parent folder left. Pull-to-refresh
     * is turned off here, and the root entries are rebuilt.
     */
    private fun showRootList() {
        folderPickerAdapter.listViewType = SearchFolderPickAdapter.ListViewType.ROOT
        binding.swipeRefreshLayout.isEnabled = false
        binding.rootIcon.setImageResource(R.drawable.mobile_thumbnail_folder_mybox)
        binding.folderDescription.visibility = View.VISIBLE
        updateCurrentFolderText(getString(R.string.all))
        loadRootFolders()
    }

    private fun showFolderListView() {
        binding.emptyView.visibility = View.GONE
        binding.folderList.visibility = View.VISIBLE
        binding.currentFolderText.visibility = View.VISIBLE
    }

    /**
     * The back button shows only inside an unlocked folder. Text priority: a locked vault shows
     * the locked label; a non-empty name or a non-root path shows the name (null becomes ""); the
     * root path with no name shows a label chosen by type. Example: path "/" with a null name and
     * type MY_ONLY_FOLDER shows `root_folder`. Other types at "/" keep the previous text.
     */
    private fun updateCurrentFolderText(currentFolder: String?) {
        binding.backButton.visibility = if (isRootView().not() && isLockedFolder().not()) View.VISIBLE else View.GONE
        if (isLockedFolder()) {
            binding.currentFolderText.text = getString(R.string.locked_folder_menu)
        } else {
            if (currentFolder.isNullOrEmpty().not() || "/" != folderPickerViewModel.getFetcherValue().path) {
                binding.currentFolderText.text = currentFolder ?: ""
            } else {
                if (folderPickerViewModel.getFetcherValue().type == ItemFetchManager.ItemType.MY_ONLY_FOLDER) {
                    binding.currentFolderText.text = getString(R.string.root_folder)
                } else if (folderPickerViewModel.getFetcherValue().type == ItemFetchManager.ItemType.SHARED_ROOT_FOLDER_EXCEPT_WAITING) {
                    binding.currentFolderText.text = getString(R.string.find_folder_share_root_folder)
                }
            }
        }
    }

    /**
     * Copies the current fetcher's sort label into the adapter header; it is called again after
     * each navigation, because each fetcher keeps its own sort type.
     */
    private fun updateSortInfo() {
        val fetcher = folderPickerViewModel.getFetcherValue()
        val sortType = fetcher.sortType
        val title = getString(sortType.stringResId)
        folderPickerAdapter.setSortInfo(title)
    }

    /**
     * Fetchers live in the `ItemFetchManager` instance, not in this activity, so they are removed
     * explicitly on finish and on destroy.
     */
    private fun removeFetchers() {
        val fetchManager = ItemFetchManager.getInstance()
        fetchManager.removeAllFetchers(ItemFetchManager.ItemType.MY_ONLY_FOLDER)
        fetchManager.removeAllFetchers(ItemFetchManager.ItemType.SHARED_ONLY_FOLDER)
    }

    /**
     * `forceFetchCount(0)` together with the cleared history makes the fetcher start over in the
     * new order; the progress shown here is hidden by `onFetchCallback`. The choice is saved per
     * fetcher type, so other lists of that type reuse it.
     */
    private fun changeSortType(sortType: FetchConstants.SortType) {
        showProgress()
        val fetcher = folderPickerViewModel.getFetcherValue()
        fetcher.sortType = sortType
        fetcher.clearFetchHistory()
        fetcher.forceFetchCount(0)
        folderPickerAdapter.setSortInfo(getString(sortType.stringResId))
        SortPreferences.getInstance(baseContext).save(fetcher.type, sortType)
    }

    /**
     * Turns the file looked up in `loadInitialFolder` into a folder fetcher; missing fields become
     * "" or 0. Setting `fetcher.value` triggers the observer in `onCreate`, which opens it.
     */
    private fun applyFileItem(fileItem: FileItem) {
        val share = fileItem.share

        val hrefKey = fileItem.resourceKey ?: ""
        val resourcePath = fileItem.resourcePath ?: ""
        val shareNo = share?.shareNo ?: 0L
        val ownerName = share?.ownerName ?: ""
        val ownerId = share?.ownerId ?: ""
        val ownership = share?.ownership ?: ""
        // The vault path is checked first, so a folder under "/.vault/" is VAULT_ONLY_FOLDER even
        // if shared. A share owned by the current user counts as MY_ONLY_FOLDER.
        val itemType = when {
            resourcePath.startsWith("/.vault/") -> {
                ItemFetchManager.ItemType.VAULT_ONLY_FOLDER
            }
            share != null && share.ownerId != UserPreferences.getInstance(this).userId -> {
                ItemFetchManager.ItemType.SHARED_ONLY_FOLDER
            }
            else -> {
                ItemFetchManager.ItemType.MY_ONLY_FOLDER
            }
        }

        folderPickerViewModel.fetcher.value = folderPickerViewModel.getFolderFetcher(hrefKey, itemType, resourcePath, shareNo, ownerName, ownerId, ownership)
        binding.currentFolderText.visibility = View.VISIBLE
    }

    private fun setupActionbar() {
        actionbarController.setTitleType(ActionbarTitleType.TITLE)
        actionbarController.addMenuButton(ActionbarMenuType.FOLDER_SEARCH) { openFolderSearch() }
        // Closing from the toolbar returns RESULT_CANCELED without removing fetchers here;
        // `onDestroy` removes them.
        actionbarController.setLeftButton(ActionbarMenuType.CLOSE) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        actionbarController.setTitle(getString(R.string.searchloaction))
    }

    private fun setupBackButton() {
        binding.backButton.setOnClickListener { onBackPressed() }
    }

    /**
     * A checked row takes priority; with no row checked, the folder being shown is returned.
     */
    private fun setupCompleteButton() {
        binding.folderCompleteButton.setOnClickListener {
            folderPickerAdapter.checkedItem?.let { checked ->
                returnSelectedFolder(checked)
            } ?: returnCurrentFolder()
        }
    }

    /**
     * The adapter starts on whatever fetcher the view model holds now; later fetchers are swapped
     * in by `openFetcher`.
     */
    private fun setupAdapter() {
        val fetcher = folderPickerViewModel.getFetcherValue()
        fetcher.callback = onFetchCallback

        folderPickerAdapter = SearchFolderPickAdapter(this, fetcher)
        folderPickerAdapter.onItemClick.observe(this) {
            val position = it.first
            val item = it.second
            if (item != null) {
                selectItem(item, position)
                // Each navigation may land on a fetcher with a different sort type, so the header
                // is refreshed after every selection.
                updateSortInfo()
            }
        }
        folderPickerAdapter.onSortedClick.observe(this) { view ->
            showSortPopup(view!!)
        }
        binding.folderList.layoutManager = LinearLayoutManager(baseContext)
        binding.folderList.adapter = folderPickerAdapter
    }

    /**
     * The listener always refreshes the view model's current fetcher.
     */
    private fun setupSwipeRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            folderPickerViewModel.refresh(this)
        }

        // 새로고침을 막기 위해 false설정
        binding.swipeRefreshLayout.isEnabled = false
    }

    /**
     * The root list is rebuilt on every emission: "My folder" always comes first, and the shared
     * root is added only when the view model reports shared folders. `listViewType` is set to ROOT
     * again, because a folder click may have changed it in the meantime.
     */
    private fun loadRootFolders() {
        folderPickerViewModel.loadSharedAndMyFolder()
        folderPickerViewModel.onExistSharedFolder.observe(this) { hasSharedFolder ->
            folderPickerAdapter.rootList.clear()
            val myFolder = folderPickerViewModel.createMyFolderRootItem()
            folderPickerAdapter.rootList.add(myFolder)

            if (hasSharedFolder) {
                val sharedFolder = folderPickerViewModel.createMySharedRootItem()
                folderPickerAdapter.rootList.add(sharedFolder)
            }

            hideProgress()
            showFolderListView()
            folderPickerAdapter.listViewType = SearchFolderPickAdapter.ListViewType.ROOT
            folderPickerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * A missing key defaults to "root", and a missing type to the all-folders root. Any other
     * non-empty key is resolved through `filePropertyViewModel` and opened by `applyFileItem`.
     * Example: `createIntent(ctx, null, RESOURCE_TYPE_ROOT_MY_FOLDER)` gives key "root", so
     * `selectMyFolderRoot` runs. A root key with any other type, such as the vault type, loads
     * nothing here.
     */
    private fun loadInitialFolder() {
        val resourceKey = intent.getStringExtra(EXTRA_RESOURCE_KEY) ?: "root"
        val folderType = intent.getStringExtra(EXTRA_FOLDER_TYPE_KEY) ?: RESOURCE_TYPE_ROOT_ALL_FOLDER

        if (resourceKey.isNotEmpty() && resourceKey != "root") {
            showProgress()
            filePropertyViewModel.getFile(
                resourceKey,
                folderType == RESOURCE_TYPE_VAULT_FOLDER
            ) {
                applyFileItem(it.result)
            }
            return
        }

        when (folderType) {
            RESOURCE_TYPE_ROOT_ALL_FOLDER, "" -> {
                loadRootFolders()
            }

            RESOURCE_TYPE_ROOT_MY_FOLDER -> {
                folderPickerViewModel.selectMyFolderRoot()
            }

            RESOURCE_TYPE_SHARE_ROOT_FOLDER -> {
                folderPickerViewModel.selectSharedFolderRoot()
            }
        }
    }

    /**
     * The adapter's view type is the only flag that separates the root list from a folder.
     */
    private fun isRootView(): Boolean {
        return folderPickerAdapter.listViewType == SearchFolderPickAdapter.ListViewType.ROOT
    }

    /**
     * A null, empty or literal "root" key all count as a root folder.
     */
    private fun isRootResourceKey(fetcher: PropStatBaseItemFetcher<PropStat>): Boolean {
        return fetcher.resourceKey.isNullOrEmpty() || fetcher.resourceKey == "root"
    }

    /**
     * The vault's top level counts as locked only when the view model is in vault mode; there the
     * back button is hidden, and Back closes the picker.
     */
    private fun isLockedFolder(): Boolean {
        return folderPickerViewModel.getFetcherValue().path == "/.vault/" && folderPickerViewModel.isVaultFolder
    }

    /**
     * Checks are cleared in both the fetcher and the adapter, so a row from the previous list can
     * never be returned. The two synthetic root entries open their root fetchers; any other item
     * is opened by position through `selectFolder`.
     */
    private fun selectItem(item: PropStat, position: Int) {
        folderPickerViewModel.getFetcherValue().clearCheckedItems()
        folderPickerAdapter.clearCheckedItem()
        folderPickerAdapter.listViewType = SearchFolderPickAdapter.ListViewType.FOLDER

        when (item.resourceType) {
            RESOURCE_TYPE_ROOT_MY_FOLDER -> {
                folderPickerViewModel.selectMyFolderRoot()
            }
            RESOURCE_TYPE_SHARE_ROOT_FOLDER -> {
                folderPickerViewModel.selectSharedFolderRoot()
            }
            else -> {
                folderPickerViewModel.selectFolder(item, position)
            }
        }
    }

    /**
     * When the fetcher has no sort type, no popup is shown. On dismiss, the header is re-read from
     * the fetcher, which `changeSortType` has already updated.
     */
    private fun showSortPopup(sortView: SelectedArrowView) {
        val fetcher = folderPickerViewModel.getFetcherValue()
        val sortType = fetcher.sortType
        if (sortType != null) {
            val sortPopup = SortFilePopupWindow(this, fetcher.type)

            sortPopup.selectedSortType.observe(this) { type ->
                changeSortType(type!!)
            }

            sortPopup.dismissPopup.observe(this) {
                val title = getString(fetcher.sortType.stringResId)
                sortView.setViewInfo(title)
            }

            sortPopup.showAsDropDown(sortView, sortType)
        }
    }

    /**
     * In the root list or a locked vault, Back uses the default behaviour. Elsewhere it climbs one
     * folder, and `selectParentFolder` returning false means the top was passed, so the root list
     * is shown.
     */
    override fun onBackPressed() {
        if (isRootView() || isLockedFolder()) {
            super.onBackPressed()
        } else {
            showFolderListView()
            folderPickerAdapter.clearCheckedItem()
            if (!folderPickerViewModel.selectParentFolder()) {
                showRootList()
            }
            folderPickerAdapter.notifyDataSetChanged()
            updateSortInfo()
        }
    }

    /**
     * The order matters: the adapter must exist before `loadInitialFolder`, which may call
     * `loadRootFolders`. The observers are attached last; LiveData then delivers any fetcher that
     * was already set, so a fetcher set during setup is still opened.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FolderPickerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        showProgress()
        setupActionbar()
        setupSwipeRefresh()
        setupCompleteButton()
        setupBackButton()
        setupAdapter()
        loadInitialFolder()
        updateSortInfo()

        folderPickerViewModel.fetcher.observe(this) { fetcher ->
            openFetcher(fetcher!!)
        }
        folderPickerViewModel.currentFolderName.observe(this) { currentFolderName ->
            updateFolderTitle(currentFolderName)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        removeFetchers()
    }

    /**
     * These base-class hooks are left empty; this screen reports its progress through
     * `onFetchCallback`.
     */
    override fun onBaseWorkDone() {}
    override fun onBaseWorkFailed() {}

    /**
     * The same extra keys are read from the starting intent and written into the result intent.
     */
    companion object {
        const val EXTRA_RESOURCE_KEY = "extraResourceKey"
        const val EXTRA_FOLDER_TYPE_KEY = "extraFolderTypeKey"
        const val EXTRA_HREF_KEY = "extraHrefKey"

        const val RESOURCE_TYPE_MY_FOLDER = "myTypeFolder"
        const val RESOURCE_TYPE_ROOT_MY_FOLDER = "rootMyTypeFolder"
        const val RESOURCE_TYPE_SHARE_FOLDER = "ShareTypeFolder"
        const val RESOURCE_TYPE_SHARE_ROOT_FOLDER = "rootShareTypeFolder"
        const val RESOURCE_TYPE_VAULT_FOLDER = "vaultTypeFolder"

        const val RESOURCE_TYPE_ROOT_ALL_FOLDER = "rootAllTypeFolder"

        /**
         * A null `currentFolderKey` is treated as "root" by `loadInitialFolder`, so the picker
         * then opens on the root chosen by `rootType`.
         */
        fun createIntent(context: Context, currentFolderKey: String?, rootType: String): Intent {
            Intent(context, SearchFolderPickActivity::class.java).apply {
                putExtra(EXTRA_RESOURCE_KEY, currentFolderKey)
                putExtra(EXTRA_FOLDER_TYPE_KEY, rootType)
                return this
            }
        }
    }
}
