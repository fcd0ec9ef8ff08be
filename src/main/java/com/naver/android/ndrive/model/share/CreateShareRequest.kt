package com.naver.android.ndrive.model.share

/**
 * 공유 그룹 생성 API 요청
 */
data class CreateShareRequest(
    val resourceKey: String,
    val inviteMessage: String,
    val userList: List<ShareUser>?,
)
