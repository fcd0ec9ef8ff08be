/*
 * Declares the Retrofit endpoints for the photo service: albums, file lists, daily summaries,
 * filters and search, deletion, place tags, memos, moment state, geo counts and random picks.
 * Every path is relative, so Retrofit resolves it against the base URL of whichever Retrofit
 * instance creates the interface. PhotoCommonLegacyRepository fills in fixed include, addition,
 * sort and flag values and hands back the unexecuted Call or Observable, which the caller must
 * still execute, enqueue or subscribe to. Array and List query or form parameters are sent as one
 * repeated key per element, and null values are left out of the request.
 */
package com.naver.android.ndrive.api;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.data.model.PhotoMemberInitData;
import com.naver.android.ndrive.data.model.filter.GetFilterListResponse;
import com.naver.android.ndrive.data.model.photo.AlbumDetailInfoResponse;
import com.naver.android.ndrive.data.model.photo.AlbumInfoResponse;
import com.naver.android.ndrive.data.model.photo.AlbumRequest;
import com.naver.android.ndrive.data.model.photo.AlbumResponse;
import com.naver.android.ndrive.data.model.photo.FileInfoResponse;
import com.naver.android.ndrive.data.model.photo.FilesDeleteResult;
import com.naver.android.ndrive.data.model.photo.LocationInfoResponse;
import com.naver.android.ndrive.data.model.photo.Memo;
import com.naver.android.ndrive.data.model.photo.PhotoCookieResponse;
import com.naver.android.ndrive.data.model.photo.PhotoDaysCountResult;
import com.naver.android.ndrive.data.model.photo.RandomAlbumResponse;
import com.naver.android.ndrive.data.model.photo.geo.GeoResponse;
import com.naver.android.ndrive.data.model.photo.poi.Poi;
import com.naver.android.ndrive.data.model.photo.poi.PoiInfoResponse;
import com.naver.android.ndrive.data.model.photo.poi.PoiKeywordSearchResponse;
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch;
import com.naver.android.ndrive.model.geo.GeoCountResponse;
import com.naver.android.ndrive.model.geo.GeoFileListResponse;
import com.naver.android.ndrive.model.moment.FlashbackListResponse;
import com.naver.android.ndrive.model.photo.SummaryDayResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 앨범, 사진관련 API 모음
 */

public interface PhotoCommonLegacyApis {

    /**
     * The protections segment may be empty, in which case the URL ends in "files/";
     * PhotoCommonLegacyRepository passes either "protections" or "". A fileType of {"I", "V"}
     * becomes fileType=I&fileType=V, and include and mediaType expand the same way. A null
     * argument is not sent, such as the null addition from the repository's paged listing or the
     * null include, sort and order from its count request.
     */
    @GET("ndrivemobileapps/nphoto/v3/api/files/{protections}")
    public Call<FileInfoResponse> getFiles(@Path("protections") String protections,
                                           @Query("fileType") String[] fileType,
                                           @Query("startIndex") int startIndex,
                                           @Query("displayCount") int displayCount,
                                           @Query("addition") String addition,
                                           @Query("include") String[] include,
                                           @Query("sort") String sort,
                                           @Query("order") String order,
                                           @Query("mediaType") List<String> mediaType
    );

    /**
     * fileIdx is one path segment holding several indexes. The repository builds it by joining a
     * long array with commas, so {3, 7} requests files/sync/3,7. Retrofit refuses a null value for
     * this path parameter when it builds the request.
     */
    @GET("ndrivemobileapps/nphoto/v3/api/files/sync/{fileIdx}")
    public Call<FileInfoResponse> getSyncFiles(@Path("fileIdx") String fileIdx);

    /**
     * Takes the same query set as requestSummaryDayFiles but calls the summary root. The
     * repository passes exifDate through unchanged and fills addition with a flashback detail
     * value.
     */
    @GET("ndrivemobileapps/nphoto/v3/api/summary")
    public Call<SummaryDayResponse> requestFlashBackDetail(@Query("fileType") String[] fileType,
                                                           @Query("exifDate") String exifDate,
                                                           @Query("displayCount") int displayCount,
                                                           @Query("addition") String addition,
                                                           @Query("order") String order
    );

