/*
 * Drives a folder picker that moves through the user's own folders, the vault and shared folders,
 * and exposes the current listing as a fetcher in LiveData. Each navigation step works out a
 * resource key, item type, path and share number. getFolderFetcher then reuses the fetcher cached
 * in the ItemFetchManager singleton for those values, or creates and registers a new one. Until
 * something is selected, getFetcherValue falls back to the own-folder root. Two one-off requests
 * fill the other LiveData: whether any shared folder exists, and the display name of the current
 * shared folder.
 */
package com.naver.android.ndrive.ui.search.folder

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.ApiShareApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.data.fetcher.FetchConstants
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.BaseFolderItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.FileItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.SharedRootFolderItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.VaultFolderItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.model.share.ListShareResponse
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.RegExUtils
import org.apache.commons.lang3.StringUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchFolderPickViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Holds the folder currently shown; it stays null until a select method assigns it, and
     * observers reload the list when it changes.
     */
    var fetcher: MutableLiveData<PropStatBaseItemFetcher<PropStat>> = MutableLiveData()
    val onExistSharedFolder = MutableLiveData<Boolean>()
    val currentFolderName = MutableLiveData<String>()

    private fun createFetcher(appId: String, type: ItemFetchManager.ItemType, fetchPath: String, shareNo: Long, shareKey: String, ownership: String, ownerId: String): PropStatBaseItemFetcher<PropStat> {
        // Both shared-root types use SharedRootFolderItemFetcher, and only the waiting-excluded
        // type passes EXCEPT_WAITING_LIST. Shared folders and every other type use
        // FileItemFetcher, with share info or own info, and the vault uses VaultFolderItemFetcher
        // at the given path.
        val fetcher: BaseFolderItemFetcher = when (type) {
            ItemFetchManager.ItemType.SHARED_ROOT_FOLDER -> SharedRootFolderItemFetcher()
            ItemFetchManager.ItemType.SHARED_ROOT_FOLDER_EXCEPT_WAITING -> SharedRootFolderItemFetcher(SharedRootFolderItemFetcher.RequestType.EXCEPT_WAITING_LIST)
            ItemFetchManager.ItemType.SHARED_ONLY_FOLDER -> {
                FileItemFetcher(appId).apply {
                    setShareInfo(appId, type, fetchPath, shareNo, "N", null, shareKey, ownership, 0, 0, ownerId)
                }
            }
            ItemFetchManager.ItemType.VAULT_ONLY_FOLDER -> VaultFolderItemFetcher(appId).apply {
                setPath(fetchPath)
            }
            else -> {
                FileItemFetcher(appId).apply {
                    setMyInfo(appId, type, fetchPath, 0, "F", null)
                }
            }
        }

        // Every picker fetcher lists folders only, sorted by the saved preference for its type, or
        // by name ascending if none is saved.
        fetcher.apply {
            sortType = SortPreferences.getInstance(getApplication()).load(type, FetchConstants.SortType.NameAsc)
            isFolderOnly = true
        }

        return fetcher
    }

    /**
     * Removes the last segment and its trailing slash from the current fetcher's path: "/a/b/"
     * becomes "/a/". A path with no trailing slash, or "/", is returned unchanged.
     */
    private val parentPath: String
        get() = RegExUtils.removePattern(getFetcherValue().path, "[^/]+/$")

    private fun requestFileInfo(resourceKey: String, callback: Callback<GetFileResponse>) {
        ApiFileApis.getClient().getFile(resourceKey).enqueue(callback)
    }

    /**
     * Builds a stand-alone entry for the own-folder root: href holds a localized label, not a
     * path, and resourceType marks the row kind.
     */
    fun createMyFolderRootItem(): PropStat {
        return PropStat().also {
            it.href = ResourceUtils.getString(R.string.root_folder)
            it.resourceType = "rootMyTypeFolder"
        }
    }

    fun createMySharedRootItem(): PropStat {
        return PropStat().also {
            it.href = ResourceUtils.getString(R.string.find_folder_share_root_folder)
            it.resourceType = "rootShareTypeFolder"
        }
    }

    /**
     * With no fetcher selected, returns the own-folder root fetcher (key "root", path "/") without
     * storing it in the LiveData, so observers are not notified.
     */
    fun getFetcherValue() : PropStatBaseItemFetcher<PropStat> {
        return fetcher.value ?: run {
            return getFolderFetcher("root", ItemFetchManager.ItemType.MY_ONLY_FOLDER, "/")
        }
    }

    fun getFolderFetcher(fetchResourceKey: String, itemType: ItemFetchManager.ItemType, fetchPath: String, shareNo: Long = 0, ownerName: String = "", ownerId: String = "", ownership: String = ""): PropStatBaseItemFetcher<PropStat> {
        return ItemFetchManager.getInstance().let {
            // The cache is keyed by resource key, type, path and share number. Owner name, owner
            // id and ownership only matter when a new fetcher is created.
            if (it.hasFetcher(fetchResourceKey, itemType, fetchPath, shareNo)) {
                (it.getFetcher(fetchResourceKey, itemType, fetchPath, shareNo) as PropStatBaseItemFetcher<PropStat>).apply {
                    // A reused fetcher's checked items are cleared, so selections from an earlier
                    // visit do not carry over.
                    clearCheckedItems()
                }
            } else {
                // Registering the new fetcher lets a later visit to the same folder reuse it
                // instead of building another.
                createFetcher(fetchResourceKey, itemType, fetchPath, shareNo, ownerName, ownerId, ownership).also { fetcher ->
                    it.addFetcher(fetchResourceKey, itemType, fetchPath, shareNo, fetcher)
                }
            }
        }
    }

    /**
     * False when nothing is selected yet, because this reads the LiveData directly rather than
     * using the root fallback.
     */
    val isVaultFolder: Boolean
        get() = fetcher.value?.isVault == true

    fun loadSharedAndMyFolder() {
        // Only emptiness matters here: the result is true when the returned list has any entry,
        // while a null list or a failed call both give false.
        ApiShareApis.getClient().listShared(DriveConstants.Sort.NAME.value, DriveConstants.Order.ASCENDING.value, 0, 1).enqueue(object : DriveApiCallback<ListShareResponse>() {
            override fun onResponse(response: ListShareResponse) {
                onExistSharedFolder.value = response.result.list?.isNotEmpty() == true
            }

            override fun onFailure(code: Int, message: String?) {
                onExistSharedFolder.value = false
            }
        })
    }

    /**
     * Clears the current fetcher's fetch history and calls forceFetchCount(0), so the listing is
     * loaded again.
     */
    fun refresh(activity: BaseActivity) {
        getFetcherValue().apply {
            clearFetchHistory()
            forceFetchCount(0)
        }
    }

    fun requestCurrentFolderNameIfNeeded() {
        // Only shared folders get their name from the server; for all other types this returns at
        // once.
        if (getFetcherValue().type != ItemFetchManager.ItemType.SHARED_ONLY_FOLDER) return

        requestFileInfo(getFetcherValue().resourceKey, object : Callback<GetFileResponse> {
            override fun onResponse(call: Call<GetFileResponse>, response: Response<GetFileResponse>) {
                response.body()?.result?.path?.let {
                    // For a path such as "/team/docs/", the trailing slash is removed first so
                    // getName returns "docs" rather than an empty name.
                    currentFolderName.value = FilenameUtils.getName(StringUtils.removeEnd(it, "/"))
                }
            }

            // On failure, currentFolderName keeps its previous value.
            override fun onFailure(call: Call<GetFileResponse>, t: Throwable) {
            }
        })
    }

    /**
     * position indexes the current fetcher's rows; propStat is used only for its href in the vault
     * and own-folder cases.
     */
    fun selectFolder(propStat: PropStat, position: Int) {
        val currentFetcher = getFetcherValue()
        var newType: ItemFetchManager.ItemType
        var fetchResourceKey = ""
        var newFetchPath = ""
        var fetchOwnerName = ""
        var fetchOwnerId = ""
        var shareNo: Long = 0
        var authority = ""
        when(currentFetcher.type) {
            // Entering a share from the shared root opens the share at "/" and takes its share
            // number, owner id and ownership from the chosen row.
            ItemFetchManager.ItemType.SHARED_ROOT_FOLDER, ItemFetchManager.ItemType.SHARED_ROOT_FOLDER_EXCEPT_WAITING -> {
                newType = ItemFetchManager.ItemType.SHARED_ONLY_FOLDER
                fetchResourceKey = currentFetcher.getResourceKey(position)
                newFetchPath = "/"
                fetchOwnerName = ""
                fetchOwnerId = currentFetcher.getOwnerId(position)
                shareNo = currentFetcher.getShareNo(position)
                authority = currentFetcher.getOwnership(position)
            }
            // Inside a share, the share number, owner and ownership carry over, and the path moves
            // to the row's sub path.
            ItemFetchManager.ItemType.SHARED_ONLY_FOLDER -> {
                newType = ItemFetchManager.ItemType.SHARED_ONLY_FOLDER
                newFetchPath = currentFetcher.getSubPath(position)
                fetchResourceKey = currentFetcher.getResourceKey(position)
                fetchOwnerId = currentFetcher.ownerId ?: ""
                shareNo = currentFetcher.shareNo
                fetchOwnerName = currentFetcher.owner ?: ""
                authority = currentFetcher.ownership ?: ""
            }
            // For the vault and own folders, the item's href becomes the path, and the share
            // fields keep their defaults (0 and empty strings).
            ItemFetchManager.ItemType.VAULT_ONLY_FOLDER -> {
                newType = ItemFetchManager.ItemType.VAULT_ONLY_FOLDER
                newFetchPath = propStat.href
                fetchResourceKey = currentFetcher.getResourceKey(position)
                fetchOwnerName = ""
            }
            else -> {
                newType = ItemFetchManager.ItemType.MY_ONLY_FOLDER
                newFetchPath = propStat.href
                fetchResourceKey = currentFetcher.getResourceKey(position)
                fetchOwnerName = ""
            }

        }
        fetcher.value = getFolderFetcher(fetchResourceKey, newType, newFetchPath, shareNo, fetchOwnerName, fetchOwnerId, authority)
    }

    fun selectMyFolderRoot() {
        fetcher.value = getFolderFetcher("root", ItemFetchManager.ItemType.MY_ONLY_FOLDER, "/")
    }

    /**
     * Returns false and leaves the fetcher unchanged when already at a top level: either shared
     * root, the vault root "/.vault/" or the own root "/".
     */
    fun selectParentFolder(): Boolean {
        val currentFetcher = getFetcherValue()
        var newType: ItemFetchManager.ItemType
        var fetchResourceKey = ""
        var newFetchPath = ""
        var shareNo: Long = 0
        when(currentFetcher.type) {
            ItemFetchManager.ItemType.SHARED_ROOT_FOLDER -> return false
            ItemFetchManager.ItemType.SHARED_ROOT_FOLDER_EXCEPT_WAITING -> return false
            ItemFetchManager.ItemType.SHARED_ONLY_FOLDER -> {
                // Going up from a share's own root leaves the share and returns to the shared root
                // list, with an empty key and path and share number 0.
                if ("/" == currentFetcher.path) {
                    newType = ItemFetchManager.ItemType.SHARED_ROOT_FOLDER_EXCEPT_WAITING
                    newFetchPath = ""
                    fetchResourceKey = ""
                } else {
                    newType = currentFetcher.type
                    // If parentKey is null, the parent is looked up with an empty key.
                    fetchResourceKey = currentFetcher.parentKey ?: ""
                    newFetchPath = this.parentPath
                    shareNo = currentFetcher.shareNo
                }
            }
            ItemFetchManager.ItemType.VAULT_ONLY_FOLDER -> {
                if (currentFetcher.path == "/.vault/") {
                    return false
                }
                newType = ItemFetchManager.ItemType.VAULT_ONLY_FOLDER
                newFetchPath = this.parentPath
                // For example, "/.vault/a/" gives the parent "/.vault/", which is addressed by the
                // key "root" instead of a parentKey.
                if (newFetchPath == "/.vault/") {
                    fetchResourceKey = "root"
                } else {
                    fetchResourceKey = currentFetcher.parentKey ?: ""
                }
            }
            else -> {
                if ("/" == currentFetcher.path) {
                    return false
                }
                newType = ItemFetchManager.ItemType.MY_ONLY_FOLDER
                newFetchPath = this.parentPath
                // For example, "/a/" gives the parent "/", which is addressed by "root"; deeper
                // parents use the current fetcher's parentKey.
                if (newFetchPath == "/") {
                    fetchResourceKey = "root"
                } else {
                    fetchResourceKey = currentFetcher.parentKey ?: ""
                }
            }

        }
        // The folder being left stays cached in the manager, but its fetch history is cleared so
        // it loads again if revisited.
        currentFetcher.clearFetchHistory()
        // parentPath was read above while the child fetcher was still current; reading it after
        // this assignment would give a different path.
        fetcher.value = getFolderFetcher(fetchResourceKey, newType, newFetchPath, shareNo)
        // Runs against the fetcher just assigned, so it updates the name only when the parent is a
        // shared folder.
        requestCurrentFolderNameIfNeeded()
        return true
    }

    /**
     * Uses the key "root" and an empty path, while going up out of a share uses an empty key for
     * the same type, so the two reach different cache entries.
     */
    fun selectSharedFolderRoot() {
        fetcher.value = getFolderFetcher("root", ItemFetchManager.ItemType.SHARED_ROOT_FOLDER_EXCEPT_WAITING, "")
    }

}
