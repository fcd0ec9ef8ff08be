/*
 * Adds read-only extension properties to NClickCode that return fixed string codes for the passkey
 * bridge page. Each getter returns the same literal on every access, and the after-login code has
 * a KR and an EN variant.
 */
package com.navercorp.nid.login.passkey.domain.vo

import com.navercorp.nid.nclicks.NClickCode

/**
 * Passkey 브릿지 페이지 nClick 코드
 */
internal val NClickCode.PASSKEY_BRIDGE_PAGE_CLOSE get() = "pskbp.cls"
internal val NClickCode.PASSKEY_BRIDGE_PAGE_TRY_NOW get() = "pskbp.trynow"
internal val NClickCode.PASSKEY_BRIDGE_PAGE_AFTER_JOIN get() = "nid.join"
internal val NClickCode.PASSKEY_BRIDGE_PAGE_AFTER_LOGIN_WHEN_KR get() = "Mnid.login_kr"
internal val NClickCode.PASSKEY_BRIDGE_PAGE_AFTER_LOGIN_WHEN_EN get() = "Mnid.login_en"
