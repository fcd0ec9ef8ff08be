package com.naver.android.ndrive.api

import androidx.annotation.IntRange
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.common.support.utils.DefaultDispatcher
import com.naver.android.ndrive.common.support.utils.DispatcherProvider
import com.naver.android.ndrive.common.support.utils.LocaleUtils
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.PhotoConstants
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.data.model.photo.AlbumRequest
import com.naver.android.ndrive.data.model.photo.addition.Addition.RequestBuilder
import com.naver.android.ndrive.model.SingleResultResponse
import com.naver.android.ndrive.model.bgm.BgmInfo
import com.naver.android.ndrive.model.bgm.Playtime
import com.naver.android.ndrive.model.photo.SummaryDayResponse
import com.naver.android.ndrive.model.search.FilterRecommendResponse
import com.naver.android.ndrive.model.search.FiltersResponse
import com.naver.android.ndrive.model.share.ShareAlbumRequest
import com.naver.android.ndrive.model.share.ShareAlbumSettingRequest
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType
import com.naver.android.ndrive.ui.photo.album.person.model.FaceHashesRequest
import com.naver.android.ndrive.ui.photo.album.person.model.MergeRequest
import com.naver.android.ndrive.ui.photo.album.person.model.OtherRequest
import com.naver.android.ndrive.ui.photo.album.person.model.Person
import com.naver.android.ndrive.ui.photo.album.person.model.PersonRequest
import com.rennedex.mybox.base.network.di.PhotoRetrofitModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.future

