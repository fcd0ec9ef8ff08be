/*
 * Wraps PhotoCommonLegacyApis so callers pass domain values and this class fills in the fixed
 * request details. Each method builds its parameters, such as include arrays, addition strings
 * from Addition.RequestBuilder, the cookie key, sort tags and boolean flags. It then returns the
 * Call or Observable from the interface without running it. One api proxy is created in the
 * constructor and shared by all methods, and getApi exposes it for endpoints with no wrapper here.
 */
package com.naver.android.ndrive.api;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.naver.android.ndrive.constants.FileSortType;
import com.naver.android.ndrive.constants.SortOrderType;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.data.model.PhotoMemberInitData;
import com.naver.android.ndrive.data.model.filter.GetFilterListResponse;
import com.naver.android.ndrive.data.model.photo.AlbumDetailInfoResponse;
import com.naver.android.ndrive.data.model.photo.AlbumInfoResponse;
import com.naver.android.ndrive.data.model.photo.FileInfoResponse;
import com.naver.android.ndrive.data.model.photo.FilesDeleteResult;
import com.naver.android.ndrive.data.model.photo.Memo;
import com.naver.android.ndrive.data.model.photo.PhotoCookieResponse;
import com.naver.android.ndrive.data.model.photo.PhotoDaysCountResult;
import com.naver.android.ndrive.data.model.photo.RandomAlbumResponse;
import com.naver.android.ndrive.data.model.photo.addition.Addition;
import com.naver.android.ndrive.data.model.photo.geo.GeoResponse;
import com.naver.android.ndrive.data.model.photo.poi.Poi;
import com.naver.android.ndrive.data.model.photo.poi.PoiInfoResponse;
import com.naver.android.ndrive.data.model.photo.poi.PoiKeywordSearchResponse;
import com.naver.android.ndrive.model.geo.GeoCountResponse;
import com.naver.android.ndrive.model.geo.GeoFileListResponse;
import com.naver.android.ndrive.model.moment.FlashbackListResponse;
import com.naver.android.ndrive.model.photo.SummaryDayResponse;
import com.rennedex.mybox.base.network.di.PhotoRetrofitModule;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

public class PhotoCommonLegacyRepository {
    @NonNull
    private final PhotoCommonLegacyApis api;

    /**
     * The proxy comes from PhotoRetrofitModule's retrofitRxUAH instance. The Observable-returning
     * filter methods work only if that instance has an RxJava call adapter.
     */
    public PhotoCommonLegacyRepository() {
        api = PhotoRetrofitModule.INSTANCE.retrofitRxUAH().create(PhotoCommonLegacyApis.class);
    }

    /**
     * arrangeFavorites chooses the "protections" path segment; otherwise an empty segment leaves
     * the URL ending in files/. detail, resourceKey and extra are always requested. addition is
     * passed as null, so it is left out of the query.
     */
    public Call<FileInfoResponse> getFiles(boolean arrangeFavorites,
                                           String[] fileTypes,
                                           int startIndex,
                                           int displayCount,
                                           String sort,
                                           String order,
                                           List<String> mediaTypes
    ) {
        String protection = arrangeFavorites ? "protections" : "";

        String[] include = new String[]{"detail", "resourceKey", "extra"};

        return api.getFiles(protection,
                fileTypes,
                startIndex,
                displayCount,
                null,
                include,
                sort, order,
                mediaTypes);
    }

    /**
     * This overload uses the plain files endpoint filtered by exifDate. It always asks for images
     * and videos ("I" and "V"), adds a count addition and requests only resourceKey and detail.
     */
    public Call<FileInfoResponse> getFiles(String exifDate,
                                           int startIndex,
                                           int displayCount,
                                           String sort,
                                           String order
    ) {
        String[] fileTypes = {"I", "V"};
        String addition = Addition.RequestBuilder.create().addCount().build();
        String[] include = new String[]{"resourceKey", "detail"};

        return api.requestFiles(fileTypes,
                exifDate,
                startIndex, displayCount, sort, order,
                addition, include);
    }

