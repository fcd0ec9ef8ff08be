/*
 * Display model of one member: raw fields plus getters that build the shown name, a formatted
 * used-quota string and the master flag.
 */
package com.naver.android.ndrive.ui.shareStorage

import com.naver.android.ndrive.utils.MaskingUtils
import com.naver.android.ndrive.utils.SpaceUtils

data class ShareStorageMember (
    val profileUrl: String,
    val name: String,
    val nickName: String,
    val memberId: String, // 화면에 표시할때는 mask memberId 로 표시
    val memberType: String, // M: master
    val usedQuota: Long,
    val createdDate: Long,
    ) {
    /**
     * Recomputed on every access, e.g. nickName "kim" gives "kim(" + masked id + ")".
     */
    val displayName: String
        get() {
            return "$nickName(${MaskingUtils.maskUserId(memberId)})"
        }
    val readableUsedQuota: String
        get() {
            return SpaceUtils.getReadableFileSize(usedQuota.toDouble(), "###,###.##")
        }
    /**
     * Only the exact, case-sensitive code "M" counts; any other value is non-master.
     */
    val isMaster: Boolean
        get() {
            return memberType == "M"
        }
}