    /**
     * The repository sends exifDate here as "type:value", so type "A" and value "B" arrive as
     * exifDate=A:B. displayCount carries the caller's menu count, which is annotated as 1 to 10.
     */
    @GET("ndrivemobileapps/nphoto/v3/api/summary/days")
    public Call<SummaryDayResponse> requestSummaryDayFiles(@Query("fileType") String[] fileType,
                                                           @Query("exifDate") String exifDate,
                                                           @Query("displayCount") int displayCount,
                                                           @Query("addition") String addition,
                                                           @Query("order") String order
    );

    /**
     * The converter registered on the Retrofit instance serializes the AlbumRequest body.
     * putAlbums posts the same body type to the collection URL, while this PUT targets a single
     * album id in the path.
     */
    @PUT("ndrivemobileapps/nphoto/v3/api/albums/{albumId}")
    public Call<BaseNPhotoResult> modifyAlbum(@Path("albumId") long albumId, @Body AlbumRequest params);

    /**
     * startIndex and displayCount control paging; the repository's count-only request passes 0 for
     * both together with a count addition. createDate is null in every repository call except
     * requestNewMomentCount, and a null value is left out of the query.
     */
    @GET("ndrivemobileapps/nphoto/v3/api/albums")
    public Call<AlbumInfoResponse> getAlbums(@Query("catalogType") List<String> catalogType,
                                             @Query("createDate") String createDate,
                                             @Query("startIndex") int startIndex,
                                             @Query("displayCount") int displayCount,
                                             @Query("addition") String addition,
                                             @Query("sort") String sort,
                                             @Query("order") String order
    );

    /**
     * The DELETE targets the album URL itself, while excludeFromAlbum below targets one file path
     * under the album.
     */
    @DELETE("ndrivemobileapps/nphoto/v3/api/albums/{albumId}")
    public Call<BaseNPhotoResult> deleteAlbum(@Path("albumId") long albumId);

    /**
     * Both identifiers are path segments, so albumId 5 and fileIdx 9 send a DELETE to
     * albums/5/files/9.
     */
    @DELETE("ndrivemobileapps/nphoto/v3/api/albums/{albumId}/files/{fileIdx}")
    public Call<BaseNPhotoResult> excludeFromAlbum(@Path("albumId") long albumId, @Path("fileIdx") long fileIdx);

    /**
     * addition is a prebuilt string chosen by the caller, and passing null leaves it out of the
     * query.
     */
    @GET("ndrivemobileapps/nphoto/v3/api/albums/{albumId}")
    public Call<AlbumDetailInfoResponse> requestAlbumDetail(@Path("albumId") long albumId,
                                                            @Query("addition") String addition);

    /**
     * Each map entry becomes a query parameter on the DELETE, with its value converted to a
     * string. Retrofit rejects null map values, so callers must leave out absent keys instead of
     * mapping them to null, as the repository does for albumId, path and excludeFileIdx.
     */
    @DELETE("ndrivemobileapps/nphoto/v3/api/files")
    public Call<FilesDeleteResult> deletePhotoFile(@QueryMap Map<String, Object> params);

    /**
     * The POST to the album collection sends an AlbumRequest body and expects an AlbumResponse,
     * unlike modifyAlbum, which gets the plain result type.
     */
    @POST("ndrivemobileapps/nphoto/v3/api/albums")
    public Call<AlbumResponse> putAlbums(@Body AlbumRequest params);


    /**
     * This form-encoded POST returns an Observable, so the creating Retrofit instance needs an
     * RxJava call adapter. fileType and filters are repeated per element, and each entry of
     * kst_default_map is added as a further form field.
     */
    @FormUrlEncoded
    @POST("ndrivemobileapps/nphoto/rest/api/filter/getList")
    Observable<GetFilterListResponse> getFilterList(@Field("fileType") List<String> fileType,
                                                    @Field("filters") List<String> filters,
                                                    @FieldMap ProxyRetrofitQueryMap kst_default_map);

