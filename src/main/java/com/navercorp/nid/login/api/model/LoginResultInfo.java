/*
 * Holds the outcome of a login request. Its public fields are filled by callers, and its result
 * type backs the success, failure and web-view checks. It also has a compact pipe-separated form
 * that carries only the result type and two timestamps.
 */
package com.navercorp.nid.login.api.model;

import androidx.annotation.Keep;

@Keep
public class LoginResultInfo {

    public String mRsaNvalue = null; 
    public String mRsaEvalue = null;
    public String mRsaKeyName = null;
    public String mInfoURL = null;
    public String mInfoName = null;
    public String mSubInfoURL = null;
    public String mSubInfoName = null;
    public String mInAppViewUrl = null;
    public String mResultToken = null;
    public String mResultTokenSecret = null;
    public String mRedirectUrl = null;
    public String mResultTitle = null;
    public String mResultText = null;

    public LoginResult.LoginResultType mResultCode;
    public LoginErrorCode mErrorMsgCode;
    public String mServerTimestamp = null;
    public String mDeviceTimestamp = null;

    public LoginResultInfo() {
        mResultCode = LoginResult.LoginResultType.UNKNOWN_FAIL;
        mErrorMsgCode = LoginErrorCode.COMMON_ERROR_NONE;
    }

    /**
     * Reads the form written by toStringForSerialization. "X|100|200|" splits to [X, 100, 200]
     * because String.split drops trailing empty strings, and "X||" gives just [X], so both
     * timestamps become empty. mErrorMsgCode is left null here, unlike in the no-argument
     * constructor.
     */
    public LoginResultInfo(String resultString) {
        String[] split = resultString.split("\\|");
        mResultCode = LoginResult.LoginResultType.fromString(split[0]);
        mServerTimestamp = split.length > 1 ? split[1] : "";
        mDeviceTimestamp = split.length > 2 ? split[2] : "";
    }

    public boolean isInternalErrorOccured() {
    	
    	return mResultCode.isInternalErrorOccured();
    }
    /**
     * Internal errors are excluded, so only a result that is neither a success nor an internal
     * error counts as a login failure.
     */
    public boolean isLoginFail() {
    	return !mResultCode.isLoginSuccess() && !mResultCode.isInternalErrorOccured();
    }
    public boolean isLoginSuccess() {
    	return mResultCode.isLoginSuccess();
    }

    public boolean isNeedShowWebView() {
        return mResultCode.isNeedShowWebView();
    }

    @Override
    public String toString() {

        String lResult = "";

        lResult += "mResultCode:" + mResultCode + "," +
                    "mServerTimestamp:" + mServerTimestamp + "," +
                    "mDeviceTimeStamp:" + mDeviceTimestamp;
        return lResult;

    }

    public String toStringForSerialization() {

        String lResult = "";

        // Null timestamps are written as empty strings, and the trailing pipe is dropped again by
        // split when the string is read back.
        lResult += mResultCode.toString() + "|" + (mServerTimestamp!=null?mServerTimestamp:"") + "|" + (mDeviceTimestamp!=null?mDeviceTimestamp:"") + "|";
        return lResult;

    }

}
