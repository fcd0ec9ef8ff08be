package com.naver.android.ndrive.ui.folder.frags

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.naver.android.ndrive.common.support.utils.extensions.setOneTimeFetchAllCallback
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.helper.FileOpenHelper
import com.naver.android.ndrive.ui.MainTabInterface
import com.naver.android.ndrive.ui.agreement.ShareAgreementActivity
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.folder.EncryptActivity
import com.naver.android.ndrive.utils.FileTypeUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.nhn.android.ndrive.R

class FolderFragment : NDriveBaseFragment() {

    private var folderFragmentListener: FolderFragmentListener? = null

    private var mainTabInterface: MainTabInterface? = null

    private lateinit var fetchCallback: BaseItemFetcher.OnFetchCallback

    /**
     * Editing starts with no checked items, and filter, sort and pull-to-refresh are disabled so
     * the list cannot change under the selection.
     */
    fun onEditMode() {
        fetcher2.uncheckAll()
        binding.topFolderToolbar.filter.isEnabled = false
        binding.topFolderToolbar.sort.isEnabled = false
        binding.swipeRefreshLayout.isEnabled = false
        changeableAdapter.listMode = ListMode.EDIT
        changeableAdapter.notifyDataSetChanged()
        showEditMode()
    }

    /**
     * The list is redrawn whenever the fragment becomes visible again, because the data may have
     * changed while it was hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            notifyDataSetChanged()
        }
    }

    /**
     * The reverse of onEditMode: controls are re-enabled and checked items cleared before the
     * adapter goes back to normal mode.
     */
    fun onNormalMode() {
        binding.topFolderToolbar.filter.isEnabled = true
        binding.topFolderToolbar.sort.isEnabled = true
        fetcher2.clearCheckedItems()
        binding.swipeRefreshLayout.isEnabled = true
        changeableAdapter.listMode = ListMode.NORMAL
        changeableAdapter.notifyDataSetChanged()
        hideEditModeLayout()
    }

    override fun onResume() {
        super.onResume()
        // The fetch callback is attached again on each resume so that this fragment receives fetch
        // results.
        fetcher2.setCallback(fetchCallback)

        folderFragmentListener?.updateActionBar()
        // View mode and sort are reloaded here because they may have been changed on another
        // screen while this one was paused.
        setViewModeListIfChanged()
        setSortIfChanged()
        editMenuController.updateLabMenu()
        refreshShareAlbums()
        refreshLinkFolderList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindMainTabInterface()
        initMyRootCollectionBox()
        // The item fetcher is created before the views that use it are set up.
        initItemFetcher()
        initTopLayout()
        setupSwipeRefresh()
        setupRecyclerView()
        setupLinkFolderList()
        bindFileTaskObservers()
        initTaskLimitObserver()
        observeFilePropertyFailures()
        setupDefaultViews()
        observeVaultStatus()
        observeViewModels()
        observePhotoHideEvents()
        addEditMenus()
        checkMusicAdd()
        initShareAlbumList()

        // Upload intents are handled last, once the views and observers exist.
        handleUploadIntent()
    }

    fun openFile(position: Int) {
        val item = fetcher2.getItem(position) ?: return
        val context = context

        if (folderInfo.isSharedLinkRoot) {
            goToLinkRootFile(item)
            return
        }

        // Items still uploading, flagged with a virus, or blocked while the vault is locked are
        // ignored without any message.
        if (checkVaultLocked() || fetcher2.isUploading(position) || fetcher2.hasVirus(position)) {
            return
        } else if (fetcher2.isEncrypting(position)) {
            ToastUtils.toast(R.string.toast_message_encrypting_decrypting, 0)
            fetcher2.clearFetchHistory()
            fetcher2.fetch(position)
            return
        } else if (fetcher2.isEncrypted(position)) {
            // Encrypted items never open directly; the dialog mode depends on whether the item is
            // shared with the user.
            val dialogMode = if (fetcher2.isShared(context, position)) EncryptActivity.DialogMode.SHARED else
                EncryptActivity.DialogMode.SIMPLE

            EncryptActivity.startActivity(this, dialogMode, fetcher2.getHref(position), fetcher2.getResourceKey(position))
            return
        }

        // The secondary task block applies only to the user's own files, so shared items skip this
        // check.
        if (!fetcher2.isShared(context, position)) {
            if (SpaceUtils.isTaskBlockedSecondary(context)) {
                TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen)
                return
            }
        }

        // Live-motion items go to the photo viewer before the extension is checked, whatever their
        // file type.
        if (item.hasLiveMotion()) {
            startPhotoViewer(position)
            return
        }

