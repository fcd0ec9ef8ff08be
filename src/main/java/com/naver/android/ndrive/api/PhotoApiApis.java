/*
 * Declares suspending endpoints of the photo REST API for search history, file properties, and
 * hiding and unhiding photos. Each method returns through a Continuation of Retrofit Response, so
 * an HTTP error status does not throw; the caller must check isSuccessful and read errorBody
 * itself. Network and conversion failures still throw from the suspension point. Request objects
 * annotated with @Body are serialized by the converter configured on the Retrofit instance.
 */
package com.naver.android.ndrive.api;

import com.naver.android.ndrive.model.exif.FileExifPropertyResponse;
import com.naver.android.ndrive.model.exif.UpdatePropertyRequest;
import com.naver.android.ndrive.model.search.SearchHistoriesResponse;
import com.naver.android.ndrive.model.search.SearchHistoryRequest;
import com.naver.android.ndrive.model.search.SearchHistoryResponse;
import com.naver.android.ndrive.ui.photo.album.auto.hidden.network.request.HidePhotoRequest;
import com.naver.android.ndrive.ui.photo.album.auto.hidden.network.response.HiddenFilesResponse;
import com.naver.android.ndrive.ui.photo.album.auto.hidden.network.response.PhotoHideResponse;
import com.naver.android.ndrive.ui.photo.album.auto.hidden.network.response.PhotoUnhideResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PhotoApiApis {
    /**
     * The search-history path is used with GET, POST and DELETE; only the HTTP method tells these
     * calls apart.
     */
    @GET("/api/v1/search-history")
    Object requestSearchHistories(@Query("displayCount") int displayCount, @NotNull Continuation<? super Response<SearchHistoriesResponse>> continuation);

    /**
     * Response of Unit means the response body is not decoded into any object, so success is
     * judged from the status alone.
     */
    @PATCH("/api/v1/files/{fileIndex}")
    Object updateProperty(@Path("fileIndex") @NotNull String fileIndex,
                          @Body @NotNull UpdatePropertyRequest request,
                          @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * The include query picks which property groups the server returns.
     */
    @GET("/api/v1/files/{fileIndex}")
    Object getProperty(@Path("fileIndex") @NotNull String fileIndex,
                       @Query("include") @NotNull String include,
                       @NotNull Continuation<? super Response<FileExifPropertyResponse>> continuation);

    /**
     * Paging uses startIndex and displayCount, and all three string filters are required query
     * parameters.
     */
    @GET("/api/v1/hidden-files")
    Object getHiddenFile(@Query("startIndex") int startIndex, @Query("displayCount") int displayCount,
                         @Query("sortType") @NotNull String sortType, @Query("orderType") @NotNull String orderType,
                         @Query("hiddenType") @NotNull String hiddenType, @NotNull Continuation<? super Response<HiddenFilesResponse>> continuation);

    /**
     * Hide and unhide send the same HidePhotoRequest type, and differ only by the unhide path
     * suffix.
     */
    @POST("/api/v1/hidden-files")
    Object hidePhoto(@Body @NotNull HidePhotoRequest request, @NotNull Continuation<? super Response<PhotoHideResponse>> continuation);

    @POST("/api/v1/hidden-files/unhide")
    Object unHidePhoto(@Body @NotNull HidePhotoRequest request, @NotNull Continuation<? super Response<PhotoUnhideResponse>> continuation);

    /**
     * Clears every history entry, while deleteSearchHistory removes one entry by its id in the
     * path.
     */
    @DELETE("/api/v1/search-history")
    Object deleteAllSearchHistory(@NotNull Continuation<? super Response<Unit>> continuation);

    @DELETE("/api/v1/search-history/{historyId}")
    Object deleteSearchHistory(@Path("historyId") long historyId, @NotNull Continuation<? super Response<Unit>> continuation);

    @POST("/api/v1/search-history")
    Object updateSearchHistory(@Body @NotNull SearchHistoryRequest request, @NotNull Continuation<? super Response<SearchHistoryResponse>> continuation);
}
