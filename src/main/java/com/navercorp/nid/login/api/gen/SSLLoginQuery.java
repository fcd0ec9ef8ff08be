package com.navercorp.nid.login.api.gen;

import android.content.Context;
import android.text.TextUtils;

import com.navercorp.nid.crypto.Encrypt;
import com.navercorp.nid.legacy.crypto.RSAKey;
import com.navercorp.nid.legacy.crypto.RSAKeyManager;
import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.LoginDefine;
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics;
import com.navercorp.nid.utils.NetworkState;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SSLLoginQuery extends CommonLoginQuery {
    private final Context context;

    public String getLoginQuery(RSAKey rsaKey, String endPoint, String id, String password, boolean isKeepLogin, String ca, String cs, String svcType, String svcString, String otpValue, String appId, String deviceId, String locale) {
        return getLoginQuery(rsaKey, endPoint, id, password, isKeepLogin, ca, cs, svcType, "127.0.0.1", svcString, otpValue, appId, deviceId, locale);
    }

    /**
     * 로그인을 시도할 때 넘기는 아디, 패스워드를 Encrypt 하여 HTTP_curl할 SSL Query 문자열 생성.
     * 암호화에 실패하면 RSA key 를 삭제하고 null 을 반환한다.
     *
     * @param rsaKey       암호화를 위한 key
     * @param endPoint     로그인을 시도할 특정 endPoint
     * @param id           로그인할 user id
     * @param password     로그인할 user password
     * @param isKeepLogin  로그인 상태 유지 여부
     * @param ca           ca 값
     * @param cs           cs 값
     * @param svcString    exp svc 값
     * @param otpValue     넘어온 OTP 값
     * @param appId        실행되는 app 의 id(애플리케이션 패키지명)
     * @param deviceId     고유한 단말 ID 값
     * @param locale       단말의 locale 값.(예. ko_KR)
     */
    public String getLoginQuery(RSAKey rsaKey, String endPoint, String id, String password, boolean isKeepLogin, String ca, String cs, String svcType, String naverBusinessOption, String svcString, String otpValue, String appId, String deviceId, String locale) {

        // This query is not signed, so a HashMap's unordered keys are acceptable here.
        HashMap<String, String> queryMap = new HashMap<String, String>();

        if (LoginDefine.DEVELOPER_VERSION) {
            NidLog.d("SSLLoginQuery", "get otpValue : " + (otpValue == null ? "null" : "****"));
        }

        Encrypt encrypt = new Encrypt();
        // The public key is lower-cased before use, as in OauthLoginQuery.
        Encrypt.EncryptRetrunData encRetrunData = encrypt.encrypt(rsaKey.getSessionKey(), id, password, rsaKey.getPublicKey().toLowerCase(), rsaKey.getExponent());

        String uri = "";

        if (encRetrunData.returnCode == Encrypt.ENCRYPT_ERROR_TABLE.ENCRYPT_SUCCESS) {

            if (encRetrunData.returnCode == Encrypt.ENCRYPT_ERROR_TABLE.ENCRYPT_SUCCESS) {

                queryMap.put("encpw", encRetrunData.encryptedStr);
                queryMap.put("encnm", rsaKey.getPublicKeyName());
                queryMap.put("enctp", "2");
                queryMap.put("svctype", svcType);
                queryMap.put("smart_LEVEL", "-1");
                queryMap.put("requireinfo", "url");

                if (ca != null && ca.length() > 0) {
                    queryMap.put("ca", ca);
                }
                if (cs != null && cs.length() > 0) {
                    queryMap.put("cs", cs);
                }

                if (!TextUtils.isEmpty(deviceId)) {
                    queryMap.put("device_id", deviceId);
                }
                if (svcString != null && svcString.length() > 0) {
                    queryMap.put("svc", svcString);
                }

                if (otpValue != null && otpValue.length() > 0) {
                    queryMap.put("otp", otpValue);
                }

                queryMap.put("version", "2.6");

                if (isKeepLogin) {
                    queryMap.put("nvlong", "on");
                }

                // Locales starting with "ko" are not sent. A null locale throws here.
                if (!locale.startsWith("ko")) {
                    queryMap.put("locale", locale);
                }

                if (appId != null && appId.length() > 0) {
                    queryMap.put("app_id", appId);
                }

                queryMap.put("network", NetworkState.getNetworkState(this.context));

                // endPoint is used as given, so it must already end with "?" or a separator.
                uri = endPoint + getQueryParameter(queryMap);

                if (LoginDefine.DEVELOPER_VERSION) {
                    NidLog.d("SSLLoginQuery", "uri => " + uri);
                }

            }
        } else {

            // When encryption fails, the stored RSA key is deleted and null is returned, which
            // differs from the "" returned by OauthLoginQuery.
            RSAKeyManager keyManager = new RSAKeyManager(context);
            keyManager.deleteRSAKey();
            return null;
        }

        return uri;

    }

    public SSLLoginQuery(Context context) {
        super();
        this.context = context;
    }

    public String getCheckConfidentIdQuery(List<String> idList) {
        HashMap<String, String> queryMap = new HashMap<String, String>();
        // The ids are joined with commas into a single "idlist" value.
        queryMap.put("idlist", TextUtils.join(",", idList));
        return "https://nid.naver.com/login/ext/getSecretIDList?" + getQueryParameter(queryMap);
    }

    /**
     * 로그아웃 api 호출용 query 문자열 생성.
     * logout api 호출시 필요
     */
    public String getLogoutRequestUrl(String svcCode, LoginRequestReasonForStatistics reasonCode) {
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("svctype", svcCode);
        if (reasonCode != null && !TextUtils.isEmpty(reasonCode.getValue())) {
            queryMap.put("statistics", reasonCode.getValue());
        }

        String uri = "https://nid.naver.com/nidlogin.logout?" + getQueryParameter(queryMap);

        return uri;
    }

    /**
     * OTN 로그인용 query 문자열 생성.
     *
     * @param locale    단말의 locale 값.(예. ko_KR)
     * @param otnNumber OTN request 를 통해 발급받은 번호
     * @param appId     실행되는 app 의 id(애플리케이션 패키지명)
     */
    public String getOtnLoginQuery(String locale, String otnNumber, boolean nvlong, String svcString, String
            appId) {
        HashMap<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("mode", "number");
        // The service type is fixed for OTN number login, whatever service is requested.
        queryMap.put("svctype", "131072");
        queryMap.put("smart_LEVEL", "-1");
        queryMap.put("app_id", appId);
        queryMap.put("requireinfo", "url");
        if (svcString != null && svcString.length() > 0) {
            queryMap.put("svc", svcString);
        }
        queryMap.put("version", "2.6");
        if (!locale.startsWith("ko")) {
            queryMap.put("locale", locale);
            // 한국어가 아닐 경우 locale 을 전달해준다.
        }
        // The OTN number is form-encoded before it is placed in the query.
        queryMap.put("key", EncodeFormData(otnNumber));
        if (nvlong) {
            queryMap.put("nvlong", "on");
        }
        queryMap.put("network", NetworkState.getNetworkState(this.context));

        String uri = "https://nid.naver.com/nidlogin.login?" + getQueryParameter(queryMap);

        if (LoginDefine.DEVELOPER_VERSION) {
            NidLog.d("SSLLoginQuery", "uri => " + uri);
        }

        return uri;
    }

    /**
     * 앱환경 정보 조회 API 를 호출하기 위한 URL 생성.
     *
     * @param lastReqTimestamp     마지막으로 요청한 시각
     * @param now                  현재 요청이 수행되는 시각
     * @param refreshReason        갱신 사유
     * @param deviceId             고유한 단말 ID 값
     * @param key                  Rsa key request시 받은 key
     */
    public String getRefreshCookieQuery(long lastReqTimestamp, long now, String refreshReason, String deviceId, String key) {

        // A LinkedHashMap keeps the parameters in the order written. Optional values are added
        // only when non-empty.
        Map<String, String> queryMap = new LinkedHashMap<String, String>();
        queryMap.put("level", "1");
        queryMap.put("svc", LoginDefine.SVC);
        // Timestamps are sent as decimal strings of the given longs.
        queryMap.put("last_req_timestamp", String.valueOf(lastReqTimestamp));
        queryMap.put("now_timestamp", String.valueOf(now));

        if (!TextUtils.isEmpty(key)) {
            queryMap.put("key", key);
        }

        if (!TextUtils.isEmpty(refreshReason)) {
            queryMap.put("refresh_reason", refreshReason);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            queryMap.put("device_id", deviceId);
        }

        final String queryString = "https://nid.naver.com/login/api/appenv?" + getQueryParameter(queryMap);

        return queryString;
    }

}
