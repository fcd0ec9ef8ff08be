/*
 * Lets the user choose a destination folder for copy, move, upload, shortcut or pick, browsing
 * personal, shared, shared-link and vault folders, and returns the choice as extras on the result
 * Intent. onCreate starts init(), which loads the vault status and starts the folder view model.
 * When initFolders emits, the observers and views are wired up; each updateFolder emission then
 * calls loadCurrentFolder, which binds the current fetcher to the adapter, the fetch callback and
 * the toolbar. A selection passes the ownership check, and the shared-link access check where it
 * applies. A file lookup then fills the result, and completeWithIntent saves it as a recent folder
 * and finishes. Two pieces of state span these calls: resultData, which is built up over several
 * steps, and alreadyPassedUrlFolder, which remembers the link share keys already cleared.
 */
package com.naver.android.ndrive.ui.pick

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.common.support.ui.SelectedArrowView
import com.naver.android.ndrive.core.databinding.FolderPickActivityBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.FetchConstants.SortType
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType.FOLDER_PICKER
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType.MY_FOLDER
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType.MY_ONLY_FOLDER
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType.SHARED_FOLDER
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType.SHARED_LINK_FOLDER
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType.SHARED_LINK_ONLY_FOLDER
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType.SHARED_LINK_ONLY_FOLDER_FROM_MORE
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType.SHARED_LINK_ROOT_ONLY_FOLDER
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType.SHARED_ONLY_FOLDER
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType.SHARED_ROOT_FOLDER
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType.SHARED_ROOT_FOLDER_WRITE_ONLY
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType.VAULT_FOLDER
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType.VAULT_ONLY_FOLDER
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.FileItemFetcher
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.preferences.VaultStatus
import com.naver.android.ndrive.model.file.FileItem
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.prefs.FolderPickPreferences
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.AlertHelper
import com.naver.android.ndrive.ui.dialog.CommonDialog
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.LinkPasswordDialog
import com.naver.android.ndrive.ui.dialog.OnDialogButtonClickListener
import com.naver.android.ndrive.ui.dialog.SortFilePopupWindow
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.dialog.vault.VaultPasswordHostFragment
import com.naver.android.ndrive.ui.folder.TaskLimitViewModel
import com.naver.android.ndrive.ui.folder.frags.LinkListAdapter
import com.naver.android.ndrive.ui.folder.frags.LinkSharedViewModel
import com.naver.android.ndrive.ui.folder.frags.my.FilePropertyViewModel
import com.naver.android.ndrive.ui.vault.VaultScreenLockActivity
import com.naver.android.ndrive.ui.vault.VaultScreenLockViewModel
import com.naver.android.ndrive.ui.vault.VaultViewModel
import com.naver.android.ndrive.ui.widget.decoration.HorizontalSpaceItemDecoration
import com.naver.android.ndrive.utils.NFileUtils
import com.naver.android.ndrive.utils.StringExtensions.prependIfMissing
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.VaultLockDownTimeTracker
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.nhn.android.ndrive.R
import java.util.HashSet
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 폴더 선택 화면 Activity
 */
class FolderPickerActivity : NDriveBaseActivity() {
    private val binding: FolderPickActivityBinding by lazy { FolderPickActivityBinding.inflate(layoutInflater) }
    /**
     * The result Intent being built. onPropStatSelected and completeWithCurrentFolder replace it
     * with a fresh instance before starting their async file lookup. setResultFromFileResponse
     * then adds file details to whichever instance is current when the response arrives.
     */
    private var resultData = Intent()

    private val folderViewModel by viewModels<FolderPickViewModel>()
    private val filePropertyViewModel by viewModels<FilePropertyViewModel>()
    private val linkSharedViewModel by viewModels<LinkSharedViewModel>()
    val vaultViewModel: VaultViewModel by viewModels<VaultViewModel> { VaultViewModel.factory }
    val vaultScreenLockViewModel: VaultScreenLockViewModel by viewModels()
    private val makeFolderViewModel by viewModels<MakeFolderViewModel>()
    val taskLimitViewModel by viewModels<TaskLimitViewModel>()

    /**
     * Set in init() before folderViewModel.init() runs. The lazy folderPickerAdapter reads it only
     * when first built, so the adapter sees whatever value has been stored by that moment.
     */
    private var vaultStatus: VaultStatus? = null

    private val folderPickerAdapter: FolderPickerAdapter by lazy {
        createFolderPickerAdapter()
    }
    private val recentUsedFolderAdapter by lazy {
        RecentUsedFolderAdapter(this)
    }
    private val folderLinkListAdapter by lazy {
        createLinkListAdapter()
    }

    /**
     * The EXTRA_NDS_TAG extra replaces this in init() when present. It labels this screen's Nds
     * events and site call, and it is passed to the task-notice dialog.
     */
    private var ndsTag = "FindFolderActivity"

    /**
     * Share keys whose link access has been cleared in this activity instance, whether by
     * password, by the access-count call or by launching with that key. A key found here lets
     * checkSharedLinkAccess and selectRecentItem skip the link lookup. A null share key is added
     * as an empty string.
     */
    private val alreadyPassedUrlFolder = HashSet<String>()

    /**
     * The collector for the current fetcher's updateUi flow, kept so loadCurrentFolder can cancel
     * it before starting one for the next fetcher.
     */
    private var toolbarUpdateJob: Job? = null

    /**
     * Applies a new sort to the current fetcher and stores it. The fetcher's sort is set, its
     * fetch history cleared and its count forced to zero, so the list reloads from the start in
     * the new order. The preference key depends on the mode: uploads store under MY_FOLDER, the
     * two shared-root types under SHARED_ROOT_FOLDER, and everything else under FOLDER_PICKER,
     * which createIntent reads back with NameAsc as the default.
     */
    private fun changeSortType(sortType: SortType) {
        showProgress()
        folderPickerAdapter.setSortInfo(getString(sortType.stringResId))
        folderViewModel.currentFetcher.sortType = sortType
        folderViewModel.setSortType()
        folderViewModel.currentFetcher.clearFetchHistory()
        folderViewModel.currentFetcher.forceFetchCount(0)

        when {
            folderViewModel.isUpload() -> {
                SortPreferences.getInstance(this).save(MY_FOLDER, sortType)
            }

            SHARED_ROOT_FOLDER == folderViewModel.currentFetcher.type ||
                    SHARED_ROOT_FOLDER_WRITE_ONLY == folderViewModel.currentFetcher.type -> {
                SortPreferences.getInstance(this).save(SHARED_ROOT_FOLDER, sortType)
            }

            else -> {
                SortPreferences.getInstance(this).save(FOLDER_PICKER, sortType)
            }
        }
    }

    private fun showFolderNameChangedDialog(item: FileItem) {
        CommonDialog.newInstance(
            DialogType.findFolderNameChanged,
            NFileUtils.getLastPath(this, NFileUtils.getLastPath(item.resourcePath))
        ).show(supportFragmentManager, CommonDialog.TAG)
    }

    private fun showFolderNotExistDialog(name: String) {
        CommonDialog.newInstance(DialogType.findFolderResourceNotExist, name).show(supportFragmentManager, CommonDialog.TAG)
    }

    /**
     * Finishes the pick with a recently used folder. A blocked item stops with the shared-folder
     * move dialog. An item with no share key, or whose key has already passed, goes straight to
     * requestGetFileAndSetResult. Otherwise the file and link property are fetched first, and a
     * null file response ends the flow with only a log line.
     */
    private fun selectRecentItem(item: RecentUsedFolderItem) {
        if (isRecentItemBlocked(item)) {
            showSharedFolderMoveError()
            return
        }

        val tag: String? = item.shareKey
        if (tag?.isNotEmpty() == true) {
            if (alreadyPassedUrlFolder.contains(item.shareKey)) {
                folderViewModel.requestGetFileAndSetResult(item.resourcekey, item)
            } else {
                linkSharedViewModel.getFileAndLinkProperty(item.resourcekey, item.shareKey ?: "") { linkProperty, fileResponse ->
                    if (fileResponse == null) {
                        Timber.w("fileResponse == null")
                        return@getFileAndLinkProperty
                    }

                    val memberShare = fileResponse.result.memberShare

                    if (canReadShare(memberShare, linkProperty)) {
                        FolderPickPreferences.removeRecentItem(item)
                        folderViewModel.showFolderNotExistDlg.value = folderViewModel.getItemFolderName(item)
                    } else {
                        // With no member share, access comes from the link alone, so the password
                        // prompt or the access-count call runs before setAndResultIfNeeded. With a
                        // member share the result is set directly.
                        if (memberShare == null) {
                            if (linkProperty?.hasPassword == true) {
                                val shareKey = item.shareKey ?: ""
                                showLinkPasswordDialog(shareKey) {
                                    // The key is recorded before the access-count call, so a later
                                    // choice of the same link skips the password prompt whatever
                                    // that call returns.
                                    alreadyPassedUrlFolder.add(item.shareKey ?: "")

                                    linkSharedViewModel.decreaseAccessCount(item.resourcekey, it) { success ->
                                        folderViewModel.setAndResultIfNeeded(item, fileResponse.result)
                                    }
                                }
                            } else {
                                alreadyPassedUrlFolder.add(item.shareKey ?: "")
                                linkSharedViewModel.decreaseAccessCount(item.resourcekey, null) { success ->
                                    folderViewModel.setAndResultIfNeeded(item, fileResponse.result)
                                }
                            }
                        } else {
                            folderViewModel.setAndResultIfNeeded(item, fileResponse.result)
                        }
                    }
                }
            }
        } else {
            folderViewModel.requestGetFileAndSetResult(item.resourcekey, item)
        }
    }

