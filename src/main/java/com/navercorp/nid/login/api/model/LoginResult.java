/*
 * Builds a sign-in outcome from the server's answer and writes what is kept of it to preferences,
 * cookies and the RSA key store. setResponseData takes the raw ResponseData. It sends a transport
 * failure through setResultCode, or parses a good body with Gson and hands each part present to
 * the matching setLoginResultData overload. Those overloads fill mLoginResultInfo or mAccountInfo.
 * A caller then runs processAfterLogin, processAfterLogout or prcessAfterRefreshCookie, each
 * ending in saveRSAKey. LoginResultType sorts server codes into verdicts and internal errors, and
 * AccountInfo round-trips through a pipe-separated string.
 */
package com.navercorp.nid.login.api.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.navercorp.nid.account.NaverAccount;
import com.navercorp.nid.legacy.crypto.RSAKeyManager;
import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.cookie.NidCookieManager;
import com.navercorp.nid.login.network.model.AdditionalUserInfo;
import com.navercorp.nid.login.network.model.GetTokenLoginDto;
import com.navercorp.nid.login.network.model.OAuth;
import com.navercorp.nid.login.network.model.RSAKey;
import com.navercorp.nid.preference.NidLoginPreferenceManager;

/**
 * The outcome of one sign-in request: how it ended (mLoginResultInfo), the account it signed in
 * (mAccountInfo), the tokens and RSA key the server handed out, and the raw answer. The
 * processAfter... methods store what the SDK keeps of it.
 */
@Keep
public class LoginResult {
    private static final String TAG = "LoginResult";

    @Keep
    public enum LoginResultType {
        SUCCESS("SUCCESS"),
        FAIL("FAIL"),
        OAUTH_FAULT("OAUTH_FAULT"),
        BAD_REQUEST("BAD_REQUEST"),
        CANCEL("CANCEL"),
        CONNECTION_FAIL("CONNECTION_FAIL"),
        CONNECTION_TIMEOUT("CONNECTION_TIMEOUT"),
        NO_PEER_CERTIFICATE("NO_PEER_CERTIFICATE"),
        XML_PARSING_FAIL("XML_PARSING_FAIL"),
        EXCEPTION_FAIL("EXCEPTION_FAIL"),
        UNKNOWN_FAIL("UNKNOWN_FAIL");

        private final String value;

        LoginResultType(String value) {
            this.value = value;
        }

        /** Case is ignored; null or an unknown code gives UNKNOWN_FAIL. */
        public static LoginResultType fromString(String code) {
            // The code is trimmed first, so " success " and "Success" both give SUCCESS. Each
            // constant's stored value equals its name.
            if (code != null) {
                for (LoginResultType type : values()) {
                    if (type.value.equalsIgnoreCase(code.trim())) {
                        return type;
                    }
                }
            }
            return UNKNOWN_FAIL;
        }

        public String getValue() {
            return value;
        }

        public boolean isLoginSuccess() {
            return this == SUCCESS;
        }

        /** The request never got a server's verdict (no connection, a bad answer, cancel ...). */
        public boolean isInternalErrorOccured() {
            // SUCCESS, FAIL, OAUTH_FAULT and BAD_REQUEST are the only codes not counted here.
            // getErrorCode gives COMMON_ERROR_NONE for exactly these four, so the two switches
            // must change together.
            switch (this) {
                case CANCEL:
                case CONNECTION_FAIL:
                case CONNECTION_TIMEOUT:
                case NO_PEER_CERTIFICATE:
                case XML_PARSING_FAIL:
                case EXCEPTION_FAIL:
                case UNKNOWN_FAIL:
                    return true;
                default:
                    return false;
            }
        }

        /** The message shown for a request that got no verdict; the server's own answers give COMMON_ERROR_NONE. */
        public LoginErrorCode getErrorCode() {
            switch (this) {
                case CANCEL:
                    return LoginErrorCode.COMMON_SIGNIN_USER_CANCEL_ERROR;
                case CONNECTION_FAIL:
                    return LoginErrorCode.COMMON_SIGNIN_CONNECTION_FAIL;
                case CONNECTION_TIMEOUT:
                    return LoginErrorCode.COMMON_SIGNIN_CONNECTION_TIMEOUT;
                case NO_PEER_CERTIFICATE:
                    return LoginErrorCode.COMMON_NO_PEER_CERTIFICATE_ERROR;
                case XML_PARSING_FAIL:
                    return LoginErrorCode.COMMON_SIGNIN_XML_PARSING_ERROR;
                case EXCEPTION_FAIL:
                // EXCEPTION_FAIL and UNKNOWN_FAIL share one message, so a server code that matches
                // no constant reads like a local exception.
                case UNKNOWN_FAIL:
                    return LoginErrorCode.COMMON_SIGNIN_EXCEPTIONAL_ERROR;
                default:
                    return LoginErrorCode.COMMON_ERROR_NONE;
            }
        }

