/*
 * Runs the bookkeeping around a login attempt. Before the request it broadcasts a start event and
 * records the tried simple-login id. After the result it stores or invalidates the account's token
 * and records confident-id state. It then broadcasts a finish event and triggers a backup.
 * processAfterBSTokenLogin calls processBeforeLoginOnCallbackRequestStart and then
 * processAfterLoginOnCallbackResult in that order, and then restores every other account from the
 * backup list. processAfterFindIdLogin repeats the post-login token steps for the find-id flow,
 * without the finish broadcast or the backup.
 */
package com.navercorp.nid.login

import android.content.Context
import android.content.Intent

import androidx.annotation.Keep
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NaverAccount
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.NaverNidConnection
import com.navercorp.nid.login.api.callback.CheckConfidentIdCallback
import com.navercorp.nid.login.api.model.LoginBSTokenDto
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.cookie.NidCookieManager
import com.navercorp.nid.preference.NidLoginPreferenceManager

object NidLoginProcess {
    /**
     * Log tag used by every NidLog call in this object.
     */
    const val TAG = "NidLoginProcess"

    fun processAfterLoginOnCallbackResult(
        context: Context,
        loginType: LoginType,
        tryId: String,
        loginResult: LoginResult,
    ) {
        // Passes false for window and otherwise forwards every argument unchanged.
        processAfterLoginOnCallbackResult(
            context,
            false,
            loginType,
            tryId,
            loginResult,
        )
    }

    /***
     * 1.simple_id 저장추가
     * 2.savelastloginid flag 관련 처리 
     * 3.로그인 화면 호출 종료처리(LocalBroadcast)
     */
    fun processAfterLoginOnCallbackResult(
        context: Context,
        window: Boolean,
        loginType: LoginType,
        tryId: String,
        loginResult: LoginResult,
    ) {
        // Every later step uses this id. If tryId is "abc" and the server returns mEffectiveId
        // "abcd", tokens are saved or invalidated under "abcd". A null or empty effective id keeps
        // "abc".
        var loginTriedId = tryId
        // 로그인시도 아이디를 서버에서 받은 아이디로 설정
        try {
            // Reading the account info is wrapped in try, so a failure here only logs a warning
            // and leaves tryId in place.
            val effectiveId = loginResult.mAccountInfo.mEffectiveId
            if (!effectiveId.isNullOrEmpty()) {
                loginTriedId = loginResult.mAccountInfo.mEffectiveId
            }
        } catch (e: Exception) {
            NidLog.w(TAG, e)
        }

        // If neither isLoginSuccess nor isLoginFail holds, no token work happens and control goes
        // straight to the broadcast and backup checks.
        if (loginResult.isLoginSuccess) {
            //1.simple_id 저장
            if (loginType.isSimpleLogin()) {
                // 간편로그인 정책을 결정하는 sign과 cert 가 다를 경우 로그인은 성공하나 nid관련
                // 리소스들(simpleidaccount, nid_preference 등에의 비즈니스로직)을 처리하지 않는다.
                if (NLoginConfigurator.isOtherSigningApp()) {
                    NidLog.d(TAG, "isOtherSigningApp is true")
                } else {
                    NidLog.d(TAG, "isOtherSigningApp is false")
                    // Reaching this call does not guarantee storage: saveSimpleLoginAccount still
                    // requires isSaveSimpleToken and permission from the account manager to add
                    // this id.
                    saveSimpleLoginAccount(context, loginType, loginResult, loginTriedId)
                }

                // Runs whether or not the account was saved, so confident-id state is updated even
                // when isOtherSigningApp is true.
                processConfidentIdCheck(context, loginType, loginResult)

                if (LoginType.GET_TOKEN == loginType || LoginType.TOKEN == loginType) {
                    //2.savelastloginid flag 관련 처리 
                    NidLoginPreferenceManager.setLastSuccessSimpleId(loginTriedId)
                }
            }
        } else if (loginResult.isLoginFail) {
            // Invalidation needs three things: a login type that opts in, a failed result, and the
            // OAUTH_FAULT result code. Any other failure code leaves the stored token untouched.
            if (loginType.isMakeTokenInvalidWhenAuthFail()) {
                if (LoginResult.LoginResultType.OAUTH_FAULT == loginResult.mLoginResultInfo.mResultCode) {
                    // 로그인 실패시 토큰 폐기(단일)
                    NidAccountManager.invalidateToken(loginTriedId)
                }
            }
        }

        // 3.로그인 화면 호출 종료처리(LocalBroadcast)
        if (loginType.isSaveResult()) {
            try {
                // A package-scoped local broadcast that pairs with the started intent sent by
                // processBeforeLoginOnCallbackRequestStart. Exceptions are only logged, so a
                // broadcast failure cannot skip the backup step below.
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                    Intent("com.nhn.android.nid.login.finished").setPackage(context.packageName),
                )
            } catch (e: Exception) {
                NidLog.w(TAG, e)
            }
        }

