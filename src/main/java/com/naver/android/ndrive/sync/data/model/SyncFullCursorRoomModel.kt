/*
 * Room row keeping one sync cursor and diff token per user ID.
 */
package com.naver.android.ndrive.sync.data.model

import androidx.room.Entity
import com.rennedex.mybox.base.login.NaverLogin

@Entity(primaryKeys = ["userId"])
data class SyncFullCursorRoomModel(
    val cursor: String? = null,
    val diffToken: String? = null,
    val userId: String = NaverLogin.getLoginId()
) {

    companion object {
        /**
         * This getter builds a fresh null-token instance for the current login on every access.
         */
        val NULL_CURSOR
            get() = SyncFullCursorRoomModel()
    }
}
