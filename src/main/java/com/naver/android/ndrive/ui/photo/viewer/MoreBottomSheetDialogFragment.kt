/*
 * Bottom sheet that shows the list menu of its base class. Callers can replace the entries it
 * shows.
 */
package com.naver.android.ndrive.ui.photo.viewer

import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseListBottomSheetDialogFragment
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType

class MoreBottomSheetDialogFragment : BaseListBottomSheetDialogFragment() {
    /**
     * Clears the inherited list first, so each call replaces the entries rather than appending.
     * Duplicates in the input are kept.
     */
    fun setVisibleMenuList(bottomListMenuList: List<BottomListMenuType>) {
        this.bottomListMenuList.clear()
        this.bottomListMenuList.addAll(bottomListMenuList)
    }
}
