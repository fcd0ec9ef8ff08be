/*
 * Holds three complete URLs, one already carrying a query string, and two relative paths,
 * GET_TOKEN and the upload access-token JSON endpoint.
 */
package com.naver.android.ndrive.constants.apis;

public interface OtherAPIs {
    // 네이버에서 받아오는 API
    String MOBILE_SESSION = "http://nid.naver.com/iasystem/mobile_session.nhn";
    String MOBILE_POP = "https://nid.naver.com/iasystem/mobile_pop.nhn";
    String REAL_NAME_CHECK = "https://nid.naver.com/mobile/user/help/realNameCheck.nhn?type=2";
    String GET_TOKEN = "/getToken.nhn";

    // 공유 업로드
    String UPLOAD_GET_ACCESS_TOKEN = "/upload/getAccessToken.json";

}