        // 로그인 백업
        if (loginResult.isLoginSuccess && loginType != LoginType.BS_TOKEN_LOGIN) {
            // Backup runs after every successful login except BS_TOKEN_LOGIN, which is the type
            // processAfterBSTokenLogin uses when restoring accounts.
            NidLoginManager.backup()
        }
    }

    /**
     * If the login response carries a confident id, it is recorded and the method returns. Only
     * when that id is absent or unreadable does an SNS login call requestCheckConfidentId with the
     * full stored account list, leaving the outcome to CheckConfidentIdCallback.
     */
    private fun processConfidentIdCheck(context: Context, type: LoginType, result: LoginResult) {
        try {
            val confidentId: String? = result.mAccountInfo.mConfidentId
            if (!confidentId.isNullOrEmpty()) {
                processAfterLoginForConfidentId(context, result.mAccountInfo.mEffectiveId, confidentId)
                return
            }
        } catch (e: Exception) {
            // A failure while reading account info falls through to the SNS check instead of
            // propagating.
            e.printStackTrace()
        }

        if (LoginType.SNS_LOGIN == type) {
            NaverNidConnection().requestCheckConfidentId(
                context,
                true,
                NidAccountManager.getAccountList(),
                false,
                object : CheckConfidentIdCallback(context) {
                    // Only delegates to the base CheckConfidentIdCallback handling.
                    override fun onResult(result: ResponseData) {
                        super.onResult(result)
                    }
                },
            )
        }
    }

    /**
     * Stores the id with a token and secret in the account manager, but only when the login type
     * saves simple tokens and the manager allows adding this id. A missing value is taken from the
     * account already stored under that id. If that is also empty, a string built from
     * LoginDefine.SVC and VERSION is used, so setAccountOnManager never receives an empty token or
     * secret.
     */
    private fun saveSimpleLoginAccount(
        context: Context,
        loginType: LoginType,
        loginResult: LoginResult,
        loginTriedId: String,
    ) {
        if (loginType.isSaveSimpleToken() &&
            NidAccountManager.isAbleAddingSimpleLoginAccount(context, loginTriedId)
        ) {
            val loginResultInfo = loginResult.mLoginResultInfo
            val token = loginResultInfo.mResultToken
            val tokenSecret = loginResultInfo.mResultTokenSecret

            if (LoginDefine.DEVELOPER_VERSION) {
                NidLog.d(
                    TAG,
                    "loginType:$loginType",
                )
            }

            try {
                // Example: a response token of null with a stored token "t1" gives "t1"; with
                // neither, the token becomes "EmptyBy" followed by SVC, an underscore and VERSION.
                // The secret is resolved the same way.
                var newToken: String = token ?: ""
                // token 누락일때 다시 token을 구해준다.
                if (newToken.isNullOrEmpty()) {
                    newToken = NidAccountManager.getToken(loginTriedId) ?: ""
                }

                if (newToken.isNullOrEmpty()) {
                    newToken =
                        "EmptyBy${LoginDefine.SVC}_${LoginDefine.VERSION}"
                }

                var newTokenSecret: String = tokenSecret ?: ""
                if (newTokenSecret.isNullOrEmpty()) {
                    newTokenSecret = NidAccountManager.getTokenSecret(loginTriedId) ?: ""
                }

                if (newTokenSecret.isNullOrEmpty()) {
                    newTokenSecret =
                        "EmptyBy${LoginDefine.SVC}_${LoginDefine.VERSION}"
                }

                NidAccountManager.setAccountOnManager(
                    context,
                    loginTriedId,
                    newToken,
                    newTokenSecret,
                )

                //restore bs 에서 로그인 진행시 set 한다.
                if (LoginType.BS_TOKEN_LOGIN == loginType) {
                    NidAccountManager.setRestoredBST(loginTriedId)
                }
            } catch (e: SecurityException) {
                // Only SecurityException is caught. It is logged and shown as a toast naming the
                // authenticator app; any other exception propagates to the caller.
                NidLog.w(TAG, e)
                NidAppContext.toast(
                    String.format(
                        context.getString(R.string.nid_simple_id_security_exception),
                        NidAccountManager.getAuthenticatorAppName(context),
                    ),
                )
            }
        }
    }

    @Keep
    fun getLoginSuccessMessage(context: Context): String {
        var id = NidLoginManager.getEffectiveId() ?: ""
        if (id.length > 6) {
            id = id.substring(0, 6) + "..."
        }

        val messageFormat = context.getString(R.string.nid_simple_toast_login_success)
        return String.format(messageFormat, id)
    }

    /**
     * Completes a login from a backup token in order. It sends the start broadcast with no tried
     * id, copies the response-header cookies into the cookie manager, wraps the DTO in a
     * LoginResult and runs the normal post-login path for the primary user. It then flags the
     * restore as successful and, for every other account in simpleTokenList, stores its token,
     * marks it restored and records its confident id.
     */
    fun processAfterBSTokenLogin(
        context: Context,
        result: LoginBSTokenDto,
        cookies: Map<String, List<String>>,
    ) {
        val loginType = LoginType.BS_TOKEN_LOGIN
        processBeforeLoginOnCallbackRequestStart(context, loginType, null)

        // 응답 헤더의 쿠키를 설정한다.
        val cookieList = arrayListOf<String>()
        // Cookies are pulled from the response headers and set before the LoginResult is
        // processed, so the post-login steps run with them already in place.
        val restoredResponse: List<String> = NidCookieManager.getInstance().getCookieFromHeader(cookies)
        cookieList.addAll(restoredResponse)
        NidCookieManager.getInstance().setCookie("https://nid.naver.com/login/api/bs", cookieList)

        val loginResult = LoginResult()
        loginResult.setLoginResultData(result)
        // processAfterLogin receives an empty tried id here; the real id, result.userInfo.id, is
        // passed to processAfterLoginOnCallbackResult on the next line.
        loginResult.processAfterLogin(context, true, true, "", loginType)
        processAfterLoginOnCallbackResult(context, loginType, result.userInfo.id, loginResult)

        //계정복구 로직이 성공 했음을 저장해 놓는다.
        NidLoginPreferenceManager.setSuccessRestoreAccount(true)

        // The primary user's entry is skipped because processAfterLoginOnCallbackResult already
        // handled it. Unlike saveSimpleLoginAccount, the remaining entries keep their token and
        // secret as given, without any fallback.
        result.simpleTokenList.forEach { accountBackupDto ->
            if (accountBackupDto.id != result.userInfo.id) {
                if (NidAccountManager.isAbleAddingSimpleLoginAccount(context, accountBackupDto.id)) {
                    if (LoginDefine.DEVELOPER_VERSION) {
                        NidLog.d(
                            TAG,
                            "loginType:$loginType",
                        )
                    }
                    try {
                        // NOTE: Token, token secret 등은 null일 경우에도 저장한다.
                        NidAccountManager.setAccountOnManager(
                            context,
                            accountBackupDto.id,
                            accountBackupDto.simpleToken,
                            accountBackupDto.simpleTokenSecret,
                        )

                        //로그인 처리를 하지 않았지만 별도로 나머지 계정에 대해서도 복구 처리하도록 한다.
                        NidAccountManager.setRestoredBST(accountBackupDto.id)
                    } catch (e: SecurityException) {
                        // A SecurityException for one account shows a toast, then processing
                        // continues with that account's confident id and the next account.
                        NidLog.w(TAG, e)
                        NidAppContext.toast(
                            String.format(
                                context.getString(R.string.nid_simple_id_security_exception),
                                NidAccountManager.getAuthenticatorAppName(context),
                            ),
                        )
                    }
                }

                /**
                 * 넘어온 confident id 값을 set 한다.
                 */
                try {
                    // Sits outside the isAbleAddingSimpleLoginAccount check, so the confident id
                    // is recorded even for an account that could not be added above.
                    val confidentId = accountBackupDto.confidentId
                    if (!confidentId.isNullOrEmpty()) {
                        processAfterLoginForConfidentId(context, accountBackupDto.id, confidentId)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Post-login handling for a find-id login, with no tried id from a caller. It calls
     * processAfterLogin on the result first and then takes the id from resultId, replaced by
     * mEffectiveId when present. The success and failure steps mirror
     * processAfterLoginOnCallbackResult, but no finish broadcast is sent and no backup is
     * triggered.
     */
    fun processAfterFindIdLogin(loginResult: LoginResult) {
        // Uses the context held by NidAppContext instead of one supplied by a caller.
        val context = NidAppContext.ctx
        val loginType = LoginType.FIND_ID_LOGIN

        // 1. 마지막으로 로그인을 시도했던 아이디를 즉시 비웁니다.
        if (loginType.isSimpleLogin()) {
            NidLoginPreferenceManager.setLastTrySimpleId(null)
        }

        // 2. loginResult 내부 필드 파싱하기
        loginResult.processAfterLogin(NidAppContext.ctx, true, false, "", loginType)

        // resultId is the starting value because this flow has no id typed by the user; the
        // effective id below overrides it.
        var loginTriedId = loginResult.mAccountInfo.resultId
        try {
            val effectiveId = loginResult.mAccountInfo.mEffectiveId
            if (!effectiveId.isNullOrEmpty()) {
                // 4. 시도 아이디를 실제 로그인에 성공한 아이디로 뒤집기
                loginTriedId = loginResult.mAccountInfo.mEffectiveId
            }
        } catch (e: Exception) {
            NidLog.w(TAG, e)
        }

        // 5. 로그인에 성공했다면
        if (loginResult.isLoginSuccess) {
            // 간편 로그인 정책일 때
            if (loginType.isSimpleLogin()) {
                // 서명 정책 확인하기
                if (NLoginConfigurator.isOtherSigningApp()) {
                    NidLog.d(TAG, "isOtherSigningApp is true")
                } else {
                    NidLog.d(TAG, "isOtherSigningApp is false")
                    saveSimpleLoginAccount(context, loginType, loginResult, loginTriedId)
                }

                // ConfidentId 체크하기
                processConfidentIdCheck(context, loginType, loginResult)

                if (LoginType.GET_TOKEN == loginType || LoginType.TOKEN == loginType) {
                    NidLoginPreferenceManager.setLastSuccessSimpleId(loginTriedId)
                }
            }
          // 6. 로그인에 실패할 시: OAUTH_FAULT만 검사
        } else if (loginResult.isLoginFail) {
            if (loginType.isMakeTokenInvalidWhenAuthFail()) {
                if (LoginResult.LoginResultType.OAUTH_FAULT == loginResult.mLoginResultInfo.mResultCode) {
                    // 로그인 실패시 토큰 폐기(단일)
                    NidAccountManager.invalidateToken(loginTriedId)
                }
            }
        }
    }

    /**
     * Null or empty confident ids do nothing, so callers can pass values straight from a response.
     * The last argument passes whether getAccountCount() is above zero.
     */
    fun processAfterLoginForConfidentId(context: Context, effectiveId: String?, confidentId: String?) {
        if (!confidentId.isNullOrEmpty()) {
            NidAccountManager.setHasConfidentId(
                context,
                effectiveId,
                true,
                confidentId,
                NidAccountManager.getAccountCount() > 0,
            )
        }
    }

    /***
     * 1.시도 아이디에 대해 LocalBroadcast 실행
     * 2.마지막 로그인 시도 아이디 저장
     */
    fun processBeforeLoginOnCallbackRequestStart(
        context: Context,
        loginType: LoginType,
        loginTriedId: String?,
    ) {
        // 1.시도 아이디에 대해 LocalBroadcast 실행
        if (loginType.isSaveResult()) {
            try {
                // The started intent goes out whenever the type saves results. The id, cookie, fid
                // and try_id extras are added only if a user is already logged in, so otherwise
                // the intent carries no extras.
                val intent = Intent("com.nhn.android.nid.login.started")
                val nidLoginManager = NidLoginManager
                if (nidLoginManager.isLoggedIn) {
                    intent.putExtra("id", nidLoginManager.getEffectiveId())
                    intent.putExtra("cookie", nidLoginManager.getCookie())
                    intent.putExtra(
                        "fid",
                        NaverAccount.getRidOfNaverEmail(nidLoginManager.getNaverFullId()),
                    )
                    // try_id is loginTriedId passed through getRidOfNaverEmail and then
                    // getEffectiveIdFromFullId. processAfterBSTokenLogin passes null here.
                    intent.putExtra(
                        "try_id",
                        NaverAccount.getEffectiveIdFromFullId(
                            NaverAccount.getRidOfNaverEmail(loginTriedId),
                        ),
                    )
                }
                intent.setPackage(context.packageName)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            } catch (e: Exception) {
                NidLog.w(TAG, e)
            }
        }

        // 2.마지막 로그인 시도 아이디 저장
        if (loginType.isSimpleLogin()) {
            // The argument is passed on as is, including null; processAfterFindIdLogin makes the
            // same call with null directly.
            NidLoginPreferenceManager.setLastTrySimpleId(loginTriedId)
        }
    }
}
