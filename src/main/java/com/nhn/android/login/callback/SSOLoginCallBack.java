package com.nhn.android.login.callback;

import com.nhn.android.login.data.LoginResult;

/** Hears an SSO sign-in of the older SDK (NLoginManager.ssoLogin): its start and its result. */
public interface SSOLoginCallBack {
    void onSSOLoginStarted();

    void onSSOLoginFinished(boolean isSuccess, LoginResult loginResult);
}