        /** Answers that the server explains on a page of its own (mInAppViewUrl). */
        public boolean isNeedShowWebView() {
            return this == SUCCESS || this == FAIL || this == BAD_REQUEST;
        }
    }

    @Keep
    public class AccountInfo {
        /**
         * The three private fields (mResultId, mIsNbpTerms, mMe2DayId) are reached through the
         * accessors below. The enclosing class's setLoginResultData methods also write them
         * directly.
         */
        private String mResultId = null;
        public String mEffectiveId = null;
        public String mNaverFullId = null;
        public boolean mIsJunior = false;
        public boolean mIsAdult = false;
        public boolean mIsRealname = false;
        private boolean mIsNbpTerms = false;
        public String mBirthday = null;
        private String mMe2DayId = null;
        public String mPrivateSign = null;
        public String mIdType = null;
        public String mIdNo = null;
        /**
         * Filled from the additional user info, but not part of the serialized form, so an
         * AccountInfo read from a string has it null.
         */
        public String mConfidentId = null;

        public AccountInfo() {
        }

        /** Reads the form written by toStringForSerialization. */
        public AccountInfo(String serialized) {
            // The -1 limit keeps trailing empty fields, so "a||" gives three entries instead of
            // one. A position past the end reads as "".
            String[] split = serialized.split("\\|", -1);
            mResultId = field(split, 0);
            mEffectiveId = field(split, 1);
            mNaverFullId = field(split, 2);
            // Boolean.parseBoolean gives true only for "true" in any case; "" or a missing field
            // gives false.
            mIsJunior = Boolean.parseBoolean(field(split, 3));
            mIsAdult = Boolean.parseBoolean(field(split, 4));
            mIsRealname = Boolean.parseBoolean(field(split, 5));
            mIsNbpTerms = Boolean.parseBoolean(field(split, 6));
            mBirthday = field(split, 7);
            mMe2DayId = field(split, 8);
            mPrivateSign = field(split, 9);
            mIdType = field(split, 10);
            mIdNo = field(split, 11);
        }

        private String field(String[] split, int index) {
            return split.length > index ? split[index] : "";
        }

        public String getResultId() {
            return mResultId;
        }

        public void setResultId(String resultId) {
            mResultId = resultId;
        }

        public boolean getIsNbpTerms() {
            return mIsNbpTerms;
        }

        public void setIsNbpTerms(boolean isNbpTerms) {
            mIsNbpTerms = isNbpTerms;
        }

        public String getMe2DayId() {
            return mMe2DayId;
        }

        public void setMe2DayId(String me2DayId) {
            mMe2DayId = me2DayId;
        }

        public String toStringForSerialization() {
            // Twelve fields in a fixed order, with nulls written as "" and booleans as true or
            // false. The String constructor reads them back by position, so a new field must be
            // appended at the end of both. A null comes back as "".
            return nonNull(mResultId) + "|" + nonNull(mEffectiveId) + "|" + nonNull(mNaverFullId) + "|"
                    + mIsJunior + "|" + mIsAdult + "|" + mIsRealname + "|" + mIsNbpTerms + "|"
                    + nonNull(mBirthday) + "|" + nonNull(mMe2DayId) + "|" + nonNull(mPrivateSign) + "|"
                    + nonNull(mIdType) + "|" + nonNull(mIdNo);
        }

        private String nonNull(String value) {
            return value == null ? "" : value;
        }

        @Override
        public String toString() {
            // Only three fields are printed; the birthday, private sign and id number stay out of
            // logs.
            return "mEffectiveId:" + mEffectiveId + ",mNaverFullId:" + mNaverFullId + ",mIdType:" + mIdType;
        }
    }

    /**
     * Fresh objects from the start, so their fields can be read before any answer is set.
     */
    public LoginResultInfo mLoginResultInfo = new LoginResultInfo();
    public AccountInfo mAccountInfo = new AccountInfo();
    public String mContent = "";
    private ResponseData responseData = null;
    private com.navercorp.nid.login.network.model.LoginInfo loginResultData = null;

    public boolean isLoginSuccess() {
        return mLoginResultInfo.isLoginSuccess();
    }

    public boolean isLoginFail() {
        return mLoginResultInfo.isLoginFail();
    }

