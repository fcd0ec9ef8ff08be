/*
 * Wraps a nid-generation sign-in result for older callers: from(...) or setResponseData(...) copy
 * the nid result's codes, texts, tokens and account ids into the nested LoginResultInfo and
 * AccountInfo, whose defaults (UNKNOWN_FAIL, no error code) stay where the nid result carried
 * nothing. Success, failure and web-view questions are not decided here but by converting the code
 * back to the nid enum, so both enums must keep the same constant names.
 */
package com.nhn.android.login.data;

/**
 * The outcome of one sign-in request as the older SDK reads it: how it ended (mLoginResultInfo),
 * the account it signed in (mAccountInfo) and the raw answer. The nid generation's requests make
 * the result; from(...) takes it over field by field.
 */
public class LoginResult {

    /**
     * Constant names match the nid enum one for one; take and toNid both convert by name, so a
     * constant added to only one side makes valueOf throw IllegalArgumentException when it is
     * converted.
     */
    public enum LoginResultType {
        SUCCESS, FAIL, OAUTH_FAULT, BAD_REQUEST, CANCEL, CONNECTION_FAIL, CONNECTION_TIMEOUT,
        NO_PEER_CERTIFICATE, XML_PARSING_FAIL, EXCEPTION_FAIL, UNKNOWN_FAIL;

        com.navercorp.nid.login.api.model.LoginResult.LoginResultType toNid() {
            return com.navercorp.nid.login.api.model.LoginResult.LoginResultType.valueOf(name());
        }
    }

    public class LoginResultInfo {
        /**
         * Stays UNKNOWN_FAIL until a nid result with a result code is taken, as in the empty
         * result that the callback form of loginWithType returns.
         */
        public LoginResultType mResultCode = LoginResultType.UNKNOWN_FAIL;
        public LoginErrorCode mErrorMsgCode = LoginErrorCode.COMMON_ERROR_NONE;
        public String mInAppViewUrl = null;
        public String mRedirectUrl = null;
        public String mResultToken = null;
        public String mResultTokenSecret = null;
        public String mResultTitle = null;
        public String mResultText = null;
        public String mServerTimestamp = null;
        public String mDeviceTimestamp = null;

        public boolean isLoginSuccess() {
            // Classified by the nid enum constant of the same name, so both generations agree on
            // what counts as success.
            return mResultCode.toNid().isLoginSuccess();
        }

        /** An internal error counts as neither a success nor a login failure. */
        public boolean isLoginFail() {
            return !isLoginSuccess() && !isInternalErrorOccured();
        }

        public boolean isInternalErrorOccured() {
            return mResultCode.toNid().isInternalErrorOccured();
        }

        public boolean isNeedShowWebView() {
            return mResultCode.toNid().isNeedShowWebView();
        }

        @Override
        public String toString() {
            return "mResultCode:" + mResultCode + ",mErrorMsgCode:" + mErrorMsgCode + ",mResultTitle:" + mResultTitle
                    + ",mResultText:" + mResultText + ",mInAppViewUrl:" + mInAppViewUrl;
        }
    }

    /**
     * Account ids copied from the nid result; all stay null when that result has no account info.
     */
    public class AccountInfo {
        public String mEffectiveId = null;
        public String mNaverFullId = null;
        public String mIdType = null;
        public String mIdNo = null;
        public String mConfidentId = null;
    }

    public LoginResultInfo mLoginResultInfo = new LoginResultInfo();
    public AccountInfo mAccountInfo = new AccountInfo();
    /**
     * Raw answer body; starts empty, but take overwrites it with the nid result's content even
     * when that content is null.
     */
    public String mContent = "";

    public boolean isLoginSuccess() {
        return mLoginResultInfo.isLoginSuccess();
    }

    public boolean isLoginFail() {
        return mLoginResultInfo.isLoginFail();
    }

    /** Reads a raw answer of the sign-in server, as the nid generation's result reads it. */
    public void setResponseData(com.navercorp.nid.login.api.model.ResponseData responseData) {
        // Parsing is left to a throwaway nid result so both generations read the answer the same
        // way; only the fields that take copies are kept.
        com.navercorp.nid.login.api.model.LoginResult result = new com.navercorp.nid.login.api.model.LoginResult();
        result.setResponseData(responseData);
        take(result);
    }

    /** The older form of a result that a nid request gave; a missing result is an exceptional failure. */
    public static LoginResult from(com.navercorp.nid.login.api.model.LoginResult result) {
        LoginResult loginResult = new LoginResult();
        // A null result, such as autoLogin passes after an interrupted request, becomes
        // EXCEPTION_FAIL with the exceptional sign-in error rather than a null return.
        if (result == null) {
            loginResult.mLoginResultInfo.mResultCode = LoginResultType.EXCEPTION_FAIL;
            loginResult.mLoginResultInfo.mErrorMsgCode = LoginErrorCode.COMMON_SIGNIN_EXCEPTIONAL_ERROR;
            return loginResult;
        }
        loginResult.take(result);
        return loginResult;
    }

    private void take(com.navercorp.nid.login.api.model.LoginResult result) {
        com.navercorp.nid.login.api.model.LoginResultInfo info = result.mLoginResultInfo;
        // Without result info the defaults stay, so the result reads UNKNOWN_FAIL with
        // COMMON_ERROR_NONE.
        if (info != null) {
            // Null codes fall back to the same defaults the fields start with; a present code maps
            // by name, so nid SUCCESS becomes SUCCESS here.
            mLoginResultInfo.mResultCode = info.mResultCode == null ? LoginResultType.UNKNOWN_FAIL
                    : LoginResultType.valueOf(info.mResultCode.name());
            mLoginResultInfo.mErrorMsgCode = info.mErrorMsgCode == null ? LoginErrorCode.COMMON_ERROR_NONE
                    : LoginErrorCode.valueOf(info.mErrorMsgCode.name());
            mLoginResultInfo.mInAppViewUrl = info.mInAppViewUrl;
            mLoginResultInfo.mRedirectUrl = info.mRedirectUrl;
            mLoginResultInfo.mResultToken = info.mResultToken;
            mLoginResultInfo.mResultTokenSecret = info.mResultTokenSecret;
            mLoginResultInfo.mResultTitle = info.mResultTitle;
            mLoginResultInfo.mResultText = info.mResultText;
            mLoginResultInfo.mServerTimestamp = info.mServerTimestamp;
            mLoginResultInfo.mDeviceTimestamp = info.mDeviceTimestamp;
        }
        if (result.mAccountInfo != null) {
            mAccountInfo.mEffectiveId = result.mAccountInfo.mEffectiveId;
            mAccountInfo.mNaverFullId = result.mAccountInfo.mNaverFullId;
            mAccountInfo.mIdType = result.mAccountInfo.mIdType;
            mAccountInfo.mIdNo = result.mAccountInfo.mIdNo;
            mAccountInfo.mConfidentId = result.mAccountInfo.mConfidentId;
        }
        mContent = result.mContent;
    }

    @Override
    public String toString() {
        // Only the effective id of the account is printed, and LoginResultInfo's part leaves out
        // the tokens.
        return "mLoginResultInfo:" + mLoginResultInfo + ",mEffectiveId:" + mAccountInfo.mEffectiveId;
    }
}
