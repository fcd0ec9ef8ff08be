/*
 * Loads albums for a fixed list of catalog types in two chained requests. requestFetch asks for
 * the total count, and handleCountResponse fills that many blank Album placeholders. It then
 * records the position in fetch history and calls fetchItemsAt, which requests one page sorted by
 * the current sortOptions. handleListResponse names untitled albums and adds the page, or switches
 * to fetchAll. Both responses pass through handleResponse, and every failure path clears fetch
 * history before reporting the error.
 */
package com.naver.android.ndrive.ui.moment.data

import android.content.Context

import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.constants.apis.ApiHelper
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.photo.AlbumInfoResponse
import com.naver.android.ndrive.data.model.photo.addition.Addition
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.moment.main.list.data.AlbumCatalogType
import com.naver.android.ndrive.utils.DateUtil
import com.nhn.android.ndrive.R

import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.lang3.StringUtils

import kotlin.math.max

class MomentItemFetcher(private val catalogTypes: ArrayList<AlbumCatalogType>) : BaseItemFetcher<Album>() {
    companion object {
        const val DISPLAY_COUNT = 20

        const val ADDITION_DISPLAY_COUNT = 10 // Animation 앨범에서 대표썸네일등을 노출하는 갯수
    }

    /**
     * Tells handleResponse where a validated response goes: COUNT comes from requestMomentCount
     * and LIST from getAlbums.
     */
    enum class FetchType {
        COUNT,
        LIST
    }

    private var photoCommonLegacyRepository: PhotoCommonLegacyRepository? = null

    init {
        itemsPerRequest = DISPLAY_COUNT
    }

    /**
     * Defaults to START_END_DATE descending. setSortOrder changes it in place, and every
     * fetchItemsAt call reads it.
     */
    var sortOptions: SortPreferences.PhotoSortOptions =
        SortPreferences.PhotoSortOptions(
            FileSortType.START_END_DATE,
            SortOrderType.DESC
        )

    fun setSortOrder(context: Context?, sortColumn: FileSortType?, orderType: SortOrderType?) {
        setSortOrder(context, null, sortColumn, orderType)
    }

    /**
     * Updates sortOptions in place and saves them, but starts no new fetch, so the new order
     * applies from the next request.
     */
    fun setSortOrder(context: Context?, tag: String? = null, sortColumn: FileSortType?, orderType: SortOrderType?) {
        sortOptions.set(tag, sortColumn, orderType)
        SortPreferences.getInstance(context).save(sortOptions)
    }

    private fun getRepository(): PhotoCommonLegacyRepository? {
        if (photoCommonLegacyRepository == null) {
            photoCommonLegacyRepository = PhotoCommonLegacyRepository()
        }
        return photoCommonLegacyRepository
    }

    /**
     * Animation albums get a fixed string; other albums get a title built from their start and end
     * dates.
     */
    private fun getEmptyTitle(album: Album): String {
        return if (album.isAnimationType()) {
            fetchContext.getString(R.string.moment_animation_empty_title)
        } else {
            DateUtil.getTourTitleForEmptyCase(fetchContext, album.startDate, album.endDate)
        }
    }

    private fun handleError(errorCode: Int, message: String?) {
        clearFetchHistory()
        notifyFetchError(errorCode, message)
    }

