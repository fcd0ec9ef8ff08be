/*
 * Typed readers for Bundle and Intent extras that fail fast instead of returning null.
 */
package com.navercorp.android.smarteditor.commons.util

import android.content.Intent
import android.os.Bundle

import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat

/**
 * Bundle 파라미터로부터 많이 사용되는 데이터를 가져오기 위한 확장 함수
 */

inline fun <reified T : Any> Bundle.requireParcelable(key: String): T {
    // requireNotNull throws IllegalArgumentException when the key is missing or holds another
    // type.
    return requireNotNull(
        BundleCompat.getParcelable(this, key, T::class.java),
    )
}

inline fun <reified T : Any> Intent.requireParcelableArrayListExtra(key: String): List<T> {
    // A missing list yields an empty list rather than an exception.
    return IntentCompat.getParcelableArrayListExtra(this, key, T::class.java).orEmpty()
}

inline fun <reified T : Any> Intent.requireParcelableExtra(key: String): T {
    val parcelableExtra = IntentCompat.getParcelableExtra(this, key, T::class.java)
    return requireNotNull(parcelableExtra)
}

inline fun <reified T : Any> Intent.requireSerializableExtra(key: String): T {
    // The as? cast turns a value of the wrong type into null, so a wrong type also fails
    // requireNotNull.
    @Suppress("DEPRECATION")
    return requireNotNull(getSerializableExtra(key) as? T)
}
