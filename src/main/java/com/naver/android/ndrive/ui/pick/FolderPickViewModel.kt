/*
 * Runs a folder picker screen: it reads its launch options from the SavedStateHandle, picks the
 * folder listing to show, and reports every screen event through LiveData fields the UI observes.
 * init has to run first; it records the source folder of a copy or move, then chooses the starting
 * listing, sometimes only after a file or shared-link property request finishes. Every navigation
 * method ends in updateFolderList, which reuses a fetcher cached in the shared ItemFetchManager or
 * creates and registers one; applyFetcher then makes it currentFetcher and syncs the per-type sort
 * fields. A recent-folder shortcut is checked against the server and isInvalidFolder before
 * setResultAndFinish is emitted.
 */
package com.naver.android.ndrive.ui.pick

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.ApiLinkApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.FetchConstants
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.FileItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.LinkSharedRootFolderItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.SharedRootFolderItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.VaultFolderItemFetcher
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.preferences.VaultPreferencesRepository
import com.naver.android.ndrive.data.preferences.getVaultDataStore
import com.naver.android.ndrive.model.file.FileItem
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.model.file.GetResourceKeyByPathResponse
import com.naver.android.ndrive.model.share.SharedLinkPropertyResponse
import com.naver.android.ndrive.prefs.FolderPickPreferences
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.repository.ApiVaultRepository
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import com.naver.android.ndrive.utils.NFileUtils
import com.naver.android.ndrive.utils.ResourceUtils
import com.naver.android.ndrive.utils.StringExtensions.appendIfMissing
import com.naver.android.ndrive.utils.toList
import com.nhn.android.ndrive.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.RegExUtils
import org.apache.commons.lang3.StringUtils
import retrofit2.Callback

/**
 * Launch options are read from savedStateHandle once, when the ViewModel is built; assigning the
 * var fields later changes only this instance and never writes back to the handle.
 */
