/*
 * Builds signed request URLs, and one OAuth `Authorization` header, for a single login endpoint,
 * with one builder per request mode: account login, cookie-token login, token deletion,
 * one-time-number request, OTP registration and SNS login. Each builder fills a `LinkedHashMap`
 * whose iteration order is its insertion order. It then passes the inherited `getQueryParameter`
 * rendering of that map to `generateSignatureString`. That method HMAC-SHA1 signs a GET base
 * string, using the consumer secret and an optional token secret as the key. `oauth_signature` is
 * put into the map only after signing, so the signed string never contains it, and the final query
 * is the host prefix plus the re-rendered map. The device and OS names are computed once in the
 * constructor and shared by every builder, while the context feeds network-state lookups and the
 * corrected timestamp.
 */
package com.navercorp.nid.login.api.gen;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.navercorp.nid.crypto.Base64;
import com.navercorp.nid.crypto.Encrypt;
import com.navercorp.nid.idp.IDPType;
import com.navercorp.nid.legacy.crypto.RSAKey;
import com.navercorp.nid.legacy.crypto.RSAKeyManager;
import com.navercorp.nid.legacy.util.DeviceUtil;
import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.LoginDefine;
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics;
import com.navercorp.nid.utils.NetworkState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Extends `CommonLoginQuery` only for the inherited `getQueryParameter`, which turns each map into
 * its query string.
 */
@Keep
public class OauthLoginQuery extends CommonLoginQuery {
    /**
     * Sent as the `oauth_signature_method` value. It differs in spelling from the JCA algorithm
     * name `HmacSHA1` that `getMac` actually uses, so the two must not be interchanged.
     */
    protected static final String HMAC_METHOD = "HMAC_SHA1";
    /**
     * Mode for exchanging an existing token and secret for a login; used only by
     * `getLoginQueryCookie`.
     */
    private static final String OAUTH_MODE_COOKIE = "req_xauth";
    // 계정 모드
    private static final String OAUTH_MODE_AC = "req_ac_xauth";
    /**
     * Chosen over `OAUTH_MODE_AC` when `getLoginQueryAC` is asked only to verify that the id and
     * password match.
     */
    private static final String OAUTH_MODE_CHECK_AC = "check_ac_xauth";
    // 토큰 삭제 모드
    private static final String OAUTH_MODE_DEL = "del_xauth";
    // SNS 로그인 모드
    private static final String OAUTH_MODE_SNSLOGIN = "req_sns_xauth";
    // OTP 등록 모드
    private static final String OAUTH_MODE_REGOTP = "otpadd_xauth";
    // OTN 요청 모드
    private static final String OAUTH_MODE_GETOTN = "req_req_token";
    /**
     * Ends in `?` so a rendered parameter string can be appended directly; every URL builder here
     * starts from it.
     */
    protected final String OAUTH_REQUEST_SERVER_HOST = "https://nid.naver.com/naver.oauth?";
    /**
     * Same endpoint without the trailing `?`, used only inside the signature base string, so it
     * must name exactly the URL the signed request is sent to.
     */
    private final String OAUTH_REQUEST_URL_HOST = "https://nid.naver.com/naver.oauth";
    private static final String TAG = "OauthLoginQuery";
    /**
     * Default consumer key used by `getAuthorizationHeader`, `getQueryOtnNumber`,
     * `getQueryRegisterOtp` and `getSnsLoginQuery`; the AC, cookie and delete builders take a
     * parameter of the same name that hides it.
     */
    private static final String consumerKey = "YOUR_CONSUMER_KEY";
    /**
     * Default consumer secret for the same builders; a method parameter named `consumerSecret`
     * shadows it in `getLoginQueryAC`, `getLoginQueryCookie` and `getLoginQueryDeleteToken`.
     */
    private static final String consumerSecret = "YOUR_CONSUMER_SECRET";
    /**
     * Set once in the constructor, already URL-encoded with whitespace removed, and sent as the
     * `device` parameter.
     */
    protected String mDeviceName;
    /**
     * Set once in the constructor, e.g. release `14` becomes `Android14`, and sent as the `os`
     * parameter.
     */
    protected String mOsName;
    /**
     * Needed for `NetworkState` lookups and `DeviceUtil.getCorrectedTimeStamp`; held for the
     * object's whole life.
     */
    protected final Context mContext;

