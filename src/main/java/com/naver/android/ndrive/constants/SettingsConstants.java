package com.naver.android.ndrive.constants;

/**
 * Option values are grouped by hundreds: 1xx upload target, 2xx upload size, 3xx start date, 5xx
 * viewer scale, 6xx upload count, 7xx first screen, 8xx video autoplay, 9xx upload type, 1001
 * video resolution. Values must stay unique within a group for comparisons to tell options apart.
 */
public interface SettingsConstants {

    /**
     * 설정 - 자동전송(사진/동영상) - 자동전송 대상 - 사진
     */
    int AUTO_UPLOAD_TARGET_PHOTO = 101;

    /**
     * 설정 - 자동전송(사진/동영상) - 자동전송 대상 - 동영상
     */
    int AUTO_UPLOAD_TARGET_MOVIE = 102;

    /**
     * 설정 - 자동전송(사진/동영상) - 자동전송 대상 - 사진+동영상
     */
    int AUTO_UPLOAD_TARGET_ALL = 103;

    /**
     * 설정 - 자동전송(사진/동영상) - 자동전송 시작날짜 - 지금부터 찍은 사진
     */
    int AUTO_UPLOAD_START_DATE_PHOTO_FROM_NOW = 301;

    /**
     * 설정 - 자동전송(사진/동영상) - 자동전송 시작날짜 - 전화기에 있는 모든 사진
     */
    int AUTO_UPLOAD_START_DATE_ALL_PHOTO = 302;

    /**
     * 설정 - 자동전송(사진/동영상) - 자동전송 시작날짜 - 지정날짜
     */
    int AUTO_UPLOAD_START_DATE_DESIGNATED_DATE = 303;

    /**
     * 설정 - 자동전송(사진/동영상) - 자동전송 시작날짜 - 최근파일
     */
    @Deprecated(forRemoval = true, since = "2025-11")
    int AUTO_UPLOAD_START_DATE_RECENT_FILES = 304;

    /**
     * 스마트 업로드 - 자동전송 타입 - 자동 전송
     */
    int AUTO_UPLOAD_TYPE_AUTO = 901;

    /**
     * 스마트 업로드 - 자동전송 타입 - 기본 전송
     */
    int AUTO_UPLOAD_TYPE_MANUAL = 902;

    /**
     * 설정 - 동영상 자동재생 - 자동재생 - Wi-Fi
     */
    int AUTO_PLAY_VIDEO_WIFI = 801;

    /**
     * 설정 - 동영상 자동재생 - 자동재생 - 모든 네트워크
     */
    int AUTO_PLAY_VIDEO_ALL = 802;

    /**
     * 설정 - 동영상 자동재생 - 자동재생 - 재생하지 않음
     */
    int AUTO_PLAY_VIDEO_NONE = 803;

    /**
     * 설정 - 사진 화질 - 일정 크기로 축소
     */
    int UPLOAD_SIZE_SMALL = 201;

    /**
     * 설정 - 사진 화질 - 조금 크게 축소
     */
    int UPLOAD_SIZE_MEDIUM = 202;

    /**
     * 설정 - 사진 화질 - 용량 줄이지 않음
     */
    int UPLOAD_SIZE_FULL = 203;

    /**
     * 업로드 크기 - 베스트 핏
     */
    int UPLOAD_SIZE_BESTFIT = 204;


    /**
     * 사진 뷰어 - Fit Screen
     */
    int PHOTO_VIEWER_SCALE_TYPE_FIT_SCREEN = 501;

    /**
     * 사진 뷰어 - Fit Width
     */
    int PHOTO_VIEWER_SCALE_TYPE_FIT_WIDTH = 502;

    /**
     * 1회 업로드 파일 수 - 1개
     */
    int UPLOAD_COUNT_ONE = 601;

    /**
     * 1회 업로드 파일 수 - 베스트 핏
     */
    int UPLOAD_COUNT_BESTFIT = 602;

    /**
     * 영상 화질 - 고화질
     */
    int VIDEO_RESOLUTION_TYPE_HIGH = 1001;

    /**
     * 첫화면 설정
     */
    int FIRST_SCREEN_LAST = 701;
    /**
     * The first-screen codes skip 705 and 708. The listed values are not contiguous, so they
     * cannot be used as array indices.
     */
    int FIRST_SCREEN_MOMENT = 702;
    int FIRST_SCREEN_MY_PHOTO = 703;
    int FIRST_SCREEN_PHOTO_FOLDER = 704;
    int FIRST_SCREEN_DOCUMENT = 706;
    int FIRST_SCREEN_FILE = 707;
    int FIRST_SCREEN_MUSIC = 709;
    int FIRST_SCREEN_SHARE_FILE = 710;

    /**
     * 공지 서버 주소
     */
    String UNS_NOTICES_MYBOXAPP_URL = "https://notice.naver.com/app-notices/myboxapp";

    /**
     * 보관함 소식 주소
     */
    String NDRIVE_NEWS_URL = "https://blog.naver.com/PostList.naver?blogId=myboxteam&categoryNo=7";

    /**
     * 보관함 도움말 주소
     */
    String NDRIVE_HELP_URL = "https://m.help.naver.com/support/alias/cloud/cloud15.naver";

    /**
     * 보관함 앱 리포트 주소
     */
    String NDRIVE_REPORT_URL = "https://m.help.naver.com/support/alias/cloud/cloud62.naver";

    /**
     * 보관함 실험실 도움말
     */
    String NDRIVE_LABORATORY_URL = "https://help.naver.com/alias/mybox/mybox_01.naver";

    /**
     * 네이버 모바일 홈 URL
     */
    String NAVER_WEB_URL = "http://m.naver.com";

    /**
     * ' 제휴 서비스 앱' 페이지 주소
     */
    String NAVER_APPLICATION_LIST_URL = "https://m.naver.com/services.html?t=app";

    /**
     * 마켓 앱 주소
     */
    String NDRIVE_MARKET_URL = "market://details?id=com.nhn.android.ndrive";

    /**
     * 마켓 웹 주소
     */
    String NDRIVE_MARKET_WEB_URL = "http://play.google.com/store/apps/details?id=com.nhn.android.ndrive";

    /**
     * 보관함 스마트 봇 주소
     */
    String NDRIVE_SMART_BOT_URL = "https://talk.naver.com/ct/w4iwi3";

    /**
     * 업로드 팁
     */
    String NDRIVE_UPLOAD_TIP_URL = "https://help.naver.com/service/5594/contents/21514?osType=ANDROID&lang=ko";

    /**
     * 프리미엄 유저 동영상 재생 화질 가이드 주소
     */
    String NDRIVE_PAID_USER_CANNOT_PLAY_VIDEO = "https://m.help.naver.com/support/contents/contentsView.help?contentsNo=13762&lang=ko";

    /**
     * 푸시 알림 오류 안내 링크
     */
    String NDRIVE_NOTICE_PUSH_ERROR = "https://help.naver.com/alias/mybox/mybox_mo131.naver";
}
