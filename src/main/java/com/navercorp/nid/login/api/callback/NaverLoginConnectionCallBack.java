package com.navercorp.nid.login.api.callback;

import androidx.annotation.Keep;

import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.api.model.LoginResult;

/**
 * What a login request reports: its start (on the main thread, before the request), its result,
 * or the exception that stopped it. Each step does nothing by default.
 */
@Keep
public abstract class NaverLoginConnectionCallBack {
    public void onRequestStart(LoginType loginType, String tryId) {
    }

    public void onResult(LoginType loginType, String tryId, LoginResult loginResult) {
    }

    public void onExceptionOccured(Exception e) {
    }
}
