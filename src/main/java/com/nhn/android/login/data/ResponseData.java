package com.nhn.android.login.data;

/**
 * One answer of the sign-in server as the older SDK hands it on: the nid generation's answer
 * (body, headers, cookies and how the request ended) under the older package.
 */
public class ResponseData extends com.navercorp.nid.login.api.model.ResponseData {

    /** The older form of an answer that the nid connections gave; null stays null. */
    public static ResponseData from(com.navercorp.nid.login.api.model.ResponseData data) {
        if (data == null) {
            return null;
        }
        if (data instanceof ResponseData) {
            return (ResponseData) data;
        }
        ResponseData responseData = new ResponseData();
        responseData.mStat = data.mStat;
        responseData.mErrorDetail = data.mErrorDetail;
        responseData.mContent = data.mContent;
        responseData.mHeaders = data.mHeaders;
        responseData.mCookieList = data.mCookieList;
        return responseData;
    }
}
