/*
 * Backs a local device-storage browser screen: it gets a storage-type media fetcher from the
 * shared fetch manager and drives folder navigation, sorting, refresh and selection through it.
 * Results reach the UI through LiveData and a shared flow. initViewModel must run first, because
 * it creates the fetcher and the delete manager; most other methods reach these only through
 * nullable references and do nothing while they are absent. Scroll positions are kept per folder
 * path, saved before leaving a folder and consumed on return. Share and target details read from
 * an Intent feed manual uploads.
 */
package com.naver.android.ndrive.ui.storage

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.common.support.ui.music.item.MusicPlayItemManager
import com.naver.android.ndrive.common.support.ui.storage.LocalFileDeleteManager
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.constants.NDriveConstants
import com.naver.android.ndrive.data.fetcher.FetchConstants.SortType
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType
import com.naver.android.ndrive.data.fetcher.photo.DeviceMediaItemFetcher
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.helper.FetchAllProgressHelper
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.repository.DeviceMediaLoadType
import com.naver.android.ndrive.transfer.manager.ManualUploadManager
import com.naver.android.ndrive.transfer.model.TransferShareInfo
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.music.player.MusicData
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

class StorageViewModel : ViewModel() {

    /**
     * Set from the delete manager's result LiveData, just before the fetcher reloads the current
     * folder.
     */
    val deleteDone = MutableLiveData<Pair<Int, Int>>()
    /**
     * Signals the UI once the shared play list has been filled and its play position set.
     */
    val playMusic = MutableLiveData<Unit>()
    /**
     * Carries the fetcher's checked count after select-all or clear-all; with no replay, an
     * emission made while nothing collects is lost.
     */
    val checkAllItems = MutableSharedFlow<Int>()

    /**
     * Created in initViewModel; until then deleteAllFile does nothing.
     */
    private var localFileDeleteManager: LocalFileDeleteManager? = null

    /**
     * Registered in ItemFetchManager under ItemType.STORAGE, so any other holder of that fetcher
     * shares its list and checked state.
     */
    var itemFetcher: DeviceMediaItemFetcher? = null

    /**
     * Upload parent path; doUpload falls back to "/" when it is null.
     */
    var fetchPath: String? = null
    var fetchResourceKey: String = "root"

    // 공유 정보
    var shareNo: Long = 0
    var ownerId: String? = null
    var ownerIdx: Long = 0
    var ownerIdc: Int = 0
    var shareName: String? = null
    var shareKey: String? = null
    /**
     * Filled, with the share fields above, from the Intent in updateFolderInfo.
     */
    var itemType: ItemFetchManager.ItemType? = null

    /**
     * Maps a folder path to (first visible position, scroll offset). Restoring removes the entry,
     * so each saved position is applied at most once.
     */
    private val folderListPositionMap = HashMap<String, Pair<Int, Int>>()

