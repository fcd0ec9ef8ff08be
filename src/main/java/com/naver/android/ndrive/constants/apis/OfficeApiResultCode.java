package com.naver.android.ndrive.constants.apis;

/**
 * Office edit error codes sit in the 600 range; download failure is 600, the lowest code.
 */
public interface OfficeApiResultCode {
    // 오피스 편집 API
    /**임시파일 전송 실패**/
    int OFFICE_TEMP_SAVE_ERROR = 601;
    /**파일전송 실패**/
    int OFFICE_TRANSFER_FAILED_ERROR = 602;
    /**지원 불가능한 문서 형식**/
    int OFFICE_NOT_SUPPORTED_FILE_FORMAT_ERROR = 603;
    /**암호화 문서**/
    int OFFICE_PASSWORD_FILE_ERROR = 604;
    /**file down load exception**/
    int OFFICE_DOWNLOAD_ERROR = 600;
}
