package com.navercorp.nid.login.cookie

import android.content.Context
import android.text.TextUtils
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.annotation.Keep
import com.navercorp.nid.NidCoreFeatureModule
import com.navercorp.nid.core.cookie.domain.usecase.SetBCookieBlock
import com.navercorp.nid.core.cookie.domain.usecase.SetBCookieUseCase
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.cookie.interfaces.INidCookieManager
import com.navercorp.nid.nelo.NidNelo
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Keep
class NidCookieManager private constructor() {
    private var cookieManager: INidCookieManager? = null
    private val TAG = "NidCookieManager"

    fun init() {
        init(null)
    }

    /**
     * Every delegating method uses !!, so init must run first or it throws NullPointerException.
     */
    fun setCookie(url: String, value: String) {
        cookieManager!!.setCookie(url, value)
    }

    /**
     * Only the first call takes effect; later calls return at once, even with a different manager.
     * A non-null argument that is not an INidCookieManager throws.
     */
    fun init(iNidCookieManager: Any?) {
        if (cookieManager != null) {
            return
        }

        if (iNidCookieManager == null) {
            cookieManager = WebkitCookieManager()
        } else {
            if (iNidCookieManager is INidCookieManager) {
                cookieManager = iNidCookieManager
            } else {
                throw RuntimeException("No Prepare CookieManager")
            }
        }
    }

    /**
     * @param url
     * @param value
     * @param valueCallback An optional callback to be notified when the
     * `value` has been written, the argument sent to the
     * callback is `true` if the set completed
     * successfully, otherwise `false`
     */
    fun setCookie(url: String, value: String, valueCallback: ValueCallback<Boolean?>?) {
        cookieManager!!.setCookie(url, value, valueCallback)
    }

    fun setCookie(url: String, values: List<String>) {
        for (cookieValue in values) {
            setCookie(url, cookieValue)
        }

        // One flush after all values, so the writes are persisted before the caller goes on.
        flush()
    }

    /**
     * cookie 에 접근이 가능한지 리턴.
     *
     * @return true: coockie에 접근 가능
     */
    fun acceptCookie(): Boolean {
        return cookieManager!!.acceptCookie()
    }

    fun acceptThirdPartyCookies(webView: WebView): Boolean {
        return cookieManager!!.acceptThirdPartyCookies(webView)
    }

    /**
     * file:// scheme cookie 에 접근이 가능한지 리턴.
     */
    fun allowFileSchemeCookies(): Boolean {
        return cookieManager!!.allowFileSchemeCookies()
    }

    @Deprecated("")
    fun copyNidCookiesFormXWhaleToWebkitInNaverSign() {
        val manager = WebkitCookieManager()
        val xWhaleLoginCookies = ArrayList<String>()
        xWhaleLoginCookies.add("isadult=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;")
        xWhaleLoginCookies.add("nid_inf=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;")
        xWhaleLoginCookies.add("NID_ID=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;")
        xWhaleLoginCookies.add("NID_AUT=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;")
        xWhaleLoginCookies.add("NID_SES=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;")
        xWhaleLoginCookies.add("NIPD=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;")
        xWhaleLoginCookies.add("NVMM=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;")
        xWhaleLoginCookies.add("NID_MATCH_M=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;")
        for (cookie in xWhaleLoginCookies) {
            manager.setCookie(".naver.com", cookie)
        }
        // Copies into a separate WebkitCookieManager, whatever manager init installed.
        for (cookie in getInstance().getCookie("nid.naver.com").split(";\\s*".toRegex()).toTypedArray()) {
            manager.setCookie("nid.naver.com", cookie)
        }

        manager.flush()
    }

    /**
     * Whale에 있는 xwalkcookiemanager에 있는 값들을 Native 쪽의 WebkitCookieManager에 복사한다.
     */
    fun copyNidCookiesFromXwalkToNative() {
        val xwalkCookies = getInstance().getCookie("https://www.naver.com").split(";\\s*".toRegex()).toTypedArray()
        val manager = WebkitCookieManager()
        for (cookie in xwalkCookies) {
            manager.setCookie(".naver.com", cookie)
        }
    }