    /**
     * Joins entries in the map's iteration order as key="value" pairs separated by commas and
     * skips any pair with a null key or value; e.g. {a:1, b:null, c:3} gives a="1",c="3".
     */
    private String getAuthorizationHeader(Map<String, String> parameters) {
        Set<String> set = parameters.keySet();
        StringBuilder stringBuilder = new StringBuilder("");
        for (String key : set) {
            String value = parameters.get(key);
            if (key != null && value != null) {
                // The comma is written before every pair except the first kept one, so a skipped
                // pair never leaves a stray separator.
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append("\"" + value + "\"");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Convenience overload that builds a fresh HMAC-SHA1 `Mac` from the key text and digests the
     * message with it.
     */
    private String getMessageDigest(String key, String message) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac mac = getMac(key);
        return getMessageDigest(mac, message);
    }

    private String getMessageDigest(Mac mac, String message) {
        // `getBytes()` uses the platform default charset, so key and message bytes depend on it;
        // the raw MAC is Base64-encoded before return.
        byte[] result = mac.doFinal(message.getBytes());
        return Base64.encodeBase64(result);
    }

    /**
     * Builds an OAuth 1.0a header value for a token; the nonce and timestamp change on each call,
     * so two calls never yield the same header.
     */
    public String getAuthorizationHeader(String token, String tokenSecret) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {

        Map<String, String> parameters = new LinkedHashMap<String, String>();
        parameters.put("oauth_consumer_key", consumerKey);
        parameters.put("oauth_nonce", getNonceString(20));
        parameters.put("oauth_signature_method", HMAC_METHOD);
        parameters.put("oauth_timestamp", DeviceUtil.getCorrectedTimeStamp(mContext));
        // The token is percent-encoded before being stored, so the signed string and the header
        // carry the encoded form; a null token becomes an empty value.
        parameters.put("oauth_token", percentEncode(token));
        parameters.put("oauth_version", "1.0a");
        // The signature is computed over the six entries inserted so far and only then added,
        // keeping it out of its own base string; it is rendered last in the header.
        parameters.put("oauth_signature", generateSignatureString(getQueryParameter(parameters), consumerSecret, tokenSecret));

        String header = "OAuth " + getAuthorizationHeader(parameters);

        return header;
    }

    /**
     * Creates and initialises an HMAC-SHA1 `Mac` from the key's default-charset bytes. A new
     * instance is returned each call, so nothing is shared between threads.
     */
    public static Mac getMac(String key) throws InvalidKeyException, NoSuchAlgorithmException {
        SecretKeySpec sks = null;

        byte[] keyBytes = key.getBytes();
        sks = new SecretKeySpec(keyBytes, "HmacSHA1");

        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(sks);
        return mac;
    }

    /**
     * Turns Java form encoding into percent-encoding: null gives "", `URLEncoder` writes a space
     * as `+`, leaves `*` raw and escapes `~`, so those three are corrected.
     */
    protected static String percentEncode(String value) throws UnsupportedEncodingException {
        if (value == null) {
            return "";
        }
        // A literal `+` in the input is already `%2B` after `URLEncoder`, so the first replace
        // only touches encoded spaces; e.g. "a b*~" becomes "a%20b%2A~".
        return URLEncoder.encode(value, "UTF-8")
                .replace("+", "%20")
                .replace("*", "%2A")
                .replace("%7E", "~");
    }

    /**
     * Precomputes the device and OS names used by most builders; each one falls back to "noname"
     * on its own if URL encoding fails.
     */
    public OauthLoginQuery(Context context) {
        mContext = context;
        try {
            // The empty-string concatenation turns a null model into the text "null" instead of
            // throwing; all whitespace is stripped first, e.g. "Pixel 7" becomes "Pixel7".
            mDeviceName = URLEncoder.encode(("" + Build.MODEL).replaceAll("\\s", ""), LoginDefine.ENCODE_MODE_URL);
        } catch (UnsupportedEncodingException e1) {
            mDeviceName = "noname";
        }
        try {
            mOsName = URLEncoder.encode(("Android" + Build.VERSION.RELEASE).replaceAll("\\s", ""), LoginDefine.ENCODE_MODE_URL);
        } catch (UnsupportedEncodingException e) {
            mOsName = "noname";
        }
    }


    /**
     * Authorize signature
     *
     * @param parameter      query parameters
     * @param consumerSecret consumer secret key
     * @param tokenSecret    token secret key
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     */
    protected String generateSignatureString(String parameter, String consumerSecret, String tokenSecret) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {

        // Returns null without signing when either the parameter string or the consumer secret is
        // null, and callers then store that null as `oauth_signature`.
        if (parameter == null || consumerSecret == null) {
            return null;
        }

        // The HMAC key is encodedConsumerSecret&encodedTokenSecret; with no token secret it ends
        // in a bare `&`, e.g. secret "s" gives "s&".
        StringBuilder signature = new StringBuilder();
        signature.append(percentEncode(consumerSecret));
        signature.append("&");

        if (tokenSecret != null) {
            signature.append(percentEncode(tokenSecret));
        }

        // The base string is GET&encodedURL&encodedParams, built with `URLEncoder` rather than
        // `percentEncode`, so its encoding must match what the server reproduces.
        String urlString = URLEncoder.encode(OAUTH_REQUEST_URL_HOST, LoginDefine.ENCODE_MODE_URL);
        String parameterString = URLEncoder.encode(parameter, LoginDefine.ENCODE_MODE_URL);

        String signatureBaseString = "GET" + "&" + urlString + "&" + parameterString;

        String messageDigest = getMessageDigest(signature.toString(), signatureBaseString);
        // Base64 output can contain `+`, `/` and `=`, so the digest is URL-encoded before it is
        // placed in a query string.
        String encoded = URLEncoder.encode(messageDigest, LoginDefine.ENCODE_MODE_URL);
        return encoded;
    }

    /**
     * 계정 로그인용 query 문자열 생성.
     *
     * @param onlyAuthCheck  id 와 password 가 정합성이 맞는지 여부를 판단하기 위함
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     */
    public String getLoginQueryAC(final RSAKey rsaKey, final String id, final String password,
                                  String ca, String cs, String consumerKey, String consumerSecret, String svc, boolean onlyAuthCheck, boolean isKeepLogin,
                                  String otp, String appId, String deviceId, String locale, String timestamp, LoginRequestReasonForStatistics reasonCode)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        // Stays "" if encryption fails, so callers must treat an empty result as failure.
        String query = "";

        Map<String, String> queryMap = new LinkedHashMap<String, String>();

        Encrypt encrypt = new Encrypt();
        // The id and password are encrypted together under the RSA key's session key, lowercased
        // modulus and exponent; only the result is sent, as `encpw`.
        Encrypt.EncryptRetrunData encRetrunData = encrypt.encrypt(
                rsaKey.getSessionKey(), id, password, rsaKey.getPublicKey().toLowerCase(), rsaKey.getExponent());

        // `true` selects the check-only mode, so the server verifies the credentials without
        // issuing a login.
        String mode = onlyAuthCheck ? OAUTH_MODE_CHECK_AC : OAUTH_MODE_AC;

        // Debug-only logging; secrets and the OTP are masked, but the id is logged as-is.
        if (LoginDefine.DEVELOPER_VERSION) {
            NidLog.d(TAG, "naverFullId:" + id +
                    ",ca:" + ca
                    + ",consumerKey:" + consumerKey
                    + ",consumerSecret:" + (consumerSecret == null ? "null" : "****")
                    + ",svcString:" + svc
                    + ",onlyAuthCheck:" + onlyAuthCheck
                    + ",otpValue:" + (otp == null ? "null" : "****")
                    + ",mode:" + mode
                    + ",deviceName:" + mDeviceName
                    + ",osName:" + mOsName
                    + ",statistics:" + (reasonCode == null ? "null" : reasonCode.getValue()));
        }
        // 암호화에 성공했을 경우
        if (encRetrunData.returnCode == Encrypt.ENCRYPT_ERROR_TABLE.ENCRYPT_SUCCESS) {

            // Keys are inserted in ascending alphabetical order, so the string handed to the
            // signer is already sorted; a new key must be placed in that order.
            queryMap.put("app_id", appId);

            if (ca != null && ca.length() > 0) {
                queryMap.put("ca", ca);
            }
            if (cs != null && cs.length() > 0) {
                queryMap.put("cs", cs);
            }
            queryMap.put("device", mDeviceName.replace(" ", ""));
            if (!TextUtils.isEmpty(deviceId)) {
                queryMap.put("device_id", deviceId);
            }
            queryMap.put("encnm", rsaKey.getPublicKeyName());
            queryMap.put("encpw", encRetrunData.encryptedStr);

            // `locale` must not be null, or `startsWith` throws; Korean locales such as "ko_KR"
            // are left out and others like "en_US" are sent.
            if (!locale.startsWith("ko")) {
                queryMap.put("locale", locale);
            }

            queryMap.put("mode", mode);
            queryMap.put("network", NetworkState.getNetworkState(mContext));
            // `nvlong=on` is added only when a kept login is requested.
            if (isKeepLogin) {
                queryMap.put("nvlong", "on");
            }

            queryMap.put("oauth_consumer_key", consumerKey);
            queryMap.put("oauth_nonce", getNonceString(20));
            queryMap.put("oauth_signature_method", HMAC_METHOD);
            queryMap.put("oauth_timestamp", timestamp);
            queryMap.put("oauth_version", "1.0");
            queryMap.put("os", mOsName);

            if (otp != null && otp.length() > 0) {
                queryMap.put("otp", otp);
            }

            queryMap.put("smart_LEVEL", "-1");
            if (reasonCode != null && !TextUtils.isEmpty(reasonCode.getValue())) {
                queryMap.put("statistics", reasonCode.getValue());
            }
            queryMap.put("svc", svc);
            queryMap.put("version", "2.6");

            // Signed with a consumer secret only, since no token exists yet at account login.
            String signatureString = generateSignatureString(getQueryParameter(queryMap), consumerSecret, null);

            queryMap.put("oauth_signature", signatureString);

            StringBuilder stringBuilder = new StringBuilder(OAUTH_REQUEST_SERVER_HOST);
            stringBuilder.append(getQueryParameter(queryMap));

            query = stringBuilder.toString();
        } else {
            // On encryption failure the stored RSA key is deleted, so the next attempt has to
            // obtain a new one.
            RSAKeyManager keyManager = new RSAKeyManager(mContext);
            keyManager.deleteRSAKey();
        }//////////////// END암호화에 성공했을경우에만 //////////////////////////////////

        return query;
    }

    /**
     * 쿠키 로그인용 query 문자열 생성.
     *
     * @param consumerKey    외부 앱의 OAuth 의 consumer key
     * @param consumerSecret 외부 앱의 OAuth 의 consumer secter
     * @param token          쿠키를 사용하여 발급받은 OAuth token
     * @param tokenSecret    쿠키를 사용하여 발급받은 OAuth token secret key
     * @param svc            발급받기를 원하는 OAuth 의 서비스 명
     * @param appId          실행되는 app 의 id(애플리케이션 패키지명)
     * @param deviceId       고유한 단말 ID 값
     * @param locale         단말의 locale 값.(예. ko_KR)
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     */
    public String getLoginQueryCookie(String consumerKey, String consumerSecret, String token,
                                      String tokenSecret, String svc, String appId, String deviceId, String locale, String timestamp,
                                      LoginRequestReasonForStatistics reasonCode) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        // Unlike the account query, this query is always built; no step here can leave it empty.
        String query;

        Map<String, String> queryMap = new LinkedHashMap<String, String>();

        if (LoginDefine.DEVELOPER_VERSION) {
            NidLog.d(TAG, "consumerKey:" + consumerKey);
            NidLog.d(TAG, "consumerSecret:" + (consumerSecret == null ? "null" : "****"));
            NidLog.d(TAG, "token:" + (token == null ? "null" : "****"));
            NidLog.d(TAG, "tokenSecret:" + (tokenSecret == null ? "null" : "****"));
            NidLog.d(TAG, "svcString:" + svc);
            NidLog.d(TAG, "appId:" + appId);
            NidLog.d(TAG, "statistics:" + (reasonCode == null ? "null" : reasonCode.getValue()));
        }

        queryMap.put("app_id", appId);
        queryMap.put("device", mDeviceName.replace(" ", ""));
        if (!TextUtils.isEmpty(deviceId)) {
            queryMap.put("device_id", deviceId);
        }

        if (!locale.startsWith("ko")) {
            queryMap.put("locale", locale);
        }

        queryMap.put("mode", OAUTH_MODE_COOKIE);
        queryMap.put("network", NetworkState.getNetworkState(mContext));
        // Always requested as a kept login, unlike the AC and SNS builders, which make it
        // optional.
        queryMap.put("nvlong", "on");
        queryMap.put("oauth_consumer_key", consumerKey);
        queryMap.put("oauth_nonce", getNonceString(20));
        queryMap.put("oauth_signature_method", HMAC_METHOD);
        queryMap.put("oauth_timestamp", timestamp);
        // The token is percent-encoded before signing and the token secret becomes the second half
        // of the HMAC key; keys stay in alphabetical order for signing.
        queryMap.put("oauth_token", percentEncode(token));
        queryMap.put("oauth_version", "1.0");
        queryMap.put("os", mOsName);
        queryMap.put("smart_LEVEL", "-1");
        if (reasonCode != null && !TextUtils.isEmpty(reasonCode.getValue())) {
            queryMap.put("statistics", reasonCode.getValue());
        }
        queryMap.put("svc", svc);
        queryMap.put("version", "2.6");

        String signatureString = generateSignatureString(getQueryParameter(queryMap), consumerSecret, tokenSecret);
        queryMap.put("oauth_signature", signatureString); //oauth_signature : OAuth 서명.
        StringBuilder stringBuilder = new StringBuilder(OAUTH_REQUEST_SERVER_HOST);
        stringBuilder.append(getQueryParameter(queryMap));

        query = stringBuilder.toString();

        return query;
    }

