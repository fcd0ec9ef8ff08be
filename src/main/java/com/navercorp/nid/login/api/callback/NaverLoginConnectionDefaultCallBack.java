package com.navercorp.nid.login.api.callback;

import android.content.Context;

import androidx.annotation.Keep;

import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.NidLoginProcess;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.api.model.LoginResult;

/**
 * The login callback that screens extend: it runs the SDK's own bookkeeping before the request
 * (NidLoginProcess.processBeforeLoginOnCallbackRequestStart) and after the result
 * (processAfterLoginOnCallbackResult); a screen overrides a method and calls super first.
 */
@Keep
public class NaverLoginConnectionDefaultCallBack extends NaverLoginConnectionCallBack {
    private static final String TAG = "NaverLoginConnectionDefaultCallBack";

    protected final Context mContext;

    public NaverLoginConnectionDefaultCallBack(Context context) {
        mContext = context;
    }

    @Override
    public void onRequestStart(LoginType loginType, String tryId) {
        if (loginType != null) {
            NidLoginProcess.INSTANCE.processBeforeLoginOnCallbackRequestStart(mContext, loginType, tryId);
        }
    }

    @Override
    public void onResult(LoginType loginType, String tryId, LoginResult loginResult) {
        if (loginType != null && loginResult != null) {
            NidLoginProcess.INSTANCE.processAfterLoginOnCallbackResult(mContext, loginType,
                    tryId == null ? "" : tryId, loginResult);
        }
    }

    @Override
    public void onExceptionOccured(Exception e) {
        NidLog.w(TAG, e);
    }
}
