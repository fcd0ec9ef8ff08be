/*
 * Loads a drive folder's children page by page and answers per-index property queries from the
 * loaded PropStat items. When an index has no loaded item, most queries fall back to the base
 * class. requestFetch first asks countFile for the total and sets the item count, then hands off
 * to fetch or fetchAll; fetchItemsAt loads one page through listFile. A fetch that starts at zero
 * or below also calls getFile, whose result sets folder-level share and owner fields that
 * addExtraInfo uses to fill items' missing values. updateUi emits after those fields are set.
 */
package com.naver.android.ndrive.data.fetcher.folder

import android.content.Context
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.data.fetcher.FetchConstants
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.model.file.CountFileResponse
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.model.file.ListFileResponse
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.toDateTimeString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.lang3.StringUtils
import timber.log.Timber
import kotlin.math.max

open class FileItemFetcher(resourceKey: String?) : BaseFolderItemFetcher() {
    /**
     * Emitted after applyFileResponse has set the folder-level fields. With the default SharedFlow
     * settings there is no replay, so a collector that subscribes later misses the emission.
     */
    val updateUi = MutableSharedFlow<Unit>()

    /**
     * Passed to both countFile and listFile, so the total count and each page use the same filter.
     */
    var fileOption: DriveConstants.FileOption = DriveConstants.FileOption.ALL

    init {
        this.resourceKey = resourceKey
    }

    private fun loadFileDetails() {
        requestFile(resourceKey) { response ->
            applyFileResponse(response)
        }
    }

    /**
     * parentKey and path are set before the share check, so they stay updated even when that check
     * fails.
     */
    private fun applyFileResponse(response: GetFileResponse) {
        val result = response.result

        parentKey = result.parentKey
        path = result.resourcePath

        // A shared-folder item type with no memberShare is reported as error 4101. Share fields
        // keep their earlier values and updateUi is not emitted.
        if (isSharedFolderType() && result.memberShare == null) {
            notifyFetchError2(4101, "authFail")
            return
        }

        if (result.memberShare != null) {
            val memberShare = result.memberShare ?: return
            shareNo = memberShare.shareNo
            ownership = memberShare.ownership
            ownerId = memberShare.ownerId
            ownerName = memberShare.ownerName

            // Example for the path below: resourcePath "/Team/docs/a" becomes "docs/a/"; "/Team"
            // becomes "/"; a null resourcePath becomes "".
            if (isShared(fetchContext)) {
                // 공유폴더인 경우 경로의 맨 앞 폴더를 제외한 하위 경로를 사용한다
                path = result.resourcePath?.removePrefix("/")?.let { p -> p.substringAfter("/", "").let { if (!it.endsWith("/")) "$it/" else it } } ?: ""
            }

            // A root member share gives "X" with a link share and "N" without one. A non-root
            // member share gives "XS" with a link share and "S" without one.
            shareInfo = if (result.linkShare != null) {
                if (memberShare.isRoot) "X" else "XS"
            } else {
                if (memberShare.isRoot) "N" else "S"
            }
        } else if (result.linkShare != null) {
            // With a link share only, its shareNo is kept in pendingShareNo, which addExtraInfo
            // later uses as the default linkShareNo.
            shareInfo = "U"
            pendingShareNo = result.linkShare!!.shareNo
        } else {
            shareInfo = "F"
        }

        CoroutineScope(Dispatchers.Default).launch { updateUi.emit(Unit) }
    }

    /**
     * On failure the error is only logged and the callback is not called. No fetch error is
     * notified and updateUi is not emitted.
     */
    private fun requestFile(resourceKey: String, callback: (GetFileResponse) -> Unit) {
        ApiFileApis.client.getFile(resourceKey).enqueue(object : DriveApiCallback<GetFileResponse>() {
            override fun onResponse(response: GetFileResponse) {
                callback(response)
            }

            override fun onFailure(code: Int, message: String?) {
                Timber.d("FilePropertyViewModel getFile code=%s, message=%s", code, message)
            }
        })
    }

    override fun isUrlShared(): Boolean =
        itemType == ItemFetchManager.ItemType.SHARED_LINK_FOLDER
                || itemType == ItemFetchManager.ItemType.SHARED_LINK_ONLY_FOLDER
                || itemType == ItemFetchManager.ItemType.SHARED_LINK_ONLY_FOLDER_FROM_MORE

    override fun isUrlShared(index: Int): Boolean {
        val item = getItem(index)
        return item?.isLinkShared ?: super.isUrlShared(index)
    }

