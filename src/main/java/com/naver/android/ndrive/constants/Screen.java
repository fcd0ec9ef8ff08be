/*
 * Defines the app's screen identifiers, one public static final String per screen, popup or tab,
 * grouped by feature under banner comments. Nothing here computes or stores state: callers read
 * the constants directly, and INSTANCE is a single holder object whose construction does nothing.
 * Values are mostly PascalCase words, with some lowercase or underscore forms, so any code
 * matching on them must compare the exact, case-sensitive string. Because these are constant
 * expressions, Java copies each value into every class that references it when that class is
 * built, so a changed value reaches callers only once they are rebuilt.
 */
package com.naver.android.ndrive.constants;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class Screen {
    /**
     * Compose reads this bitmask for the class's stability; 0 marks no unstable state, which holds
     * because every other field is a final String or the final INSTANCE.
     */
    public static final int $stable = 0;

    /**
     * Lowercase placeholder for when no screen applies, unlike the PascalCase values elsewhere; it
     * compares unequal to UNKNOWN, so the two cases stay distinct.
     */
    public static final String NONE = "none";
    /**
     * Lowercase value for a screen that cannot be identified; keep it apart from NONE, since the
     * two strings differ.
     */
    public static final String UNKNOWN = "unknown";

    /**
     * SPLASH and MENU sit outside any feature banner, and their values are bare words with no
     * feature prefix.
     */
    public static final String SPLASH = "Splash";
    public static final String MENU = "Menu";

    /***********************************
     * Together
     **********************************/
    public static final String TOGETHER = "Together";
    /**
     * Most values in this group start with Together, so a prefix test on the string groups them,
     * but UPLOAD_VIEWR through INVITE_MEMBERS are listed here while their values lack that prefix.
     */
    public static final String TOGETHER_LIST = "TogetherList";
    public static final String TOGETHER_SETTING = "TogetherSetting";
    public static final String TOGETHER_SELECT_GROUP = "TogetherSelectGroup";
    public static final String TOGETHER_MESSAGE = "TogetherMessage";
    public static final String TOGETHER_ADD_AUDIO = "TogetherAddAudio";
    /**
     * Popups get identifiers of their own alongside full screens; SEND_AUDIO_DISABLED_POPUP near
     * the end is a separate value from TOGETHER_AUDIO_DISABLED_POPUP.
     */
    public static final String TOGETHER_VIDEO_DISABLED_POPUP = "TogetherVideoDisabledPopup";
    public static final String TOGETHER_AUDIO_DISABLED_POPUP = "TogetherAudioDisabledPopup";
    public static final String TOGETHER_ADD_PHOTO = "TogetherAddPhoto";
    public static final String TOGETHER_CREATE = "TogetherCreate";
    public static final String TOGETHER_CREATE_COVER = "TogetherCreateCover";
    public static final String TOGETHER_LEAVE = "TogetherLeave";
    public static final String TOGETHER_SHARE_AGREEMENT = "TogetherShareAgreement";
    public static final String TOGETHER_VIEWER_COMMENT = "TogetherViewerComment";
    /**
     * The constant name and its value spell the word differently; refer to the constant by its
     * name as written, while the string it yields is UploadViewer.
     */
    public static final String UPLOAD_VIEWR = "UploadViewer";
    public static final String SLIDESHOW = "Slideshow";
    public static final String SLIDESHOW_ENDING = "SlideshowEnding";
    public static final String GROUP_SELECTED_DIMMED = "GroupSelectedDimmed";
    public static final String GROUP_CREATE_OR_ADD = "GroupCreateOrAdd";
    public static final String INVITE_MEMBERS = "InviteMembers";
    public static final String TOGETHER_MEMBER = "TogetherMember";
    public static final String TOGETHER_ADD_MESSAGE = "TogetherAddMessage";

    /***********************************
     * All File
     **********************************/
    public static final String ALL_FILE = "AllFile";
    /**
     * All File values start with AllFile, and the share-related ones nest further under the
     * AllFileShareFolder and AllFileShareUrl prefixes.
     */
    public static final String ALL_FILE_FOLDER_LOCATION = "AllFileFolderLocation";
    public static final String ALL_FILE_COPY_MOVE_LOCATION = "AllFileCopyMoveLocation";
    public static final String ALL_FILE_SHARE_FOLDER = "AllFileShareFolder";
    /**
     * Suffixes in this group are lowercase after the prefix (comment, history, expire, access)
     * while Lock and Info are capitalized; matching is case-sensitive, so use the constants rather
     * than retyped literals.
     */
    public static final String ALL_FILE_SHARE_FOLDER_COMMENT = "AllFileShareFoldercomment";
    public static final String ALL_FILE_SHARE_FOLDER_HISTORY = "AllFileShareFolderhistory";
    public static final String ALL_FILE_SHARED_FOLDER_INFO = "AllFileSharedFolderInfo";
    public static final String ALL_FILE_SHARE_URL = "AllFileShareUrl";
    public static final String ALL_FILE_SHARE_URL_LOCK = "AllFileShareUrlLock";
    public static final String ALL_FILE_SHARE_URL_EXPIRE = "AllFileShareUrlexpire";
    public static final String ALL_FILE_SHARE_URL_ACCESS = "AllFileShareUrlaccess";
    public static final String ALL_FILE_ADD_HOME_SCREEN = "AllFileAddHomeScreen";

    /***********************************
     * My Box Lab
     **********************************/
    public static final String MYBOX_LAB = "MyboxLab";

    /***********************************
     * 파일
     **********************************/
    public static final String RECENT_FILE = "RecentFile";
    /**
     * The NotSupported variant below shares this value's prefix, so a prefix match on
     * DocumentViewer catches both while an exact match tells them apart.
     */
    public static final String DOCUMENT_VIEWER = "DocumentViewer";
    public static final String DOCUMENT_VIEWER_NOT_SUPPORTED = "DocumentViewerNotSupported";
    public static final String APPLICATION = "Application";

    /***********************************
     * Animation
     **********************************/
    public static final String ANIMATION = "Animation";

    /***********************************
     * 음악 플레이어
     **********************************/
    public static final String MUSIC_FILE = "MusicFile";
    public static final String MUSIC_PLAYER = "MusicPlayer";
    /**
     * Sub-screens of the music and video players join the base value with an underscore and a
     * lowercase word, unlike the concatenated style of most groups.
     */
    public static final String MUSIC_PLAYER_PLAYLIST = "MusicPlayer_playlist";

    /***********************************
     * 동영상 플레이어
     **********************************/
    public static final String VIDEO_PLAYER = "VideoPlayer";
    /**
     * Shares the VideoPlayer prefix, so a prefix match on VideoPlayer also catches this value.
     */
    public static final String VIDEO_PLAYER_MULTI = "VideoPlayer_multi";

    /***********************************
     * 편집
     **********************************/
    public static final String VIDEO_EDITOR = "VideoEditor";
    public static final String PHOTO_EDITOR = "PhotoEditor";

    /***********************************
     * 설정
     **********************************/
    public static final String SETTING = "Setting";
    public static final String SETTING_AUTO_UPLOAD = "SettingAutoUpload";
    public static final String SETTING_AUTO_UPLOAD_TARGET = "SettingAutoUploadTarget";
    public static final String SETTING_AUTO_UPLOAD_START_OPTION = "SettingAutoUploadStartOption";
    /**
     * The value drops the Upload word that the constant name contains and differs from
     * SETTING_AUTO_CLASSIFY's value only by the Target suffix; do not derive values from constant
     * names.
     */
    public static final String SETTING_AUTO_UPLOAD_CLASSIFY_TARGET = "SettingAutoClassifyTarget";
    public static final String SETTING_PASSCODE_LOCK = "SettingPasscodeLock";
    /**
     * Unlike its neighbors, this value has no Setting prefix, so it is a different string from
     * SETTING_PASSCODE_LOCK's SettingPasscodeLock.
     */
    public static final String PASSCODE_LOCK = "PasscodeLock";
    public static final String SETTING_AUTO_CLASSIFY = "SettingAutoClassify";
    public static final String SETTING_TOGETHER_MOVIE_AUTO_PLAY = "SettingTogetherMovieAutoPlay";
    public static final String SETTING_UPLOAD_COUNT = "SettingUploadCount";
    public static final String SETTING_UPLOAD_SIZE = "SettingUploadSize";
    public static final String SETTING_PHONE_PHOTO = "SettingPhonePhoto";
    public static final String SETTING_PHONE_PHOTO_UPLOAD_FOLDER = "SettingPhonePhotoUploadFolder";
    public static final String SETTING_MAIN_VIEW = "SettingMainView";
    public static final String SETTING_ALARM = "SettingAlarm";
    /**
     * Same pattern as PASSCODE_LOCK: the bare value is distinct from SETTING_ALARM's SettingAlarm.
     */
    public static final String ALARM = "Alarm";
    public static final String SETTING_PHOTO_VIEWER = "SettingPhotoViewer";
    public static final String SETTING_PHOTO_VIDEO_VIEWER = "SettingPhotoVideoViewer";
    public static final String SETTING_LEGAL_INFO = "SettingLegalInfo";
    public static final String SETTING_PROGRAM_INFO = "SettingProgramInfo";
    /**
     * The Upload values from here to UPLOAD_FOLDER are listed under the settings banner but carry
     * no Setting prefix.
     */
    public static final String UPLOAD_PHOTO = "UploadPhoto";
    public static final String UPLOAD_VIDEO = "UploadVideo";
    public static final String UPLOAD_MUSIC = "UploadMusic";
    public static final String UPLOAD_ALL_PHOTO_VIDEO = "UploadAllPhotoVideo";
    public static final String UPLOAD_LIST_MANUAL = "UploadListManual";
    public static final String UPLOAD_SELECTED = "UploadSelected";
    public static final String UPLOAD_MUSIC_ALBUM = "UploadMusicAlbum";
    public static final String UPLOAD_FOLDER = "UploadFolder";
    /**
     * The FirstSetting and ViewSetting values are separate strings from the Setting ones above, so
     * an exact check for SettingAutoUpload will not match them.
     */
    public static final String FIRST_SETTING_AUTO_UPLOAD = "FirstSettingAutoUpload";
    public static final String FIRST_SETTING_AUTO_UPLOAD_INFO = "FirstSettingAutoUploadInfo";
    public static final String VIEW_SETTING_AUTO_UPLOAD = "ViewSettingAutoUpload";
    public static final String VIEW_SETTING_AUTO_UPLOAD_TARGET = "ViewSettingAutoUploadTarget";
    public static final String VIEW_SETTING_AUTO_UPLOAD_TARGET_FILE = "ViewSettingAutoUploadTargetFile";
    public static final String VIEW_SETTING_AUTO_UPLOAD_TARGET_FOLDER = "ViewSettingAutoUploadTargetFolder";

    /***********************************
     * 위젯
     **********************************/
    public static final String WIDGET = "Widget";
    /**
     * Widget sub-screens extend the Widget value, so the base and its two variants share a prefix.
     */
    public static final String WIDGET_SETTINGS = "WidgetSettings";
    public static final String WIDGET_VIEWER = "WidgetViewer";

    /***********************************
     * 추억/모멘트
     **********************************/
    public static final String MOMENT = "Moment";
    /**
     * Moment tour and flashback values all begin with Moment; FIND_FOLDER_ACTIVITY below sits in
     * this group without that prefix.
     */
    public static final String MOMENT_TOUR_DETAIL = "MomentTourDetail";
    public static final String MOMENT_TOUR_MORE = "MomentTourMore";
    public static final String MOMENT_TOUR_TAG_SEARCH = "MomentTourTagSearch";
    public static final String MOMENT_FLASHBACK = "MomentFlashback";
    public static final String MOMENT_GIF_VIEWER = "MomentGifViewer";
    public static final String FIND_FOLDER_ACTIVITY = "FindFolderActivity";

    /***********************************
     * MY Photo > Main
     **********************************/
    // 폰사진동기화
    public static final String ALL_PHOTO_SYNC = "AllPhotoSync";
    // 전체사진 tab
    public static final String ALL_PHOTO_ALL = "AllPhotoAll";
    // 년별 tab
    public static final String ALL_PHOTO_YEARS = "AllPhotoYears";
    // 월별 tab
    public static final String ALL_PHOTO_MONTHS = "AllPhotoMonths";
    // 일별 tab
    public static final String ALL_PHOTO_DAYS = "AllPhotoDays";
    // 즐겨찾기
    public static final String ALL_PHOTO_FAVORITE = "AllPhotoFavorite";
    // 동영상
    public static final String ALL_PHOTO_VIDEOS = "AllPhotoVideos";
    // 인물 사진
    public static final String PEOPLE = "People";
    // 인물별 상세
    public static final String PEOPLE_DETAIL = "PeopleDetail";
    // 사진 대표 선정
    public static final String PEOPLE_DETAIL_COVER = "PeopleDetailCover";
    // 함께 나온 사람 결과
    public static final String PEOPLE_DETAIL_TOGETHER_RESULT = "PeopleDetailTogetherResult";
    // 인물 숨기기
    public static final String PEOPLE_HIDE = "PeopleHide";
    // 지도로 보기
    public static final String PHOTO_MAP = "PhotoMap";
    // 지도로 보기 상세
    public static final String PHOTO_MAP_DETAIL = "Photomap_detail";
    // 마커 지도
    public static final String MARKER_MAP = "MarkerMap";
    // 사진 검색
    public static final String PHOTO_SEARCH = "PhotoSearch";
    // 사진 검색 즉시 검색어 입력시
    public static final String PHOTO_SEARCH_INSTANT = "PhotoSearch_Instant";
    // 사진 검색 즉시 검색어 없을 때
    public static final String PHOTO_SEARCH_INSTANT_ZERO = "PhotoSearch_Instant_zero";
    // 사진 검색 결과
    public static final String PHOTO_SEARCH_RESULT = "PhotoSearch_Result";
    // 폴더별 전체 사진
    public static final String PHOTO_FOLDER = "PhotoFolder";
    // 날짜별 상세
    public static final String PHOTO_DATE_DETAIL = "PhotoDateDetail";
    // 내 전화기 사진
    public static final String PHONE_PHOTO = "PhonePhoto";
    // 보관할 필요가 없어요
    public static final String UNNECESSARY_PHOTO = "UnnecessaryPhoto";

    /***********************************
     * 공유
     **********************************/
    // 공유하여 받은 링크 리스트.
    public static final String SHARED_LINK_LIST = "SharedLinkList";
    // 공유하여 받은 링크 상세.
    public static final String SHARED_LINK_DETAIL = "SharedLinkDetail";
    // 공유 링크 파일.
    public static final String SHARE_LINK_FILE = "Sharelink_file";
    // 공유 링크 폴더.
    public static final String SHARE_LINK_FOLDER = "Sharelink_folder";
    // 공유 앨범리스트.
    public static final String SHARED_ALBUM_LIST = "SharedAlbumList";
    // 공유 앨범 상세.
    public static final String SHARED_ALBUM_DETAIL = "SharedAlbumDetail";
    // 공유 링크 앨범.
    public static final String SHARE_LINK_ALBUM = "Sharelink_album";

    /***********************************
     * 즐겨찾기
     **********************************/
    public static final String FAVORITE = "Favorite";

    /***********************************
     * 프로모션/공지/이벤트
     **********************************/
    // scheme 진입
    public static final String SCHEME = "Scheme";
    // 알림
    public static final String NOTIFICATION = "Notification";

    /***********************************
     * 최근수정 파일
     **********************************/
    public static final String RECENT_UPDATE = "RecentUpdate";
    /**
     * Sits under the recently-modified banner with a value of its own, distinct from RECENT_FILE's
     * RecentFile.
     */
    public static final String RECENT_OPEN = "RecentOpen";

    /***********************************
     * 테마 (미팅, 휴가 등)
     **********************************/
    public static final String THEME_ALL = "ThemeAll";
    /**
     * THEME_ALL and THEME differ only by the All suffix, and ALBUM_THEME further down uses the
     * value ThemeDetail rather than an Album-prefixed one.
     */
    public static final String THEME = "Theme";

    /***********************************
     * 랜덤 앨범
     **********************************/
    public static final String RANDOM_ALBUM = "RandomAlbum";

    /***********************************
     * 문서
     **********************************/
    public static final String DOCUMENT = "Document";
    /***********************************
     * 동영상
     **********************************/
    public static final String VIDEO_FILE = "VideoFile";

    /***********************************
     * 오디오
     **********************************/
    public static final String MUSIC = "Music";
    /***********************************
     * DOWNLOAD
     **********************************/
    // 내 기기
    public static final String STORAGE_DOWNLOADED = "StorageDownloaded";
    /**
     * Extends STORAGE_DOWNLOADED's value with a List suffix.
     */
    public static final String STORAGE_DOWNLOADED_LIST = "StorageDownloadedList";

    /***********************************
     * 휴지통
     **********************************/
    public static final String TRASH = "Trash";
    public static final String TRASH_SETTING = "TrashSetting";

    /***********************************
     * 공유
     **********************************/
    public static final String SHARED = "Shared";
    // 공유 멤버
    public static final String SHARED_MEMBER_INFO = "Shared_memberinfo";
    // 나에게 공유된 파일 멤버
    public static final String SHARED_TO_ME_MEMBER_INFO = "SharedToMe_memberinfo";
    // 나에게 공유된 파일
    public static final String SHARED_TO_ME = "SharedToMe";
    // 나에게 공유된 파일 상세
    public static final String SHARED_TO_ME_DETAIL_LIST = "SharedToMeDetailList";

    /***********************************
     * 공유 최초 동의
     **********************************/
    public static final String FIRST_SHARE_AGREEMENT = "FirstShareAgreement";

    // 잠금폴더
    public static final String LOCKED_FOLDER = "LockedFolder";
    // 숨김
    public static final String HIDDEN = "Hidden";
    /**
     * The value's spelling differs from the constant's name, so compare against the constant and
     * not a retyped literal.
     */
    public static final String HIDDEN_FOLDER = "HiddenFloder";

    // 다른 앱
    public static final String OTHER_APP = "OtherApp";
    // 마이박스 플러스 혜택
    public static final String MYBOX_PLUS_BENEFIT = "myboxplus_benefits";

    /***********************************
     * VIEWER
     **********************************/
    public static final String VIEWER = "Viewer";
    /**
     * Extends the Viewer value; LOCATION below has its own bare value, separate from
     * ALBUM_LOCATION's LocationDetail.
     */
    public static final String VIEWER_DETAIL = "ViewerDetail";
    // 위치
    public static final String LOCATION = "Location";

    /***********************************
     * 클린업
     **********************************/
    public static final String CLEAN_UP = "CleanUp";
    // 클린업 가이드
    public static final String CLEAN_UP_GUIDE = "CleanUpGuide";
    // 어두운 사진
    public static final String CLEAN_UP_DARK = "CleanUp_dark";
    // 밝은 사진
    public static final String CLEAN_UP_BRIGHT = "CleanUp_bright";
    // 비슷한 사진
    public static final String CLEAN_UP_SIMILAR = "CleanUpSimilar";
    // 손떨림 정리하기
    public static final String CLEAN_UP_SHAKY = "CleanUp_shaky";
    // 스크린샷
    public static final String CLEAN_UP_SCREENSHOT = "CleanUp_Screenshot";
    // 텍스트 사진
    public static final String CLEAN_UP_TEXT = "CleanUp_Text";
    // 동일 사진 파일
    public static final String CLEAN_UP_DUPLICATE = "CleanUpDuplicate";
    // 크기가 큰 파일 전체
    public static final String CLEAN_UP_LARGE_FILE = "CleanUpLargeFiles";
    // 불필요한 사진 정리
    public static final String CLEAN_UP_UNNECESSARY = "CleanUpUnnecessary";

    /***********************************
     * 가족 스토리지
     **********************************/
    // 초대 가이드
    public static final String FAMILY_STORAGE_INVITE_GUIDE = "FamilyStorageInviteGuide";
    // 결제 가이드
    public static final String FAMILY_STORAGE_PAY_GUIDE = "FamilyStoragePayGuide";
    // 이용가이드
    public static final String FAMILY_STORAGE_GUIDE = "FamilyStorageGuide";
    // 가족 스토리지 사용/탈퇴
    public static final String FAMILY_STORAGE_LEAVE_INFO = "FamilyStorageLeaveInfo";
    /**
     * From here to UPLOAD the constants have no banner of their own, though they follow the family
     * storage group; only this one carries the FamilyStorage prefix.
     */
    public static final String FAMILY_STORAGE_USE_INFO = "FamilyStorageUseInfo";
    public static final String FILE_VERSION = "FileVersion";
    public static final String FILE_SEARCH = "FileSearch";
    public static final String FILE_SEARCH_RESULT = "FileSearchResult";
    /**
     * Bare Upload value, distinct from the many Upload-prefixed values above, so only an exact
     * comparison tells them apart.
     */
    public static final String UPLOAD = "Upload";

    /**
     * Standalone identifier with no banner and no related variants.
     */
    public static final String TRANSFER_LIST = "TransferList";

    /***********************************
     * Share Storage
     **********************************/
    /**
     * 받은 공유 폴더가 하나도 없는 유저 타입
     */
    public static final String SHARE_STORAGE_ZERO = "sharestorage_zero";
    /**
     * 공유 스토리지 멤버
     */
    public static final String SHARE_STORAGE_MEMBER = "sharestorage_member";
    /**
     * 공유 스토리지 마스터
     */
    public static final String SHARE_STORAGE_MASTER = "sharestorage_master";

    /**
     * Most album values carry the Album prefix, but ALBUM_THEME, ALBUM_LOCATION and
     * ALBUM_LIVEPHOTO map to ThemeDetail, LocationDetail and Livephoto, so look these up by
     * constant, not by value prefix.
     */
    public static final String ALBUM = "Album";
    public static final String ALBUM_FAVORITE = "AlbumFavorite";
    public static final String ALBUM_SCREENSHOT = "AlbumScreenshot";
    public static final String ALBUM_VIDEO = "AlbumVideo";
    public static final String ALBUM_THEME = "ThemeDetail";
    public static final String ALBUM_LOCATION = "LocationDetail";
    public static final String ALBUM_DETAIL = "AlbumDetail";
    public static final String ALBUM_DETAIL_MORE = "AlbumDetailMore";
    public static final String ALBUM_LIVEPHOTO = "Livephoto";

    /**
     * Disabled-audio popup outside the Together group, kept apart from
     * TOGETHER_AUDIO_DISABLED_POPUP by a different value.
     */
    public static final String SEND_AUDIO_DISABLED_POPUP = "SendAudioDisabledPopup";

    /**
     * Single holder created when the class initializes; every other member is static, so the
     * instance carries no data of its own.
     */
    public static final Screen INSTANCE = new Screen();

    /**
     * Private, so no other class can create instances, which leaves INSTANCE as the only one.
     */
    private Screen() {}
}
