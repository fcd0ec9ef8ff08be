/*
 * Static helpers run around a login request. Before login they broadcast a local "started" intent,
 * which carries the current session's IDs and cookie when a session exists, and record the last
 * tried simple-login ID. After login, a successful simple-login type stores the token pair in the
 * account manager unless another signing app is configured, saves the confidential-ID state and
 * may record the last successful ID. A failure with OAUTH_FAULT may invalidate the stored token. A
 * local "finished" broadcast is then sent. Each instance holds one account row for
 * SimpleIdAdapter: the full ID, the effective ID derived from it, and the confidential and
 * logged-in flags.
 */
package com.navercorp.nid.login.simple.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.navercorp.nid.account.NaverAccount;
import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.LoginDefine;
import com.navercorp.nid.login.NLoginConfigurator;
import com.navercorp.nid.login.NidLoginManager;
import com.navercorp.nid.login.R;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.api.NaverNidConnection;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.api.model.LoginResultInfo;
import com.navercorp.nid.preference.NidLoginPreferenceManager;

/**
 * 네이버 아이디 간편로그인 모듈에서 사용하는 계정정보 데이터 객체
 *
 */
@Keep
public class SimpleIdData {
    private static final String TAG = SimpleIdData.class.getSimpleName();

    /**
     * 로그인 결과를 처리한다
     *
     * @param context   Context
     * @param loginType 로그인 타입
     * @param tryId     로그인 시도 ID
     * @param result    로그인 결과 값을 담고 있는 객체
     */
    public static void processAfterLoginOnCallbackResult(Context context, @NonNull LoginType loginType, String tryId, LoginResult result) {
        // Delegates with sharedAuthority set to false.
        processAfterLoginOnCallbackResult(context, false, loginType, tryId, result);
    }

    public static void processAfterLoginOnCallbackResult(Context context, boolean sharedAuthority, @NonNull LoginType loginType, String tryId, LoginResult result) {
        // A non-empty effective ID from the server replaces tryId for every later step (token
        // storage, last-success ID, token invalidation). If reading it throws, for example when
        // mAccountInfo is null, the exception is logged and the caller's tryId is kept.
        try {
            String effectiveId = result.mAccountInfo.mEffectiveId;
            if (!TextUtils.isEmpty(effectiveId)) {
                tryId = effectiveId;
            }
        } catch (Exception e) {
            NidLog.w(TAG, e);
        }

        if (result.isLoginSuccess()) {
            if (loginType.isSimpleLogin()) {
                // When another signing app is configured, only token storage is skipped; the
                // confidential state and the last-success ID are still handled.
                if (NLoginConfigurator.isOtherSigningApp()) {
                    NidLog.d(TAG, "isOtherSigningApp is true");
                } else {
                    NidLog.d(TAG, "isOtherSigningApp is false");
                    saveSimpleLoginId(context, loginType, result, tryId);
                }

                saveIsConfident(context, loginType, result);

                if (LoginType.GET_TOKEN.equals(loginType)|| LoginType.TOKEN.equals(loginType)) {
                    // Preference - last success login id 저장
                    NidLoginPreferenceManager.INSTANCE.setLastSuccessSimpleId(tryId);
                }
            }
        } else if (result.isLoginFail()) {
            // 인증 실패(OAUTH_FAULT) 시 해당 아이디의 토큰을 무효화한다.
            if (loginType.isMakeTokenInvalidWhenAuthFail() && result.mLoginResultInfo.mResultCode.equals(LoginResult.LoginResultType.OAUTH_FAULT)) {
                // The token is invalidated only when the login type opts in and the result code is
                // OAUTH_FAULT, using tryId after the effective-ID replacement above.
                NidAccountManager.invalidateToken(tryId);
            }
        }

        // The finished broadcast goes out for success and failure alike whenever isSaveResult is
        // true; setPackage restricts delivery to this app's own package.
        if (loginType.isSaveResult()) {
            try {
                Intent finishIntent = new Intent("com.nhn.android.nid.login.finished");
                finishIntent.setPackage(context.getPackageName());
                LocalBroadcastManager.getInstance(context).sendBroadcast(finishIntent);
            } catch (Exception e) {
                NidLog.w(TAG, e);
            }
        }
    }

    /**
     * 컨피던셜 아이디 체크 완료 후 처리
     *
     * @param context Context
     * @param fullId  컨피던셜 아이디 정보
     */
    public static void processAfterLoginForConfidentId(Context context, String effectiveId, String fullId) {
        if (!TextUtils.isEmpty(fullId)) {
            // A null or empty fullId is ignored; the last argument tells setHasConfidentId whether
            // any account is already registered.
            NidAccountManager.setHasConfidentId(context, effectiveId, true, fullId, NidAccountManager.getAccountCount() > 0);
        }
    }

