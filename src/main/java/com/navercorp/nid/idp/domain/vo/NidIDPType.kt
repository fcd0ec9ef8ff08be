package com.navercorp.nid.idp.domain.vo

import androidx.annotation.Keep

/** The identity providers a login can go through, by the lower-case names the preferences keep. */
@Keep
enum class NidIDPType(val value: String) {
    FACEBOOK("facebook"),
    LINE("line"),
    GOOGLE("google"),
    NONE("none");

    override fun toString(): String = value

    companion object {
        /** Null or unknown names give NONE. */
        @JvmStatic
        fun from(name: String?): NidIDPType = entries.firstOrNull { it.value == name } ?: NONE
    }
}
