/*
 * Identifies an editor by config name, per-instance id and optional document key, and can travel
 * in a Bundle.
 */
package com.navercorp.android.smarteditor.commons

import android.os.Parcelable

import androidx.compose.runtime.Immutable

import kotlinx.parcelize.Parcelize

@Immutable
@Parcelize
data class EditorKey @JvmOverloads constructor(
    val config: String = SE_DEFAULT_CONFIG_KEY,
    val instance: String = System.currentTimeMillis().toString(),
    val docKey: String? = null
) : Parcelable {
    companion object {
        const val SE_DEFAULT_CONFIG_KEY = "se_default_config_key"
    }
}
