/*
 * Declares a Retrofit service for the photo backend in which every member is a suspend function
 * mapped to one HTTP call. Each call's URL path, query string, form fields, header and JSON body
 * come from the annotations. The response body is converted into the declared return type. Paths
 * are relative, so they resolve against the base URL of whichever Retrofit instance builds the
 * interface, and the v3, v4 and rest prefixes all go to that same host. The interface holds no
 * state, so calls are independent and must be made from a coroutine.
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.data.model.BaseNPhotoResult
import com.naver.android.ndrive.data.model.FileDetailInfoResponse
import com.naver.android.ndrive.data.model.filter.GetCoverListResponse
import com.naver.android.ndrive.data.model.filter.GetFilterListResponse
import com.naver.android.ndrive.data.model.photo.AlbumDetailInfoResponse
import com.naver.android.ndrive.data.model.photo.AlbumInfoResponse
import com.naver.android.ndrive.data.model.photo.AlbumRequest
import com.naver.android.ndrive.data.model.photo.AlbumResponse
import com.naver.android.ndrive.data.model.photo.FileColor
import com.naver.android.ndrive.data.model.photo.FileInfoResponse
import com.naver.android.ndrive.data.model.photo.GetImageInfoResult
import com.naver.android.ndrive.data.model.photo.RelatedAlbumsResponse
import com.naver.android.ndrive.data.model.photo.ResponseShareLinkImgInfo
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch
import com.naver.android.ndrive.model.SingleResultResponse
import com.naver.android.ndrive.model.bgm.BgmInfo
import com.naver.android.ndrive.model.bgm.PlayUrl
import com.naver.android.ndrive.model.bgm.Playtime
import com.naver.android.ndrive.model.photo.GetPersonFaceHashesResponse
import com.naver.android.ndrive.model.photo.GetPersonMigrationResponse
import com.naver.android.ndrive.model.photo.GetPersonsResponse
import com.naver.android.ndrive.model.photo.MigrationResponse
import com.naver.android.ndrive.model.photo.SummaryDayResponse
import com.naver.android.ndrive.model.photo.SummaryMonthResponse
import com.naver.android.ndrive.model.photo.SummaryYearResponse
import com.naver.android.ndrive.model.photo.WidgetAlbumRandomResponse
import com.naver.android.ndrive.model.photo.WidgetRandomResponse
import com.naver.android.ndrive.model.search.FilterRecommendResponse
import com.naver.android.ndrive.model.search.FiltersResponse
import com.naver.android.ndrive.model.share.GetAShareAlbumResponse
import com.naver.android.ndrive.model.share.GetShareAlbumsResponse
import com.naver.android.ndrive.model.share.ShareAlbumRequest
import com.naver.android.ndrive.model.share.ShareAlbumSettingRequest
import com.naver.android.ndrive.ui.photo.album.person.model.FaceHashesRequest
import com.naver.android.ndrive.ui.photo.album.person.model.MergeRequest
import com.naver.android.ndrive.ui.photo.album.person.model.OtherRequest
import com.naver.android.ndrive.ui.photo.album.person.model.PersonRequest
import com.naver.android.ndrive.ui.photo.album.person.model.PersonSimilarResult
import com.naver.android.ndrive.ui.photo.album.person.model.PersonUpdateResult
import com.rennedex.mybox.base.network.initializer.MyboxNetwork

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime from these annotations. Overloads and shared paths
 * are told apart only by parameter types and HTTP verb, so changing a signature can silently
 * change which endpoint a caller reaches.
 */
interface PhotoCommonApis {

    /**
     * Retrofit omits any query parameter whose argument is null, so exifDate, addition and order
     * may be left off entirely. Each element of the fileType array becomes its own repeated key:
     * arrayOf("a", "b") sends fileType=a&fileType=b.
     */
    @GET("ndrivemobileapps/nphoto/v3/api/summary")
    suspend fun requestFlashBackDetail(
        @Query("fileType") fileType: Array<String>,
        @Query("exifDate") exifDate: String?,
        @Query("displayCount") displayCount: Int,
        @Query("addition") additional: String?,
        @Query("order") order: String?
    ): SummaryDayResponse

    /**
     * Same query set as the day summary, but every parameter is non-null. All five keys are
     * therefore always present in the request, and only the path and the response type differ.
     */
    @GET("ndrivemobileapps/nphoto/v3/api/summary/years")
    suspend fun requestSummaryYearFiles(
        @Query("fileType") fileType: Array<String>,
        @Query("exifDate") exifDate: String,
        @Query("displayCount") displayCount: Int,
        @Query("addition") addition: String,
        @Query("order") order: String
    ): SummaryYearResponse