    /**
     * Builds the form list of file types and appends "V" unless the given type is already "V": "I"
     * gives ["I", "V"] and "V" gives ["V"]. StringUtils.equals accepts null, so null gives [null,
     * "V"].
     */
    private List<String> buildFileTypes(String fileType) {
        List<String> fileTypes = new ArrayList<>();
        fileTypes.add(fileType);
        if (!StringUtils.equals(fileType, "V")) {
            fileTypes.add("V");
        }

        return fileTypes;
    }

    public Call<BaseNPhotoResult> deleteAlbum(long albumId) {
        return api.deleteAlbum(albumId);
    }

    public Call<BaseNPhotoResult> deleteImage(List<String> fileId,
                                              String skipProtected,
                                              String force,
                                              String isLazy
    ) {
        return api.deleteImage(fileId, skipProtected, force, isLazy);
    }

    /**
     * Builds the query map for bulk deletion. A negative albumId is left out, and so are null path
     * or excludeFileIdx arrays, because Retrofit rejects null map values. skipProtected and force
     * are always true, and callers cannot change them through this method.
     */
    public Call<FilesDeleteResult> deletePhotoFile(long albumId,
                                                   String[] path,
                                                   long[] excludeFileIdx
    ) {
        Map<String, Object> params = new HashMap<>();

        if (albumId >= 0) {
            params.put("albumId", albumId);
        }

        if (path != null) {
            params.put("path", path);
        }

        if (excludeFileIdx != null) {
            params.put("excludeFileIdx", excludeFileIdx);
        }

        params.put("skipProtected", true);
        params.put("force", true);

        return api.deletePhotoFile(params);
    }

    public Call<BaseNPhotoResult> excludeFromAlbum(long albumId, long fileIdx) {
        return api.excludeFromAlbum(albumId, fileIdx);
    }

    /**
     * fileSortType and sortOrderType are converted to their tags, so both must be non-null.
     * createDate is always null here, so it is left out of the query.
     */
    public Call<AlbumInfoResponse> getAlbums(List<String> catalogTypes,
                                             int startIndex,
                                             int displayCount,
                                             String addition,
                                             FileSortType fileSortType,
                                             SortOrderType sortOrderType
    ) {
        return api.getAlbums(catalogTypes,
                null,
                startIndex,
                displayCount,
                addition,
                fileSortType.getTag(), sortOrderType.getTag()
        );
    }

    /**
     * Gives direct access to the shared proxy for endpoints this class does not wrap, such as
     * modifyAlbum, putAlbums, search and requestLocationInfo.
     */
    @NonNull
    public PhotoCommonLegacyApis getApi() {
        return api;
    }

    /**
     * filterValue chooses the endpoint. Null or "" calls getFilterList, which sends only the file
     * types, filters and queryMap, so filterName and searchText are dropped. Any other value calls
     * saveHistAndGetList with all of them. Both paths expand fileType through buildFileTypes.
     */
    public Observable<GetFilterListResponse> getFilterList(String fileType,
                                                  String filterName,
                                                  String filterValue,
                                                  String searchText,
                                                  long zeroRid,
                                                  List<String> filters,
                                                  ProxyRetrofitQueryMap queryMap
    ) {
        if (StringUtils.isEmpty(filterValue)) {
            return api.getFilterList(buildFileTypes(fileType),
                    filters, queryMap);
        } else {


            return api.saveHistAndGetList(buildFileTypes(fileType),
                    filterName,
                    filterValue,
                    searchText,
                    filters, queryMap);
        }
    }

