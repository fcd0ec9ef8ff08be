/*
 * Declares the drive's file endpoints as a Retrofit service. They cover search and counts,
 * single-file and property lookups, paged listings of folders, collections, music and recent
 * files, resolving paths to resource keys, updates, and vault and hidden-folder calls. The older
 * methods return a Call, which the caller must execute or enqueue. The newer ones are suspend
 * functions that return the parsed body straight to a coroutine. Several count endpoints sit
 * beside list endpoints that take the same filters plus startNum and pagingRow. Every call goes
 * through the one client built in the companion object.
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.data.model.music.MusicAlbumListResponse
import com.naver.android.ndrive.data.model.music.MusicArtistListResponse
import com.naver.android.ndrive.data.model.music.MusicCountResponse
import com.naver.android.ndrive.data.model.music.MusicInfo
import com.naver.android.ndrive.data.model.music.MusicListResponse
import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.model.file.CountFileResponse
import com.naver.android.ndrive.model.file.FilePropertiesRequest
import com.naver.android.ndrive.model.file.FilePropertiesResponse
import com.naver.android.ndrive.model.file.GetExifDimensionResponse
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.model.file.GetResourceKeyByPathResponse
import com.naver.android.ndrive.model.file.HiddenFileResponse
import com.naver.android.ndrive.model.file.ListCollectionResponse
import com.naver.android.ndrive.model.file.ListFileResponse
import com.naver.android.ndrive.model.file.SearchCountResponse
import com.naver.android.ndrive.model.file.SearchFileResponse
import com.naver.android.ndrive.model.file.UpdateFileResponse
import com.naver.android.ndrive.ui.photo.album.auto.hidden.network.request.SetPhotoHiddenRequest
import com.rennedex.mybox.base.network.di.ApiRetrofitModule
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiFileApis {
    /**
     * Every filter is optional, so a call with no arguments posts an empty form. The filter set
     * matches search below, which lets a count and a search that share filters describe the same
     * result set. minSize, maxSize and bodySearch are encoded as text, for example "true" or
     * "1024".
     */
    @FormUrlEncoded
    @POST("/service/file/searchCount")
    fun countSearch(
            @Field("keyword") keyword: String? = null,
            @Field("extension") extension: String? = null,
            @Field("resourceKey") resourceKey: String? = null,
            @Field("searchArea") searchArea: String? = null,
            @Field("fileOption") fileOption: String? = null,
            @Field("resourceOption") resourceOption: String? = null,
            @Field("dateType") dateType: String? = null,
            @Field("startDate") startDate: String? = null,
            @Field("endDate") endDate: String? = null,
            @Field("minSize") minSize: Long? = null,
            @Field("maxSize") maxSize: Long? = null,
            @Field("bodySearch") bodySearch: Boolean? = null
    ): Call<SearchCountResponse>

    /**
     * Only resourceKey is required. countFile("k") posts just resourceKey=k, because the two null
     * options are dropped from the form.
     */
    @FormUrlEncoded
    @POST("/service/file/count")
    fun countFile(
            @Field("resourceKey") resourceKey: String,
            @Field("resourceOption") resourceOption: String? = null,
            @Field("fileOption") fileOption: String? = null
    ): Call<CountFileResponse>

    /**
     * Leaving resourceOption out sends FAST.value. Passing null explicitly sends no resourceOption
     * at all, which is a different request.
     */
    @FormUrlEncoded
    @POST("/service/file/get")
    fun getFile(
            @Field("resourceKey") resourceKey: String?,
            @Field("resourceOption") resourceOption: String? = DriveConstants.ResourceOption.FAST.value,
            @Field("optFields") optFields: String? = null
    ): Call<GetFileResponse>

    /**
     * Takes the same three fields as countFile but posts to the protected-search count. Unlike
     * countFile, resourceKey may be null, in which case it is omitted.
     */
    @FormUrlEncoded
    @POST("/service/file/search/protect/count")
    fun countProtect(
            @Field("resourceKey") resourceKey: String?,
            @Field("fileOption") fileOption: String? = null,
            @Field("resourceOption") resourceOption: String? = null
    ): Call<CountFileResponse>

    /**
     * Sorting and paging are required here and have no defaults. Filters and optFields stay
     * optional.
     */
    @FormUrlEncoded
    @POST("/service/file/search/protect")
    fun searchProtect(
            @Field("resourceKey") resourceKey: String?,
            @Field("fileOption") fileOption: String? = null,
            @Field("resourceOption") resourceOption: String? = null,
            @Field("sort") sort: String,
            @Field("order") order: String,
            @Field("startNum") startNum: Int,
            @Field("pagingRow") pagingRow: Int,
            @Field("optFields") optFields: String? = null
    ): Call<ListFileResponse>

    /**
     * Takes no parameters and carries no form annotation, so the request sends no fields.
     */
    @POST("/service/file/getDocCollectionCount")
    fun countDocCollection(): Call<CountFileResponse>

    /**
     * The paged companion to countDocCollection. All four paging fields must be supplied.
     */
    @FormUrlEncoded
    @POST("/service/file/getDocCollection")
    fun listDocCollection(
            @Field("sort") sort: String,
            @Field("order") order: String,
            @Field("startNum") startNum: Int,
            @Field("pagingRow") pagingRow: Int
    ): Call<ListCollectionResponse>

    /**
     * Takes no parameters, like countDocCollection, but targets the movie collection.
     */
    @POST("/service/file/getMovieCollectionCount")
    fun countMovieCollection(): Call<CountFileResponse>

    /**
     * The paged companion to countMovieCollection, with the same required sort, order and paging
     * fields.
     */
    @FormUrlEncoded
    @POST("/service/file/getMovieCollection")
    fun listMovieCollection(
            @Field("sort") sort: String,
            @Field("order") order: String,
            @Field("startNum") startNum: Int,
            @Field("pagingRow") pagingRow: Int
    ): Call<ListCollectionResponse>

    /**
     * isSubPath is always sent and defaults to "false". shareNo and ownerId are dropped when null.
     * getResourceKeyByPathSuspend posts the same form from a coroutine.
     */
    @FormUrlEncoded
    @POST("/service/file/getResourceKeyByPath")
    fun getResourceKeyByPath(@Field("resourcePath") resourcePath: String, @Field("shareNo") shareNo: Long?, @Field("ownerId") ownerId: String?, @Field("isSubPath") isSubPath: Boolean = false): Call<GetResourceKeyByPathResponse>

    /**
     * Only resourceKey is required. Whichever of protected, updateDate or accessDate are null are
     * left out, so one call can send a single change.
     */
    @FormUrlEncoded
    @POST("/service/file/update")
    fun updateFile(@Field("resourceKey") resourceKey: String, @Field("protected") isProtected: Boolean? = null, @Field("updateDate") updateDate: String? = null, @Field("accessDate") accessDate: String? = null): Call<UpdateFileResponse>

    /**
     * Returns the parsed MusicInfo body directly as the Call's type, rather than a response
     * wrapper.
     */
    @FormUrlEncoded
    @POST("/service/file/getMusicInfo")
    fun getMusicInfo(@Field("resourceKey") resourceKey: String): Call<MusicInfo>

    /**
     * tagType is sent as its integer text. Paging works as in the other list calls.
     */
    @FormUrlEncoded
    @POST("/service/file/getMusicAlbumList")
    fun getMusicListAlbum(@Field("tagType") tagType: Int, @Field("startNum") startNum: Int, @Field("pagingRow") pagingRow: Int): Call<MusicAlbumListResponse>

    @FormUrlEncoded
    @POST("/service/file/getMusicArtistList")
    fun getMusicListArtist(@Field("tagType") tagType: Int, @Field("startNum") startNum: Int, @Field("pagingRow") pagingRow: Int): Call<MusicArtistListResponse>

    /**
     * Unlike the album and artist lists, this call also requires sort and order.
     */
    @FormUrlEncoded
    @POST("/service/file/getMusicListAll")
    fun getMusicListAll(@Field("tagType") tagType: Int, @Field("startNum") startNum: Int, @Field("pagingRow") pagingRow: Int, @Field("sort") sort: String, @Field("order") order: String): Call<MusicListResponse>

    /**
     * Takes the same tagType as getMusicListAll, so a count can be fetched before paging that
     * list.
     */
    @FormUrlEncoded
    @POST("/service/file/getMusicListAllCount")
    fun getMusicListAllCount(@Field("tagType") tagType: Int): Call<MusicCountResponse>

    /**
     * Shares every filter with countSearch and adds highlightTag. sort, order, startNum and
     * pagingRow are required and have no defaults.
     */
    @FormUrlEncoded
    @POST("/service/file/search")
    fun search(
            @Field("keyword") keyword: String? = null,
            @Field("extension") extension: String? = null,
            @Field("resourceKey") resourceKey: String? = null,
            @Field("searchArea") searchArea: String? = null,
            @Field("fileOption") fileOption: String? = null,
            @Field("resourceOption") resourceOption: String? = null,
            @Field("dateType") dateType: String? = null,
            @Field("startDate") startDate: String? = null,
            @Field("endDate") endDate: String? = null,
            @Field("minSize") minSize: Long? = null,
            @Field("maxSize") maxSize: Long? = null,
            @Field("bodySearch") bodySearch: Boolean? = null,
            @Field("highlightTag") highlightTag: String? = null,
            @Field("sort") sort: String,
            @Field("order") order: String,
            @Field("startNum") startNum: Int,
            @Field("pagingRow") pagingRow: Int,
            @Field("optFields") optFields: String? = null
    ): Call<SearchFileResponse>

    /**
     * The vault calls pass parameters in the URL query instead of a form body. A null resourceKey
     * here drops the parameter.
     */
    @GET("/service/vault/file/get")
    fun getVaultFile(@Query("resourceKey") resourceKey: String?): Call<GetFileResponse>

    /**
     * resourcePath is non-null and always sent as a query parameter.
     */
    @GET("/service/vault/file/getResourceKeyByPath")
    fun getVaultResourceKeyByPath(@Query("resourcePath") resourcePath: String): Call<GetResourceKeyByPathResponse>

    /**
     * A PATCH whose values all travel in the query string, with no request body. Null dates are
     * omitted.
     */
    @PATCH("/service/vault/file/update")
    fun updateVaultFile(@Query("resourceKey") resourceKey: String, @Query("updateDate") updateDate: String? = null, @Query("accessDate") accessDate: String? = null): Call<UpdateFileResponse>

    /**
     * Posts the same form as countFile, but as a suspend function. It returns the body directly,
     * and a non-2xx response is thrown as a Retrofit HttpException instead of being handed back.
     */
    @FormUrlEncoded
    @POST("/service/file/count")
    suspend fun fileCount(
        @Field("resourceKey") resourceKey: String,
        @Field("resourceOption") resourceOption: String? = null,
        @Field("fileOption") fileOption: String? = null
    ): CountFileResponse

    /**
     * Takes no paging parameters. The nullable options have no defaults, so callers must pass
     * them, even when the value is null.
     */
    @GET("/service/v2/file/recent/upload")
    suspend fun getRecentUploadFiles(
        @Query("fileOption") fileOption: String?,
        @Query("resourceOption") resourceOption: String?,
        @Query("sort") sort: String,
        @Query("order") order: String,
    ): ListFileResponse

    /**
     * Takes the same parameters as getRecentUploadFiles but targets recently accessed files.
     */
    @GET("/service/v2/file/recent/access")
    suspend fun getRecentAccessFiles(
        @Query("fileOption") fileOption: String?,
        @Query("resourceOption") resourceOption: String?,
        @Query("sort") sort: String,
        @Query("order") order: String,
    ): ListFileResponse

    /**
     * Hits the same GET endpoint as listFile with identical parameters. Use this version from
     * coroutines and listFile where a Call is needed.
     */
    @GET("/service/v2/file/list")
    suspend fun fileList(
        @Query("resourceKey") resourceKey: String,
        @Query("resourceOption") resourceOption: String? = null,
        @Query("fileOption") fileOption: String? = null,
        @Query("sort") sort: String,
        @Query("order") order: String,
        @Query("startNum") startNum: Int,
        @Query("pagingRow") pagingRow: Int,
        @Query("optFields") optFields: String? = null
    ): ListFileResponse

    /**
     * The Call-returning twin of fileList. The request it builds is identical.
     */
    @GET("/service/v2/file/list")
    fun listFile(
        @Query("resourceKey") resourceKey: String,
        @Query("resourceOption") resourceOption: String? = null,
        @Query("fileOption") fileOption: String? = null,
        @Query("sort") sort: String,
        @Query("order") order: String,
        @Query("startNum") startNum: Int,
        @Query("pagingRow") pagingRow: Int,
        @Query("optFields") optFields: String? = null
    ): Call<ListFileResponse>

    /**
     * startNum, sort and order may be null and are then omitted. pagingRow is always sent.
     */
    @GET("/service/file/list/hidden")
    suspend fun getHiddenFolderList(
        @Query("sort") sort: String?,
        @Query("order") order: String?,
        @Query("startNum") startNum: Int?,
        @Query("pagingRow") pagingRow: Int
    ): HiddenFileResponse

    /**
     * The request object is serialized as the body by the converter configured on the Retrofit
     * instance behind client.
     */
    @PATCH("/service/file/properties/hidden")
    suspend fun setFolderHide(@Body request: SetPhotoHiddenRequest): SimpleResponse

    /**
     * The suspend twin of getFile, with the same FAST default for resourceOption.
     */
    @FormUrlEncoded
    @POST("/service/file/get")
    suspend fun getFileProperty(
        @Field("resourceKey") resourceKey: String?,
        @Field("resourceOption") resourceOption: String? = DriveConstants.ResourceOption.FAST.value,
        @Field("optFields") optFields: String? = null
    ): GetFileResponse

    /**
     * The suspend twin of getResourceKeyByPath. It posts the same fields, with isSubPath
     * defaulting to false.
     */
    @FormUrlEncoded
    @POST("/service/file/getResourceKeyByPath")
    suspend fun getResourceKeyByPathSuspend(
        @Field("resourcePath") resourcePath: String,
        @Field("shareNo") shareNo: Long?,
        @Field("ownerId") ownerId: String?,
        @Field("isSubPath") isSubPath: Boolean = false
    ): GetResourceKeyByPathResponse

    /**
     * Sends its query as a body object rather than form fields. Note that this is a different
     * endpoint from getFileProperty.
     */
    @POST("/service/file/properties")
    suspend fun getFileProperties(@Body request: FilePropertiesRequest): FilePropertiesResponse

    /**
     * Requires a resourceKey and posts only that field.
     */
    @FormUrlEncoded
    @POST("/service/file/exif/dimension")
    suspend fun getExif(
        @Field("resourceKey") resourceKey: String
    ): GetExifDimensionResponse

    /**
     * The proxy is created once, when the companion is first initialized, and every caller shares
     * it. It is built from ApiRetrofitModule.retrofitUS(), so all these paths resolve against that
     * instance's base URL.
     */
    companion object {
        @JvmStatic
        val client: ApiFileApis = ApiRetrofitModule.retrofitUS().create(ApiFileApis::class.java)
        // Kotlin callers written against the Java accessor reach the same client through this.
        @JvmName("client") fun getClient() = client
    }
}