    /**
     * Month-level counterpart of the year summary, with identical non-null parameters. A caller
     * can switch granularity by choosing this method, and no argument needs to change.
     */
    @GET("ndrivemobileapps/nphoto/v3/api/summary/months")
    suspend fun requestSummaryMonthFiles(
        @Query("fileType") fileType: Array<String>,
        @Query("exifDate") exifDate: String,
        @Query("displayCount") displayCount: Int,
        @Query("addition") addition: String,
        @Query("order") order: String
    ): SummaryMonthResponse

    /**
     * Paged file listing where the Kotlin parameter names differ from the wire keys (exif_date
     * becomes exifDate). Pages advance by startIndex: with displayCount 100, the second page
     * starts at 100. Both include and fileType are sent as repeated keys.
     */
    @GET("ndrivemobileapps/nphoto/v3/api/files")
    suspend fun requestFiles(
        @Query("fileType") fileType: Array<String>,
        @Query("exifDate") exif_date: String,
        @Query("startIndex") start_index: Int,
        @Query("displayCount") display_count: Int,
        @Query("sort") sort: String,
        @Query("order") order: String,
        @Query("addition") addition: String,
        @Query("include") include: Array<String>
    ): FileInfoResponse

    /**
     * Every nullable filter is dropped from the URL when null, so only the filters a caller sets
     * narrow the search. Booleans are sent as true or false. The defaults (no include, startIndex
     * 0, displayCount 100) apply only when a Kotlin caller leaves those arguments out. lang and
     * addition are always sent.
     */
    @GET("ndrivemobileapps/nphoto/v4/api/search")
    suspend fun searchPhoto(
        @Query("fileType") fileType: Array<String>?,
        @Query("mediaType") mediaType: Array<String>?,
        @Query("exifDate") exif_date: String?,
        @Query("indexDate") indexDate: String?,
        @Query("theme") theme: List<String>?,
        @Query("themeAND") themeAND: List<String>?,
        @Query("visionTag") visionTag: List<Long>?,
        @Query("person") person: List<Long>?,
        @Query("personAND") personAND: List<Long>?,
        @Query("faceCount") faceCount: String?,
        @Query("location") location: String?,
        @Query("screenshot") screenshot: Boolean?,
        @Query("sort") sort: String?,
        @Query("order") order: String?,
        @Query("lang") language: String,
        @Query("hiddenPerson") hiddenPersonIncluded: Boolean?,
        @Query("addition") addition: String,
        @Query("include") include: Array<String>? = null,
        @Query("startIndex") start_index: Int = 0,
        @Query("displayCount") display_count: Int = 100

    ): CloudPhotoSearch

    /**
     * Uses the v3 search path rather than the v4 one used by searchPhoto, and returns the widget
     * response type. sort defaults to "R" unless the caller passes another value. person list
     * elements are sent as repeated keys.
     */
    @GET("ndrivemobileapps/nphoto/v3/api/search")
    suspend fun getRandomPeopleImages(
        @Query("randomKey") randomKey: Long,
        @Query("person") person: List<Long>,
        @Query("displayCount") display_count: Int,
        @Query("include") include: List<String>,
        @Query("sort") sort: String = "R"
    ): WidgetRandomResponse

    /**
     * displayCount has a default but comes first in the parameter list. A caller that relies on
     * the default must pass fileType and include by name. The result type is the same one the
     * person-based random call returns.
     */
    @GET("ndrivemobileapps/nphoto/v3/api/files/random")
    suspend fun getRandomFiles(
        @Query("displayCount") display_count: Int = 100,
        @Query("fileType") fileType: Array<String>,
        @Query("include") include: List<String>
    ): WidgetRandomResponse

    /**
     * The album id is substituted into the path, and Retrofit URL-encodes path values. Only
     * displayCount and include shape the result, and the response type is specific to album
     * randoms.
     */
    @GET("ndrivemobileapps/nphoto/v3/api/albums/{albumId}/files/random")
    suspend fun getRandomAlbumImages(
        @Path("albumId") albumId: Long,
        @Query("displayCount") display_count: Int,
        @Query("include") include: List<String>
    ): WidgetAlbumRandomResponse
    /**
     * Album API
     */
    // 앨범 조회
    @GET("ndrivemobileapps/nphoto/v3/api/albums")
    suspend fun getAlbums(
        @Query("catalogType") catalogType: Array<String>,
        @Query("createDate") createDate: String?,
        @Query("startIndex") start_index: Int,
        @Query("displayCount") display_count: Int,
        @Query("sort") sort: String,
        @Query("order") order: String,
        @Query("addition") addition: String?,
    ): AlbumInfoResponse

