/*
 * Sets up the login SDK's global state and creates receivers for its broadcasts. Both initialize
 * overloads follow one order: app context and core module first, then the LoginDefine values and
 * cookie manager init. If the cookie manager uses webkit but no WebView package is installed, they
 * set isNotInitialized and stop there. Otherwise they initialize the status, account and network
 * helpers, and may seed the NNB cookie. They then start preference migration on a background
 * thread. registerReceiver throws while isNotInitialized is set, so a successful initialize must
 * come before it.
 */
package com.navercorp.nid.login.ext

import android.content.Context

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.NidCoreFeatureModule
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NLoginGlobalStatus
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.broadcast.NidBroadcastReceiver
import com.navercorp.nid.login.broadcast.NidStateCallback
import com.navercorp.nid.login.cookie.CustomCookieManager
import com.navercorp.nid.login.cookie.NidCookieManager
import com.navercorp.nid.login.exception.NidLoginException
import com.navercorp.nid.nelo.NidNelo
import com.navercorp.nid.nelo.base.LoginInfoService
import com.navercorp.nid.preference.NidLoginPreferenceManager
import com.navercorp.nid.utils.NetworkUtil
import com.navercorp.nid.webkit.NidWebkitUtil

/**
 * 네이버 로그인 SDK 초기화 메소드
 *
 * @param ctx 연결된 App의 컨텍스트
 * @param svc Naver 로그인 SDK를 사용하는 서비스의 Service Code
 * @param ckey Naver 로그인 화면으로 이동 되는 LINK_URL을 위한 ckey
 * @param managingNnb nnb 쿠키 설정 여부
 */
internal fun NaverLoginSdk.initialize(
    ctx: Context,
    svc: String,
    ckey: String,
    managingNnb: Boolean
) {
    NidAppContext.init(ctx.applicationContext)
    serviceCode = svc
    version = "8.2.2"
    // The core module gets the id and id number through this callback; each call reads
    // NidLoginManager at that moment.
    NidCoreFeatureModule.init(object : LoginInfoService {
        override fun id(): String? {
            return NidLoginManager.getEffectiveId()
        }

        override fun idNo(): String? {
            return NidLoginManager.getIdNo()
        }
    })
    val applicationContext = ctx.applicationContext
    LoginDefine.SVC = svc
    LoginDefine.LINK_URL_CKEY = ckey
    LoginDefine.VERSION = version
    NidCookieManager.getInstance().init()

    // This early return skips status, account, cookie, migration and logging setup.
    if (NidCookieManager.getInstance().isWebkit()
        && !NidWebkitUtil.hasWebViewPackage(applicationContext)
    ) {
        isNotInitialized = true
        return
    }

    NLoginGlobalStatus.init(applicationContext)
    NidAccountManager.init()
    NetworkUtil.init(applicationContext)

    LoginDefine.MANAGING_NNB = managingNnb
    // The cookie is written only when managing is requested and none exists yet, so an existing
    // NNB cookie is kept.
    if (managingNnb && NidCookieManager.getInstance().isExistNNBCookie().not()) {
        NidCookieManager.getInstance().setNNBCookie(applicationContext, svc)
    }
    CustomCookieManager.setDefaultCookieManager()

    // Migration runs on a new thread that is not joined, so initialize may return before migration
    // finishes.
    Thread(Runnable {
        migratePreferences()
    }).start()

    NidLog.init()
    NidLog.setPrefix("NID_LOG")

    NidNelo.info(
        "NaverLoginSdk", """
            initialize()
            svc: $svc
            setNNBCookie: $managingNnb
        """.trimIndent()
    )
}

/**
 * Runs the same steps as the overload above, but migration reports to callback and no NidNelo info
 * entry is written.
 */
internal fun NaverLoginSdk.initialize(
    ctx: Context,
    svc: String,
    ckey: String,
    managingNnb: Boolean,
    callback: NaverLoginSdk.MigrationCallback
) {
    NidAppContext.init(ctx.applicationContext)
    serviceCode = svc
    version = "8.2.2"
    NidCoreFeatureModule.init(object : LoginInfoService {
        override fun id(): String? {
            return NidLoginManager.getEffectiveId()
        }

        override fun idNo(): String? {
            return NidLoginManager.getIdNo()
        }
    })
    val applicationContext = ctx.applicationContext
    LoginDefine.SVC = svc
    LoginDefine.LINK_URL_CKEY = ckey
    LoginDefine.VERSION = version
    NidCookieManager.getInstance().init()

    if (NidCookieManager.getInstance().isWebkit()
        && !NidWebkitUtil.hasWebViewPackage(applicationContext)
    ) {
        isNotInitialized = true
        return
    }

    NLoginGlobalStatus.init(applicationContext)
    NidAccountManager.init()
    NetworkUtil.init(applicationContext)

    LoginDefine.MANAGING_NNB = managingNnb
    if (managingNnb && NidCookieManager.getInstance().isExistNNBCookie().not()) {
        NidCookieManager.getInstance().setNNBCookie(applicationContext, svc)
    }
    CustomCookieManager.setDefaultCookieManager()

    Thread(Runnable {
        migrateWithCallback(callback)
    }).start()

    NidLog.init()
    NidLog.setPrefix("NID_LOG")
}

private fun migratePreferences() {
    NidLoginPreferenceManager.checkNeedMigration(null)
}

/**
 * Passes when version equals the hard-coded value or the package is one of the two listed.
 * Otherwise the message block itself throws NidLoginException, so callers get that exception
 * instead of IllegalArgumentException.
 */
fun NaverLoginSdk.check(context: Context): Boolean {
    require(
        version == "8.2.2"
                || listOf(
            "com.navercorp.nid.sample",
            "com.nhn.android.search",
        ).contains(context.packageName)
    ) {
        throw NidLoginException("Naver Login SDK's version can only be initialized if allowed.")
    }
    return true
}

/**
 * Hands the caller's callback to the migration check; migratePreferences passes null instead.
 */
private fun migrateWithCallback(callback: NaverLoginSdk.MigrationCallback) {
    NidLoginPreferenceManager.checkNeedMigration(callback)
}

internal fun NaverLoginSdk.enableAutofill() {
    isEnableAutofill = true
}

internal fun NaverLoginSdk.enableModalViewAutofill() {
    isEnableModalViewAutofill = true
}

/**
 * Every call builds a new receiver instance.
 */
fun NaverLoginSdk.getNidBroadcastReceiver(): NidBroadcastReceiver {
    return NidBroadcastReceiver()
}

fun NaverLoginSdk.registerReceiver(
    context: Context,
    callback: NidStateCallback
) {
    if (isNotInitialized) {
        throw NidLoginException("Login Sdk is not initialized.")
    }
    val receiver = getNidBroadcastReceiver()
    receiver.register(context, callback)
}

/**
 * This also runs on a newly created receiver, as registerReceiver does. Unlike registerReceiver,
 * it does not check isNotInitialized.
 */
fun NaverLoginSdk.unregisterReceiver(context: Context) {
    val receiver = getNidBroadcastReceiver()
    receiver.unregister(context)
}
