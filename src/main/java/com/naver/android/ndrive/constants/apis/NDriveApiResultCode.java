package com.naver.android.ndrive.constants.apis;

/**
 * Some values repeat across these interfaces: 998 is also PHOTO_READ_ONLY_SERVICE_ERROR, and 201,
 * 202, 206, 210, 301 and 422 overlap NPhoto or HTTP-like codes. A code therefore has to be read
 * together with the server type that produced it.
 */
public interface NDriveApiResultCode {
    int SERVER_INTERNAL_ERROR = 2000;
    int FILE_STORAGE_ERROR = 2001;
    int INVALID_COOKIE = 2002;
    int READ_FILE_FROM_SOCKET = 2004;
    int FILE_DOES_NOT_EXIST = 2006;
    int NOT_SERVICE = 2007;
    int AUTHENTICATION_ERROR = 2008;
    int NOT_CONFIRM_REAL_NAME = 2009;
    int SHARE_LINK_SESSION_OVER_LIMIT = 5001;   // 공유링크 동시접속 초과

    /**
     * Small values from here on overlap the NPhoto range of 100 to 999, for example 200, 201, 202,
     * 206 and 210.
     */
    int PARENT_FOLDER_NOT_FOUND = 1;
    int OVER_UPLOAD_QUOTA = 3;
    int EXIST_PROTECT_SHARE_FOLDER = 217;
    int EXIST_PROTECTED_FOLDER = 6;
    int EXIST_PROTECTED_FILE = 7;
    int DUPLICATED_FOLDER_EXIST = 8;
    int DUPLICATED_FILE_EXIST = 9;               // 중복된 파일이 존재함.
    int OVER_FOLDER_LENGTH = 10;                 // 최대 폴더 경로 길이 초과
    int NOT_EXIST_PATH = 11;                     // 존재하지 않는 위치
    int NOT_FOLDER_PATH = 12;                    // 선택된 위치는 폴더가 아님
    int USER_INFO_FAIL = 14;                     // 사용자 정보를 가져오지 못함
    int NOT_ALLOWED_NAME = 16;                   // 허용되지 않는 이름
    int ROOT_FOLDER = 17;
    int DATA_FAULT = 18;
    int CAN_NOT_UPLOAD_FOLDER = 19;              // 폴더를 올릴 수 없습니다.
    int GET_USER_ID_FROM_NAVER_FAIL = 27;
    int USER_NOT_REGISTERED = 28;                // 가입자가 아님
    int USER_INFOMATION_NOT_FOUND = 35;       // 사용자 정보를 찾을 수 없습니다.
    int USER_ID_NOT_FOUND = 40;               // User Id를 찾을 수 없습니다.
    int FILE_INFOMATION_NOT_FOUND = 36;       // 파일 정보를 찾을 수 없습니다.
    int FOLDER_INFOMATION_NOT_FOUND = 37;     // 폴더 정보를 찾을 수 없습니다.
    int FORBIDDEN_USER = 31;                     // 허용되지 않은 사용자
    int FORBIDDEN_BLACK_USER = 215;              // 차단된 사용자
    int TOTAL_PATH_MAX_SIZE_OVER = 42;        //폴더 및 파일의 총 경로 길이 초과
    int EXIST_PROTECTED_ROOT_FOLDER = 43;    //해당 폴더가 루트폴더임.
    int SOURCE_PATH_NOT_EXIST = 46;           //Source Path가 없습니다.
    int DESTINATION_PATH_NOT_EXIST = 47;     //Destination 위치가 없습니다.
    int FILE_LOCK = 58;                        // 사용중인 파일
    int FOLDER_LOCK = 59;                     // 사용중인 폴더
    int FILE_OR_FOLDER_LOCK = 60;             // 사용 중인 폴더 및 파일
    int EXIST_PROTECT_FOLDER_OF_FILE = 61;    // 폴더 때문에 에러가 발생함
    int ADD_QUOTA_NOT_ALLOWED = 2051;
    int PARAMS_NOT_EXIST = 3010;
    int OVER_SUM_BIG_FILE = 23;
    int INVALID_DOCUMENT_TYPE = 66;
    int NOT_CONFIRM_PHONE_NUMBER_AND_NAME = 67; // 계정(전화번호) 확인이 필요한 경우 발생
    int INVALID_FILE_COPYRIGHT = 69;           // 저작권 정책으로 업로드 불가 에러
    int SHARE_FORBIDDEN_USER = 70;
    int READ_ONLY_SERVICE_ERROR = 998;
    int WORKS_AUTH_FAIL = 600;
    int RTS_INVOKE_ERROR = 860;
    int SHARE_AUTH_FAIL = 206;   // 공유폴더 미가입 유저의 경우 해당 에러가 발생됨

