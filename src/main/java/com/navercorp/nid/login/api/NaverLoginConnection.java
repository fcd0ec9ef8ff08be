/*
 * Static login entry points, most of which forward to NidRepository. Each deprecated request
 * method passes its arguments through, reordering some, and returns the repository's LoginResult.
 * A private path instead builds a RequestCallable and a LoginAsyncTask. It runs the task on the
 * executor from NLoginGlobalStatus, or on AsyncTask's default when none is set. The short
 * requestLogin overload derives callback mode from the last attempted login type before delegating
 * to the full overload.
 */
package com.navercorp.nid.login.api;

import android.content.Context;

import androidx.annotation.Keep;

import com.navercorp.nid.account.NaverAccount;
import com.navercorp.nid.idp.IDPType;
import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.NLoginGlobalStatus;
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.network.repository.NidRepository;
import com.navercorp.nid.login.referrer.NidLoginEntryPoint;
import com.navercorp.nid.preference.LoginPreferenceManager;
import com.navercorp.nid.preference.NidLoginPreferenceManager;

import java.util.concurrent.Executor;

@Keep
public class NaverLoginConnection extends CommonConnection {
    private static final String TAG = "NaverLoginConnection";
    private static final String consumerKey = "YOUR_CONSUMER_KEY";

    public static final String SSL_LOGIN_URL = "https://nid.naver.com/nidlogin.login?";
    private static final String consumerSecret = "YOUR_CONSUMER_SECRET";
    private static boolean mLoginSendBroadcast = false;

    /**
     * Convenience overload that passes false for useNonBlockExecutor.
     */
    private static void nonBlockingRequest(Context applicationContext, String userId, String passwd,
            String encryptedId, String encode, LoginType loginType, boolean isLogin,
            boolean saveResult, boolean isSimpleLogin, NaverLoginConnectionCallBack callback) {
        nonBlockingRequest(applicationContext, userId, passwd, encryptedId, encode,
                loginType, isLogin, saveResult, isSimpleLogin, false, callback);
    }

    private static void nonBlockingRequest(Context applicationContext, String userId, String passwd,
            String encryptedId, String encode, LoginType loginType, boolean isLogin,
            boolean saveResult, boolean isSimpleLogin, boolean useNonBlockExecutor,
            NaverLoginConnectionCallBack callback) {
        // The short id comes from encode, not userId; it is what the task reports to its callback
        // and uses in post-processing, while userId goes to the callable as the login id.
        String shortId = NaverAccount.getRidOfNaverEmail(encode);

        RequestCallable requestCallable = new RequestCallable(applicationContext, userId, passwd,
                encryptedId, useNonBlockExecutor);
        LoginAsyncTask loginAsyncTask = new LoginAsyncTask();
        loginAsyncTask.isLogin = isLogin;
        loginAsyncTask.saveResult = !saveResult;
        loginAsyncTask.userId = shortId;
        NidLog.d("TEST", "Naver Full ID is " + loginAsyncTask.userId);
        loginAsyncTask.loginType = loginType;
        loginAsyncTask.isSimpleLogin = isSimpleLogin;
        loginAsyncTask.callBack = callback;
        loginAsyncTask.requestCallable = requestCallable;
        loginAsyncTask.context = applicationContext;

        // A configured executor is used when present; otherwise execute() falls back to
        // AsyncTask's default executor.
        Executor executor = NLoginGlobalStatus.getAsyncTaskExecutor();
        if (executor != null) {
            loginAsyncTask.executeOnExecutor(executor, new Void[0]);
        } else {
            loginAsyncTask.execute(new Void[0]);
        }
    }