class FolderPickViewModel(
    application: Application,
    private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * showProgress and hideProgress are one-shot signals carrying Unit; hideProgress is emitted
     * only in the requestFile callbacks.
     */
    val showProgress = MutableLiveData<Unit>()
    val hideProgress = MutableLiveData<Unit>()
    /**
     * Fires from applyFetcher each time currentFetcher is replaced, so the UI rebinds to the new
     * listing.
     */
    val updateFolder = MutableLiveData<Unit>()
    /**
     * initFolders fires once the starting listing is applied. initFoldersFail carries an error
     * code and message, and it also fires when a file-property request made during goToParent
     * fails.
     */
    val initFolders = MutableLiveData<Unit>()
    val initFoldersFail = MutableLiveData<Pair<Int, String?>>()
    /**
     * Set by requestCurrentFolderNameIfNeeded with the last segment of the current shared folder's
     * path.
     */
    val currentFolderName = MutableLiveData<String>()

    /**
     * The dialog and toast events below are raised by isInvalidFolder and by the recent-folder
     * request callbacks; each check that fires one also makes the caller stop.
     */
    val showFolderNameChangedDlg = MutableLiveData<FileItem>()
    val showFolderNotExistDlg = MutableLiveData<String>()
    val showChildFolderAccessErrorToast = MutableLiveData<Unit>()
    val showSameFolderAccessErrorToast = MutableLiveData<Unit>()
    /**
     * Server type plus error code; a network failure during the link-property request is reported
     * with code -100.
     */
    val showErrorToast = MutableLiveData<Pair<ServerType, Int>>()

    /**
     * Emitted only by setAndResultIfNeeded, and only after the recent folder has passed every
     * isInvalidFolder check.
     */
    val setResultAndFinish = MutableLiveData<Pair<RecentUsedFolderItem, FileItem>>()

    /**
     * Set only by applyFetcher. Any method that reads it earlier throws
     * UninitializedPropertyAccessException, so callers that can run first should check
     * isFetcherInitialized.
     */
    lateinit var currentFetcher: PropStatBaseItemFetcher<PropStat>

    /**
     * Item type of the screen that opened the picker; with no saved value it falls back to the
     * plain my-folder list.
     */
    val itemType: ItemFetchManager.ItemType = savedStateHandle["item_type"]
        ?: ItemFetchManager.ItemType.MY_ONLY_FOLDER

    /**
     * resourceKey null 경우 "root"로..
     */
    var resourceKey: String = savedStateHandle.get<String?>("extraResourceKey").let {
        // Both a null and an empty saved key become "root". getItemTypeFetcher may also reset this
        // to "root" for the vault root.
        if (it.isNullOrEmpty()) "root" else it
    }

    /**
     * Launch path of the source listing; "/" when none was saved.
     */
    val path: String = savedStateHandle["fetch_path"] ?: "/"
    /**
     * Share number of the source listing, 0 when absent; it is used in the fetcher-cache lookups
     * of getItemTypeFetcher and passed to createFetcherForUseType.
     */
    val shareNo: Long = savedStateHandle["share_no"] ?: 0L
    var shareKey: String? = savedStateHandle["share_key"]
    /**
     * Restricts which top-level areas the picker offers and how far goToParent may climb;
     * ALL_FOLDER when absent.
     */
    var folderType: FolderPickerActivity.FolderType =
        savedStateHandle["folder_type"] ?: FolderPickerActivity.FolderType.ALL_FOLDER
    /**
     * Purpose of the pick (for example upload, copy, move, shortcut); it decides the starting
     * folder in createFetcherForUseType and the shared root variant chosen on navigation.
     */
    var useType: FolderPickerActivity.UseType =
        savedStateHandle["use_type"] ?: FolderPickerActivity.UseType.UPLOAD
    var targetIsShared: Boolean = savedStateHandle["target_is_shared"] ?: false

    /**
     * Sort used for my folders and for any type getSortTypeFor does not map; loadInitialFolders
     * replaces it for uploads and setSortType overwrites it whenever such a fetcher is applied.
     */
    var defaultSortType: FetchConstants.SortType =
        savedStateHandle["folder_sort"] ?: FetchConstants.SortType.NameAsc
    /**
     * The five per-area sort fields are loaded from SortPreferences under the browsing screens'
     * item types, each with its own default. setSortType then updates them in memory only; nothing
     * here saves them back.
     */
    private var vaultSortType =
        SortPreferences.getInstance(application)
            .load(ItemFetchManager.ItemType.VAULT_FOLDER, FetchConstants.SortType.NameAsc)
    private var sharedRootSortType =
        SortPreferences.getInstance(application)
            .load(ItemFetchManager.ItemType.SHARED_ROOT_FOLDER, FetchConstants.SortType.SharedDesc)
    private var sharedChildSortType =
        SortPreferences.getInstance(application)
            .load(ItemFetchManager.ItemType.SHARED_FOLDER, FetchConstants.SortType.NameAsc)
    private var sharedLinkRootSortType =
        SortPreferences.getInstance(application)
            .load(ItemFetchManager.ItemType.SHARED_LINK_ROOT_FOLDER, FetchConstants.SortType.SharedAccessDesc)
    private var sharedLinkSortType =
        SortPreferences.getInstance(application)
            .load(ItemFetchManager.ItemType.SHARED_LINK_ONLY_FOLDER, FetchConstants.SortType.SharedAccessDesc)

    /**
     * Holds the folder being copied or moved, added by collectNoAccessFolders; isNoAccessFolder
     * and isChildOfNoAccessFolder read it to forbid picking that folder or anything below it.
     */
    var noAccessFolderList = arrayListOf<PropStat>()
    /**
     * Entry rows (types "root_vault" and "root_share") that applyFetcher puts at the top of the
     * my-folder root listing; loadInitialFolders fills it.
     */
    private val preLoadedItems = arrayListOf<PropStat>()

    /**
     * When set, goToParent refuses to climb above the folder whose resource key matches it.
     */
    var rootResourceKey: String? = savedStateHandle["root_resource_key"]
    /**
     * goToParent compares the current resource key with this to decide whether a link-shared
     * folder is at its own root.
     */
    var linkRootResourceKey: String = ""

    private val apiLinkApis = ApiLinkApis.getClient()
    private val apiVaultRepository = ApiVaultRepository()
    /**
     * Backs the vault-enabled check in loadInitialFolders.
     */
    private val vaultPreferencesRepository = VaultPreferencesRepository(application.getVaultDataStore())

    /**
     * Maps an item type to a fetcher class and setup. Shared-root and link-root fetchers get no
     * resource key or path, the other types take resourceKey and fetchPath, and every result gets
     * the share key, the sort type and folder-only mode in the final apply block.
     * getOrCreateFetcher always passes 0 as shareNo, so shared fetchers made through it get share
     * number 0.
     */
    private fun createFetcher(
        resourceKey: String,
        itemType: ItemFetchManager.ItemType,
        sortType: FetchConstants.SortType,
        fetchPath: String,
        shareNo: Long,
        ownerName: String,
        ownerId: String,
        ownership: String,
        urlSharedKey: String
    ): PropStatBaseItemFetcher<PropStat> {
        val itemFetcher = when (itemType) {
            ItemFetchManager.ItemType.MY_ONLY_FOLDER -> {
                FileItemFetcher(resourceKey).apply {
                    setMyInfo(resourceKey, itemType, fetchPath, 0, "", null)
                }
            }

            ItemFetchManager.ItemType.SHARED_ONLY_FOLDER -> {
                // Shared folder fetchers carry owner name, owner id and ownership, which
                // goToFolder copies from the selected row.
                FileItemFetcher(resourceKey).apply {
                    setShareInfo(
                        resourceKey, itemType, fetchPath, shareNo,
                        "", null, ownerName, ownerId, 0L, 0, ownership
                    )
                }
            }

            ItemFetchManager.ItemType.SHARED_ROOT_FOLDER -> {
                SharedRootFolderItemFetcher()
            }

            ItemFetchManager.ItemType.VAULT_ONLY_FOLDER -> {
                // 보관함 폴더로 전용 fetcher
                VaultFolderItemFetcher(resourceKey).apply {
                    isFolderOnly = true
                    setPath(fetchPath)
                }
            }

            ItemFetchManager.ItemType.SHARED_LINK_ROOT_ONLY_FOLDER -> {
                LinkSharedRootFolderItemFetcher()
            }

            ItemFetchManager.ItemType.SHARED_LINK_ONLY_FOLDER,
            ItemFetchManager.ItemType.SHARED_LINK_ONLY_FOLDER_FROM_MORE -> {
                FileItemFetcher(resourceKey).apply {
                    setShareInfo(
                        resourceKey,
                        itemType,
                        fetchPath,
                        shareNo,
                        "",
                        null,
                        ownerName,
                        ownerId,
                        0,
                        0,
                        ownership
                    )
                }
            }

            ItemFetchManager.ItemType.SHARED_ROOT_FOLDER_WRITE_ONLY -> {
                // Same fetcher class as the full shared root, but with the ONLY_WRITE request
                // type; goToParent and goToFolder pick this variant for every use type except
                // SHORTCUT.
                SharedRootFolderItemFetcher(SharedRootFolderItemFetcher.RequestType.ONLY_WRITE)
            }

            else -> {
                // Any other type gets a my-folder fetcher, but it is still registered under the
                // item type that was passed in.
                FileItemFetcher(resourceKey).apply {
                    setMyInfo(resourceKey, itemType, fetchPath, 0L, "", null)
                }
            }
        }.apply {
            // Runs on every branch's result.
            this.urlSharedKey = urlSharedKey
            setSortType(sortType)
            isFolderOnly = true
        }


        return itemFetcher
    }

    /**
     * The cache key is resource key, item type, fetch path and share number 0. On a hit the
     * sortType, owner and shareKey arguments are ignored, so a revisited folder keeps its earlier
     * sort and loaded items; for example going back to "root", MY_ONLY_FOLDER, "/" returns the
     * same fetcher instance.
     */
    private fun getOrCreateFetcher(
        resourceKey: String,
        itemType: ItemFetchManager.ItemType,
        sortType: FetchConstants.SortType,
        fetchPath: String,
        ownerName: String,
        ownerId: String,
        ownership: String,
        shareKey: String
    ): PropStatBaseItemFetcher<PropStat> {
        val fetchManager = ItemFetchManager.getInstance()

        return if (fetchManager.hasFetcher(
                resourceKey,
                itemType,
                fetchPath,
                0
            )
        ) {
            (fetchManager.getFetcher(
                resourceKey,
                itemType,
                fetchPath,
                0
            ) as PropStatBaseItemFetcher<PropStat>).apply {
                // A reused fetcher starts with a preloaded count of 0; applyFetcher hands the
                // entry rows back only for the my-folder root.
                setPreloadedItemCount(0)
            }
        } else {
            val newItemFetcher = createFetcher(
                resourceKey, itemType, sortType,
                fetchPath, 0,
                ownerName, ownerId, ownership, shareKey
            )

            // Registration lets later visits, and getItemTypeFetcher lookups with the same key,
            // find this instance.
            fetchManager.addFetcher(resourceKey, itemType, fetchPath, 0L, newItemFetcher)

            newItemFetcher
        }
    }

    /**
     * Returns true when the recent folder was rejected, in which case isInvalidFolder has already
     * raised its dialog or toast. Returns false after emitting setResultAndFinish with the item
     * and the server's FileItem.
     */
    fun setAndResultIfNeeded(
        item: RecentUsedFolderItem,
        fileItem: FileItem
    ): Boolean {
        // 폴더 변경 되었는지 체크
        if (isInvalidFolder(item, fileItem)) {
            return true
        }

        setResultAndFinish.value = Pair(item, fileItem)
        return false
    }

    fun isTopLevelFolder(): Boolean {
        // True only when splitting the current fetcher path yields exactly one part.
        return currentFetcher.path.trim(*charArrayOf()).split(*charArrayOf()).size == 1
    }

    /**
     * The vault root may show up under either path spelling; goToParent treats the same two values
     * as the vault root.
     */
    fun isCurrentlyVaultRoot(): Boolean =
        (currentFetcher.type == ItemFetchManager.ItemType.VAULT_ONLY_FOLDER
                && ("/" == currentFetcher.path
                || "/.vault/" == currentFetcher.path))

    /**
     * Returns false when the picker will not go higher, and true once a move up has started. When
     * the parent needs a share key, the move finishes later, after two network calls, and may
     * never happen if either one fails. Each branch below sets the target type, path, resource key
     * and sometimes the share key, and one dispatch at the end uses them.
     */
    fun goToParent(): Boolean {
        if (rootResourceKey?.contentEquals(currentFetcher.resourceKey) == true) {
            //현재폴더가 선택폴더Root 일 경우 상위가지 않음
            return false
        }

        // Clears the selection before leaving, so checked rows do not carry over to the fetcher if
        // it is later reused from the cache.
        currentFetcher.clearCheckedItems()

        // 다음 이동할 경로 정보를 저장할 변수들
        var targetResourceKey = ""
        var targetPath = ""
        var targetShareKey = ""
        var targetItemType = ItemFetchManager.ItemType.MY_ONLY_FOLDER

        when (currentFetcher.type) {
            ItemFetchManager.ItemType.VAULT_ONLY_FOLDER -> {
                // From the vault root, up leads to the my-folder root, which is always keyed
                // "root" with path "/".
                if ("/" == currentFetcher.path || "/.vault/" == currentFetcher.path) {
                    targetItemType = ItemFetchManager.ItemType.MY_ONLY_FOLDER
                    targetPath = "/"
                    targetResourceKey = "root"
                } else {
                    // Inside the vault, up stays in the vault, keyed by the parent's resource key;
                    // a missing parentKey gives an empty key.
                    targetItemType = ItemFetchManager.ItemType.VAULT_ONLY_FOLDER
                    targetPath = getCurrentFetcherPath()
                    targetResourceKey = currentFetcher.parentKey ?: ""
                }
            }

            ItemFetchManager.ItemType.SHARED_LINK_ROOT_ONLY_FOLDER -> {
                targetPath = getCurrentFetcherPath()
                // A link-shared root goes back to the shared root list: the full list for
                // shortcuts, the write-only list for every other use.
                targetItemType = if (useType == FolderPickerActivity.UseType.SHORTCUT) {
                    ItemFetchManager.ItemType.SHARED_ROOT_FOLDER
                } else {
                    ItemFetchManager.ItemType.SHARED_ROOT_FOLDER_WRITE_ONLY
                }
                targetResourceKey = currentFetcher.parentKey ?: ""

            }

            ItemFetchManager.ItemType.SHARED_LINK_ONLY_FOLDER_FROM_MORE,
            ItemFetchManager.ItemType.SHARED_LINK_ONLY_FOLDER -> {
                val parentPath = getCurrentFetcherPath()
                // A picker opened for linked folders treats the link share's "/" as its top.
                if (folderType == FolderPickerActivity.FolderType.LINKED && StringUtils.equals(
                        "/",
                        currentFetcher.path
                    )
                ) {
                    return false
                }

                // An ordinary parent inside the link share keeps the type and carries
                // urlSharedKey, which sends the dispatch below through the property requests.
                if (parentPath != "/" && currentFetcher.resourceKey != linkRootResourceKey) {
                    // 일반 상위 링크 공유 폴더로 이동
                    targetPath = parentPath
                    targetItemType = currentFetcher.type
                    targetResourceKey = currentFetcher.parentKey ?: ""
                    targetShareKey = currentFetcher.urlSharedKey
                } else if (useType == FolderPickerActivity.UseType.MOVE) {
                    return false
                } else if (currentFetcher.type == ItemFetchManager.ItemType.SHARED_LINK_ONLY_FOLDER_FROM_MORE) {
                    // 링크 공유 루트로 이동
                    targetItemType = ItemFetchManager.ItemType.SHARED_LINK_ROOT_ONLY_FOLDER
                } else {
                    // 공유 루트로 이동 (단축은 일반공유 루트로)
                    targetItemType = if (useType == FolderPickerActivity.UseType.SHORTCUT) {
                        ItemFetchManager.ItemType.SHARED_ROOT_FOLDER
                    } else {
                        ItemFetchManager.ItemType.SHARED_ROOT_FOLDER_WRITE_ONLY
                    }
                }
            }

            ItemFetchManager.ItemType.SHARED_ONLY_FOLDER -> {
                // A picker opened for shared folders treats the share's "/" as its top.
                if (folderType == FolderPickerActivity.FolderType.SHARED && StringUtils.equals(
                        "/",
                        currentFetcher.path
                    )
                ) {
                    return false
                }
                val currentPathIsRoot = "/" == getCurrentFetcherPath()
                // At the share's top, a move may not climb to the shared root list.
                if (currentPathIsRoot && useType == FolderPickerActivity.UseType.MOVE) {
                    // 공유폴더또는하위폴더 > 일반공유 공유 루트(공유폴더나 공유하위폴더 폴더목록화면) > 이동 불가
                    return false
                }

                var handledParentNavigation = false

                // 공유 폴더의 상위 폴더 확인 로직
                val isNotCurrentRootPath =
                    !StringUtils.equals("/", currentFetcher.path)
                val hasPath = currentFetcher.path.isNotEmpty()

                // Any path other than "/" means a parent still inside the share, reached by
                // parentKey.
                if (isNotCurrentRootPath && hasPath) {
                    // 일반 상위 공유폴더로 이동
                    targetItemType = currentFetcher.type
                    targetPath = getCurrentFetcherPath()
                    targetResourceKey = currentFetcher.parentKey ?: ""
                    handledParentNavigation = true
                }

                // 상위 폴더로의 이동 처리
                if (!handledParentNavigation) {
                    // 공유 루트 폴더로 이동 (단축반은 일반공유 루트로)
                    targetItemType = if (useType == FolderPickerActivity.UseType.SHORTCUT) {
                        ItemFetchManager.ItemType.SHARED_ROOT_FOLDER
                    } else {
                        ItemFetchManager.ItemType.SHARED_ROOT_FOLDER_WRITE_ONLY
                    }
                }
            }


            // Both shared root variants go up to the my-folder root.
            ItemFetchManager.ItemType.SHARED_ROOT_FOLDER,
            ItemFetchManager.ItemType.SHARED_ROOT_FOLDER_WRITE_ONLY -> {
                // 루트 공유 폴더에서 내정보 루트로 이동
                targetItemType = ItemFetchManager.ItemType.MY_ONLY_FOLDER
                targetPath = "/"
                targetResourceKey = "root"
            }

            else -> {
                // 현재 폴더가 Root 폴더인 경우
                if (StringUtils.equals("/", currentFetcher.path)) {
                    return false
                }

                targetItemType = ItemFetchManager.ItemType.MY_ONLY_FOLDER
                targetPath = getCurrentFetcherPath()
                // A parent at "/" is the my-folder root, which is keyed "root" rather than by
                // parentKey; for example path "/a/" goes up to resource key "root".
                targetResourceKey = if (targetPath == "/") "root" else currentFetcher.parentKey ?: ""
            }
        }

        // With a share key, navigation waits for the file property and the link property. A
        // failure is reported through initFoldersFail or showErrorToast and currentFetcher stays
        // as it was, although its checked items were already cleared.
        if (targetShareKey.isNotEmpty()) {
            getFileAndLinkProperty(targetResourceKey, targetShareKey) { LinkProperty, fileInfo ->
                updateFolderWithResponse(
                    targetItemType,
                    targetResourceKey,
                    targetPath,
                    targetShareKey,
                    LinkProperty,
                    fileInfo
                )
            }
        } else {
            // With no share key the move is synchronous, using the sort remembered for the target
            // type.
            val sortType = getSortTypeFor(targetItemType)
            updateFolderList(
                targetResourceKey,
                targetItemType,
                sortType,
                targetPath,
                "",
                "",
                "",
                targetShareKey
            )
        }

        // True means a move was started, not that it succeeded, because the share-key path
        // finishes later.
        return true
    }

    /**
     * Ownership comes from the file response's share when it has one, and otherwise from the link
     * property. The owner id is always passed empty, and the owner name is the masked value from
     * the file response.
     */
    private fun updateFolderWithResponse(
        type: ItemFetchManager.ItemType,
        resourceKey: String,
        fetchPath: String,
        shareKey: String,
        result: SharedLinkPropertyResponse.Result?,
        response: GetFileResponse?
    ) {
        val ownership = if (response?.result?.share != null) (response.result?.share?.ownership
            ?: "") else result?.ownership ?: ""
        val sortType = getSortTypeFor(type)
        val ownerName = response?.result?.ownerNameOrOwnerIdWithMasking ?: ""
        this@FolderPickViewModel.updateFolderList(
            resourceKey, type,
            sortType, fetchPath, ownerName, "", ownership, shareKey
        )

    }

    /**
     * Picker and browsing variants of an area share one field; for example both SHARED_ONLY_FOLDER
     * and SHARED_FOLDER give sharedChildSortType. Types not listed, including MY_ONLY_FOLDER, give
     * defaultSortType.
     */
    private fun getSortTypeFor(itemType: ItemFetchManager.ItemType): FetchConstants.SortType {
        return when (itemType) {
            ItemFetchManager.ItemType.VAULT_ONLY_FOLDER,
            ItemFetchManager.ItemType.VAULT_FOLDER -> vaultSortType

            ItemFetchManager.ItemType.SHARED_LINK_ONLY_FOLDER_FROM_MORE,
            ItemFetchManager.ItemType.SHARED_LINK_ONLY_FOLDER -> sharedLinkSortType

            ItemFetchManager.ItemType.SHARED_ONLY_FOLDER,
            ItemFetchManager.ItemType.SHARED_FOLDER -> sharedChildSortType

            ItemFetchManager.ItemType.SHARED_ROOT_FOLDER,
            ItemFetchManager.ItemType.SHARED_ROOT_FOLDER_WRITE_ONLY -> sharedRootSortType

            ItemFetchManager.ItemType.SHARED_LINK_ROOT_ONLY_FOLDER -> sharedLinkRootSortType

            else -> defaultSortType
        }
    }

    /**
     * Reads the saved link-root sort from SortPreferences rather than sharedLinkRootSortType, so
     * an in-memory change made by setSortType is not used here. The fixed key "link_root" with
     * path "/" makes later calls reuse the same cached fetcher.
     */
    fun goToLinkRootFolder() {
        val targetItemType = ItemFetchManager.ItemType.SHARED_LINK_ROOT_ONLY_FOLDER

        val sortType = SortPreferences.getInstance(getApplication())
            .load(
                ItemFetchManager.ItemType.SHARED_LINK_ROOT_FOLDER,
                FetchConstants.SortType.SharedAccessDesc
            )

        updateFolderList(
            "link_root",
            targetItemType,
            sortType,
            "/",
            "",
            "",
            "",
            ""
        )
    }

    /**
     * Uses key "root" like the my-folder root, but the VAULT_ONLY_FOLDER type and "/.vault/" path
     * give it its own cache entry; the sort is read from SortPreferences, as in
     * goToLinkRootFolder.
     */
    fun goToVaultRootFolder() {
        val targetItemType = ItemFetchManager.ItemType.VAULT_ONLY_FOLDER

        val sortType = SortPreferences.getInstance(getApplication())
            .load(
                ItemFetchManager.ItemType.VAULT_FOLDER,
                FetchConstants.SortType.NameAsc
            )

        updateFolderList(
            "root",
            targetItemType,
            sortType,
            "/.vault/",
            "",
            "",
            "",
            ""
        )

    }

    /**
     * goToParent uses this as the path of the current folder's parent and compares it with "/".
     */
    private fun getCurrentFetcherPath(): String = RegExUtils.removePattern(currentFetcher.path, "")

    /**
     * Matches by resource key against every entry, so the source folder itself cannot be picked.
     */
    private fun isNoAccessFolder(newTarget: FileItem): Boolean {
        return noAccessFolderList.firstOrNull {
            it.resourceKey == newTarget.resourceKey
        } != null
    }

    /**
     * Only the first entry is checked; collectNoAccessFolders adds at most one. A shared source
     * needs the same share number and a path containment, while a non-shared source needs only
     * that the target's resourcePath contains its href; for example href "/docs/" and target
     * "/docs/sub/" give true.
     */
    private fun isChildOfNoAccessFolder(newTarget: FileItem): Boolean {
        // 목록의 첫 번째 항목만 확인
        val item = noAccessFolderList.firstOrNull() ?: return false
        val share = newTarget.share

        if (item.isShared(getApplication())
            && share != null
            && item.shareNo == share.shareNo
            && newTarget.resourcePath?.contains(item.href) == true
        ) {
            return true
        }

        if (!item.isShared(getApplication())) {
            if (newTarget.resourcePath?.contains(item.href) == true) {
                return true
            }
        }

        return false
    }

    /**
     * 목록스트 업데이트
     *
     * @param resourceKey    자원식별자키
     * @param itemType       목록아이템유형
     * @param fetchPath      자원경로
     * @param ownerName      소유자명
     * @param ownerId        소유자아이디
     * @param ownership      소유권
     */
    fun updateFolderList(
        resourceKey: String,
        itemType: ItemFetchManager.ItemType,
        sortType: FetchConstants.SortType,
        fetchPath: String,
        ownerName: String,
        ownerId: String,
        ownership: String,
        shareKey: String
    ) {
        // All navigation funnels here, so every listing change goes through the cache lookup and
        // then applyFetcher.
        val folderFetcher = getOrCreateFetcher(
            resourceKey, itemType, sortType, fetchPath,
            ownerName, ownerId, ownership, shareKey
        )

        applyFetcher(folderFetcher)
    }

    /**
     * Only these two use types mark a source folder in collectNoAccessFolders and get the fixed
     * starting roots in createFetcherForUseType.
     */
    fun copyOrMove(): Boolean {
        return useType == FolderPickerActivity.UseType.COPY || useType == FolderPickerActivity.UseType.MOVE
    }

    fun isUpload(): Boolean = useType == FolderPickerActivity.UseType.UPLOAD

    /**
     * Runs only for shared and link-shared listings; the vault flag picks the vault or file API.
     * The name is the last segment after removing a trailing slash, for example "/team/docs/"
     * gives "docs". On failure currentFolderName keeps its old value.
     */
    fun requestCurrentFolderNameIfNeeded() {
        if (currentFetcher.type == ItemFetchManager.ItemType.SHARED_ONLY_FOLDER
            || currentFetcher.type == ItemFetchManager.ItemType.SHARED_LINK_ONLY_FOLDER
            || currentFetcher.type == ItemFetchManager.ItemType.SHARED_LINK_ONLY_FOLDER_FROM_MORE
        ) {
            val currentFetcherResourceKey = currentFetcher.resourceKey
            requestFileByVaultFlag(
                currentFetcherResourceKey,
                currentFetcher.isVault,
                object : DriveApiCallback<GetFileResponse>() {
                    override fun onResponse(response: GetFileResponse) {
                        val result: FileItem = response.result
                        currentFolderName.setValue(
                            FilenameUtils.getName(
                                StringUtils.removeEnd(
                                    result.path,
                                    "/"
                                )
                            )
                        )
                    }

                    override fun onFailure(code: Int, message: String?) {

                    }
                })
        }
    }

    /**
     * Order matters: collectNoAccessFolders may reset resourceKey to "root" through
     * getItemTypeFetcher before loadInitialFolders reads it.
     */
    fun init() {
        collectNoAccessFolders()
        loadInitialFolders()
    }

    /**
     * Works only for copy and move, and only when the source fetcher has fewer than two checked
     * items. For example, one checked folder is added; two checked items, or one checked file, add
     * nothing.
     */
    private fun collectNoAccessFolders() {
        if (copyOrMove()) {
            val copierFetcher = getItemTypeFetcher()
            if ((copierFetcher?.checkedItems?.size() ?: 0) < 2 && copierFetcher != null) {
                copierFetcher.checkedItems?.toList()?.firstOrNull()?.let { first ->
                    val fileItem = ModelConverter.toPropStat(first)
                    if (fileItem?.isFolder() == true) {
                        noAccessFolderList.add(fileItem)
                    }
                }
            }
        }
    }

    private fun requestFile(resourceKey: String, driveApiCallback: DriveApiCallback<GetFileResponse>) {
        // Asynchronous Retrofit call; the result or error arrives only through driveApiCallback.
        ApiFileApis.getClient().getFile(resourceKey).enqueue(driveApiCallback)
    }

    /**
     * Vault items go through the coroutine repository, and others through the Retrofit file API;
     * both report back through the same callback type.
     */
    private fun requestFileByVaultFlag(
        resourceKey: String,
        isVault: Boolean,
        callback: DriveApiCallback<GetFileResponse>,
    ) {
        if (isVault) {
            requestVaultFile(resourceKey, callback)
        } else {
            requestFile(resourceKey, callback)
        }
    }

    /**
     * Arguments go to getResourceKeyByPath in the order received, and the answer arrives
     * asynchronously in callback.
     */
    private fun requestResourceKeyByPath(
        resourceKey: String,
        shareNo: Long?, fetchPath: String,
        isVault: Boolean,
        callback: Callback<GetResourceKeyByPathResponse>
    ) {
        ApiFileApis.getClient()
            .getResourceKeyByPath(resourceKey, shareNo, fetchPath, isVault).enqueue(callback)
    }

    /**
     * Adapts the repository's ResultWrapper to the callback: Success calls onResponse, and any
     * other result is turned by ErrorDialogMessage into an error code and message for onFailure.
     * The work runs in viewModelScope, so it is cancelled when the ViewModel is cleared and the
     * callback then never runs.
     */
    private fun requestVaultFile(
        resourceKey: String,
        callback: DriveApiCallback<GetFileResponse>
    ) {
        viewModelScope.launch {
            apiVaultRepository.getFile(resourceKey).apply {
                when (this) {
                    is ResultWrapper.Success -> {
                        callback.onResponse(result)
                    }

                    else -> {
                        ErrorDialogMessage.newInstance(
                            ServerType.API_SERVER,
                            this
                        ).let {
                            callback.onFailure(it.errorCode, it.errorMessage)
                        }
                    }
                }
            }
        }
    }

    /**
     * Owner fields and the share key are read from saved state here and passed on to the fetcher;
     * the share key is read again as a non-null string, separate from the shareKey field.
     */
    private fun loadInitialFolders() {
        val ownerId: String = savedStateHandle["owner_id"] ?: ""

        val ownerName: String = savedStateHandle["owner_name"] ?: ""

        val shareKey: String = savedStateHandle["share_key"] ?: ""
        viewModelScope.launch {
            //보관함이 활성 상태인지 여부체크
            if (vaultPreferencesRepository.isEnabled() == true) {
                if (useType != FolderPickerActivity.UseType.SHORTCUT &&
                    (folderType == FolderPickerActivity.FolderType.ALL_FOLDER
                            || folderType == FolderPickerActivity.FolderType.ONLY_MY_FOLDER
                            || folderType == FolderPickerActivity.FolderType.VAULT)
                ) {
                    //보관함 추가
                    preLoadedItems.add(PropStat().apply {
                        setHref(ResourceUtils.getString(R.string.locked_folder_menu))
                        resourceType = "root_vault"
                    })
                }
            }
            //공유폴더 추가
            if (folderType == FolderPickerActivity.FolderType.ALL_FOLDER ||
                (folderType == FolderPickerActivity.FolderType.VAULT && useType != FolderPickerActivity.UseType.MOVE)
            ) {
                //공유폴더 추가
                preLoadedItems.add(PropStat().apply {
                    setHref(ResourceUtils.getString(R.string.find_folder_share_root_folder))
                    resourceType = "root_share"
                })
            }

            // Uploads use the sort saved for the browsing my-folder screen instead of the launch
            // value.
            if (isUpload()) {
                defaultSortType =
                    SortPreferences.getInstance(getApplication())
                        .load(ItemFetchManager.ItemType.MY_FOLDER, FetchConstants.SortType.NameAsc)
            }

            showProgress.value = Unit

            // The share-key branch waits for both property requests, then applyFolderWithResponse
            // builds the listing and fires initFolders.
            if (shareKey.isNotEmpty()) {
                getFileAndLinkProperty(this@FolderPickViewModel.resourceKey, shareKey) { LinkProperty, fileInfo ->
                    this@FolderPickViewModel.applyFolderWithResponse(
                        ownerId, ownerName, shareKey, LinkProperty, fileInfo
                    )
                }
            } else if (itemType == ItemFetchManager.ItemType.VAULT_ONLY_FOLDER) {
                val folderOfSelectFetcher = createFetcherForUseType(
                    resourceKey, itemType, defaultSortType,
                    path, shareNo, ownerId, ownerName, "",
                    shareKey
                )

                applyFetcher(folderOfSelectFetcher)
                initFolders.value = Unit
            } else {
                //기본으로 분기되는 로직 루트폴더
                requestFile(resourceKey, object : DriveApiCallback<GetFileResponse>() {
                    override fun onResponse(response: GetFileResponse) {
                        hideProgress.setValue(Unit)
                        // This local path shadows the path property; the fetcher is built with the
                        // server path.
                        val path = response.result.resourcePath ?: ""
                        val ownership = response.result.ownership ?: ""
                        val newfolderOfSelectFetcher =
                            createFetcherForUseType(
                                this@FolderPickViewModel.resourceKey, itemType,
                                defaultSortType, path, shareNo,
                                ownerId, ownerName, ownership, shareKey
                            )

                        applyFetcher(newfolderOfSelectFetcher)
                        initFolders.setValue(Unit)
                    }

                    override fun onFailure(errorCode: Int, response: String?) {
                        hideProgress.setValue(Unit)
                        initFoldersFail.setValue(Pair(errorCode, response))
                    }
                })
            }
        }
    }

    /**
     * Runs two calls in sequence on viewModelScope: the file property, then the link property
     * inside getLinkProperty. onSuccessAction runs only if both succeed. A failed file-property
     * call emits initFoldersFail with the server code and message, or with -100 and "network
     * error" when there was no response.
     */
    fun getFileAndLinkProperty(
        resourceKey: String,
        shareKey: String,
        onSuccessAction: (SharedLinkPropertyResponse.Result?, GetFileResponse?) -> Unit
    ) {
        viewModelScope.launch {
            val getFileResWrapper =
                safeApiCall(Dispatchers.IO, ServerType.API_SERVER) {
                    ApiFileApis.getClient().getFileProperty(resourceKey)
                }

            when (getFileResWrapper) {
                is ResultWrapper.Success -> {
                    getLinkProperty(shareKey, getFileResWrapper, onSuccessAction)
                }

                is ResultWrapper.ApiError -> {
                    initFoldersFail.value =
                        Pair(getFileResWrapper.code, getFileResWrapper.result.message)
                }

                is ResultWrapper.HttpError -> {
                    initFoldersFail.value =
                        Pair(getFileResWrapper.code, getFileResWrapper.message)
                }

                is ResultWrapper.NetworkError -> {
                    initFoldersFail.value =
                        Pair(-100, "network error")
                }
            }
        }
    }

    /**
     * Failures of the link-property call use showErrorToast with the API_SERVER type rather than
     * initFoldersFail, so the screen keeps its current listing.
     */
    private suspend fun getLinkProperty(
        shareKey: String,
        getFileResWrapper: ResultWrapper.Success<GetFileResponse>,
        onSuccessAction: (SharedLinkPropertyResponse.Result?, GetFileResponse?) -> Unit
    ) {
        val getLinkPropertyResponseWrapper = safeApiCall(
            Dispatchers.IO, ServerType.API_SERVER
        ) { apiLinkApis.getSharedLinkProperty(shareKey) }

        when (getLinkPropertyResponseWrapper) {
            is ResultWrapper.Success -> {
                onSuccessAction(
                    getLinkPropertyResponseWrapper.result.result,
                    getFileResWrapper.result
                )
            }

            is ResultWrapper.ApiError -> {
                showErrorToast.value = Pair(
                    ServerType.API_SERVER,
                    getLinkPropertyResponseWrapper.code
                )
            }

            is ResultWrapper.HttpError -> {
                showErrorToast.value = Pair(
                    ServerType.API_SERVER,
                    getLinkPropertyResponseWrapper.code
                )
            }

            is ResultWrapper.NetworkError -> {
                showErrorToast.value = Pair(ServerType.API_SERVER, -100)// 오류코드는 없는 상태 입니다. 필요하면 임의로 작업부탁드립니다.
            }
        }
    }

    /**
     * The entry rows go only into the my-folder root at "/". currentFetcher must be assigned
     * before setSortType, which reads its type, and updateFolder is emitted last, so the UI sees
     * the new fetcher with its sort already recorded.
     */
    fun applyFetcher(fetcher: PropStatBaseItemFetcher<PropStat>) {
        if (fetcher.type == ItemFetchManager.ItemType.MY_ONLY_FOLDER
            && ("/" == fetcher.path)
            && !preLoadedItems.isNullOrEmpty()
        ) {
            fetcher.setPreloadedItems(preLoadedItems)
        }

        currentFetcher = fetcher
        setSortType()
        updateFolder.setValue(Unit)
    }

    // 최근 사용 폴더가 유효하지 않으면 다이얼로그나 토스트를 띄우고 true 반환
    fun isInvalidFolder(
        item: RecentUsedFolderItem,
        result: FileItem
    ): Boolean {
        // The checks run in order and the first that matches raises its event and returns true.
        // For example, a my-folder item whose stored path differs from the server's resourcePath
        // is removed from recents before any name comparison.
        val itemFolderName = getItemFolderName(item)
        if (item.itemType == ItemFetchManager.ItemType.MY_ONLY_FOLDER &&
            sanitizePath(item.path) != sanitizePath(result.resourcePath)
        ) {
            FolderPickPreferences.removeRecentItem(item)
            showFolderNotExistDlg.value = itemFolderName
            return true
        }

        // 수신상태의 폴더 이상여부 체크
        if (item.itemType != ItemFetchManager.ItemType.MY_ONLY_FOLDER &&
            item.shareKey.isNullOrEmpty() && item.shareNo != 0L && !result.hasMemberShare()
        ) {
            FolderPickPreferences.removeRecentItem(item)
            showFolderNotExistDlg.value = itemFolderName
            return true
        }

        val memberShare = result.memberShare
        // When ItemProperties.Ownership.canRead accepts the member share's ownership, the recent
        // item is dropped the same way.
        if (memberShare != null && ItemProperties.Ownership.canRead(memberShare.ownership)) {
            FolderPickPreferences.removeRecentItem(item)
            showFolderNotExistDlg.value = itemFolderName
            return true
        }

        // A renamed folder is kept: updateFolderName rewrites the stored entry, and the dialog
        // shows the new item.
        if (itemFolderName != NFileUtils.getLastPath(result.resourcePath)) {
            updateFolderName(item, result)

            showFolderNameChangedDlg.value = result
            return true
        }

        // The last two checks stop a copy or move into its own source folder or one of its
        // subfolders.
        if (isNoAccessFolder(result)) {
            showSameFolderAccessErrorToast.value = Unit
            return true
        }

        if (isChildOfNoAccessFolder(result)) {
            showChildFolderAccessErrorToast.value = Unit
            return true
        }

        return false
    }

    /**
     * fetcher을 반환
     */
    private fun getItemTypeFetcher(): BaseItemFetcher<*>? {
        // Side effect: a vault-root launch resets resourceKey to "root" before the lookup, and
        // loadInitialFolders then reads that value.
        if (itemType == ItemFetchManager.ItemType.VAULT_ONLY_FOLDER &&
            "/.vault/" == path
        ) {
            resourceKey = "root"
        }
        val fetchManager = ItemFetchManager.getInstance()
        // The picker's folder-only types are looked up under the matching browsing types, because
        // the source's checked items belong to the listing that opened the picker.
        return when (itemType) {
            ItemFetchManager.ItemType.PROTECTED -> {
                fetchManager.getFetcher("", itemType, "", 0L)
            }

            ItemFetchManager.ItemType.SHARED_ROOT_FOLDER -> {
                fetchManager.getFetcher("", itemType, path, shareNo)
            }

            ItemFetchManager.ItemType.SHARED_LINK_ONLY_FOLDER -> {
                fetchManager.getFetcher(
                    resourceKey,
                    ItemFetchManager.ItemType.SHARED_LINK_FOLDER,
                    path,
                    shareNo
                )
            }

            ItemFetchManager.ItemType.SHARED_ONLY_FOLDER -> {
                fetchManager.getFetcher(
                    resourceKey,
                    ItemFetchManager.ItemType.SHARED_FOLDER,
                    path,
                    shareNo
                )
            }

            ItemFetchManager.ItemType.MY_ONLY_FOLDER -> {
                fetchManager.getFetcher(resourceKey, ItemFetchManager.ItemType.MY_FOLDER, path, shareNo)
            }

            ItemFetchManager.ItemType.PHOTO_FOLDER -> {
                fetchManager.getFetcher(
                    ItemFetchManager.ItemType.PHOTO_FOLDER,
                    path
                )
            }

            ItemFetchManager.ItemType.VAULT_ONLY_FOLDER -> {
                fetchManager.getFetcher(resourceKey, ItemFetchManager.ItemType.VAULT_FOLDER, path, shareNo)
            }

            ItemFetchManager.ItemType.SEARCH_FILE -> {
                fetchManager.getFetcher(ItemFetchManager.ItemType.SEARCH_FILE)
            }

            ItemFetchManager.ItemType.SEARCH_CONTENT -> {
                fetchManager.getFetcher(ItemFetchManager.ItemType.SEARCH_CONTENT)
            }

            else -> fetchManager.getFetcher(
                resourceKey,
                itemType,
                path,
                shareNo
            )
        }
    }

    /**
     * The stored entry is removed and then put back, which rewrites it with the new path. For
     * shared types, the first path segment becomes the share name and the rest becomes the path;
     * for example "/Team/docs/a" gives shareName "Team" and path "/docs/a".
     */
    fun updateFolderName(
        item: RecentUsedFolderItem, result: FileItem
    ) {
        FolderPickPreferences.removeRecentItem(item)

        if (item.itemType == ItemFetchManager.ItemType.SHARED_ONLY_FOLDER ||
            item.itemType == ItemFetchManager.ItemType.SHARED_ROOT_FOLDER ||
            item.itemType == ItemFetchManager.ItemType.SHARED_ROOT_FOLDER_WRITE_ONLY
        ) {
            item.path = "/" + result.resourcePath?.substringAfter("/")?.substringAfter("/")
            item.shareName = result.resourcePath?.substringAfter("/")?.substringBefore("/") ?: ""
        } else {
            item.path = result.resourcePath ?: ""
        }

        FolderPickPreferences.putRecentUsedItem(item)
    }

    /**
     * isInvalidFolder runs both the stored and the server path through this before comparing them.
     */
    private fun sanitizePath(value: String?): String = value?.let { RegExUtils.removePattern(it, "") } ?: ""

    fun isFetcherInitialized(): Boolean {
        return this::currentFetcher.isInitialized
    }

    /**
     * Clearing the fetch history and forcing the count to 0 makes the current fetcher load its
     * listing from the start on its next fetch.
     */
    fun onRefresh(activity: BaseActivity) {
        currentFetcher.clearFetchHistory()
        currentFetcher.forceFetchCount(0)
    }


    /**
     * Chooses the starting folder by use type. COPY always starts at the vault or my-folder root
     * and ignores the given key and path. MOVE stays inside the given shared or linked folder, and
     * otherwise starts at the vault or my-folder root. Any other use type opens the folder
     * described by the arguments.
     */
    fun createFetcherForUseType(
        resourceKey: String,
        itemType: ItemFetchManager.ItemType,
        sortType: FetchConstants.SortType,
        fetchPath: String,
        shareNo: Long,
        ownerName: String,
        ownerId: String,
        ownership: String,
        shareKey: String,
    ): PropStatBaseItemFetcher<PropStat> {

        return when (useType) {
            FolderPickerActivity.UseType.COPY -> {
                if (this@FolderPickViewModel.folderType == FolderPickerActivity.FolderType.VAULT) {
                    getOrCreateFetcher(
                        "root", ItemFetchManager.ItemType.VAULT_ONLY_FOLDER,
                        sortType, "/.vault/", ownerName, ownerId, ownership, shareKey
                    )
                } else {
                    getOrCreateFetcher(
                        "root", ItemFetchManager.ItemType.MY_ONLY_FOLDER,
                        sortType, "/", ownerName, ownerId, ownership, shareKey
                    )
                }
            }

            FolderPickerActivity.UseType.MOVE -> {
                when (folderType) {
                    FolderPickerActivity.FolderType.SHARED -> getOrCreateFetcher(
                        resourceKey,
                        ItemFetchManager.ItemType.SHARED_ONLY_FOLDER, sortType,
                        fetchPath, ownerName, ownerId, ownership, shareKey
                    )

                    FolderPickerActivity.FolderType.LINKED -> getOrCreateFetcher(
                        resourceKey,
                        ItemFetchManager.ItemType.SHARED_LINK_ONLY_FOLDER, sortType,
                        fetchPath, ownerName, ownerId, ownership, shareKey
                    )

                    FolderPickerActivity.FolderType.VAULT -> getOrCreateFetcher(
                        "root", ItemFetchManager.ItemType.VAULT_ONLY_FOLDER,
                        sortType, "/.vault/", ownerName, ownerId, ownership, shareKey
                    )

                    else -> getOrCreateFetcher(
                        "root", ItemFetchManager.ItemType.MY_ONLY_FOLDER,
                        sortType, "/", ownerName, ownerId, ownership, shareKey
                    )
                }
            }

            else -> getOrCreateFetcher(
                resourceKey, itemType, sortType,
                fetchPath, ownerName, ownerId, ownership, shareKey
            )
        }
    }

    /**
     * Works out the target from the tapped row and the current listing type, then calls
     * updateFolderList either at once or after a file request. index must refer to a row of
     * currentFetcher except for the shared-root entry row.
     */
    fun goToFolder(
        propStat: PropStat,
        index: Int
    ) {

        var targetFetchPath = ""
        var targetItemType = ItemFetchManager.ItemType.MY_ONLY_FOLDER
        var targetShareKey = ""
        var targetResourceKey: String
        var targetOwnerId : String
        var targetOwner: String
        var targetOwnership: String
        var targetSortType: FetchConstants.SortType

        // 공유 폴더 옵션을 선탣한 경우
        if ("root_share" == propStat.resourceType) {
            targetItemType = if (useType == FolderPickerActivity.UseType.SHORTCUT) {
                ItemFetchManager.ItemType.SHARED_ROOT_FOLDER
            } else {
                ItemFetchManager.ItemType.SHARED_ROOT_FOLDER_WRITE_ONLY
            }

            // The shared root list uses the Shared sort variants, so a saved Sharing sort is
            // swapped; for example SharingAsc becomes SharedAsc.
            targetSortType = when (sharedRootSortType) {
                FetchConstants.SortType.SharingAsc -> FetchConstants.SortType.SharedAsc
                FetchConstants.SortType.SharingDesc -> FetchConstants.SortType.SharedDesc
                else -> sharedRootSortType
            }

            targetFetchPath = ""
            targetResourceKey = ""
            targetOwner = ""
            targetOwnerId = ""
            targetOwnership = ""
        } else {
            // 현재 선택된 아이템 정보 가져오기
            targetResourceKey = currentFetcher.getResourceKey(index)
            targetOwnerId = currentFetcher.getOwnerId(index) ?: ""
            targetOwnership = currentFetcher.getOwnership(index) ?: ""
            targetOwner = currentFetcher.getOwner(index) ?: ""

            when (currentFetcher.type) {
                ItemFetchManager.ItemType.SHARED_ONLY_FOLDER -> {
                    targetItemType = ItemFetchManager.ItemType.SHARED_ONLY_FOLDER
                    targetFetchPath = currentFetcher.getSubPath(index)
                    targetSortType = sharedChildSortType
                }

                ItemFetchManager.ItemType.VAULT_ONLY_FOLDER -> {
                    targetItemType = ItemFetchManager.ItemType.VAULT_ONLY_FOLDER
                    targetFetchPath = currentFetcher.getSubPath(index)
                    targetSortType = vaultSortType
                }

                // A share picked from a shared root list opens at the share's own top, path "/".
                ItemFetchManager.ItemType.SHARED_ROOT_FOLDER_WRITE_ONLY,
                ItemFetchManager.ItemType.SHARED_ROOT_FOLDER -> {
                    targetItemType = ItemFetchManager.ItemType.SHARED_ONLY_FOLDER
                    targetSortType = sharedChildSortType
                    targetFetchPath = "/"
                }


                // Entering a link share from the link root takes the share key from the tapped
                // row, since the root list has none of its own.
                ItemFetchManager.ItemType.SHARED_LINK_ROOT_ONLY_FOLDER -> {
                    targetItemType = ItemFetchManager.ItemType.SHARED_LINK_ONLY_FOLDER_FROM_MORE
                    targetFetchPath = currentFetcher.getSubPath(index)
                    targetSortType = sharedLinkSortType
                    targetShareKey = propStat.urlSharedKey
                }

                ItemFetchManager.ItemType.SHARED_LINK_ONLY_FOLDER,
                ItemFetchManager.ItemType.SHARED_LINK_ONLY_FOLDER_FROM_MORE -> {
                    targetItemType = currentFetcher.type
                    targetFetchPath = currentFetcher.getSubPath(index)
                    targetSortType = sharedLinkSortType
                    targetShareKey = currentFetcher.urlSharedKey
                }

                else -> {
                    // My folders are addressed by the row's href as the fetch path.
                    targetItemType = ItemFetchManager.ItemType.MY_ONLY_FOLDER
                    targetFetchPath = propStat.href
                    targetSortType = defaultSortType
                }
            }
        }


        // urlSharedKey가 있는 경우에만 Property 요청 수행
        if (propStat.urlSharedKey.isNotEmpty()) {
            // The targets are packed into lists the callback reads by position: fetcherInfo holds
            // key, owner, owner id and ownership; fetchInfo holds type, sort, path and share key.
            val fetcherInfo : List<Any> = listOf(targetResourceKey!!, targetOwner!!, targetOwnerId!!, targetOwnership!!)
            val fetchInfo : List<Any?> = listOf(targetItemType, targetSortType, targetFetchPath, targetShareKey)

            val key = propStat.resourceKey
            requestFile(key, object : DriveApiCallback<GetFileResponse>() {
                override fun onResponse(response: GetFileResponse) {
                    val fetcherInfoResult = fetcherInfo.toMutableList()
                    // Only the resource key and the ownership are replaced, and only with non-null
                    // server values.
                    fetcherInfoResult[0] = response.result.resourceKey ?: fetcherInfoResult[0]
                    fetcherInfoResult[3] = response.result.ownership ?: fetcherInfoResult[3]

                    ////response.getResult() null이면 item이 가지고있는값 response.getResult()이 있다면 반환값으로 업데이트
                    updateFolderList(
                        fetcherInfoResult[0] as String, fetchInfo[0]!! as ItemFetchManager.ItemType, fetchInfo[1]!! as FetchConstants.SortType,
                        fetchInfo[2]!! as String, fetcherInfoResult[1] as String, fetcherInfoResult[2] as String, fetcherInfoResult[3] as String, fetchInfo[3]!! as String
                    )
                    // updateFolderList has already replaced currentFetcher, so this clears the
                    // checks on the newly applied listing.
                    currentFetcher.clearCheckedItems()
                }

                override fun onFailure(errorCode: Int, response: String?) {
                    updateFolderList(
                        fetcherInfo[0] as String, fetchInfo[0] as ItemFetchManager.ItemType, fetchInfo[1] as FetchConstants.SortType,
                        fetchInfo[2] as String, fetcherInfo[1] as String, fetcherInfo[2] as String, fetcherInfo[3] as String, fetchInfo[3] as String
                    )
                    currentFetcher.clearCheckedItems()
                }
            })
        } else {
            // urlSharedKey가 없는 경우 즉시 폴더 업데이트
            updateFolderList(
                targetResourceKey, targetItemType, targetSortType,
                targetFetchPath, targetOwner, targetOwnerId, targetOwnership, targetShareKey
            )

            // As above, this runs on the fetcher just applied.
            currentFetcher.clearCheckedItems()
        }

    }

    /**
     * Mirror of getSortTypeFor: records the sort of the fetcher just applied in that area's field,
     * so the next new fetcher for the area starts with the same sort.
     */
    fun setSortType() {
        when (this.currentFetcher.type) {
            ItemFetchManager.ItemType.SHARED_ONLY_FOLDER,
            ItemFetchManager.ItemType.SHARED_FOLDER -> sharedChildSortType = currentFetcher.sortType
            ItemFetchManager.ItemType.VAULT_ONLY_FOLDER,
            ItemFetchManager.ItemType.VAULT_FOLDER -> vaultSortType = currentFetcher.sortType
            ItemFetchManager.ItemType.SHARED_LINK_ROOT_ONLY_FOLDER -> sharedLinkRootSortType = currentFetcher.sortType
            ItemFetchManager.ItemType.SHARED_ROOT_FOLDER,
            ItemFetchManager.ItemType.SHARED_ROOT_FOLDER_WRITE_ONLY -> sharedRootSortType = currentFetcher.sortType

            ItemFetchManager.ItemType.SHARED_LINK_ONLY_FOLDER_FROM_MORE,
            ItemFetchManager.ItemType.SHARED_LINK_ONLY_FOLDER -> sharedLinkSortType = currentFetcher.sortType
            else -> defaultSortType = currentFetcher.sortType
        }
    }

    fun getItemFolderName(item: RecentUsedFolderItem): String {
        // A shared item at its share's top ("/") has no last segment, so the share name is shown;
        // otherwise the name comes from NFileUtils.getLastPath.
        return if ("/" == item.path) item.shareName else NFileUtils.getLastPath(
            getApplication<Application>(),
            item.path
        )
    }

    /**
     * Uses the same ownership rule as updateFolderWithResponse, but builds the starting listing
     * through createFetcherForUseType from the launch fields and then signals initFolders.
     */
    private fun applyFolderWithResponse(
        ownerId: String,
        ownerName: String,
        shareKey: String,
        result: SharedLinkPropertyResponse.Result?,
        response: GetFileResponse?,
    ) {
        val ownership = if (response?.result?.share != null) (response.result?.share?.ownership
            ?: "") else result?.ownership ?: ""
        val createdFetcher = createFetcherForUseType(
            this@FolderPickViewModel.resourceKey, itemType,
            defaultSortType, this@FolderPickViewModel.path, shareNo, ownerId, ownerName,
            ownership, shareKey
        )

        applyFetcher(createdFetcher)
        initFolders.value = Unit
    }

    /**
     * Second step of the recent-folder check; a null key makes no request and emits nothing, not
     * even hideProgress. On success setAndResultIfNeeded decides between a warning and
     * setResultAndFinish. On failure, error codes 3101 and 4101 drop the recent item and show the
     * missing-folder dialog, and any other code shows an error toast.
     */
    fun requestGetFileAndSetResult(
        resourceKey: String?,
        item: RecentUsedFolderItem
    ) {
        if (resourceKey != null) {
            requestFile(resourceKey, object : DriveApiCallback<GetFileResponse>() {
                override fun onResponse(response: GetFileResponse) {
                    hideProgress.value = Unit
                    val result: FileItem = response.result
                    setAndResultIfNeeded(item, result)
                }

                override fun onFailure(errorCode: Int, response: String?) {
                    if (errorCode == 3101 || errorCode == 4101) {
                        val itemFolderName = getItemFolderName(item)

                        showFolderNotExistDlg.setValue(itemFolderName)
                        FolderPickPreferences.removeRecentItem(item)
                    } else {
                        showErrorToast.value = Pair(ServerType.NDRIVE, errorCode)
                    }
                    hideProgress.value = Unit
                }
            })
        }
    }

    /**
     * First step of the recent-folder check: asks for the stored path's resource key, then passes
     * it to requestGetFileAndSetResult; a null key is passed on as an empty string, so the file
     * request is still made. Only error code 3101 drops the recent item here; every other code
     * shows an error toast.
     */
    fun requestGetResourceKeyAndSetResult(
        item: RecentUsedFolderItem
    ) {
        val isSharedRequest = item.itemType === ItemFetchManager.ItemType.SHARED_ONLY_FOLDER
        requestResourceKeyByPath(
            item.path.appendIfMissing("/"),
            item.shareNo, item.ownerId,
            isSharedRequest,
            object : DriveApiCallback<GetResourceKeyByPathResponse>() {
                override fun onResponse(response: GetResourceKeyByPathResponse) {
                    val resourceKey = response.getResourceKey()
                    requestGetFileAndSetResult(resourceKey ?: "", item)
                }

                override fun onFailure(errorCode: Int, response: String?) {
                    if (3101 == errorCode) {
                        val itemFolderName = getItemFolderName(item)
                        showFolderNotExistDlg.setValue(itemFolderName)
                        FolderPickPreferences.removeRecentItem(item)
                    } else {
                        showErrorToast.value = Pair(ServerType.NDRIVE, errorCode)
                    }
                    hideProgress.value = Unit
                }
            })
    }
}