    public ResponseData getResponseData() {
        return responseData;
    }

    /**
     * Takes a raw answer: a failed request gives its result code; a body is read as the JSON
     * answer (login_info, additional_user_info, oauth_v1_result, rsakey), and one that can't be
     * read gives XML_PARSING_FAIL.
     */
    public void setResponseData(ResponseData responseData) {
        // The raw answer is kept even when it failed, for getResponseData.
        this.responseData = responseData;
        if (responseData == null) {
            setResultCode(ResponseData.ResponseDataStat.EXCEPTION_FAIL, "no response");
            return;
        }
        mContent = responseData.mContent == null ? "" : responseData.mContent;
        // A transport failure maps through setResultCode, while the body copied into mContent
        // stays readable.
        if (responseData.mStat != ResponseData.ResponseDataStat.SUCCESS) {
            setResultCode(responseData.mStat, responseData.mErrorDetail);
            return;
        }
        GetTokenLoginDto dto;
        try {
            // Gson returns null for an empty body and throws a RuntimeException subclass for
            // malformed JSON; both end as XML_PARSING_FAIL below.
            dto = new Gson().fromJson(mContent, GetTokenLoginDto.class);
        } catch (RuntimeException e) {
            dto = null;
        }
        if (dto == null || dto.getLoginInfo() == null) {
            setResultCode(ResponseData.ResponseDataStat.XML_PARSING_FAIL, "unreadable answer");
            return;
        }
        // login_info sets the verdict. The three parts after it are optional and only add account,
        // token or key fields.
        setLoginResultData(dto.getLoginInfo());
        if (dto.getAdditionalUserInfo() != null) {
            setLoginResultData(dto.getAdditionalUserInfo());
        }
        if (dto.getOauth() != null) {
            setLoginResultData(dto.getOauth());
        }
        if (dto.getRsaKey() != null) {
            setLoginResultData(dto.getRsaKey());
        }
    }

    /** A request that ended without the server's verdict. */
    public void setResultCode(ResponseData.ResponseDataStat stat, String detail) {
        NidLog.d(TAG, "setResultCode() | " + stat + " : " + detail);
        // Only transport outcomes come here. SUCCESS leaves the result untouched, and any status
        // not listed becomes EXCEPTION_FAIL.
        switch (stat) {
            case SUCCESS:
                return;
            case CONNECTION_FAIL:
                mLoginResultInfo.mResultCode = LoginResultType.CONNECTION_FAIL;
                mLoginResultInfo.mErrorMsgCode = LoginErrorCode.COMMON_SIGNIN_CONNECTION_FAIL;
                break;
            case CONNECTION_TIMEOUT:
                mLoginResultInfo.mResultCode = LoginResultType.CONNECTION_TIMEOUT;
                mLoginResultInfo.mErrorMsgCode = LoginErrorCode.COMMON_SIGNIN_CONNECTION_TIMEOUT;
                break;
            case NO_PEER_CERTIFICATE:
                mLoginResultInfo.mResultCode = LoginResultType.NO_PEER_CERTIFICATE;
                mLoginResultInfo.mErrorMsgCode = LoginErrorCode.COMMON_NO_PEER_CERTIFICATE_ERROR;
                break;
            case XML_PARSING_FAIL:
                mLoginResultInfo.mResultCode = LoginResultType.XML_PARSING_FAIL;
                mLoginResultInfo.mErrorMsgCode = LoginErrorCode.COMMON_SIGNIN_XML_PARSING_ERROR;
                break;
            case CANCEL:
                mLoginResultInfo.mResultCode = LoginResultType.CANCEL;
                mLoginResultInfo.mErrorMsgCode = LoginErrorCode.COMMON_SIGNIN_USER_CANCEL_ERROR;
                break;
            default:
                mLoginResultInfo.mResultCode = LoginResultType.EXCEPTION_FAIL;
                mLoginResultInfo.mErrorMsgCode = LoginErrorCode.COMMON_SIGNIN_EXCEPTIONAL_ERROR;
                break;
        }
    }

    public com.navercorp.nid.login.network.model.LoginInfo getLoginResultData() {
        return loginResultData;
    }