    private fun isSharedFolderType(): Boolean {
        return itemType == ItemFetchManager.ItemType.SHARED_ROOT_FOLDER
                || itemType == ItemFetchManager.ItemType.SHARED_FOLDER
                || itemType == ItemFetchManager.ItemType.SHARED_ROOT_FOLDER_WRITE_ONLY
    }

    /**
     * Zero, non-positive or empty values count as missing and take the folder's value. Both
     * shareNo and currentShareNo default to the same folder shareNo.
     */
    override fun addExtraInfo(item: PropStat) {
        if (item.shareNo == 0L) item.shareNo = shareNo
        if (item.linkShareNo == 0L) item.linkShareNo = pendingShareNo
        if (item.currentShareNo == 0L) item.currentShareNo = shareNo
        if (StringUtils.isEmpty(item.owner)) item.owner = ownerName
        if (StringUtils.isEmpty(item.ownerId)) item.ownerId = ownerId
        if (item.ownerIdx <= 0) item.ownerIdx = ownerIdx
        if (item.ownerIdc <= 0) item.ownerIdc = ownerIdc
        if (StringUtils.isEmpty(item.ownership)) item.ownership = ownership
    }

    /**
     * Like most per-index getters below, this returns the loaded item's value and falls back to
     * super only when getItem returns null.
     */
    override fun getAuthToken(index: Int): String? {
        val item = getItem(index)
        return item?.authToken ?: super.getAuthToken(index)
    }

    override fun getCopyright(index: Int): String {
        val item = getItem(index)
        return item?.copyright ?: super.getCopyright(index)
    }

    override fun getCreationDate(index: Int): String {
        val item = getItem(index)
        // Drive date strings are parsed with DateTimeUtils.parseDriveString, and the resulting
        // time is formatted by toDateTimeString.
        return item?.run { toDateTimeString(DateTimeUtils.parseDriveString(creationDate).time) } ?: super.getCreationDate(index)
    }

    override fun getFileLink(index: Int): String {
        val item = getItem(index)
        return item?.fileLink ?: super.getFileLink(index)
    }

    /**
     * Falls back to 0, not to super, when no item is loaded.
     */
    override fun getFileSize(index: Int): Long {
        val item = getItem(index)
        return item?.fileSize ?: 0
    }

    override fun getLastAccessedDate(index: Int): String {
        val item = getItem(index) ?: return super.getLastAccessedDate(index)
        return item.let { toDateTimeString(DateTimeUtils.parseDriveString(it.lastAccessedDate).time) }
    }

    override fun getLastModifiedDate(index: Int): String {
        val item = getItem(index)
        return item?.let { toDateTimeString(DateTimeUtils.parseDriveString(it.lastModifiedDate).time) }
            ?: super.getLastModifiedDate(index)
    }

    /**
     * The item's ownerIdx is used only when it is positive. Otherwise the folder-level ownerIdx is
     * returned, even if an item exists.
     */
    override fun getOwnerIdx(index: Int): Long {
        val item = getItem(index)

        item?.let { item ->
            if (item.ownerIdx > 0) {
                return item.ownerIdx
            }
        }

        return ownerIdx
    }

    override fun getOwnership(index: Int): String {
        val item = getItem(index)
        return item?.ownership ?: super.getOwnership(index)
    }

    override fun isBlockedDownload(): Boolean {
        return blockedDownload
    }

    override fun getProtect(index: Int): String {
        val item = getItem(index)
        return item?.protect ?: super.getProtect(index)
    }

    override fun getResourceNo(index: Int): Long {
        val item = getItem(index)
        // Returns -1 when no item is loaded at the index.
        return item?.resourceNo ?: -1
    }

    override fun getResourceType(index: Int): String {
        val item = getItem(index)
        // Returns "property" when no item is loaded at the index.
        return item?.resourceType ?: "property"
    }

    override fun getShareNo(index: Int): Long {
        val item = getItem(index)
        return item?.shareNo ?: super.getShareNo(index)
    }

    override fun getShareUserCount(index: Int): Int {
        val item = getItem(index)
        return item?.shareUserCount ?: 0
    }

    override fun getSharedInfo(index: Int): String {
        val item = getItem(index)
        return item?.sharedInfo ?: super.getSharedInfo(index)
    }