    /**
     * 토큰 삭제용 query 문자열 생성.
     * OAuth 토큰의 상태를 파기 상태로 설정합니다.
     *
     * @param consumerKey    외부 앱의 OAuth 의 consumer key
     * @param consumerSecret 외부 앱의 OAuth 의 consumer secter
     * @param token          쿠키를 사용하여 발급받은 OAuth token
     * @param tokenSecret    쿠키를 사용하여 발급받은 OAuth token secret key
     * @param svc            발급받기를 원하는 OAuth 의 서비스 명
     * @param appId          실행되는 app 의 id(애플리케이션 패키지명)
     * @param deviceId       고유한 단말 ID 값
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     */
    public String getLoginQueryDeleteToken(String consumerKey, String consumerSecret,
                                           String token, String tokenSecret, String svc, String appId, String deviceId, String timestamp)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {

        // The initial "" is always overwritten, because no branch skips building the query.
        String query = "";

        Map<String, String> queryMap = new LinkedHashMap<String, String>();

        // Sends no device, OS or locale, but keeps alphabetical insertion order for signing.
        queryMap.put("app_id", appId);

        if (!TextUtils.isEmpty(deviceId)) {
            queryMap.put("device_id", deviceId);
        }
        queryMap.put("mode", OAUTH_MODE_DEL);
        queryMap.put("network", NetworkState.getNetworkState(mContext));
        queryMap.put("oauth_consumer_key", consumerKey);
        queryMap.put("oauth_nonce", getNonceString(20));
        queryMap.put("oauth_signature_method", HMAC_METHOD);
        queryMap.put("oauth_timestamp", timestamp);
        queryMap.put("oauth_token", percentEncode(token));
        queryMap.put("oauth_version", "1.0");
        queryMap.put("smart_LEVEL", "-1");

        queryMap.put("svc", svc);
        queryMap.put("version", "2.6");

        String signature = generateSignatureString(getQueryParameter(queryMap), consumerSecret, tokenSecret);
        queryMap.put("oauth_signature", signature);
        StringBuilder stringBuilder = new StringBuilder(OAUTH_REQUEST_SERVER_HOST);
        stringBuilder.append(getQueryParameter(queryMap));

        query = stringBuilder.toString();

        return query;
    }


