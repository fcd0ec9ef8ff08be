/*
 * Maps a FamilyMember to a ShareStorageMember field by field, turning a null profileUrl into an
 * empty string and createDate into createdDate.
 */
@file:JvmName("ShareStorageMemberKt")

package com.naver.android.ndrive.ui.shareStorage

import com.naver.android.ndrive.data.model.family.FamilyMember

fun FamilyMember.toShareStorageMember(): ShareStorageMember {
    return ShareStorageMember(
        this.profileUrl ?: "",
        this.name,
        this.nickName,
        this.memberId,
        this.memberType,
        this.usedQuota,
        this.createDate)
}
