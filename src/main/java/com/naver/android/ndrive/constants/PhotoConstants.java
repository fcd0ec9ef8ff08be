package com.naver.android.ndrive.constants;

public class PhotoConstants {

    /**
     * View types for the photo list; the two values must stay distinct.
     */
    public static final int HEADER_TYPE = 1;
    public static final int PHOTO_TYPE = 2;

    /** 애니메이션 시간 */
    public static final int ANIMATION_DURATION = 300;

    /**
     * 데일리메모 최대 글자수
     */
    public static final int MEMO_MAX_LENGTH = 5000;
    /**
     * 데일리메모 default values
     */
    public static final String UNKNOWN_DATE = "----.--.--";

    /** 데일리메모에서 달력 아이콘 클릭 시, 사진탭 이동 및 해당 날짜로 이동을 하기 위한 Extra 값 */
    public static final String EXTRA_KEY_FLASHBACK_DATE_KEY = "flashback_date_key";

    /** 장소 앨범 이동 시 폴더 트리 표시 여부를 통해 새로고침을 하기 위한 Extra 값 */
    public static final String EXTRA_KEY_POI_REFRESH = "poi_refresh";

    /** 페이지 이동 위치 */
    public static final String EXTRA_KEY_PAGE_POSITION = "page_position";

    /**
     * Extras are matched by string value, so renaming any of these keys breaks intents already
     * built with the old text.
     */
    public static final String EXTRA_KEY_REQUEST_REVIEW_ON_TAB_CHANGE = "request_review_on_tab_change";

    /** 포토 탭 레이아웃의 타입을 구분하여 목록을 출력하기 위한 Extra 값 */
    public static final String EXTRA_KEY_PHOTO_TAB_ITEM_TYPE = "photo_tab_item_type";

    /** 사진 설정 목록으로 이동 시 앨범 화면으로 이동하게 하기 위한 Extra 값 */
    public static final String EXTRA_KEY_START_STARRED_ALBUM = "start_starred_album";

    /** 장소 탭 클릭 시 장소 인덱스 키와 이름을 가져가기 위한 intent 값 */
    public static final String EXTRA_KEY_LOCATION_KEY = "location_key";
    public static final String EXTRA_KEY_LOCATION_NAME = "location_name";

    /** 데일리메모 탭 위치를 조정하기 위한 intent 값 */
    public static final String EXTRA_KEY_PHOTO_DAILY_HEADER_ID = "photo_daily_header_id";

    /** 월 선략 탭 클릭 시 월 파라미터 값을 가져가기 위한 intent 값 */
    public static final String EXTRA_KEY_LOCATION_DATE = "location_date";

    /** 앨범 탭 클릭 시 앨범명과 카탈로그 타입을 가져가기 위한 intent 값 */
    public static final String EXTRA_KEY_LOCATION_ALBUM_ID = "location_album_id";
    public static final String EXTRA_KEY_LOCATION_ALBUM_NAME = "location_album_name";
    public static final String EXTRA_KEY_LOCATION_ALBUM_CATALOG_TYPE = "location_album_catalog_type";

    public static final String EXTRA_KEY_SHOW_NOTICES = "show_notices";

    /** 상세 사진첩 이동을 위한 인텐트 값*/
    public static final String EXTRA_KEY_MOMENT_ID = "moment_id";

    public static final String EXTRA_KEY_ALBUM = "album";

    /**
     * The key text differs from the constant name; senders and readers match the text, not the
     * name.
     */
    public static final String EXTRA_KEY_MAIN_TAB_TYPE = "photo_page_type";
    public static final String EXTRA_KEY_ALBUM_INFO = "album_info";


    /**
     * Each filter lists the media type codes it asks for: "I" for images, "V" for videos.
     */
    public enum FileFilter {
        FILTER_SUMMARY_YEAR(new String[]{"I", "V"}),
        FILTER_SUMMARY_MONTH(new String[]{"I", "V"}),
        FILTER_SUMMARY_DAILY(new String[]{"I", "V"}),
        FILTER_ALL(new String[]{"I", "V"}),
        FILTER_IMAGE(new String[]{"I"}),
        FILTER_VIDEO(new String[]{"V"}),
        FILTER_FAVORITE(new String[]{"I", "V"});   //  즐겨찾기

        /**
         * The array is returned as is, so a caller that changes it changes the filter for every
         * later use.
         */
        private String[] fileTypes;
        FileFilter(String[] fileTypes) {
            this.fileTypes = fileTypes;
        }

        public String[] getFileTypes() {
            return fileTypes;
        }

        /**
         * Favorites take the same types as FILTER_ALL, so only this check tells them apart.
         */
        public boolean isFavorite() {
            return this == FILTER_FAVORITE;
        }
    }


}
