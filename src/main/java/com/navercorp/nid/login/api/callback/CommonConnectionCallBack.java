package com.navercorp.nid.login.api.callback;

import androidx.annotation.Keep;

import com.navercorp.nid.login.api.model.ResponseData;

/** What a request that is no login (one-time number, OTP, cookie refresh ...) reports. */
@Keep
public interface CommonConnectionCallBack {
    void onRequestStart();

    void onResult(ResponseData responseData);

    void onExceptionOccured(Exception e);
}