    /**
     * The repository calls this endpoint instead of getFilterList when filterValue is non-empty.
     * filterName, filterValue and searchText travel as form fields beside the same fileType,
     * filters and kst_default_map values.
     */
    @FormUrlEncoded
    @POST("ndrivemobileapps/nphoto/rest/api/filter/saveHistAndGetList")
    Observable<GetFilterListResponse> saveHistAndGetList(@Field("fileType") List<String> fileType,
                                                         @Field("filterName") String filterName,
                                                         @Field("filterValue") String filterValue,
                                                         @Field("searchText") String searchText,
                                                         @Field("filters") List<String> filters,
                                                         @FieldMap ProxyRetrofitQueryMap kst_default_map);

    /**
     * Pages by the startIndex field alone, with no display count field. includeFileDetail and
     * includeTotalCountYN are plain string fields, while include is sent once per array element.
     */
    @FormUrlEncoded
    @POST("ndrivemobileapps/nphoto/rest/api/search/getList")
    Call<CloudPhotoSearch> search(@Field("fileType") List<String> fileType,
                                  @Field("startIndex") int startIndex,
                                  @Field("sort") String sort,
                                  @Field("order") String order,
                                  @Field("includeFileDetail") String includeFileDetail,
                                  @Field("includeTotalCountYN") String includeTotalCountYN,
                                  @Field("include") String[] include,
                                  @FieldMap ProxyRetrofitQueryMap kst_default_map);

    /**
     * 사진 삭제 API
     */
    @FormUrlEncoded
    @POST("ndrivemobileapps/nphoto/rest/api/delete/deleteImage")
    Call<BaseNPhotoResult> deleteImage(@Field("fileId") List<String> fileId,
                                       @Field("skipProtected") String skipProtected,
                                       @Field("force") String force,
                                       @Field("isLazy") String isLazy
    );

    /**
     * 위치 정보 조회
     */
    @GET("ndrivemobileapps/nphoto/v3/api/albums/{albumId}/tourView/{yyyymmdd}/{locationKey}")
    Call<LocationInfoResponse> requestLocationInfo(@Path("albumId") long albumId,
                                                   @Path("yyyymmdd") String yyyymmdd,
                                                   @Path("locationKey") String locationKey,
                                                   @Query("addition") String addition);

    /**
     * 위치정보 수정
     */
    @POST("ndrivemobileapps/nphoto/v3/api/albums/{albumId}/tourView/{yyyymmdd}/{locationKey}/pois")
    Call<BaseNPhotoResult> requestSetUserPoiTag(@Path("albumId") long albumId,
                                                @Path("yyyymmdd") String yyyymmdd,
                                                @Path("locationKey") String locationKey,
                                                @Body Poi userPoi);

    /**
     * 위치정보 추가
     */
    @POST("ndrivemobileapps/nphoto/v3/api/albums/{albumId}/tourView/{yyyymmdd}/{locationKey}/pois/{poiKey}")
    Call<BaseNPhotoResult> addPOI(@Path("albumId") long albumId,
                                  @Path("yyyymmdd") String yyyymmdd,
                                  @Path("locationKey") String locationKey,
                                  @Path("poiKey") String poiKey,
                                  @Body Poi userPoi);

    /**
     * 메모 저장
     */
    @POST("ndrivemobileapps/nphoto/v3/api/files/{fileIdx}/memo")
    Call<BaseNPhotoResult> requestSaveMemo(@Path("fileIdx") Long fileIdx,
                                           @Body Memo memo);

    /**
     * 위치정보 삭제
     */
    @DELETE("ndrivemobileapps/nphoto/v3/api/albums/{albumId}/tourView/{yyyymmdd}/{locationKey}/pois/{poiKey}")
    Call<BaseNPhotoResult> removePOI(@Path("albumId") long albumId,
                                     @Path("yyyymmdd") String yyyymmdd,
                                     @Path("locationKey") String locationKey,
                                     @Path("poiKey") String poiKey);

    /**
     * 위치정보 리스트 조회(key 기반)
     */
    @GET("ndrivemobileapps/nphoto/v3/api/poi/my/{latitude},{longitude}")
    Call<PoiKeywordSearchResponse> requestPoiListByKeyword(@Path("latitude") double latitude,
                                                           @Path("longitude") double longitude,
                                                           @Query("excludePoiKeys") List<String> excludePoiKeys,
                                                           @Query("searchKey") String searchKey);

