/*
 * Sends the sign-in server's requests and turns each HTTP answer into a LoginResult or a
 * ResponseData. Each public entry point hands a URL-building lambda and a NidApi call to
 * loginRequest or commonRequest; refreshCookie and checkConfidentId follow the same pattern
 * inline. The request carries a fresh user agent and any stored cookie for its URL. Without a
 * callback, the work runs under runBlocking on the IO dispatcher and the filled object is
 * returned. With a callback, a coroutine on the main-dispatcher scope reports the start, does the
 * work on IO, then reports the result, while the call itself returns the not-yet-filled object at
 * once.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.navercorp.nid.account.NaverAccount
import com.navercorp.nid.idp.IDPType
import com.navercorp.nid.legacy.crypto.RSAKeyManager
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.gen.OauthLoginQuery
import com.navercorp.nid.login.api.gen.SSLLoginQuery
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.ResponseData
import com.navercorp.nid.login.cookie.NidCookieManager
import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.network.callback.NidCheckConfidentIdCallback
import com.navercorp.nid.login.network.model.CheckConfidentIdDto
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.utils.NidUserAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.net.SocketTimeoutException
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * OAuth percent encoding (RFC 3986) of a value: URLEncoder's form encoding with "+" as "%20",
 * "*" as "%2A" and "~" kept. Null gives "".
 */
@Throws(UnsupportedEncodingException::class)
fun percentEncode(value: String?): String {
    // A null value gives an empty string, so a parameter is sent empty rather than as the text
    // "null".
    if (value == null) {
        return ""
    }
    // URLEncoder writes a space as "+", leaves "*" as is and turns "~" into "%7E". A literal "+"
    // in the input is already "%2B", so the first replace only hits spaces. For example, "a b*~"
    // becomes "a+b*%7E" and then "a%20b%2A~".
    return URLEncoder.encode(value, "UTF-8")
        .replace("+", "%20")
        .replace("*", "%2A")
        .replace("%7E", "~")
}

/** Puts the value under key unless it is null or empty. */
fun MutableMap<String, String>.putIsNotNullOrEmpty(key: String, value: String?) {
    // isNullOrEmpty smart-casts value to a non-null String for put, and an empty string is skipped
    // just like null, so a key is never stored with "".
    if (!value.isNullOrEmpty()) {
        put(key, value)
    }
}

/**
 * The sign-in server's requests as the SDK's connections (NaverLoginConnection,
 * NaverNidConnection) make them. Each builds its URL with the query builders, sends it through
 * NidApi and turns the answer into a LoginResult or ResponseData. Without a callback a request
 * blocks the calling thread (not the main one) and returns the filled result; with one it runs on
 * coroutines, reports the start and the result on the main thread and returns an empty result.
 */