    /**
     * Clears the shared play list right away and fills it on the IO dispatcher. It then sets
     * playMusic back in the scope's main context, because LiveData.value must be assigned on the
     * main thread.
     */
    private fun addMusicPlayList(
        context: Context,
        musicDataList: ArrayList<MusicData>, position: Int) {
        MusicPlayItemManager.clear()
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                MusicPlayItemManager.addItems(musicDataList)
                MusicPlayItemManager.playPosition = position
            }
            playMusic.value = Unit
        }
    }

    /**
     * Keeps only the fetcher's audio items, judged by file extension, and finds where the tapped
     * item lands in that audio-only list. Example: items [a.jpg, b.mp3, c.mp3] with position 2
     * give c.mp3 as the second audio entry, so musicFilePosition is 1.
     */
    fun setMusicDataAndPlay(context: Context?, position: Int) {
        MusicPlayItemManager.clear()
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val musicDataList = ArrayList<MusicData>()
                var musicFilePosition = 0
                itemFetcher?.itemDataList?.forEach { deviceMediaData ->
                    val fileType = FileType.from(FilenameUtils.getExtension(deviceMediaData.data))
                    if (fileType.isAudio()) {
                        musicDataList.add(MusicData().apply {
                            musicUri = Uri.fromFile(File(deviceMediaData.data)).toString()
                            size = deviceMediaData.fileSize
                            href = deviceMediaData.data
                        })
                        // If no audio entry matches the tapped href, musicFilePosition stays 0 and
                        // playback starts at the first track.
                        if (deviceMediaData.data == itemFetcher?.getHref(position)) {
                            musicFilePosition = musicDataList.size - 1
                        }
                    }
                }
                // With a null context nothing is queued, even though the play list was already
                // cleared above.
                if (context != null) {
                    addMusicPlayList(context, musicDataList, musicFilePosition)
                }
            }
        }
    }

    /**
     * Has the fetcher record its first visible view and offset, then stores them under the current
     * folder path; a later save for the same path overwrites the earlier one.
     */
    fun saveListPosition(recyclerView: RecyclerView) {
        itemFetcher?.let {
            it.setFirstVisibleViewForRecyclerView(recyclerView)
            folderListPositionMap[it.currentPath] =
                Pair(it.firstVisiblePosition, it.firstVisibleScrollY)
        }
    }

    /**
     * Looks the entry up by the fetcher's current path, so call it after the fetcher has moved to
     * the folder being shown. Only a LinearLayoutManager or one of its subclasses gets scrolled.
     */
    fun restoreListPosition(recyclerView: RecyclerView) {
        val dirPath: String? = itemFetcher?.currentPath
        val positionPair = folderListPositionMap.remove(dirPath)
        positionPair?.let {
            val layoutMgr = recyclerView.layoutManager
            if (layoutMgr is LinearLayoutManager) {
                layoutMgr.scrollToPositionWithOffset(positionPair.first, positionPair.second)
            }
        }
    }

    /**
     * Registers a new storage fetcher only when the manager has none, then always uses the
     * registered one, so an existing fetcher is reused. initLoadInfo resets its load state before
     * the folder loads with the given sort.
     */
    private fun loadFetcherData(context: Context, folderPath: String?,
                                sortType: SortType) {
        val fetchManager = ItemFetchManager.getInstance()
        if (!fetchManager.hasFetcher(ItemType.STORAGE)) {
            itemFetcher = DeviceMediaItemFetcher(DeviceMediaLoadType.STORAGE)
            fetchManager.addFetcher(ItemType.STORAGE, itemFetcher)
        }
        itemFetcher = fetchManager.getFetcher(ItemType.STORAGE) as DeviceMediaItemFetcher

        itemFetcher?.initLoadInfo()
        itemFetcher?.resetAndLoadData(context, folderPath, sortType)
    }

    /**
     * Notifies the shared fetcher that this ViewModel is being cleared.
     */
    override fun onCleared() {
        itemFetcher?.onCleared()
        super.onCleared()
    }

    /**
     * Select-all first loads every item through FetchAllProgressHelper, with progress shown on the
     * activity, and checks items only in onSuccess; a cancel leaves the selection as it was.
     * Clear-all acts directly on the items already loaded.
     */
    fun checkAllListItem(activity: BaseActivity, allSelected: Boolean) {
        viewModelScope.launch {
            if (allSelected) {
                val listener = object : FetchAllProgressHelper.OnActionCallback {
                    override fun onCancel() {
                    }

                    override fun onSuccess() {
                        // The fetch-all helper finishes outside a coroutine. Emitting requires
                        // relaunching in the view model scope.
                        viewModelScope.launch {
                            itemFetcher?.let { fetcher ->
                                fetcher.checkAll()
                                checkAllItems.emit(fetcher.checkedCount)
                                // Marks each loaded item object as well, so item flags agree with
                                // the fetcher's checked set.
                                fetcher.items.forEach {
                                    it.isChecked = true
                                }
                            }
                        }
                    }
                }
                val helper = FetchAllProgressHelper(activity, itemFetcher)
                helper.setOnActionCallback(listener)
                helper.performAction()
            } else {
                // Clears the fetcher's checked set, emits the resulting count and unflags every
                // loaded item.
                itemFetcher?.let { fetcher ->
                    fetcher.clearCheckedItems()
                    checkAllItems.emit(fetcher.checkedCount)
                    fetcher.items.forEach {
                        it?.isChecked = false
                    }
                }
            }
        }
    }

    /**
     * Reloads using the fetcher's current sort; a null context skips the reload.
     */
    fun refreshData(context: Context?, folderPath: String? = null) {
        if (context != null) {
            itemFetcher?.resetAndLoadData(context, folderPath)
        }
    }

    fun refreshDataWithSortType(context: Context?, type: SortType, folderPath: String? = null) {
        // Saves the sort first, so a later initViewModel loads it as the default.
        SortPreferences.getInstance(context).save(KEY_SORT_REFERENCE, type)
        itemFetcher?.resetAndLoadData(context, folderPath, type)
    }

    fun moveToParent(context: Context?) {
        itemFetcher?.let {
            // File.getParent returns null when the path has no parent, and that null is passed on
            // to the reload.
            val parentPath = File(it.currentPath).getParent()
            it.resetAndLoadData(context, parentPath)
        }
    }

    fun isRootPath(folderPath: String): Boolean {
        // Compares paths after removing every separator and ignoring case, so trailing slashes
        // don't matter: "/storage/emulated/0/" and "/storage/emulated/0" both become
        // "storageemulated0".
        val rootPath = NDriveConstants.getFileStorageRootPath().replace(File.separator.toRegex(), "")
        val path = folderPath.replace(File.separator.toRegex(), "")
        return rootPath.equals(path, ignoreCase = true)
    }

    //백버튼에 대한 처리
    fun canBack(): Boolean {
        // Back is allowed only when a fetcher exists, the current path has a parent, and that path
        // is not the storage root.
        val currentPath = itemFetcher?.currentPath ?: return false
        val parentPath = File(currentPath).getParent()
        if (StringUtils.isEmpty(parentPath)) {
            return false
        }
        return !isRootPath(currentPath)
    }

    fun getCurrentFolderPath(): String {
        // Returns an empty string when there is no fetcher.
        return itemFetcher?.currentPath ?: ""
    }

    fun getSortType(): SortType {
        // The DateDesc fallback matches the default that initViewModel loads.
        return itemFetcher?.sortType ?: SortType.DateDesc
    }

    fun initViewModel(context: Context?, viewLifecycleOwner: LifecycleOwner,
                      folderPath: String? = null) {
        // Without a context nothing is set up, and itemFetcher and the delete manager stay null.
        if (context != null) {
            //load sortType
            val sortType: SortType = SortPreferences.getInstance(context)
                .load(KEY_SORT_REFERENCE, SortType.DateDesc)
            loadFetcherData(context, folderPath, sortType)

            LocalFileDeleteManager(context).also {
                // The observer is bound to viewLifecycleOwner, so results stop arriving once that
                // lifecycle is destroyed. Each initViewModel call creates a new manager with its
                // own observer.
                it.resultCount.observe(viewLifecycleOwner) { result ->
                    onDeleteResult(this, context, result)
                }
                this.localFileDeleteManager = it
            }
        }
    }

    /**
     * Publishes the delete result, then reloads the fetcher's current folder.
     */
    private fun onDeleteResult(viewModel: StorageViewModel, context: Context?, result: Pair<Int, Int>) {
        viewModel.deleteDone.value = result
        val fetcher = viewModel.itemFetcher
        fetcher?.resetAndLoadData(context)
    }

    fun deleteAllFile(checkItems: List<DeviceMediaData>) {
        // Deletion runs on the IO dispatcher; completion comes back through the resultCount
        // observer set up in initViewModel.
        viewModelScope.launch(Dispatchers.IO) {
            localFileDeleteManager?.deleteAllFile(checkItems)
        }
    }

    fun updateFolderInfo(data: Intent) {
        // The non-null cast throws when "item_type" is absent, so the Intent must carry it.
        itemType = data.getSerializableExtra("item_type") as ItemType
        fetchResourceKey =
            data.getStringExtra("extraResourceKey") ?: "root"
        fetchPath = data.getStringExtra("fetch_path")
        shareNo = data.getLongExtra("share_no", 0)
        ownerId = data.getStringExtra("owner_id")
        ownerIdx = data.getLongExtra("owner_idx", 0)
        ownerIdc = data.getIntExtra("owner_idc", 0)
        shareName = data.getStringExtra("share_name")
        shareKey = data.getStringExtra("share_key")
    }

    fun doUpload(context: Context?, checkedItems: List<DeviceMediaData>) {
        // Starts the upload only when items are selected and a context is given. The manual-upload
        // transfer screen below opens whenever the context is non-null, even with nothing
        // selected.
        if (checkedItems.isNotEmpty() && context != null) {
            ManualUploadManager.start(
                context = context,
                items = checkedItems,
                parentPath = fetchPath ?: "/",
                serverPath = fetchResourceKey,
                options = TransferShareInfo(fetchPath, shareNo, ownerId, ownerIdx, ownerIdc,
                    shareName, shareKey))
        }
        context?.let {
            val intent = TransferMainActivity.createIntent(it, TransferNavItem.MANUAL_UPLOAD)
            it.startActivity(intent)
        }
    }

    /**
     * Returns true only when no checked item is a directory. An empty checked set yields true, and
     * a missing fetcher or checked set yields false. Example: checked {file, folder} returns false
     * when the scan reaches the folder.
     */
    fun isAllFilesChecked(): Boolean {
        return this.itemFetcher?.checkedItems?.let {
            for (i in 0 until it.size()) {
                val item = it.valueAt(i)
                if(item.isDirectory) {
                    return false
                }
            }
            return true
        } ?: false
    }

    fun isAllVideoChecked(): Boolean {
        // Same scan, but every checked item must be a video.
        return this.itemFetcher?.checkedItems?.let {
            for (i in 0 until it.size()) {
                val item = it.valueAt(i)
                if (!item.isVideo) {
                    return false
                }
            }
            return true
        } ?: false
    }

    companion object {
        /**
         * Preference key under which the storage sort type is both saved and loaded.
         */
        private const val KEY_SORT_REFERENCE: String = "sort_storage"
    }
}