    // 앨범 파일 조회
    @GET("ndrivemobileapps/nphoto/v3/api/albums/{albumId}")
    suspend fun requestAlbumDetail(
        @Path("albumId") albumId: Long,
        @Query("addition") addition: String?
    ): AlbumDetailInfoResponse

    // 파일 상세 정보 보기
    @GET("ndrivemobileapps/nphoto/v3/api/files/{fileIdx}")
    suspend fun requestFileInfo(
        @Path("fileIdx") fileIdx: Long,
        @Query("include") includeValue: Array<String>,
        @Query("addition") additional: String,
        @Query("langType") langType: String = "KO"
    ): FileDetailInfoResponse

    /**
     * Overload of the GET file-info call, selected by a String first argument instead of a Long.
     * It posts a form body, and Retrofit leaves out any null field. The nullable return type lets
     * a missing body come back as null instead of a converted object.
     */
    @FormUrlEncoded
    @POST("ndrivemobileapps/nphoto/rest/imageProperty/getImageInfo")
    suspend fun requestFileInfo(
        @Field("fileId") catalogfileId: String,
        @Field("catalogType") catalogType: String,
        @Field("subPath") subPath: String?,
        @Field("shareNo") shareNo: Long?,
        @Field("ownerIdx") ownerIdx: Long?,
        @Field("ownerId") ownerId: String?,
        @Field("groupId") groupId: Long?,
        @Field("userid") userid: String?,
        @Field("useridx") useridx: Long?
    ): GetImageInfoResult?

    // 공유 공개앨범 안에 파일 조회
    @GET("ndrivemobileapps/nphoto/v3/api/files/{fileIdx}/share")
    suspend fun getSharedLinkImageInfo(
        @Path("fileIdx") resourceNo: Long,
        @Query("shareKey") shareKey: String,
        @Query("include") include: String = "exif"
    ): ResponseShareLinkImgInfo

    /**
     * Sends the serialized AlbumRequest by PUT to a single album's path. It returns the common
     * base result, while creation at the next method returns the richer AlbumResponse.
     */
    @PUT("ndrivemobileapps/nphoto/v3/api/albums/{albumId}")
    suspend fun modifyAlbum(@Path("albumId") albumId: Long, @Body albumRequest: AlbumRequest?): BaseNPhotoResult

    /**
     * Creation uses POST on the collection path with the same request type the modify call uses.
     * The request body is therefore shaped alike for both operations.
     */
    @POST("ndrivemobileapps/nphoto/v3/api/albums")
    suspend fun putAlbums(@Body albumRequest: AlbumRequest): AlbumResponse

    // 앨범에서 삭제한다.
    @DELETE("ndrivemobileapps/nphoto/v3/api/albums/{albumId}/files/{fileIdx}")
    suspend fun excludeFromAlbum(@Path("albumId") albumId: Long, @Path("fileIdx") fileIdx: Long): BaseNPhotoResult

    /**
     * Widest filter query in this interface: it takes the search filters plus device, geo box,
     * precision, free-text query, file index list and theme options. Dotted keys such as
     * filter.exifDate.format go out literally. Nulls are omitted, but filters and lang are always
     * sent.
     */
    @GET("ndrivemobileapps/nphoto/v4/api/filters")
    suspend fun getFilters(
        @Query("filters") filters: String,
        @Query("device") device: Array<String>?,
        @Query("fileType") fileType: Array<String>?,
        @Query("mediaType") mediaType: Array<String>?,
        @Query("exifDate") exifDate: String?,
        @Query("indexDate") indexDate: String?,
        @Query("theme") theme: List<String>?,
        @Query("themeAND") themeAND: List<String>?,
        @Query("visionTag") visionTag: List<Long>?,
        @Query("person") person: List<Long>?,
        @Query("personAND") personAND: List<Long>?,
        @Query("faceCount") faceCount: String?,
        @Query("location") location: String?,
        @Query("screenshot") screenshot: Boolean?,
        @Query("geoBox") geoBox: String?,
        @Query("adjustableGeoBox") adjustableGeoBox: String?,
        @Query("precision") precision: Int?,
        @Query("query") query: String?,
        @Query("sort") sort: String?,
        @Query("order") order: String?,
        @Query("lang") language: String,
        @Query("hiddenPerson") hiddenPerson: Boolean?,
        @Query("fileIdxs") fileIdxs: Array<Long>?,
        @Query("includeTheme") includeTheme: String?,
        @Query("filter.exifDate.format") filterExifDateFormat: String?,
        @Query("filter.theme.minCount") filterThemeMinCount: Int?
    ): FiltersResponse