class PhotoCommonRepository(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcher.INSTANCE
) {

    /**
     * The Retrofit service is built once for each repository instance, when the instance is
     * constructed.
     */
    internal val api: PhotoCommonApis = PhotoRetrofitModule.retrofitUAH().create(PhotoCommonApis::class.java)

    /**
     * 사진정보요청
     * [getFileInfo]
     * @param fileId 고유번호
     */
    suspend fun getFileInfo(fileId: Long) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        // The catalog type list sets which album kinds come back with the file info;
        // getLocationGeoInfo builds the same request but asks only for "tour".
        val addition = RequestBuilder.create()
            .addAlbums(com.naver.android.ndrive.data.model.photo.addition.Addition.Albums()
                .addCatalogTypes("my", "event", "tour", "animation", "recommend"))
            .build()
        // Only Korean and English are sent, so every non-Korean locale gets "EN".
        val hl = if (LocaleUtils.isKorean()) "KO" else "EN"
        api.requestFileInfo(fileId, arrayOf("exif", "extra", "detail", "faces"), addition, hl)
    }

    /**
     * 지도 영역의 필터 리스트 요청 (rest getList)
     * [getFilterList]
     * @param fileType 조회 대상 파일 종류
     * @param filterName 조회 대상 필터 ex) ["geoBox"]
     * @param geoBox 조회 영역
     * @param precision 영역을 나누는 정밀도
     */
    suspend fun getFilterList(
        fileType: Array<String>,
        filterName: Array<String>,
        geoBox: Array<String>?,
        precision: Int?
    ) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.getFilterList(fileType, filterName, null, null, null, FileSortType.COUNT.tag, SortOrderType.DESC.tag, null, null, geoBox, precision)
    }

    /**
     * 사진정보요청
     * [getFileInfo]
     * @param fileId 고유번호
     */
    suspend fun getFileInfo(fileId: String) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.getFileDetailInfo(fileId)
    }

    /**
     * 분류(인물, 주제, 장소 ...) 필터 리스트 요청
     * @param needKeys 조회 대상 필터
     * @param keywords 조회할 주제 값들
     * @param hidden 숨긴 인물 포함 여부
     */
    suspend fun getFilterList(
        needKeys: Array<String>,
        keywords: Array<String>? = null,
        sort: String? = FileSortType.COUNT.tag,
        order: String? = SortOrderType.DESC.tag,
        hidden: Boolean? = null
    ) = getFilters(types = needKeys, theme = keywords?.toList(), sortType = sort, sortOrder = order, hiddenPerson = hidden)

    /**
     * 사진정보요청
     * [getFileInfo]
     * @param fileId 고유번호
     */
    suspend fun getFileInfo(fileId: String, proto: String, res: String? = null, from: Long? = null, to: Long? = null, color: String? = null, page: Long? = null, type: String? = null, dur: Long? = null) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.requestFileInfo(fileId, proto, res, from, to, color, page, type, dur)
    }

    /**
     * 공유앨범 생성
     * [createShareAlbum]
     * @param body ShareAlbumRequest
     */
    suspend fun createShareAlbum(body: ShareAlbumRequest) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.createShareAlbum(body)
    }

    /**
     * 공유앨범 삭제
     * [deleteShareAlbum]
     * @param shareKey 앨범공유 고유키
     */
    suspend fun deleteShareAlbum(shareKey: String) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.deleteShareAlbum(shareKey)
    }

    /**
     * 앨범정보수정
     * [editAlbumInfo]
     * @param albumId 앨범 고유번호
     * @param body AlbumRequest
     */
    suspend fun editAlbumInfo(albumId: Long, body: AlbumRequest) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.modifyAlbum(albumId, body)
    }

    /**
     * 앨범에서 파일 제외
     * [excludeFromAlbum]
     * @param albumId 앨범 고유번호
     * @param fileId 사진 파일번호
     */
    suspend fun excludeFromAlbum(albumId: Long, fileId: Long) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.excludeFromAlbum(albumId, fileId)
    }

    /**
     * 인물에서 사진 삭제
     * [excludeFromPerson]
     * @param personId 인물 고유번호
     * @param fileId 사진 파일 번호
     */
    suspend fun excludeFromPerson(personId: Long, fileId: Long) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.excludeFromPerson(personId, fileId)
    }

    /**
     * 앨범상세목록요청
     * [getAlbumDetail]
     * @param albumId 앨범 고유번호
     */
    suspend fun getAlbumDetail(albumId: Long, resourceKey: String? = null) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.requestAlbumDetail(albumId, resourceKey)
    }

    /**
     * 앨범목록요청
     * [getAlbums]
     * @param needType 앨범 필터 타입
     * @param start 페이지 시작
     * @param count 페이지 사이즈
     * @param sort 정렬
     * @param order 정렬 순서
     * @param addition 추가정보
     */
    suspend fun getAlbums(needType: Array<String>, keyword: String?, start: Int, count: Int, sort: String, order: String, addition: String?) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.getAlbums(needType, keyword, start, count, sort, order, addition)
    }

    /**
     * BGM 정보 조회
     * [getBgmInfo]
     * @param ids BGM id
     */
    suspend fun getBgmInfo(ids: String? = null): ResultWrapper<SingleResultResponse<List<BgmInfo>>> = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        // Without ids the default BGM list is asked for.
        if (ids.isNullOrEmpty()) api.requestDefaultBgmInfo() else api.requestBgmInfo(ids)
    }

    /**
     * BGM 파일정보 요청
     * [getBgmPlayUrl]
     * @param bgmId BGM ID
     * @param proto BGM Proto key
     */
    suspend fun getBgmPlayUrl(bgmId: String, proto: String) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.requestPlayUrl(bgmId, proto)
    }

    /**
     * 색정보 가져오기
     * [getColor]
     * @param fileId 파일 ID
     */
    suspend fun getColor(fileId: Long) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.requestFileColor(fileId)
    }

    /**
     * 얼굴 특징 가져오기
     * [getFaceHashes]
     * @param personId 인물 고유번호
     */
    suspend fun getFaceHashes(personId: Long) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.getFaceHashes(personId)
    }

    /**
     * File 정보 리스트 요청
     * [getFiles]
     * @param albumId 앨범 고유번호
     * @param page 페이지 번호
     * @param pageSize 페이지 사이즈
     * @param order 정렬될 방향
     * @param sort 정렬될 필드 명
     */
    suspend fun getFiles(albumId: String, page: Int, pageSize: Int, order: String, sort: String) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        val addition = RequestBuilder.create()
            .addCount()
            .build()
        // The request asks only for the "I" and "V" file types, and the addition string asks for
        // the count.
        api.requestFiles(arrayOf("I", "V"), albumId, page, pageSize, order, sort, addition, arrayOf("resourceKey", "detail"))
    }

    /**
     * 필터 커버 정보 가져오기
     * [getFilterCover]
     * @param key 필터 키
     * @param filters 필터 아이디
     * @param desc true, false
     */
    suspend fun getFilterCover(key: String, filters: List<String>, desc: Boolean = false) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        // The Boolean is sent to the server as "Y" or "N", not as true or false.
        api.getFilterCover(key, filters, if (desc) "Y" else "N")
    }

    /**
     * 다음 지역목록 요청: 국내지역 > 특정 지역의 인접 지역
     * [getFilterNextLocations]
     * @param locationValue 지역 값
     * @param exifDate 촬영일 범위 [시작, 끝]
     * @param faceCount 얼굴 수
     * @param sortType 정렬대상키
     * @param sortOrder 정렬방향
     */
    suspend fun getFilterNextLocations(
        locationValue: String,
        exifDate: Array<out String?>? = null,
        themeAND: List<String>? = null,
        visionTag: List<Long>? = null,
        personAND: List<Long>? = null,
        faceCount: Int? = null,
        sortType: String? = null,
        sortOrder: String? = null
    ) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        val locale = if (LocaleUtils.isKorean()) "KO" else "EN"
        api.getFilterNextLocations(locationValue, null, null, null, exifDate.formatPairRange(), null, null, themeAND, visionTag, null, personAND, faceCount.formatIntRange(), null, null, null, null, null, sortType, sortOrder, locale)
    }

    /**
     * 필터 추천 명칭 요청
     * [getFilterRecommend]
     * @param keys 원하는 분류 종류들
     */
    suspend fun getFilterRecommend(keys: Array<String>): ResultWrapper<FilterRecommendResponse> = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        // The kinds go as one comma-separated value; any non-Korean locale is sent as "EN".
        api.getFilterRecommend(keys.joinToString(","), if (LocaleUtils.isKorean()) "KO" else "EN")
    }

    /**
     * 필터 리스트 요청
     * [getFilters]
     * @param types 조회 대상 필터
     * @param exifDate 촬영일 범위 [시작, 끝]
     * @param searchText 검색어
     * @param fileIdx 이 파일들의 필터만 조회
     * @param exifDateTimeFormat 촬영일 필터 값의 형식 ex) yyyyMMdd
     * @param limit 필터마다 받을 값의 수
     * @param hl KO or EN
     */
    suspend fun getFilters(
        types: Array<String>,
        fileType: Array<out String?>? = null,
        mediaType: Array<out String?>? = null,
        exifDate: Array<out String?>? = null,
        theme: List<String>? = null,
        themeAND: List<String>? = null,
        visionTag: List<Long>? = null,
        personAND: List<Long>? = null,
        faceCount: Int? = null,
        location: String? = null,
        screenshot: Boolean? = null,
        searchText: String? = null,
        sortType: String? = null,
        sortOrder: String? = null,
        hiddenPerson: Boolean? = null,
        fileIdx: Array<Long>? = null,
        exifDateTimeFormat: String? = null,
        limit: Int? = null,
        hl: String? = null
    ): ResultWrapper<FiltersResponse> = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        val language = hl ?: if (LocaleUtils.isKorean()) "KO" else "EN"
        api.getFilters(types.joinToString(","), null, fileType.withoutNulls(), mediaType.withoutNulls(), exifDate.formatPairRange(), null, theme, themeAND, visionTag, null, personAND, faceCount.formatIntRange(), location, screenshot, null, null, null, searchText, sortType, sortOrder, language, hiddenPerson, fileIdx, null, exifDateTimeFormat, null).apply {
            if (limit != null) resultValue.filters.forEach { it.values = ArrayList(it.values.take(limit)) }
        }
    }

    /**
     * 플래시백 상세 정보 요청
     * [getFlashbackDetail]
     * @param fileType 조회 대상 파일 종류 ex) ["I", "V"]
     * @param takenDateRangeList 촬영일 범위 ex) "{20240104000000-20240110235959}"
     * @param month 추억기간
     * @param sort 정렬방향
     * @param limit 가져올 항목 수
     */
    suspend fun getFlashbackDetail(fileType: Array<String>, takenDateRangeList: String, month: Int, sort: String, limit: Int): ResultWrapper<SummaryDayResponse> {
        // The addition string is built before safeApiCall and so runs on the caller's dispatcher,
        // outside the error wrapping; a throw from the builder reaches the caller instead of
        // becoming a ResultWrapper error.
        val addition = RequestBuilder.create()
            .addFlashbackDetail(month)
            .build()
        return safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
            api.requestFlashBackDetail(fileType, takenDateRangeList, limit, addition, sort)
        }
    }

    /**
     * 위치 상세정보 가져오기
     * [getLocationGeoInfo]
     * @param fileId 파일 ID
     */
    suspend fun getLocationGeoInfo(fileId: Long) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        val addition = RequestBuilder.create()
            .addAlbums(com.naver.android.ndrive.data.model.photo.addition.Addition.Albums()
                .addCatalogTypes("tour"))
            .build()
        val hl = if (LocaleUtils.isKorean()) "KO" else "EN"
        api.requestFileInfo(fileId, arrayOf("exif"), addition, hl)
    }

    /**
     * nPhoto 마이그레이션 상태 체크
     * [getMigration]
     * @param key 마이그레이션 키
     */
    suspend fun getMigration(key: String) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.getMigration(key)
    }

    /**
     * 주제 분류 요청
     * [getNewThemeFilters]
     * @param keyword_ids 키워드 아이디
     */
    suspend fun getNewThemeFilters(keyword_ids: String? = null) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        val locale = if (LocaleUtils.isKorean()) "KO" else "EN"
        // The theme filters are always requested in random sort order with DESC, and these are not
        // configurable here.
        api.getNewThemeFilters(keyword_ids, locale, FileSortType.RANDOM.tag, SortOrderType.DESC.tag)
    }

    /**
     * 수동분류대상 마이그레이션 상태 체크
     * [getPersonMigration]
     * @param key 마이그레이션 키
     */
    suspend fun getPersonMigration(key: Long) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.getPersonMigration(key)
    }
    /**
     * This starts on a fresh CoroutineScope that has no Job tied to any lifecycle, so nothing
     * cancels it; it returns a CompletableFuture for callers that are not coroutines. The result
     * is the ResultWrapper, so API errors are delivered as values and not as a failed future.
     */
    fun getPersonMigrationAsync(key: Long) = CoroutineScope(Dispatchers.IO).future {
        getPersonMigration(key)
    }


    /**
     * 인물 정보 전체 요청
     * [getPersons]
     * @param from 페이지 시작
     * @param size 페이지 사이즈
     * @param sort 정렬조건
     * @param order 정렬 방향
     */
    suspend fun getPersons(from: Int? = null, size: Int? = null, sort: String? = null, order: String? = null, resourceKey: Array<Long>? = null, manualEligible: Boolean? = null) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.getPersons(from, size, sort, order, resourceKey, manualEligible)
    }

    /**
     * 위젯 앨범 정보 요청
     * [getRandomAlbumImages]
     * @param albumId 앨범 고유번호
     * @param size 페이지 사이즈
     */
    suspend fun getRandomAlbumImages(albumId: Long, size: Int) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.getRandomAlbumImages(albumId, size, listOf("extra", "detail", "resourceKey"))
    }

    /**
     * 위젯 앨범 정보 요청
     * [getRandomEventAlbums]
     * @param size 페이지 사이즈
     */
    suspend fun getRandomEventAlbums(size: Int) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.getAlbums(
            arrayOf("event"), // only event
            null,
            0,
            size,
            "D",
            "R",
            null
        )
    }

    /**
     * 위젯 사진 정보 요청
     * [getRandomFiles]
     * @param size 요청할 데이터 수
     */
    suspend fun getRandomFiles(size: Int) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.getRandomFiles(size, PhotoConstants.FileFilter.FILTER_ALL.fileTypes, listOf("extra", "detail", "resourceKey"))
    }

    /**
     * 위젯 사람 정보 요청
     * [getRandomPeopleImages]
     * @param person_id 인물 ID
     * @param page_start 페이지 번호
     * @param size 페이지 사이즈
     */
    suspend fun getRandomPeopleImages(person_id: Long, page_start: Long, size: Int) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        // The single page_start is wrapped in a one-element list because the API takes a list.
        api.getRandomPeopleImages(person_id, listOf(page_start), size, listOf("extra", "detail", "resourceKey"))
    }

    /**
     * 연관 앨범 요청
     * [getRelatedAlbums]
     * @param fileId 고유번호
     */
    suspend fun getRelatedAlbums(fileId: Long) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.getRelatedAlbums(fileId)
    }

    /**
     * 공유앨범 상세
     * [getShareAlbumDetail]
     * @param shareKey 공유 해쉬 키
     */
    suspend fun getShareAlbumDetail(shareKey: String) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.getShareAlbumDetail(shareKey)
    }

    /**
     * 공유 앨범 리스트 요청
     * [getShareAlbums]
     * @param start 페이지 시작
     * @param size 페이지 사이즈
     * @param sort 정렬
     * @param order 정렬 순서
     */
    suspend fun getShareAlbums(start: Int = 0, size: Int = 10, sort: String = "C", order: String = "D") = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        val addition = RequestBuilder.create()
            .addCount()
            .build()
        api.getShareAlbums(addition, start, size, sort, order)
    }

    /**
     * 공유 이미지 정보 요청
     * [getSharedLinkImageInfo]
     * @param fileId 고유번호
     * @param headerSecretKey 비디오 재생 url 조회를 위한 키값
     */
    suspend fun getSharedLinkImageInfo(fileId: Long, headerSecretKey: String) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.getSharedLinkImageInfo(fileId, headerSecretKey)
    }

    /**
     * 비슷한 얼굴 정보 가져오기
     * [getSimilar]
     * @param personId 인물 아이디
     */
    suspend fun getSimilar(personId: Long) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.getSimilar(personId)
    }

    /**
     * 월별 요약정보 요청
     * [getSummaryMonth]
     * @param keys 조회 대상 필터
     * @param date_id 날짜 아이디 ex) 20220211...
     * @param count_range 몇 개씩 데이터를 가져올 것인지
     * @param sort 정렬조건
     */
    suspend fun getSummaryMonth(keys: Array<String>, date_id: String, @IntRange(from = 1, to = 10) count_range: Int, sort: String) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        val addition = RequestBuilder.create()
            .addSummary()
            .build()
        api.requestSummaryMonthFiles(keys, date_id, count_range, addition, sort)
    }

    /**
     * 연별 요약정보 요청
     * [getSummaryYear]
     * @param keys 조회 대상 필터
     * @param date_id 날짜 아이디 ex) 20220211...
     * @param count_range 몇 개씩 데이터를 가져올 것인지
     * @param sort 정렬조건
     */
    suspend fun getSummaryYear(keys: Array<String>, date_id: String, @IntRange(from = 1, to = 10) count_range: Int, sort: String) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        val addition = RequestBuilder.create()
            .addSummary()
            .build()
        api.requestSummaryYearFiles(keys, date_id, count_range, addition, sort)
    }

    /**
     * 인물 머지
     * [mergePerson]
     * @param personId 인물 아이디
     * @param body MergeRequest
     */
    suspend fun mergePerson(personId: Long, body: MergeRequest) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.mergePerson(personId, body)
    }

    /**
     * 인물 기타 전환
     * [otherPerson]
     * @param personId 인물 아이디
     * @param body OtherRequest
     */
    suspend fun otherPerson(personId: Long, body: OtherRequest) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.otherPerson(personId, body)
    }

    /**
     * 앨범 생성 요청
     * [putAlbums]
     * @param body AlbumRequest
     */
    suspend fun putAlbums(body: AlbumRequest) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.putAlbums(body)
    }

    /**
     * nPhoto 마이그레이션 상태 등록
     * [registerMigration]
     * @param key 마이그레이션 키
     */
    suspend fun registerMigration(key: String) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.registerMigration(key)
    }

    /**
     * 수동분류대상 마이그레이션 상태 등록 요청
     * [registerPersonMigration]
     * @param key 마이그레이션 키
     */
    suspend fun registerPersonMigration(key: Long) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.registerPersonMigration(key)
    }

    /**
     * 재생 시간 전송
     * [reportBgmPlaytime]
     * @param playtime Playtime
     */
    suspend fun reportBgmPlaytime(playtime: Playtime) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.postPlaytime(playtime)
    }

    /**
     * 키워드 기반 앨범 요청
     * [requestInstantSearchKeywordAlbum]
     * @param keyword 키워드
     * @param from 페이지 시작
     * @param size 페이지 사이즈
     */
    suspend fun requestInstantSearchKeywordAlbum(keyword: String, from: Int = 0, size: Int = 100) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        val addition = RequestBuilder.create()
            .addCount()
            .build()
        // The catalog types listed here are the same five used by getFileInfo(Long), in a
        // different order.
        api.getFilterAlbums(arrayOf("event", "my", "tour", "animation", "recommend"),
            from,
            size,
            FileSortType.UPDATE.tag,
            SortOrderType.DESC.tag,
            addition,
            keyword
        )
    }

    /**
     * 키워드 기반 분류 요청
     * [requestInstantSearchKeywordTheme]
     * @param keyword 검색어
     */
    suspend fun requestInstantSearchKeywordTheme(keyword: String) = getFilters(types = arrayOf("theme", "person", "visionTag", "locationDomestic", "locationOverseas"), searchText = keyword)

    /**
     * 클라우드 포토 검색 요청
     * [searchPhoto]
     * @param exifDate 촬영일 범위 [시작, 끝]
     * @param theme 주제
     * @param webPhotoSearchFilterScreenshot 스크린샷만
     * @param requestFields 결과에 포함할 항목 ex) ["detail", "resourceKey"]
     * @param offset 시작 위치
     * @param limit 가져올 항목 수
     */
    suspend fun searchPhoto(
        fileType: Array<out String?>? = null,
        mediaType: Array<out String?>? = null,
        exifDate: Array<out String?>? = null,
        personAND: List<Long>? = null,
        faceCount: Int? = null,
        theme: List<String>? = null,
        visionTag: List<Long>? = null,
        location: String? = null,
        webPhotoSearchFilterScreenshot: Boolean? = null,
        requestFields: Array<String>? = null,
        offset: Int = 0,
        limit: Int = 100,
    ) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        val hl = if (LocaleUtils.isKorean()) "KO" else "EN"
        val addition = RequestBuilder.create()
            .addCount()
            .build()
        api.searchPhoto(fileType.withoutNulls(), mediaType.withoutNulls(), exifDate.formatPairRange(), null, theme, null, visionTag, null, personAND, faceCount.formatIntRange(), location, webPhotoSearchFilterScreenshot, FileSortType.SHOOTING_DATE.tag, SortOrderType.DESC.tag, hl, null, addition, requestFields, offset, limit)
    }

    /**
     * 이미지 회전
     * [setImageRotate]
     * @param fileId 이미지 파일 id
     * @param rotateAngle 회전 각도
     */
    suspend fun setImageRotate(fileId: Long, rotateAngle: String) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.requestImageRotate(fileId, rotateAngle)
    }

    /**
     * 인물 정보 수정
     * [setPerson]
     * @param personId 인물 아이디
     * @param name 인물 이름
     */
    suspend fun setPerson(personId: Long, name: String? = null, hide: Boolean? = null, coverFaceId: String? = null) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        // Any null among name, hide and coverFaceId is still placed into Person; whether a null
        // field is left out of the request or sent as null depends on the serializer.
        api.setPerson(personId, PersonRequest(Person(name, hide, coverFaceId)))
    }

    /**
     * 인물 머지 해제
     * [unmergePerson]
     * @param personId 기준 인물 id
     * @param faceHashes FaceHashesRequest
     */
    suspend fun unmergePerson(personId: Long, faceHashes: FaceHashesRequest) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.unmergePerson(personId, faceHashes)
    }

    /**
     * 인물 상세정보수정
     * [updatePersons]
     * @param id 인물 아이디
     * @param personRequest PersonRequest
     */
    suspend fun updatePersons(
        id: Long,
        personRequest: PersonRequest
    ) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.updatePersons(id, personRequest)
    }

    /**
     * 공유 앨범 정보 수정
     * [updateShareAlbum]
     * @param shareKey 공유 해쉬 키
     * @param shareAlbumRequest ShareAlbumSettingRequest
     */
    suspend fun updateShareAlbum(shareKey: String, shareAlbumRequest: ShareAlbumSettingRequest) = safeApiCall(dispatcherProvider.io, ServerType.NPHOTO) {
        api.updateShareAlbum(shareKey, shareAlbumRequest)
    }

    private fun Array<out String?>?.withoutNulls(): Array<String>? = this?.filterNotNull()?.toTypedArray()

    // 배열의 앞 두 값을 "[a,b]" 형식으로 만든다. 값이 하나면 같은 값을 두 번 쓴다.
    private fun Array<out String?>?.formatPairRange(): String? {
        if (this == null) return null
        // An empty array is not handled here: with size 0 the size <= 1 branch still reads this[0]
        // and throws ArrayIndexOutOfBoundsException, so callers must pass null rather than an
        // empty array to omit the parameter. Elements past the second are ignored, e.g.
        // ["3","7","9"] becomes "[3,7]" and ["5"] becomes "[5,5]".
        val pair = if (size <= 1) this[0].let { Pair(it, it) } else Pair(this[0], this[1])
        // String.format uses the default locale, but %s on plain strings does no number
        // formatting, so the output is the same in every locale.
        return String.format("[%s,%s]", pair.first, pair.second)
    }

    // 값을 "[n,n]" 형식으로 만든다. 0 이하면 "{,0]"을 쓴다.
    private fun Int?.formatIntRange(): String? {
        if (this == null) return null
        // Zero and negative counts all map to the same fixed string instead of "[n,n]", so -1 and
        // 0 send identical requests; a positive value such as 4 is sent as "[4,4]".
        if (this <= 0) return "{,0]"
        // The Int is boxed and formatted with %s, so it is written with toString() and no locale
        // grouping or digits; 1200 becomes "[1200,1200]".
        return String.format("[%s,%s]", this, this)
    }
}
