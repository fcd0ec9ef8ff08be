/*
 * Room row holding one user's sync cursor and diff token, keyed by userId, which defaults to the
 * current login id.
 */
package com.naver.android.ndrive.sync.data.model

import androidx.room.Entity
import com.rennedex.mybox.base.login.NaverLogin

@Entity(primaryKeys = ["userId"])
data class SyncDiffCursorRoomModel(
    val cursor: String? = null,
    val diffToken: String,
    val userId: String = NaverLogin.getLoginId(),
)
