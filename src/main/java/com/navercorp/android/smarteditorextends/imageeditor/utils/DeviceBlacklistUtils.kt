/*
 * Checks a model name against a fixed list of model names, ignoring case.
 */
package com.navercorp.android.smarteditorextends.imageeditor.utils

class DeviceBlacklistUtils {
    companion object {
        val blackListDevices: List<String> = listOf(
            "SHV-E250S", "SHV-E250K", "SHV-E250L", "SHW-M440S", "SHV-E210S", "SHV-E210K", "SHV-E210L"
        )

        @JvmStatic
        fun isBlacklistDevice(modelName: String): Boolean {
            for (deviceName in blackListDevices) {
                // The scan returns true on the first entry equal to modelName ignoring case, so
                // "shv-e250s" matches. It returns false only after every entry fails.
                if (deviceName.equals(modelName, ignoreCase = true)) {
                    return true
                }
            }
            return false
        }
    }
}
