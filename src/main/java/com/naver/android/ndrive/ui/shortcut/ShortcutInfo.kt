/*
 * Immutable description of a folder shortcut; only the resource key and fetch path are required,
 * and the share fields default to empty.
 */
package com.naver.android.ndrive.ui.shortcut

data class ShortcutInfo(
    val resourceKey: String, // folder resource key
    val fetchPath: String, // folder path
    val shareInfo: String? = null,
    val shareNo: Long = 0L,
    val ownerId: String? = null,
    val ownerIdx: Long = 0L,
    val ownerIdc: Int = 0,
    val subPath: String? = null,
    val shareName: String? = null,
    val ownership: String? = null,
    val shareKey: String? = null, // url share key
)