    /**
     * Fills in an empty password, a null cipher id and hash key, and a callback mode derived from
     * the stored last login type.
     */
    @Deprecated
    public static LoginResult requestLogin(
            Context applicationContext, String android_id, String userId, boolean isAutoLogin,
            NidLoginEntryPoint loginEntryPoint, NaverLoginConnectionCallBack callback)
            throws InterruptedException {
        LoginPreferenceManager preferenceManager = new LoginPreferenceManager(applicationContext);
        LoginType lastCookieMakeType = NidLoginPreferenceManager.INSTANCE.getLastTryLoginType();

        // If the last attempt was AUTO, callbackMode is true. Any other type gives false, and so
        // does a null stored value, since AUTO.equals(null) is false.
        boolean callbackMode = LoginType.AUTO.equals(lastCookieMakeType);

        // userId is passed through NaverAccount.getRidOfNaverEmail first; isAutoLogin, the entry
        // point and the callback are forwarded unchanged.
        return requestLogin(applicationContext, android_id, NaverAccount.getRidOfNaverEmail(userId),
                "", null, null, callbackMode, isAutoLogin, loginEntryPoint, callback);
    }

    @Deprecated
    public static LoginResult requestLogin(
            Context applicationContext, String android_id, String userId, String passwd, String cipherId,
            String persistentHashKey, boolean callbackMode, boolean isAutoLogin,
            NidLoginEntryPoint loginEntryPoint, NaverLoginConnectionCallBack callback) {
        // Arguments go to NidRepository.login in the same order, so both the returned result and
        // any callback activity come from the repository.
        return NidRepository.login(applicationContext, userId, passwd, cipherId, persistentHashKey,
                callbackMode, isAutoLogin, loginEntryPoint, callback);
    }

    @Deprecated
    public static LoginResult request2ndAuth(Context context,
            String session, String auth, LoginType loginType, boolean isAutoLogin,
            NidLoginEntryPoint loginEntryPoint, NaverLoginConnectionCallBack callBack) {
        // Forwards the second-factor session and auth values along with the login type, unchanged.
        return NidRepository.auth2nd(context, session, auth, loginType, isAutoLogin,
                loginEntryPoint, callBack);
    }

    @Deprecated
    public static LoginResult requestDeleteToken(Context context, String encodedId,
            String encTokenId, String encodeToken, boolean isRemote, NaverLoginConnectionCallBack callBack) {
        // isRemote is forwarded as given; the repository decides what it changes.
        return NidRepository.deleteToken(context, encodedId, encTokenId, encodeToken, isRemote,
                callBack);
    }

    @Deprecated
    public static LoginResult requestGetTokenLogin(Context context,
            String android_id, String encodedId, String encode, String encTokenId, boolean isPhoneNumber,
            boolean isLogin, boolean isAutoLogin, NidLoginEntryPoint loginEntryPoint,
            NaverLoginConnectionCallBack callBack, LoginRequestReasonForStatistics reason) {
        // reason moves ahead of loginEntryPoint and callBack to match the repository's parameter
        // order.
        return NidRepository.getTokenLogin(context, android_id, encodedId, encode, encTokenId,
                isPhoneNumber, isLogin, isAutoLogin, reason, loginEntryPoint, callBack);
    }

    @Deprecated
    public static LoginResult requestLoginByToken(Context context,
            String encodedId, String encTokenId, String encodeToken, boolean isAutoLogin,
            NidLoginEntryPoint loginEntryPoint, NaverLoginConnectionCallBack callBack,
            LoginRequestReasonForStatistics reason) {
        // reason is placed between loginEntryPoint and callBack in the repository call.
        return NidRepository.loginByToken(context, encodedId, encTokenId, encodeToken,
                isAutoLogin, loginEntryPoint, reason, callBack);
    }

    @Deprecated
    public static LoginResult requestLoginBySnsToken(Context context, IDPType idpType, String snsId,
            String snsToken, String snsIdToken, boolean needUpdate, boolean isAutoLogin,
            NaverLoginConnectionCallBack callBack) {
        // The SNS provider type, ids and tokens are forwarded unchanged together with needUpdate.
        return NidRepository.loginBySnsToken(context, idpType, snsId, snsToken, snsIdToken, needUpdate,
                isAutoLogin, callBack);
    }

    @Deprecated
    public static LoginResult requestLogout(Context context, String user_name, String host,
            boolean isAutoLogoutCall, boolean isUsedCallback, final NaverLoginConnectionCallBack callBack,
            LoginRequestReasonForStatistics reason) {
        // reason moves ahead of callBack; the other arguments keep their order.
        return NidRepository.logout(context, user_name, host, isAutoLogoutCall, isUsedCallback,
                reason, callBack);
    }
}