    public void setLoginResultData(com.navercorp.nid.login.network.model.LoginInfo info) {
        loginResultData = info;
        // Unknown codes become UNKNOWN_FAIL. A success clears the message code, while any other
        // code keeps the message code already held.
        mLoginResultInfo.mResultCode = LoginResultType.fromString(info.getCode());
        mLoginResultInfo.mErrorMsgCode = mLoginResultInfo.mResultCode.isLoginSuccess()
                ? LoginErrorCode.COMMON_ERROR_NONE : mLoginResultInfo.mErrorMsgCode;
        mLoginResultInfo.mResultText = info.getText();
        mLoginResultInfo.mResultTitle = info.getTitle();
        mLoginResultInfo.mInAppViewUrl = info.getInappView();
        mLoginResultInfo.mRedirectUrl = info.getRedirectUrl();
        // Both timestamps are strings. The device time is in seconds: milliseconds divided by
        // 1000, so 1700000000123 gives "1700000000".
        mLoginResultInfo.mServerTimestamp = String.valueOf(info.getTimestamp());
        mLoginResultInfo.mDeviceTimestamp = String.valueOf(System.currentTimeMillis() / 1000);
    }

    public void setLoginResultData(AdditionalUserInfo info) {
        String id = info.getId();
        // mResultId takes the id even when empty. The full and effective ids change only for a
        // non-empty id; otherwise they keep their earlier values.
        mAccountInfo.mResultId = id;
        if (!TextUtils.isEmpty(id)) {
            mAccountInfo.mNaverFullId = id;
            mAccountInfo.mEffectiveId = NaverAccount.getEffectiveIdFromFullId(id);
        }
        mAccountInfo.mIdNo = info.getIdNo();
        mAccountInfo.mIdType = info.getIdType();
        // Each flag is true only for "yes" in any case; null, "no" or "Y" give false.
        mAccountInfo.mIsJunior = "yes".equalsIgnoreCase(info.getJunior());
        mAccountInfo.mIsAdult = "yes".equalsIgnoreCase(info.getAdult());
        mAccountInfo.mIsRealname = "yes".equalsIgnoreCase(info.getRealname());
        mAccountInfo.mIsNbpTerms = "yes".equalsIgnoreCase(info.getNbpterms());
        mAccountInfo.mBirthday = info.getBirthday();
        mAccountInfo.mPrivateSign = info.getPrivateSign();
        mAccountInfo.mConfidentId = info.getConfidentialId();
        mAccountInfo.mMe2DayId = info.getMe2day();
    }

    public void setLoginResultData(OAuth oauth) {
        mLoginResultInfo.mResultToken = oauth.getToken();
        mLoginResultInfo.mResultTokenSecret = oauth.getToken_secret();
    }

    public void setLoginResultData(RSAKey rsaKey) {
        mLoginResultInfo.mRsaNvalue = rsaKey.getNvalue();
        mLoginResultInfo.mRsaEvalue = rsaKey.getEvalue();
        mLoginResultInfo.mRsaKeyName = rsaKey.getKeyname();
    }

    /** A login restored from the backup server's token. */
    public void setLoginResultData(LoginBSTokenDto dto) {
        LoginInfo info = dto.getLoginInfo();
        // Unlike the JSON path, this sets no message code, in-app URL or redirect URL. It also
        // takes the real-name flag as a boolean rather than as a "yes" string.
        mLoginResultInfo.mResultCode = LoginResultType.fromString(info.getCode());
        mLoginResultInfo.mResultText = info.getText();
        mLoginResultInfo.mResultTitle = info.getTitle();
        mLoginResultInfo.mServerTimestamp = String.valueOf(info.getTimestamp());
        mLoginResultInfo.mDeviceTimestamp = String.valueOf(System.currentTimeMillis() / 1000);
        LoginBSTokenDto.UserInfo user = dto.getUserInfo();
        mAccountInfo.mResultId = user.getId();
        mAccountInfo.mNaverFullId = user.getId();
        mAccountInfo.mEffectiveId = NaverAccount.getEffectiveIdFromFullId(user.getId());
        mAccountInfo.mIdNo = user.getIdNo();
        mAccountInfo.mIdType = user.getIdType();
        mAccountInfo.mIsJunior = "yes".equalsIgnoreCase(user.getJunior());
        mAccountInfo.mIsAdult = "yes".equalsIgnoreCase(user.getAdult());
        mAccountInfo.mIsRealname = user.getRealName();
        mAccountInfo.mIsNbpTerms = "yes".equalsIgnoreCase(user.getNbpTerms());
        mAccountInfo.mBirthday = user.getBirthday();
        mAccountInfo.mPrivateSign = user.getPrivateSign();
        LoginBSTokenDto.RSA rsa = dto.getRsa();
        mLoginResultInfo.mRsaNvalue = rsa.getNvalue();
        mLoginResultInfo.mRsaEvalue = rsa.getEvalue();
        mLoginResultInfo.mRsaKeyName = rsa.getKeyname();
    }