    /**
     * menuCount, annotated as 1 to 10, is sent as displayCount. ImageCountPerDay is not a query
     * parameter of its own; it goes into the flashback detail addition.
     */
    public Call<SummaryDayResponse> getFlashBackDetail(String[] fileType,
                                                       String exifDate,
                                                       @IntRange(from = 1, to = 10) int menuCount,
                                                       String sort,
                                                       int ImageCountPerDay
    ) {
        Addition.RequestBuilder addition = Addition.RequestBuilder.create().addFlashbackDetail(ImageCountPerDay);
        return api.requestFlashBackDetail(fileType, exifDate, menuCount, addition.build(), sort);
    }

    /**
     * Reads the value stored under the fixed key CLUSTER_LAST_ACCESS, which is the same key
     * setMomentLastAccessDate writes.
     */
    public Call<PhotoCookieResponse> getMomentLastAccessDate() {
        return api.getMomentLastAccessDate("CLUSTER_LAST_ACCESS");
    }

    public Call<SummaryDayResponse> getSummaryDay(String[] fileType,
                                                  String exifDateType,
                                                  String exifDate,
                                                  @IntRange(from = 1, to = 10) int menuCount,
                                                  String sort
    ) {
        Addition.RequestBuilder addition = Addition.RequestBuilder.create().addSummary();
        // Joins type and value with a colon, so exifDateType "A" and exifDate "B" send
        // exifDate=A:B. String concatenation turns a null part into the text "null".
        String exifFullDate = exifDateType + ":" + exifDate;
        return api.requestSummaryDayFiles(fileType, exifFullDate, menuCount, addition.build(), sort);
    }

    public Call<FileInfoResponse> getSyncFiles(long[] fileIdx) {
        // StringUtils.join puts commas between the indexes, so {3, 7} becomes "3,7". An empty
        // array gives "" and the path files/sync/. A null array gives null, which Retrofit rejects
        // as a path value.
        return api.getSyncFiles(StringUtils.join(fileIdx, ','));
    }

    /**
     * Requests no rows: startIndex and displayCount are both 0, and include, sort and order are
     * null. Only the count addition, file types and media types are sent, with the same favorites
     * path choice as getFiles.
     */
    public Call<FileInfoResponse> getTotalFileCount(boolean arrangeFavorites,
                                                    String[] fileTypes,
                                                    List<String> mediaTypes
    ) {
        String protection = arrangeFavorites ? "protections" : "";
        Addition.RequestBuilder addition = Addition.RequestBuilder.create().addCount();
        return api.getFiles(protection,
                fileTypes,
                0, 0, addition.build(),
                null, null, null,
                mediaTypes);
    }

    /**
     * exifDateType fills the yyyymmdd path segment and the POI's own key fills poiKey, so poi must
     * be non-null. The same Poi is also sent as the body.
     */
    public Call<BaseNPhotoResult> requestAddPOI(long albumId, String exifDateType, String locationKey, Poi poi) {
        return api.addPOI(albumId, exifDateType, locationKey, poi.getPoiKey(), poi);
    }

    public Call<AlbumDetailInfoResponse> requestAlbumDetail(long albumId, String addition) {
        return api.requestAlbumDetail(albumId, addition);
    }

    /**
     * Puts the files and collage display counts inside one flashback addition. displayCount is
     * sent as its own query parameter, and doIntegrate is always true.
     */
    public Call<FlashbackListResponse> requestFlashBack(int filesDisplayCount, int collageDisplayCount, int displayCount) {

        Addition.RequestBuilder builder = Addition.RequestBuilder.create();
        Addition.Flashback flashback = new Addition.Flashback()
                .addFiles(new Addition.Files().addDisplayCount(filesDisplayCount))
                .addCollage(new Addition.Collage().addDisplayCount(collageDisplayCount));
        builder = builder.addFlashback(flashback);
        return api.requestFlashBack(builder.build(), displayCount, true);
    }


    public Call<GeoResponse> requestGeo(String value) {
        return api.requestGEO(value);
    }

    public Call<GeoCountResponse> requestGeoCount(String[] geoBox, String dateformat, long geoLevel) {
        return api.requestGeoCount(geoBox, dateformat, geoLevel);
    }

