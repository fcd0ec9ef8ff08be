/*
 * Wraps the photo API in suspend methods that return raw Retrofit responses, so callers check
 * status codes and bodies themselves. It covers search history, EXIF properties, and hiding or
 * unhiding photos. Each repository instance builds its API from the retrofitUA configuration. Most
 * methods forward their arguments unchanged. Search history reads use a fixed page size, and
 * history updates pack their three fields into one request object.
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.model.exif.FileExifPropertyResponse
import com.naver.android.ndrive.model.exif.UpdatePropertyRequest
import com.naver.android.ndrive.model.search.SearchHistoriesResponse
import com.naver.android.ndrive.model.search.SearchHistoryRequest
import com.naver.android.ndrive.model.search.SearchHistoryResponse
import com.naver.android.ndrive.ui.photo.album.auto.hidden.network.request.HidePhotoRequest
import com.naver.android.ndrive.ui.photo.album.auto.hidden.network.response.HiddenFilesResponse
import com.naver.android.ndrive.ui.photo.album.auto.hidden.network.response.PhotoHideResponse
import com.naver.android.ndrive.ui.photo.album.auto.hidden.network.response.PhotoUnhideResponse
import com.rennedex.mybox.base.network.di.PhotoApiRetrofitModule
import retrofit2.Response

class PhotoApiRepository {
    /**
     * Each new repository creates its own API proxy rather than sharing one.
     */
    private val api: PhotoApiApis = PhotoApiRetrofitModule.retrofitUA().create(PhotoApiApis::class.java)

    suspend fun requestSearchHistory(): Response<SearchHistoriesResponse> {
        // Always asks for PAGE_SIZE entries, which is five, and takes no paging argument.
        return api.requestSearchHistories(PAGE_SIZE)
    }

    suspend fun getExifProperty(fileKey: String, propertyKey: String): Response<FileExifPropertyResponse> {
        return api.getProperty(fileKey, propertyKey)
    }

    suspend fun updateProperty(
        fileKey: String,
        body: UpdatePropertyRequest
    ): Response<Unit> {
        return api.updateProperty(fileKey, body)
    }

    suspend fun updateSearchHistory(keyword: String, searchCategory: String, source: String): Response<SearchHistoryResponse> {
        // The keyword, category and source are packed into SearchHistoryRequest in that order.
        return api.updateSearchHistory(SearchHistoryRequest(keyword, searchCategory, source))
    }

    suspend fun deleteSearchHistory(historyId: Long): Response<Unit> {
        return api.deleteSearchHistory(historyId)
    }

    suspend fun deleteAllSearchHistory(): Response<Unit> {
        return api.deleteAllSearchHistory()
    }

    suspend fun hidePhoto(body: HidePhotoRequest): Response<PhotoHideResponse> {
        return api.hidePhoto(body)
    }

    suspend fun unhidePhoto(body: HidePhotoRequest): Response<PhotoUnhideResponse> {
        // Hiding and unhiding take the same request type but return different response types.
        return api.unHidePhoto(body)
    }

    /**
     * category defaults to "PHOTO" when the caller leaves it out; paging and sorting are passed
     * through as given.
     */
    suspend fun getHiddenFile(page: Int, count: Int, sort: String, order: String, category: String = "PHOTO"): Response<HiddenFilesResponse> {
        return api.getHiddenFile(page, count, sort, order, category)
    }

    companion object {
        private const val PAGE_SIZE = 5
    }
}
