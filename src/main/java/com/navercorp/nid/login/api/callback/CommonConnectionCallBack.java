package com.navercorp.nid.login.api.callback;

import androidx.annotation.Keep;

import com.navercorp.nid.login.api.model.ResponseData;

/**
 * What a request that is no login (one-time number, OTP, cookie refresh ...) reports. Each step
 * does nothing by default: a caller overrides the ones it follows.
 */
@Keep
public abstract class CommonConnectionCallBack {
    public void onRequestStart() {
    }

    public void onResult(ResponseData responseData) {
    }

    public void onExceptionOccured(Exception e) {
    }
}