    /**
     * Trailing comma after order is allowed in Kotlin parameter lists. Only lang is mandatory, and
     * null indexDate, sort or order are left out of the query.
     */
    @GET("ndrivemobileapps/nphoto/v4/api/filters/theme/new")
    suspend fun getNewThemeFilters(
        @Query("indexDate") indexDate: String?,
        @Query("lang") language: String,
        @Query("sort") sort: String?,
        @Query("order") order: String?,
    ): FiltersResponse

    // 국내지역 > 특정 지역의 인접 지역 조회
    @GET("ndrivemobileapps/nphoto/v4/api/filters/locationDomestic/{locationValue}/next")
    suspend fun getFilterNextLocations(
        @Path("locationValue") locationValue: String,
        @Query("device") device: Array<String>?,
        @Query("fileType") fileType: Array<String>?,
        @Query("mediaType") mediaType: Array<String>?,
        @Query("exifDate") exifDate: String?,
        @Query("indexDate") indexDate: String?,
        @Query("theme") theme: List<String>?,
        @Query("themeAND") themeAND: List<String>?,
        @Query("visionTag") visionTag: List<Long>?,
        @Query("person") person: List<Long>?,
        @Query("personAND") personAND: List<Long>?,
        @Query("faceCount") faceCount: String?,
        @Query("location") location: String?,
        @Query("geoBox") geoBox: String?,
        @Query("adjustableGeoBox") adjustableGeoBox: String?,
        @Query("precision") precision: Int?,
        @Query("query") query: String?,
        @Query("sort") sort: String?,
        @Query("order") order: String?,
        @Query("lang") language: String
    ): FiltersResponse

    /**
     * Form POST where array arguments become repeated form fields, just as they become repeated
     * query keys. fileType and filters always appear, while null counts, person data, geo boxes
     * and precision are left out.
     */
    @FormUrlEncoded
    @POST("ndrivemobileapps/nphoto/rest/api/filter/getList")
    suspend fun getFilterList(
        @Field("fileType") fileType: Array<String>,
        @Field("filters") filters: Array<String>,
        @Field("geoCount") geoCount: Int?,
        @Field("geoOverseaCount") geoOverseaCount: Int?,
        @Field("geoDomesticCount") geoDomesticCount: Int?,
        @Field("sort") sort: String,
        @Field("order") order: String,
        @Field("person") person: Array<Long>?,
        @Field("personCd") personCd: String?,
        @Field("adjustableGeoBox") adjustableGeoBox: Array<String>?,
        @Field("precision") precision: Int?
    ): GetFilterListResponse

    // 국가,지역 요약
    @FormUrlEncoded
    @POST("ndrivemobileapps/nphoto/rest/api/filter/getCover")
    suspend fun getFilterCover(
        @Field("cover") cover: String?,
        @Field("coverValues") coverValues: List<String>?,
        @Field("includeExif") includeExif: String = "N"
    ): GetCoverListResponse

    /**
     * Same path as getAlbums, but there is no createDate and albumName is required. The name is
     * therefore always sent and narrows the album list.
     */
    @GET("ndrivemobileapps/nphoto/v3/api/albums")
    suspend fun getFilterAlbums(
        @Query("catalogType") catalogType: Array<String>,
        @Query("startIndex") start_index: Int,
        @Query("displayCount") display_count: Int,
        @Query("sort") sort: String,
        @Query("order") order: String,
        @Query("addition") addition: String?,
        @Query("albumName") albumName: String
    ): AlbumInfoResponse

    // 사용자 필터 조회
    @GET("ndrivemobileapps/nphoto/v4/api/recommend")
    suspend fun getFilterRecommend(
        @Query("recommendType") recommendType: String,
        @Query("lang") language: String
    ): FilterRecommendResponse

    /**
     * Share API
     */

