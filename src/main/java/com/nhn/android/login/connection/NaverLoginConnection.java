package com.nhn.android.login.connection;

import android.content.Context;
import android.os.AsyncTask;

import com.naver.login.idp.IdpType;
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.utils.ApplicationUtil;
import com.nhn.android.login.data.LoginResult;

/**
 * The older SDK's sign-in requests. Each hands on to the nid generation's request of the same
 * kind (which reaches the sign-in server, stores what the answer leaves and runs the callback's
 * steps) and gives the result in the older form. With a callback a request runs in the
 * background and the callback hears it; without one it blocks and its result is returned.
 */
public class NaverLoginConnection extends CommonConnection {

    private static LoginResult result(com.navercorp.nid.login.api.model.LoginResult result) {
        return LoginResult.from(result);
    }

    /** Signs the session out (the request carries the NID cookies that the cookie store holds). */
    public static LoginResult logout(Context context, String cookie, String id, boolean isAutoLogoutCall,
            boolean isUsedCallback, NaverLoginConnectionDefaultCallBack callBack, LoginRequestReasonForStatistics reason) {
        return result(com.navercorp.nid.login.api.NaverLoginConnection.requestLogout(context, id, null,
                isAutoLogoutCall, isUsedCallback, NaverLoginConnectionDefaultCallBack.toNid(callBack), reason));
    }

    /** Signs in with a kept simple-sign-in token. */
    public static LoginResult loginWithToken(Context context, String id, String token, String tokenSecret,
            boolean isAutoLogin, NaverLoginConnectionDefaultCallBack callBack, LoginRequestReasonForStatistics reason) {
        return result(com.navercorp.nid.login.api.NaverLoginConnection.requestLoginByToken(context, id, token,
                tokenSecret, isAutoLogin, null, NaverLoginConnectionDefaultCallBack.toNid(callBack), reason));
    }

    /** Signs in again by the session that the cookies keep (a group id has no token). */
    public static LoginResult autoLogin(Context context, String androidId, String id, boolean isAutoLogin,
            NaverLoginConnectionDefaultCallBack callBack) {
        try {
            return result(com.navercorp.nid.login.api.NaverLoginConnection.requestLogin(context, androidId, id,
                    isAutoLogin, null, NaverLoginConnectionDefaultCallBack.toNid(callBack)));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return result(null);
        }
    }

    /**
     * Signs in by id and password and has a simple-sign-in token issued; with isAuthOnly the token
     * is issued without changing the session (the sign-in adds an account).
     */
    public static LoginResult loginOauth(Context context, String id, String pw, String encodeType, String salt,
            boolean isAuthOnly, boolean isAutoLogin, boolean isPhoneNumber, NaverLoginConnectionDefaultCallBack callBack,
            LoginRequestReasonForStatistics reason) {
        return result(com.navercorp.nid.login.api.NaverLoginConnection.requestGetTokenLogin(context, id, pw,
                encodeType, salt, isPhoneNumber, !isAuthOnly, isAutoLogin, null,
                NaverLoginConnectionDefaultCallBack.toNid(callBack), reason));
    }

    /** Signs in by id and password; no token is issued (a group id's sign-in). */
    public static LoginResult loginSsl(Context context, String id, String pw, String encodeType, String salt,
            boolean isAutoLogin, boolean callbackMode, NaverLoginConnectionDefaultCallBack callBack) {
        return result(com.navercorp.nid.login.api.NaverLoginConnection.requestLogin(context, null, id, pw, null,
                null, callbackMode, isAutoLogin, null, NaverLoginConnectionDefaultCallBack.toNid(callBack)));
    }

    /** Signs in by a provider's token (the provider's screen handed it back). */
    public static LoginResult loginSns(Context context, IdpType idpType, String idpId, String token, String tokenSecret,
            boolean isAutoLogin, boolean needUpdate, NaverLoginConnectionDefaultCallBack callBack) {
        return result(com.navercorp.nid.login.api.NaverLoginConnection.requestLoginBySnsToken(context, idpType.toNid(),
                idpId, token, tokenSecret, needUpdate, isAutoLogin, NaverLoginConnectionDefaultCallBack.toNid(callBack)));
    }

    /**
     * Finishes a sign-in that the in-app browser took to its last address: that address answers
     * with the sign-in result, which is read and stored as the given sign-in type's.
     */
    public static LoginResult loginWithType(final Context context, final String url, final String loginId,
            final LoginType loginType, boolean isAutoLogin, NaverLoginConnectionDefaultCallBack callBack) {
        if (callBack == null) {
            return result(requestWithType(context, url, loginId, loginType));
        }
        final com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack nidCallBack = callBack.toNid();
        new AsyncTask<Void, Void, com.navercorp.nid.login.api.model.LoginResult>() {
            @Override
            protected void onPreExecute() {
                nidCallBack.onRequestStart(loginType, loginId);
            }

            @Override
            protected com.navercorp.nid.login.api.model.LoginResult doInBackground(Void... voids) {
                return requestWithType(context, url, loginId, loginType);
            }

            @Override
            protected void onPostExecute(com.navercorp.nid.login.api.model.LoginResult loginResult) {
                nidCallBack.onResult(loginType, loginId, loginResult);
            }
        }.execute();
        return new LoginResult();
    }

    private static com.navercorp.nid.login.api.model.LoginResult requestWithType(Context context, String url,
            String loginId, LoginType loginType) {
        com.navercorp.nid.login.api.model.LoginResult loginResult = new com.navercorp.nid.login.api.model.LoginResult();
        loginResult.setResponseData(com.navercorp.nid.login.api.CommonConnection.request(context, url, null,
                ApplicationUtil.getUserAgent(context), null, false));
        loginResult.processAfterLogin(context, true, true, loginId, loginType);
        return loginResult;
    }
}
