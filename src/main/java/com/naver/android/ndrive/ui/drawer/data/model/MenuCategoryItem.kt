/*
 * Holds one drawer menu entry: icon, title and optional description resource ids, a divider flag,
 * target screen and intent, a badge-count function, and two display flags.
 */
package com.naver.android.ndrive.ui.drawer.data.model

import android.content.Context
import android.content.Intent
import com.naver.android.ndrive.ui.drawer.list.itemtype.DrawerScreenType

data class MenuCategoryItem(
    val iconResId: Int,
    val title: Int,
    val description: Int? = null,
    val isLine: Boolean = false,
    val screenType: DrawerScreenType = DrawerScreenType.UNKNOWN,
    val activityIntent: Intent = Intent(),
    var badgeCount: (menuContext: Context) -> Int = { _ -> 0 },
    var isPlusMenu: Boolean = false, // 보관함 Plus 마크 업데이트 flag
    var isAutoUploadDisableMenu: Boolean = false,
) : MenuItem