    /**
     * Draws `length` characters uniformly from the comma-split alphabet with `SecureRandom`; 20
     * gives a 20-character nonce, and 0 or less gives "".
     */
    protected String getNonceString(int length) {
        StringBuffer buf = new StringBuffer();
        Random random = new SecureRandom();

        String str = "A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z,a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u,v,w,x,y,z,1,2,3,4,5,6,7,8,9";
        String[] chars = str.split(",");

        for (int loop = 0; loop < length; loop++) {
            buf.append(chars[random.nextInt(chars.length)]);
        }

        return buf.toString();
    }

    /**
     * OTN 쿼리 생성
     *
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     */
    public String getQueryOtnNumber(int payNumber, String timestamp) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        // Uses the class's own consumer key and secret, with no token and no `oauth_version`.
        Map<String, String> queryMap = new LinkedHashMap<String, String>();

        // The payment number is sent as its decimal text, e.g. 6 becomes "6".
        queryMap.put("digit", String.valueOf(payNumber));
        queryMap.put("mode", OAUTH_MODE_GETOTN);
        // Stored already percent-encoded, so this value is rendered and signed as-is.
        queryMap.put("oauth_callback", "http%3A%2F%2Fnid.naver.com%2Fcom.nhn.login_global%2Finweb%2Ffinish");
        queryMap.put("oauth_consumer_key", consumerKey);
        queryMap.put("oauth_nonce", getNonceString(20));
        queryMap.put("oauth_signature_method", HMAC_METHOD);
        queryMap.put("oauth_timestamp", timestamp);
        queryMap.put("use", "number");

