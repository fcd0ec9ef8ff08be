/*
 * Holds fixed account-page addresses and builds the common term-agreement URL, inserting cpCode
 * and termCode as given, with two fixed URL-encoded return addresses as rurl and surl.
 */
package com.naver.android.ndrive.utils

import com.rennedex.mybox.base.network.ktx.urlEncode

object NaverIdUrls {
    const val URL = "https://account.example"
    const val PRIVACY_POLICY_URL = "https://account.example/mobile/user/help/termAgree?m=viewTermAgree3"
    const val REAL_NAME_CHECK_URL = "https://account.example/mobile/user/help/realNameCheck?type=2"
    fun getCommonTermAgreeUrl(cpCode: String, termCode: String): String {
        return "$URL/mobile/user/help/commonTermAgree?cpcd=$cpCode&termcd=$termCode&rurl=${
            "https://storage.example".urlEncode()
        }&surl=${
            "https://portal.example".urlEncode()
        }"
    }
}