    /**
     * Checks run in order: ApiHelper success, then a non-null resultValue, then a non-null
     * addition. Only when all pass is the response routed by type. Otherwise handleError gets the
     * server code and message, or a message naming the catalogs and fetch type.
     */
    private fun handleResponse(type: FetchType, position: Int, response: AlbumInfoResponse?) {
        if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, AlbumInfoResponse::class.java)) {
            handleError(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response))
            return
        }
        if (response != null) {
            val resultValue = response.resultValue
            if (resultValue != null) {
                if (resultValue.addition != null) {
                    when (type) {
                        FetchType.COUNT -> handleCountResponse(position, resultValue)
                        else -> handleListResponse(position, resultValue)
                    }
                    return
                }
                val resultCode = response.resultCode
                val momentStr = catalogTypes.map { it.name }
                handleError(
                    resultCode,
                    "MomentItemFetcher $momentStr ${type.name} fetch addition is null"
                )
                return
            }
        }
        // Reached when the response or its resultValue is null; the code falls back to -1 only
        // when the response is null.
        handleError(response?.resultCode ?: -1, response?.resultMessage)
    }

    private fun handleCountResponse(position: Int, resultValue: AlbumInfoResponse.ResultValue) {
        resultValue.run {
            // The count becomes that many empty Album objects added from index 0. For example,
            // count 3 gives three blanks, and the real page for position then replaces them.
            val count = addition.count
            val albums = mutableListOf<Album>().apply {
                for (i in 0 until count) {
                    add(Album())
                }
            }
            if (albums.size > 0) {
                addFetchedItems(0, albums)
            } else {
                setItemCount(0)
            }

            // The list request for the same position is chained only after the placeholders or the
            // zero count are in place.
            addFetchHistory(max(position, 0))
            fetchItemsAt(position)
        }
    }

    private fun handleListResponse(position: Int, resultValue: AlbumInfoResponse.ResultValue) {
        resultValue.run {
            // Each album without a name gets a generated title before being added, so the list
            // never shows an empty name.
            var albumList = this.albumList
            if (CollectionUtils.isNotEmpty(albumList)) {
                for (album in albumList) {
                    if (StringUtils.isEmpty(album.albumName)) {
                        album.albumName = getEmptyTitle(album)
                    }
                }
            }
            // Int.MIN_VALUE as position chooses fetchAll when the total exceeds one page. With
            // addition.count 45 and itemsPerRequest 20, fetchAll runs and this page is dropped.
            // With 15, the page is added at index 0.
            if (position == Int.MIN_VALUE && addition.count > itemsPerRequest) {
                fetchAll()
            } else {
                addFetchedItems(max(position, 0), albumList)
                notifyFetchComplete()
            }
        }
    }

    fun getItemPositionById(albumId: Long): Int {
        for (i in 0 until itemCount) {
            val item = getItem(i)
            if (item != null && item.albumId == albumId) {
                return i
            }
        }
        // Returns 0, not -1, when the id is absent; removeItemById checks the id before removing.
        return 0
    }

    /**
     * The count request ignores position; it is carried into handleCountResponse, which uses it
     * for the list request that follows.
     */
    override fun requestFetch(position: Int) {
        val catalogs = catalogTypes.map { it.tag }
        getRepository()?.requestMomentCount(catalogs)?.enqueue(
            object : CloudCallback<AlbumInfoResponse>() {
                override fun onSuccess(response: AlbumInfoResponse) {
                    handleResponse(FetchType.COUNT, position, response)
                }

                override fun onFail(errorCode: Int, message: String?) {
                    handleError(errorCode, message)
                }
            }
        )
    }

    override fun fetchItemsAt(position: Int) {
        val catalogs = catalogTypes.map { it.tag }
        // Only when ANIMATION is among the catalogs does the list request ask for addition data:
        // up to ADDITION_DISPLAY_COUNT collage thumbnails per album, plus the count. Otherwise
        // null is passed.
        val animationRequestBuilder = if (catalogTypes.contains(AlbumCatalogType.ANIMATION)) {
            Addition.RequestBuilder.create().addAlbum(
                Addition.Album().addCollage(
                    Addition.Collage().addDisplayCount(ADDITION_DISPLAY_COUNT)
                )
            ).addCount()
        } else {
            null
        }
        // The position is passed as given, with page size DISPLAY_COUNT and the current sort
        // column and order.
        getRepository()?.getAlbums(
            catalogs,
            position,
            DISPLAY_COUNT,
            animationRequestBuilder?.build(),
            sortOptions.sortType,
            sortOptions.orderType
        )?.enqueue(
            object : CloudCallback<AlbumInfoResponse>() {
                override fun onSuccess(response: AlbumInfoResponse) {
                    handleResponse(FetchType.LIST, position, response)
                }

                override fun onFail(errorCode: Int, message: String?) {
                    handleError(errorCode, message)
                }
            }
        )
    }

    /**
     * Removes at most one album, the first whose albumId matches; an unknown id leaves the list
     * unchanged.
     */
    fun removeItemById(albumId: Long) {
        val position = getItemPositionById(albumId)
        if (getItem(position)?.albumId == albumId) {
            removeItem(position)
        }
    }
}
