/*
 * Runs one login or logout request off the main thread. onPreExecute tells the callback the
 * request started, and doInBackground calls requestCallable, wraps the response in a LoginResult
 * and applies post-login or post-logout processing. onPostExecute then delivers that LoginResult
 * and drops references. The caller sets the public fields before execution, since the task reads
 * them directly.
 */
package com.navercorp.nid.login.api;

import android.content.Context;
import android.os.AsyncTask;

import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.api.model.ResponseData;

public final class LoginAsyncTask extends AsyncTask {
    public NaverLoginConnectionCallBack callBack;
    public RequestCallable requestCallable;
    public Context context;
    public boolean isLogin;
    public boolean saveResult;
    public boolean isSimpleLogin;
    public String userId;
    public LoginType loginType;

    @Override
    public final Object doInBackground(Object[] voids) {
        LoginResult loginResult = new LoginResult();
        ResponseData responseData = new ResponseData();

        try {
            // If call() throws, the empty ResponseData created above is kept and marked
            // EXCEPTION_FAIL with the exception message.
            responseData = (ResponseData) requestCallable.call();
        } catch (Exception e) {
            responseData.setResultCode(ResponseData.ResponseDataStat.EXCEPTION_FAIL,
                    "exception occurs : " + e.getMessage());
            NidLog.w("NaverLoginConnection", e);
        }

        try {
            loginResult.setResponseData(responseData);
        } catch (Exception e) {
            loginResult.setResultCode(ResponseData.ResponseDataStat.EXCEPTION_FAIL,
                    "exception occurs : " + e.getMessage());
            NidLog.w("NaverLoginConnection", e);
        }

        // Post-processing runs even after a failed request; only isLogin decides which branch
        // runs.
        if (this.isLogin) {
            loginResult.processAfterLogin(context, saveResult, this.isSimpleLogin, this.userId,
                    this.loginType);
        } else {
            loginResult.processAfterLogout(context, saveResult, this.isSimpleLogin, this.userId,
                    this.loginType);
        }

        return loginResult;
    }

    @Override
    public final void onPostExecute(Object result) {
        LoginResult loginResult = (LoginResult) result;

        // Exceptions from the listener are logged and swallowed so the cleanup below still runs.
        try {
            if (this.callBack != null) {
                this.callBack.onResult(this.loginType, this.userId, loginResult);
            }
        } catch (Exception e) {
            NidLog.w("NaverLoginConnection", e);
        }

        // Clearing these lets the listener and context be released once the result is delivered;
        // an AsyncTask runs only once, so they are not needed again.
        this.callBack = null;
        this.requestCallable = null;
        this.context = null;
    }

    @Override
    public final void onPreExecute() {
        try {
            if (this.callBack != null) {
                this.callBack.onRequestStart(this.loginType, this.userId);
            }
        } catch (Exception e) {
            NidLog.w("NaverLoginConnection", e);
        }
    }
}
