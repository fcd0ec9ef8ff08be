package com.naver.android.ndrive.data.fetcher.folder

import android.content.Context
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.data.fetcher.FetchConstants
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.ViewerModel
import com.naver.android.ndrive.prefs.FilterPreferences
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.favoite.FilterType
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.toDateTimeString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 최근 업로드/열람한 파일 목록을 서버 정렬 기준으로 가져온다.
 */
class RecentFileItemFetcher(
    private val recentType: DriveConstants.RecentOption,
    sortType: FetchConstants.SortType,
    val resourceOption: DriveConstants.ResourceOption,
) : PropStatBaseItemFetcher<PropStat>() {
    /**
     * Every fetch launches here on the main dispatcher, so results and errors are applied on the
     * main thread while `safeApiCall` moves the request itself to `Dispatchers.IO`.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    init {
        // The constructor value is stored in the base class's `sortType`, which `fetchItemsAt`
        // reads on each call to supply the server's `sort` and `order` parameters.
        this.sortType = sortType
    }

    private fun handleFetchError(
        errorCode: Int,
        errorMessage: String? = null,
    ) {
        // The error is reported before the fetch history is cleared, so listeners see the failure
        // first and the recorded fetch at position 0 is then discarded.
        onFetchError(errorCode, errorMessage)
        clearFetchHistory()
    }

    override fun getHref(index: Int): String? = getItem(index)?.href

    override fun getOwnership(index: Int): String? = getItem(index)?.ownership ?: super.getOwnership(index)

    override fun getProtect(index: Int): String? = getItem(index)?.protect ?: super.getProtect(index)

    /**
     * A share number of 0 or below counts as absent and falls back to the base class value.
     */
    override fun getCurrentShareNo(index: Int): Long = getItem(index)?.currentShareNo?.takeIf { it > 0 } ?: super.getCurrentShareNo(index)

    override fun getShareUserCount(index: Int): Int = getItem(index)?.shareUserCount ?: 0

    override fun getShareNo(index: Int): Long = getItem(index)?.shareNo ?: super.getShareNo(index)

    override fun getSharedInfo(index: Int): String? = getItem(index)?.sharedInfo ?: super.getSharedInfo(index)

    override fun getThumbnail(index: Int): String? = getItem(index)?.thumbnail ?: super.getThumbnail(index)

    override fun getCopyright(index: Int): String? = getItem(index)?.copyright ?: super.getCopyright(index)

    /**
     * An owner index of 0 or below falls back to this fetcher's own `ownerIdx` rather than to the
     * base getter.
     */
    override fun getOwnerIdx(index: Int): Long = getItem(index)?.ownerIdx?.takeIf { it > 0 } ?: ownerIdx

    /**
     * When there is no item at the index, the result is -1.
     */
    override fun getResourceNo(index: Int): Long = getItem(index)?.resourceNo ?: -1

    /**
     * When there is no item at the index, the type defaults to "property".
     */
    override fun getResourceType(index: Int): String = getItem(index)?.resourceType ?: "property"

    override fun getUploadStatus(index: Int): String? = getItem(index)?.fileUploadStatus ?: super.getUploadStatus(index)

    override fun getVirusStatus(index: Int): String? = getItem(index)?.virusStatus ?: super.getVirusStatus(index)

    /**
     * The server's date string is parsed with `parseDriveString` and reformatted; the base value
     * is used only when the item is missing or the reformatted result is null.
     */
    override fun getCreationDate(index: Int): String? {
        return getItem(index)?.let {
            val creationDate = DateTimeUtils.parseDriveString(it.creationDate)
            creationDate.toDateTimeString()
        } ?: super.getCreationDate(index)
    }

    override fun getLastModifiedDate(index: Int): String? {
        return getItem(index)?.let {
            val lastModifiedDate = DateTimeUtils.parseDriveString(it.lastModifiedDate)
            lastModifiedDate.toDateTimeString()
        } ?: super.getLastModifiedDate(index)
    }

    override fun getLastAccessedDate(index: Int): String? {
        return getItem(index)?.let {
            val lastAccessedDate = DateTimeUtils.parseDriveString(it.lastAccessedDate)
            lastAccessedDate.toDateTimeString()
        } ?: super.getLastAccessedDate(index)
    }

    override fun getSubPath(index: Int): String? = getHref(index)

    override fun getFileSize(index: Int): Long = getItem(index)?.fileSize ?: 0

    /**
     * There is no base-class fallback here: null is returned when the item is missing, the entry
     * is not a file, or it has no thumbnail.
     */
    override fun getThumbnailUrl(
        context: Context?,
        index: Int,
        type: ThumbnailType,
    ): String? {
        return getItem(index)?.let {
            if (isFile(index) && it.hasThumbnail()) {
                ThumbnailUrl.build(it, type).toString()
            } else {
                null
            }
        }
    }

    override fun addPhotoItem(
        index: Int,
        propStat: PropStat?,
    ) {
        // Viewer models are keyed by the same list index used by the getters above.
        photoItems[index] = ViewerModel.from(propStat)
    }

    override fun getFileLink(index: Int): String? = getItem(index)?.fileLink ?: super.getFileLink(index)

    /**
     * The whole list is cleared and reloaded from position 0, whatever index is passed.
     */
    fun reload(index: Int) {
        clearAll()
        this.fetchItemsAt(0)
    }

    /**
     * The count's request (forceFetchCount, or the first page while the count is unknown) is the list's: one request
     * holds the whole list, stored from 0.
     */
    override fun requestFetch(startNum: Int) {
        // The history entry is recorded at 0 before the asynchronous fetch starts, whatever
        // `startNum` is passed.
        addFetchHistory(0)
        fetchItemsAt(0)
    }

    override fun fetchItemsAt(index: Int) {
        coroutineScope.launch {
            // The filter is read from preferences on every fetch, keyed by `itemType`, so a filter
            // change takes effect on the next reload.
            val filter = FilterPreferences.getFilter(itemType)

            val fileOption = filter.fileOption
            // The filter's resource option is used only when the filter is `FOLDER`; otherwise the
            // option given to the constructor applies.
            val resourceOption = if (filter == FilterType.FOLDER) filter.resourceOption else this@RecentFileItemFetcher.resourceOption

            val result =
                safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                    // `UPDATE` requests recently uploaded files; every other `RecentOption`
                    // requests recently accessed files.
                    when (recentType) {
                        DriveConstants.RecentOption.UPDATE -> {
                            ApiFileApis.client.getRecentUploadFiles(
                                fileOption = fileOption.value,
                                resourceOption = resourceOption.value,
                                sort = this@RecentFileItemFetcher.sortType.sort,
                                order = this@RecentFileItemFetcher.sortType.order,
                            )
                        }
                        else -> {
                            ApiFileApis.client.getRecentAccessFiles(
                                fileOption = fileOption.value,
                                resourceOption = resourceOption.value,
                                sort = this@RecentFileItemFetcher.sortType.sort,
                                order = this@RecentFileItemFetcher.sortType.order,
                            )
                        }
                    }
                }

            when (result) {
                is ResultWrapper.Success -> {
                    val list = result.result.result.list
                    // A null or empty list sets the count to 0 and stores nothing. Otherwise the
                    // server's `totalCount` becomes the item count and the converted items are
                    // stored starting at 0. For example, a list of 30 with `totalCount` 30 fills
                    // positions 0 to 29.
                    if (list != null && list.isNotEmpty()) {
                        setItemCount(result.result.result.totalCount.toInt())
                        addFetchedItems(0, ModelConverter.toPropStats(list))
                    } else {
                        setItemCount(0)
                    }
                    // `finishFetch` runs on both the empty and the non-empty success path, but not
                    // on error paths, which go through `handleFetchError` instead.
                    finishFetch()
                }
                is ResultWrapper.ApiError -> handleFetchError(result.result.codeInt, result.result.resultMessage)
                is ResultWrapper.NetworkError -> handleFetchError(-100)
                is ResultWrapper.HttpError -> handleFetchError(result.code, result.message)
            }
        }
    }
}