    // 공개 앨범리스트 조회
    @GET("ndrivemobileapps/nphoto/v3/api/shares")
    suspend fun getShareAlbums(
        @Query("addition") additional: String,
        @Query("startIndex") start_index: Int,
        @Query("displayCount") display_count: Int,
        @Query("sort") sort: String,
        @Query("order") order: String
    ): GetShareAlbumsResponse

    // 공개 앨범 등록()
    @POST("ndrivemobileapps/nphoto/v3/api/shares")
    suspend fun createShareAlbum(@Body shareAlbumRequest: ShareAlbumRequest): GetAShareAlbumResponse

    // 공개 앨범 삭제()
    @DELETE("ndrivemobileapps/nphoto/v3/api/shares/{shareKey}")
    suspend fun deleteShareAlbum(@Path("shareKey") shareKey: String): BaseNPhotoResult

    // 공개 앨범 상세 조회
    @GET("ndrivemobileapps/nphoto/v3/api/shares/{shareKey}")
    suspend fun getShareAlbumDetail(@Path("shareKey") shareKey: String): GetAShareAlbumResponse

    /**
     * Same path as the detail GET and the DELETE. Only the PUT verb and the
     * ShareAlbumSettingRequest body make this an update of the shared album's settings.
     */
    @PUT("ndrivemobileapps/nphoto/v3/api/shares/{shareKey}")
    suspend fun updateShareAlbum(
        @Path("shareKey") shareKey: String,
        @Body shareAlbumSettingRequest: ShareAlbumSettingRequest
    ): BaseNPhotoResult

    /**
     * BGM API
     */
    @GET("ndrivemobileapps/nphoto/v3/api/bgm")
    suspend fun requestBgmInfo(@Query("date") date: String): SingleResultResponse<List<BgmInfo>>

    /**
     * The Kotlin name playUrlId is sent under the key id. Both provider and id are non-null, so
     * each request carries both keys.
     */
    @GET("ndrivemobileapps/nphoto/v3/api/bgm/playurl")
    suspend fun requestPlayUrl(
        @Query("provider") provider: String,
        @Query("id") playUrlId: String
    ): SingleResultResponse<PlayUrl>

    /**
     * JSON body POST whose nullable result lets an empty response body come back as null instead
     * of failing conversion.
     */
    @POST("ndrivemobileapps/nphoto/v3/api/bgm/playtime")
    suspend fun postPlaytime(
        @Body playtime: Playtime
    ): BaseNPhotoResult?

    @GET("ndrivemobileapps/nphoto/v3/api/bgm/default")
    suspend fun requestDefaultBgmInfo(): SingleResultResponse<List<BgmInfo>>


    /**
     * Migration API
     */
    @GET("ndrivemobileapps/nphoto/v3/api/migration/{migrationType}")
    suspend fun getMigration(@Path("migrationType") migrationType: String): MigrationResponse

    /**
     * PUT on the same path that getMigration reads with GET. The migrationType path value selects
     * which migration is registered, and no body is sent.
     */
    @PUT("ndrivemobileapps/nphoto/v3/api/migration/{migrationType}")
    suspend fun registerMigration(@Path("migrationType") migrationType: String): BaseNPhotoResult

    /**
     * Rotate API
     */
    @FormUrlEncoded
    @POST("ndrivemobileapps/nphoto/v3/api/files/{fileIdx}/rotate")
    suspend fun requestImageRotate(
        @Path("fileIdx") fileIdex: Long,
        @Field("angle") angle: String
    ): BaseNPhotoResult

    /**
     * 자동 연관앨범 Api
     */
    @GET("ndrivemobileapps/nphoto/v3/api/albums/{albumId}/associate")
    suspend fun getRelatedAlbums(@Path("albumId") albumId: Long): RelatedAlbumsResponse

    /**
     * Person Migration API
     */
    @GET("ndrivemobileapps/nphoto/v3/api/personMigration/{userIdx}/showAppMenu")
    suspend fun getPersonMigration(
        @Path("userIdx") userIdx: Long,
        @Header("NDriveSvcType") srcType: String = MyboxNetwork.serviceType
    ): GetPersonMigrationResponse

    /**
     * POST with only a path value and no body. Unlike getPersonMigration, which by default sends
     * MyboxNetwork.serviceType as the NDriveSvcType header, this call adds no header.
     */
    @POST("ndrivemobileapps/nphoto/v3/api/personMigration/{userIdx}/register")
    suspend fun registerPersonMigration(@Path("userIdx") userIdx: Long): BaseNPhotoResult

