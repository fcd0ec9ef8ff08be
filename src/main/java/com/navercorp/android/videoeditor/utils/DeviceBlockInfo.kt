package com.navercorp.android.videoeditor.utils

import android.os.Build
import java.util.Locale

/* ktlint-disable max-line-length */
object DeviceBlockInfo {
    private const val unlistedMinSdk = Int.MIN_VALUE  // 목록에 없는 단말: 모든 SDK 에서 허용.
    private const val listedMaxSdk = Int.MAX_VALUE    // 목록에 있는 단말: 어떤 SDK 에서도 허용되지 않음.

    /**
     * 단말 모델명별 허용되는 최소 SDK 버전.
     */
    private val DEVICES: Map<String, Int> = mapOf(
        "SM-G530F" to listedMaxSdk,
        "SM-G530FZ" to listedMaxSdk,
        "SM-G530Y" to listedMaxSdk,
        "SM-G530H" to listedMaxSdk,
        "SM-G530FZ/DS" to listedMaxSdk,
        "IM-100S" to listedMaxSdk,
        "IM-100K" to listedMaxSdk
    )

    fun isAllowedDevice(): Boolean {
        // Keys in DEVICES must be uppercase, because the model name is uppercased before the
        // lookup.
        val model = Build.MODEL.uppercase(Locale.getDefault())
        val minSdkAllow = DEVICES[model] ?: unlistedMinSdk
        // Listed models map to Int.MAX_VALUE and so fail on every SDK, while unlisted models
        // always pass.
        return minSdkAllow <= Build.VERSION.SDK_INT
    }
}