class NidRepository {
    companion object {
        private const val TAG = "NidRepository"
        /**
         * Passed together with CONSUMER_SECRET into the OauthLoginQuery builders of getTokenLogin,
         * loginByToken and deleteToken.
         */
        private const val CONSUMER_KEY = "YOUR_CONSUMER_KEY"
        private const val CONSUMER_SECRET = "YOUR_CONSUMER_SECRET"
        /**
         * Base of the SSL login and auth2nd URLs. The trailing "?" lets auth2nd append its query
         * parameters directly.
         */
        private const val SSL_LOGIN_URL = "https://nid.naver.com/nidlogin.login?"

        /** The answer format: JSON answers are read as the login_info ... blocks. */
        @JvmStatic
        var type: Type = Type.JSON

        /** Whether a login sends the login-finished broadcast (NaverLoginConnection's setting). */
        @JvmStatic
        var isLoginSendBroadcast: Boolean = false

        /**
         * Created on first use and then shared by every request in this companion.
         */
        private val api: NidApi by lazy { NidApi.create() }
        /**
         * SupervisorJob keeps one failed launch from cancelling the scope and the other requests
         * in it. Dispatchers.Main is why onRequestStart and onResult run on the main thread. The
         * scope belongs to the companion, not to a caller, so a launched request keeps running
         * after its caller is gone.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        /**
         * Built anew for each request, not cached.
         */
        private fun userAgent(): String = NidUserAgent.create()

        /**
         * A failure of the cookie store and an empty cookie string both yield null, so the request
         * then carries no cookie value instead of an empty one.
         */
        private fun cookie(url: String): String? =
            runCatching { NidCookieManager.getInstance().getCookie(url) }.getOrNull()?.ifEmpty { null }

        /**
         * The order matters: SocketTimeoutException and SSLPeerUnverifiedException are both
         * IOExceptions, so they must be tested before the IOException branch. Otherwise they would
         * be reported as CONNECTION_FAIL. Any exception that is not an IOException maps to
         * EXCEPTION_FAIL.
         */
        private fun stat(throwable: Throwable): ResponseData.ResponseDataStat = when (throwable) {
            is SocketTimeoutException -> ResponseData.ResponseDataStat.CONNECTION_TIMEOUT
            is SSLPeerUnverifiedException -> ResponseData.ResponseDataStat.NO_PEER_CERTIFICATE
            is IOException -> ResponseData.ResponseDataStat.CONNECTION_FAIL
            else -> ResponseData.ResponseDataStat.EXCEPTION_FAIL
        }

        /** A request that failed before an answer: its result code tells how. */
        fun errorHandling(loginResult: LoginResult, throwable: Throwable) {
            NidLog.w(TAG, throwable)
            // A null exception message gives the detail "exception occurs : null".
            loginResult.setResultCode(stat(throwable), "exception occurs : " + throwable.message)
        }

        /**
         * Same status mapping and detail text as the LoginResult overload, for requests whose
         * answer is a bare ResponseData.
         */
        fun errorHandling(responseData: ResponseData, throwable: Throwable) {
            NidLog.w(TAG, throwable)
            responseData.setResultCode(stat(throwable), "exception occurs : " + throwable.message)
        }

        private fun content(response: Response<ResponseBody>, into: ResponseData) {
            // For an unsuccessful HTTP status the text comes from errorBody, so a 4xx or 5xx
            // answer with a body still counts as SUCCESS in setContent. Only an answer with no
            // body at all becomes CONNECTION_FAIL.
            val body = (response.body() ?: response.errorBody())?.string()
            into.setContent(body, response.headers().toMultimap())
        }

        /**
         * Runs one login-type request: the answer goes into a LoginResult, then processAfterLogin
         * (or processAfterLogout) stores what it leaves.
         */
        private fun loginRequest(
            context: Context,
            tryId: String?,
            loginType: LoginType,
            saveResult: Boolean,
            isLogout: Boolean,
            callback: NaverLoginConnectionCallBack?,
            url: () -> String?,
            request: suspend (String) -> Response<ResponseBody>,
        ): LoginResult {
            // The caller gets this same object. In callback mode it is still empty when returned
            // and is filled later by work.
            val loginResult = LoginResult()
            // One lambda serves both the blocking and the callback paths, so both process the
            // answer the same way.
            val work: suspend () -> Unit = {
                val target = runCatching(url).getOrNull()
                if (target.isNullOrEmpty()) {
                    // The URL builder threw or returned nothing, so no request is sent.
                    // processAfterLogin or processAfterLogout below still runs on this failed
                    // result.
                    loginResult.setResultCode(ResponseData.ResponseDataStat.EXCEPTION_FAIL, "no request url")
                } else {
                    try {
                        val responseData = ResponseData()
                        // content fills the body, headers and cookies before the ResponseData is
                        // attached, so LoginResult receives them all at once.
                        content(request(target), responseData)
                        loginResult.setResponseData(responseData)
                    } catch (e: Throwable) {
                        // A network or parsing exception leaves the result with a failure code
                        // instead of escaping the coroutine.
                        errorHandling(loginResult, e)
                    }
                }
                if (isLogout) {
                    // Both of processAfterLogout's flags take saveResult: logout passes true and
                    // deleteToken passes false.
                    loginResult.processAfterLogout(context, saveResult, saveResult, tryId, loginType)
                } else {
                    // isLoginSendBroadcast is read when the work runs, not when the request was
                    // made.
                    loginResult.processAfterLogin(context, saveResult, isLoginSendBroadcast, tryId, loginType)
                }
            }
            if (callback == null) {
                // runBlocking moves the work to IO, but the calling thread still waits for it to
                // finish, so this path belongs off the main thread.
                runBlocking(Dispatchers.IO) { work() }
                return loginResult
            }
            // onRequestStart and onResult run on the main dispatcher; only the work switches to IO
            // in between.
            scope.launch {
                callback.onRequestStart(loginType, tryId)
                withContext(Dispatchers.IO) { work() }
                callback.onResult(loginType, tryId, loginResult)
            }
            // In callback mode this returns before work has filled the object. The LoginResult
            // passed to onResult is the same instance once complete.
            return loginResult
        }

        /** Runs one request that is no login: its answer is a ResponseData. */
        private fun commonRequest(
            callback: CommonConnectionCallBack?,
            url: () -> String?,
            request: suspend (String) -> Response<ResponseBody>,
        ): ResponseData {
            val responseData = ResponseData()
            val work: suspend () -> Unit = {
                try {
                    // Unlike loginRequest, the URL builder runs inside the try. An exception from
                    // it is recorded by errorHandling with the exception's message, not as "no
                    // request url".
                    val target = url()
                    if (target.isNullOrEmpty()) {
                        responseData.setResultCode(ResponseData.ResponseDataStat.EXCEPTION_FAIL, "no request url")
                    } else {
                        val response = request(target)
                        // Cookies are taken from the cookie manager's parse before content runs.
                        // setContent collects Set-Cookie headers only while mCookieList is null,
                        // so it falls back to its own collection only if this parse gives null.
                        responseData.mCookieList =
                            NidCookieManager.getInstance().getCookieFromHeader(response.headers().toMultimap())
                        content(response, responseData)
                    }
                } catch (e: Throwable) {
                    errorHandling(responseData, e)
                }
            }
            if (callback == null) {
                // Same blocking rule as in loginRequest: the caller waits for the IO work.
                runBlocking(Dispatchers.IO) { work() }
                return responseData
            }
            scope.launch {
                callback.onRequestStart()
                withContext(Dispatchers.IO) { work() }
                callback.onResult(responseData)
            }
            // Empty in callback mode; the filled object arrives through onResult.
            return responseData
        }

        /**
         * A new RSAKeyManager is made on every call. It is called only inside the URL lambdas, so
         * a failure there counts as a failed URL.
         */
        private fun rsaKey(context: Context) = RSAKeyManager(context).getRSAKey()

        /** ID and password sign-in (SSL login); a password sign-in issues no token. */
        @JvmStatic
        fun login(
            context: Context, userId: String?, passwd: String?, cipherId: String?, persistentHashKey: String?,
            callbackMode: Boolean, isAutoLogin: Boolean, loginEntryPoint: NidLoginEntryPoint?,
            callback: NaverLoginConnectionCallBack?,
        ): LoginResult {
            // A null result from getRidOfNaverEmail becomes "", so the query builder and
            // processAfterLogin get a non-null ID.
            val id = NaverAccount.getRidOfNaverEmail(userId) ?: ""
            // NORMAL login keeps its result (saveResult true) and takes the login path (isLogout
            // false).
            return loginRequest(context, id, LoginType.NORMAL, true, false, callback, {
                SSLLoginQuery(context).getLoginQuery(
                    rsaKey(context), SSL_LOGIN_URL, id, passwd ?: "", isAutoLogin, cipherId, persistentHashKey,
                    LoginDefine.SVCTYPE, null, LoginDefine.SVC, null, context.packageName,
                    DeviceUtil.getUniqueDeviceId(context), DeviceUtil.getLocale(context),
                )
            }) { url -> api.login(url, userAgent(), cookie(url), loginEntryPoint?.value()) }
        }

        /**
         * ID and password sign-in that also issues the simple-login token (req_ac_xauth). The
         * callers pass the ID second and the password third (NidLoginManager, the legacy sign-in
         * screen), whatever the parameters are called.
         */
        @JvmStatic
        fun getTokenLogin(
            context: Context, androidId: String?, encodedId: String?, encode: String?, encTokenId: String?,
            isPhoneNumber: Boolean, isLogin: Boolean, isAutoLogin: Boolean,
            reason: LoginRequestReasonForStatistics?, loginEntryPoint: NidLoginEntryPoint?,
            callBack: NaverLoginConnectionCallBack?,
        ): LoginResult {
            // Same null-to-empty ID rule as login.
            val id = NaverAccount.getRidOfNaverEmail(androidId) ?: ""
            // isLogin decides three things at once: the login type, whether the result is saved,
            // and the inverted flag passed to getLoginQueryAC. A GET_TOKEN_NOCOOKIE request saves
            // nothing.
            val loginType = if (isLogin) LoginType.GET_TOKEN else LoginType.GET_TOKEN_NOCOOKIE
            return loginRequest(context, id, loginType, isLogin, false, callBack, {
                OauthLoginQuery(context).getLoginQueryAC(
                    rsaKey(context), id, encodedId ?: "", null, null, CONSUMER_KEY, CONSUMER_SECRET,
                    LoginDefine.SVC, !isLogin, isAutoLogin, null, context.packageName,
                    DeviceUtil.getUniqueDeviceId(context), DeviceUtil.getLocale(context),
                    DeviceUtil.getCorrectedTimeStamp(context), reason,
                )
            }) { url -> api.getTokenLogin(url, userAgent(), cookie(url), loginEntryPoint?.value()) }
        }

        /** Sign-in by a kept simple-login token (req_xauth). */
        @JvmStatic
        fun loginByToken(
            context: Context, encodedId: String?, encTokenId: String?, encodeToken: String?, isAutoLogin: Boolean,
            loginEntryPoint: NidLoginEntryPoint?, reason: LoginRequestReasonForStatistics?,
            callBack: NaverLoginConnectionCallBack?,
        ): LoginResult {
            // Same null-to-empty ID rule as login.
            val id = NaverAccount.getRidOfNaverEmail(encodedId) ?: ""
            return loginRequest(context, id, LoginType.TOKEN, true, false, callBack, {
                OauthLoginQuery(context).getLoginQueryCookie(
                    CONSUMER_KEY, CONSUMER_SECRET, encTokenId, encodeToken, LoginDefine.SVC, context.packageName,
                    DeviceUtil.getUniqueDeviceId(context), DeviceUtil.getLocale(context),
                    DeviceUtil.getCorrectedTimeStamp(context), reason,
                )
            }) { url -> api.loginByToken(url, userAgent(), cookie(url), loginEntryPoint?.value()) }
        }

        /** Sign-in by an SNS provider's access token (snslogin); the server's answer names the account. */
        @JvmStatic
        fun loginBySnsToken(
            context: Context, idpType: IDPType, snsId: String?, snsToken: String?, snsIdToken: String?,
            needUpdate: Boolean, isAutoLogin: Boolean, callBack: NaverLoginConnectionCallBack?,
        ): LoginResult = loginRequest(context, "", LoginType.SNS_LOGIN, true, false, callBack, {
            // The tryId is "", since the account is known only from the server's answer.
            OauthLoginQuery(context).getSnsLoginQuery(
                idpType, snsId, snsToken, needUpdate, context.packageName,
                DeviceUtil.getUniqueDeviceId(context), DeviceUtil.getLocale(context), null, isAutoLogin,
                DeviceUtil.getCorrectedTimeStamp(context), LoginDefine.SVC, snsIdToken,
            )
        }) { url -> api.loginBySnsToken(url, userAgent(), cookie(url), null) }

        /** Drops a simple-login token on the server (del_xauth). */
        @JvmStatic
        fun deleteToken(
            context: Context, encodedId: String?, encTokenId: String?, encodeToken: String?, isRemote: Boolean,
            callBack: NaverLoginConnectionCallBack?,
        ): LoginResult {
            // With saveResult false, processAfterLogout receives false for both flags.
            val id = NaverAccount.getRidOfNaverEmail(encodedId) ?: ""
            return loginRequest(context, id, LoginType.NONE, false, true, callBack, {
                OauthLoginQuery(context).getLoginQueryDeleteToken(
                    CONSUMER_KEY, CONSUMER_SECRET, encTokenId, encodeToken, LoginDefine.SVC, context.packageName,
                    DeviceUtil.getUniqueDeviceId(context), DeviceUtil.getCorrectedTimeStamp(context),
                )
            }) { url -> api.deleteToken(url, userAgent(), cookie(url)) }
        }

        /** Signs the session out; the kept session and the NID cookies go. */
        @JvmStatic
        fun logout(
            context: Context, userName: String?, host: String?, isAutoLogoutCall: Boolean, isUsedCallback: Boolean,
            reason: LoginRequestReasonForStatistics?, callBack: NaverLoginConnectionCallBack?,
        ): LoginResult {
            // Here a null ID stays null; there is no "" fallback as in the other entry points.
            val id = NaverAccount.getRidOfNaverEmail(userName)
            // When isUsedCallback is false, the given callback is dropped and logout blocks the
            // calling thread.
            return loginRequest(context, id, LoginType.NONE, true, true, callBack.takeIf { isUsedCallback }, {
                SSLLoginQuery(context).getLogoutRequestUrl(LoginDefine.SVC, reason)
            }) { url -> api.logout(url, userAgent(), cookie(url)) }
        }

        /** The second step of a two-step sign-in: the session of the first and the code given. */
        @JvmStatic
        fun auth2nd(
            context: Context, session: String?, auth: String?, loginType: LoginType, isAutoLogin: Boolean,
            loginEntryPoint: NidLoginEntryPoint?, callBack: NaverLoginConnectionCallBack?,
        ): LoginResult = loginRequest(context, null, loginType, true, false, callBack, {
            // session and auth are form-encoded. An auto-login gives "&nvlong=on", and any other
            // call gives "&nvlong=off". tryId is null because the ID came with the first step.
            SSL_LOGIN_URL + "mode=auth2nd&session=" + java.net.URLEncoder.encode(session ?: "", "UTF-8") +
                "&auth=" + java.net.URLEncoder.encode(auth ?: "", "UTF-8") + "&nvlong=" + (if (isAutoLogin) "on" else "off") +
                "&svctype=" + LoginDefine.SVCTYPE
        }) { url -> api.auth2nd(url, userAgent(), cookie(url)) }

        /** Refreshes the session cookies (login/api/appenv). */
        @JvmStatic
        fun refreshCookie(
            context: Context, encodedId: String?, isPhoneNumber: Boolean, encode: String?, cookieType: Int,
            callback: CommonConnectionCallBack?,
        ): ResponseData {
            // Unlike the other requests, there is no URL lambda: NidApi is called directly with
            // named parameters.
            val responseData = ResponseData()
            val work: suspend () -> Unit = {
                try {
                    // Both timestamps are the same current time in whole seconds. For example,
                    // 1700000123456 ms gives "1700000123" for both.
                    val now = System.currentTimeMillis() / 1000
                    val response = api.refreshCookie(
                        userAgent = userAgent(),
                        cookie = cookie(com.navercorp.nid.base.network.NidRetrofit.NID_BASE_URL),
                        lastReqTimestamp = now.toString(),
                        nowTimestamp = now.toString(),
                        key = null,
                        refreshReason = cookieType.toString(),
                        deviceId = DeviceUtil.getUniqueDeviceId(context),
                    )
                    // Same cookie order as commonRequest: the manager's parse first, so setContent
                    // keeps it.
                    responseData.mCookieList =
                        NidCookieManager.getInstance().getCookieFromHeader(response.headers().toMultimap())
                    content(response, responseData)
                } catch (e: Throwable) {
                    errorHandling(responseData, e)
                }
            }
            if (callback == null) {
                // Same blocking and callback split as commonRequest, repeated here inline.
                runBlocking(Dispatchers.IO) { work() }
                return responseData
            }
            scope.launch {
                callback.onRequestStart()
                withContext(Dispatchers.IO) { work() }
                callback.onResult(responseData)
            }
            return responseData
        }

        /** A one-time login number for the signed-in session. */
        @JvmStatic
        fun otnNumber(
            context: Context, cookieType: Int, useEnvCheck: Boolean, callback: CommonConnectionCallBack?,
        ): ResponseData = commonRequest(callback, {
            // The builder runs on the IO thread inside commonRequest's try, so its exceptions are
            // recorded too.
            OauthLoginQuery(context).getQueryOtnNumber(8, DeviceUtil.getCorrectedTimeStamp(context))
        }) { url -> api.otnNumber(url, userAgent(), cookie(url)) }

        /** Registers the device's one-time password generator. */
        @JvmStatic
        fun registerOTP(
            context: Context, encodeToken: String?, encontent: String?, otpNumber: String?, mode: String?,
            imeiWithSalt: String?, isIndividualOTP: Boolean, callback: CommonConnectionCallBack?,
        ): ResponseData = commonRequest(callback, {
            // Like otnNumber, the URL is built inside commonRequest's try on the IO thread.
            OauthLoginQuery(context).getQueryRegisterOtp(
                context.packageName, DeviceUtil.getUniqueDeviceId(context), LoginDefine.SVC,
                DeviceUtil.getLocale(context), imeiWithSalt, otpNumber, imeiWithSalt, encodeToken, encontent,
                DeviceUtil.getCorrectedTimeStamp(context),
            )
        }) { url -> api.registerOTP(url, userAgent(), cookie(url)) }

        /**
         * Which of the kept IDs have a confident ID. Blocking without a callback (the answer is
         * returned), else the callback gets the start, the answer or the exception.
         */
        @JvmStatic
        fun checkConfidentId(
            context: Context, isStrict: Boolean, emails: List<String>?, useAutoRetry: Boolean,
            callback: NidCheckConfidentIdCallback?,
        ): CheckConfidentIdDto? {
            // Null emails become an empty list, so idList is "" and the request is still sent. For
            // example, ["a","b"] gives "a,b".
            val ids = emails ?: emptyList()
            val idList = ids.joinToString(",")
            // The cookie is looked up for the base URL, since this call passes NidApi no URL of
            // its own.
            val url = com.navercorp.nid.base.network.NidRetrofit.NID_BASE_URL
            if (callback == null) {
                // Any exception is logged and turns into null, and a missing body is also null, so
                // a null return doesn't tell the two apart.
                return runCatching {
                    runBlocking(Dispatchers.IO) { api.checkConfidentId(userAgent(), cookie(url), idList).body() }
                }.onFailure { NidLog.w(TAG, it) }.getOrNull()
            }
            // The ID list is handed to the callback before launch, so it is already set when
            // onResult runs.
            callback.setIdList(ids)
            scope.launch {
                callback.onRequestStart()
                try {
                    val dto = withContext(Dispatchers.IO) {
                        api.checkConfidentId(userAgent(), cookie(url), idList).body()
                    }
                    // Retrofit's body() is null for an unsuccessful status, which is reported as
                    // an IOException instead of a result.
                    if (dto != null) {
                        callback.onResult(dto)
                    } else {
                        callback.onExceptionOccurred(IOException("no response body"))
                    }
                } catch (e: Throwable) {
                    callback.onExceptionOccurred(e)
                }
            }
            // In callback mode the answer reaches the caller only through the callback.
            return null
        }
    }
}
