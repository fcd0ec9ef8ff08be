package com.naver.android.ndrive.constants;

public class IntentConstants {

    public static final String EXTRA_AUTO_UPLOAD_CLASSIFY = "extra_auto_upload_classify";

    // 사용자의 pin 인증 유무
    public static final String EXTRA_SKIP_PASSCODE = "skip_passcode";
    public static final String EXTRA_NO_LANDING_PAGE = "extraNoLandingPage"; // 랜딩페이지로 이동하지 않음
    public static final String EXTRA_IS_REFRESH_BADGE_COUNT = "is_refresh_badge_count";
    public static final String EXTRA_KEY_HAS_REQUIRED_PERMISSION = "has_required_permission"; // 필수 퍼미션 유무를 전달한다

    // [START] 홈화면 바로가기
    public static final String ON_CLICK_SHORTCUT = "on_click_shortcut";
    // [END] 홈화면 바로가기

    // [START] 사진폴더
    public static final String PHOTO_FOLDER_IS_ROOT = "is_root";
    public static final String PHOTO_FOLDER_PATH = "path";
    // [END] 사진폴더
}
