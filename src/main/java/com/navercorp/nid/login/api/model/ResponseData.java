package com.navercorp.nid.login.api.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One answer of the sign-in server as the SDK keeps it: the body text, the response headers, the
 * cookies the answer set, and how the request ended (mStat, with a message when it failed).
 */
@Keep
public class ResponseData {

    public enum ResponseDataStat {
        SUCCESS,
        CONNECTION_FAIL,
        CONNECTION_TIMEOUT,
        NO_PEER_CERTIFICATE,
        XML_PARSING_FAIL,
        EXCEPTION_FAIL,
        CANCEL
    }

    public ResponseDataStat mStat = ResponseDataStat.SUCCESS;
    public String mErrorDetail = null;
    public String mContent = null;
    public Map<String, List<String>> mHeaders = null;
    public List<String> mCookieList = null;

    /**
     * Keeps the body and headers; the cookies come from the Set-Cookie headers unless the caller
     * has already put them in mCookieList. A missing body counts as a failed connection.
     */
    public void setContent(String content, Map<String, List<String>> headers) {
        mContent = content;
        mHeaders = headers;
        if (mCookieList == null && headers != null) {
            List<String> cookies = new ArrayList<>();
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                if (header.getKey() != null && "set-cookie".equalsIgnoreCase(header.getKey())) {
                    cookies.addAll(header.getValue());
                }
            }
            mCookieList = cookies;
        }
        if (content == null) {
            setResultCode(ResponseDataStat.CONNECTION_FAIL, "no content");
        } else {
            mStat = ResponseDataStat.SUCCESS;
        }
    }

    public void setResultCode(ResponseDataStat stat, String errorDetail) {
        mStat = stat;
        mErrorDetail = errorDetail;
    }

    public boolean isSuccess() {
        return mStat == ResponseDataStat.SUCCESS;
    }

    @Override
    public String toString() {
        return "mStat:" + mStat + ",mErrorDetail:" + mErrorDetail + ",mContent:" + mContent;
    }
}