    /**
     * For member-shared items outside a link view, the leading folder segment is removed. For
     * example, "/Team/docs/a.txt" becomes "/docs/a.txt". In every other case the href is returned
     * unchanged.
     */
    override fun getSubPath(index: Int): String? {
        val href = getHref(index)
        if (href != null && isShared(NaverNDriveApplication.context, index) && !isUrlShared()) {
            // If href has no "/" after position 0, the whole href is the first segment and "/" is returned.
            val index = href.indexOf("/", 1)
            return if (index < 0) "/" else href.substring(index)
        }
        return href
    }

    override fun getThumbnail(index: Int): String {
        val item = getItem(index)
        return item?.thumbnail ?: super.getThumbnail(index)
    }

    /**
     * A URL is built only for a file whose item reports a thumbnail. Folders, items without
     * thumbnails and unloaded indexes get null.
     */
    override fun getThumbnailUrl(context: Context, index: Int, type: ThumbnailType): String? {
        val item = getItem(index)
        if (item != null && isFile(index) && item.hasThumbnail()) {
            return ThumbnailUrl.build(item, type).toString()
        }
        return null
    }

    override fun getUploadStatus(index: Int): String {
        val item = getItem(index)
        return item?.fileUploadStatus ?: super.getUploadStatus(index)
    }

    override fun getUrlSharedKey(): String? {
        return urlSharedKey
    }

    override fun getVirusStatus(index: Int): String {
        val item = getItem(index)
        return item?.virusStatus ?: super.getVirusStatus(index)
    }

    override fun requestFetch(startNum: Int) {
        // This is true for any startNum of zero or below, including Int.MIN_VALUE, so a full fetch
        // also reloads the folder details.
        if (max(startNum, 0) == 0) {
            loadFileDetails()
        }

        val resourceOption = if (folderOnly) DriveConstants.ResourceOption.FOLDER else DriveConstants.ResourceOption.PHOTO
        ApiFileApis.client.countFile(resourceKey, resourceOption.value, fileOption.value).enqueue(object : DriveApiCallback<CountFileResponse>() {
            override fun onResponse(response: CountFileResponse) {
                val countFile = response.result

                var totalCount = countFile.totalCount
                // A negative total is clamped to 0. A total of 0 then ends the fetch without any
                // listFile call.
                if (totalCount < 0) {
                    totalCount = 0
                }
                setItemCount(totalCount.toInt())

                if (totalCount > 0) {
                    // Int.MIN_VALUE means load every item. Any other startNum loads from that
                    // position.
                    if (startNum == Int.MIN_VALUE) {
                        fetchAll()
                    } else {
                        fetch(startNum)
                    }
                } else {
                    notifyFetchComplete()
                }
            }

            // A failed count reports the error and clears the fetch history.
            override fun onFailure(code: Int, message: String?) {
                notifyFetchError2(code, message)
                clearFetchHistory()
            }
        })
    }

    /**
     * Requests one page of itemsPerRequest items. A negative startNum is sent as 0, and a null
     * order falls back to name-ascending.
     */
    override fun fetchItemsAt(startNum: Int) {
        ApiFileApis.client.listFile(
            resourceKey,
            if (folderOnly) DriveConstants.ResourceOption.FOLDER.value else DriveConstants.ResourceOption.PHOTO.value,
            fileOption.value,
            DriveConstants.Sort.convert(sort),
            order ?: FetchConstants.SortType.NameAsc.order,
            startNum.coerceAtLeast(0),
            itemsPerRequest,
            "parentKey",
        ).enqueue(object : DriveApiCallback<ListFileResponse>() {
            override fun onResponse(response: ListFileResponse) {
                val result = response.result

                // The list response can change the fetcher's parentKey. A null value leaves the
                // current key unchanged.
                val parentKey = result.parentKey
                if (parentKey != null) {
                    this@FileItemFetcher.setParentKey(parentKey)
                }

                val items = ModelConverter.toPropStats(result.list)
                // In a link-share view, each item gets the fetcher's urlSharedKey and
                // blockedDownload.
                if (isUrlShared()) {
                    for (item in items) {
                        item.urlSharedKey = urlSharedKey
                        item.blockedDownload = blockedDownload
                    }
                }

                // An empty page cuts the item count down to startNum. For example, a count of 120
                // whose page at 100 comes back empty becomes 100.
                if (CollectionUtils.isEmpty(items)) {
                    setItemCount(startNum)
                } else {
                    addFetchedItems(startNum, items)
                }

                // Called after both the empty and the filled branch, so listeners hear about every
                // successful page.
                notifyFetchComplete()
            }

            // A failed page reports the error and clears the fetch history.
            override fun onFailure(code: Int, message: String?) {
                notifyFetchError2(code, message)
                clearFetchHistory()
            }
        })
    }
}
