/*
 * Adapts a task segment to a plain function type, so a chosen bottom-sheet menu item is forwarded
 * to onClickEditMenu.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType

internal class EditMenuClickFunction(private val segment: TaskSegment) : (BottomListMenuType) -> Unit {
    override fun invoke(item: BottomListMenuType) {
        segment.onClickEditMenu(item)
    }
}