    fun findCookieValue(cookies: String?, key: String): String? {
        if (cookies != null && cookies.isNotEmpty()) {
            val ss = cookies.split(";\\s*".toRegex()).toTypedArray()
            for (i in ss.indices) {
                // Only the first '=' separates key and value, so a value that itself contains
                // '=' is returned whole.
                val kv = ss[i].split("=", limit = 2).toTypedArray()
                if (key == kv[0]) {
                    // A bare key with no '=' gives "" rather than null; null means the key is
                    // absent.
                    return if (kv.size >= 2) kv[1] else ""
                }
            }
        }
        return null
    }

    /**
     * 쿠기를 비동기로 동작하기 때문에 cookie 처리가 모두 끝난 후에 finish()를 해주어 새 activity에서 cookie에 접근할때
     * 문제가 생기지 않도록 합니다. 결국, 비동기를 동기화 시켜주는 함수.
     *
     * flush만 단일호출 하는 경우라면, 좀 더 명료하게 하기 위해 호출부에서 flush와 finish를 같이 해주면 좋습니다.
     */
    fun flush() {
        cookieManager!!.flush()
    }

    @Deprecated("")
    fun getAllNidCookie(): String {
        removeExpiredCookie()
        return getCookie(URI_HTTPS_NID_NAVER)
    }

    fun getCookie(url: String): String {
        return cookieManager!!.getCookie(url) ?: ""
    }

    /**
     * @param cookieValue cookie string value
     * @return String
     * 만기일시
     */
    fun getCookieExpired(cookieValue: String?): String {
        if (cookieValue != null && cookieValue.isNotEmpty()) {
            var index = cookieValue.indexOf("expires=")
            if (index == -1) {
                index = cookieValue.indexOf("Expires=");
            }
            if (index >= 0) {
                val pathIndex = cookieValue.indexOf(';', index).let { if (it < 0) cookieValue.length else it }
                // An "expires=" at position 0 is treated as not found and yields "". If no ';'
                // follows, the date runs to the end of the string.
                if(index > 0){
                    // Skips the 8 characters of "expires=", e.g. "a=b;expires=Wed, 02-Jun-1999
                    // 00:00:00 GMT;" gives "Wed, 02-Jun-1999 00:00:00 GMT".
                    return cookieValue.substring(index + 8, pathIndex)
                }
            }
        }

        return ""
    }

    fun getCookieFromHeader(header: Map<String, List<String>>): List<String> {
        val result = ArrayList<String>()
        for (key in header.keys) {
            // Header names are compared without case, so "set-cookie" also matches.
            if ("Set-Cookie".equals(key, true)) {

                for (headerValue in header[key]!!) {
                    var value = headerValue
                    // Adds a trailing ';' so the values can be joined or passed on as separate
                    // cookie strings.
                    if (!value.endsWith(";")) {
                        "$value;".also { value = it }
                    }

                    result.add(value)
                    NidLog.d(TAG, "cookie:$value")
                }
            }
        }

        return result
    }

