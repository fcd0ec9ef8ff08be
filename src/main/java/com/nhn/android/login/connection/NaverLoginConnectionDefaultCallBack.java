package com.nhn.android.login.connection;

import android.content.Context;

import com.navercorp.nid.login.api.LoginType;
import com.nhn.android.login.data.LoginResult;

/**
 * Hears a sign-in request of the older screens: its start (onRequestStart, which hands on to
 * callBackForConnect), its result (onResult, which hands on to callBackForLoginResult) or the
 * exception that ended it. The SDK's own steps around the request (what the nid generation's
 * default callback does) run before these hooks; toNid() makes that callback.
 */
public class NaverLoginConnectionDefaultCallBack {
    protected final Context mContext;

    public NaverLoginConnectionDefaultCallBack(Context context) {
        mContext = context;
    }

    public void onRequestStart(LoginType loginType, String accountId) {
        callBackForConnect(loginType, accountId);
    }

    public void callBackForConnect(LoginType loginType, String accountId) {
    }

    public void onResult(LoginType loginType, String accountId, LoginResult loginResult) {
        callBackForLoginResult(loginType, accountId, loginResult);
    }

    public void callBackForLoginResult(LoginType loginType, String accountId, LoginResult loginResult) {
    }

    public void onException(Exception e) {
    }

    public com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack toNid() {
        final NaverLoginConnectionDefaultCallBack callBack = this;
        return new com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack(mContext) {
            @Override
            public void onRequestStart(LoginType loginType, String tryId) {
                super.onRequestStart(loginType, tryId);
                callBack.onRequestStart(loginType, tryId);
            }

            @Override
            public void onResult(LoginType loginType, String tryId, com.navercorp.nid.login.api.model.LoginResult loginResult) {
                super.onResult(loginType, tryId, loginResult);
                callBack.onResult(loginType, tryId, LoginResult.from(loginResult));
            }

            @Override
            public void onExceptionOccured(Exception e) {
                super.onExceptionOccured(e);
                callBack.onException(e);
            }
        };
    }

    static com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack toNid(NaverLoginConnectionDefaultCallBack callBack) {
        return callBack == null ? null : callBack.toNid();
    }
}
