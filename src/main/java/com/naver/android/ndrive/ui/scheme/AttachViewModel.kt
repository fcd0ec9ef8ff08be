/*
 * Backs a file-picking screen. It walks a folder tree, lets the user check files, and turns the
 * checked files into a result Intent for the caller. The current location is held in itemType,
 * fetchPath and fetchResourceKey. Every navigation call (enterFolder, moveToParent,
 * goToLinkRootFolder, refresh, setSortType) changes those fields and then calls loadFetcher.
 * loadFetcher takes a cached fetcher from ItemFetchManager, or creates and registers one, and
 * publishes its progress, counts and errors through the LiveData fields. initData(params) should
 * run first, because the limit checks, permission filters and URL builders read schemeParams and
 * fall back to zero, empty or default values while it is null. The makeResult methods read the
 * checked items of the current fetcher and post an Intent to resultIntent, some only after a
 * download, a token request or an EXIF call; several of them post null on failure or cancel.
 */
package com.naver.android.ndrive.ui.scheme

import android.app.Application
import android.content.ClipData
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.common.collect.Lists
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.base.worker.http.listener.HttpListener
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.constants.FolderIcon
import com.naver.android.ndrive.data.bo.AppAuthBO
import com.naver.android.ndrive.data.bo.scheme.SchemeBO
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.FetchConstants
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.FileItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.LinkSharedRootFolderItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.SharedRootFolderAcceptOnlyItemFetcher
import com.naver.android.ndrive.data.fetcher.folder.VaultFolderItemFetcher
import com.naver.android.ndrive.data.model.AuthKey
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.scheme.G2NGetAuthTokenResult
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.DownloadTempFileActionHelper
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.scheme.model.AttachSchemeParams
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.DriveUrls
import com.naver.android.ndrive.utils.FileTypeUtils
import com.naver.android.ndrive.utils.NFileUtils
import com.naver.android.ndrive.utils.PhotoUrls
import com.naver.android.ndrive.utils.ResourceUtils
import com.naver.android.ndrive.utils.TempFileUtils
import com.naver.android.ndrive.utils.lang3.StringUtilsEx
import com.naver.android.ndrive.utils.toList
import com.nhn.android.ndrive.R
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.RegExUtils
import org.apache.commons.lang3.StringUtils
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * The mode type is read from the "extra_mode_type" entry of savedStateHandle. It selects the
 * sort-preference key and decides whether the root listing gets the synthetic shared-root entry.
 */
