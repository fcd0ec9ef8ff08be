/*
 * Share details attached to a transfer. Only subPath can be changed, and unset fields default to
 * null or zero.
 */
package com.naver.android.ndrive.transfer.model

data class TransferShareInfo(
    var subPath: String? = null,
    val shareNo: Long = 0L,
    val ownerId: String? = null,
    val ownerIdx: Long = 0L,
    val ownerIdc: Int = 0,
    val shareName: String? = null,
    val shareKey: String? = null
)
