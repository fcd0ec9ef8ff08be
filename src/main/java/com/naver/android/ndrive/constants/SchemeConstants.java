/*
 * Constants for URL-scheme launches: request codes for each scheme flow, login-requirement flags,
 * intent extra keys, an office action string, host names that choose a screen or a transfer or
 * office operation, parameter keys, and office result codes. Nested classes keep the host values
 * apart from the parameter keys, because both are plain lowercase strings.
 */
package com.naver.android.ndrive.constants;

public class SchemeConstants {

    /**
     * Request codes are spaced 1000 apart, from 1000 to 5000, so each flow's code stays distinct.
     */
    public static final int SCHEME_ATTACH_REQUEST_CODE = 1000;
    public static final int SCHEME_UPLOAD_REQUEST_CODE = 2000;
    public static final int SCHEME_OFFICE_REQUEST_CODE = 3000;
    public static final int SCHEME_OFFICE_UPLOAD_REQUEST_CODE = 4000;
    public static final int SCHEME_OFFICE_OPEN_REQUEST_CODE = 5000;

    /**
     * The login-requirement flags are strings, not ints, so compare them with equals against "1"
     * or "0" rather than parsing them.
     */
    public static final String AUTH_REQUIRE_LOGIN = "1";
    public static final String AUTH_NO_REQUIRE_LOGIN = "0";

    public static final int URL_SCHEME_VERSION = 10;

    public static final String EXTRA_UPLOAD_FILE_LIST = "upload_file_list";
    public static final String EXTRA_SCHEME_HOST = "scheme_host";
    public static final String EXTRA_UPLOAD_SCHEME_PARAMS = "upload_scheme_params";
    public static final String EXTRA_ATTACH_SCHEME_PARAMS = "attach_scheme_params";

    /*
     * Scheme 관련
     */
    public static final String ACTION_SCHEME_OFFICE = "com.nhn.android.ndrive.ACTION_SCHEME_OFFICE";

    /**
     * Host values fall into three groups: screen targets, file send and receive, and office
     * operations. The send and receive values, sendfile2 and receivefile2, do not match their
     * constant names, so match through the constants rather than by guessing the string.
     */
    public static final class SchemeHost {
        public static final String VIEW_STORAGE = "storage";
        public static final String VIEW_PHOTO = "photo";
        public static final String VIEW_MUSIC = "music";
        public static final String VIEW_VIDEO = "video";
        public static final String VIEW_DOCUMENT = "document";
        public static final String VIEW_SHARING = "sharing";
        public static final String VIEW_SHARED = "shared";
        public static final String VIEW_WORKS = "works";
        public static final String VIEW_EXPLORER = "explorer";
        public static final String VIEW_SETTINGS = "settings";
        public static final String VIEW_UPLOAD = "upload";
        public static final String VIEW_DEFAULT = "default";

        public static final String UP_FILE = "upfile";
        public static final String UP_SEND_FILE = "sendfile2";
        public static final String DN_FILE = "dnfile";
        public static final String DN_RECEIVER_FILE = "receivefile2";

        public static final String OFFICE_SAVE = "officesave";
        public static final String OFFICE_OPEN = "officeopen";
        public static final String OFFICE_RECENT_PAGE = "officerecentpage";
        public static final String OFFICE_BOOKMARK = "officebookmark";

    }

    /**
     * Every key is lowercase except FILE_INFOS, which is camel-case fileInfos; a case-sensitive
     * lookup must use that exact spelling.
     */
    public static final class SchemeParams {
        public static final String USER_ID = "userid";
        public static final String COPYRIGHT = "copyright";
        public static final String VERSION = "version";
        public static final String SERVICE_TYPE = "servicetype";
        public static final String MAX_FILES_SIZE = "maxfilesize";
        public static final String MAX_TOTAL_FILES_SIZE = "maxtotalfilessize";
        public static final String MAX_FILES_COUNT = "maxfilescount";
        public static final String PERMISSION_FILE_TYPE = "permissionfiletype";
        public static final String EXTENSION = "extension";
        public static final String MAX_FILE_NAME_LENGTH = "maxfilenamelength";
        public static final String DESTINATION = "destination";
        public static final String FILES = "files";
        public static final String FILE_INFOS = "fileInfos";
        public static final String LOCAL_DOWNLOAD = "localdownload";
        public static final String AUTH_TYPE = "authtype";
    }

    /**
     * Office result codes start at 10000, above the request codes, which top out at 5000.
     */
    public static final int OFFICE_RESULT_FAIL = 10000;
    // 문서를 찾을 수 없는 경우
    public static final int OFFICE_RESULT_FAIL_FILE_NOT_FOUND = 10001;
}