    int RTS_NOT_IN_SERVICE_RTS = 2040;

    int ALREADY_ACCEPT_FOLDER = 226;
    int ALREADY_DENY_FOLDER = 227;
    int ALREADY_EXIST_FAMILY_PHOTO_GROUP = 6209;
    int ALREADY_JOINED_OTHER_FAMILY = 6205;
    int ALREADY_QUOTA_ADDED = 106;
    int ALREADY_REGISTERD = 20001;
    int ALREADY_SHARED_FOLDER = 200;
    int DECRYPT_LOCKED = 4006;
    int DECRYPT_NOT_ENCRYPTED = 4004;
    int DECRYPT_WRONG_PASSWORD = 4001;
    int DEVICE_ID_NOT_EXIST = 301;
    int DOWNLOAD_ENCRYPTED_FILE = 422;
    /**
     * This value is 422 multiplied by 1000, which keeps the retry case apart from the plain
     * DOWNLOAD_ENCRYPTED_FILE code.
     */
    int DOWNLOAD_ENCRYPTED_FILE_RETRY = 422000;
    int DUPLICATED_FOLDER_ERROR = 1008;
    int DUPLICATED_FOLDER_OR_FILE_EXIST = 15;
    int DUPLICATE_FILE_ERROR = 1009;
    int ENCRYPT_ALREADY_ENCRYPTED = 4003;
    int ENCRYPT_ERROR = 4000;
    int ENCRYPT_IN_PROGRESS = 4005;
    int ENCRYPT_LENGTH_ERROR = 4007;
    int ENCRYPT_OWFS_ERROR = 4002;
    int EXIST_PROTECT_SHARE_FILE = 228;
    int ID_ALREADY_REGISTERED = 20002;
    int ID_IS_NOT_EXIST_IN_NAVER = 20003;
    int LYRIC_NOT_EXIST = 2050;
    int MIGRATION_IN_PROGRESS = 6060;
    int NEED_WRITE_AUTH = 210;
    int NOT_EXIST_SHARED_FOLDER = 202;
    int NOT_FAMILY_MEMBER = 6210;
    int NOT_PAID_USER = 6201;
    int NOT_PERMITTED_MEMBER_TYPE = 6202;
    int OVER_FAMILY_QUOTA = 6208;
    int OVER_FOLDER_LENGTH_ERROR = 1010;
    int OVER_MAX_FAMILY_JOIN_COUNT = 6204;
    int OVER_MAX_FAMILY_MEMBER = 6203;
    int OVER_MAX_NAME_LENGTH = 63;
    int OVER_MAX_SHARED_FOLDER = 201;
    int OVER_MAX_SHARED_USER = 230;
    int OVER_QUOTA_FILE_SIZE = 22;
    int PHOTO_ABUSE = 30005;
    int PHOTO_BROKEN_IMAGE = 30001;
    int PHOTO_LIMITATION_BY_IMAGE = 30006;
    int PHOTO_UNKNOWN_BROKEN_IMAGE = 30002;
    int PHOTO_UNSUPPORTED_EXTENSION = 30004;
    int PHOTO_UNSUPPORTED_IMAGE = 30003;
    int SHARE_FILE_ENCRYPTION_NOT_ALLOWED = 4012;
    int SHARE_FOLDER = 216;
    int TOTAL_PATH_MAX_SIZE_OVER_ERROR = 1042;
    int USER_NOT_EXIST = 3001;
}