    /**
     * Member-share ownership takes precedence. The link property's ownership is read only when
     * there is no member share.
     */
    private fun canReadShare(
        memberShare: FileItem.MemberShare?,
        linkProperty: com.naver.android.ndrive.model.share.SharedLinkPropertyResponse.Result?
    ): Boolean {
        if (memberShare != null) {
            return ItemProperties.Ownership.canRead(memberShare.ownership)
        }
        return ItemProperties.Ownership.canRead(linkProperty?.ownership)
    }

    /**
     * Drives the progress indicator, the swipe spinner and the empty state from the current
     * fetcher. loadCurrentFolder attaches it to each fetcher it shows.
     */
    private val onFetchCallback: BaseItemFetcher.OnFetchCallback = object : BaseItemFetcher.OnFetchCallback {
        override fun onFetchComplete() {
            folderPickerAdapter.notifyDataSetChanged()
            hideProgress()
            binding.swipeRefreshLayout.isRefreshing = false
        }

        override fun onFetchAllComplete() {
            hideProgress()
            binding.swipeRefreshLayout.isRefreshing = false
        }

        // Code 3603 gets an error dialog and every other code a toast. In both cases an empty
        // adapter is then replaced by the error empty view, whose button retries.
        override fun onFetchError(code: Int, message: String) {
            hideProgress()
            when {
                code == 3603 -> {
                    showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, code, message)
                }

                else -> {
                    showErrorToast(ErrorDialogHelper.ServerType.API_SERVER, code)
                }
            }
            if (folderPickerAdapter.itemCount <= 0) {
                showEmptyError(code)
            }
        }