    /**
     * 위치정보 리스트 조회(위치 기반)
     */
    @GET("ndrivemobileapps/nphoto/v3/api/poi/{latitude},{longitude}")
    Call<PoiInfoResponse> requestPoiListByLocation(@Path("latitude") double latitude, @Path("longitude") double longitude, @Query("displayCount") int displayCount);

    /**
     * 모먼트 상태값 조회
     */
    @GET("ndrivemobileapps/nphoto/rest/m/api/cookie/getCookie")
    Call<PhotoCookieResponse> getMomentLastAccessDate(@Query("keys") String keys);

    /**
     * 모먼트 상태값 설정
     */
    @FormUrlEncoded
    @POST("ndrivemobileapps/nphoto/rest/m/api/cookie/setCookie")
    Call<BaseNPhotoResult> setMomentLastAccessDate(@Field("key") String keys, @Field("value") String value);

    /**
     * 사진관에 사용자의 최초 실행 정보를 조회
     */
    @GET("ndrivemobileapps/nphoto/v3/api/member/initData")
    Call<PhotoMemberInitData> requestPhotoMemberInitData();

    /**
     * 앨범별, 파일명정렬 사진 리스트 조회 API3
     */
    @GET("ndrivemobileapps/nphoto/v3/api/files")
    Call<FileInfoResponse> requestFiles(@Query("fileType") String[] fileType,
                                        @Query("exifDate") String exifDate,
                                        @Query("startIndex") int startIndex,
                                        @Query("displayCount") int displayCount,
                                        @Query("sort") String sort,
                                        @Query("order") String order,
                                        @Query("addition") String addition,
                                        @Query("include") String[] include
    );

    /**
     * 지오 presetInfo 조회
     */
    @GET("ndrivemobileapps/nphoto/v3/api/filters/geo/{value}/next")
    Call<GeoResponse> requestGEO(@Path("value") String value);

    /**
     * geoBox is repeated once per element and geoLevel is sent as a decimal number.
     * requestGeoFiles below takes the same three filters and returns the files themselves instead
     * of counts.
     */
    @GET("ndrivemobileapps/nphoto/v3/api/geo/files/count")
    Call<GeoCountResponse> requestGeoCount(@Query("geoBox") String[] geoBox, @Query("dateformat") String dateformat, @Query("geoLevel") long geoLevel);

    /**
     * Takes the same geoBox, dateformat and geoLevel filters as requestGeoCount, adds paging with
     * startIndex and displayCount as longs, and repeats include once per list element.
     */
    @GET("ndrivemobileapps/nphoto/v3/api/geo/files")
    Call<GeoFileListResponse> requestGeoFiles(@Query("geoBox") String[] geoBox, @Query("dateformat") String dateformat, @Query("geoLevel") long geoLevel, @Query("startIndex") long startIndex, @Query("displayCount") long displayCount, @Query("include") List<String> include);

    /**
     * randomSeed is sent as given. The repository always asks for detail, resourceKey and extra in
     * include.
     */
    @GET("ndrivemobileapps/nphoto/v3/api/random/files")
    Call<RandomAlbumResponse> requestRandomPhoto(@Query("randomSeed") long randomSeed, @Query("include") String[] include);

    /**
     * 일별 이미지 개수
     */
    @GET("ndrivemobileapps/nphoto/v3/api/date/{timeUnit}")
    Call<PhotoDaysCountResult> requestPhotoCountGroupByDate(@Path("timeUnit") String timeUnit, @Query("fileType") String[] fileType, @Query("date") String date, @Query("includeCoverIdx") boolean includeCoverIdx);

    /**
     * This POST has no parameters and no body annotation, so Retrofit sends an empty request body.
     */
    @POST("ndrivemobileapps/nphoto/v3/api/date/sync")
    Call<BaseNPhotoResult> requestSyncPhoto();

    /**
     * 모먼트
     */
    @GET("ndrivemobileapps/nphoto/v3/api/flashback")
    Call<FlashbackListResponse> requestFlashBack(@Query("addition") String addition, @Query("displayCount") int displayCount, @Query("doIntegrate") boolean doIntegrate);
}