    /**
     * Face API
     */
    @PATCH("ndrivemobileapps/nphoto/v3/api/persons/{personIdx}")
    suspend fun updatePersons(
        @Path("personIdx") personIdx: Long,
        @Body personRequest: PersonRequest
    ): PersonUpdateResult

    /**
     * Hits the same PATCH path as updatePersons. It decodes the response as the base result
     * instead of PersonUpdateResult, so callers pick the method by the result shape they need.
     */
    @PATCH("ndrivemobileapps/nphoto/v3/api/persons/{personIdx}")
    suspend fun setPerson(@Path("personIdx") personIdx: Long, @Body personRequest: PersonRequest?): BaseNPhotoResult

    /**
     * The person in the path is the one the MergeRequest body is posted to. The result is only the
     * base status, so callers must read persons again to see the merged state.
     */
    @POST("ndrivemobileapps/nphoto/v3/api/persons/{personIdx}/merge")
    suspend fun mergePerson(
        @Path("personIdx") personIdx: Long,
        @Body mergeRequest: MergeRequest
    ): BaseNPhotoResult

    /**
     * Sends face hashes in the body and gets back the same response type that getPersons returns.
     * That lets the caller use the returned person list directly.
     */
    @POST("ndrivemobileapps/nphoto/v3/api/persons/{personIdx}/unmerge")
    suspend fun unmergePerson(
        @Path("personIdx") personIdx: Long,
        @Body faceHashesRequest: FaceHashesRequest
    ): GetPersonsResponse

    /**
     * POST to the other sub-path of one person, with the OtherRequest carried as the JSON body. It
     * returns the base status.
     */
    @POST("ndrivemobileapps/nphoto/v3/api/persons/{personIdx}/other")
    suspend fun otherPerson(
        @Path("personIdx") personIdx: Long,
        @Body otherRequest: OtherRequest
    ): BaseNPhotoResult

    /**
     * Both values are substituted into the path, and the fileIdxes parameter is typed as a single
     * Long. Each call therefore names exactly one file.
     */
    @DELETE("ndrivemobileapps/nphoto/v3/api/persons/{personIdx}/files/{fileIdxes}")
    suspend fun excludeFromPerson(@Path("personIdx") personIdx: Long, @Path("fileIdxes") fileIdxes: Long): BaseNPhotoResult

    /**
     * Every parameter is nullable and dropped when null, so a call with all nulls requests the
     * bare persons path. personIdxs elements become repeated keys.
     */
    @GET("ndrivemobileapps/nphoto/v4/api/persons")
    suspend fun getPersons(
        @Query("startIndex") startIndex: Int?,
        @Query("displayCount") displayCount: Int?,
        @Query("sort") sort: String?,
        @Query("order") order: String?,
        @Query("personIdxs") personIdxs: Array<Long>?,
        @Query("hidden") hidden: Boolean?
    ): GetPersonsResponse

    /**
     * Takes only the person index in the path and returns the similar-person result.
     */
    @GET("ndrivemobileapps/nphoto/v3/api/persons/{personIdx}/similar")
    suspend fun getSimilar(@Path("personIdx") personIdx: Long): PersonSimilarResult

    /**
     * GET of one person's face hashes, returned in their own response type.
     */
    @GET("ndrivemobileapps/nphoto/v3/api/persons/{personIdx}/facehashes")
    suspend fun getFaceHashes(@Path("personIdx") personIdx: Long): GetPersonFaceHashesResponse

    /**
     * File API
     */
    @GET("ndrivemobileapps/nphoto/v3/api/files/{fileIdx}/color")
    suspend fun requestFileColor(
        @Path("fileIdx") fileIdx: Long
    ): FileColor

    /**
     * Form POST whose three include flags default to "Y". A caller that passes only fileId
     * therefore asks for file detail, EXIF and album data together. It returns the same response
     * type as the GET file-info call.
     */
    @FormUrlEncoded
    @POST("ndrivemobileapps/nphoto/rest/api/common/file/getInfo")
    suspend fun getFileDetailInfo(
        @Field("fileId") fileId: String,
        @Field("includeFileDetail") includeFileDetail: String = "Y",
        @Field("includeExif") includeExif: String = "Y",
        @Field("includeAlbum") includeAlbum: String = "Y"
    ): FileDetailInfoResponse
}
