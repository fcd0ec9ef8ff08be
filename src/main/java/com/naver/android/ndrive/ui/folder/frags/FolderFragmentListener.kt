/*
 * Callbacks a host gives its folder fragments for navigation, mode and action bar changes,
 * selection and item counts. The default bodies make two hooks no-ops and run the refresh callback
 * straight away.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.model.file.GetFileResponse

interface FolderFragmentListener {
    fun goToChildFolder(folderInfo: FolderInfo, addToBackStack: Boolean = true)
    fun goToOtherFolder(folderInfo: FolderInfo) {}
    fun changeNormalMode()
    fun updateActionBar()
    fun showTaskUploadBtn()
    fun onCheckedItem(position: Int)
    fun onSelectMoveBtn(folderInfo: FolderInfo) {}
    /**
     * The default ignores the response and calls onSuccessAction at once.
     */
    fun refreshPropertyView(getFileResponse: GetFileResponse, onSuccessAction: () -> Unit) {
        onSuccessAction()
    }
    fun onClickEmptyViewButton()
    fun onItemCountChanged()

}