        // There are three cases. A count of zero shows the empty view and stops all progress. A
        // count equal to the fetcher's preloaded count hides the empty view and stops progress.
        // Any other count only hides the empty view and leaves progress to onFetchComplete or
        // onFetchAllComplete. For example, with a preloaded count of 50, a count of 50 stops the
        // spinner but a count of 20 does not.
        override fun onCountChange(fetchedCount: Int) {
            folderPickerAdapter.notifyDataSetChanged()
            when {
                fetchedCount == 0 -> {
                    showEmptyView()
                    hideProgress()
                    binding.swipeRefreshLayout.isRefreshing = false
                }

                fetchedCount == folderViewModel.currentFetcher.preloadedItemCount -> {
                    hideEmptyView()
                    hideProgress()
                    binding.swipeRefreshLayout.isRefreshing = false
                }

                else -> {
                    hideEmptyView()
                }
            }
        }
    }

    private val onRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        refreshAll()
    }

    /**
     * Used by pull-to-refresh and after a folder link is removed. It reloads the recent list, the
     * folder list, and the link list only while that list is visible.
     */
    private fun refreshAll() {
        reloadRecentFoldersAndCheck()
        folderViewModel.onRefresh(this)
        refreshLinkListIfVisible()
    }

    /**
     * showLinkListView is called only from the shared-root branch of the toolbar update and from
     * the folderLinks observer at a shared root, so this reload is skipped elsewhere.
     */
    private fun refreshLinkListIfVisible() {
        if (binding.linkListViews.root.isVisible) {
            linkSharedViewModel.getLinkShareFolders(DriveConstants.ResourceOption.FOLDER)
        }
    }

    /**
     * Hides the recent section when the reload leaves it with no items.
     */
    private fun reloadRecentFoldersAndCheck() {
        recentUsedFolderAdapter.reloadItem()
        if (recentUsedFolderAdapter.itemCount <= 0) {
            hideRecentListView()
        }
    }

    /**
     * Picks the folder currently open. A link-shared folder must first pass checkSharedLinkAccess.
     * Only then is the fetcher's ownership read for the write check, and completeWithCurrentFolder
     * builds the result.
     */
    private fun onCurrentFolderSelected() {
        if (folderViewModel.currentFetcher.isUrlShared) {
            val resourceKey = currentResourceKey()
            checkSharedLinkAccess(resourceKey, folderViewModel.currentFetcher.urlSharedKey) {
                val ownership = folderViewModel.currentFetcher.ownership
                if (!checkReadOnly(ownership)) return@checkSharedLinkAccess

                completeWithCurrentFolder()
            }
        } else {
            val ownership = folderViewModel.currentFetcher.ownership
            if (!checkReadOnly(ownership)) return

            completeWithCurrentFolder()
        }
    }

    /**
     * Same order as onCurrentFolderSelected, applied to the checked row: the link access check
     * runs first when the row is link-shared, then the write check, then onPropStatSelected.
     */
    private fun onFolderItemClicked(propStat: PropStat) {
        if (propStat.isLinkShared()) {
            val resourceKey = propStat.resourceKey
            val shareKey = propStat.urlSharedKey
            checkSharedLinkAccess(resourceKey, shareKey) {
                val ownership = propStat.ownership
                if (!checkReadOnly(ownership)) return@checkSharedLinkAccess

                onPropStatSelected(propStat)
            }
        } else {
            val ownership = propStat.ownership
            if (!checkReadOnly(ownership)) return

            onPropStatSelected(propStat)
        }
    }

    /**
     * When moving while browsing MY_ONLY_FOLDER, a recent folder of any other item type is
     * refused.
     */
    private fun isRecentItemBlocked(item: RecentUsedFolderItem): Boolean {
        return folderViewModel.useType == UseType.MOVE &&
                folderViewModel.currentFetcher.type == MY_ONLY_FOLDER &&
                item.itemType != MY_ONLY_FOLDER
    }

    private fun showSharedFolderMoveError() {
        CommonDialog.newInstance(DialogType.findFolderSharedFolderMoveError).show(supportFragmentManager, CommonDialog.TAG)
    }

    /**
     * Runs onSuccess at once for a share key that has already passed. Otherwise it fetches the
     * file and link property; a null response stops there, and onSuccess is never called.
     */
    private fun checkSharedLinkAccess(resourceKey: String, shareKey: String, onSuccess: () -> Unit) {
        if (alreadyPassedUrlFolder.contains(shareKey)) {
            onSuccess.invoke()
        } else {
            linkSharedViewModel.getFileAndLinkProperty(resourceKey, shareKey) { linkProperty, fileResponse ->
                if (fileResponse == null) {
                    Timber.w("fileResponse == null. fileResponse=%s", fileResponse)
                    return@getFileAndLinkProperty
                }

                // With a member share, onSuccess runs without a password or access count. Only
                // link-based access goes through those steps, and the key is recorded before the
                // access-count call.
                if (!fileResponse.result.hasMemberShare()) {
                    if (linkProperty?.hasPassword == true) {
                        showLinkPasswordDialog(shareKey) {
                            alreadyPassedUrlFolder.add(shareKey)
                            val fileResponseResource = fileResponse.result.resourceKey

                            linkSharedViewModel.decreaseAccessCount(fileResponseResource ?: "", it) {
                                onSuccess()
                            }
                        }
                    } else {
                        alreadyPassedUrlFolder.add(shareKey)
                        linkSharedViewModel.decreaseAccessCount(fileResponse.result.resourceKey ?: "", null) {
                            onSuccess()
                        }
                    }
                } else {
                    onSuccess()
                }
            }
        }
    }

    /**
     * onPasswordConfirmed runs, and the dialog closes, only after checkTryCountAndPassword accepts
     * the password. On failure the dialog stays open with an error. A tryCount of 3 appends "
     * (3/10)" to the wrong-password text, and a tryCount of 10 shows the blocked message instead.
     */
    private fun showLinkPasswordDialog(shareKey: String, onPasswordConfirmed: (String) -> Unit) {
        val dialog = LinkPasswordDialog.createDialog(
            getString(R.string.settings_passcode_input),
            getString(R.string.shared_link_password_popup_description)
        )
        dialog.onOkClickListener = OnDialogButtonClickListener { password, _ ->
            linkSharedViewModel.checkTryCountAndPassword(shareKey, password.toString(), {
                onPasswordConfirmed(password.toString())
                dialog.dismiss()
            }, { tryCount ->
                if (tryCount == 10) {
                    dialog.setErrorMessage(dialog.getString(R.string.error_link_password_blocked))
                } else {
                    dialog.setErrorMessage(dialog.getString(R.string.error_password_wrong) + " (" + tryCount + "/10)")
                }
            })
        }
        dialog.onCancelClickListner = OnDialogButtonClickListener { _, _ -> }
        dialog.show(supportFragmentManager, null)
    }

    /**
     * Builds the result for a checked child folder. The path, type and parent extras are set here,
     * and the rest is added when the file lookup for the child's resource key returns.
     */
    private fun onPropStatSelected(propStat: PropStat) {
        resultData = Intent()

        // The checked row lies inside a root listing, so each root type is mapped to the type of a
        // folder within it. For example, a row checked under SHARED_ROOT_FOLDER is returned as
        // SHARED_ONLY_FOLDER.
        val itemType = when (folderViewModel.currentFetcher.type) {
            SHARED_ROOT_FOLDER, SHARED_ROOT_FOLDER_WRITE_ONLY -> SHARED_ONLY_FOLDER
            SHARED_LINK_ROOT_ONLY_FOLDER -> SHARED_LINK_ONLY_FOLDER
            else -> folderViewModel.currentFetcher.type
        }

        // Shared rows, and every row under the link root, report the path relative to the share
        // (subPath). All other rows report their full href.
        if (folderViewModel.currentFetcher.isShared(applicationContext, folderPickerAdapter.checkedPosition) ||
            folderViewModel.currentFetcher.type == SHARED_LINK_ROOT_ONLY_FOLDER
        ) {
            resultData.putExtra("fetch_path", propStat.subPath)
        } else {
            resultData.putExtra("fetch_path", propStat.href)
        }

        resultData.putExtra("ownership", propStat.ownership)
        resultData.putExtra("item_type", itemType)
        resultData.putExtra("extraParentResourceKey", currentResourceKey())
        resultData.putExtra("share_key", folderViewModel.shareKey)

        // setResultFromFileResponse writes into this same resultData. share_key is always replaced
        // by the row's urlSharedKey, and ownership is replaced whenever the response carries a
        // share.
        val resourceKey = propStat.resourceKey
        val vault = (folderViewModel.currentFetcher.type == VAULT_ONLY_FOLDER)
        filePropertyViewModel.getFile(resourceKey, vault) { fileResponse ->
            setResultFromFileResponse(fileResponse, propStat.urlSharedKey)
        }
    }

    /**
     * Makes a shared link folder the new current list. The owner fields come from the link
     * property when there is no member share, and from the member share otherwise. Each missing
     * value becomes an empty string.
     */
    private fun openSharedLink(linkId: String, urlShareKey: String, isInDepth: Boolean) {
        linkSharedViewModel.getFileAndLinkProperty(linkId, urlShareKey) { linkProperty, fileResponse ->
            if (fileResponse == null) {
                Timber.w("fileResponse == null. fileResponse=%s", fileResponse)
                return@getFileAndLinkProperty
            }

            val ownerName: String
            val ownerId: String
            val ownership: String
            if (!fileResponse.result.hasMemberShare()) {
                ownerName = linkProperty?.ownerName ?: ""
                ownerId = linkProperty?.ownerId ?: ""
                ownership = linkProperty?.ownership ?: ""
            } else {
                ownerName = fileResponse.result.memberShare?.ownerName ?: ""
                ownerId = fileResponse.result.memberShare?.ownerId ?: ""
                ownership = fileResponse.result.memberShare?.ownership ?: ""
            }

            val resourceKey: String = fileResponse.result.resourceKey ?: ""
            // Stored on the view model together with clearing the checked rows, before
            // updateFolderList switches the list to the link folder.
            folderViewModel.linkRootResourceKey = resourceKey
            folderViewModel.currentFetcher.clearCheckedItems()
            val shareResourceKey = fileResponse.result.resourceKey ?: ""
            // isInDepth is true for a tap inside the link root listing and false for a tap in the
            // horizontal link list. This picks between the two link folder types.
            val itemType = if (isInDepth)
                SHARED_LINK_ONLY_FOLDER_FROM_MORE
            else
                SHARED_LINK_ONLY_FOLDER
            folderViewModel.updateFolderList(
                shareResourceKey,
                itemType,
                SortPreferences.getInstance(applicationContext)
                    .load(SHARED_LINK_FOLDER, SortType.SharedAccessDesc),
                fileResponse.result.resourcePath ?: "",
                ownerName,
                ownerId,
                ownership,
                urlShareKey
            )
        }
    }

    /**
     * Search is left out when moving from a shared link. Close clears the checked rows only when a
     * fetcher has been initialized, then cancels the result. The title follows the use type.
     */
    private fun setupToolbar() {
        val toolbar: Toolbar = binding.toolbarLayout.toolbar
        setSupportActionBar(toolbar)
        val controller = ActionbarController(this, toolbar)
        controller.clearMenuContainer()
        controller.setTitleType(ActionbarTitleType.TITLE)
        if (!isMoveFromSharedLink()) {
            controller.addMenuButton(ActionbarMenuType.FOLDER_SEARCH) {
                Nds.event(ndsTag, "nor", "search")
                openSearch()
            }
        }
        controller.setLeftButton(ActionbarMenuType.CLOSE) {
            if (folderViewModel.isFetcherInitialized()) {
                folderViewModel.currentFetcher.clearCheckedItems()
            }
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        val titleResId = when (folderViewModel.useType) {
            UseType.COPY -> R.string.find_folder_copy_title
            UseType.MOVE -> R.string.find_folder_move_title
            else -> R.string.find_folder_title
        }
        controller.setTitle(getString(titleResId))
    }

    /**
     * Chooses the copy or move wording. Every use type other than COPY gets the move text.
     */
    private fun showSameLocationToast() {
        if (folderViewModel.useType == UseType.COPY) {
            ToastUtils.toast(R.string.toast_copyerror_samelocation, Toast.LENGTH_SHORT)
        } else {
            ToastUtils.toast(R.string.toast_moveerror_samelocation, Toast.LENGTH_SHORT)
        }
    }

    private fun showChildFolderToast() {
        if (folderViewModel.useType == UseType.COPY) {
            ToastUtils.toast(R.string.toast_cannotcopy_childfolder, Toast.LENGTH_SHORT)
        } else {
            ToastUtils.toast(R.string.toast_cannotmove_childfolder, Toast.LENGTH_SHORT)
        }
    }

    /**
     * The retry button calls onRefresh on the folder view model again, for the same current
     * fetcher.
     */
    private fun showEmptyError(errorCode: Int) {
        binding.emptyView.setError(errorCode)
        binding.emptyView.setOnButtonClickListener {
            folderViewModel.onRefresh(this)
        }
        binding.emptyView.isVisible = true
    }

    /**
     * The two shared-root types get their own no-shared-folder text, and all other types get the
     * generic empty text.
     */
    private fun showEmptyView() {
        binding.emptyView.resetViews()
        binding.emptyView.setDrawable(R.drawable.no_files)
        if (SHARED_ROOT_FOLDER == folderViewModel.currentFetcher.type ||
            SHARED_ROOT_FOLDER_WRITE_ONLY == folderViewModel.currentFetcher.type
        ) {
            binding.emptyView.setText(R.string.noSharedFolder)
        } else {
            binding.emptyView.setText(R.string.find_folder_empty_list)
        }
        binding.emptyView.isVisible = true
    }

    private fun hideEmptyView() {
        binding.emptyView.isVisible = false
    }

    /**
     * The resource key is captured when the name is entered. For a link-shared folder the link
     * access check must pass before makeFolder is called.
     */
    private fun openMakeFolder() {
        AlertHelper.showInputFolderNameToCreateAlert(this) { name ->
            val resourceKey = currentResourceKey()
            if (folderViewModel.currentFetcher.isUrlShared) {
                checkSharedLinkAccess(currentResourceKey(), folderViewModel.currentFetcher.urlSharedKey) {
                    makeFolderViewModel.makeFolder(resourceKey!!, name)
                }
            } else {
                makeFolderViewModel.makeFolder(resourceKey!!, name)
            }
        }
    }

    /**
     * Used when retrying after a folder-creation error or dialog. It reads the current key at call
     * time and does not repeat the link check done by openMakeFolder.
     */
    private fun makeFolderInCurrent(name: String) {
        makeFolderViewModel.makeFolder(currentResourceKey(), name)
    }

    /**
     * Opens search with the current mode, resource key, path, share number and item type. An OK
     * result returns to onActivityResult under REQUEST_CODE_SEARCH and completes the pick
     * directly.
     */
    private fun openSearch() {
        val intent = FindSearchFolderActivity.createIntent(
            this,
            folderViewModel.useType,
            folderViewModel.resourceKey,
            folderViewModel.path,
            folderViewModel.shareNo,
            folderViewModel.itemType
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

        startActivityForResult(intent, REQUEST_CODE_SEARCH)
    }

    /**
     * Runs from initViews and again on every loadCurrentFolder. Each run assigns a new
     * LinearLayoutManager, which restoreScrollPosition then positions.
     */
    private fun setupFolderList() {
        binding.swipeRefreshLayout.setOnRefreshListener(onRefreshListener)
        binding.swipeRefreshLayout.isEnabled = true
        binding.findFolderList.adapter = folderPickerAdapter
        binding.findFolderList.layoutManager = LinearLayoutManager(baseContext)
    }

    /**
     * Rebinds the screen to folderViewModel.currentFetcher each time updateFolder fires. The fetch
     * callback and the adapter are pointed at the fetcher, a refresh is triggered, the link list
     * is hidden and the toolbar redrawn.
     */
    private fun loadCurrentFolder() {
        hideEmptyView()
        // 새로고침에 의한 리스트 갱신이면 progress를 보이지 않음
        if (binding.swipeRefreshLayout.isRefreshing.not()) {
            showProgress()
        }
        setupFolderList()

        // Item Fetcher 초기화
        folderViewModel.currentFetcher.setCallback(onFetchCallback)
        folderPickerAdapter.setItemFetcher(folderViewModel.currentFetcher)
        folderPickerAdapter.setSortInfo(getString(folderViewModel.currentFetcher.sortType.stringResId))

        // folder data 갱신 트리거
        folderViewModel.onRefresh(this)
        hideLinkListView()
        updateToolbarForFolderType()

        // The previous job is cancelled first, so only the collector for the current fetcher keeps
        // triggering toolbar redraws.
        toolbarUpdateJob?.cancel()
        toolbarUpdateJob = launchRepeatOnLifecycle {
            (folderViewModel.currentFetcher as? FileItemFetcher)?.updateUi?.collectLatest {
                updateToolbarForFolderType()
            }
        }
    }

    /**
     * Returns to the spot saved by setFirstVisibleViewForRecyclerView before the user went into a
     * child. With no saved position (negative) and no positive offset, the list goes to the top.
     */
    private fun restoreScrollPosition() {
        val currentFetcher = folderViewModel.currentFetcher
        if (currentFetcher.firstVisiblePosition < 0 && currentFetcher.firstVisibleScrollY <= 0) {
            binding.findFolderList.scrollToPosition(0)
            return
        }
        (binding.findFolderList.layoutManager as? LinearLayoutManager)
            ?.scrollToPositionWithOffset(currentFetcher.firstVisiblePosition, currentFetcher.firstVisibleScrollY)
    }

    /**
     * Resets the toolbox, then sets the label, the complete and new-folder buttons, the up button,
     * the icon and the recent section for each fetcher type. Each branch sets the views it needs.
     */
    private fun updateToolbarForFolderType() {
        binding.toolbarLayout.root.isVisible = true
        binding.topToolBox.root.isVisible = true
        binding.topToolBox.link.isVisible = false

        when (folderViewModel.currentFetcher.type) {
            // At the shared roots no current folder can be chosen, so the complete button starts
            // disabled until a row is checked, and new folders cannot be made.
            SHARED_ROOT_FOLDER, SHARED_ROOT_FOLDER_WRITE_ONLY -> {
                binding.topToolBox.currentFolderText.setText(R.string.find_folder_share_root_folder)
                binding.folderCompleteButton.isEnabled = false
                binding.topToolBox.makeFolderButton.isVisible = false
                binding.topToolBox.upButton.isVisible = true

                // icon
                binding.topToolBox.rootIcon.setImageResource(R.drawable.mobile_thumbnail_sharefolder)

                // recent view
                binding.recentListViews.root.isVisible = false

                // The link list appears here only if links have already loaded; otherwise the
                // folderLinks observer shows it when they arrive.
                if (folderLinkListAdapter.itemCount > 0) {
                    showLinkListView()
                } else {
                    hideLinkListView()
                }
            }

            SHARED_LINK_ROOT_ONLY_FOLDER -> {
                binding.topToolBox.currentFolderText.setText(R.string.find_folder_share_root_folder)
                binding.folderCompleteButton.isEnabled = false
                binding.topToolBox.makeFolderButton.isVisible = false
                binding.topToolBox.upButton.isVisible = true

                // icon
                binding.topToolBox.rootIcon.setImageResource(R.drawable.mobile_thumbnail_sharefolder)

                // recent view
                binding.recentListViews.root.isVisible = false
            }

            VAULT_ONLY_FOLDER -> {
                // text
                val path = folderViewModel.currentFetcher.path
                // Both "/.vault/" and "/" show the locked-folder label. A deeper path such as
                // "/.vault/a/" shows its last segment instead.
                binding.topToolBox.currentFolderText.text =
                    if (path != "/.vault/" && path != "/") {
                        NFileUtils.getLastPath(applicationContext, path)
                    } else {
                        getString(R.string.locked_folder_menu)
                    }

                // complete button
                binding.folderCompleteButton.isEnabled = true

                // makeFolder button
                binding.topToolBox.makeFolderButton.isVisible = true

                // upButton
                binding.topToolBox.upButton.isVisible = true

                // icon
                binding.topToolBox.rootIcon.setImageResource(R.drawable.mobile_thumbnail_folder_vault)

                // recent view
                binding.recentListViews.root.isVisible = false
            }

            SHARED_LINK_ONLY_FOLDER_FROM_MORE, SHARED_LINK_ONLY_FOLDER -> {
                // The link chip is shown only at the top-level folder of the link. Whether new
                // folders can be made follows the write permission of the fetcher's ownership.
                binding.topToolBox.link.isVisible = folderViewModel.isTopLevelFolder()
                // icon
                binding.topToolBox.rootIcon.setImageResource(R.drawable.mobile_thumbnail_folder)

                binding.topToolBox.upButton.isVisible = true

                // recent view
                binding.recentListViews.root.isVisible = false

                // complete button
                binding.folderCompleteButton.isEnabled = true
                binding.topToolBox.currentFolderText.text = NFileUtils.getLastPath(folderViewModel.currentFetcher.path)

                // makeFolder button
                binding.topToolBox.makeFolderButton.isVisible =
                    ItemProperties.Ownership.canWrite(folderViewModel.currentFetcher.ownership)
            }

            SHARED_ONLY_FOLDER -> {
                // text
                val name = NFileUtils.getLastPath(folderViewModel.currentFetcher.path)
                binding.topToolBox.currentFolderText.text = name

                // complete button
                binding.folderCompleteButton.isEnabled = true

                // makeFolder button
                binding.topToolBox.makeFolderButton.isVisible = true

                // upButton
                binding.topToolBox.upButton.isVisible = true
                // At "/" the up button stays visible but is disabled when moving. Copying and the
                // other modes can still go up.
                binding.topToolBox.upButton.isEnabled =
                    if ("/" == folderViewModel.currentFetcher.path && folderViewModel.useType == UseType.MOVE) {
                        false
                    } else {
                        true
                    }

                // icon
                binding.topToolBox.rootIcon.setImageResource(R.drawable.mobile_thumbnail_sharefolder)

                // recent view
                binding.recentListViews.root.isVisible = false
            }

            MY_ONLY_FOLDER -> {
                // text
                binding.topToolBox.currentFolderText.text =
                    NFileUtils.getLastPath(applicationContext, folderViewModel.currentFetcher.path)
                // complete button
                binding.folderCompleteButton.isEnabled = true
                // makeFolder button
                binding.topToolBox.makeFolderButton.isVisible = true

                // up button && recent view
                if ("/" == folderViewModel.currentFetcher.path) {
                    binding.topToolBox.upButton.isVisible = false
                    binding.recentListViews.root.isVisible = true
                    binding.topToolBox.rootIcon.setImageResource(R.drawable.mobile_thumbnail_folder_mybox)
                } else {
                    binding.topToolBox.upButton.isVisible = true
                    // icon
                    val folderIcon =
                        if (folderViewModel.currentFetcher.isSharing
                        ) {
                            R.drawable.mobile_thumbnail_sharefolder
                        } else {
                            R.drawable.mobile_thumbnail_folder
                        }
                    binding.topToolBox.rootIcon.setImageResource(folderIcon)
                    binding.recentListViews.root.isVisible = false
                }
            }

            else -> {
                // text
                binding.topToolBox.currentFolderText.text = NFileUtils.getLastPath(folderViewModel.currentFetcher.path)
                // complete button
                binding.folderCompleteButton.isEnabled = true
                // makeFolder button
                binding.topToolBox.makeFolderButton.isVisible =
                    ItemProperties.Ownership.canWrite(folderViewModel.currentFetcher.ownership)

                // up button && recent view
                if ("/" == folderViewModel.currentFetcher.path &&
                    folderViewModel.currentFetcher.isUrlShared.not()
                ) {
                    binding.topToolBox.upButton.isVisible = false
                    binding.recentListViews.root.isVisible = true
                } else {
                    binding.topToolBox.upButton.isVisible = true
                    // icon
                    val folderIcon = R.drawable.mobile_thumbnail_folder
                    binding.topToolBox.rootIcon.setImageResource(folderIcon)
                    binding.recentListViews.root.isVisible = false
                }
            }
        }

        // When no label could be derived, the name is requested, and the currentFolderName
        // observer fills in the text later.
        if (binding.topToolBox.currentFolderText.text.isNullOrEmpty()) {
            folderViewModel.requestCurrentFolderNameIfNeeded()
        }
    }

    /**
     * Expands the app bar without animation and gives the link list the scroll flag, so it scrolls
     * off with the folder list. hideLinkListView reverses both steps, setting the flags to zero.
     */
    private fun showLinkListView() {
        binding.appBarLayout.setExpanded(true, false)

        binding.linkListViews.root.isVisible = true

        val layoutParams = binding.linkListViews.root.layoutParams
        if (layoutParams is AppBarLayout.LayoutParams) {
            layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
        }
    }

    private fun hideLinkListView() {
        binding.appBarLayout.setExpanded(false, false)

        binding.linkListViews.root.isVisible = false

        val layoutParams = binding.linkListViews.root.layoutParams
        if (layoutParams is AppBarLayout.LayoutParams) {
            layoutParams.scrollFlags = 0
        }
    }

    /**
     * Built once, through the lazy property, with the use type, the no-access list and the vault
     * status held at that moment. Each loadCurrentFolder then points it at the current fetcher.
     */
    private fun createFolderPickerAdapter() =
        FolderPickerAdapter(this, folderViewModel.useType, folderViewModel.noAccessFolderList, vaultStatus).apply {
            setListener(object : FolderPickerAdapter.OnFindFolderAdapterListener {
                // At the three root types, checking a row (position >= 0) enables completion, and
                // a negative position disables it again. Other types leave the button as the
                // toolbar update set it.
                override fun onCheckImageClick(position: Int) {
                    when (folderViewModel.currentFetcher.type) {
                        SHARED_ROOT_FOLDER, SHARED_ROOT_FOLDER_WRITE_ONLY, SHARED_LINK_ROOT_ONLY_FOLDER -> {
                            binding.folderCompleteButton.isEnabled = position >= 0
                        }

                        else -> {}
                    }
                }

                override fun onItemClick(position: Int) {
                    // Saves the scroll position before navigating, so restoreScrollPosition can
                    // come back here when the user returns.
                    folderViewModel.currentFetcher.setFirstVisibleViewForRecyclerView(binding.findFolderList)
                    val item = folderPickerAdapter.getItem(position)
                    if (item != null) {
                        if ("root_vault" == item.resourceType) {
                            // Moving shared or linked items into the vault is refused here, before
                            // any password step.
                            if (folderViewModel.useType == UseType.MOVE && folderViewModel.targetIsShared) {
                                // 공유 중인 항목은 보관함으로 이동 불가
                                ToastUtils.toast(R.string.toast_cannotmove_tolockedfolder, Toast.LENGTH_SHORT)
                                return
                            }

                            // When the lock-down tracker is on, the vault opens directly.
                            // Otherwise the password fragment is added, and its result is handled
                            // by the listener registered in registerCookieUpdateListener.
                            if (VaultLockDownTimeTracker.isOn()) {
                                folderViewModel.goToVaultRootFolder()
                            } else {
                                supportFragmentManager.beginTransaction()
                                    .add(
                                        VaultPasswordHostFragment.newInstance(VaultPasswordHostFragment.Type.ENTER_VAULT),
                                        "VaultPasswordVerifyHostFragment"
                                    )
                                    .commit()
                            }
                        } else {
                            // Rows in the link root listing open as links, with isInDepth set to
                            // true. All other rows navigate through goToFolder with their
                            // position.
                            if (folderViewModel.currentFetcher.type == SHARED_LINK_ROOT_ONLY_FOLDER) {
                                val resourceKey = item.resourceKey
                                val shareKey = item.urlSharedKey
                                openSharedLink(resourceKey, shareKey, true)
                            } else {
                                folderViewModel.goToFolder(item, position)
                            }
                        }
                    }
                }

                override fun onSortClick(view: SelectedArrowView) {
                    showSortPopup(view)
                }
            })
        }

    /**
     * Does nothing when the fetcher has no sort. A chosen type goes through changeSortType, and
     * dismissing the popup refreshes the arrow label from whatever sort the fetcher holds then.
     */
    private fun showSortPopup(view: SelectedArrowView) {
        val currentFetcher = folderViewModel.currentFetcher
        val sortType = currentFetcher.sortType ?: return
        val popup = SortFilePopupWindow(this, currentFetcher.type)
        popup.selectedSortType.observe(this) { type ->
            changeSortType(type!!)
        }
        popup.dismissPopup.observe(this) {
            view.setViewInfo(getString(currentFetcher.sortType.stringResId))
        }
        popup.showAsDropDown(view, sortType)
    }

    /**
     * A tap on a link in the horizontal list opens it as a top-level link folder (isInDepth
     * false).
     */
    private fun createLinkListAdapter(): LinkListAdapter {
        return LinkListAdapter().apply {
            onItemClick.observe(this@FolderPickerActivity) { propStat ->
                Nds.event(ndsTag, "nor", "shared_link_tap")
                openSharedLink(propStat.resourceKey, propStat.urlSharedKey, false)
            }
        }
    }

    /**
     * The layout is set, but the views and the remaining observers are wired only when initFolders
     * emits. init() starts the async setup, and a failure is shown through initFoldersFail as an
     * error dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        folderViewModel.initFolders.observe(this) {
            binding.root.isVisible = true

            initViewModel()
            initViews()

            hideProgress()
        }
        folderViewModel.initFoldersFail.observe(this) { (errCode: Int, msg: String?) ->
            showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, errCode, msg)
        }

        init()
    }

    /**
     * The SHORTCUT mode reports an extra site name. If the vault lock should take effect, the lock
     * screen opens on every resume.
     */
    override fun onResume() {
        super.onResume()
        Nds.site(ndsTag)

        if (folderViewModel.useType == UseType.SHORTCUT) {
            Nds.site("AllFileFolderLocation")
        }

        if (VaultLockDownTimeTracker.INSTANCE.shouldLock()) {
            val vaultScreenLockIntent = Intent(this, VaultScreenLockActivity::class.java)
            startActivity(vaultScreenLockIntent)
        }
    }

    /**
     * Removes all fetchers of these four types from the shared ItemFetchManager when this screen
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        ItemFetchManager.getInstance().apply {
            removeAllFetchers(MY_ONLY_FOLDER)
            removeAllFetchers(VAULT_ONLY_FOLDER)
            removeAllFetchers(SHARED_ONLY_FOLDER)
            removeAllFetchers(SHARED_LINK_ONLY_FOLDER)
        }
    }

    /**
     * Only COPY, MOVE and UPLOAD need write access, and writability follows
     * ItemProperties.Ownership.canWrite. SHORTCUT and PICK are never
     * blocked.
     */
    private fun isWriteBlocked(ownership: String?): Boolean {
        return when (folderViewModel.useType) {
            UseType.COPY, UseType.MOVE, UseType.UPLOAD -> {
                !ItemProperties.Ownership.canWrite(ownership)
            }

            else -> false
        }
    }

    /**
     * Returns true when the mode allows this ownership. Otherwise it shows the read-only toast and
     * returns false, and callers stop there.
     */
    private fun checkReadOnly(ownership: String?): Boolean {
        if (isWriteBlocked(ownership)) {
            ToastUtils.toast(R.string.find_folder_disable_read_only, Toast.LENGTH_SHORT)
            return false
        }
        return true
    }

    /**
     * Each flow is collected in its own child coroutine, so one long-running collector does not
     * delay the others. Quota API and response failures show error dialogs, and over-quota events
     * open task notices.
     */
    private fun initTaskLimit() {
        launchRepeatOnLifecycle {
            launch { taskLimitViewModel.showProgress.collect { if (it) showProgress() else hideProgress() } }
            launch {
                taskLimitViewModel.onQuotaApiFail.collect {
                    showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, it.first, it.second)
                }
            }
            launch {
                taskLimitViewModel.onQuotaResponseFail.collect {
                    showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, it.first, it.second)
                }
            }
            launch {
                taskLimitViewModel.onSharedOverQuota.collect {
                    TaskBlockedDialogOpener.showSharedTaskNotice(this@FolderPickerActivity)
                }
            }
            launch {
                taskLimitViewModel.onOverQuota.collect {
                    TaskBlockedDialogOpener.showTaskNotice(this@FolderPickerActivity, ndsTag)
                }
            }
        }
    }

    /**
     * When navigateUp cannot move to a parent, the default back behaviour runs.
     */
    override fun onBackPressed() {
        if (!navigateUp())
            super.onBackPressed()
    }

    /**
     * Returns false before any fetcher exists. Otherwise it clears the fetch history, stops the
     * temporary vault timer when leaving the vault root, and returns whether goToParent moved up a
     * level.
     */
    private fun navigateUp(): Boolean {
        if (folderViewModel.isFetcherInitialized().not())
            return false

        folderViewModel.currentFetcher.clearFetchHistory()
        if (folderViewModel.isCurrentlyVaultRoot()) {
            vaultScreenLockViewModel.stopTimerIfTemporaryStarted()
        }

        return folderViewModel.goToParent()
    }

    /** The picker's state, read by the vault checks. */
    internal fun getPickerState() = folderViewModel

    /** Ends the pick once a vault check lets it through. */
    internal fun completePick() = onSelectClick()

    /**
     * With a checked row, the checked folder is picked; otherwise the folder currently open is.
     * completePick also reaches this method after the vault checks.
     */
    private fun onSelectClick() {
        if (folderViewModel.currentFetcher.checkedCount > 0) {
            val position = folderPickerAdapter.checkedPosition
            val propStat = folderPickerAdapter.getItem(position)
            if (propStat != null) {
                onFolderItemClicked(propStat)
            }
        } else {
            onCurrentFolderSelected()
        }
    }

    /**
     * Adds the file details to the current resultData and finishes. owner_id and share_no are
     * taken first from the result and its link, with share_no 0L when there is no link, and a
     * non-null share overwrites them along with the owner name and ownership. isLinkFolder is true
     * only for a non-empty shareKey.
     */
    private fun setResultFromFileResponse(fileResponse: GetFileResponse, shareKey: String? = null) {
        val resultData = this.resultData
        resultData.putExtra("isLinkFolder", !shareKey.isNullOrEmpty())
        resultData.putExtra("extraResourceKey", fileResponse.result.resourceKey)
        resultData.putExtra("share_name", NFileUtils.getLastPath(fileResponse.result.resourcePath))
        resultData.putExtra("owner_id", fileResponse.result.ownerId ?: "")
        resultData.putExtra("share_no", fileResponse.result.link?.shareNo ?: 0L)
        val share = fileResponse.result.share
        if (share != null) {
            resultData.putExtra("owner_id", share.ownerId ?: "")
            resultData.putExtra("owner_name", share.ownerName ?: "")
            resultData.putExtra("ownership", share.ownership ?: "")
            resultData.putExtra("share_no", share.shareNo)
        }
        resultData.putExtra("share_info", ModelConverter.toPropStat(fileResponse.result).sharedInfo)
        resultData.putExtra("share_key", shareKey)
        completeWithIntent(resultData)
    }

    /**
     * True only when moving with a non-empty share key. setupToolbar uses it to leave out the
     * search button.
     */
    private fun isMoveFromSharedLink(): Boolean {
        return folderViewModel.useType == UseType.MOVE && !folderViewModel.shareKey.isNullOrEmpty()
    }

    /**
     * Builds the result for the folder currently open. For a link-shared folder the first path
     * segment is dropped with getSubPath, so "/ID/A/" becomes "/A/". Either path gets a leading
     * "/" when it lacks one.
     */
    private fun completeWithCurrentFolder() {
        val intent = Intent()
        val shareKey = folderViewModel.currentFetcher.urlSharedKey
        if (shareKey.isNotEmpty()) {
            // This is just to get subpath from href field.
            val subpathTemp =
                getSubPath(folderViewModel.currentFetcher.path)
            intent.putExtra("fetch_path", subpathTemp.prependIfMissing("/"))
        } else {
            val currentFolderPath = folderViewModel.currentFetcher.path
            intent.putExtra("fetch_path", currentFolderPath.prependIfMissing("/"))
        }
        intent.putExtra("item_type", folderViewModel.currentFetcher.type)
        intent.putExtra("extraParentResourceKey", folderViewModel.currentFetcher.parentKey)
        intent.putExtra("ownership", folderViewModel.currentFetcher.ownership)
        // Stored before the async getFile call, so that setResultFromFileResponse adds its extras
        // to this intent.
        resultData = intent

        val resourceKey = currentResourceKey() ?: ""
        val isVault = (folderViewModel.currentFetcher.type == VAULT_ONLY_FOLDER)
        filePropertyViewModel.getFile(resourceKey, isVault) { fileResponse ->
            setResultFromFileResponse(fileResponse, folderViewModel.currentFetcher.urlSharedKey)
        }
    }

    private fun currentResourceKey() = folderViewModel.currentFetcher.resourceKey

    /**
     * The recent folder is saved before setResult and finish. Every completion path, including
     * search results and recent items, goes through here.
     */
    private fun completeWithIntent(intent: Intent) {
        Timber.d("data.getExtras() == %s", intent.extras)

        saveRecentFolderIfNeeded(intent)

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Starts the vault lock collector, then runs the async setup. The vault status is loaded
     * before folderViewModel.init(), so it is in place for the adapter.
     */
    private fun init() {
        initVaultScreenLock()
        lifecycleScope.launch {
            ndsTag = intent.getStringExtra(EXTRA_NDS_TAG) ?: "FindFolderActivity"

            vaultStatus = vaultViewModel.getAvailableStatus()
            folderViewModel.init()

            // The launching share key counts as already passed, so browsing that link does not ask
            // for its password again.
            if (!folderViewModel.shareKey.isNullOrEmpty()) {
                alreadyPassedUrlFolder.add(folderViewModel.shareKey ?: "")
            }

            // Opening with a vault item type starts the temporary lock timer. navigateUp stops it
            // when leaving the vault root.
            if (folderViewModel.itemType == VAULT_ONLY_FOLDER) {
                vaultScreenLockViewModel.startTimerForTemporary()
            }
        }
    }

    private fun initViewModel() {
        observeFolderPickState()
        observeLinkSharedState()
        observeMakeFolderState()
        initTaskLimit()
    }

    private fun initViews() {
        setupRecentFolders()
        setupLinkListViews()
        setupClickListeners()
        setupFolderList()
        applyCompleteButtonText()
        setupToolbar()
    }

    /**
     * Each updateFolder emission rebinds the list and then restores the scroll position. The order
     * matters, because loadCurrentFolder installs the layout manager that restoreScrollPosition
     * uses.
     */
    private fun observeFolderPickState() {
        folderViewModel.updateFolder.observe(this) {
            loadCurrentFolder()
            restoreScrollPosition()
        }
        folderViewModel.showProgress.observe(this) {
            showProgress()
        }
        folderViewModel.hideProgress.observe(this) {
            hideProgress()
        }
        folderViewModel.showErrorToast.observe(this) { (serverType, errCode) ->
            showErrorToast(serverType, errCode)
        }
        // Both dialogs are followed by reloading the recent list, which also hides the list when
        // it has become empty.
        folderViewModel.showFolderNameChangedDlg.observe(this) { item ->
            showFolderNameChangedDialog(item!!)
            reloadRecentFoldersAndCheck()
        }
        folderViewModel.showFolderNotExistDlg.observe(this) { name ->
            showFolderNotExistDialog(name!!)
            reloadRecentFoldersAndCheck()
        }
        folderViewModel.showSameFolderAccessErrorToast.observe(this) {
            showSameLocationToast()
        }
        folderViewModel.showChildFolderAccessErrorToast.observe(this) {
            showChildFolderToast()
        }
        // Only the recent item from the pair is used. It becomes the result through
        // completeWithRecentItem.
        folderViewModel.setResultAndFinish.observe(this) { (item, _) ->
            completeWithRecentItem(item)
        }
        folderViewModel.currentFolderName.observe(this) { name ->
            binding.topToolBox.currentFolderText.text = name
        }
    }

    private fun observeLinkSharedState() {
        // Error code 4201 shows the link-expired toast, and every other error opens an error
        // dialog with its server type, code and message.
        linkSharedViewModel.onRequestError.observe(this) { errorMessage ->
            if (errorMessage.errorCode == 4201) {
                showShortToast(R.string.shared_link_expire_toast)
            } else {
                showErrorDialog(errorMessage.serverType, errorMessage.errorCode, errorMessage.errorMessage)
            }
        }
        linkSharedViewModel.removeFolderLink.observe(this) {
            refreshAll()
        }
        // An empty list leaves the adapter unchanged. The list is shown right away only when the
        // current fetcher is a shared root.
        linkSharedViewModel.folderLinks.observe(this) { files ->
            if (files.isNotEmpty()) {
                folderLinkListAdapter.items = ModelConverter.toPropStats(files)
                folderLinkListAdapter.notifyDataSetChanged()

                if (folderViewModel.currentFetcher.type == SHARED_ROOT_FOLDER ||
                    folderViewModel.currentFetcher.type == SHARED_ROOT_FOLDER_WRITE_ONLY
                ) {
                    showLinkListView()
                }
            }
        }
        linkSharedViewModel.onSharedOverQuota.observe(this) {
            TaskBlockedDialogOpener.showSharedTaskNotice(this)
        }

        // Requests the folder links once during setup. refreshAll repeats the request while the
        // list is visible.
        linkSharedViewModel.getLinkShareFolders(DriveConstants.ResourceOption.FOLDER)
    }

    private fun observeMakeFolderState() {
        makeFolderViewModel.showProgress.observe(this) { show ->
            when {
                show -> showProgress()
                else -> hideProgress()
            }
        }
        // Opens the newly created folder. Its path is the current path plus the name and a slash,
        // for example "/docs/" and "new" give "/docs/new/". Type, sort, owner fields and share key
        // are carried over from the current fetcher, with empty strings for missing owner values.
        makeFolderViewModel.onSuccess.observe(this) { (resourceKey, folderName) ->
            val currentFetcher = folderViewModel.currentFetcher
            val path = String.format(
                "%s%s/",
                folderViewModel.currentFetcher.path, folderName
            )

            folderViewModel.updateFolderList(
                resourceKey,
                currentFetcher.type,
                currentFetcher.sortType,
                path,
                currentFetcher.owner ?: "",
                currentFetcher.ownerId ?: "",
                currentFetcher.ownership ?: "",
                currentFetcher.urlSharedKey
            )
        }
        // The codes paired with the duplicate-name and invalid-character messages reopen the name
        // input, prefilled with the failed name, and retry in the current folder. Codes mapped to
        // dialogs show them once, and any other code shows a toast containing the code.
        makeFolderViewModel.onError.observe(this) { (errCode, _, folderName) ->
            when (errCode) {
                1008, 6, 8 -> {
                    showShortToast(R.string.dialog_folder_make_error_duplicated_message)
                    AlertHelper.showInputFolderNameToCreateAlert(this, folderName) { name ->
                        makeFolderInCurrent(name)
                    }
                }

                998 -> showDialog(DialogType.ReadOnlyServiceError)

                1010, 10 -> showDialog(DialogType.FolderMakeErrorMaxSizeOver)

                1016, 16 -> {
                    showShortToast(getString(R.string.dialog_message_invalid_character))
                    AlertHelper.showInputFolderNameToCreateAlert(this, folderName) { name ->
                        makeFolderInCurrent(name)
                    }
                }

                1042 -> {
                    showDialog(DialogType.TotalPathLengthLimit)
                }

                else -> {
                    showShortToast(getString(R.string.dialog_message_unknown_error_code, errCode))
                }
            }
        }
    }

    /**
     * Collects lockScreen only while RESUMED. The collector is cancelled when the screen leaves
     * that state, and a new one starts on the next resume.
     */
    private fun initVaultScreenLock() {
        lifecycleScope.launch {
            this@FolderPickerActivity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                vaultScreenLockViewModel.lockScreen.collect {
                    startActivity(Intent(this@FolderPickerActivity, VaultScreenLockActivity::class.java))
                }
            }
        }
    }

    /**
     * Sets the complete button's text from the use type. Every type other than COPY and MOVE uses
     * the generic text.
     */
    private fun applyCompleteButtonText() {
        when (folderViewModel.useType) {
            UseType.COPY -> binding.folderCompleteButton.setText(R.string.complete_copy)
            UseType.MOVE -> binding.folderCompleteButton.setText(R.string.complete_move)
            else -> binding.folderCompleteButton.setText(R.string.find_folder_complete)
        }
    }

    /**
     * Recent folders are saved only for use types with useRecentFolder set (COPY, MOVE and UPLOAD)
     * and only outside the vault.
     */
    private fun saveRecentFolderIfNeeded(intent: Intent) {
        if (folderViewModel.useType.useRecentFolder &&
            // 보관함이면 저장하지 않음
            folderViewModel.currentFetcher.type != VAULT_ONLY_FOLDER
        ) {
            saveRecentFolderItem(intent)
        }
    }

    /**
     * Nothing is saved unless the intent carries item_type. Each other field falls back to an
     * empty string or 0L when absent.
     */
    private fun saveRecentFolderItem(intent: Intent?) {
        if (intent?.hasExtra("item_type") == true) {
            val itemType = intent.getSerializableExtra("item_type") as ItemType
            val resourceKey = intent.getStringExtra("extraResourceKey") ?: ""
            val shareKey = intent.getStringExtra("share_key") ?: ""
            val path = intent.getStringExtra("fetch_path") ?: ""
            val shareno = intent.getLongExtra("share_no", 0L)
            val ownerId = intent.getStringExtra("owner_id") ?: ""
            val shareName = intent.getStringExtra("share_name") ?: ""

            val recentUsedFolderItem =
                RecentUsedFolderItem(
                    itemType,
                    resourceKey,
                    path,
                    ownerId,
                    shareName,
                    0L,
                    0,
                    shareno,
                    shareKey
                )
            FolderPickPreferences.putRecentUsedItem(recentUsedFolderItem)
        }
    }

    /**
     * Rebuilds the result from the stored recent item rather than from a new file lookup.
     * completeWithIntent then saves it as a recent folder again.
     */
    private fun completeWithRecentItem(item: RecentUsedFolderItem) {
        val intent = Intent()
        intent.putExtra("isLinkFolder", !item.shareKey.isNullOrEmpty())
        intent.putExtra("item_type", item.itemType)
        intent.putExtra("fetch_path", item.path)
        intent.putExtra("extraResourceKey", item.resourcekey)
        intent.putExtra("owner_id", item.ownerId)
        intent.putExtra("share_no", item.shareNo)
        intent.putExtra("share_name", item.shareName)
        intent.putExtra("share_key", item.shareKey)

        completeWithIntent(intent)
    }

    private fun setupClickListeners() {
        binding.topToolBox.upButton.setOnClickListener {
            navigateUp()
        }
        binding.folderCompleteButton.setOnClickListener {
            val isVault = folderViewModel.currentFetcher.isVault
            Nds.event(ndsTag, "nor", if (isVault) "setLocation_vault" else "setLocation")

            // A move into the vault is refused when any of the items being moved is shared or
            // linked, before any vault check.
            if (folderViewModel.useType == UseType.MOVE && isVault && folderViewModel.targetIsShared) {
                ToastUtils.toast(R.string.toast_cannotmove_tolockedfolder, Toast.LENGTH_SHORT)
                return@setOnClickListener
            }

            // For copy and move, leaving the vault goes through MoveOrCopyFromVaultCheck, and
            // moving into the vault from outside goes through MoveToVaultCheck. Both are launched
            // asynchronously and are expected to finish through completePick; every other case
            // selects at once.
            if (folderViewModel.copyOrMove()) {
                val fromVault = folderViewModel.folderType == FolderType.VAULT
                if (fromVault && !isVault) {
                    lifecycleScope.launch {
                        // 보관함 밖으로 보내기 전 확인
                        MoveOrCopyFromVaultCheck(this@FolderPickerActivity).check()
                    }
                    return@setOnClickListener
                }
                if (!fromVault && isVault && folderViewModel.useType == UseType.MOVE) {
                    lifecycleScope.launch {
                        // 보관함으로 이동하기 전 확인
                        MoveToVaultCheck(this@FolderPickerActivity).check()
                    }
                    return@setOnClickListener
                }
                onSelectClick()
                return@setOnClickListener
            }
            onSelectClick()
        }
        binding.topToolBox.makeFolderButton.setOnClickListener {
            Nds.event(ndsTag, "nor", "newfolder")
            // The shared-quota check runs first, and the name input opens only from its callback.
            taskLimitViewModel.checkSharedOverQuota(
                folderViewModel.currentFetcher.resourceKey,
                folderViewModel.currentFetcher.isShared(this)
            ) {
                openMakeFolder()
            }
        }
    }

    /**
     * The recent section stays hidden when nothing is stored or when the use type does not use
     * recent folders. In those cases no listener or adapter is attached.
     */
    private fun setupRecentFolders() {
        if (FolderPickPreferences.getRecentUsedList().isEmpty()) {
            hideRecentListView()
            return
        }
        if (folderViewModel.useType.useRecentFolder.not()) {
            hideRecentListView()
            return
        }

        recentUsedFolderAdapter.listener = object :
            RecentUsedFolderAdapter.OnUploadFolderListener {
            override fun onItemClick(position: Int, item: RecentUsedFolderItem) {
                Nds.event(ndsTag, "nor", "recentFolder")
                selectRecentItem(item)
            }
        }

        binding.recentListViews.uploadedList.layoutManager =
            LinearLayoutManager(baseContext).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        binding.recentListViews.uploadedList.adapter = recentUsedFolderAdapter
    }

    private fun hideRecentListView() {
        binding.recentListViews.uploadedListLabel.isVisible = false
        binding.recentListViews.root.isVisible = false
    }

    /**
     * The "more" view opens the link root listing. Rows there open with isInDepth set to true.
     */
    private fun setupLinkListViews() {
        binding.linkListViews.folderLinkRecyclerView.adapter = folderLinkListAdapter
        val margin = 15
        val leftSpace = 8
        binding.linkListViews.folderLinkRecyclerView.addItemDecoration(
            HorizontalSpaceItemDecoration(this, margin, leftSpace, margin)
        )
        binding.linkListViews.moreView.setOnClickListener {
            folderViewModel.goToLinkRootFolder()
        }
    }

    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }

    /**
     * For the three folder-creation errors, the positive button reopens the name input. A positive
     * answer to the name-changed dialog selects the last clicked recent item again, and a missing
     * share folder closes the screen.
     */
    override fun onDialogClick(type: DialogType, which: Int) {
        when (type) {
            DialogType.FolderMakeErrorDuplicatedName,
            DialogType.FolderMakeErrorNotAllowedName,
            DialogType.FolderMakeErrorMaxSizeOver -> {
                if (type.positiveBtn == which) {
                    AlertHelper.showInputFolderNameToCreateAlert(this) { folderName ->
                        makeFolderInCurrent(folderName)
                    }
                }
            }

            DialogType.findFolderNameChanged -> {
                if (type.positiveBtn == which) {
                    val item = recentUsedFolderAdapter.lastClicked ?: return
                    selectRecentItem(item)
                }
            }

            DialogType.findFolderResourceNotExist -> {
                reloadRecentFoldersAndCheck()
            }

            DialogType.ShareFolderInfoNotExist -> {
                finish()
            }

            else -> {
                super.onDialogClick(type, which)
            }
        }
    }

    override fun registerCookieUpdateListener() {
        super.registerCookieUpdateListener()

        // A verified password starts the temporary lock timer and then opens the vault root. This
        // is the same order init() uses when the screen starts in the vault.
        supportFragmentManager.setFragmentResultListener(VaultPasswordHostFragment.Type.ENTER_VAULT.requestKey, this) { requestKey, result ->
            val isVerified = result.getBoolean("verifyResult")
            if (isVerified) {
                vaultScreenLockViewModel.startTimerForTemporary()
                folderViewModel.goToVaultRootFolder()
            }
        }
    }

    /**
     * /ID/   -> '/' 반환
     * /ID/A/ -> '/A/' 반환
     * index 2 이후의 첫 '/' 위치부터 substring 해서 반환
     *
     * @param path
     * @return
     */
    fun getSubPath(path: String): String {
        // The search starts at index 2, so a one-letter first segment also counts: "/a/b/" gives
        // index 2 and returns "/b/". For "/", indexOf returns -1 and the path comes back
        // unchanged.
        val secondIndexSlash = path.indexOf('/', 2)
        if (secondIndexSlash < 0) {
            return path
        }
        return path.substring(secondIndexSlash, path.length)
    }

    /**
     * Only an OK search result with data completes the pick here. Every result is still passed on
     * to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_SEARCH && resultCode == Activity.RESULT_OK && data != null) {
            completeWithIntent(data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Any touch anywhere in the screen resets the vault lock countdown.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()

        // 액티비티 터치 이벤트
        vaultScreenLockViewModel.restartTimer()
    }

    companion object {
        const val REQUEST_CODE_COPY = 3072
        const val REQUEST_CODE_MOVE = 9326

        const val EXTRA_USE_TYPE = "use_type"

        const val EXTRA_FOLDER_TYPE = "folder_type"

        const val EXTRA_FOLDER_SORT = "folder_sort"
        const val EXTRA_TARGET_IS_SHARED = "target_is_shared"
        const val EXTRA_ROOT_RESOURCE_KEY = "root_resource_key"
        const val EXTRA_NDS_TAG = "nds_tag"
        const val RESOURCE_TYPE_ROOT_VAULT_FOLDER = "root_vault"
        const val RESOURCE_TYPE_ROOT_SHARE_FOLDER = "root_share"

        private const val REQUEST_CODE_SEARCH = 1107

        /**
         * The sort comes from the FOLDER_PICKER preference, with NameAsc as the default, which
         * changeSortType saves. EXTRA_TARGET_IS_SHARED is true when any checked item of the given
         * fetcher has a file link or is being shared; with no fetcher it is false.
         */
        @JvmStatic
        fun createIntent(
            context: Context?, type: FolderType?, useType: UseType, fetcher: BaseItemFetcher<*>? = null
        ): Intent {
            val intent = Intent(context, FolderPickerActivity::class.java)
            if (type != null) {
                intent.putExtra(EXTRA_FOLDER_TYPE, type)
            }
            intent.putExtra(EXTRA_USE_TYPE, useType)
            intent.putExtra(
                EXTRA_FOLDER_SORT,
                SortPreferences.getInstance(context)
                    .load(FOLDER_PICKER, SortType.NameAsc)
            )

            var targetIsShared = false
            if (fetcher != null) {
                val checkedItems = fetcher.checkedItems
                // The index of the first checked item that matches, or -1 when none does. Only
                // whether it is above -1 is used.
                val checkedIndex = (0 until checkedItems.size()).firstOrNull { idx ->
                    val propStat = ModelConverter.toPropStat(checkedItems.valueAt(idx))
                    (propStat?.hasFileLink() == true) || (propStat?.isSharing == true)
                } ?: -1

                if (checkedIndex > -1) {
                    targetIsShared = true
                }
            }
            intent.putExtra(EXTRA_TARGET_IS_SHARED, targetIsShared)
            return intent
        }

        @JvmStatic
        fun createIntent(
            context: Context?, useType: UseType, fetcher: BaseItemFetcher<*>? = null
        ): Intent {
            return createIntent(context, null, useType, fetcher)
        }

        /**
         * The folder type is VAULT when the source fetcher is a vault and ALL_FOLDER otherwise.
         * The fetcher's own sort is added only when withCurrentSort is set.
         */
        fun createIntentForCopy(
            activity: Activity?,
            fetcher: PropStatBaseItemFetcher<PropStat>,
            withCurrentSort: Boolean = false
        ): Intent {
            val intent = buildBaseIntent(activity, fetcher)
            intent.putExtra(EXTRA_FOLDER_TYPE, if (fetcher.isVault) FolderType.VAULT else FolderType.ALL_FOLDER)
            intent.putExtra(EXTRA_USE_TYPE, UseType.COPY)
            intent.putExtra("share_key", fetcher.urlSharedKey)

            if (withCurrentSort) {
                intent.putExtra(EXTRA_FOLDER_SORT, fetcher.sortType)
            }
            return intent
        }

        /**
         * The folder type follows the source: a vault source gives VAULT, a link folder LINKED, a
         * shared folder SHARED, and anything else ONLY_MY_FOLDER. As in createIntent, the
         * shared-target flag is true when any checked item has a file link or is being shared.
         */
        fun createIntentForMove(
            activity: Activity?,
            fetcher: PropStatBaseItemFetcher<PropStat>,
            withCurrentSort: Boolean = false,
            rootResourceKey: String? = null
        ): Intent {
            val intent = buildBaseIntent(activity, fetcher)
            intent.putExtra(
                EXTRA_FOLDER_TYPE,
                when {
                    fetcher.isVault -> FolderType.VAULT
                    fetcher.type == SHARED_LINK_FOLDER -> FolderType.LINKED
                    fetcher.type == SHARED_FOLDER -> FolderType.SHARED
                    else -> FolderType.ONLY_MY_FOLDER
                }
            )
            intent.putExtra(EXTRA_USE_TYPE, UseType.MOVE)
            intent.putExtra("share_key", fetcher.urlSharedKey)
            intent.putExtra(EXTRA_ROOT_RESOURCE_KEY, rootResourceKey)

            if (withCurrentSort) {
                intent.putExtra(EXTRA_FOLDER_SORT, fetcher.sortType)
            }

            var targetIsShared = false
            val checkedItems = fetcher.checkedItems
            val checkedIndex = (0 until checkedItems.size()).firstOrNull { idx ->
                val item = checkedItems.valueAt(idx)
                item.hasFileLink() || item.isSharing
            } ?: -1

            if (checkedIndex > -1) {
                targetIsShared = true
            }
            intent.putExtra(EXTRA_TARGET_IS_SHARED, targetIsShared)

            return intent
        }

        /**
         * Copies the source fetcher's location and owner fields. Each list type is mapped to the
         * matching single-folder type, SHARED_ROOT_FOLDER stays as it is, and any other type
         * passes through unchanged.
         */
        private fun buildBaseIntent(
            activity: Activity?,
            fetcher: PropStatBaseItemFetcher<PropStat>
        ): Intent {
            val intent = Intent(activity, FolderPickerActivity::class.java)
            intent.putExtra("extraResourceKey", fetcher.resourceKey)
            intent.putExtra("fetch_type", fetcher.type)
            intent.putExtra("fetch_path", fetcher.path)
            intent.putExtra("share_no", fetcher.shareNo)
            intent.putExtra("owner_name", fetcher.owner)
            intent.putExtra("owner_id", fetcher.ownerId)
            intent.putExtra("ownership", fetcher.ownership)

            when (fetcher.type) {
                VAULT_FOLDER -> intent.putExtra("item_type", VAULT_ONLY_FOLDER)
                MY_FOLDER -> intent.putExtra("item_type", MY_ONLY_FOLDER)
                SHARED_ROOT_FOLDER -> intent.putExtra("item_type", SHARED_ROOT_FOLDER)
                SHARED_FOLDER -> intent.putExtra("item_type", SHARED_ONLY_FOLDER)
                SHARED_LINK_FOLDER -> intent.putExtra("item_type", SHARED_LINK_ONLY_FOLDER)
                else -> intent.putExtra("item_type", fetcher.type)
            }
            return intent
        }
    }

    /**
     * Sent as EXTRA_FOLDER_TYPE. The complete button reads VAULT as a vault source when choosing
     * which vault check to run.
     */
    enum class FolderType {
        ALL_FOLDER,
        ONLY_MY_FOLDER,
        ONLY_MY_FOLDER_NO_VAULT,
        SHARED,
        LINKED,
        VAULT
    }

    /**
     * useRecentFolder controls both whether the recent section is shown and whether a completed
     * pick is saved as a recent folder.
     */
    enum class UseType(val useRecentFolder: Boolean) {
        COPY(useRecentFolder = true),
        MOVE(useRecentFolder = true),
        UPLOAD(useRecentFolder = true),
        SHORTCUT(useRecentFolder = false),
        PICK(useRecentFolder = false)
    }
}