    /**
     * Stores what a login leaves: with saveResult the account and result (unless a failed login
     * would overwrite a standing session), the last failure kind and the last tried ID; after a
     * success the last successful ID; and each time a usable RSA key.
     */
    public void processAfterLogin(Context context, boolean saveResult, boolean sendBroadcast,
            String tryId, LoginType loginType) {
        NidLoginPreferenceManager preferences = NidLoginPreferenceManager.INSTANCE;
        if (saveResult) {
            // The result is stored unless the login failed while an NID cookie exists, so a failed
            // attempt during a live session keeps that session's stored result.
            if (!isLoginFail() || !NidCookieManager.getInstance().isExistNidCookie()) {
                preferences.setLoginResult(this);
                // The checks run in order: a failure gives AUTHFAIL, a success NONE, and an
                // internal error CANCEL or INTERNAL. A result matching none of these leaves the
                // last failure kind as it was.
                if (isLoginFail()) {
                    preferences.setLastLoginFailed(LoginFailType.AUTHFAIL);
                } else if (isLoginSuccess()) {
                    preferences.setLastLoginFailed(LoginFailType.NONE);
                } else if (mLoginResultInfo.isInternalErrorOccured()) {
                    preferences.setLastLoginFailed(LoginResultType.CANCEL == mLoginResultInfo.mResultCode
                            ? LoginFailType.CANCEL : LoginFailType.INTERNAL);
                }
                if (loginType != null) {
                    // The server's full id is preferred. When it is empty, for example after a
                    // connection failure, the id that was tried is recorded instead.
                    preferences.setLastLoginData(
                            TextUtils.isEmpty(mAccountInfo.mNaverFullId) ? tryId : mAccountInfo.mNaverFullId,
                            loginType);
                }
            }
            // This block and the refresh time sit outside the cookie check, so they run whenever
            // saveResult is true.
            if (isLoginSuccess()) {
                preferences.setLastLoginSuccessId(mAccountInfo.mEffectiveId);
                preferences.setLastLoginSuccessTimestamp(System.currentTimeMillis());
                preferences.setNeedSSOLogin(false);
            }
            preferences.setLastReqRefreshTime(System.currentTimeMillis() / 1000);
        }
        // The RSA key is saved even when saveResult is false.
        saveRSAKey(context);
    }

    /**
     * After a logout: the stored session is cleared and the NID cookies removed when saveResult
     * (or isNeedClearCache) asks for it.
     */
    public void processAfterLogout(Context context, boolean saveResult, boolean isNeedClearCache,
            String id, LoginType loginType) {
        // Either flag clears the failure kind, the last success id and the logout time; the stored
        // login result itself is not reset here.
        if (saveResult || isNeedClearCache) {
            NidLoginPreferenceManager preferences = NidLoginPreferenceManager.INSTANCE;
            preferences.setLastLoginFailed(LoginFailType.NONE);
            preferences.setLastLoginSuccessId("");
            preferences.setLastLogoutTimestamp(System.currentTimeMillis());
            // A failed cookie removal is only logged and does not stop the key save below.
            try {
                NidCookieManager.getInstance().removeNidCookie();
            } catch (RuntimeException e) {
                NidLog.w(TAG, e);
            }
        }
        saveRSAKey(context);
    }

    /** After a cookie refresh: a refreshed session is stored like a login's. */
    public void prcessAfterRefreshCookie(Context context) {
        // A failed refresh leaves the stored session as it was, though its RSA key may still be
        // saved.
        if (isLoginSuccess()) {
            NidLoginPreferenceManager.INSTANCE.setLoginResult(this);
            NidLoginPreferenceManager.INSTANCE.setLastReqRefreshTime(System.currentTimeMillis() / 1000);
        }
        saveRSAKey(context);
    }

    private void saveRSAKey(Context context) {
        String name = mLoginResultInfo.mRsaKeyName;
        String n = mLoginResultInfo.mRsaNvalue;
        String e = mLoginResultInfo.mRsaEvalue;
        // All three parts must be present and longer than the minimums (name over 1, n over 10, e
        // over 4 characters). Otherwise any key already stored stays in place.
        if (context != null && name != null && n != null && e != null
                && name.length() > 1 && n.length() > 10 && e.length() > 4) {
            // Stored in the order the preference keeps it: name, exponent, modulus.
            new RSAKeyManager(context).setRSAKey(name, e, n);
        }
    }

    @Override
    public String toString() {
        // The first half comes from LoginResultInfo's own toString.
        return mLoginResultInfo + "," + mAccountInfo;
    }
}