        // Null token secret, so the HMAC key is the encoded consumer secret followed by `&`.
        String signature = generateSignatureString(getQueryParameter(queryMap), consumerSecret, null);

        queryMap.put("oauth_signature", signature);

        StringBuilder stringBuilder = new StringBuilder(OAUTH_REQUEST_SERVER_HOST);
        stringBuilder.append(getQueryParameter(queryMap));

        String query = stringBuilder.toString();

        return query;
    }

    /**
     * Registers an OTP against an existing token, signing with the class consumer secret plus
     * `oauthTokenSecret`.
     */
    public String getQueryRegisterOtp(String pkg, String deviceID, String svcCode, String language, String serial,
            String inputOTP, String deviceSerialString, String oauthToken, String oauthTokenSecret, String timestamp)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        // Keys are inserted here in no fixed order and then copied into `parameters` in natural
        // `String` order, so the signed string is sorted.
        LinkedHashMap<String, String> unsortedParamMap = new LinkedHashMap<String, String>();
        Map<String, String> parameters = new LinkedHashMap<String, String>();

        unsortedParamMap.put("app_id", pkg);
        unsortedParamMap.put("device_id", deviceID);
        unsortedParamMap.put("device_serial", deviceSerialString);
        unsortedParamMap.put("mode", OAUTH_MODE_REGOTP);
        unsortedParamMap.put("svc", svcCode);
        // The token is percent-encoded; the other values are stored as given.
        unsortedParamMap.put("oauth_token", percentEncode(oauthToken));
        unsortedParamMap.put("oauth_consumer_key", consumerKey);
        unsortedParamMap.put("oauth_nonce", getNonceString(20));
        unsortedParamMap.put("oauth_signature_method", HMAC_METHOD);
        unsortedParamMap.put("oauth_timestamp", timestamp);
        unsortedParamMap.put("oauth_version", "1.0");
        unsortedParamMap.put("userotp", inputOTP);
        unsortedParamMap.put("serial", serial);
        unsortedParamMap.put("os", mOsName);
        unsortedParamMap.put("locale", language);
        unsortedParamMap.put("version", "2.6");

        // `TreeSet` sorts by code point, giving app_id, device_id, device_serial, locale, mode,
        // oauth_*, os, serial, svc, userotp, version.
        TreeSet<String> sortedKeySet = new TreeSet<String>(unsortedParamMap.keySet());
        for (String key : sortedKeySet) {
            parameters.put(key, unsortedParamMap.get(key));
        }

        String signature = generateSignatureString(getQueryParameter(parameters), consumerSecret, oauthTokenSecret);

        // Added after sorting and signing, so `oauth_signature` is rendered last and excluded from
        // the base string.
        parameters.put("oauth_signature", signature);

        StringBuilder stringBuilder = new StringBuilder(OAUTH_REQUEST_SERVER_HOST);
        stringBuilder.append(getQueryParameter(parameters));

        String query = stringBuilder.toString();

        return query;
    }

    /**
     * SNS 로그인용 query 문자열 생성.
     *
     * @param provider      SNS 인증을 통해 발급받은 access token 의 provider
     * @param secretId      SNS 서버의 고유 ID
     * @param accessToken   SNS 인증을 통해 발급받은 access token
     * @param needUpdate    계정의 상태값을 업데이트 해야 하는지
     * @param appId         실행되는 app 의 id(애플리케이션 패키지명)
     * @param deviceId      고유한 단말 ID 값
     * @param locale        단말의 locale 값.(예. ko_KR)
     * @param serviceCode   특정 앱에서만 사용하는 인증서비스값
     * @param naverAuthCode SNS 인증을 통해 발급받은 id token
     * @return 로그인 요청을 처리 할 수 있도록 만들어진 Query 문자열
     */
    public String getSnsLoginQuery(IDPType provider, String secretId, String accessToken,
                                   boolean needUpdate, String appId, String deviceId, String locale, String otp, boolean keepLogin,
                                   String timestamp, String serviceCode, String naverAuthCode) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        // Signs with the class consumer key and secret, with no token secret, and sends `locale`
        // for every locale, including Korean.
        String query;

        Map<String, String> queryMap = new LinkedHashMap<String, String>();

        // Keys follow alphabetical insertion order for signing; optional ones are skipped when
        // they are empty or their flag is false.
        queryMap.put("access_token", accessToken);
        queryMap.put("app_id", appId);
        if (needUpdate) {
            queryMap.put("change_status", "need_update");
        }
        queryMap.put("device", mDeviceName.replace(" ", ""));
        if (!TextUtils.isEmpty(deviceId)) {
            queryMap.put("device_id", deviceId);
        }
        if (!TextUtils.isEmpty(naverAuthCode)) {
            queryMap.put("id_token", naverAuthCode);
        }
        // `provider` must not be null, because its `toString()` becomes the required `idp_cd`
        // value.
        queryMap.put("idp_cd", provider.toString());
        if (!TextUtils.isEmpty(secretId)) {
            queryMap.put("idp_id", secretId);
        }
        // `locale` is stored as given, including null, unlike the other builders, which call
        // `startsWith` on it.
        queryMap.put("locale", locale);
        queryMap.put("mode", OAUTH_MODE_SNSLOGIN);
        queryMap.put("network", NetworkState.getNetworkState(mContext));
        if (keepLogin) {
            queryMap.put("nvlong", "on");
        }
        queryMap.put("oauth_consumer_key", consumerKey);
        queryMap.put("oauth_nonce", getNonceString(20));
        queryMap.put("oauth_signature_method", HMAC_METHOD);
        queryMap.put("oauth_timestamp", timestamp);
        queryMap.put("oauth_version", "1.0");
        queryMap.put("os", mOsName);
        if (otp != null && otp.length() > 0) {
            queryMap.put("otp", otp);
        }
        queryMap.put("smart_LEVEL", "-1");
        queryMap.put("svc", serviceCode);
        queryMap.put("version", "2.6");

        // Null token secret, so the HMAC key ends in `&`; the signature is appended last before
        // the URL is rendered.
        String signature = generateSignatureString(getQueryParameter(queryMap), consumerSecret, null);
        queryMap.put("oauth_signature", signature);

        StringBuilder stringBuilder = new StringBuilder(OAUTH_REQUEST_SERVER_HOST);
        stringBuilder.append(getQueryParameter(queryMap));
        query = stringBuilder.toString();

        return query;
    }
}
