package com.naver.android.ndrive.ui.photo

/**
 * Group header buttons of the photo lists: the check button, and the upload button either alone
 * or with the positions of the group's items.
 */
interface PhotoGroupButtonListener : OnGroupButtonClickListener {

    override fun onGroupUploadButtonClick() {
    }

    fun onGroupUploadButtonClick(positions: ArrayList<Int>?) {
    }
}