class AttachViewModel(
    application: Application,
    val savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    companion object {
        /**
         * This prefix is joined with the mode's sortKey, so each mode stores its own sort order in
         * SortPreferences.
         */
        private const val KEY_SORT_PREFIX = "AttachScreen_"
    }

    val sortPreferences = SortPreferences.getInstance(application)
    /**
     * resourceOption is never changed here, but it is part of every cache key passed to
     * ItemFetchManager, together with fileOption, sort and order.
     */
    private var resourceOption = DriveConstants.ResourceOption.ALL
    /**
     * initData(params) replaces this value with one derived from the permitted file type. A
     * changed fileOption therefore selects a different cached fetcher.
     */
    private var fileOption = DriveConstants.FileOption.ALL
    /**
     * Falls back to SCHEME when the extra is absent.
     */
    private val type =
        savedStateHandle.get<AttachActivity.Type>("extra_mode_type") ?: AttachActivity.Type.SCHEME
    /**
     * itemType, fetchPath and fetchResourceKey must be changed together: loadFetcher uses all
     * three to pick the fetcher class and its cache key.
     */
    var itemType = ItemFetchManager.ItemType.MY_FOLDER_EXTENSION
    /**
     * An empty rootPath means there is no custom top folder, so isRootPath is false everywhere.
     */
    var rootPath = ""
    /**
     * Folder paths end with "/" ("/" for the top). parentPath and the folder-name logic depend on
     * that trailing slash.
     */
    var fetchPath = "/"
    var fetchResourceKey = "root"
    private val sortScreenKey = KEY_SORT_PREFIX + type.sortKey
    /**
     * Restored from preferences for this mode and defaults to NameAsc. setSortType updates it and
     * persists it.
     */
    var fetchSortType = sortPreferences.load(sortScreenKey, FetchConstants.SortType.NameAsc)
    /**
     * Copied into the urlSharedKey of each fetcher that loadFetcher prepares.
     * moveToSharedLinkParent sets it from the current fetcher so a link share keeps its key while
     * the user moves up.
     */
    var shareKey = ""

    /**
     * The fetcher for the folder on screen. Checked items, owner or share data and scroll state
     * are all read from it, so it changes whenever the folder changes.
     */
    private var fetcher: PropStatBaseItemFetcher<PropStat>? = null
    /**
     * Stays null until initData(params). The getters below then return 0, an empty set, false or
     * 63.
     */
    private var schemeParams: AttachSchemeParams? = null

    /**
     * Set to true by refresh; nothing in this class sets it back to false.
     */
    val isLoading = MutableLiveData<Boolean>()
    val folderName = MutableLiveData<String>()
    val folderIcon = MutableLiveData<Int>()
    val folderFetcher = MutableLiveData<PropStatBaseItemFetcher<PropStat>>()
    val fetchComplete = MutableLiveData<Unit>()
    val fetchCount = MutableLiveData<Int>()
    /**
     * Receives the error code from the fetcher's onFetchError callback.
     */
    val fetchError = MutableLiveData<Int>()
    val showProgress = MutableLiveData<Boolean>()
    /**
     * A pair of error code and message; -1 marks errors produced by this class rather than by the
     * server.
     */
    val apiError = MutableLiveData<Pair<Int, String>>()
    /**
     * The final result for the caller. Some failure and cancel paths post null so the caller can
     * tell them apart from a real result.
     */
    val resultIntent = MutableLiveData<Intent>()
    val mentionCountError: MutableLiveData<Unit> = MutableLiveData<Unit>()

    /**
     * Entries already chosen elsewhere. makeResultInMentionType counts them against its limit of
     * three.
     */
    var exceptList: List<String> = ArrayList()

    /**
     * schemeParams must be stored before fileOption is computed, because getPermissionFileType
     * reads it.
     */
    fun initData(params: AttachSchemeParams) {
        schemeParams = params
        fileOption = SchemeUtils.getFileOption(getPermissionFileType())
    }

    /**
     * Only sets the starting location and exclusions; itemType stays as it is and nothing is
     * fetched until a navigation call or refresh.
     */
    fun initData(
        resourceKey: String,
        resourcePath: String,
        rootPath: String,
        exceptList: List<String>
    ) {
        this.fetchPath = resourcePath
        this.fetchResourceKey = resourceKey
        this.rootPath = rootPath
        this.exceptList = exceptList
    }

    /**
     * Drops the last path segment together with its trailing slash. "/a/b/" becomes "/a/", "/a/"
     * becomes "/", and "/" stays "/" because nothing matches. A path without a trailing slash such
     * as "/a/b" also comes back unchanged.
     */
    private fun parentPath(): String {
        return RegExUtils.removePattern(fetchPath, "[^/]+/$")
    }

    /**
     * Chooses a fetcher for the current itemType, either cached in ItemFetchManager or created and
     * registered there. It resets the fetcher's selection and history, wires its callbacks into
     * the LiveData fields, applies the current sort and publishes it through setFetcher.
     */
    private fun loadFetcher() {
        val itemFetchManager = ItemFetchManager.getInstance()
        // 이전 콜백 제거
        fetcher?.clearCallbacks()
        // Fetcher 생성
        val newFetcher: PropStatBaseItemFetcher<PropStat> = when {
            // The vault cache key omits itemType: the resource key, options, sort and order
            // identify the entry.
            itemType == ItemFetchManager.ItemType.VAULT_FOLDER -> {
                if (itemFetchManager.hasFetcher(
                        fetchResourceKey,
                        resourceOption,
                        fileOption,
                        DriveConstants.Sort.convert(fetchSortType.sort),
                        fetchSortType.order
                    )
                ) {
                    (itemFetchManager.getFetcher(
                        fetchResourceKey,
                        resourceOption,
                        fileOption,
                        DriveConstants.Sort.convert(fetchSortType.sort),
                        fetchSortType.order
                    ) as PropStatBaseItemFetcher<PropStat>).also {
                        // A cached fetcher keeps its earlier items and scroll position, which is
                        // what lets restoreScrollPosition return the user to the same place.
                        Timber.d("Cached Fetcher %s", fetchPath)
                    }
                } else {
                    (VaultFolderItemFetcher(fetchResourceKey) as PropStatBaseItemFetcher<PropStat>).also {
                        (it as FileItemFetcher).fileOption = fileOption
                        it.sortType = fetchSortType
                        Timber.d("New Fetcher %s", fetchPath)
                        itemFetchManager.addFetcher(
                            fetchResourceKey,
                            resourceOption,
                            fileOption,
                            DriveConstants.Sort.convert(fetchSortType.sort),
                            fetchSortType.order,
                            it
                        )
                    }
                }
            }
            // Shared roots have one cache slot each, keyed only by type. This branch stores under
            // NEW_SHARED_ROOT_FOLDER, the same entry that moveToParent removes when leaving the
            // shared root.
            itemType == ItemFetchManager.ItemType.SHARED_ROOT_FOLDER -> {
                folderName.value = getApplication<Application>().getString(R.string.find_folder_share_root_folder)
                if (itemFetchManager.hasFetcher(ItemFetchManager.ItemType.NEW_SHARED_ROOT_FOLDER)) {
                    (itemFetchManager.getFetcher(ItemFetchManager.ItemType.NEW_SHARED_ROOT_FOLDER) as PropStatBaseItemFetcher<PropStat>)
                } else {
                    (SharedRootFolderAcceptOnlyItemFetcher() as PropStatBaseItemFetcher<PropStat>).also {
                        itemFetchManager.addFetcher(ItemFetchManager.ItemType.NEW_SHARED_ROOT_FOLDER, it)
                    }
                }
            }
            // The link-shared root uses its own single slot. The header shows the same shared-root
            // title as the branch above.
            itemType == ItemFetchManager.ItemType.SHARED_LINK_ROOT_FOLDER -> {
                folderName.value = getApplication<Application>().getString(R.string.find_folder_share_root_folder)
                if (itemFetchManager.hasFetcher(ItemFetchManager.ItemType.SHARED_LINK_ROOT_FOLDER)) {
                    (itemFetchManager.getFetcher(ItemFetchManager.ItemType.SHARED_LINK_ROOT_FOLDER) as PropStatBaseItemFetcher<PropStat>)
                } else {
                    (LinkSharedRootFolderItemFetcher() as PropStatBaseItemFetcher<PropStat>).also {
                        itemFetchManager.addFetcher(ItemFetchManager.ItemType.SHARED_LINK_ROOT_FOLDER, it)
                    }
                }
            }
            else -> {
                // The header shows the last path segment. "/a/b/" becomes "/a/b" and then "b"; "/"
                // becomes an empty title.
                folderName.value = FilenameUtils.getName(StringUtils.removeEnd(fetchPath, "/"))
                // For ordinary and shared folders, itemType is part of the cache key. The same
                // resource key can therefore be cached separately per folder kind.
                if (itemFetchManager.hasFetcher(
                        fetchResourceKey,
                        itemType,
                        resourceOption,
                        fileOption,
                        DriveConstants.Sort.convert(fetchSortType.sort),
                        fetchSortType.order
                    )
                ) {
                    (itemFetchManager.getFetcher(
                        fetchResourceKey,
                        itemType,
                        resourceOption,
                        fileOption,
                        DriveConstants.Sort.convert(fetchSortType.sort),
                        fetchSortType.order
                    ) as PropStatBaseItemFetcher<PropStat>).also {
                        Timber.d("Cached Fetcher %s", fetchPath)
                    }
                } else {
                    (FileItemFetcher(fetchResourceKey) as PropStatBaseItemFetcher<PropStat>).also {
                        (it as FileItemFetcher).fileOption = fileOption
                        it.sortType = fetchSortType
                        // At the top of My folder, outside VAULT mode, a synthetic collection item
                        // keyed "shared_root" is listed first. enterFolder recognises that key and
                        // switches to the shared root listing.
                        if (itemType == ItemFetchManager.ItemType.MY_FOLDER_EXTENSION &&
                            fetchPath == "/" &&
                            type != AttachActivity.Type.VAULT
                        ) {
                            val propStat = PropStat().apply {
                                resourceKey = "shared_root"
                                resourceType = "collection"
                            }
                            it.setPreloadedItems(Lists.newArrayList(propStat))
                        }
                        Timber.d("New Fetcher %s", fetchPath)
                        itemFetchManager.addFetcher(
                            fetchResourceKey,
                            itemType,
                            resourceOption,
                            fileOption,
                            DriveConstants.Sort.convert(fetchSortType.sort),
                            fetchSortType.order,
                            it
                        )
                    }
                }
            }
        }.apply {
            // Applied to cached and new fetchers alike. Each folder starts with the current share
            // key, no fetch history and no checked items, so a selection never carries over to
            // another folder.
            urlSharedKey = shareKey
            clearFetchHistory()
            uncheckAll()
        }
        // 콜백 설정
        newFetcher.setCallback(object : BaseItemFetcher.OnFetchCallback {
            // The fetcher is republished after data arrives, and the icon is recomputed because
            // isSharing depends on the fetched folder.
            override fun onFetchComplete() {
                showProgress.value = false
                folderFetcher.value = newFetcher
                fetchComplete.value = Unit
                updateFolderIcon()
            }

            override fun onFetchAllComplete() {
                showProgress.value = false
            }

            override fun onFetchError(errorCode: Int, errorString: String?) {
                showProgress.value = false
                fetchError.value = errorCode
            }

            override fun onCountChange(count: Int) {
                // A count of zero also hides the progress indicator, so an empty folder does not
                // leave it spinning.
                if (count == 0) {
                    showProgress.value = false
                }
                fetchCount.value = count
            }
        })
        // 정렬 변경시 자료 재수신
        if (fetchSortType != newFetcher.sortType) {
            newFetcher.removeAll()
            newFetcher.sortType = fetchSortType
        }
        setFetcher(newFetcher)
    }

    /**
     * Builds a download URL for one item with auth=0, the service type and the current user's id
     * and index. A shared folder adds share number, owner data and a subpath starting with the
     * separator; otherwise the item href goes in as orgresource. With no fetcher, neither set of
     * extra parameters is added.
     */
    private fun buildDownloadUrl(item: PropStat): String {
        val builder = DriveUrls.getDownloadUrl(item.resourceKey).buildUpon()
            .appendQueryParameter("auth", "0")
            .appendQueryParameter(
                "svctype",
                if (schemeParams?.serviceType.equals("blog")) "BlogApp" else schemeParams?.serviceType
            )
            .appendQueryParameter("userid", UserPreferences.getInstance(getApplication()).getUserId())
            .appendQueryParameter("useridx", UserPreferences.getInstance(getApplication()).getUserIdx().toString())
        fetcher?.let {
            if (it.isShared(getApplication())) {
                builder
                    .appendQueryParameter("subpath", StringUtilsEx.prependIfMissing(item.subPath, File.separator))
                    .appendQueryParameter("shareno", it.shareNo.toString())
                    .appendQueryParameter("ownerid", it.ownerId)
                    .appendQueryParameter("owneridx", it.ownerIdx.toString())
                    .appendQueryParameter("owneridcnum", it.ownerIdc.toString())
            } else {
                builder.appendQueryParameter("orgresource", item.href)
            }
        }
        return builder.build().toString()
    }

    /**
     * Stores and publishes the fetcher. fetchCount is only updated for a positive itemCount, so a
     * zero or null count leaves the previous value in place.
     */
    private fun setFetcher(newFetcher: PropStatBaseItemFetcher<PropStat>?) {
        fetcher = newFetcher
        folderFetcher.value = fetcher
        newFetcher?.itemCount.let {
            if (it ?: 0 > 0) {
                fetchCount.value = it
            }
        }
    }

    /**
     * Uses the position and offset the fetcher saved through setFirstVisibleViewForRecyclerView. A
     * negative position with a non-positive offset means nothing was saved, so the list goes to
     * the top. Layout managers other than LinearLayoutManager are left alone.
     */
    private fun restoreScrollPosition(recyclerView: RecyclerView) {
        fetcher?.let {
            if (it.firstVisiblePosition < 0 && it.firstVisibleScrollY <= 0) {
                recyclerView.scrollToPosition(0)
            } else {
                val scrollView = recyclerView.layoutManager
                if (scrollView is LinearLayoutManager) {
                    scrollView.scrollToPositionWithOffset(
                        it.firstVisiblePosition,
                        it.firstVisibleScrollY
                    )
                }
            }
        }
    }

    /**
     * Shared-root and shared-folder types always get the shared icon. Other folders get it only if
     * the fetcher reports isSharing; otherwise "/" gets the My-folder icon and any other path the
     * plain folder icon.
     */
    private fun updateFolderIcon() {
        when (itemType) {
            ItemFetchManager.ItemType.SHARED_ROOT_FOLDER,
            ItemFetchManager.ItemType.SHARED_FOLDER_EXTENSION
            -> {
                folderIcon.value = R.drawable.mobile_thumbnail_sharefolder
            }
            else -> {
                val propStat = fetcher
                if (propStat?.isSharing() == true) {
                    folderIcon.value = R.drawable.mobile_thumbnail_sharefolder
                } else {
                    folderIcon.value = if (fetchPath == "/") {
                        R.drawable.mobile_thumbnail_folder_mybox
                    } else {
                        R.drawable.mobile_thumbnail_folder
                    }
                }
            }
        }
    }

    /**
     * Saves the scroll state of the folder being left before switching, so coming back through
     * moveToParent can restore it. Branch order matters: vault items and the "shared_root" entry
     * are checked before the current itemType. A vault folder opened from inside a shared listing
     * therefore still becomes VAULT_FOLDER.
     */
    fun enterFolder(item: PropStat, recyclerView: RecyclerView) {
        fetcher?.setFirstVisibleViewForRecyclerView(recyclerView)
        when {
            item.isVault() -> {
                itemType = ItemFetchManager.ItemType.VAULT_FOLDER
                fetchPath = item.href
                fetchResourceKey = item.resourceKey
            }
            item.resourceKey == "shared_root" -> {
                itemType = ItemFetchManager.ItemType.SHARED_ROOT_FOLDER
                fetchPath = "/"
                fetchResourceKey = "root"
            }
            // Inside the shared root, the entered item decides the kind: link-shared items go to
            // SHARED_LINK_FOLDER, all others to SHARED_FOLDER_EXTENSION.
            itemType == ItemFetchManager.ItemType.SHARED_ROOT_FOLDER -> {
                if (item.isLinkShared()) {
                    itemType = ItemFetchManager.ItemType.SHARED_LINK_FOLDER
                    fetchPath = item.href
                    fetchResourceKey = item.resourceKey
                } else {
                    itemType = ItemFetchManager.ItemType.SHARED_FOLDER_EXTENSION
                    fetchPath = item.href
                    fetchResourceKey = item.resourceKey
                }
            }
            itemType == ItemFetchManager.ItemType.SHARED_LINK_ROOT_FOLDER -> {
                itemType = ItemFetchManager.ItemType.SHARED_LINK_FOLDER_FROM_MORE
                fetchPath = item.href
                fetchResourceKey = item.resourceKey
            }
            // Already inside a shared or link-shared folder, the type is kept and only the
            // location moves one level down.
            itemType == ItemFetchManager.ItemType.SHARED_LINK_FOLDER_FROM_MORE ||
                itemType == ItemFetchManager.ItemType.SHARED_LINK_FOLDER
            -> {
                fetchPath = item.href
                fetchResourceKey = item.resourceKey
            }
            itemType == ItemFetchManager.ItemType.SHARED_FOLDER_EXTENSION -> {
                fetchPath = item.href
                fetchResourceKey = item.resourceKey
            }
            else -> {
                itemType = ItemFetchManager.ItemType.MY_FOLDER_EXTENSION
                fetchPath = item.href
                fetchResourceKey = item.resourceKey
            }
        }
        showProgress.value = true
        loadFetcher()
        // Runs after loadFetcher, so it reads the saved scroll state of the newly loaded fetcher,
        // which is non-empty only when that fetcher came from the cache.
        restoreScrollPosition(recyclerView)
        // 공유 Root 폴더의 경우, 공통 아이콘 사용
        folderIcon.value =
            if (item.resourceKey == "shared_root") {
                R.drawable.mobile_thumbnail_sharefolder
            } else {
                FolderIcon.from(item)
            }
    }

    /**
     * A limit of zero or less, or no params, means no limit. With maxFilesCount 5, six checked
     * files return true and five return false.
     */
    fun exceedMaxFileCount(): Boolean {
        if (schemeParams?.maxFilesCount ?: 0 <= 0) {
            return false
        }
        return fetcher?.checkedCount ?: 0 > schemeParams?.maxFilesCount ?: 0
    }

    /**
     * Measures the whole href, path included, against maxFileNameLength. For example "/docs/a.txt"
     * has length 11 and exceeds a limit of 10.
     */
    fun exceedMaxFileNameLength(item: PropStat): Boolean {
        if (schemeParams?.maxFileNameLength ?: 0 <= 0) {
            return false
        }
        return item.href?.length ?: 0 > schemeParams?.maxFileNameLength ?: 0
    }

    /**
     * Same no-limit rule. A file of 2,000,000 bytes against a maxFilesSize of 1,000,000 returns
     * true.
     */
    fun exceedMaxFileSize(item: PropStat): Boolean {
        if (schemeParams?.maxFilesSize ?: 0 <= 0) {
            return false
        }
        return item.fileSize ?: 0 > schemeParams?.maxFilesSize ?: 0
    }

    /**
     * Adds up fileSize over all checked items. Two checked files of 600 and 500 against a limit of
     * 1,000 give 1,100 and return true. With no fetcher or no checked items the result is false.
     */
    fun exceedMaxSize(): Boolean {
        if (schemeParams?.maxTotalFilesSize ?: 0 <= 0) {
            return false
        }
        fetcher?.checkedItems?.run {
            var totalSize = 0L
            for (i in 0 until size()) {
                keyAt(i)
                val propStat = valueAt(i)
                totalSize += propStat.fileSize
            }
            return totalSize > schemeParams?.maxTotalFilesSize ?: 0
        }
        return false
    }

    /**
     * Falls back to the creation date when the modified date is empty, and returns 0 when both are
     * empty. Callers treat 0 as "no date".
     */
    fun getLastModifiedDate(item: PropStat): Long {
        var dt = item.lastModifiedDate
        if (StringUtils.isEmpty(dt)) {
            dt = item.creationDate
        }
        return if (StringUtils.isEmpty(dt)) {
            0L
        } else {
            DateTimeUtils.parseDriveString(dt).time
        }
    }

    fun getCheckedItemCount(): Int {
        return fetcher?.checkedCount ?: 0
    }

    fun getHost(): String? {
        return schemeParams?.host
    }

    fun getMaxFileCount(): Int {
        return schemeParams?.maxFilesCount ?: 0
    }

    fun getMaxFileSize(): Long {
        return schemeParams?.maxFilesSize ?: 0L
    }

    fun getMaxTotalFileSize(): Long {
        return schemeParams?.maxTotalFilesSize ?: 0L
    }

    fun getPermissionFileExtension(): Set<String> {
        return schemeParams?.permissionFileExt ?: setOf()
    }

    /**
     * 63 is the value used when no params are set. initData and isAvailableFileType both read it
     * through this method.
     */
    fun getPermissionFileType(): Int {
        return schemeParams?.permissionFileType ?: 63
    }

    fun needToDownload(): Boolean {
        return schemeParams?.isLocalDownload ?: false
    }

    fun refresh() {
        isLoading.value = true
        loadFetcher()
    }

    /**
     * True for any authType other than exactly "0", including when params are missing.
     */
    fun requireLogin(): Boolean {
        return schemeParams?.authType != "0"
    }

    /**
     * Persists before refreshing, so the new order is also used the next time this mode opens.
     */
    fun setSortType(sortType: FetchConstants.SortType) {
        sortPreferences.save(sortScreenKey, sortType)
        fetchSortType = sortType
        refresh()
    }

    fun toggleChecked(position: Int) {
        fetcher?.toggleChecked(position)
    }

    fun isAvailableFileExtension(item: PropStat): Boolean {
        return SchemeUtils.isAvailableExtension(
            this.getPermissionFileExtension(),
            item
        )
    }

    fun isAvailableFileType(item: PropStat): Boolean {
        return SchemeUtils.isAvailableFileType(
            this.getPermissionFileType(),
            item
        )
    }

    /**
     * True only when a custom root was given and the current path equals it exactly, trailing
     * slash included.
     */
    fun isRootPath(): Boolean {
        return rootPath.isNotEmpty() && rootPath == fetchPath
    }

    /**
     * Jumps straight to the link-shared root. The shared icon is set directly because this type
     * has no entry in updateFolderIcon's shared branch.
     */
    fun goToLinkRootFolder() {
        itemType = ItemFetchManager.ItemType.SHARED_LINK_ROOT_FOLDER
        fetchPath = "/"
        fetchResourceKey = "root"
        showProgress.value = true
        loadFetcher()
        folderIcon.value = R.drawable.mobile_thumbnail_sharefolder
    }

    /**
     * Builds a query-string-style text with the user's id, index and IDC number, the token, share
     * owner data when the fetcher is shared, and a JSON array of name, size and path for each
     * checked file. It returns an empty string when there is no fetcher or no checked items. On an
     * exception it returns the text built up to that point.
     */
    fun makeFileInfosJsonWithAuthToken(authToken: String): String {
        val queryStringBuilder = StringBuilder()
        try {
            fetcher?.let {
                val items = it.checkedItems
                if (items != null) {
                    val files = JSONArray()
                    for (i in 0 until items.size()) {
                        items.keyAt(i)
                        val propStat = items.valueAt(i)
                        val file = JSONObject()
                        file.put("fileName", FilenameUtils.getName(propStat.href))
                        file.put("fileSize", propStat.fileSize)
                        file.put("filePath", propStat.href)
                        files.put(file)
                    }
                    val userPreferences = UserPreferences.getInstance(getApplication())
                    queryStringBuilder
                        .append("userId=").append(userPreferences.getUserId())
                        .append("&userIdx=").append(userPreferences.getUserIdx())
                        .append("&userIdcNum=").append(userPreferences.getUserIdc())
                    queryStringBuilder.append("&accessToken=").append(authToken)
                    if (fetcher?.isShared(getApplication()) == true) {
                        queryStringBuilder
                            .append("&shareNo=").append(fetcher?.shareNo)
                            .append("&ownerId=").append(fetcher?.ownerId)
                            .append("&ownerIdx=").append(fetcher?.ownerIdx)
                            .append("&ownerIdcNum=").append(fetcher?.ownerIdc)
                    }
                    queryStringBuilder.append("&fileInfos=").append(files.toString())
                }
            }
        } catch (e: Exception) {
            Timber.w(e, e.toString())
        }
        return queryStringBuilder.toString()
    }

    /**
     * Lists the local temp copies of the checked files with URI, length and modification time.
     * Files whose temp copy cannot be found are skipped. With no checked items the JSON has no
     * "files" key.
     */
    fun makeFileInfosJsonWithDownloadedFiles(): String {
        val json = JSONObject()
        try {
            fetcher?.let {
                val items = it.checkedItems
                if (items != null) {
                    val files = JSONArray()
                    for (i in 0 until items.size()) {
                        items.keyAt(i)
                        val propStat = items.valueAt(i)
                        val file = TempFileUtils.getFile(getApplication(), propStat.href)
                        if (file != null && file.exists()) {
                            val json = JSONObject()
                            json.put("fileUri", file.absoluteFile)
                            json.put("fileSize", file.length())
                            json.put("lastmodified", Date(file.lastModified()).time)
                            files.put(json)
                        }
                    }
                    json.put("files", files)
                }
            }
        } catch (e: Exception) {
            Timber.w(e, e.toString())
        }
        return json.toString()
    }

    /**
     * Always includes accessToken. Each checked item contributes a photo URL built for the
     * resolution named in the params.
     */
    fun makeFileInfosJsonWithToken(token: String): String {
        val json = JSONObject()
        try {
            json.put("accessToken", token)
            fetcher?.let {
                val items = it.checkedItems
                if (items != null) {
                    val info = ThumbnailType.from(schemeParams?.resolution)
                    val files = JSONArray()
                    for (i in 0 until items.size()) {
                        items.keyAt(i)
                        val propStat = items.valueAt(i)
                        val file = JSONObject()
                        file.put("fileUri", ThumbnailUrl.buildPhotoUrl(propStat, info))
                        files.put(file)
                    }
                    json.put("fileInfos", files)
                }
            }
        } catch (e: Exception) {
            Timber.w(e, e.toString())
        }
        return json.toString()
    }

    /**
     * Allows at most three entries in total, counting exceptList. Two checked plus two excepted
     * makes four and posts mentionCountError; two plus one posts the list. The list is delivered
     * only when toList returns an ArrayList.
     */
    fun makeResultInMentionType() {
        fetcher?.checkedItems?.run {
            val list = this.toList()
            if (list.size + exceptList.size > 3) {
                mentionCountError.value = Unit
            } else if (list is ArrayList<PropStat>) {
                val intent = Intent().apply {
                    putParcelableArrayListExtra("extra_result_file_list", list)
                }
                resultIntent.value = intent
            }
        }
    }

    /**
     * 서버에 저장된 파일을 임시 폴더로 다운로드한 후, 파일의 Uri를 resultIntent로 전달합니다.
     *
     * @param action `Intent#getAction()`으로 얻어진 액션
     */
    fun makeResultAfterDownload(activity: BaseActivity, action: String?) {
        // The helper downloads every checked item to temp storage. onComplete then builds the
        // result for the given action.
        showProgress.value = true
        val helper = DownloadTempFileActionHelper(activity)
        helper.setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<PropStat> {
            override fun onSuccess(resultItem: PropStat) {}
            override fun onError(originItem: PropStat, errorCode: Int, errorString: String?) {
                Timber.d(
                    "doDownload() onError(%s, %s, %s)",
                    originItem.href,
                    errorCode,
                    errorString
                )
            }

            override fun onComplete(successCount: Int, errorCount: Int) {
                showProgress.value = false
                // Any download failure makes successCount fall short of the checked count, and
                // then only an error is posted. Actions other than the three handled below post
                // nothing.
                if (successCount != fetcher?.checkedCount ?: 0) {
                    apiError.value = Pair(-1, "Download error.")
                } else when (action) {
                    // One file goes out as the Intent data URI; several go out as ClipData. Either
                    // way read permission on the URIs is granted to the receiver.
                    Intent.ACTION_GET_CONTENT,
                    Intent.ACTION_PICK -> {
                        val resultPropStats = helper.successItems.toList()
                        if (resultPropStats.isEmpty()) {
                            resultIntent.value = null
                            return
                        }

                        val resultIntent = Intent()
                        if (resultPropStats.size == 1) {
                            val propStat = resultPropStats[0]
                            // For live-motion photos the work file is returned instead of the
                            // item's own href.
                            val href = if (propStat.hasLiveMotion()) PhotoUrls.getLiveMotionWorkFileHref(propStat) else propStat.href
                            val file = TempFileUtils.getFile(getApplication(), href)
                            if (file != null) {
                                resultIntent.data = NFileUtils.getUriFromFile(getApplication(), file)
                            } else {
                                this@AttachViewModel.resultIntent.value = null
                                return
                            }
                        } else {
                            var clipData: ClipData? = null
                            for (propStat in resultPropStats) {
                                val href = propStat.getHref()
                                val propHref = if (propStat.hasLiveMotion())
                                    PhotoUrls.getLiveMotionWorkFileHref(propStat)
                                else href

                                // Files whose temp copy cannot be found are skipped. If none are
                                // found, clipData stays null and the Intent carries no files.
                                val file = TempFileUtils.getFile(getApplication(), propHref) ?: continue
                                val item = ClipData.Item(NFileUtils.getUriFromFile(getApplication(), file))
                                if (clipData != null) {
                                    clipData.addItem(item)
                                } else {
                                    // Created with the first file, a localized label and no MIME
                                    // types; later files are appended.
                                    clipData = ClipData(
                                        ResourceUtils.getString(R.string.settings_select_target),
                                        Array<String>(0) { "" },
                                        item
                                    )
                                }
                            }
                            resultIntent.clipData = clipData
                        }
                        resultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        this@AttachViewModel.resultIntent.setValue(resultIntent)
                    }
                    // Reports the downloaded temp files as JSON along with the user id and IDC
                    // number.
                    Intent.ACTION_VIEW -> {
                        val userId = UserPreferences.getInstance(getApplication()).getUserId()
                        val userIdc = UserPreferences.getInstance(getApplication()).getUserIdc().toString()
                        val fileInfos = makeFileInfosJsonWithDownloadedFiles()
                        Timber.d("makeResultAfterDownload() fileInfos=%s", fileInfos)

                        val resultIntent = Intent().apply {
                            putExtra("userId", userId)
                            putExtra("userIdc", userIdc)
                            putExtra("fileInfos", fileInfos)
                        }
                        this@AttachViewModel.resultIntent.setValue(resultIntent)
                    }
                }
            }
        })
        // With no fetcher this passes null, and the outcome then depends on the helper.
        helper.performActions(fetcher?.checkedItems)
    }

    /**
     * resultIntent로 PropStats를 전달합니다.
     */
    fun makeResultInVaultType() {
        fetcher?.checkedItems?.run {
            val list = this.toList()
            // The list is delivered only when toList returns an ArrayList; otherwise nothing is
            // posted.
            if (list is ArrayList<PropStat>) {
                resultIntent.value = Intent().apply {
                    putParcelableArrayListExtra("extra_result_file_list", list)
                }
            }
        }
    }

    /**
     * API 서버에서 인증 토큰을 얻은 뒤, 선택된 파일 정보와 함께 resultIntent로 전달합니다.
     */
    fun makeResultWithApiAuthToken(activity: NDriveBaseActivity) {
        showProgress.value = true
        val params = HashMap<String, Any?>()
        params["serviceType"] = schemeParams?.serviceType
        // Uses the share owner from the fetcher when present, otherwise the logged-in user. This
        // makes the token fit the folder being browsed.
        params["ownerId"] = fetcher?.ownerId ?: UserPreferences.getInstance(getApplication()).getUserId()
        SchemeBO.getAPIAuthToken(activity, params, object : HttpListener {
            override fun onSuccess(data: Any) {
                showProgress.value = false
                if (data is G2NGetAuthTokenResult) {
                    // A result without a value counts as failure and posts null.
                    val resultValue = data.resultvalue ?: let { resultData ->
                        resultIntent.value = null
                        return@onSuccess
                    }
                    // 서버에서 받은 토큰과 선택된 아이템의 상세정보를 담아서 결과로 전달
                    val resultData = makeFileInfosJsonWithAuthToken(resultValue.accessToken)
                    Timber.d("makeResultWithApiAuthToken() resultData length=%d", resultData.length)
                    Intent().apply {
                        putExtra("com.nhn.android.ndrive.extra.result_data", resultData)
                    }
                } else {
                    // Any response type other than G2NGetAuthTokenResult also posts null.
                    null
                }.let {
                    resultIntent.value = it
                }
            }

            override fun onError(errorCode: Int, content: java.io.InputStream?) {
                showProgress.value = false
                resultIntent.value = null
            }

            override fun onCancel() {
                showProgress.value = false
                resultIntent.value = null
            }
        })
    }

    /**
     * 토큰을 얻은 뒤, 선택된 파일의 URL과 함께 resultIntent로 전달합니다.
     */
    fun makeResultWithAuthKey(activity: NDriveBaseActivity) {
        // Only the first checked item's photo URL is sent for the auth key, though every checked
        // item goes into the result. With no checked items nothing happens and no progress is
        // shown.
        val items = fetcher!!.checkedItems
        if (items != null && items.size() > 0) {
            showProgress.value = true
            val propStat = items.valueAt(0)
            val info = ThumbnailType.from(schemeParams?.resolution)
            val url = ThumbnailUrl.buildPhotoUrl(propStat, info).toString()
            AppAuthBO.getAuthKey(activity, url, object : HttpListener {
                override fun onCancel() {
                    showProgress.value = false
                }

                override fun onError(errorCode: Int, content: java.io.InputStream?) {
                    // The error body, if any, is read fully and passed on as the message.
                    val errorString = content?.bufferedReader()?.use { it.readText() }
                    showProgress.value = false
                    apiError.value = Pair(errorCode, errorString ?: "errorString is null")
                }

                override fun onSuccess(data: Any) {
                    showProgress.value = false
                    if (data !is AuthKey) {
                        apiError.value = Pair(-1, "Token is null.")
                        return
                    }
                    // The result text must contain "success"; otherwise it becomes the error
                    // message with code -1.
                    if (data.result == null || data.result?.contains("success") == false) {
                        apiError.value = Pair(-1, data.result)
                        return
                    }
                    val json = makeFileInfosJsonWithToken(data.authKey)
                    Timber.d("makeResultWithAuthKey() json length=%d", json.length)
                    val resultIntent = Intent().apply {
                        putExtra("com.nhn.android.ndrive.extra.result_data", json)
                    }
                    this@AttachViewModel.resultIntent.value = resultIntent
                }
            })
        }
    }

    /**
     * Runs in viewModelScope on the main thread. Only the EXIF request moves to the IO dispatcher
     * through safeApiCall, and items are handled one after another. Any exception drops the whole
     * result and posts null.
     */
    fun makeResultWithExif() {
        viewModelScope.launch {
            try {
                val fileInfos = JSONArray()
                showProgress.value = true
                fetcher?.checkedItems?.let {
                    for (i in 0 until it.size()) {
                        it.keyAt(i)
                        val item = it.valueAt(i)
                        val fileInfo = JSONObject()

                        // A live-motion item is returned as its work file only when the permission
                        // check passes for the value 1; otherwise it is treated like any other
                        // file and gets a download URL and size.
                        val hasLiveMotion =
                            SchemeUtils.hasPermission(getPermissionFileType(), 1)
                                    && item.hasLiveMotion()
                        if (hasLiveMotion) {
                            fileInfo.put(
                                "fileUri", PhotoUrls.getLiveMotionWorkFile(
                                    item.resourceNo,
                                    item.authToken
                                )
                            )
                        } else {
                            fileInfo.put("fileUri", buildDownloadUrl(item))
                            fileInfo.put("fileSize", item.fileSize)
                        }

                        val ext = FilenameUtils.getExtension(item.href)
                        val mimeType = FileTypeUtils.getMimeTypeFromExtension(ext)
                        // && binds tighter than ||, so images need params version 17 or higher and
                        // videos need 18 or higher. At version 17 an image gets width and height,
                        // but a video does not.
                        if (FileTypeUtils.isNPhotoSupportedImage(ext) && schemeParams?.version ?: 0 >= 17
                            || StringUtils.startsWith(mimeType, "video") && schemeParams?.version ?: 0 >= 18
                        ) {
                            val response =
                                safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                                    ApiFileApis.client.getExif(item.resourceKey)
                                }
                            if (response is ResultWrapper.Success) {
                                // Only the first EXIF entry is used. An empty list throws here and
                                // ends in the catch below, which posts null.
                                response.result.result.first().let {
                                    fileInfo.put("width", it.width.toString())
                                    fileInfo.put("height", it.height.toString())
                                }
                            }
                        }
                        // Left out when neither a modified date nor a creation date can be read.
                        val lastmodifiedTime = getLastModifiedDate(item)
                        if (lastmodifiedTime > 0L) {
                            fileInfo.put("lastmodified", lastmodifiedTime)
                        }

                        // A thumbnail URL at the 1280 resize type is added only for items whose
                        // thumbnail flag says one exists.
                        if (ItemProperties.ThumbnailYN.hasThumbnail(item.thumbnail)) {
                            fileInfo.put(
                                "thumbUrl",
                                ThumbnailUrl.build(item, ThumbnailType.TYPE_RESIZE_1280).toString()
                            )
                        }
                        fileInfos.put(fileInfo)
                    }
                }
                showProgress.value = false
                val json = JSONObject()
                json.put("files", fileInfos)
                Timber.d("makeResultWithExif() fileInfos=%s", json.toString())
                val resultIntent = Intent().apply {
                    putExtra("userId", UserPreferences.getInstance(getApplication()).userId)
                    putExtra("userIdc", UserPreferences.getInstance(getApplication()).userIdc.toString())
                    putExtra("fileInfos", json.toString())
                }
                this@AttachViewModel.resultIntent.value = resultIntent
            } catch (e: Exception) {
                Timber.w(e, e.toString())
                showProgress.value = false
                this@AttachViewModel.resultIntent.value = null
            }
        }
    }

    /**
     * Returns false when there is nowhere to go: the top of My folder or the custom root.
     * Otherwise it moves the location up, reloads and returns true. Folders being left are usually
     * removed from the cache so they are refetched on the next visit.
     */
    fun moveToParent(recyclerView: RecyclerView): Boolean {
        if (itemType == ItemFetchManager.ItemType.MY_FOLDER_EXTENSION && fetcher?.path == "/") {
            return false
        }

        if (isRootPath()) {
            return false
        }

        when (itemType) {
            ItemFetchManager.ItemType.SHARED_ROOT_FOLDER -> {
                // The shared root is left for the top of My folder, and its single cached fetcher
                // is dropped.
                ItemFetchManager.getInstance().removeFetcher(ItemFetchManager.ItemType.NEW_SHARED_ROOT_FOLDER)
                itemType = ItemFetchManager.ItemType.MY_FOLDER_EXTENSION
                fetchPath = "/"
                fetchResourceKey = "root"
            }
            ItemFetchManager.ItemType.SHARED_LINK_ROOT_FOLDER -> {
                itemType = ItemFetchManager.ItemType.SHARED_ROOT_FOLDER
                fetchPath = "/"
                fetchResourceKey = "root"
            }
            // Drops the cache entry of the folder being left. At the share's top it returns to the
            // shared root; otherwise it uses the fetcher's parentKey. If parentKey is null the
            // location stays as it is and the same folder is reloaded.
            ItemFetchManager.ItemType.SHARED_FOLDER_EXTENSION -> {
                ItemFetchManager.getInstance().removeFetcher(
                    fetchResourceKey,
                    itemType,
                    resourceOption,
                    fileOption,
                    DriveConstants.Sort.convert(fetchSortType.sort),
                    fetchSortType.order
                )
                if (fetcher?.path == "/") {
                    itemType = ItemFetchManager.ItemType.SHARED_ROOT_FOLDER
                    fetchPath = "/"
                    fetchResourceKey = "root"
                } else {
                    fetcher?.parentKey?.let {
                        itemType = ItemFetchManager.ItemType.SHARED_FOLDER_EXTENSION
                        fetchPath = parentPath()
                        fetchResourceKey = it
                    }
                }
            }
            ItemFetchManager.ItemType.SHARED_LINK_FOLDER_FROM_MORE -> {
                // A link-shared folder opened from the link root goes back toward that root.
                moveToSharedLinkParent(ItemFetchManager.ItemType.SHARED_LINK_ROOT_FOLDER)
            }
            ItemFetchManager.ItemType.SHARED_LINK_FOLDER -> {
                // A link-shared folder opened from the shared root goes back toward the shared
                // root.
                moveToSharedLinkParent(ItemFetchManager.ItemType.SHARED_ROOT_FOLDER)
            }
            else -> {
                // Ordinary and vault folders drop their cache entry and move to the parent as
                // MY_FOLDER_EXTENSION. When the parent path is "/" the key becomes "root".
                ItemFetchManager.getInstance().removeFetcher(
                    fetchResourceKey,
                    itemType,
                    resourceOption,
                    fileOption,
                    DriveConstants.Sort.convert(fetchSortType.sort),
                    fetchSortType.order
                )
                fetcher?.parentKey?.let {
                    itemType = ItemFetchManager.ItemType.MY_FOLDER_EXTENSION
                    fetchPath = parentPath()
                    fetchFirstKeyAfterMove(it)
                }
            }
        }
        // The folder icon is recomputed here because this path has no item to derive it from,
        // unlike enterFolder.
        loadFetcher()
        restoreScrollPosition(recyclerView)
        updateFolderIcon()
        return true
    }

    /**
     * Clearing the callbacks keeps a cached fetcher, which can outlive this view model, from
     * writing into its LiveData.
     */
    override fun onCleared() {
        fetcher?.clearCallbacks()
        super.onCleared()
    }

    /**
     * At the top of a link share, the given root type is used with path "/" and key "root". Below
     * that the current type is kept, the parent key is taken from the fetcher (empty when it has
     * none) and the fetcher's urlSharedKey is carried over so access to the share continues.
     */
    private fun moveToSharedLinkParent(type: ItemFetchManager.ItemType) {
        val parentPath = parentPath()
        if (parentPath == "/") {
            itemType = type
            fetchPath = "/"
            fetchResourceKey = "root"
        } else {
            fetchPath = parentPath
            fetchResourceKey = fetcher?.parentKey ?: ""
            shareKey = fetcher?.urlSharedKey ?: ""
        }
    }

    /**
     * "/" always maps to "root"; any other parent uses the key reported by the fetcher. For
     * example, moving up from "/a/" gives "/" and therefore "root".
     */
    private fun fetchFirstKeyAfterMove(parentKey: String) {
        fetchResourceKey = if (fetchPath == "/") {
            "root"
        } else {
            parentKey
        }
    }
}