        val extension = fetcher2.getExtension(position)
        when (FileType.from(extension)) {
            FileType.VIDEO -> {
                startPhotoViewer(position)
                return
            }

            FileType.AUDIO -> {
                if(!fetcher2.isShared(context, position)) {
                    if (SpaceUtils.isTaskBlockedSecondary(context)) {
                        TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen)
                        return
                    }
                }
                val musicItem = fetcher2.getItem(position)

                // When the audio is not playable nothing is fetched and the tap has no effect.
                if (isAudioPlayable(musicItem)) {
                    // The callback is set before fetchAll so that playback starts from this
                    // position only after every item in the folder is loaded.
                    setOneTimeFetchAllCallback(fetcher2) { onFetchAllMusicDone(this@FolderFragment, position) }
                    // The progress indicator is delayed, so a fast fetch does not flash it on
                    // screen.
                    showProgressDelayed("FetchAllMusic", true)
                    fetcher2.fetchAll()
                }
                return
            }

            FileType.IMAGE -> {
                if (!FileTypeUtils.isNPhotoSupportedImage(extension)) {
                    // 포토뷰어에서 지원하지 않는 이미지는 파일로 연다.
                    FileOpenHelper.open(activity as NDriveBaseActivity, this, fetcher2.getItem(position))
                    return
                }
                startPhotoViewer(position)
                return
            }
        }

        // APK files are not opened when they come from a shared folder; the user's own APKs fall
        // through to FileOpenHelper.
        if (fetcher2.isShared(context, position) && FileTypeUtils.isApk(extension)) {
            return
        }

        FileOpenHelper.open(activity as NDriveBaseActivity, this, fetcher2.getItem(position))
    }

    fun openSingleFile(item: PropStat) {
        if (item.hasLiveMotion()) {
            openSinglePhoto(item)
            return
        }

        when (FileType.from(item.extension)) {
            FileType.VIDEO -> {
                openSinglePhoto(item)
                return
            }

            FileType.AUDIO -> {
                if (isAudioPlayable(item)) {
                    // A one-item list lets a single file use the same iterator-based playback as a
                    // full folder.
                    val musicCollection = mutableListOf<PropStat>()
                    musicCollection.add(item)
                    playFromIterator(musicCollection.iterator())
                    // The fragment leaves edit mode after playback starts.
                    folderFragmentListener?.changeNormalMode()
                }
                return
            }

            FileType.IMAGE -> {
                if (!FileTypeUtils.isNPhotoSupportedImage(item.extension)) {
                    // 포토뷰어에서 지원하지 않는 이미지는 파일로 연다.
                    FileOpenHelper.open(this.activity as NDriveBaseActivity, this, item)
                    return
                }
                openSinglePhoto(item)
                return
            }
        }

        // Unlike openFile, APKs are never opened here, shared or not.
        if (FileTypeUtils.isApk(item.extension)) {
            return
        }

        FileOpenHelper.open(activity as NDriveBaseActivity, this, item)
    }

    fun refresh() {
        val resourceKey = folderInfo.resourceKey
        // An empty key, the "root" key or a vault folder has no file property to look up, so the
        // views are rebuilt directly.
        if (resourceKey.isEmpty() || resourceKey == "root" || folderInfo.isVaultFolder) {
            setupViews()
        } else {
            getFilePropertyViewModel().getFile(resourceKey, folderInfo.isVaultFolder) { response->
                showPropertyView(this, response)
            }
        }
    }

    fun setMainTabInterface(mainTabInterface: MainTabInterface?) {
        this.mainTabInterface = mainTabInterface
    }

    fun setParentInfoAndShowDlg() {
        fileTaskViewModel.setParentInfoAndShowDlg(fetcher2.path, fetcher2.shareName, fetcher2.shareNo, fetcher2.ownerId)
    }

    fun setSortIfChanged() {
        val sort = loadSortType()

        if (sort != fetcher2.sortType) {
            applySortType(sort)
        }
    }

    fun setSortViewEnable(enable: Boolean) {
        binding.topFolderToolbar.sort.isEnabled = enable
    }

    fun setViewModeListIfChanged() {
        val viewMode = getListViewMode()

        if (changeableAdapter.viewMode != viewMode) {
            updateViewMode()
        }
    }

    fun startShareAgreementActivity() {
        val intent = Intent(activity, ShareAgreementActivity::class.java)
        // 3862 is the request code this fragment uses for the share agreement result.
        startActivityForResult(intent, 3862)
    }

    companion object {
        const val EXTRA_FOLDER_INFO = "extra_folder_info"

        @JvmStatic
        fun createFragment(folderInfo: FolderInfo): Fragment {
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_FOLDER_INFO, folderInfo)

            return FolderFragment().apply {
                arguments = bundle
            }
        }
    }
}
