package com.naver.android.ndrive.ui.folder.frags

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.api.ApiShareApis
import com.naver.android.ndrive.common.support.ui.music.MusicDataInfo
import com.naver.android.ndrive.common.support.ui.music.item.MusicPlayItemManager
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import com.naver.android.ndrive.core.databinding.FolderRecyclerFragmentBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.helper.CheckTaskLimitActionHelper
import com.naver.android.ndrive.helper.FetchAllProgressHelper
import com.naver.android.ndrive.prefs.FilterPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.MainTabActivity
import com.naver.android.ndrive.ui.changeablelist.ChangeableListAdapter
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog
import com.naver.android.ndrive.ui.dialog.PlusUpgradeDialog
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.editmenu.EditMenuController
import com.naver.android.ndrive.ui.folder.frags.favoite.FilterType
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import com.naver.android.ndrive.ui.folder.frags.my.FilePropertyViewModel
import com.naver.android.ndrive.ui.folder.link.LinkSharedFolderActivity
import com.naver.android.ndrive.ui.folder.link.more.LinkSharedFolderMoreActivity
import com.naver.android.ndrive.ui.folder.share.FolderSharedInfoViewModel
import com.naver.android.ndrive.ui.music.player.MusicData
import com.naver.android.ndrive.ui.music.player.MusicPlayerActivity
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem
import com.naver.android.ndrive.ui.widget.decoration.HorizontalSpaceItemDecoration
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.utils.SettingsUtils
import com.nhn.android.ndrive.R
import kotlin.jvm.JvmStatic
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FolderFragment : NDriveBaseFragment() {

    var folderFragmentListener: FolderFragmentListener? = null

    private var overwriteDialog: OverwriteConfirmDialog? = null

    private val binding: FolderRecyclerFragmentBinding by lazy {
        FolderRecyclerFragmentBinding.inflate(layoutInflater)
    }

    private val folderSharedInfoViewModel: FolderSharedInfoViewModel by viewModels()

    private val filePropertyViewModel: FilePropertyViewModel by viewModels()

    @Suppress("UNCHECKED_CAST")
    internal val fetcher: PropStatBaseItemFetcher<PropStat> by lazy {
        ItemFetchManager.getInstance().getFetcher(folderInfo.type, folderInfo.folderPath) as PropStatBaseItemFetcher<PropStat>
    }

    internal val changeableAdapter: ChangeableListAdapter by lazy {
        createChangeableAdapter()
    }

    private val editMenuController: EditMenuController by lazy {
        EditMenuController(requireActivity() as BaseActivity)
    }

    private val linkSharedFolderResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { refresh() }

    // Falls back to the root of "My folder" when no folder info was passed in the arguments.
    private val folderInfo: FolderInfo by lazy {
        arguments?.getParcelable<FolderInfo>("extra_folder_info")
            ?: FolderInfo("/", "", ItemFetchManager.ItemType.MY_FOLDER, "/", getString(R.string.tab_file))
    }

    private val itemType: ItemFetchManager.ItemType
        get() = fetcher.type

    companion object {
        @JvmStatic
        fun createFragment(folderInfo: FolderInfo): Fragment {
            val bundle = Bundle()
            bundle.putParcelable("extra_folder_info", folderInfo)
            val fragment: Fragment = FolderFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun openTargetFolder() {
        // Link-shared targets open through the result launcher so the list refreshes when that
        // screen returns; other targets start without a result.
        if (fileTaskViewModel.isLinkFolder()) {
            val intent = LinkSharedFolderActivity.createIntent(
                activity,
                fileTaskViewModel.targetResourceKey ?: "",
                fileTaskViewModel.targetShareKey ?: "",
                true,
                true
            )
            linkSharedFolderResultLauncher.launch(intent)
        } else {
            activity?.startActivity(fileTaskViewModel.makeTargetFolderIntent())
        }
        // Target info is cleared only after the intent has been built from it, so each stored
        // target opens at most once.
        fileTaskViewModel.clearTargetInfo()
    }

    private fun uncheckOverQuotaItems() {
        // Keys are collected first and removed in a second pass, because removing from
        // checkedItems during the index loop would shift later indices and skip entries.
        val list = ArrayList<Int>()
        val checkedItems = fetcher.checkedItems
        val size = checkedItems.size()
        for (i in 0 until size) {
            val key = checkedItems.keyAt(i)
            if (checkedItems.valueAt(i).isOverQuota) {
                list.add(key)
            }
        }
        for (key in list) {
            fetcher.checkedItems.remove(key)
            // The checked-items key is used as the adapter position, so each unchecked row is
            // redrawn on its own.
            changeableAdapter.notifyItemChanged(key)
        }
    }

    private fun onDownloadClick() {
        Nds.event(ndsScreen, ndsCategory, "down")
        if (checkVaultLocked()) {
            return
        }
        // Shared link roots are counted against the link download limit; every other folder uses
        // the member download limit.
        checkTaskLimit(
            if (folderInfo.isSharedLinkRoot()) CheckTaskLimitActionHelper.Type.LINK_DOWNLOAD
            else CheckTaskLimitActionHelper.Type.MEMBER_DOWNLOAD
        ) { startDownload() }
    }

    private fun showOverwriteDialog(value: Boolean?) {
        overwriteDialog = OverwriteConfirmDialog.showIfNeeded(
            activity,
            fileTaskViewModel.protectedItems,
            fileTaskViewModel.duplicatedItems,
            value!!
        )
    }

    private fun removeNewBadgeIfNeeded(stat: PropStat, info: FolderInfo, position: Int) {
        if (!DriveConstants.NewBadge.hasNewBadge(stat.isNew)) {
            return
        }
        // In a sharing root the badge is cleared only after the server accepts setRead; elsewhere
        // it is cleared locally at once.
        if (folderInfo.isSharingRoot()) {
            ApiShareApis.client.setRead(info.resourceKey, true)
                .enqueue(removeNewBadgeCallback(stat, position))
            return
        }
        stat.isNew = "N"
        changeableAdapter.notifyItemAndHeaderChanged(position)
    }

    // Clears the badge locally once the server has marked the item as read.
    private fun <T> removeNewBadgeCallback(stat: PropStat, position: Int): Callback<T> = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                stat.isNew = "N"
                changeableAdapter.notifyItemAndHeaderChanged(position)
            }
        }

        // On failure the badge stays, so a later tap tries again.
        override fun onFailure(call: Call<T>, t: Throwable) {}
    }

    private fun fetchCount() {
        // Counting is skipped when the fragment is detached from its activity.
        if (activity != null) {
            fetcher.forceFetchCount(0)
        }
    }

    private fun showOverSizeDialog() {
        val context = context ?: return
        if (UserPreferences.getProduct(context).isUnder2TBUser) {
            PlusUpgradeDialog.showOverSizeDialogForUnder2TBUser(context, childFragmentManager, ndsScreen)
        } else {
            PlusUpgradeDialog.showOverSizeDialogFor10TBUser(context, childFragmentManager, ndsScreen)
        }
    }

    private fun refreshLinkSharedFolders() {
        val root = binding.folderLinkList.root
        // Refreshed only while the section is shown and the fragment is visible, which avoids
        // requests for a hidden list.
        if (root.visibility == View.VISIBLE && isVisible) {
            linkSharedViewModel.getLinkShareFolders()
        }
    }

    private fun onDeleteClick() {
        deleteSelectedItems()
        Nds.event(ndsScreen, ndsCategory, "delselection")
    }

    private fun showSharedTaskNotice() {
        TaskBlockedDialogOpener.showSharedTaskNotice(activity)
    }

    private fun refreshShareAlbums() {
        val root = binding.shareAlbumList.root
        // Same visibility rule as the link-shared folder refresh.
        if (root.visibility == View.VISIBLE && isVisible) {
            shareAlbumViewModel.requestShareAlbums()
        }
    }

    private fun onRemoveSharedLinkClick() {
        showDialog(DialogType.RemoveSharedLinkFolderConfirm)
        Nds.event(ndsScreen, ndsCategory, "remove")
    }

    private fun onProgressChanged(show: Boolean) {
        if (show) {
            showProgress(true)
        } else {
            hideProgress()
        }
    }

    private fun changeFilter(type: FilterType) {
        FilterPreferences.setFilter(type, fetcher.type)
        // The saved scroll position for this item type is reset because the filtered list no
        // longer lines up with the old offsets.
        resetScrollPosition(fetcher.type.name, true)
        refresh()
    }

    private fun onExitClick() {
        exitSharedDetail()
        Nds.event("SharedToMeDetailList", ndsCategory, "exit")
    }

    private fun onDownloadStarted() {
        hideProgress()
        context?.let {
            startActivity(TransferMainActivity.createIntent(it, TransferNavItem.DOWNLOAD))
        }
        // Edit mode ends once the transfer screen has been opened.
        folderFragmentListener?.changeNormalMode()
    }

    private fun updateFilterView(type: FilterType) {
        val filter = binding.topFolderToolbar.filter
        // The filter shows as active for any type other than All.
        filter.setViewInfo(getString(type.stringId), type != FilterType.All)
    }

    private fun initFilePropertyViewModel() {
        viewLifecycleOwner.launchRepeatOnLifecycle {
            filePropertyViewModel.onFail.collect {
                hideProgress()
            }
        }
    }

    private fun showDeleteSnackbar(triple: Triple<Int, Int, Boolean>) {
        DeleteSnackbarUtils.show(this, coordinatorLayout, triple.first, triple.second, triple.third)
    }

    private fun playMusic(position: Int) {
        startMusicPlayer(fetcher.items.iterator(), position)
    }

    private fun checkAllItems() {
        val activity = activity as BaseActivity
        val helper = FetchAllProgressHelper(activity, fetcher)
        helper.setOnActionCallback(object : FetchAllProgressHelper.OnActionCallback {
            override fun onCancel() {}

            override fun onSuccess() {
                // Fetch-all callbacks are cleared before checking everything, so the same helper
                // does not run onSuccess again.
                fetcher.clearFetchAllCallbacks()
                // checkAll runs only after every page has been fetched, so items not yet loaded
                // are also checked.
                fetcher.checkAll()
                refreshCheckedState()
                changeableAdapter.notifyDataSetChanged()
                folderFragmentListener?.onCheckedItem(fetcher.checkedCount)
            }
        })
        helper.performAction()
    }

    private fun initLinkList() {
        val root = binding.folderLinkList.root
        // The link list is shown only for the shared root inside MainTabActivity; other hosts hide
        // it.
        root.visibility = if (folderInfo.isSharedRoot() && activity is MainTabActivity) View.VISIBLE else View.GONE
        val decoration = HorizontalSpaceItemDecoration(context, 15, 8, 15)
        binding.folderLinkList.folderLinkRecyclerView.adapter = linkListAdapter
        binding.folderLinkList.folderLinkRecyclerView.addItemDecoration(decoration)
        binding.folderLinkList.moreView.setOnClickListener {
            // Edit mode is left first so the more screen does not open over a selection.
            runAfterExitingEditMode {
                Nds.event(ndsScreen, ndsCategory, "shared_link_more")
                LinkSharedFolderMoreActivity.startActivity(activity)
            }
        }
    }

    private fun onErrorMessage(message: ErrorDialogMessage) {
        showErrorDialog(message.serverType, message.errorCode, message.errorMessage)
    }

    // Plays every playable audio item, starting at the one matching the given position.
    private fun startMusicPlayer(iterator: Iterator<PropStat>, position: Int = 0) {
        // An empty iterator returns before the queue is cleared, so the current playlist stays as
        // it was.
        if (!iterator.hasNext()) {
            return
        }
        val list = ArrayList<MusicData>()
        // The shared play queue is replaced, not appended to.
        MusicPlayItemManager.clear()
        var playPosition = 0
        while (iterator.hasNext()) {
            val stat = iterator.next()
            if (!isAudioPlayable(stat)) {
                continue
            }
            val data = MusicDataInfo.convertMusicData(stat)
            if (data != null) {
                list.add(data)
            }
            // The match is checked even when conversion returns null. If the tapped item fails to
            // convert, playPosition points at the previous entry, or stays 0 when no earlier item
            // converted.
            if (stat == fetcher.getItem(position)) {
                // Example: with items [audio A, image, audio B] and the tap on B, the list is [A,
                // B] and playPosition is 1.
                playPosition = list.size - 1
            }
        }
        MusicPlayItemManager.addItems(list)
        MusicPlayItemManager.setPlayPosition(playPosition)
        MusicPlayerActivity.startActivityForResult(this)
        hideProgress()
    }

    private fun download() {
        // Ignored while a load is running so downloads are not started twice.
        if (isLoadingInProgress()) {
            return
        }
        if (SettingsUtils.isNetworkAvailable(NaverNDriveApplication.context)) {
            downloadItems(fetcher)
            return
        }
        // Without a network, the download continues only through the dialog's callback.
        SettingsUtils.showDeviceNetworkStatusDialog(requireActivity(), false) {
            downloadItems(fetcher)
        }
    }

    private fun onServerError(pair: Pair<ErrorDialogHelper.ServerType, String>) {
        showErrorDialog(pair.first, pair.second)
    }

    private fun onFileTaskFinished() {
        folderFragmentListener?.changeNormalMode()
    }
}
