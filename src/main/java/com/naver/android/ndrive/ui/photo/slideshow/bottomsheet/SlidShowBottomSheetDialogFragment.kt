package com.naver.android.ndrive.ui.photo.slideshow.bottomsheet

import android.app.Dialog
import android.os.Bundle
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseListBottomSheetDialogFragment
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType

/**
 * The slideshow's "more" menu: hiding the shown photo.
 */
class SlidShowBottomSheetDialogFragment : BaseListBottomSheetDialogFragment() {

    /**
     * The base dialog reads the menu list while it is created, so the list is filled first.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        bottomListMenuList.clear()
        bottomListMenuList.add(BottomListMenuType.HIDE_PHOTO)
        return super.onCreateDialog(savedInstanceState)
    }
}
