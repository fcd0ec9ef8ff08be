/*
 * Maps integer status codes to named passkey states, each with a readable message. from() picks
 * the entry with a matching code.
 */
package com.navercorp.nid.login.passkey.domain.vo

@Suppress("UNUSED")
enum class PasskeyStatus(val status: Int, val message: String) {
    NONE(0, "none"),
    NO_PASSKEY(1, "has not registered passkey"),
    PASSKEY_EXIST_NO_PK_COOKIE(2, "has registered passkey, but no pk_cookie"),
    PASSKEY_EXIST_PK_COOKIE_EXIST(3, "has registered passkey and pk_cookie"),
    PASSKEY_BUTTON_CLICKED(4, "clicked passkey button"),
    OPTION_EXCEPTION(5, "option exception"),
    AUTH_EXCEPTION(6, "authentication exception"),
    BLOCK(7, "block"),
    AUTHEN_SUCCESS(8, "passkey authentication success"),
    AUTHEN_UNKNOWN_CREDENTIAL(9, "unknown credential"),
    AUTHEN_NOT_FOUND_USER(10, "user not found");

    companion object {
        /**
         * Null or unknown codes fall back to NONE; for example from(8) gives AUTHEN_SUCCESS, while
         * from(12) and from(null) give NONE.
         */
        fun from(statusNum: Int?): PasskeyStatus = entries.find { it.status == statusNum } ?: NONE
    }
}
