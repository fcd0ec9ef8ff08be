package com.nhn.android.login.connection;

import android.content.Context;

import com.nhn.android.login.connection.callback.CommonConnectionCallBack;
import com.nhn.android.login.data.ResponseData;

import java.util.List;

/**
 * The older SDK's requests that are no sign-in: the cookie refresh, the one-time number and the
 * confident-id check of the kept accounts. Each hands on to the nid generation's request and gives
 * the answer in the older form.
 */
public class NaverNidConnection extends CommonConnection {

    private static com.navercorp.nid.login.api.callback.CommonConnectionCallBack toNid(CommonConnectionCallBack callBack) {
        return callBack == null ? null : callBack.toNid();
    }

    public static ResponseData refreshCookie(Context context, String encodedId, boolean isPhoneNumber, String encode,
            CommonConnectionCallBack callBack, int cookieType) {
        return ResponseData.from(com.navercorp.nid.login.api.NaverNidConnection.refreshCookie(context, encodedId,
                isPhoneNumber, encode, toNid(callBack), cookieType));
    }

    /** The one-time login number of the signed-in session (cookie type 8). */
    public static ResponseData fetchOauthData(Context context, int cookieType, boolean useEnvCheck,
            CommonConnectionCallBack callBack) {
        return ResponseData.from(new com.navercorp.nid.login.api.NaverNidConnection().requestOtnNumber(context,
                cookieType, useEnvCheck, toNid(callBack)));
    }

    /** The non-strict check of the kept ids (checkConfidentIds). */
    public ResponseData checkConfidentIdList(Context context, List<String> ids, boolean useAutoRetry,
            CheckConfidentIdCallback callBack) {
        return checkConfidentIds(context, false, ids, useAutoRetry, callBack);
    }

    /** Which of the kept ids have a confident id; the callback hears the answer. */
    public static ResponseData checkConfidentIds(Context context, boolean isStrict, List<String> ids,
            boolean useAutoRetry, final CheckConfidentIdCallback callBack) {
        com.navercorp.nid.login.api.callback.CheckConfidentIdCallback nidCallBack = null;
        if (callBack != null) {
            nidCallBack = new com.navercorp.nid.login.api.callback.CheckConfidentIdCallback(context) {
                @Override
                public void onRequestStart() {
                    callBack.onRequestStart();
                }

                @Override
                public void onResult(com.navercorp.nid.login.api.model.ResponseData responseData) {
                    callBack.onResult(ResponseData.from(responseData));
                }

                @Override
                public void onExceptionOccured(Exception e) {
                    callBack.onExceptionOccured(e);
                }
            };
        }
        return ResponseData.from(new com.navercorp.nid.login.api.NaverNidConnection().requestCheckConfidentId(context,
                isStrict, ids, useAutoRetry, nidCallBack));
    }
}
