package com.naver.android.ndrive.nds

/**
 * The category of an NDS event of the settings screens.
 */
enum class NdsLogType(val category: String) {
    NOR("nor");
}
