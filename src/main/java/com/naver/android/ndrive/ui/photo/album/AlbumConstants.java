package com.naver.android.ndrive.ui.photo.album;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class AlbumConstants {

    private AlbumConstants() {
    }

    /**
     * Upper limit on album name length.
     */
    public static final int MAX_ALBUM_NAME_LENGTH = 25;
    /**
     * Upper limit on how many items one add may carry.
     */
    public static final int MAX_ADD_COUNT = 2000;
    /**
     * -1 stands for a new album, so it must never equal a real album id.
     */
    public static final long NEW_ALBUM_ID = -1;
    /**
     * Separate sort keys per album kind, so each list keeps its own sort order.
     */
    public static final String MY_ALBUM_SORT_KEY = "MY_ALBUM_SORT_KEY";
    public static final String PLACE_ALBUM_SORT_KEY = "PLACE_ALBUM_SORT_KEY";
    public static final String SHARE_ALBUM_SORT_KEY = "SHARE_ALBUM_SORT_KEY";
    public static final String THEME_ALBUM_SORT_KEY = "THEME_ALBUM_SORT_KEY";

    // geo box 필터 적용 값
    public static final String FILTER_VALUE_GEO_BOX = "geoBox";
    // geo domestic 필터 적용 값
    public static final String FILTER_VALUE_GEO_DOMESTIC = "locationDomestic";
    // geo overseas 필터 적용 값
    public static final String FILTER_VALUE_GEO_OVERSEA = "locationOverseas";
    // geo all 필터 적용 값
    public static final String FILTER_VALUE_GEO_ALL = "locationAll";
    // 앨범 목록 추천 타입 : my
    public static final String FILTER_VALUE_ALBUM_MY = "my";
    // 앨범 목록 추천 타입 : animation
    public static final String FILTER_VALUE_ALBUM_ANIMATION = "animation";
    // 앨범 목록 추천 타입 : tour
    public static final String FILTER_VALUE_ALBUM_TOUR = "tour";
    // 앨범 목록 추천 타입 : event
    public static final String FILTER_VALUE_ALBUM_EVENT = "event";
    // 앨범 목록 오픈 : exifDate
    public static final String FILTER_VALUE_EXIF_DATE = "exifDate";
    // 앨범 목록 오픈 : 정렬 변수변경 more
    public static final String FILTER_VALUE_MORE = "more";

    // 페이지 파라미터 recommend
    public static final String FILTER_VALUE_ALBUM_RECOMMEND = "recommend";
    // 추천앨범 타입, T=주제별, P=인물별
    public static final String FILTER_VALUE_RECOMMEND_THEME = "T";
    // 추천앨범 타입, T=주제별, P=인물별
    public static final String FILTER_VALUE_RECOMMEND_PEOPLE = "P";

    // 주제앨범 타입 : theme
    public static final String FILTER_VALUE_THEME = "theme";
    // 비전태그 조건 : visionTag
    public static final String FILTER_VALUE_VISION_TAG = "visionTag";

    /**
     * Filter value for person albums.
     */
    public static final String FILTER_VALUE_PERSON = "person";

    /**
     * Filter values restricting results to "onlyThem" or "onlyPerson".
     */
    public static final String FILTER_VALUE_ONLY_THEM = "onlyThem";
    public static final String FILTER_VALUE_ONLY_PERSON = "onlyPerson";
}