    fun getDateFromCookieExpire(cookieValue: String?): Date? {
        val df = SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss z", Locale.ENGLISH)
        df.timeZone = TimeZone.getTimeZone("GMT")
        var date: Date? = null
        try {
            // A null cookieValue throws here; only ParseException is caught.
            if (cookieValue!!.isNotEmpty()) {
                date = df.parse(cookieValue)
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return date
    }

    fun getNaverCookie(): String {
        removeExpiredCookie()
        return getCookie(".naver.com")
    }

    fun getNidCookie(isWithB: Boolean): String {
        val cookieString = getAllNidCookie()
        val sb = StringBuilder()
        if (cookieString != null && cookieString.isNotEmpty()) {
            val cookies = cookieString.split(";\\s*".toRegex()).toTypedArray()
            for (i in cookies.indices) {
                // Keeps NID/nid cookies; with isWithB it also keeps NNB, NB and BUC ones. Each
                // kept entry ends with ';'.
                if (cookies[i].startsWith("NID") || cookies[i].startsWith("nid")) {
                    sb.append(cookies[i])
                    sb.append(";")
                } else if (isWithB && (cookies[i].startsWith("NNB") || cookies[i].startsWith("NB"))) {
                    sb.append(cookies[i])
                    sb.append(";")
                } else if (isWithB && cookies[i].startsWith("BUC")) {
                    sb.append(cookies[i])
                    sb.append(";")
                }
            }
        }

        return sb.toString()
    }

    fun getSAutoCookie(): String? {
        val nidCookie = getAllNidCookie()
        if (TextUtils.isEmpty(nidCookie)) {
            return null
        }

        val cookies = nidCookie.split(";\\s*".toRegex()).toTypedArray()
        for (i in cookies.indices) {
            if (cookies[i].startsWith("NID_SAUTO")) {
                val key = cookies[i].split("=", limit = 2).toTypedArray()
                // Only the first '=' separates key and value, so a value containing '=' is returned
                // whole.
                if (key.size == 2) {
                    return key[1]
                }
            }
        }

        return null
    }

    /**
     * @return true if at least one cookie has been set for any WebView instance, false otherwise.
     */
    fun hasCookies(): Boolean {
        return cookieManager!!.hasCookies()
    }

    fun hasNidCookie(): Boolean {
        val nidCooke = getNidCookie(false)
        // Needs NID_AUT or NID_SES, while isExistNidCookie needs both.
        return !(TextUtils.isEmpty(nidCooke)) && (nidCooke!!.contains("NID_AUT") || nidCooke.contains("NID_SES"))
    }

    fun isExistNNBCookie(): Boolean {
        val cookie = getCookie(URI_HTTPS_NID_NAVER)
        if (!(TextUtils.isEmpty(cookie)) && cookie.contains("NNB=")) {
            NidLog.d(TAG, "exist B-cookie :$cookie")
            return true
        }

        return false
    }

    fun isExistNidCookie(): Boolean {
        val cookie = getAllNidCookie()
        return !(TextUtils.isEmpty(cookie)) && (cookie.contains("NID_SES=") && cookie.contains("NID_AUT="))
    }

    fun isTokenExpired(token: String?): Boolean {
        val dateExpire = if (token == null) null else getDateFromCookieExpire(token)
        // True for a null token, for an empty or unparsable token (null date), or when the
        // expiry has passed.
        return token == null || dateExpire == null || Date().after(dateExpire)
    }

    fun isWebkit(): Boolean {
        if (cookieManager is WebkitCookieManager) {
            return true
        }
        return false
    }

    fun removeAllCookie() {
        cookieManager!!.removeAllCookie()
    }

    /**
     * @param valueCallback An optional callback to be notified when done,
     * the argument sent to the callback is `true` if
     * cookies were removed, otherwise `false`
     */
    fun removeAllCookies(valueCallback: ValueCallback<Boolean?>?) {
        // Despite its name, this removes only session cookies.
        cookieManager!!.removeSessionCookies(valueCallback)
    }


    /**
     * 만료된 쿠키를 삭제하기 위함.
     */
    fun removeExpiredCookie() {
        cookieManager!!.removeExpiredCookie()
    }

    fun removeNNBCookie() {
        setCookie(URI_HTTPS_NID_NAVER, "NNB='';expires=Mon, 1 Oct 1999 00:00:00 UTC;")
        flush()
    }

    fun removeNidCookie() {
        NidLog.d(TAG, "called removeNidCookie()")
        // Splitting an empty cookie string gives one empty entry, which the isNotEmpty check below
        // skips.
        val nidCookies = getNidCookie(false).split(";\\s*".toRegex()).toTypedArray()
        var cookies = ArrayList<String>()
        for (i in nidCookies.indices) {
            val key = nidCookies[i].split("=").toTypedArray()
            // NID_SAUTO is kept, so auto-login survives logout.
            if ("NID_SAUTO" != key[0] && key[0].isNotEmpty()) {
                // An expiry date in the past makes the cookie manager drop the cookie.
                cookies.add(key[0] + "=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;")
            }
        }

        // 하나도 없을 경우 강제로 세팅
        if (cookies.size < 1) {
            cookies =
                ArrayList()
            cookies.add("isadult=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;")
            cookies.add("nid_inf=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;")
            cookies.add("NID_ID=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;")
            cookies.add("NID_AUT=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;")
            cookies.add("NID_SES=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;")
            cookies.add("NIPD=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;")
            cookies.add("NVMM=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;")
            cookies.add("NID_MATCH_M=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;")
        }

        setCookie(".naver.com", cookies)
        NidLog.d(TAG, "cookie : " + getNidCookie(true))
    }

    fun removeSessionCookie() {
        cookieManager!!.removeSessionCookie()
    }

    /**
     * 세션 쿠키를 삭제함.
     *
     * @param valueCallback 삭제시 비동기적으로 처리되므로
     * 결과를 리턴받기를 원하는 경우 callback을 등록한다. 그러나
     * 필요하지 않은 경우라면 null을 전달한다.
     */
    fun removeSessionCookies(valueCallback: ValueCallback<Boolean?>?) {
        cookieManager!!.removeSessionCookies(valueCallback)
    }

    /**
     * cookie 에 접근 여부 설정.
     *
     * @param accept
     */
    fun setAcceptCookie(accept: Boolean) {
        cookieManager!!.setAcceptCookie(accept)
    }

    /**
     * file:// scheme cookie 에 접근 여부 설정.
     *
     * @param accept
     */
    fun setAcceptFileSchemeCookies(accept: Boolean) {
        cookieManager!!.setAcceptFileSchemeCookies(accept)
    }

    fun setAcceptThirdPartyCookies(webView: WebView, accept: Boolean) {
        cookieManager!!.setAcceptThirdPartyCookies(webView, accept)
    }

    fun setBCookie() {
        val useCase = SetBCookieUseCase(NidCoreFeatureModule.provideCookieRepository())
        NidNelo.info("GetBCookie", "fromJava()")
        // Runs on a new IO scope without waiting; the cookie is set later, not when this returns.
        CoroutineScope(Dispatchers.IO).launch(block = SetBCookieBlock(useCase, null))
    }

    @Deprecated("")
    fun setNNBCookie(context: Context, nnbcookie: String) {
        setBCookie()
    }

    fun setSAutoCookie(value: String) {
        // Thirty days in milliseconds: 30 * 24 * 60 * 60 * 1000 = 2,592,000,000, kept as Long to
        // avoid Int overflow.
        val month = 1L * 30 * 24 * 60 * 60 * 1000
        val d = Date()
        d.setTime(d.time + month)

        // This pattern uses the month name ("MMM"), like the one that getDateFromCookieExpire
        // parses.
        val df = SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss z", Locale.US)
        df.timeZone = TimeZone.getTimeZone("GMT")

        val expires = df.format(d)
        // Drops everything from the last '+' of the formatted date onward; a '+' in the value is
        // kept.
        var index = expires.lastIndexOf("+")
        val nidSauto =
            "NID_SAUTO" + ("=$value" + "; expires=" + expires.substring(0, if (index < 0) expires.length else index) + "; path=/; domain=.nid.naver.com;")

        val sauto = nidSauto

        val cookies: MutableList<String> = ArrayList()
        cookies.add(sauto)

        NidLog.i(TAG, "set SAUTO-cookie : $sauto")

        // The cookie list is written and then flushed by setCookie(url, values).
        setCookie(URI_NID_NAVER, cookies)
    }


    companion object {
        @Deprecated("")
        const val URI_NID_NAVER = "nid.naver.com"
        const val URI_NAVER = ".naver.com"
        @Deprecated("")
        const val URI_HTTPS_NID_NAVER = "https://nid.naver.com"

        @Volatile
        private var mInstance: NidCookieManager? = null

        @JvmStatic
        fun getInstance(): NidCookieManager {
            // The null check is done again inside the lock, so only one instance is ever built.
            if (mInstance == null) {
                synchronized(NidCookieManager::class.java) { if (mInstance == null) mInstance = NidCookieManager() }
            }
            return mInstance!!
        }
    }
}