    /**
     * 로그인 시작 처리
     */
    public static void processBeforeLoginOnCallbackRequestStart(Context context, @NonNull LoginType loginType, String tryId) {
        if (loginType.isSaveResult()) {
            try {
                Intent finishIntent = new Intent("com.nhn.android.nid.login.started");

                // The session extras are added only while logged in; try_id is tryId passed
                // through getRidOfNaverEmail and then getEffectiveIdFromFullId.
                if (NidLoginManager.INSTANCE.isLoggedIn()) {
                    finishIntent.putExtra("id", NidLoginManager.INSTANCE.getEffectiveId());
                    finishIntent.putExtra("fid", NaverAccount.getRidOfNaverEmail(NidLoginManager.INSTANCE.getNaverFullId()));
                    finishIntent.putExtra("try_id", NaverAccount.getEffectiveIdFromFullId(NaverAccount.getRidOfNaverEmail(tryId)));
                    finishIntent.putExtra("cookie", NidLoginManager.INSTANCE.getCookie());
                }

                finishIntent.setPackage(context.getPackageName());
                LocalBroadcastManager.getInstance(context).sendBroadcast(finishIntent);
            } catch (Exception e) {
                NidLog.w(TAG, e);
            }
        }

        // The last tried ID is recorded for simple-login types even when isSaveResult is false and
        // no broadcast was sent.
        if (loginType.isSimpleLogin()) {
            // Preference - last try login id 저장
            NidLoginPreferenceManager.INSTANCE.setLastTrySimpleId(tryId);
        }
    }

    private static void saveIsConfident(Context context, @NonNull LoginType loginType, LoginResult result) {
        try {
            // A non-empty confidential ID in the result is stored directly and ends the method. If
            // it is empty, or reading it throws, only SNS_LOGIN falls through to ask the server
            // about every registered account.
            String confidentId = result.mAccountInfo.mConfidentId;
            if (!TextUtils.isEmpty(confidentId)) {
                String effectiveId = result.mAccountInfo.mEffectiveId;
                SimpleIdData.processAfterLoginForConfidentId(context, effectiveId, confidentId);

                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (LoginType.SNS_LOGIN.equals(loginType)) {
            // 현재 등록된 간편 로그인 id의 컨피던셜 상태를 서버에 요청한다
            NaverNidConnection conn = new NaverNidConnection();
            conn.requestCheckConfidentId(context, true, NidAccountManager.getAccountList(), false, new SimpleIdConfidentCheckCallback(context));
        }
    }

    private static void saveSimpleLoginId(Context context, @NonNull LoginType loginType, LoginResult result, String tryId) {
        // Runs only when the login type saves simple tokens and NidAccountManager allows adding an
        // account for tryId; otherwise nothing is stored.
        if (loginType.isSaveSimpleToken()) {
            // 간편로그인 토큰을 단말에 저장할 수 있는상태인 경우에만 처리한다
            if (NidAccountManager.isAbleAddingSimpleLoginAccount(context, tryId)) {
                LoginResultInfo loginResultInfo = result.mLoginResultInfo;
                String token = loginResultInfo.mResultToken;
                String secret = loginResultInfo.mResultTokenSecret;

                if (LoginDefine.DEVELOPER_VERSION) {
                    NidLog.d(TAG, "loginType:" + loginType);
                }

                try {
                    // Each value falls back in order: the result's value, then the value already
                    // stored for tryId, then a placeholder built from SVC and VERSION.
                    // setAccountOnManager therefore never receives an empty token or secret.
                    if (TextUtils.isEmpty(token)) {
                        token = NidAccountManager.getToken(tryId);
                    }
                    if (TextUtils.isEmpty(token)) {
                        token = "EmptyBy" + LoginDefine.SVC + "_" + LoginDefine.VERSION;
                    }

                    if (TextUtils.isEmpty(secret)) {
                        secret = NidAccountManager.getTokenSecret(tryId);
                    }
                    if (TextUtils.isEmpty(secret)) {
                        secret = "EmptyBy" + LoginDefine.SVC + "_" + LoginDefine.VERSION;
                    }

                    // 토큰을 안드로이드 AccountManager에 등록한다
                    NidAccountManager.setAccountOnManager(context, tryId, token, secret);
                } catch (SecurityException e) {
                    // A SecurityException from the account manager is logged and shown as a long
                    // toast naming the authenticator app; other exceptions are not caught here.
                    NidLog.w(TAG, e);

                    Toast.makeText(context, String.format(context.getString(R.string.nid_simple_id_security_exception), NidAccountManager.getAuthenticatorAppName(context)),
                                   Toast.LENGTH_LONG).show();
                }

            }
        }
    }

    private String mEffectiveId;
    private String mFullId;
    private boolean mIsConfidentId;
    private boolean mNowLoggedIn;

    public SimpleIdData(Context context, String fullId, boolean isConfidentId, boolean nowLoggedIn) {
        mIsConfidentId = isConfidentId;
        mFullId = fullId;
        // The effective ID is derived once from fullId at construction, and the class has no
        // setters, so both values stay consistent for the object's lifetime.
        mEffectiveId = NaverAccount.getEffectiveIdFromFullId(fullId);
        mNowLoggedIn = nowLoggedIn;
    }

    public String getEffectiveId() {
        return mEffectiveId;
    }

    public String getFullId() {
        return mFullId;
    }

    public boolean isConfidentId() {
        return mIsConfidentId;
    }

    public boolean isNowLoggedIn() {
        return mNowLoggedIn;
    }
}
