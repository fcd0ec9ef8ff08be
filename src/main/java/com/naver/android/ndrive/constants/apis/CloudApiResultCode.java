/*
 * Defines result codes for cloud API responses, which ApiResultCode inherits.
 */
package com.naver.android.ndrive.constants.apis;

public interface CloudApiResultCode {
    int FILE_INFORMATION_NOT_FOUND = 1036;
    int UPLOAD_OVER_UPLOAD_QUOTA = 1003;
    int UPLOAD_OVER_UPLOAD_QUOTA_FILE = 1022;
    int ALREADY_COPIED_FILE = 1704;

    int DB_ERROR = 10000;
    int LOCAL_NOT_ENOUGH_SPACE = 10001;
}