    public Call<GeoFileListResponse> requestGeoFiles(String[] geoBox, String dateformat, long geoLevel, long startIndex, long displayCount, List<String> include) {
        return api.requestGeoFiles(geoBox, dateformat, geoLevel, startIndex, displayCount, include);
    }

    /**
     * Count-only album query: start and display count are 0, a count addition is added, and
     * results are sorted by start date, descending. createDate is null, so it is left out.
     */
    public Call<AlbumInfoResponse> requestMomentCount(List<String> catalogTypes) {
        Addition.RequestBuilder builder = Addition.RequestBuilder.create().addCount();
        return api.getAlbums(catalogTypes,
                null,
                0,
                0,
                builder.build(),
                FileSortType.START_DATE.getTag(),
                SortOrderType.DESC.getTag()
        );
    }

    /**
     * Uses the same fixed sort as requestMomentCount but sends createDate along with the caller's
     * displayCount and addition, always starting at index 0.
     */
    public Call<AlbumInfoResponse> requestNewMomentCount(List<String> catalogTypes, String createDate, int displayCount, String addition) {
        return api.getAlbums(catalogTypes,
                createDate,
                0,
                displayCount,
                addition,
                FileSortType.START_DATE.getTag(),
                SortOrderType.DESC.getTag()
        );
    }

    public Call<PhotoDaysCountResult> requestPhotoCountGroupByDate(String timeUnit, String date, String[] fileTypes) {
        // Reorders the arguments for the interface, which takes fileTypes before date.
        // includeCoverIdx is always true.
        return api.requestPhotoCountGroupByDate(timeUnit, fileTypes, date, true);
    }

    public Call<PhotoMemberInitData> requestPhotoMemberInitData() {
        return api.requestPhotoMemberInitData();
    }

    public Call<PoiKeywordSearchResponse> requestPoiListByKeyword(double latitude, double longitude, List<String> excludePoiKeys, String keyword) {
        return api.requestPoiListByKeyword(latitude, longitude, excludePoiKeys, keyword);
    }

    public Call<PoiInfoResponse> requestPoiListByLocation(double latitude, double longitude, int displayCount) {
        return api.requestPoiListByLocation(latitude, longitude, displayCount);
    }


    public Call<RandomAlbumResponse> requestRandomPhoto(long randomSeed) {
        // Uses the same three include values as the paged getFiles.
        String[] include = new String[]{"detail", "resourceKey", "extra"};
        return api.requestRandomPhoto(randomSeed, include);
    }

    public Call<BaseNPhotoResult> requestRemovePOI(long albumId, String exifDateType, String locationKey, String poiKey) {
        return api.removePOI(albumId, exifDateType, locationKey, poiKey);
    }


    /**
     * Wraps the text in a Memo body. A null fileIdx fails as a path value when Retrofit builds the
     * request.
     */
    public Call<BaseNPhotoResult> requestSaveMemo(Long fileIdx, String memoStr) {
        Memo memo = new Memo(memoStr);
        return api.requestSaveMemo(fileIdx, memo);
    }

    /**
     * As in requestAddPOI, exifDateType fills the yyyymmdd segment. Here the Poi goes only in the
     * body, posted to the pois collection with no poiKey segment.
     */
    public Call<BaseNPhotoResult> requestSetUserPoiTag(long albumId, String exifDateType, String locationKey, Poi userPoi) {
        return api.requestSetUserPoiTag(albumId, exifDateType, locationKey, userPoi);
    }

    public Call<BaseNPhotoResult> requestSyncPhoto() {
        return api.requestSyncPhoto();
    }

    /**
     * Writes under the fixed key CLUSTER_LAST_ACCESS, which getMomentLastAccessDate reads.
     */
    public Call<BaseNPhotoResult> setMomentLastAccessDate(String value) {
        return api.setMomentLastAccessDate("CLUSTER_LAST_ACCESS", value);
    }
}
